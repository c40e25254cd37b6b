package com.app.common_sdk.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.app.nanguatv.common_sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensThePageGivenByItsIntentAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://127.0.0.1:1/arthtml/1/");
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, intent).setup();
        WebActivity activity = controller.get();

        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1:1/arthtml/1/", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.title_layout_left_image).performClick();
        assertTrue(activity.isFinishing());
    }
}
