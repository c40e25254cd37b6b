package com.app.common_sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    /**
     * Returns null when the context or package manager is null, when the manifest has no
     * meta-data, or when the package lookup throws.
     */
    public static String getChannelName(Context context) {
        if (context == null) {
            return null;
        }
        String channelName = null;
        // 通过ApplicationInfo 来从Manifest 中获取渠道名
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // String.valueOf turns a missing key into the text "null", not a null reference; a
                // manifest with no meta-data at all gives null.
                if (applicationInfo.metaData != null)
                    channelName = String.valueOf(applicationInfo.metaData.get("UMENG_CHANNEL"));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return channelName;
    }

}
