/*
 * Presenter for the About screen. It hands its view to the base presenter and supplies a new,
 * empty AboutModel when the base asks for one.
 */
package com.app.module_center_user.ui.about.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.about.model.AboutModel;
import com.app.module_center_user.ui.about.view.AboutView;

public class AboutPresenter extends BasePresenter<AboutModel, AboutView> {

    public AboutPresenter(AboutView aboutView) {
        super(aboutView);
    }

    @Override
    protected AboutModel createModel() {
        return new AboutModel();
    }
}
