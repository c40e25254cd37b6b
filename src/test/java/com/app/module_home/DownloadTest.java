/*
 * Tests the download list and per-video episode screens against tasks written straight into the
 * download database before each test. Taps on rows and buttons go to the screens. The test then
 * writes the status the downloader would report, because the screens redraw from stored state on a
 * once-a-second timer. The network type is switched through Robolectric's ConnectivityManager
 * shadow to decide whether the mobile-data prompt appears. Other tests cover a downloader restart,
 * deleting in edit mode and opening the offline player.
 */
package com.app.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.module_home.ui.download.DownloadActivity;
import com.app.module_home.ui.download.adapter.DownloadAdapter;
import com.app.module_home.ui.downloadList.DownloadFragment;
import com.app.module_home.ui.downloadList.DownloadListActivity;
import com.app.module_home.ui.downloadList.adapter.DownloadListAdapter;
import com.app.nanguatv.module_home.R;
import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class DownloadTest extends HomeTestBase {

    @Before
    public void seedTasks() {
        // The downloader starts with the app, before these tasks are stored.
        DownLoadVideoManager.getInstance();
        // The rows are cleared first, so the three tasks below are the only ones any test starts
        // with.
        DbUtil.getDownloadDbDao().deleteAll();
        DbUtil.saveDownloadData(1, "u1-1", "星河长歌", "", "6", 1, 1, 101, null);
        DbUtil.saveDownloadData(1, "u1-2", "星河长歌", "", "6", 2, 1, 102, null);
        DbUtil.saveDownloadData(9, "u9-1", "美食旅行家", "", "4", 1, 3, 901, null);
        // The tests bear out these statuses: 1 is finished ("播放"), 4 is running ("停止") and 2 is
        // paused. So video 1 starts with one finished and one running episode, and video 9 starts
        // with one paused episode.
        DbUtil.updateDownloadStatus("u1-1", 1);
        DbUtil.updateDownloadStatus("u1-2", 4);
        DbUtil.updateDownloadStatus("u9-1", 2);
        // The mobile-data setting starts off (utilcode's SPUtils keeps its values across tests).
        SPUtils.getInstance().remove("isAutoDownload");
    }

    /** Lets the screen's once-a-second refresh from the stored state finish before a tap. */
    private static void settle() throws InterruptedException {
        // The first idle runs pending UI work. The real 100 ms sleep lets the refresh timer fire,
        // and the second idle applies what it posted, so a tap isn't undone by a refresh already
        // in flight.
        shadowOf(getMainLooper()).idle();
        Thread.sleep(100);
        shadowOf(getMainLooper()).idle();
    }

    private static ConnectivityManager network() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Unlike the FindTestSupport helper, this walks adapter positions, so texts come in data
        // order. Positions without a bound holder are skipped, which keeps the indexes aligned
        // with positions only once every row is laid out; the callers wait for that.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null) texts.add(((TextView) row.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static int rowOf(RecyclerView list, int id, String text) {
        List<String> texts = texts(list, id);
        // Asserts first so a missing row fails with the full text list rather than returning -1.
        assertTrue(texts + " has " + text, texts.contains(text));
        return texts.indexOf(text);
    }

    @Test
    public void downloadsListOneRowPerVideoAndItsEpisodesPauseResumeAndFinish() throws Exception {
        // Mobile data is active and isAutoDownload was removed, which is what makes resuming below
        // go through the confirmation prompt.
        shadowOf(network()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        DownloadListActivity downloads = open("/home/DownloadListActivity", null);
        RecyclerView videos = downloads.findViewById(R.id.home_activity_download_list_recycler_view);
        // Three tasks give two rows, because tasks are grouped by video id (1 and 9).
        waitFor(() -> videos.getChildCount() == 2);
        // The row for video 9 shows "共4期" although only one task is stored, matching the "4" saved
        // with that task rather than a count of stored episodes.
        assertEquals("共4期", texts(videos, R.id.home_download_list_item_content).get(rowOf(videos, R.id.home_download_list_item_name, "美食旅行家")));
        videos.findViewHolderForAdapterPosition(rowOf(videos, R.id.home_download_list_item_name, "星河长歌")).itemView.performClick();
        Intent next = nextStarted();
        assertEquals("星河长歌", next.getStringExtra("title"));
        assertEquals(1, next.getIntExtra("videoId", 0));

        DownloadActivity episodes = start(next);
        RecyclerView list = episodes.findViewById(R.id.home_download_recycler_view);
        DownloadAdapter adapter = (DownloadAdapter) list.getAdapter();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("[星河长歌 第1集, 星河长歌 第2集]", texts(list, R.id.home_download_item_name).toString());
        assertEquals("[播放, 停止]", texts(list, R.id.home_download_item_status).toString());

        // A running episode pauses at a tap; a paused one resumes after the mobile-data prompt.
        // The stored state follows as the downloader reports it.
        settle();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The write stands in for the downloader's pause callback; the adapter item reads 2
        // straight after it, so the screen shares the stored record.
        DbUtil.updateDownloadStatus("u1-2", 2);
        assertEquals(2, adapter.getItem(1).getDownloadStatus());
        // The click handlers are only used after the status change has been laid out, so the
        // second tap sees a paused row.
        waitFor(() -> !list.isLayoutRequested());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Taken before settle() so it is the dialog this tap opened.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        settle();
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Only up to the button's own message: a later timer refresh would write the stored state back.
        while (prompt.isShowing()) shadowOf(getMainLooper()).runOneTask();
        // The positive button sets the item back to 4 (running) itself; the store is then written
        // to match, so the next refresh keeps it.
        assertEquals(4, adapter.getItem(1).getDownloadStatus());
        DbUtil.updateDownloadStatus("u1-2", 4);

        // The screen follows the stored state of each task.
        DbUtil.updateDownloadProgress("u1-2", "3.00MB", 3145728, "0KB/s", 0, 3145728, 1, 1);
        waitFor(() -> texts(list, R.id.home_download_item_status).equals(java.util.Arrays.asList("播放", "播放")));
        assertTrue(texts(list, R.id.home_download_item_content).get(1).startsWith("已完成\n3.00MB/3.00MB"));
    }

    @Test
    public void startsOnWifiLeaveTheMobileDataPromptForLaterStarts() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(network()).setActiveNetworkInfo(wifi);
        DownloadListActivity downloads = open("/home/DownloadListActivity", null);
        // On Wi-Fi, start-all confirms with a toast and never opens the prompt.
        click(downloads.getWindow().getDecorView(), R.id.home_download_head_start_all);
        assertEquals("已全部开始", toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(network()).setActiveNetworkInfo(mobile);
        // The same button on mobile data shows the prompt; the negative button dismisses it
        // without starting.
        click(downloads.getWindow().getDecorView(), R.id.home_download_head_start_all);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Likewise a paused episode resumed on Wi-Fi; the stored state then shows it paused again.
        shadowOf(network()).setActiveNetworkInfo(wifi);
        Bundle extras = bundle("videoId", 9);
        extras.putString("title", "美食旅行家");
        DownloadActivity episodes = open("/home/DownloadActivity", extras);
        RecyclerView list = episodes.findViewById(R.id.home_download_recycler_view);
        DownloadAdapter adapter = (DownloadAdapter) list.getAdapter();
        waitFor(() -> list.getChildCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // No new dialog: the latest one is still the earlier prompt, so a resume on Wi-Fi skips
        // it.
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        // Video 9 was stored as 2, and with nothing reported by the downloader the timer refresh
        // writes 2 back to the item.
        waitFor(() -> adapter.getItem(0).getDownloadStatus() == 2 && !list.isLayoutRequested());
        shadowOf(network()).setActiveNetworkInfo(mobile);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Back on mobile data, the same tap opens a new, showing dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() != prompt && ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void afterARestartTheRunningEpisodeIsStoredAsStopped() throws Exception {
        // The downloader is made anew, as on its first use after the app starts again.
        Constructor<DownLoadVideoManager> restart = DownLoadVideoManager.class.getDeclaredConstructor();
        restart.setAccessible(true);
        Aria.download(restart.newInstance()).unRegister();
        DbUtil.getDownloadDbDao().detachAll(); // what the database holds, not the records in memory
        // The running episode (4) is stored as 2 after the start-up, while the finished one (1)
        // keeps its status.
        assertEquals(2, DbUtil.getDownloadData("u1-2").get(0).getDownloadStatus());
        assertEquals(1, DbUtil.getDownloadData("u1-1").get(0).getDownloadStatus());
    }

    @Test
    public void editDeletesEveryTaskOfTheSelectedVideos() throws Exception {
        DownloadListActivity downloads = open("/home/DownloadListActivity", null);
        RecyclerView videos = downloads.findViewById(R.id.home_activity_download_list_recycler_view);
        waitFor(() -> videos.getChildCount() == 2);
        // The title's right text switches the list into edit mode, and its label becomes "完成".
        click(downloads.getWindow().getDecorView(), R.id.title_layout_right_text);
        assertEquals("完成", ((TextView) downloads.findViewById(R.id.title_layout_right_text)).getText().toString());
        // In edit mode a row tap selects the video instead of opening it.
        videos.findViewHolderForAdapterPosition(rowOf(videos, R.id.home_download_list_item_name, "星河长歌")).itemView.performClick();
        click(downloads.getWindow().getDecorView(), R.id.home_download_list_delete_text);
        waitFor(() -> videos.getChildCount() == 1);
        // Deleting a selected video removes every task with its id, here both episodes of video 1,
        // and leaves video 9 untouched.
        assertTrue(DbUtil.getDownloadData(1).isEmpty());
        assertEquals(1, DbUtil.getDownloadData(9).size());

        // The "download" tab of the user centre lists the same videos.
        DownloadFragment tab = show("/home/DownloadFragment", null);
        RecyclerView tabList = tab.getView().findViewById(R.id.home_activity_download_list_recycler_view);
        // The tab's adapter data is checked rather than child views, because the fragment's list
        // may not be laid out yet.
        waitFor(() -> ((DownloadListAdapter) tabList.getAdapter()).getData().size() == 1);
        assertEquals("美食旅行家", ((DownloadListAdapter) tabList.getAdapter()).getData().get(0).getVideoName());
    }

    @Test
    public void aFinishedEpisodeOpensTheOfflinePlayerWhenOffline() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String url = com.app.common_sdk.api.api.Api.getCommonUrl() + "/media/v5-direct-2.m3u8";
        // download returns true for a new task; it is then marked finished (1) so that the row
        // opens playback rather than resuming.
        assertTrue(DownLoadVideoManager.getInstance().download(5, url, null, "少年剑客", "", "6", 2, 1));
        DbUtil.updateDownloadStatus(url, 1);
        // No active network counts as offline, which sends the tap to the offline player.
        shadowOf(network()).setActiveNetworkInfo(null);

        Bundle extras = bundle("videoId", 5);
        extras.putString("title", "少年剑客");
        DownloadActivity episodes = open("/home/DownloadActivity", extras);
        RecyclerView list = episodes.findViewById(R.id.home_download_recycler_view);
        waitFor(() -> list.getChildCount() == 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = nextStarted();
        assertEquals("com.app.module_video.ui.offline.OfflinePlayVideoActivity", play.getComponent().getClassName());
        assertEquals(5, play.getIntExtra("videoId", 0));
        // videoNumber is the episode of the single row, 1.
        assertEquals(1, play.getIntExtra("videoNumber", -1));
    }
}
