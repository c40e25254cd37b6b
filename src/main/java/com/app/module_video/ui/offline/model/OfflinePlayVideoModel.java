/*
 * Reads and writes offline-download and watch-progress records through DbUtil's static methods,
 * with no caching or state of its own, so each call goes straight to the store.
 */
package com.app.module_video.ui.offline.model;

import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.mvp.model.BaseModel;

import java.util.List;

public class OfflinePlayVideoModel extends BaseModel {

    /**
     * 获取下载数据
     * @return
     */
    public List<DownloadDbBean> getDownloadData(){
        return DbUtil.getDownloadData();
    }

    /**
     * 观看记录保存
     * @param id
     * @param time
     */
    public void updateWatchHistoryTime(int id , long time){
        // The position is stored as its decimal string, for example 125000 becomes "125000".
        DbUtil.updateWatchHistoryTime(id , String.valueOf(time));
    }

    /**
     * 播放进度获取
     * @param videoId
     * @param idx
     * @return
     */
    public long getVideoPlayTime(int videoId , int idx){
        return DbUtil.getVideoPlayTime(videoId , idx);
    }
}
