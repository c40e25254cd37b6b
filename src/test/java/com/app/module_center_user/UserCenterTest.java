/*
 * Drives the user-centre screens end to end under Robolectric. Pages are opened through their
 * ARouter routes and fed by StandInServer and the local database. They are checked through their
 * views, stored preferences, database rows and the intents they start. Every test starts from an
 * emptied database and cleared preferences, with both Api base URLs pointing at a freshly started
 * server. The helpers share one rhythm: drain the main looper before reading a RecyclerView row,
 * take started intents one by one in order, and poll with waitUntil whenever the answer comes from
 * the network.
 */
package com.app.module_center_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.web.WebActivity;
import com.app.module_center_user.service.UserCenterServiceImpl;
import com.app.module_find.service.FindServiceImpl;
import com.app.module_video.ui.video.VideoActivity;
import com.app.module_center_user.ui.collection.CollectionActivity;
import com.app.module_center_user.ui.saveLocation.DownloadSaveLocationActivity;
import com.app.module_center_user.ui.setting.SettingActivity;
import com.app.standin.StandInServer;
import com.blankj.utilcode.util.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    /**
     * The running server's base URL, kept so tests can compare URLs built from it.
     */
    private String base;

    @Before
    public void startServer() throws Exception {
        // The device id every request carries.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-1");
        base = StandInServer.start(0);
        Api.setCommonUrl(base);
        // The gray base URL is set too, so both URL fields lead to the same server.
        Api.COMMON_URL_GRAY = base;
        // Collections, watch history and downloads stay in the database between tests, so they are
        // emptied first. The counts asserted below depend on this.
        DbUtil.getCollectionDbDao().deleteAll();
        DbUtil.getWatchHistoryDao().deleteAll();
        DbUtil.getDownloadDbDao().deleteAll();
        // With preferences cleared, values such as the storage type and the last-ad time fall back
        // to their defaults unless a test sets them.
        SPUtils.getInstance().clear();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
        // ARouter keeps the first test's application; the next test's application inits it anew.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    @Test
    public void myTabShowsTheUserAndItsMenusOpenTheirPages() {
        // Video 5, episode "2", which the list later shows as the name followed by -第2集.
        DbUtil.saveWatchHistoryData(5, "星河", "", "2");
        Fragment my = (Fragment) ARouter.getInstance().build("/userCenter/MyFragment").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the following
        // lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        TextView name = host.findViewById(R.id.tv_name);
        // The user name comes from the server, so the test waits for it instead of reading it
        // directly.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("游客10001", name.getText().toString());
        assertEquals("ID:10001", ((TextView) host.findViewById(R.id.tv_id)).getText().toString());
        // The advert answers "no ad": the progress dialog shown for it does not stay up.
        waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // The history page of the tab lists what was watched.
        assertEquals("星河-第2集", text(host.findViewById(R.id.watch_history_recycler_view), 0, R.id.user_activity_watch_history_item_name));

        // Position 1 of the top menu opens collections, and nextStarted takes the intent this
        // click produced.
        click(host.findViewById(R.id.user_center_top_recycler_view), 1);
        assertEquals(CollectionActivity.class.getName(), nextStarted().getComponent().getClassName());
        RecyclerView other = host.findViewById(R.id.user_center_top_other_recycler_view);
        // Feedback opens through FeedbackAPI rather than through an intent, so its open count is
        // compared before and after the click.
        int asked = FeedbackAPI.getOpenCount();
        click(other, 3);
        assertEquals(asked + 1, FeedbackAPI.getOpenCount());
        click(other, 4);
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Position 1 of the other menu opens a WebActivity whose url is built from the server
        // base, for example base + /arthtml/2/.
        click(other, 1);
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(base + "/arthtml/2/", web.getStringExtra("url"));
    }

    @Test
    public void theProgressDialogOfAFailedAdvertRequestCloses() {
        // Half an hour after the last full-screen ad the tab asks for a new one; offline, the request fails.
        SPUtils.getInstance().put("myTime", System.currentTimeMillis() - 31 * 60 * 1000L);
        // Stopping the server before the fragment opens makes that ad request fail.
        StandInServer.stop();
        Fragment my = (Fragment) ARouter.getInstance().build("/userCenter/MyFragment").navigation();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        // The progress dialog is already up right after commitNow, and the wait then proves that
        // the failure closes it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDeletedCollectionIsGoneAfterReopening() {
        // Position 0 holds id 1: deleting it leaves id 2, which the later tap opens.
        DbUtil.saveCollectionData(1, "星河", "", "12", 1);
        DbUtil.saveCollectionData(2, "山海", "", "8", 1);
        ActivityController<Activity> screen = open("/userCenter/CollectionActivity");
        RecyclerView list = screen.get().findViewById(R.id.user_collection_recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        // The title's right text switches the list into edit mode, where a tap selects a row
        // instead of opening it.
        screen.get().findViewById(R.id.title_layout_right_text).performClick();
        click(list, 0);
        TextView delete = screen.get().findViewById(R.id.collection_delete_text);
        // The delete label counts the selected rows.
        assertEquals("删除（1）", delete.getText().toString());
        delete.performClick();
        // the delete leaves edit mode: a tap opens the video
        click(list, 0);
        assertVideo(2, nextStarted());
        // The screen is torn down and opened again to prove the deletion reached the database and
        // not only the adapter.
        screen.pause().stop().destroy();

        screen = open("/userCenter/CollectionActivity");
        list = screen.get().findViewById(R.id.user_collection_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("山海", DbUtil.getCollectionData().get(0).getVideoName());
    }

    @Test
    public void leavingCollectionsInEditModeLeavesNoRowSelected() {
        DbUtil.saveCollectionData(1, "星河", "", "12", 1);
        ActivityController<Activity> screen = open("/userCenter/CollectionActivity");
        screen.get().findViewById(R.id.title_layout_right_text).performClick();
        click(screen.get().findViewById(R.id.user_collection_recycler_view), 0);
        screen.pause().stop().destroy();

        // The flags are read from the stored row, not from the adapter, so a stale flag would show
        // here.
        CollectionDbBean row = DbUtil.getCollectionData().get(0);
        assertFalse(row.isShow());
        assertFalse(row.isSelect());
    }

    @Test
    public void watchHistoryListsNewestFirstAndDeletesTheSelected() {
        // Video 6 is saved after video 5, so with the newest first, 6 appears above 5.
        DbUtil.saveWatchHistoryData(5, "星河", "", "2");
        DbUtil.saveWatchHistoryData(6, "山海", "", "1");
        Activity screen = open("/userCenter/WatchHistoryActivity").get();
        RecyclerView list = screen.findViewById(R.id.watch_history_recycler_view);
        // Position 0 is the advert header.
        assertEquals("山海-第1集", text(list, 1, R.id.user_activity_watch_history_item_name));
        assertEquals("星河-第2集", text(list, 2, R.id.user_activity_watch_history_item_name));
        // Position 2 is video 5, below the header and video 6.
        click(list, 2);
        assertVideo(5, nextStarted());

        screen.findViewById(R.id.title_layout_right_text).performClick();
        TextView selectAll = screen.findViewById(R.id.watch_history_select_all_text);
        TextView delete = screen.findViewById(R.id.watch_history_delete_text);
        // Select-all toggles: the first tap selects both rows and the second clears them.
        selectAll.performClick();
        assertEquals("删除（2）", delete.getText().toString());
        selectAll.performClick();
        assertEquals("删除（0）", delete.getText().toString());
        // Selecting only position 2 means the delete removes video 5 and keeps video 6.
        click(list, 2);
        delete.performClick();
        assertEquals(1, DbUtil.getWatchHistoryData().size());
        assertEquals("山海", DbUtil.getWatchHistoryData().get(0).getVideoName());
        // The delete also ends edit mode, so a tap on the remaining row at position 1 opens video
        // 6.
        click(list, 1);
        assertVideo(6, nextStarted());
    }

    @Test
    public void aSwitchStaysAsSetAfterTheListIsRebuilt() {
        Activity screen = open("/userCenter/SettingActivity").get();
        RecyclerView list = screen.findViewById(R.id.setting_recycler_view);
        // Row 3 holds the auto-download switch, and its click must write true under
        // isAutoDownload.
        SwitchCompat autoDownload = list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.user_setting_switch);
        autoDownload.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("isAutoDownload"));

        click(list, 0); // clearing the cache rebuilds the list from recycled rows
        // The cache clear ends in a success toast, which is awaited by its text. The extra idle
        // then lets the rebuilt rows bind.
        waitUntil(() -> "清除成功".equals(latestToast()));
        idle();
        assertTrue(SPUtils.getInstance().getBoolean("isAutoDownload"));
        assertFalse(SPUtils.getInstance().getBoolean("isAutoPlay"));
        // Row 3 must still be checked and row 2 unchecked, so a recycled row cannot carry another
        // row's switch state.
        for (int row : new int[]{2, 3}) {
            SwitchCompat s = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.user_setting_switch);
            assertEquals(row == 3, s.isChecked());
        }
    }

    @Test
    public void theStorageRowShowsTheLocationChosenOnItsScreen() {
        ActivityController<Activity> settings = open("/userCenter/SettingActivity");
        RecyclerView list = settings.get().findViewById(R.id.setting_recycler_view);
        // Row 4 shows the app-internal location while download_save_type has no stored value.
        assertEquals("App内部存储", text(list, 4, R.id.user_setting_right_text));
        click(list, 4);
        Intent intent = nextStarted();
        assertEquals(DownloadSaveLocationActivity.class.getName(), intent.getComponent().getClassName());

        // Settings is only stopped, not destroyed, so it can be restarted later and show the new
        // choice.
        settings.pause().stop();
        // A download row is stored so that the effect of each confirmation can be counted.
        DbUtil.saveDownloadData(5, "http://127.0.0.1/media/5.m3u8", "星河", "", "第1集", 0, 1, 77L, null);
        ActivityController<DownloadSaveLocationActivity> location = Robolectric.buildActivity(DownloadSaveLocationActivity.class, intent).setup();
        // confirming the location already chosen keeps the unfinished download; a change removes it
        location.get().findViewById(R.id.user_download_save_app_location_layout).performClick();
        // Confirming the app location, which is already the current one, leaves the download row
        // in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.user_save_dialog_confirm).performClick();
        assertEquals(1, DbUtil.getDownloadData().size());
        location.get().findViewById(R.id.user_download_save_sd_location_layout).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.user_save_dialog_confirm).performClick();
        assertFalse(tip.isShowing());
        // getInt's default of 1 means that reading 0 proves the SD choice was written.
        assertEquals(0, SPUtils.getInstance().getInt("download_save_type", 1));
        assertEquals(0, DbUtil.getDownloadData().size());
        location.pause().stop().destroy();

        // Restarting and resuming settings lets it refresh the storage row without being rebuilt.
        settings.restart().resume();
        idle();
        assertEquals("手机内置存储", text(list, 4, R.id.user_setting_right_text));
    }

    @Test
    public void feedbackReachesTheServerAndEmptyContentIsRefused() {
        ActivityController<Activity> controller = open("/userCenter/FeedbackActivity");
        Activity screen = controller.get();
        RecyclerView types = screen.findViewById(R.id.user_feedback_type_recycler_view);
        // The feedback types come from the server, and all four must arrive before one is chosen.
        waitUntil(() -> types.getAdapter().getItemCount() == 4);
        idle();
        // The type at position 1 is later sent as "2".
        click(types, 1);
        ((EditText) screen.findViewById(R.id.user_feedback_contact_edit_text)).setText("13800000000");

        // With no content typed, commit is refused with a toast and nothing reaches the server.
        screen.findViewById(R.id.user_feedback_commit).performClick();
        assertEquals("请简述一下问题", latestToast());

        // Pasted styled text: only the space is dropped, and its styling does not break the filter.
        SpannableString pasted = new SpannableString("第二集 没有声音");
        pasted.setSpan(new StyleSpan(Typeface.BOLD), 0, pasted.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((EditText) screen.findViewById(R.id.user_feedback_edit_text)).setText(pasted);
        screen.findViewById(R.id.user_feedback_commit).performClick();
        // A successful send finishes the screen, so finishing is the sign that the server holds
        // the entry.
        waitUntil(screen::isFinishing);
        List<Map<String, String>> stored = StandInServer.feedback();
        assertEquals(1, stored.size());
        assertEquals("2", stored.get(0).get("type"));
        // The server stores the content as plain text with the space removed, and the bold span
        // has not stopped the filter.
        assertEquals("第二集没有声音", stored.get(0).get("content"));
        assertEquals("13800000000", stored.get(0).get("phone"));
    }

    @Test
    public void aboutContactAdsPageUserCentreAndTheProvidersOpenFromTheirRoutes() {
        Activity about = open("/userCenter/AboutActivity").get();
        // The version text shows the app's version name, 1.0.0 under test.
        assertEquals("当前版本：1.0.0", ((TextView) about.findViewById(R.id.user_about_version_name)).getText().toString());

        Activity contact = open("/userCenter/ContactActivity").get();
        contact.findViewById(R.id.user_contact_text).performClick();
        // The contact text starts a mailto intent that carries the support address.
        assertEquals("mailto:support@mail.example", nextStarted().getDataString());

        Activity ads = open("/userCenter/GgTsActivity").get();
        assertEquals("了解广告与管理推送", ((TextView) ads.findViewById(R.id.title_layout_midden_text)).getText().toString());
        assertNotNull(open("/userCenter/UserCenterActivity").get());

        // Provider routes return service instances instead of starting activities.
        Object provider = ARouter.getInstance().build("/userCenter/service/UserCenterService").navigation();
        assertTrue(provider instanceof UserCenterServiceImpl);
        assertTrue(ARouter.getInstance().build("/find/service/FindService").navigation() instanceof FindServiceImpl);
    }

    /**
     * Navigates with the application context, so ARouter's start goes through the shadow
     * application. The started intent is then turned into a real activity of the class it names
     * and set up with that same intent, so its extras are kept. A missing class fails the test as
     * an AssertionError rather than as a checked exception.
     */
    private static ActivityController<Activity> open(String path) {
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Intent intent = nextStarted();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle();
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * -1 is the default when videoId is absent, so a missing extra fails the check.
     */
    private static void assertVideo(int id, Intent intent) {
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("videoId", -1));
    }

    /**
     * Takes the oldest started intent not yet consumed, so calls must follow the order of the
     * clicks that caused them. It fails with a message when none is waiting.
     */
    private static Intent nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /**
     * Idles before the click so that pending layout and binding have created the view holder, and
     * idles after it so that work posted by the click has run.
     */
    private static void click(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The row must be laid out, or the view-holder lookup returns null, so the looper is drained
     * first.
     */
    private static String text(RecyclerView list, int position, int id) {
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast: the app's toasts carry it in their own view. */
    private static String latestToast() {
        idle();
        // Returns null when no toast has been shown yet.
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls the condition for up to 10 seconds. Each round advances the main looper's clock by 20
     * ms so that delayed posts run, and sleeps 20 ms of real time so background network threads
     * can answer. On timeout the error carries the latest toast, which shows what the screen last
     * reported.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; latest toast " + latestToast());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
