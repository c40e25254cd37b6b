/*
 * Data access for the video page. Network calls go through one VideoService built in the
 * constructor against the common base URL. Each call carries the map from appendParams plus its
 * own key and returns an Observable that the caller subscribes to. Watch history and favorites
 * stay local and call DbUtil synchronously, keyed by video id. videoParse is the network
 * exception: it sends the url alone.
 */
package com.app.module_video.ui.video.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.api.service.VideoService;
import com.app.module_video.ui.video.bean.VideoParseBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class VideoModel extends BaseModel {


    /**
     * Shared by videoHotUpdate, videoDetail and getAdvert, so those requests reuse one Retrofit
     * service per model instance.
     */
    private final VideoService videoService;
    public VideoModel(){
        videoService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(VideoService.class);
    }

    /**
     * 视频播放 热度更新
     * @param videoId
     * @return
     */
    public Observable<Object> videoHotUpdate(int videoId){
        // appendParams supplies the shared base map, and the video id is added to it under "id".
        Map<String,Object> param = appendParams();
        param.put("id",videoId);
        return videoService.videoHotUpdate(param);
    }

    /**
     * 获取视频详情
     * @param videoId 视频id
     * @return
     */
    public Observable<BaseResponse<VideoDetailBean>> videoDetail(int videoId){
        Map<String,Object> param = appendParams();
        param.put("id",videoId);
        return videoService.videoDetail(param);
    }

    /**
     * 保存播放历史数据
     * @param videoId
     * @param videoName
     * @param imgUrl
     */
    public void saveWatchHistoryData(int videoId,String videoName,String imgUrl,String videoNumber){
        DbUtil.saveWatchHistoryData(videoId,videoName,imgUrl,videoNumber);
    }

    /**
     * 更新播发到的时间
     * @param videoId
     * @param currentPosition
     */
    public void updateWatchHistoryTime(int videoId,long currentPosition){
        // Any exception while storing the playback position is printed and swallowed, so the
        // player code calling this is not interrupted.
        try {
            // The position is stored as decimal text, for example 125000 becomes "125000".
            DbUtil.updateWatchHistoryTime(videoId,String.valueOf(currentPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新播放剧集
     * @param videoId
     * @param numberEpisodes
     */
    public void updateWatchHistoryNumber(int videoId,String numberEpisodes){
        DbUtil.updateWatchHistoryNumber(videoId,numberEpisodes);
    }

    /**
     * 获取观看历史
     * @param videoId
     * @return
     */
    public List<WatchHistoryDbBean> getWatchHistoryData(int videoId){
        return DbUtil.getWatchHistoryData(videoId);
    }

    /**
     * 获取广告
     * @param flag
     * @return
     */
    public Observable<AdvertBean> getAdvert(String flag){
        // The flag tells the server which advert slot is wanted and is sent under "flag".
        Map<String,Object> param = appendParams();
        param.put("flag",flag);
        return videoService.getAdvert(param);
    }


    public Observable<BaseResponse<VideoParseBean>> videoParse(String url){
        // Builds a new service on every call instead of using videoService. Only the url is sent,
        // with no appendParams map.
        return RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(VideoService.class).videoParse(url);
    }

    /**
     * 添加收藏
     */
    public void saveCollection(int videoId, String name, String img, String videoNumber,int totalVideoCount){
        // totalVideoCount is stored with the favorite alongside the current episode text.
        DbUtil.saveCollectionData(videoId,name,img,videoNumber,totalVideoCount);
    }

    /**
     * 删除收藏
     */
    public void removeCollection(int videoId){
        DbUtil.clearCollectionData(videoId);
    }

    /**
     * 是否收藏
     * @param videoId
     * @return
     */
    public boolean isCollection(int videoId){
        // A video counts as a favorite when DbUtil returns at least one row; a null result and an
        // empty list both give false.
        List<CollectionDbBean> list = DbUtil.getCollectionData(videoId);
        if(list == null || list.size() == 0){
            return false;
        }
        return true;
    }

    /**
     * 清除观看记录
     */
    public void clearWatchHistoryData(int videoId){
        DbUtil.clearWatchHistoryData(videoId);
    }

}
