/*
 * Tests casting from VideoActivity to a TV through LelinkSourceSDK, whose setDevices and
 * getPlayedMedia let a test choose the devices found and read back what was cast.
 * tapCastOnEpisode2 registers one TV, plays episode 2 of video 5 and taps the cast icon, which
 * starts ProjectionActivity. The tests then pick the TV and check the URL cast last. The @After
 * hook clears the device list so it does not carry into other tests.
 */
package com.app.module_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.ui.projection.ProjectionActivity;
import com.app.module_video.ui.video.VideoActivity;
import com.app.module_video.widget.YSVideoView;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

public class ProjectionActivityTest extends VideoTestSupport {

    @After
    public void noDevices() {
        LelinkSourceSDK.setDevices(null);
    }

    private static String lastCast() {
        List<LelinkPlayerInfo> played = LelinkSourceSDK.getInstance().getPlayedMedia();
        // An empty string when nothing was cast, so endsWith checks inside waitFor stay false
        // instead of throwing.
        return played.isEmpty() ? "" : played.get(played.size() - 1).getUrl();
    }

    /** Plays episode 2 of video 5 with one TV to find, and taps the player's cast icon. */
    private void tapCastOnEpisode2() {
        LelinkSourceSDK.setDevices(Collections.singletonList(new LelinkServiceInfo("客厅电视", "10.0.0.5", LelinkSourceSDK.DEVICE_TYPES)));
        VideoActivity video = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 5, "videoNumber", 1)).get();
        YSVideoView player = video.findViewById(R.id.video_player_view);
        // Waits until episode 2's direct link is playing, so the cast starts from that episode.
        waitPlaying(player, "/media/v5-direct-2.m3u8");
        player.findViewById(R.id.video_projection_image).performClick();
    }

    @Test
    public void castsTheEpisodeToTheChosenTvThenTheParsedAddressOfAnotherSource() {
        tapCastOnEpisode2();
        ProjectionActivity activity = started(ProjectionActivity.class).get();
        idle();
        RecyclerView devices = activity.findViewById(R.id.projection_recycler_view);
        assertEquals(1, devices.getAdapter().getItemCount());
        // Tapping the only TV casts the playing link, v5-direct-2, and its name shows as linked.
        clickItem(devices, 0);
        waitFor(() -> lastCast().endsWith("/media/v5-direct-2.m3u8"));
        assertEquals("客厅电视", ((TextView) activity.findViewById(R.id.view_projection_link_text)).getText().toString());

        // Choosing source index 1 casts again, this time with the address vod_parse returns when
        // called with projection=1.
        clickItem(activity.findViewById(R.id.video_head_projection_recycler_view), 1);
        waitFor(() -> lastCast().endsWith("/media/v5-parse-2.m3u8"));
        assertTrue(requested("vod_parse", "id=5", "from=parse", "ep=2", "projection=1"));

        activity.findViewById(R.id.title_layout_right_image).performClick();
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The title's right icon opens the bundled help page at this asset URL.
        assertEquals("file:///android_asset/projection/projection.html", help.getStringExtra("url"));
    }

    @Test
    public void anEpisodeTheFirstSourceLacksIsCastFromTheNextSource() {
        tapCastOnEpisode2();
        idle();

        // the first source lists the first episode only
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The detail travels in the intent as a Serializable; trimming the first source to its
        // first episode and putting the bean back leaves episode 2 only in later sources.
        VideoDetailBean bean = (VideoDetailBean) intent.getSerializableExtra("videoBean");
        List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> episodes = bean.getPlayerInfo().get(0).getVideoInfo();
        episodes.subList(1, episodes.size()).clear();
        intent.putExtra("videoBean", bean);
        // Built from the edited intent rather than through started, so the screen sees the trimmed
        // detail.
        ProjectionActivity activity = Robolectric.buildActivity(ProjectionActivity.class, intent).setup().get();
        idle();
        clickItem(activity.findViewById(R.id.projection_recycler_view), 0);
        // Episode 2 is cast from the next source's parsed address, v5-parse-2.
        waitFor(() -> lastCast().endsWith("/media/v5-parse-2.m3u8"));
    }
}
