/*
 * Callbacks a settings view receives when clearing the cache succeeds or fails.
 */
package com.app.module_center_user.ui.setting.view;

import com.app.common_sdk.mvp.view.IView;

public interface SettingView extends IView {

    /**
     * 清除缓存成功
     */
    void clearCacheSuccess();

    /**
     * 清除缓存失败
     */
    void clearCacheFail();

}
