package com.app.common_sdk.utils.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.common_sdk.api.api.Api;
import com.app.nanguatv.common_sdk.R;
import com.app.standin.StandInServer;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppUpDataUtilsTest {

    @After
    public void stop() {
        StandInServer.stop();
    }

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
        String request = StandInServer.requests().get(0);
        assertTrue(request, request.contains("system_config") && request.contains("channel=official"));
    }

    @Test
    public void aNewerForcedVersionShowsItsTextWithoutCancel() throws Exception {
        JsonObject data = JsonParser.parseReader(new InputStreamReader(
                StandInServer.class.getResourceAsStream("standin-data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject config = data.getAsJsonObject("config");
        config.addProperty("version", "2");
        config.addProperty("content", "修复播放问题");
        config.addProperty("isForce", 1);
        Path file = Files.createTempFile("standin", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        Api.setCommonUrl(StandInServer.start(0, file));
        SPUtils.getInstance().put("imei", "device-1");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new AppUpDataUtils(activity).checkVersionUpdates(false);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("修复播放问题", ((TextView) dialog.findViewById(R.id.dialog_update_content_text)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.dailog_update_app_no).getVisibility());
    }
}
