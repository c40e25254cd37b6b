/*
 * Shows a screen titled "了解广告与管理推送" (understanding ads and managing push). It reuses the
 * download-location presenter and its view contract. initView sets up the title bar and wires the
 * back arrow, which onClick maps to onBackPressed. The two save-location ids handled in onClick
 * only show a "feature in development" toast.
 */
package com.app.module_center_user.ui.saveLocation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.saveLocation.presenter.DownloadSaveLocationPresenter;
import com.app.module_center_user.ui.saveLocation.view.DownloadSaveLocationView;
import com.blankj.utilcode.util.SDCardUtils;

@Route(path = RouterManageCenter.GG_TS_ACTIVITY)
public class GgTsActivity extends BaseMvpActivity<DownloadSaveLocationPresenter> implements DownloadSaveLocationView, View.OnClickListener{

    private ImageView sdImage,appImage;

    @Override
    protected DownloadSaveLocationPresenter createPresenter() {
        // Sharing DownloadSaveLocationPresenter is why this activity implements
        // DownloadSaveLocationView.
        return new DownloadSaveLocationPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_gg_ts;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_layout_midden_text);
        titleTextView.setText("了解广告与管理推送");
        // Only the back arrow is given a click listener here.
        titleTextView.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData() {
        long size = SDCardUtils.getInternalTotalSize();
        long avSize = SDCardUtils.getInternalAvailableSize();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_layout_left_image){
            onBackPressed();
        }else if(v.getId() == R.id.user_download_save_sd_location_layout){
            // Both location ids give the same placeholder message and change no setting.
            showShortToast("功能开发中，敬请期待");
        }else if(v.getId() == R.id.user_download_save_app_location_layout){
            showShortToast("功能开发中，敬请期待");
        }
    }
}
