/*
 * Shows one home tab: a list of video sections under a header that holds a carousel and four
 * shortcut entries, with pull-to-refresh and load-more. initView finds the views and inflates the
 * header, initData reads the classification id and wires the adapter and carousel, and
 * lazyInitData asks the presenter for the first data. The presenter answers through the
 * HomeTabView callbacks, which fill the list or carousel and close the refresh and load-more
 * states. The page counter is shared by onLoadMore, onRefresh and the load-more failure callback,
 * which together keep it in step with what was requested.
 */
package com.app.module_home.ui.homeTab;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.bean.rxbus.MainPageChangeBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.utils.RxBus;
import com.app.common_sdk.web.WebActivity;
import com.app.module_home.ui.homeTab.adapter.BannerAdapter;
import com.app.module_home.ui.homeTab.adapter.HomeTabAdapter;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;
import com.app.module_home.ui.homeTab.presenter.HomeTabPresenter;
import com.app.module_home.ui.homeTab.view.HomeTabView;
import com.app.nanguatv.module_home.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.utils.BannerUtils;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path so the fragment can be built through ARouter by path.
 */
@Route(path = "/home/HomeTabFragment")
public class HomeTabFragment extends BaseMvpFragment<HomeTabPresenter> implements View.OnClickListener, HomeTabView, OnRefreshLoadMoreListener {

    private RecyclerView homeRecyclerView;
    private BannerViewPager<HomeDataBean.SlideDataBean> homeTableBanner;
    private HomeTabAdapter homeTabAdapter;//列表适配器
    /**
     * Next page to send on load-more; onRefresh resets it to 1, onLoadMore raises it after each
     * request, and a load-more failure lowers it again, though that path never takes it below 1.
     */
    private int page = 1;           //分页码
    private IndicatorView indicatorView;

    /**
     * Hidden by the data success, banner success and load-more failure callbacks.
     */
    private View errorLayout;
    private SmartRefreshLayout homeSmartRefreshView;//刷新控件



    /**
     * Shortcut entries inside the header; their clicks all go to onClick.
     */
    LinearLayout llOne;
    LinearLayout llTwo;
    LinearLayout llThree;
    LinearLayout llFour;

    /**
     * Icons of the shortcuts, slid together by loadAnimation on each pull-to-refresh.
     */
    ImageView ivOne;
    ImageView ivTwo;
    ImageView ivThree;
    ImageView ivFour;

    @Override
    protected HomeTabPresenter createPresenter() {
        return new HomeTabPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_fragment_tab_home;
    }

    /**
     * Taken from the "id" argument, -1 when that key is missing, which stops lazyInitData from
     * sending a request; it stays 0 if the fragment has no arguments at all.
     */
    private int classificationId;
    private View headView;

    @Override
    protected void initView() {
        errorLayout = findViewById(R.id.error_layout);
        homeSmartRefreshView = findViewById(R.id.home_smart_refresh_view);//刷新控件
        homeRecyclerView = findViewById(R.id.home_recycler_view);
        // Inflated without a parent because the adapter attaches it as the list header in
        // initRecyclerView, so the carousel and shortcuts are looked up in it, not in the fragment
        // layout.
        headView = View.inflate(getLifecycleActivity(), R.layout.home_tab_item_head_layout, null);
        homeTableBanner = headView.findViewById(R.id.home_table_banner);
        indicatorView = headView.findViewById(R.id.home_table_banner_indicator_view);

        llOne=headView.findViewById(R.id.ll_one);
        llTwo=headView.findViewById(R.id.ll_two);
        llThree=headView.findViewById(R.id.ll_three);
        llFour=headView.findViewById(R.id.ll_four);

        ivOne=headView.findViewById(R.id.iv_one);
        ivTwo=headView.findViewById(R.id.iv_two);
        ivThree=headView.findViewById(R.id.iv_three);
        ivFour=headView.findViewById(R.id.iv_four);

        llOne.setOnClickListener(this);
        llTwo.setOnClickListener(this);
        llThree.setOnClickListener(this);
        llFour.setOnClickListener(this);

        // The fragment itself answers both pull-to-refresh and load-more.
        homeSmartRefreshView.setOnRefreshLoadMoreListener(this);//刷新接口实现

    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            classificationId = arguments.getInt("id", -1);
        }
        // Both steps use headView and the carousel, so initView must already have run.
        initRecyclerView();
        initBanner();
    }

    private void initRecyclerView() {
        homeRecyclerView.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
        homeTabAdapter = new HomeTabAdapter(getLifecycleActivity(), mvpPresenter);
        homeTabAdapter.setAnimationEnable(true);
        homeRecyclerView.setAdapter(homeTabAdapter);
        homeTabAdapter.addHeaderView(headView);
        // Placeholder while the list has no items; the banner success and data failure callbacks
        // hide it directly.
        homeTabAdapter.setEmptyView(R.layout.empty_loadding_layout);

    }

    private void initBanner() {
        // Sets the indicator, click handling, page adapter and timing: 600 ms per page change and
        // 5000 ms between automatic turns.
        homeTableBanner.setIndicatorStyle(0)
                .setIndicatorGravity(0)
                .setIndicatorSlideMode(2)//滑动幅度
                .setIndicatorSliderWidth(ConvertUtils.dp2px(6))//线圆点大小
                .setIndicatorSliderColor(ContextCompat.getColor(getContext(), R.color.color_EEEEEE), ContextCompat.getColor(getContext(), R.color.color_568DE8))
                .setIndicatorView(indicatorView)
                .setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((view, position) -> {
                    // Reads from the carousel's own data, which is the filtered list passed to
                    // create, so the position matches the slide shown.
                    HomeDataBean.SlideDataBean data = homeTableBanner.getData().get(position);
                    // Advert slides do nothing on click; type 1 opens the video page by id, and
                    // any other type opens the jump URL in WebActivity.
                    if (data.getAdvertBean() == null) {
                        if (data.getType() == 1) {
                            toVideoPage(data.getId());
                        } else {
                            WebActivity.openWebActivity(getLifecycleActivity(), data.getJumpUrl());
                        }
                    }
                })//图片点击
                .setAdapter(new BannerAdapter(getLifecycleActivity()))//绑定数据
                .setPageMargin(ConvertUtils.dp2px(0))
                .setRevealWidth(BannerUtils.dp2px(0))
                .setScrollDuration(600)//动画速度
                .setInterval(5000);//轮播速度
        homeTableBanner.removeDefaultPageTransformer();

    }

    @Override
    protected void lazyInitData() {
        super.lazyInitData();
        // With no valid id, no first request is sent.
        if (classificationId != -1)
            mvpPresenter.getHomeData(classificationId);
    }

    @Override
    public void onClick(View v) {
        // The first three entries post a MainPageChangeBean on RxBus carrying index 0, 1 or 2 with
        // a second value of 0; the fourth opens the watch history route instead.
        if (v.getId() == R.id.ll_one) {
            RxBus.get().post(new MainPageChangeBean(0, 0));
        } else if (v.getId() == R.id.ll_two) {
            RxBus.get().post(new MainPageChangeBean(1, 0));
        } else if (v.getId() == R.id.ll_three) {
            RxBus.get().post(new MainPageChangeBean(2, 0));
        } else if (v.getId() == R.id.ll_four) {
            ARouter.getInstance().build("/userCenter/WatchHistoryActivity").navigation();
        }
    }

    @Override
    public void getHomeDataSuccess(List<HomeDataBean.VideoBean> sections) {
        // Replaces the whole list, and both states are closed because this answers both the first
        // load and a pull-to-refresh, which both call getHomeData.
        homeTabAdapter.setNewInstance(sections);
        errorLayout.setVisibility(View.GONE);
        homeSmartRefreshView.finishLoadMore();
        homeSmartRefreshView.finishRefresh();
    }

    @Override
    public void getHomeBannerSuccess(List<HomeDataBean.SlideDataBean> slideDataBeans) {
        if (homeTableBanner != null) {
//            过滤掉广告，只轮播视频
            List<HomeDataBean.SlideDataBean> videoSlides = new ArrayList<>();
            for (HomeDataBean.SlideDataBean slideDataBean : slideDataBeans) {
                if (slideDataBean.getAdvertBean() == null) {
                    videoSlides.add(slideDataBean);
                }
            }
            homeTableBanner.setCurrentItem(1);
            homeTableBanner.create(videoSlides);
            homeTableBanner.setVisibility(View.VISIBLE);
        }
        // Hides the loading placeholder once banner data arrives, whether or not the section list
        // has.
        if (homeTabAdapter.getEmptyLayout() != null) {
            homeTabAdapter.getEmptyLayout().setVisibility(View.GONE);
        }
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void getHomeBannerEmpty() {
        // Only the carousel is hidden; the header with its shortcuts stays in the list.
        homeTableBanner.setVisibility(View.GONE);
    }

    @Override
    public void getHomeDataFail() {
        // Unlike the load-more failure, this closes both states without passing false and leaves
        // the error layout as it is.
        homeSmartRefreshView.finishLoadMore();
        homeSmartRefreshView.finishRefresh();
        if (homeTabAdapter.getEmptyLayout() != null) {
            homeTabAdapter.getEmptyLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void getHomeMoreDataFail() {
        // onLoadMore already raised the counter, so this undoes it: page 1 is requested, page
        // becomes 2, the request fails, and page returns to 1, so the next load-more asks for page
        // 1 again.
        if (page > 1) {
            //加载失败，页数回滚
            page--;
        }
        errorLayout.setVisibility(View.GONE);

        homeSmartRefreshView.finishLoadMore(false);
        homeSmartRefreshView.finishRefresh(false);
    }

    @Override
    public void getHomeMoreDataSuccess(HomeDataBean.VideoBean section) {
        homeSmartRefreshView.finishLoadMore();
        homeSmartRefreshView.finishRefresh();
        List<HomeDataBean.VideoDataBean> videoDataList = section.getData();
        // A null or empty page ends load-more; a short page also ends it but is still appended, so
        // with a page size of 10 a page of 7 items is added and no further load-more is offered.
        if (videoDataList == null || videoDataList.isEmpty()) {
            homeSmartRefreshView.setNoMoreData(true);
        } else {
            //刷新成功，如果是最后一页,则禁止加载更多
            if (videoDataList.size() < mvpPresenter.getPageSize()) {
                homeSmartRefreshView.setNoMoreData(true);//没有更多数据了
            }
            // The whole returned section is appended as one list entry.
            homeTabAdapter.addData(section);
        }
    }

    @Override
    protected boolean registerARouter() {
        return true;
    }

    private void toVideoPage(int videoId) {
        Bundle bundle = new Bundle();
        // The video page reads the id under the "videoId" key.
        bundle.putInt("videoId", videoId);
        ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the current page first and only then advances the counter.
        mvpPresenter.getHomeMoreData(page, classificationId);
        page++;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging before reloading, so the next load-more after a refresh starts again from
        // page 1.
        page = 1;
        loadAnimation();
        mvpPresenter.getHomeData(classificationId);
    }

    private void loadAnimation() {
        // Moves each icon left by its own full width over 600 ms with no vertical movement;
        // without fill-after, the icon jumps back to its place when the animation ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(600);
        translateAnimation.setFillBefore(true);

        // One animation instance is shared, so all four icons move together.
        ivOne.startAnimation(translateAnimation);
        ivTwo.startAnimation(translateAnimation);
        ivThree.startAnimation(translateAnimation);
        ivFour.startAnimation(translateAnimation);
    }
}
