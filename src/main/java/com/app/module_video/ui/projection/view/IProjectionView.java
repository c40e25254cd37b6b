/*
 * Callbacks the projection presenter uses to report a parse result for casting; success carries
 * the parsed data and the target device.
 */
package com.app.module_video.ui.projection.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IProjectionView extends IView {

    void getProjectionParseSuccess(VideoParseBean bean, LelinkServiceInfo lelinkServiceInfo);

    void getProjectionParseFail();
}
