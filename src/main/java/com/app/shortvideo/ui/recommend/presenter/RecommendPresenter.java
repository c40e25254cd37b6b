/*
 * Sends each recommend-screen request through toSubscribe and routes the outcome to RecommendView.
 * For the list, parse and like-update requests, a response code of 1 means success; any other code
 * reports the server message or a failure. Network errors map to fixed messages. The LikeButton
 * and RecommendVideoView arguments are not used here. They are carried through to the view
 * callbacks, so the view acts on the same widget that started the request.
 */
package com.app.shortvideo.ui.recommend.presenter;

import android.text.TextUtils;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.utils.RSAUtil;
import com.app.common_sdk.widget.like.LikeButton;
import com.app.shortvideo.ui.recommend.bean.ShortVideoListBean;
import com.app.shortvideo.ui.recommend.model.RecommendModel;
import com.app.shortvideo.ui.recommend.view.RecommendView;
import com.app.shortvideo.ui.videoRecommend.bean.VideoIsLikeBean;
import com.app.shortvideo.ui.videoRecommend.bean.VideoParseBean;
import com.app.shortvideo.widget.RecommendVideoView;

/**
 * 短视频推荐
 *
 */
public class RecommendPresenter extends BasePresenter<RecommendModel, RecommendView> {

    public RecommendPresenter(RecommendView mView) {
        super(mView);
    }

    @Override
    protected RecommendModel createModel() {
        return new RecommendModel();
    }



    /**
     * 获取推荐栏目的短视频列表
     *
     * @param page 分页
     */
    public void getShortVideoList(int page) {
        toSubscribe(mvpModel.getShortVideoList(String.valueOf(page)), new HttpRequestSuccess<ShortVideoListBean>() {
            @Override
            protected void onSuccess(ShortVideoListBean bean) {
                if (bean.getCode() == 1) {
                    // Passes both the items and the page count, so the view can tell when paging
                    // is done.
                    mvpView.getShortVideoListSuccess(bean.getList(),bean.getPageCount());
                } else {
                    mvpView.getShortVideoListFail(bean.getMsg());
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable mThrowable) {
                // A transport error gets a fixed network hint instead of a server message.
                mvpView.getShortVideoListFail("获取列表数据失败，请检查网络连接");
            }
        });
    }


    /**
     * 获取解析
     *
     * @param id 解析码
     * @param recommendVideoView 播放器
     */
    public void getVideoParse(String id, RecommendVideoView recommendVideoView) {
        toSubscribe(mvpModel.videoParse(id), new HttpRequestSuccess<BaseResponse<VideoParseBean>>() {
            @Override
            protected void onSuccess(BaseResponse<VideoParseBean> response) {
                // A null response, a code other than 1, missing data and an empty decrypted url
                // all end in the same getVideoParseFail call.
                if (response != null && response.getCode() == 1) {
                    VideoParseBean data = response.getData();
                    if (data == null) {
                        mvpView.getVideoParseFail();
                        return;
                    }
                    // The url from the server goes through RSAUtil.decryptVideoUrl; only a
                    // non-empty result goes on to the player with the response headers.
                    String decryptPlayUrl = RSAUtil.decryptVideoUrl(data.getUrl());
                    if (TextUtils.isEmpty(decryptPlayUrl)) {
                        mvpView.getVideoParseFail();
                        return;
                    }
                    mvpView.getVideoParseSuccess(decryptPlayUrl,data.getHeader(),recommendVideoView);
                } else {
                    mvpView.getVideoParseFail();
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable mThrowable) {
                mvpView.getVideoParseFail();
            }
        });
    }


    /**
     * 点赞动作
     *
     * @param vid  视频id
     * @param isLike 是否点赞
     */
    public void shortHitsUpdate(int vid, boolean isLike, LikeButton likeButton) {
        // isLike picks the type: shortHitsUpdate(42, false, button) sends id "42" with type "2".
        toSubscribe(mvpModel.shortHitsUpdate(String.valueOf(vid), isLike ? "1" : "2"), new HttpRequestSuccess<BaseResponse<Object>>() {
            @Override
            protected void onSuccess(BaseResponse<Object> objectBaseResponse) {
                if (objectBaseResponse.getCode() == 1) {
                    mvpView.shortHitsUpdateSuccess(isLike,likeButton);
                } else {
                    // Failure passes back isLike and the button, so the view knows which state the
                    // request tried to set.
                    mvpView.shortHitsUpdateFail(objectBaseResponse.getMsg(), isLike,likeButton);
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable mThrowable) {
                mvpView.shortHitsUpdateFail("请检查网络连接", isLike,likeButton);
            }
        });
    }

    /**
     * 判断视频是否被点赞过
     * @param id 视频id
     * @param likeButton 点赞按钮
     */
    public void shortVideoLike(int id, LikeButton likeButton) {
        toSubscribe(mvpModel.shortVideoLike(String.valueOf(id)), new HttpRequestSuccess<VideoIsLikeBean>() {
            @Override
            protected void onSuccess(VideoIsLikeBean videoIsLikeBean) {
                    // No code check here; isLike from the response goes straight to the view.
                    mvpView.shortVideoLikeSuccess(videoIsLikeBean.isLike(),likeButton);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable mThrowable) {
                mvpView.shortVideoLikeFail("请检查网络连接");
            }
        });
    }
}
