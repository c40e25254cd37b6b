/*
 * Builds the user-center screen: a header with avatar, name and ID, two vertical menus that route
 * to other screens, a three-tab pager of history, collection and download pages, and a drawer on
 * the end edge. Setup runs in two steps. initView binds the views, the parallax pull header, the
 * full-screen ad listener and then the ad loader. initData fills the tabs and menus and asks the
 * presenter for user info. Each onResume reads the last ad display time saved under "myTime" and
 * asks the presenter for ad config when none is stored or more than 30 minutes have passed;
 * getAdvertSuccess repeats that check and loads the full-screen ad, onInterstitialFullCached shows
 * it, and onInterstitialFullShow saves the new time.
 */
package com.app.module_center_user.ui.my;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.adapter.BaseFragmentAdapter;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.fragment.BaseMvpFragment;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.utils.CommonNavigatorUtil;
import com.app.common_sdk.utils.FeedbackUtils;
import com.app.common_sdk.utils.ad.AdInterstitialManager;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.web.WebActivity;
import com.app.common_sdk.widget.ShareDialog;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.collection.CollectionFragment;
import com.app.module_center_user.ui.history.WatchHistoryFragment;
import com.app.module_center_user.ui.my.adapter.UserCenterTopAdapter;
import com.app.module_center_user.ui.my.bean.UserInfoBean;
import com.app.module_center_user.ui.my.presenter.MyPresenter;
import com.app.module_center_user.ui.my.view.MyView;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Registered under the router path constant, so other modules obtain this fragment by path rather
 * than by class.
 */
@Route(path = RouterManageCenter.USER_MY_FRAGMENT)
public class MyFragment extends BaseMvpFragment<MyPresenter>
        implements MyView, View.OnClickListener, OnItemClickListener {

    private MagicIndicator magicIndicator;
    private RecyclerView userCenterTopUseRecyclerView;
    private RecyclerView userCenterTopOtherRecyclerView;
    private ViewPager viewPager;
    private DrawerLayout mDrawerLayout;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvId;
    private RelativeLayout rlDrawer;
    private WatchHistoryFragment watchHistoryFragment;
    private CollectionFragment collectionFragment;
    private BaseMvpFragment downloadFragment;
    /**
     * Half of the refresh header's pull offset, used to move the parallax view in onHeaderMoving.
     */
    private float mOffset = 0;
    /**
     * Subtracted from mOffset for the parallax translation; nothing here changes it from 0, so the
     * translation equals mOffset.
     */
    private float mScrollY = 0;
    private ShareDialog shareDialog;
    /**
     * True until the first onResume ends, so the tab pages just built in initData are not
     * refreshed on that first pass.
     */
    private boolean firstResume = true;
    private AdUtil adUtil;
    /**
     * Created in initAdLoader; getAdvertSuccess and showInterFullAd skip their ad work while it is
     * still null.
     */
    private AdInterstitialFullManager mAdInterstitialFullManager;
    /**
     * Set by getAdvertSuccess so that the cache callback shows the ad as soon as it is cached
     * instead of only keeping it.
     */
    private boolean mIsLoadedAndShow;
    /**
     * Built in initListener and attached to the ad just before each show.
     */
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    /**
     * Time of the last full-screen ad display, also persisted under "myTime" for the 30 minute
     * check.
     */
    private long timeMillis;
    private AdInterstitialManager mAdInterstitialManager;
    private GMInterstitialAdListener interstitialListener;
    /**
     * Static, so the ad code from the latest getAdvertSuccess is shared by every instance of this
     * fragment.
     */
    private static String mAdUnitId;
    /**
     * True from a successful load or cache of the full-screen ad until it is shown; cleared on
     * load failure, on each new ad request and after each show, so one loaded ad passes
     * showInterFullAd at most once.
     */
    private boolean mLoadSuccess;

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_fragment_my_layout;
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
        mDrawerLayout = findViewById(R.id.drawer_layout);
        userCenterTopUseRecyclerView = findViewById(R.id.user_center_top_recycler_view);
        userCenterTopOtherRecyclerView = findViewById(R.id.user_center_top_other_recycler_view);
        magicIndicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.view_pager);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvId = findViewById(R.id.tv_id);
        rlDrawer = findViewById(R.id.rl_drawer);
        // Tapping the drawer row reaches onClick, which opens the drawer.
        rlDrawer.setOnClickListener(this);
        setTitleBarHeight(findViewById(R.id.user_center_top_banner));
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        });
        View parallax = findViewById(R.id.parallax);
        NestedScrollView scrollView = findViewById(R.id.scrollView);
        final SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more only animate here: nothing is reloaded, the layout just
        // closes itself after a fixed delay.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 3000 ms without fetching any data.
                refreshLayout.finishRefresh(3000);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // offset is an int, so the halving is integer division before widening to float: a
                // 7 px pull gives 3, not 3.5, and the parallax image moves at half the header's
                // speed.
                mOffset = offset / 2;
                // With mScrollY at 0, a 40 px pull moves the parallax view down by 20 px.
                parallax.setTranslationY(mOffset - mScrollY);
            }
        });
        // The full-screen listener must exist before the loader, because the loader's cache
        // callback can show the ad and attach that listener.
        initListener();
        initAdLoader();

    }

    @Override
    protected void initData() {
        // Loads a fixed remote image into the avatar as a circle; the user info response below
        // does not change it.
        ImageLoader.getInstance().getImageLoaderStrategy().loadCircleImage(getContext(), "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fnimg.ws.126.net%2F%3Furl%3Dhttp%253A%252F%252Fdingyue.ws.126.net%252F2021%252F0829%252Fcb95942cj00qylg51003lc000hs00vmc.jpg%26thumbnail%3D650x2147483647%26quality%3D80%26type%3Djpg&refer=http%3A%2F%2Fnimg.ws.126.net&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650876705&t=4747a78a0d5a5851a5d904213e73f527", ivAvatar);
        watchHistoryFragment = new WatchHistoryFragment();
        collectionFragment = new CollectionFragment();
        // The download page is obtained through the router by path and cast, rather than
        // constructed here like the other two pages.
        downloadFragment = (BaseMvpFragment) ARouter.getInstance().build("/home/DownloadFragment").navigation();
        List<BaseFragmentAdapter.ViewPagerFragmentModel> list = new ArrayList<>();
        // Tab order here fixes the pager index: 0 watch history, 1 collection, 2 download;
        // setCurrentItem(0) below opens on history.
        list.add(new BaseFragmentAdapter.ViewPagerFragmentModel(watchHistoryFragment, "观看历史"));
        list.add(new BaseFragmentAdapter.ViewPagerFragmentModel(collectionFragment, "收藏"));
        list.add(new BaseFragmentAdapter.ViewPagerFragmentModel(downloadFragment, "下载"));
        // The child fragment manager nests the three pages inside this fragment, so they follow
        // its lifecycle.
        viewPager.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), list));
        magicIndicator.setNavigator(CommonNavigatorUtil.getMyTabData(
                getLifecycleActivity(), viewPager, list));
        // Binding keeps the indicator's selected tab in step with pager swipes and scroll offsets.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.setCurrentItem(0);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        userCenterTopUseRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so both menus scroll with the outer NestedScrollView instead of
        // on their own.
        userCenterTopUseRecyclerView.setNestedScrollingEnabled(false);
        UserCenterTopAdapter useTopAdapter = new UserCenterTopAdapter();
        userCenterTopUseRecyclerView.setAdapter(useTopAdapter);
        useTopAdapter.setOnItemClickListener(this);
        // Menu rows come from the presenter; their order must match the position checks in the
        // click handlers below.
        useTopAdapter.setNewInstance(mvpPresenter.getUseData());

        LinearLayoutManager otherLayoutManager = new LinearLayoutManager(getContext());
        otherLayoutManager.setOrientation(RecyclerView.VERTICAL);
        userCenterTopOtherRecyclerView.setLayoutManager(otherLayoutManager);
        userCenterTopOtherRecyclerView.setNestedScrollingEnabled(false);
        UserCenterTopAdapter otherTopAdapter = new UserCenterTopAdapter();
        userCenterTopOtherRecyclerView.setAdapter(otherTopAdapter);
        otherTopAdapter.setNewInstance(mvpPresenter.getOtherData());
        // Positions map to rows of getOtherData: 0 the about screen, 1 and 2 web pages under the
        // common API base URL, 3 the feedback screen, 4 settings; any other position does nothing.
        otherTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                ARouter.getInstance().build("/userCenter/AboutActivity").navigation();
            } else if (position == 1) {
                WebActivity.openWebActivity(getContext(), Api.getCommonUrl() + "/arthtml/2/");
            } else if (position == 2) {
                WebActivity.openWebActivity(getContext(), Api.getCommonUrl() + "/arthtml/1/");
            } else if (position == 3) {
                FeedbackUtils.openFeedback(-1, "客服中心", null, null);
            } else if (position == 4) {
                ARouter.getInstance().build("/userCenter/SettingActivity").navigation();
            }
        });
        // Same routes as positions 0 to 2 of onItemClick, without its share entry at 3.
        useTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (position == 0) {
                ARouter.getInstance().build("/userCenter/WatchHistoryActivity").navigation();
            } else if (position == 1) {
                ARouter.getInstance().build("/userCenter/CollectionActivity").navigation();
            } else if (position == 2) {
                ARouter.getInstance().build("/home/DownloadListActivity").navigation();
            }
        });
        // The result arrives in getUserInfoSuccess or getUserInfoFail.
        mvpPresenter.getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // SPUtils returns -1 when the key has never been written, meaning no full-screen ad has
        // been shown yet.
        Long myTime = SPUtils.getInstance().getLong("myTime");
        if (myTime == -1) {
            // First-ever case requests ad config without the progress dialog; getAdvertSuccess
            // shows the dialog before loading.
            mvpPresenter.getSplashAdvert();

        } else if (myTime != -1 && myTime > 0) {
            long times = System.currentTimeMillis() - myTime;
            // 1800000 ms is 30 minutes: a time saved 31 minutes ago triggers a request, one saved
            // 20 minutes ago does not; zero or negative values other than -1 do nothing.
            if (times > 1800000) {
                showProgressDialog();
                mvpPresenter.getSplashAdvert();
            }
        }
        // Skipped on the first resume, right after initData built the pages; later resumes ask
        // each page to refresh itself.
        if (!firstResume) {
            if (watchHistoryFragment != null) {
                watchHistoryFragment.refresh();
            }
            if (collectionFragment != null) {
                collectionFragment.refresh();
            }
            if (downloadFragment != null) {
                downloadFragment.refresh();
            }
        }
        firstResume = false;
    }

    @Override
    protected void lazyInitData() {
        super.lazyInitData();
    }

    @Override
    public void onClick(View view) {
        // Only the drawer row is registered with this listener in initView.
        if (view.getId() == R.id.rl_drawer) {
            // END is the layout-direction-aware trailing side, so the drawer slides in from the
            // right in left-to-right layouts.
            mDrawerLayout.openDrawer(GravityCompat.END);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (position == 0) {
            ARouter.getInstance().build("/userCenter/WatchHistoryActivity").navigation();
        } else if (position == 1) {
            ARouter.getInstance().build("/userCenter/CollectionActivity").navigation();
        } else if (position == 2) {
            ARouter.getInstance().build("/home/DownloadListActivity").navigation();
        } else if (position == 3) {
            // The share dialog is created on the first tap and reused on later ones.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(getLifecycleActivity());
            }
            shareDialog.show();
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        // The name line appends the user number directly after the user name, with no separator.
        tvName.setText(userInfoBean.getUserName() + userInfoBean.getUserNo());
        tvId.setText("ID:" + userInfoBean.getUserNo());
    }

    @Override
    public void getUserInfoFail() {

    }

    @Override
    public void getAdvertSuccess(AdvertBean bean) {
        // Logs the previous unit id, since it is overwritten on the next line.
        Log.e("ddd", "getAdvertSuccess    =====" + bean.getCode());
        Log.e("ddd", "mAdUnitId    =====" + mAdUnitId);
        mAdUnitId = bean.getCode();
        // Cleared so a previously loaded ad cannot be shown for this request; mIsLoadedAndShow
        // lets the cache callback show the new one.
        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        // Repeats the time rule from onResume; the progress dialog shown before loading is closed
        // by load failure, load success, show, show failure, video error or skip.
        if (mAdInterstitialFullManager != null) {
            Long myTime = SPUtils.getInstance().getLong("myTime");
            if (myTime == -1) {
                showProgressDialog();
                mAdInterstitialFullManager.loadAdWithCallback(bean.getCode());
            } else if (myTime != -1 && myTime > 0) {
                long times = System.currentTimeMillis() - myTime;
                if (times > 1800000) {
                    showProgressDialog();
                    mAdInterstitialFullManager.loadAdWithCallback(bean.getCode());
                }
            }
        }
    }

    @Override
    public void getAdvertFail() {
        // Closes the dialog onResume may have opened before requesting ad config.
        dismissProgressDialog();
    }

    /**
     * Builds the listener only; it takes effect once showInterFullAd attaches it to a loaded ad.
     */
    public void initListener() {
        //创建全屏广告监听器
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {

            /**
             * 插屏全屏广告展示成功回调，记录展示时间
             */
            @Override
            public void onInterstitialFullShow() {
                dismissProgressDialog();
                // Saving the display time starts the 30 minute wait checked in onResume and
                // getAdvertSuccess.
                timeMillis = System.currentTimeMillis();
                SPUtils.getInstance().put("myTime", timeMillis);
                Log.e("ddd", "插全屏广告show");
            }

            /**
             * 插屏全屏广告展示广告，页面展示失败回调。
             */
            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.e("ddd", "插全屏广告展示失败");
                dismissProgressDialog();
            }

            /**
             * 插屏全屏广告 页面点击回调
             */
            @Override
            public void onInterstitialFullClick() {
                Log.e("ddd", "插全屏广告click");
            }

            /**
             * 插屏全屏广告 页面关闭回调。
             */
            @Override
            public void onInterstitialFullClosed() {
                Log.e("ddd", "插全屏广告close");
            }

            /**
             * 插屏全屏广告视频播放完成回调。
             *
             */
            @Override
            public void onVideoComplete() {
                Log.e("ddd", "插全屏播放完成");
            }

            /**
             * 插屏全屏广告视频播放出错回调。
             */
            @Override
            public void onVideoError() {
                dismissProgressDialog();
                Log.e("ddd", "插全屏播放出错");
            }

            /**
             * 插屏全屏广告视频跳过回调。
             */
            @Override
            public void onSkippedVideo() {
                dismissProgressDialog();
                Log.e("ddd", "插全屏跳过");
            }

            /**
             * 插屏全屏广告 广告点击开启其它页面回调
             */
            @Override
            public void onAdOpened() {
                Log.e("ddd", "插全屏广告onAdOpened");
            }

            /**
             * 插屏全屏广告 离开应用回调
             */
            @Override
            public void onAdLeftApplication() {
                Log.e("ddd", "插全屏广告onAdLeftApplication");
            }

            /**
             * 激励视频的奖励验证回调
             */
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // Only a custom data map whose adnName is "gdt" gets its transId logged; every
                // call reaches the final log line.
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    String customAdnName = (String) customData.get("adnName");
                    switch (customAdnName) {
                        case "gdt":
                            Log.e("ddd", "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
                Log.e("ddd", "onRewardVerify");

            }
        };
    }

    /**
     * Creates the manager with its load callback; loading itself starts later, in
     * getAdvertSuccess, with the code from the ad config.
     */
    public void initAdLoader() {
        mAdInterstitialFullManager = new AdInterstitialFullManager(getLifecycleActivity(), new GMInterstitialFullAdLoadCallback() {

            /**
             * 插屏全屏来广告的加载回调
             * @param adError：该次广告请求的失败信息
             */
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                // Closes the dialog shown before loading and leaves nothing marked ready to show.
                dismissProgressDialog();
                mLoadSuccess = false;
                Log.e("ddd", "load interaction ad error : " + adError.code + ", " + adError.message);
                // 此时可判断广告源加载失败的广告源，即瀑布流中的广告请求填充信息。
                Log.e("ddd", "ad load infos : " + mAdInterstitialFullManager.getGMInterstitialFullAd().getAdLoadInfoList());

                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            /**
             * 插屏全屏加载成功回调
             */
            @Override
            public void onInterstitialFullAdLoad() {
                // A finished load alone does not show the ad; showing waits for the cached
                // callback below.
                mLoadSuccess = true;
                Log.e("ddd", "load 插全屏加载成功 ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
                dismissProgressDialog();
            }

            @Override
            public void onInterstitialFullCached() {
                // Caching is the point where the ad is shown, and only when getAdvertSuccess has
                // set mIsLoadedAndShow.
                mLoadSuccess = true;
                Log.e("ddd", "onFullVideoCached....缓存成功！");
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }
        });
    }

    /*插全屏广告*/
    private void showInterFullAd() {
        // Returns early unless a load or cache callback has marked an ad ready since the last
        // show, and the manager exists.
        if (!mLoadSuccess || mAdInterstitialFullManager == null) {
            Log.e("ddd", "请先加载广告");
            return;
        }
        // Both the ad object and its own readiness flag must hold before showAd is called.
        boolean ready = ((mAdInterstitialFullManager.getGMInterstitialFullAd() != null)
                && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady());
        if (!ready) {
            Log.e("ddd", "当前广告不满足show的条件");

            return;
        }
        // Attached right before showing, so the listener's callbacks save the show time and close
        // the dialog.
        mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
        mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(getLifecycleActivity());
        mAdInterstitialFullManager.printShowAdInfo();
        // Clearing the flag makes a second call return early instead of reshowing the same ad.
        mLoadSuccess = false;
    }

    /**
     * Same guard-and-show sequence as showInterFullAd, for the plain interstitial manager, but it
     * leaves mLoadSuccess set after showing.
     */
    private void show() {
        if (!mLoadSuccess || mAdInterstitialManager == null) {
            Log.e("ddd", "请先加载广告 ");
            return;
        }
        boolean ready = ((mAdInterstitialManager.getInterstitialAd() != null)
                && mAdInterstitialManager.getInterstitialAd().isReady());
        if (!ready) {
            Log.e("ddd", "当前广告不满足show的条件 ");
            return;
        }

        mAdInterstitialManager.getInterstitialAd().setAdInterstitialListener(interstitialListener);
        mAdInterstitialManager.getInterstitialAd().showAd(getLifecycleActivity());
        mAdInterstitialManager.printShowAdInfo();
    }
}
