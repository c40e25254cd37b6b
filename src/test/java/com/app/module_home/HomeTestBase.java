/*
 * Shared Robolectric base for module_home tests, each run under HomeApplication. Before every test
 * StandInServer is started on a free port and its URL becomes the Api common URL; after it the
 * server is stopped and ARouter is reset. Subclasses open screens through ARouter routes, with
 * open for activities and show for fragments. They then call waitFor to pump the main looper until
 * answers from other threads reach the views, and read back hidden state through nextStarted,
 * toast and noMoreData. serveLongClass swaps the common URL to a new server, so call it before
 * opening the screen that should see the extra videos.
 */
package com.app.module_home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.api.api.Api;
import com.app.module_home.application.HomeApplication;
import com.app.standin.StandInData;
import com.app.standin.StandInServer;
import com.google.gson.JsonArray;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs module_home under its own application against the stand-in server started on a free port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public abstract class HomeTestBase {

    @Before
    public void startServer() throws Exception {
        // The device's id, which every request carries.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-1");
        // Port 0 lets StandInServer.start pick a free port, and the URL it returns becomes the
        // base of every Api request the app makes in this test.
        Api.setCommonUrl(StandInServer.start(0));
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        // ARouter keeps the first test's application; the next test's application inits it anew.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Restarts the server on a copy of its data with 30 more videos of class 1 named "长片N". */
    protected static void serveLongClass() throws Exception {
        JsonObject data = StandInData.read();
        JsonArray videos = data.getAsJsonArray("videos");
        for (int i = 100; i < 130; i++) {
            // deepCopy makes each copy independent of videos[0], so setting id, name and hits
            // changes only the copy; every other field, its class included, comes from the first
            // video.
            JsonObject v = videos.get(0).deepCopy().getAsJsonObject();
            v.addProperty("id", i);
            v.addProperty("name", "长片" + i);
            // Hits fall as the id rises, from 10000 - 100 = 9900 down to 10000 - 129 = 9871, so
            // ordering by hits, highest first, keeps the copies in id order.
            v.addProperty("hits", 10000 - i);
            videos.add(v);
        }
        // serve(0, data) starts a server on a free port with the edited data, and the common URL
        // points at it from here on.
        Api.setCommonUrl(StandInData.serve(0, data));
    }

    /** Runs the main looper until the condition holds; server answers arrive from other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds, each advancing the looper 20 ms and sleeping 10 ms of real time so
        // background threads can answer; that is about 3 seconds of wall time before giving up.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checks once more after the loop so a timeout fails here, not later in an assertion on a
        // half-loaded screen.
        assertTrue(condition.getAsBoolean());
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        // Idles first so a startActivity posted to the main looper has run; getNextStartedActivity
        // removes the intent it returns, so each call yields the next one.
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity the app asked for in its intent. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A start(Intent intent) throws Exception {
        // Loads the class the intent's component names and runs it through setup to a resumed,
        // visible activity that keeps the intent's extras.
        Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts a route's screen the way the app does: ARouter navigation, then the started intent. */
    protected static <A extends Activity> A open(String path, Bundle extras) throws Exception {
        // Robolectric only records the intent that navigation() starts, so nextStarted takes it
        // back and start builds the real activity from it.
        ARouter.getInstance().build(path).with(extras).navigation();
        return start(nextStarted());
    }

    /** Gets a fragment by its route and shows it in a host activity. */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F show(String path, Bundle args) {
        // For a fragment route, navigation() returns a new fragment with the bundle as its
        // arguments; commitNow attaches it at once, so its view exists on return.
        F fragment = (F) ARouter.getInstance().build(path).with(args).navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** Text of the latest toast (the app's ToastUtils puts it in a view of its own). */
    protected static String toast() {
        shadowOf(getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // Yields null when no toast has shown, when the toast has no view, or when its view has no
        // android.R.id.message.
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return text == null ? null : text.getText().toString();
    }

    /** Whether the list said it has no more pages (SmartRefreshLayout keeps it in a field). */
    protected static boolean noMoreData(SmartRefreshLayout layout) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        // Reads the private field by reflection, so a renamed field makes this throw
        // NoSuchFieldException.
        field.setAccessible(true);
        return field.getBoolean(layout);
    }

    protected static Bundle bundle(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idles after the click so work the listener posts to the main looper runs before the
        // caller checks the screen.
        shadowOf(getMainLooper()).idle();
    }
}
