/*
 * Drives the search screen. Each remote method asks SearchModel for an Observable, subscribes to
 * it through toSubscribe, and reports to SearchView with the matching success or fail call.
 * History reads and clearing skip the network and return at once. Only searchVideo also logs an
 * analytics event, saves the keyword and shows a progress dialog around the request.
 */
package com.app.module_home.ui.search.presenter;

import com.app.common_sdk.api.HttpRequestError;
import com.app.common_sdk.api.HttpRequestSuccess;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.mvp.presenter.BasePresenter;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.app.module_home.ui.search.bean.SearchBean;
import com.app.module_home.ui.search.bean.SearchHotBean;
import com.app.module_home.ui.search.model.SearchModel;
import com.app.module_home.ui.search.view.SearchView;

import java.util.List;

public class SearchPresenter extends BasePresenter<SearchModel, SearchView> {
    public SearchPresenter(SearchView mvpView) {
        super(mvpView);
    }

    @Override
    protected SearchModel createModel() {
        return new SearchModel();
    }

    /*
    *获取搜索页广告
    */
    public void getSearchAdvert(){
        toSubscribe(mvpModel.getAdvert("search"), new HttpRequestSuccess<AdvertBean>() {
            @Override
            protected void onSuccess(AdvertBean response) {
                // A null body is treated like a network error, so the view has a single path for
                // "no advert".
                if(response==null){
                    mvpView.getAdvertFail();
                    return;
                }
                mvpView.getAdvertSuccess(response);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                mvpView.getAdvertFail();
            }
        });
    }

    /**
     * 获取热播搜索
     *
     */
    public void getHotSearch() {
        toSubscribe(mvpModel.getHotSearch(), new HttpRequestSuccess<BaseResponse<List<SearchHotBean>>>() {
            @Override
            protected void onSuccess(BaseResponse<List<SearchHotBean>> response) {
                // Missing data goes to the fail path, so getHotSearchSuccess is called only with a
                // non-null list.
                if (response == null || response.getData() == null) {
                    mvpView.getHotSearchFail();
                    return;
                }
                mvpView.getHotSearchSuccess(response.getData());
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                mvpView.getHotSearchFail();
            }
        });
    }

    /**
     * 获取搜索历史
     *
     */
    public List<SearchDbBean> getSearchHistory() {
        // Synchronous: reads local history through the model, with no Observable and no view
        // callback.
        return mvpModel.getSearchHistory();
    }

    /**
     * 删除搜索历史
     *
     */

    public void clearAllSearchHistory() {
        mvpModel.clearAllSearchHistory();
    }


    /**
     * 搜索视频
     *
     * @param keyword  keyword
     */
    public void searchVideo(String keyword) {
        // The keyword is logged and saved to history before the request, so it stays in history
        // even if the search then fails.
        UMStatisticsUtil.search(context, keyword);
        mvpModel.saveSearchHistory(keyword);
        // Both callbacks dismiss this dialog before reporting, so it closes on results, on empty
        // data and on error.
        mvpView.showProgressDialog();
        toSubscribe(mvpModel.getSearch(keyword), new HttpRequestSuccess<BaseResponse<List<SearchBean>>>() {
            @Override
            protected void onSuccess(BaseResponse<List<SearchBean>> response) {
                mvpView.dismissProgressDialog();
                // When the server returns no data, its own message is passed on; a transport error
                // gets the fixed no-network text in onError instead.
                if (response.getData() == null) {
                    mvpView.searchVideoFail(response.getMsg());
                    return;
                }
                // The keyword sent back with the results is the one captured from this call.
                mvpView.searchVideoSuccess(response.getData(), keyword);
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                mvpView.dismissProgressDialog();
                mvpView.searchVideoFail("搜索失败，请检查网络连接");
            }
        });
    }

    /**
     * 输入实时搜索
     *
     * @param keyword  keyword
     */
    public void searchKeyword(String keyword) {
        // Each call starts a separate request; a null body, missing data or an error all end in
        // searchKeywordFail.
        toSubscribe(mvpModel.searchKeyword(keyword), new HttpRequestSuccess<BaseResponse<List<String>>>() {
            @Override
            protected void onSuccess(BaseResponse<List<String>> response) {
                if (response != null && response.getData() != null) {
                    mvpView.searchKeywordSuccess(response.getData());
                } else {
                    mvpView.searchKeywordFail();
                }
            }
        }, new HttpRequestError() {
            @Override
            protected void onError(Throwable error) {
                mvpView.searchKeywordFail();
            }
        });
    }
}
