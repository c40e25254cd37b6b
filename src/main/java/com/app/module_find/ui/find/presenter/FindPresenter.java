/*
 * Pairs the find view with a new find model supplied through createModel. It defines no requests
 * of its own.
 */
package com.app.module_find.ui.find.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_find.ui.find.model.FindModel;
import com.app.module_find.ui.find.view.FindView;

public class FindPresenter extends BasePresenter<FindModel, FindView> {
    public FindPresenter(FindView view) {
        super(view);
    }

    @Override
    protected FindModel createModel() {
        return new FindModel();
    }
}
