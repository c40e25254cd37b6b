/*
 * Contact screen with a title bar and one tappable text that opens an email composer. onClick
 * handles two views. The back arrow closes the screen, and the contact text builds a mailto intent
 * with a preset subject and body and then starts it.
 */
package com.app.module_center_user.ui.contact;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.contact.presenter.ContactPresenter;
import com.app.module_center_user.ui.contact.view.ContactView;

@Route(path = RouterManageCenter.CONTACT_ACTIVITY)
public class ContactActivity extends BaseMvpActivity<ContactPresenter> implements ContactView, View.OnClickListener {
    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_contact;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView textView = findViewById(R.id.title_layout_midden_text);
        textView.setText("联系我们");
        textView.setVisibility(View.VISIBLE);
        // Only the back arrow and this text use the activity as their click listener, so onClick
        // has to tell apart only these two ids.
        findViewById(R.id.user_contact_text).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        } else if (v.getId() == R.id.user_contact_text) {
            try {
                // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle email,
                // not every sharing target.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "这是标题");
                intent.putExtra(Intent.EXTRA_TEXT, "这是内容");
                // If no app can handle the intent, startActivity throws ActivityNotFoundException.
                // The catch below turns that into a short toast instead of a crash.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                showShortToast("无法打开相应的应用程序");
            }
        }
    }
}
