/*
 * Checks under Robolectric that the splash manager, both feed managers and the reward manager
 * report a failed load to the callbacks they are given. The callbacks are dynamic proxies that
 * record every call into one shared list. The main looper is drained before the list is compared,
 * so callbacks posted to the main thread are counted too.
 */
package com.app.common_sdk.utils.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.app.nanguatv.manager.AdSplashManager;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The GroMore managers hand "no ad" to their load callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdManagersNoAdTest {
    /**
     * JUnit makes a new test instance for each test method, so this record starts empty in every
     * test.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds a no-op implementation of any callback interface. Each call is logged as the method
     * name, plus ":" and the AdError code when the first argument is an AdError, for example
     * onSplashAdLoadFail:20005. Every method returns null, so a method with a primitive return
     * type would fail when called.
     */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            calls.add(m.getName() + (a != null && a[0] instanceof AdError ? ":" + ((AdError) a[0]).code : ""));
            return null;
        });
    }

    @Test
    public void splashLoadFailsSoTheSplashPageMovesOn() {
        AdSplashManager splash = new AdSplashManager(activity, false, listener(GMSplashAdLoadCallback.class), listener(GMSplashAdListener.class));
        splash.loadSplashAd("code");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one call is expected, so any success callback or second callback would change
        // the list.
        assertEquals(List.of("onSplashAdLoadFail:20005"), calls);
        // The splash ad still holds load info after the failed attempt.
        assertFalse(splash.getSplashAd().getAdLoadInfoList().isEmpty());
        splash.destroy();
    }

    @Test
    public void feedAndRewardLoadsFail() {
        AdFeedManager feed = new AdFeedManager(activity, listener(GMNativeAdLoadCallback.class));
        feed.loadAdWithCallback("code", 1, 1);
        new AdFeedManagerTwo(activity, listener(GMNativeAdLoadCallback.class))
                .loadAdWithCallback("code", 1, 1, 0, 0, new FrameLayout(activity));
        AdRewardManager reward = new AdRewardManager(activity, listener(GMRewardedAdLoadCallback.class));
        reward.loadAdWithCallback("code", 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The three failures arrive in the order in which the loads were started: the first feed,
        // the second feed, then the reward.
        assertEquals(List.of("onAdLoadedFail:20005", "onAdLoadedFail:20005", "onRewardVideoLoadFail:20005"), calls);
        // After the failed load the reward ad reports that it is not ready.
        assertFalse(reward.getGMRewardAd().isReady());
        feed.destroy();
        reward.destroy();
    }
}
