/*
 * Network side of the feedback screen. The constructor builds a UserCenterService on the common
 * base URL. Each call starts from the map that appendParams returns, adds its own fields, and
 * returns the service's Observable without subscribing to it.
 */
package com.app.module_center_user.ui.feedback.model;

import com.app.common_sdk.api.RetrofitClient;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.module_center_user.api.service.UserCenterService;
import com.app.module_center_user.ui.feedback.bean.FeedbackTypeBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class FeedbackModel extends BaseModel {

    /**
     * Created once per model and used by both calls.
     */
    private final UserCenterService centerService;

    public FeedbackModel() {
        centerService = RetrofitClient.getInstance().createRetrofit(Api.getCommonUrl()).create(UserCenterService.class);
    }

    public Observable<BaseResponse<List<FeedbackTypeBean>>> getFeedbackType() {
        Map<String, Object> params = appendParams();

        return centerService.getFeedbackType(params);
    }

    /**
     * The type id, description and contact go under gbook_type, gbook_content and gbook_phone; any
     * entries appendParams already holds under those keys are replaced.
     */
    public Observable<BaseResponse<Object>> saveFeedbackType(int typeId, String feedbackContent, String contactUs) {
        Map<String, Object> params = appendParams();
        params.put("gbook_type", typeId);
        params.put("gbook_content", feedbackContent);
        params.put("gbook_phone", contactUs);

        return centerService.saveFeedbackType(params);
    }


}
