/*
 * Data layer for projection. It makes a network parse call for a video URL and reads and writes
 * local watch history through DbUtil, and nothing is cached between calls.
 */
package com.app.module_video.ui.projection.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_video.api.service.VideoService;
import com.app.module_video.ui.video.bean.VideoParseBean;

import io.reactivex.Observable;

public class ProjectionModel extends BaseModel {

    /**
     * 视频解析
     *
     * @param url
     * @return
     */
    public Observable<BaseResponse<VideoParseBean>> videoParse(String url) {
        // Builds a Retrofit service against the common base URL on each call and returns a cold
        // Observable, so no request runs until it is subscribed.
        return RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(VideoService.class).videoParse(url);
    }

    /**
     * 保存播放记录
     *
     * @param id
     * @param name
     * @param pic
     * @param url
     */
    public void saveWatchHistoryData(int id, String name, String pic, String url) {
        DbUtil.saveWatchHistoryData(id, name, pic, url);
    }

    /**
     * 播放进度获取
     */
    public long getVideoPlayTime(int vodId, int videoIdx) {
        // Looks up the saved position for one episode, keyed by video id and episode index.
        return DbUtil.getVideoPlayTime(vodId, videoIdx);
    }
}
