/*
 * Lets the user choose where downloaded videos are saved and stores the choice as an int under the
 * shared-preferences key download_save_type: 0 for the SD option, and 1, the default, for the app
 * option. initView reads this value to mark one of two selection images. initData shows the
 * internal storage's available and total size. Tapping an option opens a SaveTipDialog. Nothing
 * changes until the user confirms; confirming then updates the images, the stored value and, only
 * if the value really changed, the downloads managed by DownLoadVideoManager.
 */
package com.app.module_center_user.ui.saveLocation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.saveLocation.dialog.SaveTipDialog;
import com.app.module_center_user.ui.saveLocation.presenter.DownloadSaveLocationPresenter;
import com.app.module_center_user.ui.saveLocation.view.DownloadSaveLocationView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.SPUtils;

@Route(path = RouterManageCenter.DOWNLOAD_SAVE_LOCATION_ACTIVITY)
public class DownloadSaveLocationActivity extends BaseMvpActivity<DownloadSaveLocationPresenter> implements DownloadSaveLocationView, View.OnClickListener{

    private TextView userDownloadSaveLocationSizeText;
    /**
     * Kept as fields so that the dialog callbacks can switch the selection marks long after
     * initView has run.
     */
    private ImageView sdImage,appImage;

    @Override
    protected DownloadSaveLocationPresenter createPresenter() {
        return new DownloadSaveLocationPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_download_save_location;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_layout_midden_text);
        titleTextView.setText("下载存储位置");
        titleTextView.setVisibility(View.VISIBLE);
        userDownloadSaveLocationSizeText = findViewById(R.id.user_download_save_location_size_text);


        findViewById(R.id.user_download_save_sd_location_layout).setOnClickListener(this);
        findViewById(R.id.user_download_save_app_location_layout).setOnClickListener(this);

        sdImage = findViewById(R.id.user_download_save_sd_location_image);
        appImage = findViewById(R.id.user_download_save_app_location_image);

        // Any value other than 0 marks the app option, including the default 1 when nothing has
        // been stored yet.
        int type = SPUtils.getInstance().getInt("download_save_type",1);
        if(type == 0){
            sdImage.setImageResource(R.mipmap.icon_select);
            appImage.setImageResource(R.mipmap.icon_un_select);
        }else {
            sdImage.setImageResource(R.mipmap.icon_un_select);
            appImage.setImageResource(R.mipmap.icon_select);
        }
    }

    @Override
    protected void initData() {
        long size = SDCardUtils.getInternalTotalSize();
        long avSize = SDCardUtils.getInternalAvailableSize();
        // Both figures come from internal storage and are formatted by byte2FitMemorySize with
        // zero decimal places.
        userDownloadSaveLocationSizeText.setText("(可用："+ConvertUtils.byte2FitMemorySize(avSize,0)+"，总共"+ConvertUtils.byte2FitMemorySize(size,0)+")");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.title_layout_left_image){
            onBackPressed();
        }else if(v.getId() == R.id.user_download_save_sd_location_layout){
            // A new dialog is built on each tap, and nothing is saved until its confirm listener
            // runs.
            SaveTipDialog dialog = new SaveTipDialog(this);
            dialog.setOnConfirmClickListener(v1 -> {
                // Read before the put below so that it reflects the previous choice: a stored 1,
                // or no stored value, gives true, while a stored 0 gives false.
                boolean changed = SPUtils.getInstance().getInt("download_save_type",1) != 0;
                sdImage.setImageResource(R.mipmap.icon_select);
                appImage.setImageResource(R.mipmap.icon_un_select);
                SPUtils.getInstance().put("download_save_type",0);
                // Changing the location removes and deletes the unfinished downloads; confirming
                // the current choice keeps them.
                if (changed) DownLoadVideoManager.getInstance().removeAndDeleteVideo();
                // The toast appears on every confirm, even when the choice was already 0 and
                // nothing was removed.
                showShortToast("更改成功");
            });
            dialog.show();
        }else if(v.getId() == R.id.user_download_save_app_location_layout){
            SaveTipDialog dialog = new SaveTipDialog(this);
            dialog.setOnConfirmClickListener(v1 -> {
                // Mirrors the SD branch. With nothing stored, the default 1 makes changed false,
                // so a first confirm here deletes nothing.
                boolean changed = SPUtils.getInstance().getInt("download_save_type",1) != 1;
                sdImage.setImageResource(R.mipmap.icon_un_select);
                appImage.setImageResource(R.mipmap.icon_select);
                SPUtils.getInstance().put("download_save_type",1);
                if (changed) DownLoadVideoManager.getInstance().removeAndDeleteVideo();
                showShortToast("更改成功");
            });
            dialog.show();
        }
    }
}
