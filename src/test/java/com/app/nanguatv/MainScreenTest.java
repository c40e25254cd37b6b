/*
 * Robolectric tests of the splash screen, the main screen and their dialogs, with StandInServer as
 * the API. Each test begins with cleared preferences, a device id, ARouter pointed at the current
 * application and the server on a free port. The app's requests run on other threads, so waitFor
 * polls suppliers such as shown and nextScreen while moving the main looper's clock. Some tests
 * change the served data through StandInData, a static presenter field or Aria's download
 * settings, and stopServer resets what outlives a test.
 */
package com.app.nanguatv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.utils.updata.AppUpdateDialog;
import com.app.module_video.ui.video.VideoActivity;
import com.app.nanguatv.advertisement.AdvertisementViewActivity;
import com.app.nanguatv.main.MainActivity;
import com.app.nanguatv.main.dialog.NoticeDialog;
import com.app.nanguatv.power.BackDialog;
import com.app.nanguatv.power.PowerDialog;
import com.app.nanguatv.splash.SplashActivity;
import com.app.nanguatv.splash.bean.SplashAdvertBean;
import com.app.nanguatv.splash.dialog.NetworkTipDialog;
import com.app.nanguatv.splash.presenter.SplashPresenter;
import com.app.nanguatv.utils.BackAdUtil;
import com.app.nanguatv.widget.ScrollViewPager;
import com.app.standin.StandInData;
import com.app.standin.StandInServer;
import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

/** Start-up and the main screen against the in-process stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void startServer() throws Exception {
        SPUtils.getInstance().clear(); // its cache outlives a test's preferences
        // The device id and router are set before the server starts and before any screen is
        // built.
        deviceId();
        routerOnThisApp();
        String base = StandInServer.start(0);
        // All three forms of the API address point at the server, the gray one included.
        Api.COMMON_URL = base;
        Api.COMMON_URL_GRAY = base;
        Api.setCommonUrl(base);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        // The values set back are the ones the update tests change: max speed 8 and a retry count
        // of 0.
        Aria.get(RuntimeEnvironment.getApplication()).getDownloadConfig().setMaxSpeed(0).setReTryNum(10); // Aria's settings outlive a test
    }

    /** Runs the main looper (its clock too) until the answer is there, as the app's own requests come back. */
    static <T> T waitFor(Supplier<T> answer) {
        // Up to 400 rounds, each advancing looper time 50 ms and sleeping 20 ms, which gives 20 s
        // of looper time and at least 8 s of wall time. Null and Boolean.FALSE mean not yet, and
        // anything else is returned, so waitFor(none::isFinishing) yields Boolean.TRUE and a
        // dialog supplier yields the dialog.
        for (int i = 0; i < 400; i++) {
            T value = answer.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing came");
    }

    /** The device's id, which Robolectric's settings lack (the app sends it with every request). */
    static void deviceId() {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-1");
    }

    /** ARouter starts screens from the application it was first initialised with: that of an earlier test. */
    static void routerOnThisApp() throws Exception {
        // Only the static mContext of ARouter's internal _ARouter class is replaced; ARouter is
        // not initialised again.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** The user allows what the activity asked for. */
    static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Grants the requested permissions in the shadow, then reports them granted: new int[n] is
        // all zeros, and 0 is PackageManager.PERMISSION_GRANTED. The activity must have asked for
        // permissions first, or request is null.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** The next screen the app started (the permission request is none). */
    static Intent nextScreen() {
        Intent next;
        do {
            // Each call consumes intents from Robolectric's queue, dropping those without a
            // component, and returns null once the queue is empty.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);
        return next;
    }

    static <D extends Dialog> D shown(Class<D> type) {
        // Returns the first dialog of the type that is still showing, or null, so that waitFor
        // keeps polling until one appears.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        return null;
    }

    @Test
    public void agreeingReportsTheDeviceAndGoesOnToTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Agreeing stores isFirst as true; the cancel test below shows it stays false otherwise.
        assertTrue(SPUtils.getInstance().getBoolean("isFirst"));
        allowPermissions(splash);

        Intent next = waitFor(MainScreenTest::nextScreen);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        String requests = String.join(" ", StandInServer.requests());
        // The request log is joined so that a single contains check covers every request: the
        // device report and the launchAd advert lookup.
        assertTrue(requests, requests.contains("report_device") && requests.contains("flag=launchAd"));
    }

    @Test
    public void cancellingTheConsentClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("isFirst"));
    }

    @Test
    public void tabsSwitchPagesAndColourTheChosenOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScrollViewPager pager = main.findViewById(R.id.main_view_pager);
        int chosen = ContextCompat.getColor(main, R.color.color_8C6AC1);

        // Pages are 0 home, 1 find and 2 my; the chosen tab's text takes color_8C6AC1 and its
        // image is selected while the others are not.
        main.findViewById(R.id.main_find_layout).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(chosen, ((TextView) main.findViewById(R.id.main_find_text)).getCurrentTextColor());
        assertTrue(main.findViewById(R.id.main_find_image).isSelected());
        assertFalse(main.findViewById(R.id.main_home_image).isSelected());

        main.findViewById(R.id.main_my_layout).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.main_my_image).isSelected());

        main.findViewById(R.id.main_home_layout).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(chosen, ((TextView) main.findViewById(R.id.main_home_text)).getCurrentTextColor());
    }

    @Test
    public void deepLinkTypesOpenTheirPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ScrollViewPager pager = controller.get().findViewById(R.id.main_view_pager);
        // Each pair is {type, expected page}: type 1 leads to page 0 and types 2 to 5 to page 1.
        // Placing type 1 between the others shows the page moving back and forth with each new
        // intent.
        for (int[] typeAndPage : new int[][]{{3, 1}, {1, 0}, {4, 1}, {5, 1}, {2, 1}}) {
            controller.newIntent(new Intent().putExtra("type", typeAndPage[0]).putExtra("id", 1));
            assertEquals("type " + typeAndPage[0], typeAndPage[1], pager.getCurrentItem());
        }
    }

    @Test
    public void theServerNoticeShowsOnceAsItsVersion() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The notice comes from the server's answer on another thread, hence the wait.
        NoticeDialog notice = waitFor(() -> shown(NoticeDialog.class));
        String text = ((TextView) notice.findViewById(R.id.dialog_notice_content_text)).getText().toString();
        assertTrue(text, text.startsWith("欢迎使用"));
        // Showing the notice stores its version, "1", under noticeVersion.
        assertEquals("1", SPUtils.getInstance().getString("noticeVersion"));
        notice.findViewById(R.id.dialog_notice_now_text).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void powerBroadcastsShowThePowerDialogWithTheirType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[][] broadcasts = {{Intent.ACTION_POWER_CONNECTED, "充电器已连接"}, {Intent.ACTION_POWER_DISCONNECTED, "充电器已断开"},
                {Intent.ACTION_BATTERY_OKAY, "电量充满"}, {Intent.ACTION_BATTERY_LOW, "电量低，请充电"}};
        for (String[] broadcast : broadcasts) {
            // Each broadcast goes to the running activity; its dialog is committed before the next
            // broadcast, and the title must match the broadcast's type.
            main.sendBroadcast(new Intent(broadcast[0]));
            PowerDialog dialog = waitFor(() -> shown(PowerDialog.class));
            assertEquals(broadcast[1], ((TextView) dialog.findViewById(R.id.dialog_power_title)).getText().toString());
            dialog.findViewById(R.id.dialog_power_commit).performClick();
        }
    }

    @Test
    public void backAsksFirstAndConfirmingExits() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        // The first back only asks, and the activity finishes only after the dialog's commit.
        BackDialog dialog = shown(BackDialog.class);
        assertFalse(main.isFinishing());
        dialog.findViewById(R.id.dialog_back_commit_text).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theAdScreenShowsAnImageAdvertUntilTappedAndClosesWithoutOne() {
        // SplashPresenter.data is a static field, set directly so the ad screen has an image
        // advert without a server answer.
        SplashPresenter.data = new Gson().fromJson("{\"type\":1,\"code\":\"\",\"data\":{\"title\":\"t\","
                + "\"img\":\"http://127.0.0.1:1/img/a.png\",\"url\":\"http://127.0.0.1:1/ad\"}}", SplashAdvertBean.class);
        AdvertisementViewActivity ad = Robolectric.buildActivity(AdvertisementViewActivity.class).setup().get();
        ViewGroup layout = ad.findViewById(R.id.advertisement_ad_layout);
        assertFalse(ad.isFinishing());
        // Tapping the advert's view starts a screen carrying the advert's url and finishes the ad
        // screen.
        layout.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:1/ad", nextScreen().getStringExtra("url"));
        assertTrue(ad.isFinishing());

        SplashPresenter.data = null; // the server has no launch advert
        AdvertisementViewActivity none = Robolectric.buildActivity(AdvertisementViewActivity.class).setup().get();
        // Without advert data the screen closes itself, possibly through posted work, hence
        // waitFor.
        waitFor(none::isFinishing);
    }

    @Test
    public void theAdScreenOpensOnAReturnAfterFiveMinutesButNotSoonerNorOverTheVideo() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first return after setup opens the ad screen, since no advert time is stored yet; an
        // immediate second return does not.
        main.pause().stop().restart().resume(); // no advert shown before
        assertEquals(AdvertisementViewActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.pause().stop().restart().resume();
        assertNull(nextScreen());
        fiveMinutesPass();
        main.pause().stop().restart().resume();
        assertEquals(AdvertisementViewActivity.class.getName(), nextScreen().getComponent().getClassName());

        // With VideoActivity open and both screens stopped, an interval passing and the video
        // screen restarting start no advert.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("videoId", 1)).setup();
        main.pause().stop();
        video.pause().stop();
        fiveMinutesPass();
        video.restart();
        assertNull(nextScreen());
    }

    /** The clock moves on five minutes: the advert's last showing lies that much further back. */
    private static void fiveMinutesPass() {
        // The stored time t becomes t minus ADVERTISEMENT_INTERVAL_TIME, so the elapsed time looks
        // one interval longer without moving any clock.
        SPUtils.getInstance().put("sp_ad_time", SPUtils.getInstance().getLong("sp_ad_time") - BackAdUtil.ADVERTISEMENT_INTERVAL_TIME);
    }

    @Test
    public void aNewerForcedVersionIsDownloadedWithoutCancelAndAForeignFileIsNotInstalled() throws Exception {
        // The update package is served by the same server, on the port of the common URL set in
        // startServer.
        int port = new URL(Api.getCommonUrl()).getPort();
        String downUrl = "http://127.0.0.1:" + port + "/app/update.apk";
        JsonObject data = StandInData.read();
        JsonObject config = data.getAsJsonObject("config");
        config.addProperty("version", "2");
        config.addProperty("content", "修复播放问题");
        config.addProperty("isForce", 1);
        config.addProperty("downUrl", downUrl);
        // The changed config is served on that same port, so the addresses already in Api still
        // reach it; version 2 with isForce 1 makes a newer forced update.
        StandInData.serve(port, data);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000); // free space, which Aria checks
        Aria.get(RuntimeEnvironment.getApplication()).getDownloadConfig().setMaxSpeed(8); // a slow line: the download shows progress

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppUpdateDialog update = waitFor(() -> shown(AppUpdateDialog.class));
        assertEquals("修复播放问题", ((TextView) update.findViewById(R.id.dialog_update_content_text)).getText().toString());
        // A forced update hides the no button, leaving only yes.
        assertEquals(View.GONE, update.findViewById(R.id.dailog_update_app_no).getVisibility());
        update.findViewById(R.id.dailog_update_app_yes).performClick();

        // Waits for the progress dialog whose title has turned to "下载完成", which marks the finished
        // download.
        ProgressDialog progress = waitFor(() -> {
            ProgressDialog shown = shown(ProgressDialog.class);
            return shown != null && "下载完成".equals(String.valueOf(shadowOf(shown).getTitle())) ? shown : null;
        });
        // The file lies under external storage at app/<app_name>.apk and must match the served
        // bytes exactly.
        File apk = new File(Environment.getExternalStorageDirectory(), "app/" + main.getString(R.string.app_name) + ".apk");
        try (InputStream served = new URL(downUrl).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        assertEquals(100, progress.getProgress());
        Button install = progress.getButton(ProgressDialog.BUTTON_NEGATIVE);
        assertTrue(install.isShown());
        assertEquals("安装", install.getText().toString());
        install.performClick();
        // Drains every started intent; none may be ACTION_VIEW, so tapping install opened no
        // package.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    @Test
    public void anUpdateDownloadBrokenOffMidwayClosesItsProgress() throws Exception {
        // The package's server sends a quarter of it on each call; once the download shows, each call is cut there.
        CountDownLatch cut = new CountDownLatch(1);
        // A raw socket server on the loopback address with a free port; each call is answered on
        // its own thread.
        ServerSocket line = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try {
                while (true) {
                    Socket call = line.accept();
                    new Thread(() -> {
                        try (Socket answer = call) {
                            // The 206 header claims 32768 bytes, of which only 8192 follow before
                            // the thread waits on the latch.
                            answer.getOutputStream().write(("HTTP/1.1 206 Partial Content\r\nContent-Type: application/vnd.android.package-archive\r\n"
                                    + "Content-Range: bytes 0-32767/32768\r\nContent-Length: 32768\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                            answer.getOutputStream().write(new byte[8192]);
                            cut.await();
                            // Linger on with a zero timeout makes closing the socket send a reset,
                            // so the client sees a broken connection rather than a clean end.
                            answer.setSoLinger(true, 0);
                        } catch (Exception gone) {
                            // the call is over
                        }
                    }).start();
                }
            } catch (IOException closed) {
                // the server is stopped
            }
        }).start();
        JsonObject data = StandInData.read();
        data.getAsJsonObject("config").addProperty("version", "2");
        data.getAsJsonObject("config").addProperty("downUrl", "http://127.0.0.1:" + line.getLocalPort() + "/app/update.apk");
        // The config points downUrl at this socket server and is served on the common URL's port.
        StandInData.serve(new URL(Api.getCommonUrl()).getPort(), data);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);

        Aria.get(RuntimeEnvironment.getApplication()).getDownloadConfig().setReTryNum(0); // fails at the first cut, not after ten tries 2 s apart
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> shown(AppUpdateDialog.class)).findViewById(R.id.dailog_update_app_yes).performClick();
        waitFor(() -> shown(ProgressDialog.class));
        // Releasing the latch cuts every waiting call; later calls are not held, since the count
        // is already zero.
        cut.countDown();
        try {
            waitFor(() -> shown(ProgressDialog.class) == null);
        } finally {
            // The socket server is closed whether or not the progress dialog went away.
            line.close();
        }
    }

    @Test
    public void theNetworkTipReloadsThroughItsListener() {
        // A one-element array, so the lambda can set it.
        boolean[] reloaded = {false};
        NetworkTipDialog tip = new NetworkTipDialog(Robolectric.buildActivity(Activity.class).setup().get());
        tip.setOnClickListener(v -> reloaded[0] = true);
        tip.show();
        tip.findViewById(R.id.dialog_network_tip_reload).performClick();
        assertTrue(reloaded[0]);
        // Reload both calls the listener and dismisses the tip.
        assertFalse(tip.isShowing());
    }
}
