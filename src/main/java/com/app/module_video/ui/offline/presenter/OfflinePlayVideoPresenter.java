/*
 * Filters downloaded-video records down to one video, and relays watch-progress reads and writes
 * from the offline player view to OfflinePlayVideoModel. The model comes from createModel and is
 * held by BasePresenter as mvpModel.
 */
package com.app.module_video.ui.offline.presenter;

import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_video.ui.offline.model.OfflinePlayVideoModel;
import com.app.module_video.ui.offline.view.OfflinePlayVideoView;

import java.util.ArrayList;
import java.util.List;

public class OfflinePlayVideoPresenter extends BasePresenter<OfflinePlayVideoModel, OfflinePlayVideoView> {

    public OfflinePlayVideoPresenter(OfflinePlayVideoView offlinePlayVideoView) {
        super(offlinePlayVideoView);
    }

    @Override
    protected OfflinePlayVideoModel createModel() {
        return new OfflinePlayVideoModel();
    }

    public void updateWatchHistoryTime(int id , long time) {
        mvpModel.updateWatchHistoryTime(id , time);
    }

    public long getVideoPlayTime(int videoId , int idx) {
        return mvpModel.getVideoPlayTime(videoId , idx);
    }

    /**
     * 获取某一个视频的下载数据
     * @param id
     * @return
     */
    public List<DownloadDbBean> getDownloadData(int id) {
        // Returns a new list that is never null. It is empty when the store yields null or no
        // records, and otherwise holds the matching records in store order, duplicates included.
        List<DownloadDbBean> dataAll = new ArrayList<>();
        List<DownloadDbBean> data = mvpModel.getDownloadData();
        if (data == null || data.size() == 0){
            return dataAll;
        }
        for (DownloadDbBean bean : data) {
            // Only records whose video id equals id are kept; with stored ids 3, 7, 3 and id 3,
            // two records come back.
            if (bean.getVideoId() != id) {
                continue;
            }
            dataAll.add(bean);
        }
        return dataAll;
    }


}
