/*
 * Presenter for the follow tab: binds a FollowView and builds a new FollowModel in createModel,
 * adding no requests of its own.
 */
package com.app.shortvideo.ui.follow.presenter;

import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.shortvideo.ui.follow.model.FollowModel;
import com.app.shortvideo.ui.follow.view.FollowView;

public class FollowPresenter extends BasePresenter<FollowModel, FollowView> {
    public FollowPresenter(FollowView mvpView) {
        super(mvpView);
    }

    @Override
    protected FollowModel createModel() {
        return new FollowModel();
    }
}
