/*
 * Marker interface for the find screen view, with no methods.
 */
package com.app.module_find.ui.find.view;

import com.app.common_sdk.mvp.view.IView;

public interface FindView extends IView {
}
