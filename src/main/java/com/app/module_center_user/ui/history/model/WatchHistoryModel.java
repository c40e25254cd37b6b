/*
 * Backs the watch-history screen with two data sources. One is a network call that fetches an
 * advert for a given flag. The others are direct calls to the local database helper that read,
 * delete one, or delete all stored watch-history records. Database calls run synchronously on the
 * caller's thread, while the advert call returns an Observable for the presenter to subscribe to.
 */
package com.app.module_center_user.ui.history.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_center_user.api.service.UserCenterService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class WatchHistoryModel extends BaseModel {

    private final UserCenterService centerService;

    public WatchHistoryModel() {
        // The service is built once per model, against the common base URL.
        centerService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(UserCenterService.class);
    }

    public Observable<AdvertBean> getAdvert(String flag) {
        // Starts from the base parameters supplied by appendParams and adds the flag the caller
        // passes in.
        Map<String, Object> params = appendParams();
        params.put("flag", flag);
        return centerService.getAdvert(params);
    }


    /**
     * 清除数据库中的 观看记录数据
     */
    public void clearWatchHistoryData() {
        DbUtil.clearWatchHistoryData();
    }

    /**
     * 根据id删除数据 记录数据
     */
    public void removeWatchHistoryData(int id) {
        DbUtil.clearWatchHistoryData(id);
    }

    /**
     * @return 返回数据库中 所有的观看记录
     */
    public List<WatchHistoryDbBean> getWatchHistoryData() {
        // Returns whatever the database helper returns. The presenter treats both null and empty
        // as no history.
        return DbUtil.getWatchHistoryData();
    }
}
