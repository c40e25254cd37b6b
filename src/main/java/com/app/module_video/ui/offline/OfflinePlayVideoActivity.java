/*
 * Hosts offline playback of downloaded episodes. It reads the video id and episode number from the
 * intent, builds the playback fragment through ARouter with them, and adds it to the layout
 * container. The base detail activity gets its player through getGSYVideoPlayer, which returns the
 * fragment's player view. The status bar is black with light icons, and automatic rotation is off.
 */
package com.app.module_video.ui.offline;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.mvp.presenter.IPresenter;
import com.app.module_video.R;
import com.app.module_video.ui.video.BaseVideoActivityDetail;
import com.app.module_video.widget.OfflinePlayVideo;

@Route(path = "/video/OfflinePlayVideoActivity")
public class OfflinePlayVideoActivity extends BaseVideoActivityDetail<OfflinePlayVideo, IPresenter> {

    private OfflinePlayVideoFragment offlinePlayVideoFragment;

    @Override
    protected int getContentView() {
        return R.layout.video_offline_play_video;
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.color.color_000000);
        setStatusBarDarkFont(false);
        Intent intent = getIntent();
        // A missing extra becomes -1. For videoId, the fragment then shows the failure toast. For
        // videoNumber, the fragment looks for an episode counter of 0; if none matches, the first
        // record plays.
        int videoId = intent.getIntExtra("videoId", -1);
        int videoNumber = intent.getIntExtra("videoNumber", -1);
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        bundle.putInt("videoNumber", videoNumber);
        // navigation() returns an Object, which is cast to the fragment class registered at this
        // path.
        offlinePlayVideoFragment = (OfflinePlayVideoFragment) ARouter.getInstance().build("/video/OfflinePlayVideoFragment").with(bundle).navigation();
        // A fragment transaction commit runs asynchronously, so the fragment's view does not exist
        // yet when initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.video_offline_play_video_layout, offlinePlayVideoFragment)
                .show(offlinePlayVideoFragment).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isDarkFont() {
        return false;
    }

    @Override
    protected boolean getFitsSystemWindows() {
        return true;
    }

    @Override
    public OfflinePlayVideo getGSYVideoPlayer() {
        // Until the fragment exists, a new unattached player is returned, so this method does not
        // return null from this branch.
        if (offlinePlayVideoFragment == null) {
            return new OfflinePlayVideo(this);
        }
        return offlinePlayVideoFragment.getVideoPlayer();
    }

    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }
}
