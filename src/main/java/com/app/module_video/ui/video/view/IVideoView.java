/*
 * Callbacks a video detail screen receives from its presenter: detail loading, battery level and
 * charging state, clock text, advert results per slot id and index, and download parsing.
 */
package com.app.module_video.ui.video.view;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.mvp.view.IView;
import com.app.common_sdk.widget.video.VideoDetailBean;

/**
 * 视频播放详情
 */
public interface IVideoView extends IView {
    void videoDetailSuccess(VideoDetailBean videoDetailBean);

    void videoDetailFail(String error);

    void setPower(int power);

    void setChargeStatus(boolean needCharge);

    void getAdvertSuccess(AdvertBean advertBean, String advertId, int index);

    void getAdvertFail(String advertId, int index);

    void downloadParseSuccess(int index);

    void setTime(String time);

}
