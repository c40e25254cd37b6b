/*
 * Feedback form screen: the user picks one type from a server-loaded grid, writes a description
 * and a contact, may attach a gallery photo, and submits. initData asks the presenter for the type
 * list, which comes back through getFeedbackTypeSuccess or getFeedbackTypeFail and fills the
 * adapter. A tap on the submit button checks the selected type, the description and the contact,
 * then hands them to the presenter; the answer arrives in saveFeedbackTypeSuccess or
 * saveFeedbackTypeFail. A tap on the image first checks storage permission, then opens the
 * gallery, and onActivityResult stores and previews the picked image. Both text fields pass
 * through an emoji filter and a filter that drops special characters.
 */
package com.app.module_center_user.ui.feedback;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.permissions.PermissionUtil;
import com.app.common_sdk.permissions.PermissionsCallBack;
import com.app.common_sdk.utils.EmojiFilter;
import com.app.common_sdk.utils.IntentUtil;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.feedback.adapter.FeedbackAdapter;
import com.app.module_center_user.ui.feedback.bean.FeedbackTypeBean;
import com.app.module_center_user.ui.feedback.presenter.FeedbackPresenter;
import com.app.module_center_user.ui.feedback.view.FeedbackView;

import java.io.IOException;
import java.util.List;

/**
 * Opened through ARouter by the FEED_BACK_ACTIVITY route path.
 */
@Route(path = RouterManageCenter.FEED_BACK_ACTIVITY)
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements FeedbackView, View.OnClickListener, PermissionsCallBack {
    private RecyclerView userFeedbackTypeRecyclerView;
    private FeedbackAdapter feedbackAdapter;
    private EditText userFeedbackEditText;
    private View errorLayout;
    /**
     * Null until onActivityResult receives a photo; the submit branch reads it.
     */
    private Uri selectImageUri;
    private ImageView userFeedbackImage;
    private EditText userFeedbackContactEditText;
    /**
     * Links the gallery launch in onClick and grantedPermissions to the matching branch in
     * onActivityResult.
     */
    private final static int PHOTO_REQUEST_CODE = 10;

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_feedback;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleText = findViewById(R.id.title_layout_midden_text);
        titleText.setText("帮助与反馈");
        titleText.setVisibility(View.VISIBLE);
        userFeedbackTypeRecyclerView = findViewById(R.id.user_feedback_type_recycler_view);
        findViewById(R.id.user_feedback_commit).setOnClickListener(this);
        userFeedbackEditText = findViewById(R.id.user_feedback_edit_text);
        userFeedbackImage = findViewById(R.id.user_feedback_image);
        userFeedbackContactEditText = findViewById(R.id.user_feedback_contact_edit_text);
        userFeedbackImage.setOnClickListener(this);
        errorLayout = findViewById(R.id.error_layout);
    }

    @Override
    protected void initData() {
        // The reply lands in getFeedbackTypeSuccess, which writes into the feedbackAdapter
        // attached just below.
        mvpPresenter.getFeedbackType();
        userFeedbackTypeRecyclerView.setNestedScrollingEnabled(false);
        // Four type cells per row.
        userFeedbackTypeRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        userFeedbackTypeRecyclerView.setAdapter(feedbackAdapter = new FeedbackAdapter());
        // Single choice: a tap marks the tapped position selected and clears every other item, so
        // at most one type is selected at a time.
        feedbackAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<FeedbackTypeBean> typeBeanList = feedbackAdapter.getData();
            for (int index = 0; index < typeBeanList.size(); index++) {
                typeBeanList.get(index).setSelect(index == position);
            }
            // The whole list is rebound because the previously selected cell changes colour as
            // well as the tapped one.
            adapter.notifyDataSetChanged();
        });

        try {
            // Android runs the filters in array order, so the special-character filter sees the
            // text that EmojiFilter returns.
            userFeedbackEditText.setFilters(new InputFilter[]  {new EmojiFilter(), getInputFilterProhibitSP() });
            userFeedbackContactEditText.setFilters(new InputFilter[]  {new EmojiFilter(), getInputFilterProhibitSP() });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁止特殊字符
     */
    public InputFilter getInputFilterProhibitSP() {
        // Always returns a new sequence holding only the kept chars. When the source is Spanned and
        // no char was dropped, its spans are copied onto the result so styled input keeps them;
        // their offsets fit only then.
        return (source, start, end, dest, dstart, dend) -> {
            StringBuffer buffer=new StringBuffer();
            for(int i = start; i < end; i++) {
                char codePoint = source.charAt(i);
                // Drops only the flagged char. Both halves of a surrogate pair are type SURROGATE
                // (19), so the pair goes whole.
                if (!isSpecialChar(codePoint)) {
                    buffer.append(codePoint);
                }
            }
            if(source instanceof Spanned && buffer.length() == end - start) {
                SpannableString sp = new SpannableString(buffer);
                TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                return sp;
            } else {
                return buffer;
            }
        };
    }

    /**
     * Flags a char whose Unicode general category comes after LETTER_NUMBER (10): spaces, line and
     * paragraph separators, control and format chars, private use, surrogates, punctuation and
     * symbols.
     */
    public boolean isSpecialChar(char codePoint) {
        boolean isSpecial = false;
        int charType = Character.getType(codePoint);
        // Kept types run from 0 to 10, so letters, marks, 0-9 digits and letter numbers pass: 'a'
        // is 2 and '5' is 9 and stay, while ' ' is 12, '@' is 24 and '+' is 25, so they are
        // removed from either field.
        if (charType > Character.LETTER_NUMBER) {
            isSpecial = true;
        }
        return isSpecial;
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back arrow, the submit button and the image, told apart by id.
        if (v.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        } else if (v.getId() == R.id.user_feedback_commit) {
            // Checks run in order: type, description, contact. The first one that is missing shows
            // its toast and stops the submit.
            List<FeedbackTypeBean> typeBeanList = feedbackAdapter.getData();
            FeedbackTypeBean selectFeedbackTypeBean = null;
            // Keeps the last selected item; the item click handler leaves at most one selected.
            for (FeedbackTypeBean feedbackTypeBean: typeBeanList) {
                if (feedbackTypeBean.isSelect()) {
                    selectFeedbackTypeBean = feedbackTypeBean;
                }
            }
            if (selectFeedbackTypeBean == null) {
                showShortToast("请选择类型");
                return;
            }
            Editable feedbackEditable = userFeedbackEditText.getText();
            // Only zero length fails here; the input filter already strips typed spaces and line
            // breaks, so the text cannot be made of whitespace alone.
            if (feedbackEditable == null || TextUtils.isEmpty(feedbackEditable.toString())) {
                showShortToast("请简述一下问题");
                return;
            }
            Editable contactEditable = userFeedbackContactEditText.getText();
            if (contactEditable == null || TextUtils.isEmpty(contactEditable.toString())) {
                showShortToast("请输入联系方式");
                return;
            }
            if (selectImageUri != null) {
                try {
                    MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                    showShortToast("获取图片失败");
                }
            }

            // Sends the type id and the text of both fields. The presenter answers through
            // saveFeedbackTypeSuccess or saveFeedbackTypeFail.
            mvpPresenter.saveFeedbackType(selectFeedbackTypeBean.getTypeId(), feedbackEditable.toString(), contactEditable.toString());
        } else if(v.getId() == R.id.user_feedback_image) {
            // 获取权限
            boolean hasPermissions = PermissionUtil.getInstance().getPermissionsStrategy().
                    checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // With permission the gallery opens at once. Without it a request is made with this
            // activity as the callback, and grantedPermissions opens the gallery afterwards.
            if (hasPermissions) {
                IntentUtil.startPhoto(this, PHOTO_REQUEST_CODE);
            } else {
                PermissionUtil.getInstance().getPermissionsStrategy().
                        getPermissions(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void getFeedbackTypeFail() {
        // Reached both on a network error and on a reply whose code is not 1.
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void getFeedbackTypeSuccess(List<FeedbackTypeBean> typeBeanList) {
        errorLayout.setVisibility(View.GONE);
        // Replaces the adapter's list with the server's list; each cell's highlight follows that
        // bean's isSelect.
        feedbackAdapter.setNewInstance(typeBeanList);
    }

    @Override
    public void saveFeedbackTypeFail() {
        showShortToast("提交失败，请检查网络连接");
    }

    @Override
    public void saveFeedbackTypeSuccess() {
        showShortToast("提交成功");
        // Closes the screen once the server has accepted the feedback.
        finish();
    }

    @Override
    public void grantedPermissions(int requestCode, String... permissions) {
        IntentUtil.startPhoto(this, PHOTO_REQUEST_CODE);
    }

    @Override
    public void deniedPermissions(int requestCode, String... permissions) {
        // Denied and never-ask-again end the same way: a toast and no gallery.
        showShortToast("您已拒绝权限，无法获取照片");
    }

    @Override
    public void neverAskAgainPermissions(int requestCode, String... permissions) {
        showShortToast("您已拒绝权限，无法获取照片");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chosen image is kept for the submit and loaded into the preview, only for the photo
        // request code and when an Intent came back.
        if (requestCode == PHOTO_REQUEST_CODE && data != null) {
            Uri selectedImage = data.getData();
            selectImageUri = selectedImage;
            ImageLoader.getInstance().getImageLoaderStrategy().loadImage(this, selectedImage, userFeedbackImage);
        }
    }

    @Override
    protected void onDestroy() {
        // The permission strategy comes from a shared instance, so it is told here that this
        // screen is ending.
        PermissionUtil.getInstance().getPermissionsStrategy().onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's answer to the permission strategy that made the request in
        // onClick.
        PermissionUtil.getInstance().getPermissionsStrategy().
                onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
