/*
 * Data source for the special-topic list: builds a Retrofit FindService against the common API
 * base URL once per model and exposes a paged request.
 */
package com.app.module_find.ui.special.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_find.api.service.FindService;
import com.app.module_find.ui.special.bean.SpecialListBean;

import io.reactivex.Observable;

import java.util.Map;

public class SpecialModel extends BaseModel {

    private final FindService findService;

    public SpecialModel(){
        findService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(FindService.class);
    }

    public Observable<SpecialListBean> getTopicData(int page){
        // Shared base parameters come from appendParams; the page and a fixed page size of 20 are
        // added on top.
        Map<String, Object> map = appendParams();
        map.put("page",page);
        map.put("limit",20);
        return findService.getTopicData(map);
    }

}
