/*
 * Checks every AdUtil placement when no ad loads. Each one must do one of four things: hand
 * playback back through RxBus as a VideoDetailStatusBean, leave the container's content in place,
 * show a default banner image, or hide the container. setUp builds an activity whose container
 * holds one TextView, creates the AdUtil and registers the test on RxBus. tearDown unregisters it
 * and destroys the AdUtil. The helper load builds an AdvertBean from JSON with a network type and
 * a unit code, calls loadAd with a mode, the page name "page" and position 5, then idles the
 * looper.
 */
package com.app.common_sdk.utils.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.rxbus.VideoDetailStatusBean;
import com.app.common_sdk.utils.RxBus;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.google.gson.Gson;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** With the SDK stand-ins every AdUtil placement falls through to the caller's content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUtilNoAdTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;
    private AdUtil adUtil;

    /**
     * RxBus calls this on the main thread, and each event is recorded as "play" or "stop", then
     * position and type, for example "play 5 page".
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onVideoStatus(VideoDetailStatusBean bean) {
        events.add((bean.isPlay() ? "play " : "stop ") + bean.getPosition() + " " + bean.getType());
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // The TextView marks the caller's content, so a test can tell whether a placement replaced
        // it.
        container.addView(new TextView(activity));
        activity.setContentView(container);
        adUtil = new AdUtil(activity);
        RxBus.get().register(this);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(this);
        adUtil.onDestroy();
    }

    private void load(int type, int mode) {
        // The code keeps its surrounding spaces. Idling afterwards runs whatever the load posted.
        adUtil.loadAd(new Gson().fromJson("{\"type\":" + type + ",\"code\":\" unit \"}", AdvertBean.class), container, mode, "page", 5);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardAndFullScreenVideosOfEachNetworkGivePlaybackBack() {
        // Types 2 to 4 across modes 4, 7 and 8 are nine placements. Each must post exactly one
        // "play 5 page", and the label names the failing pair.
        for (int type = 2; type <= 4; type++) {
            for (int mode : new int[]{4, 7, 8}) {
                load(type, mode);
                assertEquals(type + "/" + mode, List.of("play 5 page"), events);
                events.clear();
            }
        }
        // Interstitials and the preloaded full-screen ad end quietly.
        for (int[] placement : new int[][]{{2, 6}, {2, 9}, {4, 6}, {4, 9}, {4, 10}}) {
            // These five pairs run back to back and are checked once afterwards, so any single
            // event from any of them fails the test.
            load(placement[0], placement[1]);
        }
        assertEquals(List.of(), events);
        // No interstitial added a view, so the container still holds only the original TextView.
        assertEquals(1, container.getChildCount());

        List<Integer> codes = new ArrayList<>();
        AdInterstitialFullManager full = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
            @Override public void onInterstitialFullLoadFail(AdError adError) { codes.add(adError.code); }
            @Override public void onInterstitialFullAdLoad() { codes.add(0); }
            @Override public void onInterstitialFullCached() { codes.add(0); }
        });
        full.loadAdWithCallback("unit");
        shadowOf(Looper.getMainLooper()).idle();
        // Loading the manager directly fails once with code 20005, and neither the load nor the
        // cached callback fires.
        assertEquals(List.of(20005), codes);
        full.destroy();
    }

    @Test
    public void feedsShowTheDefaultBannerOrLeaveTheContent() {
        load(9001, 3);
        // Type 9001 with mode 3 puts the default banner ImageView into the emptied container.
        assertTrue(container.getChildAt(0) instanceof ImageView);

        container.removeAllViews();
        load(2, 3);
        assertTrue(container.getChildAt(0) instanceof ImageView);

        container.removeAllViews();
        container.addView(new TextView(activity));
        load(3, 3);
        load(2, 5);
        // Types 3 and 2 with modes 3 and 5 both leave the TextView as the first child.
        assertTrue(container.getChildAt(0) instanceof TextView);

        load(2, 10);
        // Mode 10 hides the container instead of changing its children, and no feed posts a
        // playback event.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(List.of(), events);

        // A page closed before the feed's layout task runs loads nothing into it.
        adUtil.loadAd(new Gson().fromJson("{\"type\":2,\"code\":\"unit\"}", AdvertBean.class), container, 3, "page", 5);
        adUtil.onDestroy();
        // Idling only now runs the queued task after onDestroy, and the TextView staying first
        // shows that the task added nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(container.getChildAt(0) instanceof TextView);
    }
}
