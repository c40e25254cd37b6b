/*
 * Runs each ADManager placement under Robolectric with the ad unit code "code" and checks which
 * failure callback each one reaches. Listeners are dynamic proxies that append each called
 * method's name to the shared calls list, so a test checks both which callbacks ran and their
 * order. idle() drains the main looper after the requests, so callbacks posted there have run
 * before the assertions. Each test gets a fresh activity whose content is container holding one
 * TextView, so the express and banner checks can see their container emptied.
 */
package com.app.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.admanager.callback.ExpressDrawSimpleListener;
import com.app.admanager.callback.FullScreenSimpleListener;
import com.app.admanager.callback.RewardStatusListener;
import com.app.admanager.control.ExpressADController;
import com.app.admanager.control.FullScreenVideoAdController;
import com.app.admanager.control.InterstitialADController;
import com.app.admanager.control.RewardVideoController;
import com.app.admanager.control.SplashADController;
import com.app.admanager.control.gdt.Interstitial2Controller;
import com.app.admanager.control.gdt.NativeController;
import com.app.admanager.control.gdt.SplashADGDTController;
import com.app.admanager.control.manager.ADManager;
import com.app.admanager.control.wm.BannerControllerWM;
import com.app.admanager.control.wm.ExpressDrawControllerWM;
import com.app.admanager.control.wm.FullScreenControllerWM;
import com.app.admanager.control.wm.InteractControllerWM;
import com.app.admanager.control.wm.NativeControllerWm;
import com.app.admanager.control.wm.RewardControllerWM;
import com.app.admanager.control.wm.SplashControllerWM;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeExpressAD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** With the SDK stand-ins every ADManager placement ends in its "no ad" callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ADManagerNoAdTest {
    /**
     * Shared by every proxy made in one test and kept in call order; JUnit creates a new instance
     * for each test, so it starts empty.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // This one child lets tests check afterwards whether a placement removed the container's
        // views or left them.
        container.addView(new TextView(activity));
    }

    /** A listener of the given interface that records the names of the methods called. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            // Object methods such as toString and hashCode are skipped, so only interface
            // callbacks are recorded; every call returns null, which suits callbacks that return
            // void.
            if (m.getDeclaringClass() != Object.class) calls.add(m.getName());
            return null;
        });
    }

    private void idle() {
        // Runs all tasks queued on the main looper, so posted callbacks happen before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashWithoutAdGoesOnToTheTargetPage() {
        // Robolectric records started intents instead of launching them, so any class works as the
        // component here.
        Intent main = new Intent(activity, TextView.class);
        SplashADController splash = ADManager.create("Splash");
        splash.setTagIntent(main);
        splash.splashAdShow(activity, "code", container, 1080, 1920);
        idle();
        // Moving on from a splash with no ad means finishing the activity and starting the tag
        // intent.
        assertTrue(activity.isFinishing());
        assertEquals(main, shadowOf(activity).getNextStartedActivity());

        // A second activity is used because the first is already finishing and
        // getNextStartedActivity has already taken its recorded intent.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        SplashADGDTController gdt = ADManager.create("SplashGDT");
        gdt.setTagIntent(main);
        gdt.deffetchSplashAD(second, container, null, "code", 5000, null);
        idle();
        assertTrue(second.isFinishing());
        assertEquals(main, shadowOf(second).getNextStartedActivity());

        ((SplashControllerWM) ADManager.create("SplashWM")).loadSplash(activity, "code", listener(TTAdNative.SplashAdListener.class));
        idle();
        // Only the WM splash reports through a listener; the two splashes before it add nothing to
        // calls.
        assertEquals(List.of("onError"), calls);
    }

    @Test
    public void interstitialAndFullScreenReportNoAd() {
        ((FullScreenVideoAdController) ADManager.create("FullScreenVideoAdController")).loadAD(activity, "code", listener(TTFullVideoAdListener.class));
        ((InterstitialADController) ADManager.create("InterstitialADController")).showInterstitialAD(activity, "code");
        ((Interstitial2Controller) ADManager.create("UnifiedInterstitialADGDT")).prepareFullScreenAD(activity, "code", listener(UnifiedInterstitialADListener.class));
        FullScreenControllerWM fullScreen = ADManager.create("FullScreenVideoAdWM");
        fullScreen.preAndShowFullScreenAd(activity, "code", 1, listener(FullScreenSimpleListener.class));
        InteractControllerWM interact = ADManager.create("UnifiedInterstitialADWM");
        interact.loadExpressAd(activity, "code");
        idle();
        // The order follows the calls above: onVideoError from the full-screen video, onNoAD from
        // the GDT interstitial, onAdError from the WM full screen. showInterstitialAD and the WM
        // interact load take no listener and add nothing.
        assertEquals(List.of("onVideoError", "onNoAD", "onAdError"), calls);
        // A failed load leaves the WM full-screen controller not loaded.
        assertFalse(fullScreen.isLoaded());
    }

    @Test
    public void rewardVideosReportNoAd() {
        ((RewardVideoController) ADManager.create("RewardVideoAD")).preAndShow(activity, "code", listener(TTRewardedAdListener.class));
        ((com.app.admanager.control.gdt.RewardVideoController) ADManager.create("RewardVideoADGDT")).preAndShow(activity, "code", true, listener(RewardStatusListener.class));
        ((RewardControllerWM) ADManager.create("RewardVideoADWM")).defPreRewardVideo(activity, "code", 2, listener(TTAdNative.RewardVideoAdListener.class));
        idle();
        // One entry per placement, in request order: onVideoError from the mediation reward,
        // onError from the GDT reward through RewardStatusListener, and onError from the WM
        // reward.
        assertEquals(List.of("onVideoError", "onError", "onError"), calls);
    }

    @Test
    public void feedsReportNoAdAndBannersLeaveNoAdView() {
        ((NativeController) ADManager.create("NativeExpressADGDT")).loadAndShowNativeAd(activity, container, "code", listener(NativeExpressAD.NativeExpressADListener.class));
        ((NativeControllerWm) ADManager.create("NativeExpressADWM")).preAndShowNative(activity, "code", container, listener(TTAdNative.NativeExpressAdListener.class));
        ((ExpressDrawControllerWM) ADManager.create("ExpressdrawWM")).loadAndShowExpressAd(activity, "code", container, listener(ExpressDrawSimpleListener.class));
        idle();
        // onNoAD from GDT native, onError from WM native and onLoadError from WM draw, in request
        // order; none of the three touched the container, which still holds its TextView.
        assertEquals(List.of("onNoAD", "onError", "onLoadError"), calls);
        assertEquals(1, container.getChildCount());

        // Express feed and banner empty their own ad container when nothing loads.
        ExpressADController express = ADManager.create("ExpressAD");
        express.loadShowAD("code", activity, container);
        idle();
        // The express feed's failure removed the TextView from its container.
        assertEquals(0, container.getChildCount());
        // Refilled so the banner's own emptying of the container can be seen.
        container.addView(new TextView(activity));
        ((BannerControllerWM) ADManager.create("BannerWM")).loadBanner(activity, "code", container);
        idle();
        assertEquals(0, container.getChildCount());
        // Releases the express controller once its check is done.
        express.onDestroy();
    }
}
