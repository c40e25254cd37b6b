/*
 * Loads downloaded-video rows on an IO thread, collapses them to one entry per video id, and hands
 * the list to the view on the UI thread, with a progress dialog around the work. Deletion works
 * per video: every stored download that shares the chosen item's video id is removed.
 */
package com.app.module_home.ui.downloadList.presenter;

import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_home.ui.downloadList.bean.DownloadListBean;
import com.app.module_home.ui.downloadList.model.DownloadListModel;
import com.app.module_home.ui.downloadList.view.DownloadListView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadListPresenter extends BasePresenter<DownloadListModel, DownloadListView> {
    public DownloadListPresenter(DownloadListView mvpView) {
        super(mvpView);
    }

    @Override
    protected DownloadListModel createModel() {
        return new DownloadListModel();
    }

    /**
     * The dialog shown here is dismissed in both the success and the error callback, so either
     * outcome closes it.
     */
    public void getDownloadListData() {
        mvpView.showProgressDialog();
        doTask(new Task<List<DownloadListBean>>() {
            @Override
            public void doOnUIThread(List<DownloadListBean> downloadListBeans) throws Exception {
                mvpView.dismissProgressDialog();
                mvpView.getDownloadListDataSuccess(downloadListBeans);
            }

            @Override
            public List<DownloadListBean> doOnIOThread() {

                List<DownloadListBean> listBeans = new ArrayList<>();
                List<DownloadDbBean> downloadDbBeans = mvpModel.getDownloadData();
                // Keyed by video id, and the first row seen for an id wins. Rows with ids 7, 7 and
                // 9 yield two entries, and the entry for 7 carries the first row's download id,
                // name and count.
                Map<Integer, DownloadDbBean> listMap = new HashMap<>(downloadDbBeans.size());
                for (int i = 0; i < downloadDbBeans.size(); i++) {
                    DownloadDbBean downloadDbBean = downloadDbBeans.get(i);
                    if (listMap.containsKey(downloadDbBean.getVideoId())) {
                        continue;
                    }
                    listMap.put(downloadDbBean.getVideoId(), downloadDbBean);
                }
                // HashMap values come back in hash order rather than database order, so the list
                // order need not match the stored order.
                Collection<DownloadDbBean> collection = listMap.values();
                for (DownloadDbBean dataBean : collection) {
                    DownloadListBean downloadListBean = new DownloadListBean();
                    downloadListBean.setVideoId(dataBean.getVideoId());
                    downloadListBean.setVideoName(dataBean.getVideoName());
                    downloadListBean.setVideoPic(dataBean.getVideoPic());
                    downloadListBean.setVideoType(dataBean.getVideoType());
                    downloadListBean.setVideoUrl(dataBean.getVideoUrl());
                    // The stored video number becomes the count shown in the adapter's count line.
                    downloadListBean.setVideoCountNumber(dataBean.getVideoNumber());
                    downloadListBean.setDownloadId(dataBean.getDownloadId());
                    listBeans.add(downloadListBean);
                }
                return listBeans;
            }

            @Override
            public void doError(Throwable e) {
                mvpView.dismissProgressDialog();
                mvpView.getDownloadListDataFail();
            }
        });
    }

    /**
     * Runs on the calling thread, reading and deleting synchronously. It matches on video id
     * rather than download id, so all downloads grouped under one list entry are stopped and
     * removed together.
     */
    public void deleteDownloadTask(DownloadListBean downloadListBean) {
        List<DownloadDbBean> downloadDbBeans = mvpModel.getDownloadData();
        for (DownloadDbBean dataBean : downloadDbBeans) {
            if (dataBean.getVideoId() != downloadListBean.getVideoId()) {
                continue;
            }
            mvpModel.deleteDownloadTask(dataBean.getDownloadId());
        }
    }
}
