/*
 * Checks the version check against StandInServer, whose base URL Api is pointed at. When the
 * server holds the same version, the check shows a toast, and its request carries the
 * system_config call and the official channel. When the server holds a newer version but the
 * screen is gone before the answer arrives, no dialog opens. The answers come back on the main
 * looper, so waitFor alternates between draining it and sleeping in real time.
 */
package com.app.common_sdk.utils.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.app.common_sdk.api.api.Api;
import com.app.standin.StandInData;
import com.app.standin.StandInServer;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppUpDataUtilsTest {

    @After
    public void stop() {
        StandInServer.stop();
    }

    /**
     * Polls for up to 100 rounds of 50 ms, about 5 seconds, and runs the queued main-looper work
     * each round. On timeout it returns quietly and leaves the outcome to the caller's assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void sameVersionOnTheServerSaysNoNewVersion() throws Exception {
        Api.setCommonUrl(StandInServer.start(0));
        // Robolectric has no ANDROID_ID: the device id a phone would have is stored beforehand.
        SPUtils.getInstance().put("imei", "device-1");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppUpDataUtils(activity).checkVersionUpdates(true);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // utilcode's ToastUtils shows its text in a view of its own.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("暂无最新版本", toast.getText().toString());
        // The first recorded request is the version query. The request string is passed as the
        // failure message, so a mismatch shows what was sent.
        String request = StandInServer.requests().get(0);
        assertTrue(request, request.contains("system_config") && request.contains("channel=official"));
    }

    @Test
    public void aNewerVersionAnsweredAfterTheScreenClosedShowsNoDialog() throws Exception {
        JsonObject data = StandInData.read();
        // Raising the served config version to 2 makes the server answer with a newer version than
        // the app's.
        data.getAsJsonObject("config").addProperty("version", "2");
        Api.setCommonUrl(StandInData.serve(0, data));
        SPUtils.getInstance().put("imei", "device-1");
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        AppUpDataUtils check = new AppUpDataUtils(screen.get()).checkVersionUpdates(false);
        // The screen closes before the answer is in.
        check.onDestroy();
        screen.pause().stop().destroy();
        // No dialog should appear, so this wait always runs its full 5 seconds. That gives a late
        // answer time to try to show a dialog before the null check.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
