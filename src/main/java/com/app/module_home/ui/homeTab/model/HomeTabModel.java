/*
 * Supplies home-tab data from two sources: a HomeService built from the shared Retrofit client
 * against the common base URL, and local collection records kept through DbUtil. Each network call
 * starts from the map returned by appendParams and adds its own keys. It then returns the
 * service's Observable, which the presenter subscribes to. The presenter creates this model and
 * reads the fixed page size from it.
 */
package com.app.module_home.ui.homeTab.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_home.api.service.HomeService;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeTabModel extends BaseModel {
    private final HomeService homeService;
    /**
     * Sent as "pagesize" with every more-data request; getPageSize returns the same value to the
     * presenter.
     */
    private final int pageSize = 21;

    public HomeTabModel() {
        //获取Retrofit实例
        RetrofitClient retrofitClient = RetrofitClient.getInstance();
        //创建 API 实例
        homeService = retrofitClient.createRetrofit(Api.getCommonUrl()).create(HomeService.class);
    }

    public Observable<HomeDataBean> getHomeData(int classId) {
        Map<String, Object> params = appendParams();
        params.put("id", classId);
        return homeService.getHomeData(params);
    }

    public Observable<HomeDataBean.VideoBean> getHomeMoreData(int page,int classId) {
        Map<String, Object> params = appendParams();
        params.put("page", page);
        // Same "id" key and class id as getHomeData.
        params.put("id", classId);
        params.put("pagesize", pageSize);
        return homeService.getHomeMoreData(params);
    }

    public void saveCollection(int id, String title, String pic, String url,int pid) {
        DbUtil.saveCollectionData(id,title,pic,url,pid);
    }

    public void removeCollection(int id) {
        DbUtil.clearCollectionData(id);
    }

    public boolean isCollection(int id) {
        List<CollectionDbBean> lists = DbUtil.getCollectionData(id);
        // True only when the lookup finds at least one stored record for the id; a null result
        // counts as not collected.
        return  (lists!=null&&lists.size()!=0);
    }

    public int getPageSize() {
        return pageSize;
    }
}
