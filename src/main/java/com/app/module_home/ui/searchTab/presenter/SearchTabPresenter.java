/*
 * Connects the search tab view to its empty model through the base presenter. It defines no
 * requests, so the tab's entries come from the fragment arguments.
 */
package com.app.module_home.ui.searchTab.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_home.ui.searchTab.model.SearchTabModel;
import com.app.module_home.ui.searchTab.view.SearchTabView;

public class SearchTabPresenter extends BasePresenter<SearchTabModel, SearchTabView> {


    public SearchTabPresenter(SearchTabView view) {
        super(view);
    }

    @Override
    protected SearchTabModel createModel() {
        return new SearchTabModel();
    }
}
