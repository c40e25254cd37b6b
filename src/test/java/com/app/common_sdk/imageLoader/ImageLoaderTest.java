/*
 * Runs ImageLoader's Glide strategy under Robolectric in two cases: a rounded resource image
 * loaded into an ImageView, and frame extraction from a video segment served by StandInServer.
 * ShadowFrameTimes replaces MediaMetadataRetriever for the second test and records every frame
 * time requested, so the test can check which seconds were preloaded and which one was previewed.
 * Glide works asynchronously, so the tests alternate idling the main looper with short sleeps
 * until a condition holds or a bound runs out.
 */
package com.app.common_sdk.imageLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.common_sdk.imageLoader.glide.GlideLoadListener;
import com.app.nanguatv.common_sdk.R;
import com.app.standin.StandInServer;
import com.bumptech.glide.load.engine.GlideException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    /** Keeps the frame times (microseconds) asked of a video. */
    @Implements(MediaMetadataRetriever.class)
    public static class ShadowFrameTimes extends ShadowMediaMetadataRetriever {
        /**
         * Static because Robolectric creates a shadow per retriever, and concurrent because Glide
         * asks for frames from its worker threads while the test reads the set.
         */
        static final Set<Long> asked = new ConcurrentSkipListSet<>();

        @Implementation
        @Override
        protected Bitmap getFrameAtTime(long timeUs, int option) {
            asked.add(timeUs);
            // The call still goes to the base shadow, so decoding behaves as it otherwise would
            // and only the time is recorded.
            return super.getFrameAtTime(timeUs, option);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait is bounded at 200 × 50 ms, about 10 s, and returns quietly on timeout, leaving
        // the assertion that follows to report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    @Test
    public void aRoundedImageIsLoadedIntoItsView() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView imageView = new ImageView(activity);
        // The 40 × 40 size lets Glide resolve a target size for the view, which it waits for
        // before loading.
        activity.setContentView(imageView, new ViewGroup.LayoutParams(40, 40));
        ImageLoader.getInstance().getImageLoaderStrategy().loadRoundImage(activity, R.mipmap.icon_share_bg, 6, imageView);
        // This loop is bounded at 100 × 50 ms, about 5 s.
        for (int i = 0; i < 100 && imageView.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(imageView.getDrawable());
    }

    @Test
    @Config(shadows = ShadowFrameTimes.class)
    public void videoFramesArePreloadedAndPreviewedAtTheirSecond() throws Exception {
        String url = StandInServer.start(0) + "/media/v1-direct-1/0.ts";
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The segment is no image, so Glide hands it to the video decoder.
            ShadowBitmapFactory.setAllowInvalidImageData(false);
            ShadowFrameTimes.asked.clear();

            // A 300 s video: ten frames over its first tenth, 3 s apart.
            ImageLoader.getInstance().getImageLoaderStrategy().startDownFrame(activity, url, 300);
            // The loop waits for ten distinct times, since the set drops a repeated request.
            waitFor(() -> ShadowFrameTimes.asked.size() >= 10);
            Set<Long> expected = new TreeSet<>();
            // Frame times are in microseconds: 3 s is 3,000,000 and 30 s is 30,000,000, giving the
            // ten values 3, 6, … 30 s.
            for (long s = 3; s <= 30; s += 3) expected.add(s * 1_000_000L);
            assertEquals(expected, ShadowFrameTimes.asked);

            // The preview reads the video the preloads cached, at its own second.
            ShadowFrameTimes.asked.clear();
            ImageView imageView = new ImageView(activity);
            List<String> outcome = new ArrayList<>();
            ImageLoader.getInstance().getImageLoaderStrategy().showPreView(activity, url, imageView, 30, new GlideLoadListener() {
                @Override public void onLoadFailed(GlideException e) { outcome.add("failed"); }
                @Override public void onResourceReady(Drawable resource) { outcome.add("ready"); }
            });
            // Either callback ends the wait. Only the requested frame time is asserted, not
            // whether the preview succeeded.
            waitFor(() -> !outcome.isEmpty());
            // The preview second 30 is requested as 30,000,000 µs.
            assertTrue(ShadowFrameTimes.asked.contains(30_000_000L));
        } finally {
            // The server is stopped even when an assertion above fails.
            StandInServer.stop();
        }
    }
}
