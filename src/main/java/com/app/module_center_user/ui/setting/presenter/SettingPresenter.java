/*
 * Builds the settings rows and clears the image cache for SettingActivity. getSettingData reads
 * stored preferences and the current cache size each time it runs, so calling it again yields
 * fresh values. clearPhotoCache clears the memory cache, then clears the disk cache on an IO
 * thread and reports the result to the view on the UI thread.
 */
package com.app.module_center_user.ui.setting.presenter;

import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.setting.bean.SettingBean;
import com.app.module_center_user.ui.setting.model.SettingModel;
import com.app.module_center_user.ui.setting.view.SettingView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingPresenter extends BasePresenter<SettingModel, SettingView> {

    public SettingPresenter(SettingView mvpView) {
        super(mvpView);
    }

    @Override
    protected SettingModel createModel() {
        return new SettingModel();
    }

    //清理图片
    public void clearPhotoCache() {
        // The memory cache is cleared on the calling thread before the task starts; only the disk
        // cache waits for the background step.
        ImageLoader.getInstance()
                .getImageLoaderStrategy()
                .clearImageMemoryCache(context);
        doTask(new Task<Boolean>() {
            @Override
            public void doOnUIThread(Boolean aBoolean) {
                if (aBoolean) {
                    mvpView.clearCacheSuccess();
                } else {
                    mvpView.clearCacheFail();
                }
            }

            @Override
            public Boolean doOnIOThread() {
                ImageLoader.getInstance().getImageLoaderStrategy().clearImageDiskCache(context);
                // Always true, so clearCacheFail is reached only through doError.
                return true;
            }

            @Override
            public void doError(Throwable throwable) {
                mvpView.clearCacheFail();
            }
        });
    }


    public List<SettingBean> getSettingData() {
        // A missing key reads as 1, so row 4 shows the second label until 0 is stored.
        int type = SPUtils.getInstance().getInt("download_save_type", 1);

        List<SettingBean> data = new ArrayList<>();

        data.add(new SettingBean("清理占用空间", true, ImageLoader.getInstance()
                .getImageLoaderStrategy().getCacheSizeByString(context), false));
        data.add(new SettingBean("检查更新", true, AppUtils.getAppVersionName(), false));
        // An unset isAutoPlay or isAutoDownload reads as false, which leaves that switch off.
        data.add(new SettingBean("运营商网络自动播放", false, "", true, SPUtils.getInstance().getBoolean("isAutoPlay")));
        data.add(new SettingBean("运营商网络下载", false, "", true, SPUtils.getInstance().getBoolean("isAutoDownload")));
        data.add(new SettingBean("下载存储位置", true, type == 0 ? "手机内置存储" : "App内部存储", false));
        // Rows 5 and 6 are always built checked and read no stored value.
        data.add(new SettingBean("是否开启个性化内容推荐", false, "", true, true));
        data.add(new SettingBean("是否开启个性化广告推荐", false, "", true, true));
        data.add(new SettingBean("清除设备/账号信息", true, "", false));
        return data;
    }

}
