/*
 * Runs ProjectionUtil's browse, connect and disconnect against LelinkSourceSDK, whose visible
 * devices the test sets through setDevices. The listener appends each callback to events, so a
 * sequence of callbacks compares as one list. After each test the device list is cleared so one
 * test's device cannot reach the next. Results are posted to the main looper, so every call is
 * followed by an idle.
 */
package com.app.common_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ProjectionUtilTest {
    private final List<String> events = new ArrayList<>();

    private final ProjectionUtil.ProjectionListener listener = new ProjectionUtil.ProjectionListener() {
        @Override public void onLoading() { events.add("loading"); }
        @Override public void onStart() { events.add("start"); }
        @Override public void onPause() { events.add("pause"); }
        @Override public void onCompletion() { events.add("completion"); }
        @Override public void onStop() { events.add("stop"); }
        // Only the message is recorded, so the offline case is compared by its text.
        @Override public void onDisconnect(LelinkServiceInfo info, int type, int code, String msg) { events.add(msg); }
    };

    @After
    public void noDevices() {
        LelinkSourceSDK.setDevices(null);
    }

    @Test
    public void browseFindsTheDevicesThenALocalFileIsSentWithItsHeaders() {
        LelinkServiceInfo tv = new LelinkServiceInfo("Living room", "10.0.0.5", LelinkSourceSDK.DEVICE_TYPES);
        LelinkSourceSDK.setDevices(Collections.singletonList(tv));
        List<LelinkServiceInfo> found = new ArrayList<>();
        // A one-element array lets the lambda write back the result code.
        int[] code = {0};
        ProjectionUtil.getInstance().startBrowse((c, list) -> { code[0] = c; found.addAll(list); });
        shadowOf(Looper.getMainLooper()).idle();
        // With a device present, browsing reports code 1 and hands over exactly that device.
        assertEquals(1, code[0]);
        assertEquals(Collections.singletonList(tv), found);

        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Referer", "x");
        ProjectionUtil.getInstance().connect(tv, "file:///sdcard/a.mp4", headers, 0, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Connecting reports loading and then start, with nothing in between.
        assertEquals(List.of("loading", "start"), events);
        List<LelinkPlayerInfo> played = LelinkSourceSDK.getInstance().getPlayedMedia();
        LelinkPlayerInfo sent = played.get(played.size() - 1);
        // The file address is sent as a local path with its scheme removed, and no URL is set.
        assertEquals("/sdcard/a.mp4", sent.getLocalPath());
        assertNull(sent.getUrl());
        // Each header is written as name, " :", value, then " \n".
        assertEquals("Referer :x \n", sent.getHeader());
        assertEquals(102, sent.getType());
        // The connected list holds the device just used.
        assertEquals(Collections.singletonList(tv), ProjectionUtil.getInstance().getConnectInfo());

        ProjectionUtil.getInstance().disconnect(tv);
        shadowOf(Looper.getMainLooper()).idle();
        // Disconnecting adds stop as the third event.
        assertEquals("stop", events.get(2));
    }

    @Test
    public void noDeviceIsATimeoutAndAnUnknownDeviceIsOffline() {
        int[] code = {0};
        ProjectionUtil.getInstance().startBrowse((c, list) -> code[0] = c);
        shadowOf(Looper.getMainLooper()).idle();
        // With no devices, browsing reports code 3 instead of 1.
        assertEquals(3, code[0]);

        // This device is not in the SDK's list, and the headers are null.
        ProjectionUtil.getInstance().connect(new LelinkServiceInfo("Gone", "10.0.0.9", "Lelink"), "http://h/v.m3u8", null, 0, listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The only callback is onDisconnect, whose message is the device name followed by a fixed
        // suffix, with no loading event before it.
        assertEquals(List.of("Gone设备不在线"), events);
    }
}
