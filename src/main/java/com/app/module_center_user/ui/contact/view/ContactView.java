/*
 * View contract for the contact screen, with no methods beyond IView.
 */
package com.app.module_center_user.ui.contact.view;

import com.app.common_sdk.mvp.view.IView;

public interface ContactView extends IView {
}
