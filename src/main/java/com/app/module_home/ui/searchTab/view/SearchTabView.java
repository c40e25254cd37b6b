/*
 * View contract for the search tab; it adds no callbacks beyond IView.
 */
package com.app.module_home.ui.searchTab.view;

import com.app.common_sdk.mvp.view.IView;

public interface SearchTabView extends IView {
}
