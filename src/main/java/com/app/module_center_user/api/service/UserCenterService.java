package com.app.module_center_user.api.service;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.module_center_user.api.api.Api;
import com.app.module_center_user.ui.feedback.bean.FeedbackTypeBean;
import com.app.module_center_user.ui.my.bean.UserInfoBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 1 获取用户头像、昵称
 */
public interface UserCenterService {
    /**
     *获取用户头像、昵称
     */
    @GET(Api.USER_INFO)
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@QueryMap Map<String, Object> params);

    /**
     * 获取反馈类型
     */
    @GET(Api.USER_CENTER_FEEDBACK_TYPE)
    Observable<BaseResponse<List<FeedbackTypeBean>>> getFeedbackType(@QueryMap Map<String, Object> params);

    /**
     * 保存反馈
     */
    @GET(Api.USER_CENTER_SAVE_FEEDBACK_TYPE)
    Observable<BaseResponse<Object>> saveFeedbackType(@QueryMap Map<String, Object> params);

    /**
     * 获取广告
     */
    @GET(Api.USER_CENTER_ADVERT)
    Observable<AdvertBean> getAdvert(@QueryMap Map<String, Object> params);
}
