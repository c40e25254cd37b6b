/*
 * Connects a DownloadSaveLocationView to a DownloadSaveLocationModel through BasePresenter without
 * adding logic of its own.
 */
package com.app.module_center_user.ui.saveLocation.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.saveLocation.model.DownloadSaveLocationModel;
import com.app.module_center_user.ui.saveLocation.view.DownloadSaveLocationView;

public class DownloadSaveLocationPresenter extends BasePresenter<DownloadSaveLocationModel, DownloadSaveLocationView> {

    public DownloadSaveLocationPresenter(DownloadSaveLocationView mvpView) {
        super(mvpView);
    }

    @Override
    protected DownloadSaveLocationModel createModel() {
        return new DownloadSaveLocationModel();
    }
}
