/*
 * Activity reached through an ARouter path that hosts the short-video fragment. It fetches
 * ShortVideoFragment from its route in initData and adds it to the container layout. initView is
 * left empty because the fragment builds the visible screen.
 */
package com.app.shortvideo.ui.video;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.shortvideo.R;
import com.app.shortvideo.ui.video.presenter.ShortVideoPresenter;
import com.app.shortvideo.ui.video.view.ShortVideoView;

@Route(path = "/shortVideo/ShortVideoActivity")
public class ShortVideoActivity extends BaseMvpActivity<ShortVideoPresenter> implements ShortVideoView {
    @Override
    protected ShortVideoPresenter createPresenter() {
        return new ShortVideoPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.short_video_activity_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // For a fragment route, ARouter's navigation() returns a new fragment instance; the cast
        // assumes this route maps to ShortVideoFragment.
        ShortVideoFragment shortVideoFragment = (ShortVideoFragment) ARouter.getInstance().build("/shortVideo/ShortVideoFragment").navigation();
        // The add and show are committed together; commit runs the transaction asynchronously on
        // the main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.short_video_container_layout, shortVideoFragment).show(shortVideoFragment).commit();
    }
}
