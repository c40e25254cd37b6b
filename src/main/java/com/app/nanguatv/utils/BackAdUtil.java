/*
 * Counts the activities that are started but not yet stopped. When that count falls to zero, the
 * next activity start counts as a return to the foreground. On that start, the starting class is
 * checked against the filter and the stored last show time is checked against the interval. If
 * both pass, the advertisement activity is launched from the activity being started. register must
 * run first, because it attaches the callbacks and fills the filter.
 */
package com.app.nanguatv.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.module_video.ui.video.VideoActivity;
import com.app.nanguatv.advertisement.AdvertisementViewActivity;
import com.app.nanguatv.splash.SplashActivity;
import com.blankj.utilcode.util.SPUtils;

/**
 * Counts started activities and keeps a filter of activity classes for which the advertisement
 * page must not be shown. When the app comes back to the foreground on any other screen, at least
 * ADVERTISEMENT_INTERVAL_TIME after the page last showed, it opens the advertisement page.
 */
public class BackAdUtil {
    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
     */
    public static final long ADVERTISEMENT_INTERVAL_TIME = 5 * 60 * 1000L;
    /**
     * SPUtils key for the System.currentTimeMillis() value stored at the last launch.
     */
    private static final String SP_ADVERTISEMENT_LAST_SHOW_TIME = "sp_ad_time";

    /**
     * Goes up in onActivityStarted and down in onActivityStopped; reaching zero arms the
     * foreground flag.
     */
    private int mStartedCount;

    /**
     * Set when the last started activity stops: the next start brings the app back to the
     * foreground.
     */
    private boolean isAppSwitchToForeground;

    /**
     * Call once per Application, because each call adds one more callback and every start and stop
     * would then be counted again.
     */
    public void register(Application context) {
        context.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        // 添加屏蔽广告的类型
        addToAdvertisementFilter(SplashActivity.class);
        addToAdvertisementFilter(VideoActivity.class);
    }

    /**
     * Keyed by full class name, so activities that share a simple name stay apart; adding a key
     * that is already present changes nothing.
     */
    private final ArrayMap<String, String> advertisementFilter = new ArrayMap<>();

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            mStartedCount++;
            // Only the first start after the count reached zero can open the page, and only for a
            // class outside the filter.
            if (isAppSwitchToForeground && canShowAdvertisement(activity.getClass())) {
                long now = System.currentTimeMillis();
                // Example: last show at 1000000 and now at 1250000 gives 250000, which is under
                // 300000, so nothing opens. At 1300000 the page opens and 1300000 is stored.
                if (now - SPUtils.getInstance().getLong(SP_ADVERTISEMENT_LAST_SHOW_TIME) >= ADVERTISEMENT_INTERVAL_TIME) {
                    SPUtils.getInstance().put(SP_ADVERTISEMENT_LAST_SHOW_TIME, now);
                    activity.startActivity(new Intent(activity, AdvertisementViewActivity.class));
                }
            }
            // Cleared on every start, so later starts while the app is in the foreground never
            // open the page.
            isAppSwitchToForeground = false;
        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            mStartedCount--;

            isAppSwitchToForeground = mStartedCount == 0;
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    };

    private void addToAdvertisementFilter(Class<? extends Activity> activityClass) {
        String key = activityClass.getName();
        String value = activityClass.getSimpleName();
        if (!advertisementFilter.containsKey(key)) {
            advertisementFilter.put(key, value);
        }
    }

    /**
     * Removing a class that is not in the filter leaves the map as it was.
     */
    private void removeFromAdvertisementFilter(Class<? extends Activity> activityClass) {
        String key = activityClass.getName();
        if (advertisementFilter.containsKey(key)) {
            advertisementFilter.remove(key);
        }
    }

    /**
     * 是否可以展示广告页
     */
    private boolean canShowAdvertisement(Class<? extends Activity> clazz) {
        String key = clazz.getName();
        return !advertisementFilter.containsKey(key);
    }

}
