/*
 * Callback interface the presenter reports to when its requests finish, with one success method
 * and one failure method per request.
 */
package com.app.module_video.widget.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.view.IView;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.app.module_video.widget.bean.IVideoBean;

/**
 * What YSVideoPresenter reports to the player: the parse of an episode address (with the index of
 * the address in the episode's list) and the pause advert.
 */
public interface IYSVideo extends IView {

    /**
     * Carries the episode and the address index alongside the response so the view can match the
     * answer to its request.
     */
    void getVideoParseSuccess(BaseResponse<VideoParseBean> baseResponse, IVideoBean iVideoBean, int urlPosition);

    void getVideoParseFail(IVideoBean iVideoBean, int urlPosition);

    void getAdvertSuccess(AdvertBean advertBean, String type);

    void getAdvertFail(String type);
}
