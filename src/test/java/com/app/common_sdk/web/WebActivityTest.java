/*
 * Checks WebActivity when it is started with a url extra. The WebView loads exactly that URL,
 * mixed content is refused, and the title's left image finishes the screen. A download link that
 * no app can open produces a toast while the page stays open.
 */
package com.app.common_sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.app.nanguatv.common_sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensThePageGivenByItsIntentAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/arthtml/1/");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.web_view);
        // The URL is read back from the WebView's shadow, which records the load request.
        assertEquals("http://127.0.0.1:1/arthtml/1/", shadowOf(webView).getLastLoadedUrl());
        // An https page may not pull scripts or frames over plain http.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());

        activity.findViewById(R.id.title_layout_left_image).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aDownloadNoAppCanOpenLeavesThePageWithAMessage() {
        // With activity checking on, Robolectric makes startActivity fail when no activity
        // resolves the intent, which is the case of a device with no app for the download.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/arthtml/1/");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        // The arguments follow DownloadListener.onDownloadStart: URL, user agent, content
        // disposition, MIME type and a length of 32768 bytes. Since no handler exists for the APK
        // type, the activity has to catch the failure itself.
        activity.onDownloadStart("http://127.0.0.1:1/app/a.apk", "ua", "", "application/vnd.android.package-archive", 32768);
        assertEquals("无法打开相应的应用程序", ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString());
        // The failure leaves the screen open rather than finishing it.
        assertFalse(activity.isFinishing());
    }
}
