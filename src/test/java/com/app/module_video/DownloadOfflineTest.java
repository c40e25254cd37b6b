/*
 * Covers downloading, from the video screen to the database and disk, and then offline playback of
 * the saved file, using helpers from VideoTestSupport. The first test picks episode 2 of video 4
 * in the download sheet and waits for its DbUtil record to reach status 1. It checks that the
 * saved m3u8 lists three 752-byte .ts files, then plays that path in OfflinePlayVideoActivity. The
 * second edits the loaded sources in memory so episode 2's first links are empty or unparsable,
 * and checks the download moves on to a usable link. The third calls DownLoadVideoManager.download
 * with an address that is gone and expects a finish time while the status stays 0.
 */
package com.app.module_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.ui.offline.OfflinePlayVideoActivity;
import com.app.module_video.ui.video.VideoActivity;
import com.app.module_video.ui.video.bean.VideoBottomDownloadBean;
import com.app.module_video.widget.OfflinePlayVideo;
import com.app.module_video.widget.YSVideoView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class DownloadOfflineTest extends VideoTestSupport {

    @Test
    public void aChosenEpisodeIsDownloadedThenPlaysOffline() throws Exception {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 4)).get();
        waitFor(() -> activity.findViewById(R.id.ll_video_into).findViewById(R.id.video_download_image) != null
                && requested("vod_detail", "id=4")
                // the detail is on screen, so the download sheet has its episodes
                && "全5集".equals(((TextView) activity.findViewById(R.id.video_head_select_more_text)).getText().toString()));
        // Idles again so work queued after the detail was bound runs before the tap.
        idle();
        activity.findViewById(R.id.ll_video_into).findViewById(R.id.video_download_image).performClick();
        RecyclerView sheet = activity.findViewById(R.id.video_bottom_download_recycler_view);
        waitFor(() -> sheet.getVisibility() == View.VISIBLE && activity.findViewById(R.id.video_bottom_layout).getVisibility() == View.VISIBLE);
        // One cell per episode, matching 全5集.
        assertEquals(5, sheet.getAdapter().getItemCount());

        // Cell index 1 is episode 2; the cell is marked at once, while the record's status changes
        // later.
        clickItem(sheet, 1);
        List<VideoBottomDownloadBean> cells = ((com.app.module_video.ui.video.adapter.VideoBottomDownloadAdapter) sheet.getAdapter()).getData();
        assertTrue(cells.get(1).isDownload());
        waitFor(() -> DbUtil.getDownloadData(4).get(0).getDownloadStatus() == 1);
        DownloadDbBean record = DbUtil.getDownloadData(4).get(0);
        // videoCurrent is the episode number, one more than the cell index.
        assertEquals(2, record.getVideoCurrent());
        assertTrue(record.getVideoUrl().endsWith("/media/v4-direct-2.m3u8"));
        // 2.20KB is consistent with the three segments checked below: 3 × 752 = 2256 bytes, and
        // 2256 / 1024 ≈ 2.20.
        assertEquals("2.20KB", record.getConvertFileSize());

        String path = DownLoadVideoManager.getInstance().getAppVideoPath(record.getVideoName(), record.getVideoType(), 2);
        assertTrue(DownLoadVideoManager.getInstance().isDownloadSuccess(path));
        // The local m3u8 names each segment by a file path, so new File(segment) opens the
        // downloaded piece directly.
        List<String> segments = Files.readAllLines(new File(path).toPath()).stream()
                .filter(line -> line.endsWith(".ts")).collect(Collectors.toList());
        assertEquals(3, segments.size());
        for (String segment : segments) assertEquals(752, new File(segment).length());

        // videoNumber 1 is the zero-based index of episode 2, and waitPlaying checks that the
        // player runs the saved path.
        ActivityController<OfflinePlayVideoActivity> offline = open(OfflinePlayVideoActivity.class, "/video/OfflinePlayVideoActivity",
                extras("videoId", 4, "videoNumber", 1));
        idle();
        OfflinePlayVideo player = offline.get().getGSYVideoPlayer();
        waitPlaying(player, path);
        assertTrue(player.getDuration() > 0);

        // the full-screen picker's loading dialog goes with the screen
        player.getFullscreenButton().performClick();
        // Full screen swaps in another player view, so the select button is looked up on
        // getCurrentPlayer().
        player.getCurrentPlayer().findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text).performClick();
        clickItem(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()), 0);
        // Picking episode index 0 in the picker dialog shows the static
        // YSVideoView.progressDialog.
        assertTrue(YSVideoView.progressDialog.isShowing());
        offline.pause().stop().destroy();
        // Destroying the screen must also clear the static dialog, so it does not outlive the
        // activity.
        assertNull(YSVideoView.progressDialog);
    }

    @Test
    public void anEmptyOrUnparsedLinkFallsToTheNextLinkOfTheSameSource() {
        VideoActivity activity = open(VideoActivity.class, "/video/VideoActivity", extras("videoId", 4)).get();
        View head = activity.findViewById(R.id.ll_video_into);
        waitFor(() -> "全5集".equals(((TextView) activity.findViewById(R.id.video_head_select_more_text)).getText().toString()));
        head.findViewById(R.id.video_play_source).performClick();
        // The popup's adapter holds the same PlayerInfoBean objects the screen uses, so the edits
        // below change what the download reads.
        List<VideoDetailBean.PlayerInfoBean> sources = ((BaseQuickAdapter<VideoDetailBean.PlayerInfoBean, ?>) list(
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getAdapter()).getData();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        // episode 2: the first source's one link is empty; the second source has an empty link,
        // one that does not parse, then its own
        sources.get(0).getVideoInfo().get(1).setUrl(Collections.singletonList(""));
        VideoDetailBean.PlayerInfoBean.VideoInfoBean second = sources.get(1).getVideoInfo().get(1);
        second.setUrl(Arrays.asList("", base + "/api.php/provide/vod_parse?id=4&from=parse&ep=99", second.getUrl().get(0)));

        head.findViewById(R.id.video_download_image).performClick();
        RecyclerView sheet = activity.findViewById(R.id.video_bottom_download_recycler_view);
        waitFor(() -> sheet.getVisibility() == View.VISIBLE && activity.findViewById(R.id.video_bottom_layout).getVisibility() == View.VISIBLE);
        clickItem(sheet, 1);
        waitFor(() -> !DbUtil.getDownloadData(4).isEmpty() && DbUtil.getDownloadData(4).get(0).getDownloadStatus() == 1);
        // The record ends on v4-parse-2, and the ep=99 parse was requested, so the empty links
        // were skipped and the unparsable one was tried before a working link was saved.
        assertTrue(DbUtil.getDownloadData(4).get(0).getVideoUrl().endsWith("/media/v4-parse-2.m3u8"));
        assertTrue(requested("vod_parse", "id=4", "from=parse", "ep=99"));
    }

    @Test
    public void aDownloadIsRecordedAtOnceAndItsFailureIsRecordedWhenTheAddressIsGone() {
        String url = base + "/media/v9-direct-9.m3u8";
        // download returns true and writes the record straight away, with status 0 and
        // completeTime 0.
        assertTrue(DownLoadVideoManager.getInstance().download(9, url, null, "笑声不断", "pic", "4", 9, 3));
        DownloadDbBean record = DbUtil.getDownloadData(9).get(0);
        assertEquals(0, record.getDownloadStatus());
        assertEquals(0, record.getCompleteTime());
        // completeTime turns positive when the attempt ends; the status stays 0 and no finished
        // file exists, which is how a failure is recorded.
        waitFor(() -> DbUtil.getDownloadData(9).get(0).getCompleteTime() > 0);
        assertEquals(0, DbUtil.getDownloadData(9).get(0).getDownloadStatus());
        assertFalse(DownLoadVideoManager.getInstance().isDownloadSuccess(
                DownLoadVideoManager.getInstance().getAppVideoPath("笑声不断", 3, 9)));
    }
}
