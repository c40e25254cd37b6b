/*
 * Find tab screen: a view pager of two child fragments, the video library and the ranking, with a
 * tab indicator bound to it. initData fetches the children by router path and gives them titles.
 * Outside code changes the page either through RxBus events on the main thread or by calling
 * showTab.
 */
package com.app.module_find.ui.find;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.bean.rxbus.MainPageChangeBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.CommonNavigatorUtil;
import com.app.module_find.R;
import com.app.module_find.ui.find.presenter.FindPresenter;
import com.app.module_find.ui.find.view.FindView;
import com.app.module_find.ui.special.SpecialFragment;
import com.app.module_find.ui.videoLibrary.VideoLibraryFragment;
import com.app.module_find.ui.videoTop.VideoTopFragment;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@Route(path = "/find/FindFragment")
public class FindFragment extends BaseMvpFragment<FindPresenter> implements FindView, View.OnClickListener {

    private MagicIndicator findSpecialMagicIndicator;
    private ViewPager findViewPager;

    /**
     * Kept as a field because the type-9 event calls into it after switching pages.
     */
    private VideoLibraryFragment libraryFragment;

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.find_fragment_find_layout;
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    protected boolean registerARouter() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.find_title_bar));
        findSpecialMagicIndicator = findViewById(R.id.find_special_magic_indicator);
        findViewPager = findViewById(R.id.find_view_pager);
        // A limit of five exceeds the page count, so both child fragments stay alive when
        // switching tabs.
        findViewPager.setOffscreenPageLimit(5);
    }

    @Override
    protected void initData() {

        SpecialFragment specialFragment = (SpecialFragment) ARouter.getInstance().build("/find/SpecialFragment").navigation();
        libraryFragment = (VideoLibraryFragment) ARouter.getInstance().build("/find/VideoLibraryFragment").navigation();
        VideoTopFragment videoTopFragment = (VideoTopFragment) ARouter.getInstance().build("/find/VideoTopFragment").navigation();

        // List order sets page indices, 0 for the library and 1 for the ranking, and onPageChange
        // and showTab rely on these indices.
        List<BaseFragmentAdapter.ViewPagerFragmentModel> fragmentList = new ArrayList<>();
        fragmentList.add(new BaseFragmentAdapter.ViewPagerFragmentModel(libraryFragment, "分类"));
        fragmentList.add(new BaseFragmentAdapter.ViewPagerFragmentModel(videoTopFragment, "排行榜"));

        findViewPager.setAdapter(new BaseFragmentAdapter<BaseFragmentAdapter.ViewPagerFragmentModel>(getChildFragmentManager(), fragmentList));
        findSpecialMagicIndicator.setNavigator(CommonNavigatorUtil.getFindTabData(getLifecycleActivity(), findViewPager, fragmentList));

        // Binds the indicator to pager scroll and selection so the highlighted tab follows swipes.
        ViewPagerHelper.bind(findSpecialMagicIndicator, findViewPager);

        findViewPager.setCurrentItem(1);


    }

    /**
     * Requires initView and initData to have run, since it uses the pager and the library fragment
     * directly.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onPageChange(MainPageChangeBean mainPageChangeBean) {

        Log.e("onPageChange", "收到消息了FindFragmet" + mainPageChangeBean.type);

        // Type 1 selects a page by num, 0 for the library and 1 for the ranking; any other num
        // changes nothing.
        if (mainPageChangeBean.type == 1) {

            if (mainPageChangeBean.num == 0) {
                findViewPager.setCurrentItem(0);
            } else if (mainPageChangeBean.num == 1) {
                findViewPager.setCurrentItem(1);
            }
        }


        // Type 9 opens the library and calls its loadUnfiltered with 2.
        if (mainPageChangeBean.type == 9) {
            findViewPager.setCurrentItem(0);
            libraryFragment.loadUnfiltered(2);
        }


    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Returns early while the pager is null, that is, before initView has run. Tabs 2 and 3 open
     * the library, tab 4 opens the ranking and forwards i, and other tabs do nothing. Example:
     * showTab(5, 4) selects page 1 and calls showTab(5) on the ranking fragment.
     */
    public void showTab(int i, int tab) {
        if (findViewPager == null) {
            return;
        }


        if (tab == 2) {
            findViewPager.setCurrentItem(0);

        } else if (tab == 3) {

            findViewPager.setCurrentItem(0);

        } else if (tab == 4) {
            // The cast and getItem(1) rely on index 1 being the ranking fragment.
            findViewPager.setCurrentItem(1);
            ((VideoTopFragment) ((BaseFragmentAdapter) findViewPager.getAdapter()).getItem(1)).showTab(i);
        }
    }
}
