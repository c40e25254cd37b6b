/*
 * Data access for the collection screens: it fetches advert data through a Retrofit service and
 * reads or deletes saved videos through DbUtil.
 */
package com.app.module_center_user.ui.collection.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_center_user.api.service.UserCenterService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CollectionModel extends BaseModel {

    private final UserCenterService centerService;

    public CollectionModel() {
        // The Retrofit service is built once per model instance against the common base URL.
        centerService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(UserCenterService.class);
    }

    public Observable<AdvertBean> getAdvert(String flag) {
        // appendParams supplies the shared request parameters, and "flag" is added on top of them,
        // replacing any entry already under that key.
        Map<String, Object> map = appendParams();
        map.put("flag",flag);
        return centerService.getAdvert(map);
    }

    public List<CollectionDbBean> getCollectionData() {
        return DbUtil.getCollectionData();
    }

    /**
     * Static, so it can be called without a model instance, as the presenter does.
     */
    public static void removeCollectionData(int videoId) {
        DbUtil.clearCollectionData(videoId);
    }
}
