/*
 * Marker view contract for the offline player; it adds nothing to IView.
 */
package com.app.module_video.ui.offline.view;

import com.app.common_sdk.mvp.view.IView;

public interface OfflinePlayVideoView extends IView {


}
