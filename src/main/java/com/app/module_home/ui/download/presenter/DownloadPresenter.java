/*
 * Mediates the download screen. It requests an advert through the model and reports the result to
 * the view. It turns stored download rows for one video into list beans and deletes a task from
 * both the database and the download manager. It also refreshes the beans already held by an
 * adapter from the database on a background thread. The edit flag kept here is stamped onto beans
 * as they are built, so it must be set before getDownloadData for new rows to reflect it.
 */
package com.app.module_home.ui.download.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.module_home.ui.download.adapter.DownloadAdapter;
import com.app.module_home.ui.download.bean.DownloadBean;
import com.app.module_home.ui.download.model.DownloadModel;
import com.app.module_home.ui.download.view.DownloadView;

import java.util.ArrayList;
import java.util.List;

public class DownloadPresenter extends BasePresenter<DownloadModel, DownloadView> {
    /**
     * This flag is read only when beans are created; changing it does not touch beans already in
     * an adapter.
     */
    private boolean isEdit = false;

    public DownloadPresenter(DownloadView mvpView) {
        super(mvpView);
    }

    @Override
    protected DownloadModel createModel() {
        return new DownloadModel();
    }

    public void getAdvert() {

        toSubscribe(mvpModel.getAdvert("download"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean data) {
                // A null payload is reported to the view as a failure, the same as a request
                // error.
                if (data == null) {
                    mvpView.getAdvertFail();
                    return;
                }
                mvpView.getAdvertSuccess(data);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable throwable) {
                mvpView.getAdvertFail();
            }
        });
    }

    public void deleteDownloadTask(long id) {
        // The database row and the manager's task share the same id; removing only one would leave
        // either the row or the task behind.
        mvpModel.deleteDownloadTask(id);
        DownLoadVideoManager.getInstance().remove(id);
    }

    public List<DownloadBean> getDownloadData(int videoId) {
        List<DownloadBean> downloadBeanList = new ArrayList<>();

        List<DownloadDbBean> data = mvpModel.getDownloadData(videoId);

        // Rows whose videoId differs from the requested one are skipped, so the result holds only
        // that video's downloads, and an empty query gives an empty list.
        for (DownloadDbBean downloadDbBean : data) {
            if (downloadDbBean.getVideoId() != videoId) {
                continue;
            }
            DownloadBean downloadBean = new DownloadBean();
            // The edit flag is copied by value, so a later setEdit needs a rebuild or a direct
            // update of each bean.
            downloadBean.setEdit(isEdit);
            downloadBean.setCompleteTime(downloadDbBean.getCompleteTime());
            downloadBean.setConvertFileSize(downloadDbBean.getConvertFileSize());
            downloadBean.setConvertSpeed(downloadDbBean.getConvertSpeed());
            downloadBean.setCurrentProgress(downloadDbBean.getCurrentProgress());
            downloadBean.setDownloadId(downloadDbBean.getDownloadId());
            downloadBean.setDownloadStatus(downloadDbBean.getDownloadStatus());
            downloadBean.setFileSize(downloadDbBean.getFileSize());
            downloadBean.setSpeed(downloadDbBean.getSpeed());
            downloadBean.setTime(downloadDbBean.getTime());

            downloadBean.setVideoId(downloadDbBean.getVideoId());
            downloadBean.setVideoName(downloadDbBean.getVideoName());
            downloadBean.setVideoPic(downloadDbBean.getVideoPic());
            downloadBean.setVideoNumber(downloadDbBean.getVideoNumber());
            downloadBean.setVideoType(downloadDbBean.getVideoType());
            downloadBean.setVideoUrl(downloadDbBean.getVideoUrl());
            downloadBean.setVideoCurrent(downloadDbBean.getVideoCurrent());
            downloadBeanList.add(downloadBean);

        }
        return downloadBeanList;
    }

    /**
     * Updates the progress fields of the beans already in the adapter rather than replacing them,
     * so their selection and edit flags survive.
     */
    public void updateDownloadStatus(DownloadAdapter downloadAdapter, int videoId) {

        doTask(new Task<Boolean>() {
            @Override
            public void doOnUIThread(Boolean flag) throws Exception {

                // Redraws every row whatever flag the background step returned.
                downloadAdapter.notifyDataSetChanged();
            }

            @Override
            public Boolean doOnIOThread() {
                List<DownloadDbBean> data = mvpModel.getDownloadData(videoId);
                // With no rows the matching is skipped and false is returned.
                if (data==null||data.size()==0){
                    return false;
                }
                for (DownloadDbBean downloadDbBean : data) {
                    if (downloadDbBean.getVideoId() != videoId) {
                        continue;
                    }

                    for (DownloadBean downloadAdapterData : downloadAdapter.getData()) {
                        // Rows are matched to beans by video URL: each bean with the same URL
                        // receives that row's status, sizes, speed and progress, and beans with no
                        // matching row keep their old values.
                        if (downloadDbBean.getVideoUrl().equals(downloadAdapterData.getVideoUrl())) {
                            downloadAdapterData.setDownloadStatus(downloadDbBean.getDownloadStatus());
                            downloadAdapterData.setConvertFileSize(downloadDbBean.getConvertFileSize());
                            downloadAdapterData.setFileSize(downloadDbBean.getFileSize());
                            downloadAdapterData.setConvertSpeed(downloadDbBean.getConvertSpeed());
                            downloadAdapterData.setSpeed(downloadDbBean.getSpeed());
                            downloadAdapterData.setCurrentProgress(downloadDbBean.getCurrentProgress());

                        }
                    }
                }
                return true;
            }

            @Override
            public void doError(Throwable throwable) {
                // A failure also triggers a redraw, showing whatever values were updated before
                // it.
                downloadAdapter.notifyDataSetChanged();
            }
        });

    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isEdit() {
        return isEdit;
    }
}
