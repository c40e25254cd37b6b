/*
 * Builds the common parameter map for requests: device, screen and app version details, a
 * timestamp in seconds, a fixed app tag and a device identifier. getParams builds a new map on
 * each call. getDeviceIMEI resolves the identifier in order: a static cache, then shared
 * preferences, then a phone or settings lookup. It stores the result for later calls and runs.
 * Subclasses get these parameters through appendParams.
 */
package com.app.common_sdk.mvp.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.common_sdk.application.AppManager;
import com.app.common_sdk.application.BaseApplication;
import com.app.common_sdk.permissions.PermissionUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseModel implements IModel {

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 追加参数
     *
     * @return 获取追加参数值
     */
    protected Map<String, Object> appendParams() {
        // Subclasses can override this to add or replace entries; by default each call returns a
        // new mutable map from getParams.
        return getParams();
    }

    public static Map<String, Object> getParams() {
        // "time" is in whole seconds, e.g. 1234567 ms becomes 1234. "deviceScreen" is height then
        // width, e.g. "2340*1080".
        Map<String, Object> params = new HashMap<>();

        //设备
        params.put("devices", "android");
        //设备型号
        params.put("deviceModel", android.os.Build.MODEL);
        //手机品牌
        params.put("deviceBrand", android.os.Build.MANUFACTURER);
        //系统版本
        params.put("deviceVersion", Build.VERSION.RELEASE);
        //屏幕大小
        params.put("deviceScreen", ScreenUtils.getScreenHeight() + "*" + ScreenUtils.getScreenWidth());
        //app版本 appVersionCode
        params.put("appVersionCode", AppUtils.getAppVersionCode());
        //app版本名称
        params.put("appVersionName", AppUtils.getAppVersionName());
        //附加时间
        params.put("time", System.currentTimeMillis() / 1000L);
        //设备id
        params.put("imei", getDeviceIMEI());
        //app
        params.put("app", "ylys");
        return params;
    }

    /**
     * Process-wide cache of the identifier. Once it is non-empty, it is returned without reading
     * preferences or system services.
     */
    private static String imei;

    public static String getDeviceIMEI() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        // The value saved under the "imei" key lasts across restarts, so the lookup below runs
        // only when that value is missing or empty.
        imei = SPUtils.getInstance().getString("imei");
        if (TextUtils.isEmpty(imei)) {
            // Any exception from the phone lookup is swallowed here, so the ANDROID_ID fallback
            // below still runs.
            try {
                imei = getIMEI();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(imei)) {
                imei =
                        Settings.System.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            // The value is saved even when both lookups came back empty. Every check uses
            // TextUtils.isEmpty, so such a value counts as missing and the lookup runs again on
            // the next call.
            SPUtils.getInstance().put("imei", imei);
        }
        return imei;
    }

    private static String getIMEI() {
        Activity activity = AppManager.getInstance().getTopActivity();
        // If the phone-state permission check passes, the identifier comes from PhoneUtils.
        // Otherwise it comes from TelephonyManager, and if that gives null, from the secure
        // ANDROID_ID.
        if (PermissionUtil.getInstance().getPermissionsStrategy().checkPermissions(activity, Manifest.permission.READ_PHONE_STATE)) {
            return PhoneUtils.getIMEI();
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm.getDeviceId() == null) {
            return Settings.Secure.getString(AppManager.getInstance().currentActivity().getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return tm.getDeviceId();
    }
}
