/*
 * Robolectric tests of the short-video feed, run against StandInServer: each test starts the
 * server, points Api at it, opens ShortVideoActivity through its ARouter route, then drives the
 * screen with touches, clicks and RxBus events. Checks read the page views, the player's state,
 * toasts, started intents and the log of requests the server got. Since answers arrive on other
 * threads, steps are followed by await or idle, which run the main looper until the app has
 * handled them. Teardown undoes RxJava hooks, stops the server and destroys ARouter so each test
 * starts fresh.
 */
package com.app.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.rxbus.VideoStatusBean;
import com.app.common_sdk.utils.RxBus;
import com.app.common_sdk.widget.like.LikeButton;
import com.app.shortvideo.service.ShortVideoServiceImpl;
import com.app.shortvideo.ui.follow.FollowFragment;
import com.app.shortvideo.ui.recommend.adapter.TikTokRecyclerViewAdapter;
import com.app.shortvideo.ui.video.ShortVideoActivity;
import com.app.shortvideo.widget.RecommendVideoView;
import com.app.standin.StandInServer;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    /**
     * Base URL the server returned; get and serverHits call it directly over HTTP, outside the
     * app.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "short-1");
        // Port 0 asks for a free port; Api.setCommonUrl must follow before any screen opens, or
        // the app would not reach this server.
        base = StandInServer.start(0);
        Api.setCommonUrl(base);
    }

    @After
    public void stopServer() {
        // Undoes the trampoline io scheduler one test installs, so later tests get RxJava's usual
        // io threads back.
        RxJavaPlugins.reset();
        StandInServer.stop();
        // ARouter keeps the first test's application; the next test's application inits it anew.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void routeShowsTheFeedPlaysEachPageInViewAndLoadsMore() throws Exception {
        RecyclerView list = openFeed();
        // this device likes the second video already
        String imei = StandInServer.requests().get(0).replaceAll(".*[?&]imei=([^&]*).*", "$1");
        get("s_hits_update?id=2&type=1&imei=" + imei);
        ViewPager pager = list.getRootView().findViewById(R.id.short_video_view_pager);
        assertEquals("推荐", pager.getAdapter().getPageTitle(0));
        // Title and count (120) of the first video on the server's page 1.
        assertEquals("星河长歌 名场面", text(list, R.id.short_video_title_text));
        assertEquals("120", text(list, R.id.short_video_like_text));
        RecommendVideoView first = player(list);
        // Playback of the first page starts by itself; its address is the server's media path.
        await(() -> first.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(base + "/media/s1.m3u8", first.getUrl());

        // the next page is a type-2 video: its address comes through the parse call
        swipeUp(list);
        // Title and playing state are both awaited, since this page's address only arrives from a
        // separate parse request.
        await(() -> "少年剑客 第一战".equals(text(list, R.id.short_video_title_text))
                && player(list).getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING);
        assertEquals(base + "/media/s2.m3u8", player(list).getUrl());
        // Leaving a page returns its player to NORMAL, not just PAUSE.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_NORMAL, first.getCurrentState());
        // The address is fetched once, with the video's id and from=short.
        assertEquals(1, count("vod_parse?", "id=2&from=short"));
        // The like placed on the server before the swipe shows after one svod_like query for id 2.
        await(() -> ((LikeButton) list.getChildAt(0).findViewById(R.id.short_video_like_button)).isLiked());
        assertEquals(1, count("svod_like?", "id=2"));

        // a single tap pauses the page in view and another resumes it
        tap(list.getChildAt(0).findViewById(R.id.short_video_like_layout));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player(list).getCurrentState());
        tap(list.getChildAt(0).findViewById(R.id.short_video_like_layout));
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player(list).getCurrentState());
        // leaving the page (the main screen tells it) pauses, coming back resumes
        RxBus.get().post(new VideoStatusBean(false));
        // idle runs what the bus event posted to the main looper before the state is read.
        idle();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player(list).getCurrentState());
        RxBus.get().post(new VideoStatusBean(true));
        idle();
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player(list).getCurrentState());

        TikTokRecyclerViewAdapter adapter = (TikTokRecyclerViewAdapter) list.getAdapter();
        // Page 1 holds 3 videos; loading more asks once for page 2 and appends its 2, giving 5.
        assertEquals(3, adapter.getData().size());
        SmartRefreshLayout refresh = list.getRootView().findViewById(R.id.short_video_recommend_smart_refresh_layout);
        refresh.autoLoadMore();
        await(() -> adapter.getData().size() == 5);
        assertEquals(1, count("svod_list?", "page=2"));
    }

    @Test
    public void likeIsShownAndCountedAndASecondTapTakesItBack() throws Exception {
        // each request runs when it is made, so no answer can come after the next tap
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // The handler has to be set before openFeed so every request of this test runs inline;
        // stopServer resets it.
        RecyclerView list = openFeed();
        LikeButton like = list.getChildAt(0).findViewById(R.id.short_video_like_button);
        like.performClick();
        // The count moves from 120 to 121 at once, before the server is reached; type=1 marks the
        // like request.
        assertEquals("121", text(list, R.id.short_video_like_text));
        await(() -> count("s_hits_update?", "type=1") == 1);
        idle();
        assertTrue(like.isLiked());
        // The server's own hits for the first video rose too, read straight from its page 1.
        assertEquals(121, serverHits(0));

        // A second click sends type=2 and brings both the shown and the server's count back to
        // 120.
        like.performClick();
        await(() -> count("s_hits_update?", "type=2") == 1);
        idle();
        assertFalse(like.isLiked());
        assertEquals("120", text(list, R.id.short_video_like_text));
        assertEquals(120, serverHits(0));

        // page 0 of a feed opened anew asks whether this device likes it, and shows so
        like.performClick();
        // Waiting for the second like request makes sure the server holds it before the new feed
        // asks.
        await(() -> count("s_hits_update?", "type=1") == 2);
        // A second ShortVideoActivity is built; its first page takes its liked state and count 121
        // from the server.
        RecyclerView again = openFeed();
        await(() -> ((LikeButton) again.getChildAt(0).findViewById(R.id.short_video_like_button)).isLiked());
        assertEquals("121", text(again, R.id.short_video_like_text));
    }

    @Test
    public void withoutTheServerALikeTurnsBackAndTheFeedSaysSo() {
        RecyclerView list = openFeed();
        // Stopping the server after the feed loaded makes every later request fail.
        StandInServer.stop();
        LikeButton like = list.getChildAt(0).findViewById(R.id.short_video_like_button);
        like.performClick();
        // The button turns on at once and turns back once the failed request is handled; the count
        // stays 120.
        assertTrue(like.isLiked());
        await(() -> !like.isLiked());
        assertEquals("120", text(list, R.id.short_video_like_text));

        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        // A failed load-more shows this toast and adds no rows, so page 1's three remain.
        await(() -> "获取列表数据失败，请检查网络连接".equals(latestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void moreOpensTheFullVideo() {
        RecyclerView list = openFeed();
        list.getChildAt(0).findViewById(R.id.short_video_more_text).performClick();
        // Robolectric records a started activity instead of launching it; videoId 1 belongs to the
        // video on the first page.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals("com.app.module_video.ui.video.VideoActivity", intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("videoId", 0));
    }

    @Test
    public void followPageAndProviderComeFromTheirRoutes() {
        // navigation() on a fragment route returns a new instance without showing it; attaching it
        // to a plain activity gets its view created.
        Fragment follow = (Fragment) ARouter.getInstance().build("/shortVideo/FollowFragment").navigation();
        assertTrue(follow instanceof FollowFragment);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, follow).commitNow();
        assertNotNull(follow.getView());
        assertTrue(ARouter.getInstance().build("/shortVideo/service/ShortVideoService").navigation() instanceof ShortVideoServiceImpl);
    }

    private RecyclerView openFeed() {
        // With the application context this only records the start intent; the activity is then
        // built from that intent, so it gets what ARouter put in it.
        ARouter.getInstance().build("/shortVideo/ShortVideoActivity").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();
        idle();
        // The feed's RecyclerView carries the id short_video_recommend_view_pager; it has no child
        // until page 1 arrives from the server.
        RecyclerView list = activity.findViewById(R.id.short_video_recommend_view_pager);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    /** Drags the list up by one page and lets go slowly, as a finger would. */
    private static void swipeUp(RecyclerView list) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = list.getWidth() / 2, y = list.getHeight() / 2;
        // The first 20 px step starts the drag, the second moves a further list height, and the
        // release comes 980 ms after the last move, so little velocity is left.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 20 - list.getHeight(), 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 20 - list.getHeight(), 0));
        idle();
    }

    private static void tap(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up 50 ms apart at (10,10) in the view's own coordinates; then 500 ms of looper
        // time pass so delayed tap handling runs before the next step.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static RecommendVideoView player(RecyclerView list) {
        return list.getChildAt(0).findViewById(R.id.videoPlayer);
    }

    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** How many requests of this call carrying this text the server got. */
    private static long count(String call, String part) {
        // Matches the call's path prefix plus any text, e.g. count("svod_list?", "page=2") counts
        // "/api.php/provide/svod_list?page=2..." but not a page=1 request.
        return StandInServer.requests().stream().filter(r -> r.startsWith("/api.php/provide/" + call) && r.contains(part)).count();
    }

    /** The hits the server now gives for the short video at this place of its first page. */
    private int serverHits(int index) throws Exception {
        // Reads list[index].hits from the server's page 1 JSON.
        return JsonParser.parseString(get("svod_list?page=1")).getAsJsonObject()
                .getAsJsonArray("list").get(index).getAsJsonObject().get("hits").getAsInt();
    }

    private String get(String call) throws Exception {
        // Plain HTTP from the test thread; the whole body is read and decoded as UTF-8.
        try (InputStream in = new URL(base + "/api.php/provide/" + call).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast has been shown yet, otherwise the text of its message view.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        // Runs main-looper tasks due within the next 50 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void await(BooleanSupplier condition) {
        // Ten seconds of real time, because network answers come on real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The timeout message lists every request the server got, showing how far the app
            // came.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; server got " + StandInServer.requests());
            idle();
            try {
                // Sleeping lets those threads progress between polls; each poll also idles the
                // looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success lets work posted along with the awaited change finish.
        idle();
    }
}
