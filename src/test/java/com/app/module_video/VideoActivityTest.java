package com.app.module_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.widget.ShareDialog;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.ui.video.adapter.VideoContentAdapter;
import com.app.module_video.widget.bean.MyVideoModel;
import com.app.standin.StandInData;
import com.app.standin.StandInServer;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.app.module_video.ui.video.VideoActivity;
import com.app.module_video.widget.YSVideoView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;

public class VideoActivityTest extends VideoTestSupport {

    /** A view of the detail header (the player has views with the same ids). */
    static <V extends View> V head(VideoActivity activity, int id) {
        return activity.findViewById(R.id.ll_video_into).findViewById(id);
    }

    @Test
    public void detailPlaysTheEpisodeThenTheChosenOneThenItsParsedAddress() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 1)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v1-direct-1.m3u8");
        assertTrue(requested("hits_update", "id=1"));
        assertEquals("星河长歌", ((TextView) activity.findViewById(R.id.video_head_title_text)).getText().toString());
        assertEquals("影片来源：线路一", ((TextView) head(activity, R.id.video_play_source)).getText().toString());
        assertEquals("全6集", ((TextView) activity.findViewById(R.id.video_head_select_more_text)).getText().toString());

        clickItem(activity.findViewById(R.id.video_head_select_recycler_view), 2);
        waitPlaying(player, "/media/v1-direct-3.m3u8");
        assertEquals("3", DbUtil.getWatchHistoryData(1).get(0).getVideoNumber());

        head(activity, R.id.video_play_source).performClick();
        clickItem(list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), 1);
        waitPlaying(player, "/media/v1-parse-3.m3u8");
        assertTrue(requested("vod_parse", "id=1", "from=parse", "ep=3"));
        assertEquals("影片来源：线路二", ((TextView) head(activity, R.id.video_play_source)).getText().toString());
    }

    @Test
    public void theProgressIsKeptInHistoryAndReopeningResumesIt() {
        ActivityController<VideoActivity> first = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 2));
        YSVideoView player = first.get().findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v2-direct-1.m3u8");
        play(1500);
        long saved = DbUtil.getVideoPlayTime(2, 0);
        assertTrue(saved >= 1000);
        assertEquals(String.valueOf(saved), DbUtil.getWatchHistoryData(2).get(0).getSeeTime());
        first.pause().stop().destroy();

        VideoActivity again = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 2)).get();
        YSVideoView resumed = again.findViewById(R.id.video_player_view);
        waitPlaying(resumed, "/media/v2-direct-1.m3u8");
        assertTrue(resumed.getCurrentPositionWhenPlaying() >= saved);
    }

    @Test
    public void anEndedEpisodeStartsTheNextAndTheLastOneStops() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 8, "videoNumber", 1)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v8-direct-2.m3u8");
        play(7000);
        waitPlaying(player, "/media/v8-direct-3.m3u8");
        play(7000);
        idle();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        assertEquals(0, StandInServer.requests().stream().filter(r -> r.contains("v8-direct-4")).count());
    }

    @Test
    public void fullScreenTakesSpeedRatioAndAnEpisodeWithoutAdThenBackLeavesIt() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 1)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v1-direct-1.m3u8");
        player.getFullscreenButton().performClick();
        YSVideoView full = (YSVideoView) player.getCurrentPlayer();
        assertNotSame(player, full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        full.findViewById(R.id.video_speed_text).performClick();
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 2);
        assertEquals(1.5f, full.getSpeed(), 0);
        assertEquals("倍速:1.5x", ((TextView) full.findViewById(R.id.video_speed_text)).getText().toString());
        full.findViewById(R.id.video_scale_text).performClick();
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 1);
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.getShowType());
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        full.findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 3);
        waitPlaying(player, "/media/v1-direct-4.m3u8");
        assertTrue(requested("advert", "flag=playChange"));
        assertNull(YSVideoView.progressDialog1);
        assertEquals("4", DbUtil.getWatchHistoryData(1).get(0).getVideoNumber());

        activity.onBackPressed();
        assertSame(player, player.getCurrentPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        waitPlaying(player, "/media/v1-direct-4.m3u8");
    }

    @Test
    public void collectUncollectShareAndARelatedVideo() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 1)).get();
        waitFor(() -> "星河长歌".contentEquals(((TextView) head(activity, R.id.video_head_title_text)).getText()));
        head(activity, R.id.video_collection_image).performClick();
        assertEquals("星河长歌", DbUtil.getCollectionData(1).get(0).getVideoName());
        head(activity, R.id.video_collection_image).performClick();
        assertTrue(DbUtil.getCollectionData(1).isEmpty());

        head(activity, R.id.video_share_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        RecyclerView related = activity.findViewById(R.id.video_content_recycler_view);
        VideoDetailBean.LikesBean like = ((VideoContentAdapter) related.getAdapter()).getItem(0);
        clickItem(related, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.video_tip_dialog_confirm).performClick();
        waitFor(() -> like.getName().contentEquals(((TextView) head(activity, R.id.video_head_title_text)).getText()));
        assertTrue(requested("vod_detail", "id=" + like.getId()));
    }

    @Test
    public void aFailedAddressFallsToTheNextOneThenToTheNextSource() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 3)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v3-direct-1.m3u8");

        player.setVideoUrls(Collections.singletonList(new MyVideoModel(
                Arrays.asList(base + "/media/gone.m3u8", base + "/media/v3-direct-2.m3u8"), "第1集", 1, "name", 1)));
        player.startPlayer(0);
        waitPlaying(player, "/media/v3-direct-2.m3u8");

        player.setVideoUrls(Collections.singletonList(new MyVideoModel(
                Collections.singletonList(base + "/media/gone.m3u8"), "第1集", 1, "name", 1)));
        player.startPlayer(0);
        waitPlaying(player, "/media/v3-parse-1.m3u8");
        assertEquals("影片来源：线路二", ((TextView) head(activity, R.id.video_play_source)).getText().toString());
    }

    @Test
    public void configuredAdsThatDoNotLoadLeavePlaybackGoing() throws Exception {
        JsonObject data = StandInData.read();
        for (String flag : new String[]{"player", "playChange"}) {
            JsonObject ad = new JsonObject();
            ad.addProperty("type", 1);
            ad.addProperty("code", flag + "-code");
            data.getAsJsonObject("adverts").add(flag, ad);
        }
        StandInServer.stop();
        Api.setCommonUrl(base = StandInData.serve(0, data));

        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 6)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v6-direct-1.m3u8");
        waitFor(() -> requested("advert", "flag=player"));
        player.getFullscreenButton().performClick();
        YSVideoView full = (YSVideoView) player.getCurrentPlayer();
        full.findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 2);
        waitPlaying(player, "/media/v6-direct-3.m3u8");
        assertNull(YSVideoView.progressDialog1);
    }
}
