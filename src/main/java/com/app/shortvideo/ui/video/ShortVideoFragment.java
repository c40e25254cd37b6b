/*
 * Fragment with a tab strip and pager for short videos. initView finds the indicator and pager and
 * pads the indicator for the title bar. initData must run after it, because it uses both views. It
 * fills the pager with one "推荐" page holding the fragment from the RecommendFragment route, builds
 * the tab navigator from the same model list, and binds the indicator to the pager.
 */
package com.app.shortvideo.ui.video;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.CommonNavigatorUtil;
import com.app.shortvideo.R;
import com.app.shortvideo.ui.video.presenter.ShortVideoPresenter;
import com.app.shortvideo.ui.video.view.ShortVideoView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/shortVideo/ShortVideoFragment")
public class ShortVideoFragment extends BaseMvpFragment<ShortVideoPresenter> implements ShortVideoView {

    private MagicIndicator shortVideoMagicIndicator;
    private ViewPager shortVideoViewPager;

    @Override
    protected ShortVideoPresenter createPresenter() {
        return new ShortVideoPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.short_video_fragment_layout;
    }

    @Override
    protected void initView() {
        shortVideoMagicIndicator = findViewById(R.id.short_video_magic_indicator);
        shortVideoViewPager = findViewById(R.id.short_video_view_pager);
        // Gives the indicator the title bar height.
        setTitleBarHeight(shortVideoMagicIndicator);
    }

    @Override
    protected void initData() {
        Fragment recommendFragment = (Fragment) ARouter.getInstance().build("/shortVideo/RecommendFragment").navigation();
        List<BaseFragmentAdapter.ViewPagerFragmentModel> modelList = new ArrayList<>();
        modelList.add(new BaseFragmentAdapter.ViewPagerFragmentModel(recommendFragment, "推荐"));
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        shortVideoViewPager.setAdapter(new BaseFragmentAdapter<>(getChildFragmentManager(), modelList));

        // The navigator is built from the same modelList as the adapter, so the tabs and pages
        // stay in step.
        shortVideoMagicIndicator.setNavigator(CommonNavigatorUtil.getShortVideoTabData(getLifecycleActivity(), shortVideoViewPager, modelList));
        // Binding forwards the pager's scroll and selection events to the indicator, so the tab
        // highlight follows swipes.
        ViewPagerHelper.bind(shortVideoMagicIndicator, shortVideoViewPager);
        shortVideoViewPager.setCurrentItem(1);
    }
}
