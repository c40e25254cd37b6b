/*
 * Connects the watch-history screen to its model. For the advert, it subscribes to the model's
 * request and reports the result through the view's success or failure callback. For history, it
 * reads database records synchronously, converts them into display beans in reversed order, and
 * forwards delete-one and delete-all requests. The view is only called back for the advert; the
 * history methods return to or act for the caller directly.
 */
package com.app.module_center_user.ui.history.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.module_center_user.ui.history.bean.WatchHistoryBean;
import com.app.module_center_user.ui.history.model.WatchHistoryModel;
import com.app.module_center_user.ui.history.view.WatchHistoryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WatchHistoryPresenter extends BasePresenter<WatchHistoryModel, WatchHistoryView> {

    public WatchHistoryPresenter(WatchHistoryView mvpView) {
        super(mvpView);
    }

    @Override
    protected WatchHistoryModel createModel() {
        return new WatchHistoryModel();
    }

    /**
     * 获取广告
     */
    public void getAdvert() {
        // Requests the advert for the "history" flag. A request error and a successful reply with
        // a null body both end in getAdvertFail, so the view sees one failure path.
        toSubscribe(mvpModel.getAdvert("history"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean res) {
                if (res == null) {
                    mvpView.getAdvertFail();
                    return;
                }
                mvpView.getAdvertSuccess(res);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                mvpView.getAdvertFail();
            }
        });
    }

    /**
     * 清除数据库中数据
     */
    public void clearWatchHistoryData() {
        mvpModel.clearWatchHistoryData();
    }

    /**
     * @return 获取数据库 观看记录
     */
    public List<WatchHistoryBean> getWatchHistoryData() {
        // The result is never null: a null or empty database list yields an empty list.
        List<WatchHistoryBean> watchHistoryBeanList = new ArrayList<>();
        List<WatchHistoryDbBean> watchHistoryDbBeanList = mvpModel.getWatchHistoryData();
        if (watchHistoryDbBeanList == null || watchHistoryDbBeanList.size() == 0) {
            return watchHistoryBeanList;
        }

        for (WatchHistoryDbBean sourceBean : watchHistoryDbBeanList) {
            // Only the id, name, episode number and image URL are copied into each display bean.
            watchHistoryBeanList.add(new WatchHistoryBean(sourceBean.getId(), sourceBean.getVideoName(), sourceBean.getVideoNumber(), sourceBean.getImageUrl()));
        }
        // Reverses the database order, so [A, B, C] is shown as C, B, A.
        Collections.reverse(watchHistoryBeanList);
        return watchHistoryBeanList;
    }

    /**
     * 根据id删除数据 记录数据
     */
    public void removeWatchHistoryData(Long id) {
        // The Long id is narrowed to int before deleting. A null id throws here, and ids beyond
        // the int range wrap around.
        mvpModel.removeWatchHistoryData(id.intValue());
    }
}
