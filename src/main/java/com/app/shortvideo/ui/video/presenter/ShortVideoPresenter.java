/*
 * Hands the view to BasePresenter through the constructor and a new plain BaseModel through the
 * overridden createModel, so this presenter adds no behaviour of its own.
 */
package com.app.shortvideo.ui.video.presenter;

import com.app.common_sdk.mvp.model.BaseModel;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.shortvideo.ui.video.view.ShortVideoView;

/**
 * Binds the short video screen; it requests nothing, so the plain BaseModel serves.
 */
public class ShortVideoPresenter extends BasePresenter<BaseModel, ShortVideoView> {
    public ShortVideoPresenter(ShortVideoView mvpView) {
        super(mvpView);
    }

    @Override
    protected BaseModel createModel() {
        return new BaseModel();
    }
}
