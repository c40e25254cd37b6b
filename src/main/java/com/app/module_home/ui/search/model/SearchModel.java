/*
 * Builds the network and storage calls behind the search screen. Each remote request starts from
 * the map returned by appendParams, adds its own key (flag, video_name or word) and returns the
 * HomeService Observable for the presenter to subscribe to. History calls go straight to DbUtil
 * and involve no Observable.
 */
package com.app.module_home.ui.search.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_home.api.service.HomeService;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.search.bean.SearchHotBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class SearchModel extends BaseModel {
    private final HomeService homeService;

    public SearchModel() {
        // The service is created once per model against the common base URL, and every request
        // below reuses it.
        homeService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(HomeService.class);
    }

    /*
     *获取广告
     */
    public Observable<AdvertBean> getAdvert(String flag){
        Map<String, Object> params = appendParams();
        // The flag names which advert placement is requested; SearchPresenter passes "search".
        params.put("flag",flag);
        return homeService.getAdvert(params);
    }

    /**
     * 获取热播搜索
     *
     * @return
     */
    public Observable<BaseResponse<List<SearchHotBean>>> getHotSearch() {
        Map<String, Object> params = appendParams();
        return homeService.getHotSearch(params);
    }

    /**
     * 搜索
     *
     * @param keyword  keyword
     * @return
     */
    public Observable<BaseResponse<List<SearchBean>>> getSearch(String keyword) {
        Map<String, Object> params = appendParams();
        // The full search sends the query under video_name, while the live-suggestion request
        // below uses word.
        params.put("video_name", keyword);
        return homeService.getSearch(params);
    }

    /**
     * 获取搜索历史
     *
     * @return
     */
    public List<SearchDbBean> getSearchHistory() {
        return DbUtil.getSearchHistoryData();
    }

    /**
     * 删除搜索历史
     *
     */
    public void clearAllSearchHistory() {
        DbUtil.clearSearchHistoryData();
    }


    /*
     *保存搜索的历史记录
     */
    public void saveSearchHistory(String keyword){
        // Called by SearchPresenter.searchVideo before the search request is sent, so the keyword
        // is saved whatever the request's outcome.
        DbUtil.saveSearchHistoryData(keyword);
    }

    /**
     * 输入实时搜索
     *
     * @param keyword  keyword
     * @return
     */
    public Observable<BaseResponse<List<String>>> searchKeyword(String keyword) {
        Map<String, Object> params = appendParams();
        params.put("word", keyword);
        return homeService.getSearchKeyword(params);
    }
}
