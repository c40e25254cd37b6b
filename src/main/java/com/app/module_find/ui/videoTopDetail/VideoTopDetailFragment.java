/*
 * Shows one ranked video list for a single classification id, with a four-option period selector
 * above it and pull-to-refresh plus load-more below. The selected period is held in type and the
 * page number in page. Every request passes classificationId, type and page to the presenter,
 * which answers through the success or fail callback. Page 1 replaces the adapter's data and later
 * pages append to it, so refresh, period switch and load-more all work by first setting page and
 * then requesting. Tapping a row opens the video screen through the router with that row's id.
 */
package com.app.module_find.ui.videoTopDetail;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.module_find.R;
import com.app.module_find.ui.videoTopDetail.adapter.VideoTopDetailAdapter;
import com.app.module_find.ui.videoTopDetail.bean.FindVideoTopListBean;
import com.app.module_find.ui.videoTopDetail.presenter.VideoTopDetailPresenter;
import com.app.module_find.ui.videoTopDetail.view.VideoTopDetailView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

@Route(path = "/find/VideoTopDetailFragment")
public class VideoTopDetailFragment extends BaseMvpFragment<VideoTopDetailPresenter> implements VideoTopDetailView, OnItemClickListener, OnRefreshLoadMoreListener {

    private RecyclerView findFragmentVideoTopDetailRecyclerView;
    private SmartRefreshLayout findFragmentVideoTopDetailRefreshLayout;
    private VideoTopDetailAdapter videoTopDetailAdapter;
    /**
     * Taken from the "id" argument in initData; stays -1 when no arguments were given.
     */
    private int classificationId = -1;
    /**
     * Starts as "month" to match the selector, which initMagicIndicator highlights on its last
     * option at creation.
     */
    private String type = "month";
    /**
     * 1-based page of the current list; the success and fail callbacks read it to decide between
     * replacing and appending.
     */
    private int page = 1;
    private FrameLayout emptyLayout;
    private View errorLayout;

    @Override
    protected int getContentView() {
        return R.layout.find_fragment_video_top_detail_layout;
    }

    @Override
    protected void initView() {
        MagicIndicator findFragmentVideoTopDetailMagicIndicator =
                findViewById(R.id.find_fragment_video_top_detail_magic_indicator);
        errorLayout = findViewById(R.id.error_layout);
        findFragmentVideoTopDetailRefreshLayout = findViewById(R.id.find_fragment_video_top_detail_refresh_layout);
        findFragmentVideoTopDetailRecyclerView = findViewById(R.id.find_fragment_video_top_detail_recycler_view);
        ViewGroup.LayoutParams indicatorLp = findFragmentVideoTopDetailMagicIndicator.getLayoutParams();
        // The selector takes half the screen width, shared equally by the four options because
        // adjust mode is on.
        indicatorLp.width = ScreenUtils.getScreenWidth() / 2;
        findFragmentVideoTopDetailMagicIndicator.setLayoutParams(indicatorLp);
        // Option order must match the index cases in switchPages: 0 total, 1 day, 2 week, 3 month.
        List<String> list = new ArrayList<>();
        list.add("总");
        list.add("天");
        list.add("周");
        list.add("月");
        initMagicIndicator(findFragmentVideoTopDetailMagicIndicator, list);

        findFragmentVideoTopDetailRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            classificationId = bundle.getInt("id", -1);
        }
        findFragmentVideoTopDetailRecyclerView.setLayoutManager(new LinearLayoutManager(
                getLifecycleActivity()));
        findFragmentVideoTopDetailRecyclerView.setAdapter(videoTopDetailAdapter = new VideoTopDetailAdapter());
        videoTopDetailAdapter.setOnItemClickListener(this);
        // The loading layout shows while the adapter is empty; emptyLayout keeps a handle to it so
        // the callbacks can hide it once a result arrives.
        videoTopDetailAdapter.setEmptyView(R.layout.empty_loadding_layout);
        emptyLayout = videoTopDetailAdapter.getEmptyLayout();
    }

    private void initMagicIndicator(MagicIndicator magicIndicator, List<String> mDataList) {
        if (magicIndicator == null) return;
        if (mDataList == null || mDataList.size() == 0) {
            magicIndicator.setVisibility(View.GONE);
            return;
        }
        // The helper has no pager to follow, so it only tracks which option is highlighted; clicks
        // drive it through handlePageSelected.
        FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
        magicIndicator.setBackgroundResource(R.drawable.shape_round_indicator_bg);
        CommonNavigator commonNavigator = new CommonNavigator(getLifecycleActivity());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(mDataList.get(index));
                clipPagerTitleView.setTextSize(ConvertUtils.dp2px(12));
                clipPagerTitleView.setTextColor(getResources().getColor(R.color.color_666666));
                clipPagerTitleView.setClipColor(Color.WHITE);
                // Moves the highlight first, then reloads the list for the chosen period.
                clipPagerTitleView.setOnClickListener(view -> {
                    mFragmentContainerHelper.handlePageSelected(index);
                    switchPages(index, mDataList.get(index));
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The indicator line is the full 30dp height with half of that as its radius, so
                // it draws as a pill behind the selected label.
                float navigatorHeight = ConvertUtils.dp2px(30);
                indicator.setLineHeight(navigatorHeight);
                indicator.setRoundRadius(navigatorHeight / 2);
                indicator.setColors(getResources().getColor(R.color.color_568DE8));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(magicIndicator);
        // Highlights the last option without animation; with four options that is index 3,
        // matching the initial type.
        mFragmentContainerHelper.handlePageSelected(mDataList.size() - 1, false);
    }

    private void switchPages(int index, String s) {
        // Resets to the first page and scrolls to the top, so the new period's list replaces the
        // old one instead of being appended.
        page = 1;
        findFragmentVideoTopDetailRecyclerView.scrollToPosition(0);
        // An index outside 0 to 3 sends no request, though page has already been reset.
        switch (index) {
            case 0:
                type = "total";
                mvpPresenter.getFindVideoTopList(classificationId, type, page);
                break;
            case 1:
                type = "day";
                mvpPresenter.getFindVideoTopList(classificationId, type, page);
                break;
            case 2:
                type = "week";
                mvpPresenter.getFindVideoTopList(classificationId, type, page);
                break;
            case 3:
                type = "month";
                mvpPresenter.getFindVideoTopList(classificationId, type, page);
                break;
        }
    }

    @Override
    protected VideoTopDetailPresenter createPresenter() {
        return new VideoTopDetailPresenter(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        FindVideoTopListBean bean = videoTopDetailAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // The row's id is passed on under the "videoId" key for the video screen.
        bundle.putInt("videoId", bean.getId());
        ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
    }

    @Override
    protected void lazyInitData() {
        super.lazyInitData();
        // The first request uses the defaults: page 1 and the month period.
        mvpPresenter.getFindVideoTopList(classificationId, type, page);
    }

    @Override
    public void getFindVideoTopListFail() {
        // Only a failed first page swaps the list area for the error view; a failed later page
        // leaves the loaded rows in place.
        if (page == 1) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
        // Rolls back the increment from onLoadMore so the next load-more retries the same page;
        // e.g. a failed request for page 3 sets page to 2, and the next pull asks for 3 again.
        if (page > 1) {
            page --;
        }
        // Both are finished because the request may have come from either gesture;
        // finishLoadMore(false) marks the load as failed.
        findFragmentVideoTopDetailRefreshLayout.finishLoadMore(false);
        findFragmentVideoTopDetailRefreshLayout.finishRefresh();
    }

    @Override
    public void getFindVideoTopListSuccess(List<FindVideoTopListBean> list) {
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // Page 1 (first load, refresh or period switch) replaces the data; any later page is
        // appended to what is shown.
        if (page == 1) {
            videoTopDetailAdapter.setNewInstance(list);
        } else {
            videoTopDetailAdapter.addData(list);
        }
        findFragmentVideoTopDetailRefreshLayout.finishLoadMore();
        findFragmentVideoTopDetailRefreshLayout.finishRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Incremented before the request; getFindVideoTopListFail undoes it if the request fails.
        page++;
        mvpPresenter.getFindVideoTopList(classificationId, type, page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        page = 1;
        mvpPresenter.getFindVideoTopList(classificationId, type, page);
    }
}
