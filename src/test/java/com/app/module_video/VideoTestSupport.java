/*
 * Shared Robolectric setup for the video screen tests. Each test gets ARouter started again on the
 * current application, StandInServer on a free port as the API base, empty history, collection and
 * download tables, and granted storage permissions. Helpers open screens by route, step the main
 * looper and poll until a condition holds. waitPlaying, clickItem, list and requested are how
 * tests watch the player, tap rows in lists and dialogs, and check what the server received.
 */
package com.app.module_video;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.db.DbUtil;
import com.app.module_video.widget.YSVideoView;
import com.app.standin.StandInServer;
import com.blankj.utilcode.util.SPUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the video screens against the stand-in server on a free port, with empty tables and storage
 * granted; screens are started from their ARouter routes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class VideoTestSupport {
    /**
     * The API base of the running server; a test that restarts the server assigns the new base
     * here.
     */
    protected String base;

    @Before
    public void startServer() throws Exception {
        // ARouter keeps the application it was first given; a test class before this one may not
        // have let it go, so it starts again on this test's application.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SPUtils.getInstance().put("imei", "test-device");
        // Port 0 lets the server take a free port, and the returned base URL includes it.
        base = StandInServer.start(0);
        Api.setCommonUrl(base);
        DbUtil.clearWatchHistoryData();
        DbUtil.getCollectionDbDao().deleteAll();
        DbUtil.getDownloadDbDao().deleteAll();
        // DbUtil's static UPDATE_DATA_TIME is set to 0 through reflection, so every test starts
        // with it at zero whatever earlier tests did.
        Field throttle = DbUtil.class.getDeclaredField("UPDATE_DATA_TIME");
        throttle.setAccessible(true);
        throttle.set(null, 0L);
    }

    @After
    public void stopServer() {
        // Players are released and the static progressDialog is cleared, so a later test's
        // assertNull on progressDialog sees only its own state.
        GSYVideoManager.releaseAllVideos();
        YSVideoView.progressDialog = null;
        StandInServer.stop();
        ARouter.getInstance().destroy();
    }

    /** Navigates to the route as the app does and starts the activity it asked for. */
    protected static <A extends Activity> ActivityController<A> open(Class<A> type, String route, Bundle extras) {
        // Under Robolectric, navigation only records the start intent; started then builds the
        // activity from it.
        ARouter.getInstance().build(route).with(extras).navigation();
        return started(type);
    }

    /** Starts the activity the app asked for last. */
    protected static <A extends Activity> ActivityController<A> started(Class<A> type) {
        // The looper is idled first so that the start posted by navigation has been recorded.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // setup runs create, start, post-create and resume, and makes the activity visible.
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected static Bundle extras(String key, int value, Object... more) {
        Bundle bundle = new Bundle();
        bundle.putInt(key, value);
        // more holds key and value pairs, so extras("videoId", 8, "videoNumber", 1) puts both
        // ints; an odd count or a value that is not an Integer throws.
        for (int i = 0; i < more.length; i += 2) bundle.putInt((String) more[i], (Integer) more[i + 1]);
        return bundle;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets playback time pass on the main looper's clock. */
    protected static void play(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds; answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Allows up to 20 s of wall time, idling about every 10 ms; the condition is checked once
        // more afterwards, so a failure lists every request the server got.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out; server got " + StandInServer.requests(), condition.getAsBoolean());
    }

    /** The address the player (or its full-screen copy) was given. */
    protected static String url(GSYBaseVideoPlayer player) {
        try {
            Field field = GSYBaseVideoPlayer.class.getDeclaredField("mUrl");
            field.setAccessible(true);
            // Reads the private mUrl of getCurrentPlayer, so in full screen this is the copy's
            // address.
            return (String) field.get(player.getCurrentPlayer());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the player plays an address ending in the given path. */
    protected static void waitPlaying(GSYBaseVideoPlayer player, String path) {
        // String.valueOf turns a missing address into "null", so the check fails and keeps waiting
        // instead of throwing.
        waitFor(() -> player.getCurrentPlayer().getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING
                && String.valueOf(url(player)).endsWith(path));
    }

    /** Taps the row at position of a list, laying the list out first if it has not been. */
    protected static void clickItem(RecyclerView list, int position) {
        // A list that has not been laid out has no view holders; measuring it 1080 px wide and at
        // most 4000 px tall binds the rows that fit.
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
        }
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling after the tap lets the click's posted work run before the caller goes on.
        idle();
    }

    protected static RecyclerView list(View root) {
        // A depth-first search that returns the first RecyclerView found, or null if the tree has
        // none; it is used on popup and dialog content views.
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the server got a call of the API with each of the given query pairs ("id=1"). */
    protected static boolean requested(String call, String... pairs) {
        // Matches requests to /api.php/provide/<call>? whose query, split at &, contains every
        // pair exactly. "id=1&from=parse&ep=3" matches ("id=1", "ep=3") in any order, while
        // "id=11" does not match "id=1".
        return StandInServer.requests().stream().anyMatch(r -> r.startsWith("/api.php/provide/" + call + "?")
                && java.util.Arrays.asList(r.substring(r.indexOf('?') + 1).split("&")).containsAll(java.util.Arrays.asList(pairs)));
    }
}
