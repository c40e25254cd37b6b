/*
 * Follow tab of the short video module, reachable at its ARouter path. It supplies the layout and
 * a FollowPresenter bound to this view, and its initData and initView are empty.
 */
package com.app.shortvideo.ui.follow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.shortvideo.R;
import com.app.shortvideo.ui.follow.presenter.FollowPresenter;
import com.app.shortvideo.ui.follow.view.FollowView;

/**
 * 短视频关注
 */
@Route(path = "/shortVideo/FollowFragment")
public class FollowFragment extends BaseMvpFragment<FollowPresenter> implements FollowView {
    @Override
    protected FollowPresenter createPresenter() {
        return new FollowPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.short_video_fragment_follow_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }
}
