/*
 * Callbacks the recommend presenter uses to report each request, as a success and failure pair.
 * The boolean tag is the like state requested or reported. The LikeButton or RecommendVideoView is
 * the same instance given to the presenter call.
 */
package com.app.shortvideo.ui.recommend.view;

import com.app.common_sdk.mvp.view.IView;
import com.app.common_sdk.widget.like.LikeButton;
import com.app.shortvideo.ui.recommend.bean.ShortVideoListBean;
import com.app.shortvideo.widget.RecommendVideoView;

import java.util.List;
import java.util.Map;

public interface RecommendView extends IView {
    void getShortVideoListSuccess(List<ShortVideoListBean.ListBean> shortVideoSelectionList, int pageCount);

    void getShortVideoListFail(String msg);

    /**
     * header is the header map from the parse response, passed on with the decrypted url.
     */
    void getVideoParseSuccess(String videoUrl, Map<String, String> header, RecommendVideoView videoView);

    void getVideoParseFail();

    void shortHitsUpdateSuccess(boolean tag, LikeButton likeButton);

    void shortHitsUpdateFail(String msg, boolean tag, LikeButton likeButton);

    void shortVideoLikeSuccess(boolean tag, LikeButton likeButton);

    void shortVideoLikeFail(String msg);
}
