/*
 * Marker interface for the user center view, declaring nothing beyond IView.
 */
package com.app.module_center_user.ui.userCenter.view;

import com.app.common_sdk.mvp.view.IView;

public interface UserCenterView extends IView {

}
