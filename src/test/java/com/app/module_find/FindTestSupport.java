/*
 * Sets up each find-screen test. It edits a fresh copy of the StandInServer data so there are more
 * videos and topics, serves it, and points the app's Api base URL at it. It also hands ARouter
 * this test's application and stores a device id. The static helpers then host a routed fragment
 * in a fresh activity, and run the paused main looper with idle() or poll it with await() until
 * background answers land. Finally they read back row texts, the query of each recorded server
 * request, or the first view showing a text. stopServer() ends each test.
 */
package com.app.module_find;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.api.api.Api;
import com.app.standin.StandInData;
import com.app.standin.StandInServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Starts the stand-in server on a free port with its own data plus enough videos in class 2 and
 * topics to fill a second page, points the app at it, and hosts the find screens.
 */
public abstract class FindTestSupport {

    @Before
    public void startServer() throws Exception {
        JsonObject data = StandInData.read();
        JsonArray videos = data.getAsJsonArray("videos");
        // Each added video is a deep copy of the seventh entry, so it keeps every field of that
        // entry except the three overwritten below.
        JsonObject panda = videos.get(6).getAsJsonObject();
        JsonArray topics = data.getAsJsonArray("topics");
        JsonObject topic = topics.get(0).getAsJsonObject();
        // For i = 1..20 the loop adds ten videos with ids 101..110, name suffixes 2..11 and
        // hits_month 49 down to 40, and twenty topics with ids 101..120 and name suffixes 1..20.
        for (int i = 1; i <= 20; i++) {
            if (i <= 10) {
                JsonObject v = panda.deepCopy();
                v.addProperty("id", 100 + i);
                v.addProperty("name", "熊猫小队" + (i + 1));
                v.addProperty("hits_month", 50 - i);
                videos.add(v);
            }
            JsonObject t = topic.deepCopy();
            t.addProperty("id", 100 + i);
            t.addProperty("name", "专题" + i);
            topics.add(t);
        }
        // Port 0 lets serve pick the port, and the URL it returns becomes the app's common base,
        // so every Api call in the test goes to this server.
        Api.setCommonUrl(StandInData.serve(0, data));
        // ARouter starts activities from the context of the first init in this JVM; give it this test's application
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, so it is set with a null target; every ARouter navigation after
        // this runs against the current test's application.
        context.set(null, RuntimeEnvironment.getApplication());
        // a device has an id; the app sends it as imei
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "find-test");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F show(String route, Bundle args) {
        // The cast is unchecked: the caller's declared type must match what the route builds, or a
        // ClassCastException surfaces at the caller's assignment.
        F fragment = (F) ARouter.getInstance().build(route).with(args).navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so getView() is usable as
        // soon as show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    static void idle() {
        // Runs only main-looper tasks due within the next 50 ms of Robolectric's clock, advancing
        // that clock; real-time work on other threads is not waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    static void await(BooleanSupplier condition) {
        // The 10-second limit is wall-clock time, because answers come from the server on real
        // threads while the looper clock only moves through idle().
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting; server got " + StandInServer.requests());
            idle();
            try {
                // The real sleep gives network threads time to post their results before the next
                // idle() runs them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle() after the condition holds runs any follow-up tasks the same answer
        // queued.
        idle();
    }

    /** The texts of the given TextView in each laid-out row, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Child views are only the attached rows, so rows that are not laid out are missing from
        // the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    /** The query of each request the server got for a call, oldest first. */
    static List<Map<String, String>> requests(String call) {
        List<Map<String, String>> found = new ArrayList<>();
        for (String request : StandInServer.requests()) {
            if (!request.startsWith("/api.php/provide/" + call + "?")) continue;
            Map<String, String> query = new LinkedHashMap<>();
            // For example "/api.php/provide/x?wd=a%20b&page=2" yields wd="a b", page="2". A pair
            // with no '=' maps to "", and a repeated key keeps its first position but its last
            // value.
            for (String pair : request.substring(request.indexOf('?') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    query.put(kv[0], java.net.URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
            found.add(query);
        }
        return found;
    }

    /** The first view under root (itself included) that is a TextView showing text. */
    static View withText(View root, String text) {
        // contentEquals compares characters only, so a styled text still matches its plain string;
        // the search is depth-first in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
