/*
 * Configures the FeedbackAPI static settings (nickname, contact, title bar height, back icon,
 * history text size and a JSON of extra app info) and then opens its feedback screen. The
 * no-argument overload passes -1 and nulls so that no video or user fields are set.
 */
package com.app.common_sdk.utils;

import android.text.TextUtils;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.nanguatv.common_sdk.R;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;

import org.json.JSONObject;

public class FeedbackUtils {

    public static void openFeedback() {
        openFeedback(-1, null, null, null);
    }

    /**
     * Each field is set only when given: a videoid of -1, or an empty name, contact or videoName,
     * leaves that setting out.
     */
    public static void openFeedback(int videoid, String videoName, String name, String contact) {
        if (!TextUtils.isEmpty(name)) {
            FeedbackAPI.setUserNick(name);
        }
        if (!TextUtils.isEmpty(contact)) {
            FeedbackAPI.setDefaultUserContactInfo(contact);
        }
        FeedbackAPI.setTitleBarHeight(SizeUtils.dp2px(45));
        FeedbackAPI.setBackIcon(R.drawable.icon_back);
        FeedbackAPI.setHistoryTextSize(17.0F);
        //设置应用扩展信息
        try {
            JSONObject extInfo = new JSONObject();
            extInfo.put("imei", BaseModel.getDeviceIMEI());
            extInfo.put("app", "ylys");
            if (videoid != -1) {
                extInfo.put("videoId", videoid);
            }
            if (!TextUtils.isEmpty(videoName)) {
                extInfo.put("videoName", videoName);
            }
            extInfo.put("appName", AppUtils.getAppName());
            extInfo.put("appVersion", AppUtils.getAppVersionName());
            // If building the JSON throws, the extra info is not set, yet the feedback screen
            // still opens below.
            FeedbackAPI.setAppExtInfo(extInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FeedbackAPI.openFeedbackActivity();
    }

}
