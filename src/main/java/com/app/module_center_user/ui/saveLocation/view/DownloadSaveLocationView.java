/*
 * Declares no methods of its own and only extends IView.
 */
package com.app.module_center_user.ui.saveLocation.view;

import com.app.common_sdk.mvp.view.IView;

public interface DownloadSaveLocationView extends IView {
}
