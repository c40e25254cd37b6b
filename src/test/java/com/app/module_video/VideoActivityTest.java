/*
 * Drives VideoActivity end to end through Robolectric against StandInServer, checking which media
 * address the player reaches after each user action. Each test opens the screen by its route with
 * a videoId (sometimes also a videoNumber). It then waits through waitPlaying until the player, or
 * its full-screen copy, plays an address with the expected path, and checks the screen, the
 * request log through requested and the DbUtil tables. head scopes view lookups to the detail
 * header, while tab and related open videos from the related list; setup and teardown come from
 * VideoTestSupport.
 */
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
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.module_video.ui.video.adapter.VideoBottomInfoAdapter;
import com.app.module_video.ui.video.adapter.VideoSmartSelectAdapter;
import com.app.module_video.ui.video.adapter.VideoContentAdapter;
import com.app.module_video.widget.bean.MyVideoModel;
import com.app.standin.StandInData;
import com.app.standin.StandInServer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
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
        // Searching inside the ll_video_into container matters because Activity.findViewById
        // returns the first view with the id in the whole tree, which can be the player's view
        // rather than the header's.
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

        // Position 2 is the third row, and history then records episode number "3", so list rows
        // are zero-based while stored episode numbers are one-based.
        clickItem(activity.findViewById(R.id.video_head_select_recycler_view), 2);
        waitPlaying(player, "/media/v1-direct-3.m3u8");
        assertEquals("3", DbUtil.getWatchHistoryData(1).get(0).getVideoNumber());

        head(activity, R.id.video_play_source).performClick();
        // Row 1 of the source popup is the second source; the episode is kept across the switch,
        // as the vod_parse query shows with ep=3 next to from=parse.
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
        // play only advances the main looper's clock by 1500 ms, and the test then asserts just a
        // lower bound of 1000 ms on what was stored.
        play(1500);
        // The second argument is the same index the episode list uses: 0 for the first episode
        // here, and 1 in the full-screen test after row 1 was picked.
        long saved = DbUtil.getVideoPlayTime(2, 0);
        assertTrue(saved >= 1000);
        assertEquals(String.valueOf(saved), DbUtil.getWatchHistoryData(2).get(0).getSeeTime());
        // The first activity is torn down fully before the second opens, so the second screen
        // starts from the stored data rather than from a live player.
        first.pause().stop().destroy();

        VideoActivity again = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 2)).get();
        YSVideoView resumed = again.findViewById(R.id.video_player_view);
        waitPlaying(resumed, "/media/v2-direct-1.m3u8");
        assertTrue(resumed.getCurrentPositionWhenPlaying() >= saved);
    }

    @Test
    public void anEndedEpisodeStartsTheNextAndTheLastOneStops() {
        // With videoNumber 1 the first address awaited is v8-direct-2, the second episode.
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 8, "videoNumber", 1)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v8-direct-2.m3u8");
        // Each 7000 ms of looper time lets the episode end here: the first span leads on to
        // v8-direct-3, and the second leaves the player back in CURRENT_STATE_NORMAL.
        play(7000);
        waitPlaying(player, "/media/v8-direct-3.m3u8");
        play(7000);
        idle();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, player.getCurrentState());
        // No request for v8-direct-4 reached the server, so playback stopped after episode 3
        // instead of fetching another one.
        assertEquals(0, StandInServer.requests().stream().filter(r -> r.contains("v8-direct-4")).count());
    }

    @Test
    public void fullScreenTakesSpeedRatioAndAnEpisodeWithoutAdThenBackLeavesIt() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 1)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v1-direct-1.m3u8");
        player.getFullscreenButton().performClick();
        // Full screen swaps in a separate YSVideoView that getCurrentPlayer returns; waitPlaying
        // on the small player still follows it, because url reads from getCurrentPlayer.
        YSVideoView full = (YSVideoView) player.getCurrentPlayer();
        assertNotSame(player, full);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        full.findViewById(R.id.video_speed_text).performClick();
        // Row 2 of the speed dialog gives 1.5x, and row 1 of the scale dialog below gives
        // SCREEN_TYPE_4_3.
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 2);
        assertEquals(1.5f, full.getSpeed(), 0);
        assertEquals("倍速:1.5x", ((TextView) full.findViewById(R.id.video_speed_text)).getText().toString());
        full.findViewById(R.id.video_scale_text).performClick();
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 1);
        assertEquals(GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.getShowType());
        // The show type is static in GSYVideoType, so it is set back to the default before later
        // tests run.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);

        full.findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        // Row 3 of the episode dialog is episode 4: the address ends in v1-direct-4 and history
        // stores "4".
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 3);
        waitPlaying(player, "/media/v1-direct-4.m3u8");
        assertTrue(requested("advert", "flag=playChange"));
        // The playChange advert lookup is made, yet progressDialog is left null afterwards.
        assertNull(YSVideoView.progressDialog);
        assertEquals("4", DbUtil.getWatchHistoryData(1).get(0).getVideoNumber());

        activity.onBackPressed();
        // Back leaves full screen rather than the activity: the small player is current again,
        // orientation is portrait and the same episode keeps playing.
        assertSame(player, player.getCurrentPlayer());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        waitPlaying(player, "/media/v1-direct-4.m3u8");
    }

    @Test
    public void collectUncollectShareAndARelatedVideo() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 1)).get();
        // Waiting for the title means the detail answer has arrived before collect is toggled; the
        // stored row's name is that loaded title.
        waitFor(() -> "星河长歌".contentEquals(((TextView) head(activity, R.id.video_head_title_text)).getText()));
        head(activity, R.id.video_collection_image).performClick();
        assertEquals("星河长歌", DbUtil.getCollectionData(1).get(0).getVideoName());
        // A second tap on the same image removes the row again, leaving the collection for video 1
        // empty.
        head(activity, R.id.video_collection_image).performClick();
        assertTrue(DbUtil.getCollectionData(1).isEmpty());

        head(activity, R.id.video_share_image).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        RecyclerView related = activity.findViewById(R.id.video_content_recycler_view);
        // The first related item's id and name are read from the adapter, so the test does not
        // depend on which related videos the server lists.
        VideoDetailBean.LikesBean like = ((VideoContentAdapter) related.getAdapter()).getItem(0);
        related(activity, like.getId());
        waitFor(() -> like.getName().contentEquals(((TextView) head(activity, R.id.video_head_title_text)).getText()));
        assertTrue(requested("vod_detail", "id=" + like.getId()));
    }

    @Test
    public void aFailedAddressFallsToTheNextOneThenToTheNextSource() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 3)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v3-direct-1.m3u8");

        // The model's first address, gone.m3u8, fails, so the player moves on to the next address
        // in the same list, v3-direct-2.
        player.setVideoUrls(Collections.singletonList(new MyVideoModel(
                Arrays.asList(base + "/media/gone.m3u8", base + "/media/v3-direct-2.m3u8"), "第1集", 1, "name", 1)));
        player.startPlayer(0);
        waitPlaying(player, "/media/v3-direct-2.m3u8");

        // With no address left after the failed one, the player moves to the next source: the
        // parsed v3-parse-1 address, and the header names the second source.
        player.setVideoUrls(Collections.singletonList(new MyVideoModel(
                Collections.singletonList(base + "/media/gone.m3u8"), "第1集", 1, "name", 1)));
        player.startPlayer(0);
        waitPlaying(player, "/media/v3-parse-1.m3u8");
        assertEquals("影片来源：线路二", ((TextView) head(activity, R.id.video_play_source)).getText().toString());
    }

    @Test
    public void configuredAdsThatDoNotLoadLeavePlaybackGoing() throws Exception {
        // The served data is read and extended with adverts for the player and playChange flags,
        // each of type 1 with its own code string.
        JsonObject data = StandInData.read();
        for (String flag : new String[]{"player", "playChange"}) {
            JsonObject ad = new JsonObject();
            ad.addProperty("type", 1);
            ad.addProperty("code", flag + "-code");
            data.getAsJsonObject("adverts").add(flag, ad);
        }
        // The running server is stopped and a new one serves the changed data on a free port; base
        // is reassigned so that the API and later lookups use it.
        StandInServer.stop();
        Api.setCommonUrl(base = StandInData.serve(0, data));

        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 6)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v6-direct-1.m3u8");
        // Waits until the player advert is requested; with adverts configured that do not load,
        // playback must carry on.
        waitFor(() -> requested("advert", "flag=player"));
        player.getFullscreenButton().performClick();
        YSVideoView full = (YSVideoView) player.getCurrentPlayer();
        full.findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        // Row 2 of the episode dialog leads to v6-direct-3, and the playChange advert must not
        // leave the loading dialog behind.
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 2);
        waitPlaying(player, "/media/v6-direct-3.m3u8");
        assertNull(YSVideoView.progressDialog);
    }

    /** Taps a tab (0 相似推荐, 1 相同导演) above the related videos. */
    static void tab(VideoActivity activity, int index) {
        // Looked up through head, so the indicator is the header's; the navigator's title view at
        // the index is clicked as a tap would.
        MagicIndicator tabs = head(activity, R.id.find_item_video_top_magic_indicator);
        ((View) ((CommonNavigator) tabs.getNavigator()).getPagerTitleView(index)).performClick();
    }

    /** Opens a related video from the shown tab, as the user confirms it. */
    static void related(VideoActivity activity, int id) {
        RecyclerView related = activity.findViewById(R.id.video_content_recycler_view);
        VideoContentAdapter adapter = (VideoContentAdapter) related.getAdapter();
        // A linear search by id over the adapter's current data; only the tab shown at the time is
        // searched, so tab must be called first to reach items of the other tab.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getId() == id) {
                clickItem(related, i);
                // Opening asks for confirmation in a tip dialog, which the latest dialog's confirm
                // button answers.
                ShadowDialog.getLatestDialog().findViewById(R.id.video_tip_dialog_confirm).performClick();
                return;
            }
        }
        // Reached only when no item has the id, before anything has been clicked.
        throw new AssertionError("no related video " + id);
    }

    @Test
    public void aRelatedVideoPlaysItsOwnEpisodeAndSourcesAndListKind() {
        // History for video 11 is seeded with episode "2" and time "1500" before any screen opens,
        // so the related video has a point to resume from.
        DbUtil.saveWatchHistoryData(11, "欢乐周末", "", "2");
        DbUtil.updateWatchHistoryTime(11, "1500");
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 2)).get();
        YSVideoView player = activity.findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v2-direct-1.m3u8");
        clickItem(activity.findViewById(R.id.video_head_select_recycler_view), 2);
        waitPlaying(player, "/media/v2-direct-3.m3u8");
        head(activity, R.id.video_play_source).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // A series, then the variety show that shares an actor: its watched episode resumes.
        tab(activity, 1);
        related(activity, 11);
        // Video 11 starts at its stored episode, v11-direct-2, and at or after the stored 1500 ms.
        waitPlaying(player, "/media/v11-direct-2.m3u8");
        assertTrue(player.getCurrentPositionWhenPlaying() >= 1500);
        head(activity, R.id.video_play_source).performClick();
        RecyclerView sources = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        VideoDetailBean.PlayerInfoBean source = (VideoDetailBean.PlayerInfoBean) ((BaseQuickAdapter<?, ?>) sources.getAdapter()).getItem(0);
        // The first source in the popup now holds video 11's addresses, not those of video 2.
        assertTrue(source.getVideoInfo().get(0).getUrl().get(0).endsWith("/media/v11-direct-1.m3u8"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        // Then a series again: its episode lists are the series ones.
        tab(activity, 1);
        related(activity, 2);
        // Returning to video 2 plays episode 3 again, the one picked before leaving, and its
        // episode lists use the series adapters.
        waitPlaying(player, "/media/v2-direct-3.m3u8");
        assertTrue(((RecyclerView) activity.findViewById(R.id.video_head_select_recycler_view)).getAdapter() instanceof VideoSmartSelectAdapter);
        assertTrue(((RecyclerView) activity.findViewById(R.id.video_bottom_info_recycler_view)).getAdapter() instanceof VideoBottomInfoAdapter);
    }

    @Test
    public void aFailedDetailLeavesTheTabsAndHelpToTap() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 99)).get();
        // Video 99 has no detail on the server, so the error layout shows; the header's tab and
        // help image must still respond.
        waitFor(() -> activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        tab(activity, 1);
        int opened = FeedbackAPI.getOpenCount();
        head(activity, R.id.video_help_image).performClick();
        // The help image opens feedback exactly once and passes the current videoId, 99, in its
        // extra info.
        assertEquals(opened + 1, FeedbackAPI.getOpenCount());
        assertEquals(99, FeedbackAPI.getAppExtInfo().optInt("videoId"));
    }

    @Test
    public void aSourceChosenInFullScreenResumesTheEpisodeAndClosingDropsTheLoadingDialog() {
        ActivityController<VideoActivity> controller = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 2));
        YSVideoView player = controller.get().findViewById(R.id.video_player_view);
        waitPlaying(player, "/media/v2-direct-1.m3u8");
        player.getFullscreenButton().performClick();
        YSVideoView full = (YSVideoView) player.getCurrentPlayer();
        full.findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        // Row 1 is episode 2, so the play times below are read at index 1.
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 1);
        waitPlaying(player, "/media/v2-direct-2.m3u8");
        play(2500);

        // 线路二 (parsed), then 线路一 again: each goes on from the time saved for episode 2.
        long saved = DbUtil.getVideoPlayTime(2, 1);
        // At least 1000 of the 2500 ms have been stored for episode 2 before the source changes.
        assertTrue(saved >= 1000);
        full.findViewById(R.id.video_play_source).performClick();
        clickItem(list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), 1);
        waitPlaying(player, "/media/v2-parse-2.m3u8");
        // The parsed source starts from the stored time rather than from zero.
        assertTrue(full.getCurrentPositionWhenPlaying() >= saved);
        // The stored time is read again after the parsed source has played, so the switch back is
        // checked against the newer value.
        saved = DbUtil.getVideoPlayTime(2, 1);
        full.findViewById(R.id.video_play_source).performClick();
        clickItem(list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()), 0);
        waitPlaying(player, "/media/v2-direct-2.m3u8");
        assertTrue(full.getCurrentPositionWhenPlaying() >= saved);

        full.findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        play(20);
        // The row is tapped directly instead of through clickItem, which would idle the looper
        // afterwards. The activity is therefore destroyed before work posted by the tap runs, and
        // the loading dialog must still be gone.
        list(ShadowDialog.getLatestDialog().getWindow().getDecorView()).findViewHolderForAdapterPosition(2).itemView.performClick();
        controller.pause().stop().destroy();
        assertNull(YSVideoView.progressDialog);
    }
}
