/*
 * Supplies data to the download screen. The advert request goes through a Retrofit service built
 * for the common base URL, while download rows are read and deleted synchronously through DbUtil.
 */
package com.app.module_home.ui.download.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_home.api.service.HomeService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class DownloadModel extends BaseModel {

    private final HomeService homeService;

    public DownloadModel() {
        homeService =RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(HomeService.class);
    }

    public Observable<AdvertBean> getAdvert( String flag) {
        Map<String, Object> params = appendParams();
        // The flag is added to the shared parameters from the base model before the request is
        // made.
        params.put("flag", flag);
        return homeService.getAdvert(params);
    }

    public List<DownloadDbBean> getDownloadData(int videoId) {
        return DbUtil.getDownloadData(videoId);
    }

    public void deleteDownloadTask(long id) {
        DbUtil.removeDownloadData(id);
    }
}
