/*
 * View contract for the About screen; it adds no methods beyond the base view.
 */
package com.app.module_center_user.ui.about.view;

import com.app.common_sdk.mvp.view.IView;

public interface AboutView extends IView {
}
