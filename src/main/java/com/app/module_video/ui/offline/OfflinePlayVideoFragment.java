/*
 * Plays the downloaded episodes of one video from local files. initData reads the video id and
 * zero-based episode number from the arguments and loads the download records through the
 * presenter. It picks the record whose episode counter equals that number plus one, then sets the
 * cover, the listener and the playlist, and starts playback at that index. Each record becomes a
 * playlist entry with a single URL: the app-folder path if that file exists, otherwise the save
 * path. The data list and playPosition are shared by the listener callbacks and getCurrentVideo,
 * so both must be filled before playback starts.
 */
package com.app.module_video.ui.offline;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.module_video.R;
import com.app.module_video.ui.offline.presenter.OfflinePlayVideoPresenter;
import com.app.module_video.ui.offline.view.OfflinePlayVideoView;
import com.app.module_video.widget.OfflinePlayVideo;
import com.app.module_video.widget.YSPlayStatueListener;
import com.app.module_video.widget.bean.MyVideoModel;
import com.blankj.utilcode.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/video/OfflinePlayVideoFragment")
public class OfflinePlayVideoFragment extends BaseMvpFragment<OfflinePlayVideoPresenter> implements OfflinePlayVideoView {

    /**
     * An index into data, not an episode number. It stays 0 when no record matches.
     */
    private int playPosition = 0;
    private OfflinePlayVideo homeOfflinePlayVideo;

    /***
     * 视频id
     */
    private int videoId;
    /***
     * 要播放的剧集序号（从0开始）
     */
    private int videoNumber;

    @Override
    protected OfflinePlayVideoPresenter createPresenter() {
        return new OfflinePlayVideoPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.video_fragment_offline_play_video_layout;
    }

    @Override
    protected void initView() {
        homeOfflinePlayVideo = findViewById(R.id.home_offline_play_video);
        // The host must be an OfflinePlayVideoActivity; any other non-null host makes this cast
        // throw.
        if (getLifecycleActivity() != null) {
            ((OfflinePlayVideoActivity) getLifecycleActivity()).initVideoBuilderMode();
        }
    }

    /**
     * Download records for the video, loaded in initData. The field is null until then, and the
     * episode-picker callback reads it.
     */
    private List<DownloadDbBean> data;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            showShortToast("播放失败");
            return;
        }

        videoId = arguments.getInt("videoId", -1);
        // The default here is 0, whereas the activity passes -1 when its own extra is missing.
        videoNumber = arguments.getInt("videoNumber", 0);
        if (videoId == -1) {
            showShortToast("播放失败");
            return;
        }

        // Each early return in this method leaves the player with no cover, listener or playlist.
        data = mvpPresenter.getDownloadData(videoId);
        if (data == null || data.size() == 0) {
            showShortToast("获取任务失败");
            return;
        }
        // The order matters: playPosition must be set before getCurrentVideo picks the cover and
        // before startPlayer uses the index.
        setPlayNumber();
        initVideoSetting(getCurrentVideo().getVideoPic());
        setVideoData();
    }

    private DownloadDbBean getCurrentVideo() {
        // This method depends on data being non-empty, which initData checks before any call.
        return data.get(playPosition);
    }

    private void setPlayNumber() {
        for (int i = 0; i < data.size(); i++) {
            // videoNumber counts from 0 while getVideoCurrent counts from 1, so videoNumber 2
            // selects the record with counter 3. The first matching record wins.
            if (data.get(i).getVideoCurrent() == videoNumber + 1) {
                playPosition = i;
                break;
            }
        }
    }


    /***
     * 设置视频数据
     */
    private void setVideoData() {
        homeOfflinePlayVideo.setPlayKernel(3);
        List<MyVideoModel> list = new ArrayList<>();
        for (DownloadDbBean curDownloadDbBean : data) {
            List<String> playUrls = new ArrayList<>();
            String videoSavePath = DownLoadVideoManager.getInstance().getVideoSavePath(curDownloadDbBean.getVideoName(),
                    curDownloadDbBean.getVideoType(), curDownloadDbBean.getVideoCurrent());
            String appVideoPath = DownLoadVideoManager.getInstance().getAppVideoPath(curDownloadDbBean.getVideoName(),
                    curDownloadDbBean.getVideoType(), curDownloadDbBean.getVideoCurrent());
            // The app-folder copy takes precedence. Otherwise the save path is used, even if that
            // file does not exist either.
            if (FileUtils.isFileExists(appVideoPath)) {
                playUrls.add(appVideoPath);
            } else {
                playUrls.add(videoSavePath);
            }
            String episodeName = "";
            // Type 2 gets an empty label, type 3 is labelled 第N期, and every other type 第N集. For
            // example, type 1 with counter 4 gives 第4集.
            if (curDownloadDbBean.getVideoType() == 2) {
                episodeName = "";
            } else if (curDownloadDbBean.getVideoType() == 3) {
                episodeName = "第" + curDownloadDbBean.getVideoCurrent() + "期";
            } else {
                episodeName = "第" + curDownloadDbBean.getVideoCurrent() + "集";
            }
            // Entries are added in data order, so a playlist index equals a data index.
            list.add(new MyVideoModel(playUrls, episodeName, 1, curDownloadDbBean.getVideoName()
                    , curDownloadDbBean.getVideoType(), curDownloadDbBean.getVideoCurrent()));
        }
        homeOfflinePlayVideo.setVideoUrls(list);
        // Playback starts at the matched list index, not at the episode number.
        homeOfflinePlayVideo.startPlayer(playPosition);
    }

    /***
     * 视频播放器参数设置
     */
    private void initVideoSetting(String videoPic) {
        // The cover is taken from the record selected by setPlayNumber.
        homeOfflinePlayVideo.setCover(videoPic);
        homeOfflinePlayVideo.setPlayListener(new YSPlayStatueListener() {

            @Override
            public void playFail() {
            }

            @Override
            public void hidePopupWindow() {

            }

            @Override
            public void selectVideo(int position, boolean fromFullscreen) {
                // The position from the picker is a playlist index, and it lines up with the data
                // indexes.
                homeOfflinePlayVideo.startPlayer(position);
            }

            @Override
            public void changePlaySource(View v) {

            }

            @Override
            public String getShow() {
                return "离线下载";
            }

            @Override
            public List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> getVideoSelect() {
                // The picker list is rebuilt on every call. Ids are episode counters, no entry is
                // marked selected, and the URL lists are left empty.
                List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> list = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    DownloadDbBean curDownloadDbBean = data.get(i);
                    VideoDetailBean.PlayerInfoBean.VideoInfoBean videoInfoBean = new VideoDetailBean.PlayerInfoBean.VideoInfoBean();
                    videoInfoBean.setId(curDownloadDbBean.getVideoCurrent());
                    videoInfoBean.setSelect(false);
                    videoInfoBean.setName(curDownloadDbBean.getVideoName());
                    videoInfoBean.setPic(curDownloadDbBean.getVideoPic());
                    videoInfoBean.setUrl(new ArrayList<>());
                    list.add(videoInfoBean);
                }

                return list;
            }

            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Restores fit-system-windows, reversing onEnterFullscreen, then forwards the
                // event to the activity. That forwarding cast requires the offline activity as
                // host.
                if (getLifecycleActivity() instanceof BaseMvpActivity) {
                    ((BaseMvpActivity) getLifecycleActivity()).setFitsSystemWindows(true);
                }
                ((OfflinePlayVideoActivity) getLifecycleActivity()).onQuitFullscreen(url, objects);
            }

            @Override
            public void onEnterFullscreen(String url, Object[] objects) {
                // Turns fit-system-windows off on the host while the player is fullscreen;
                // onQuitFullscreen turns it back on.
                if (getLifecycleActivity() instanceof BaseMvpActivity) {
                    ((BaseMvpActivity) getLifecycleActivity()).setFitsSystemWindows(false);
                }

            }
        });
    }


    /**
     * The player's presenter and its shared loading dialog go with this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the player when the view is torn down. The null check covers a view that was
        // never found.
        if (homeOfflinePlayVideo != null) {
            homeOfflinePlayVideo.onDestroy();
        }
    }

    public OfflinePlayVideo getVideoPlayer() {
        // When the field has not been set yet, the view is looked up directly. That lookup can
        // still return null if no view exists.
        if (homeOfflinePlayVideo == null) {
            return findViewById(R.id.home_offline_play_video);
        } else {
            return homeOfflinePlayVideo;
        }
    }
}
