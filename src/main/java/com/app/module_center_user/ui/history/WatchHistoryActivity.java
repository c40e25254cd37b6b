/*
 * Shows the watch history that WatchHistoryPresenter supplies, in a list whose header holds one
 * native feed ad, and offers an edit mode for selecting and deleting entries. initView wires the
 * title bar, inflates the header and creates the ad loader. initData asks the presenter for an ad
 * config, fills the adapter, and sends each row tap either to selection toggling or to the video
 * screen. The isEdit flag picks between those two behaviours. The bottom edit bar's animation,
 * each row's show and select flags, and the delete and select-all labels are kept in step by
 * helpers that all read the adapter's current data.
 */
package com.app.module_center_user.ui.history;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.adapter.itemDecoration.DividerItemDecoration;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.utils.UIUtils;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.utils.manager.AdFeedManager;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.history.adapter.WatchHistoryAdapter;
import com.app.module_center_user.ui.history.bean.WatchHistoryBean;
import com.app.module_center_user.ui.history.presenter.WatchHistoryPresenter;
import com.app.module_center_user.ui.history.view.WatchHistoryView;
import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import java.util.List;

/**
 * Registered with ARouter under WATCH_HISTORY_ACTIVITY, so other modules can open this screen by
 * path without a compile-time reference.
 */
@Route(path = RouterManageCenter.WATCH_HISTORY_ACTIVITY)
public class WatchHistoryActivity extends BaseMvpActivity<WatchHistoryPresenter> implements WatchHistoryView, View.OnClickListener {

    /**
     * Inflated without a parent in initView and attached as the adapter's header, so the ad slot
     * scrolls with the list rows.
     */
    private View headerView;
    private RecyclerView watchHistoryRecyclerView;
    private WatchHistoryAdapter historyAdapter;

    private View watchHistoryLayout;
    private TextView watchHistorySelectAllText, watchHistoryDeleteText, titleLayoutRightText;

    /**
     * False means a row tap opens the video; true means a tap toggles that row's selection and the
     * bottom bar is shown. It is flipped by the title's right text and forced back to false after
     * a delete.
     */
    private boolean isEdit = false;

    private FrameLayout watchHistoryAdLayout;
    private AdUtil adUtil;

    /**
     * Holds the first ad from the latest successful load. It stays null until then, and showAd
     * does nothing while it is null or not ready. It is released in onDestroy.
     */
    private GMNativeAd mGMNativeAd;
    /**
     * Created by initAdLoader during initView; getAdvertSuccess dereferences it, so the loader
     * must exist before the presenter reports an ad config.
     */
    private AdFeedManager mAdFeedManager;

    @Override
    protected int getContentView() {
        return R.layout.user_activity_watch_history_layout;
    }

    @Override
    protected void initView() {
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_layout_midden_text);
        titleTextView.setText("观看历史");
        titleTextView.setVisibility(View.VISIBLE);
        // This label mirrors isEdit, reading 编辑 outside edit mode and 取消 inside it; onClick
        // switches it together with the flag.
        titleLayoutRightText = findViewById(R.id.title_layout_right_text);
        titleLayoutRightText.setVisibility(View.VISIBLE);
        titleLayoutRightText.setText("编辑");
        titleLayoutRightText.setOnClickListener(this);

        watchHistoryDeleteText = findViewById(R.id.watch_history_delete_text);
        watchHistoryRecyclerView = findViewById(R.id.watch_history_recycler_view);
        watchHistoryLayout = findViewById(R.id.watch_history_layout);
        watchHistorySelectAllText = findViewById(R.id.watch_history_select_all_text);
        watchHistorySelectAllText.setOnClickListener(this);
        watchHistoryDeleteText.setOnClickListener(this);

        // A null root means the header's own root layout_ attributes are not applied here; the
        // adapter supplies its params when it adds the header.
        headerView = View.inflate(this, R.layout.user_head_watch_history_layout, null);
        watchHistoryAdLayout = headerView.findViewById(R.id.watch_history_ad_layout);

        // Runs here so mAdFeedManager already exists when getAdvert, called from initData, reports
        // back.
        initAdLoader();//初始化广告
    }

    @Override
    protected void initData() {
        // The result arrives asynchronously in getAdvertSuccess or getAdvertFail; the ad load
        // itself starts only after that.
        mvpPresenter.getAdvert();
        adUtil = new AdUtil(this);
        watchHistoryRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, 5, R.color.color_F5F5F5));
        watchHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The assignment inside the call also stores the adapter in the field that the helpers
        // read.
        watchHistoryRecyclerView.setAdapter(historyAdapter = new WatchHistoryAdapter());
        historyAdapter.setHeaderView(headerView);
        // Replaces the adapter's rows with the presenter's current history; the same call is
        // repeated after a delete to show what remains.
        historyAdapter.setNewInstance(mvpPresenter.getWatchHistoryData());
        historyAdapter.setEmptyView(R.layout.user_activity_watch_history_empty_layout);
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isEdit) {
                WatchHistoryBean entity = historyAdapter.getItem(position);
                // Flips only this row's flag, then redraws all rows and recounts, so the delete
                // count and the select-all label follow each tap.
                entity.setSelect(!entity.isSelect());
                historyAdapter.notifyDataSetChanged();
                checkSelectNum();
            } else {
                Bundle bundle = new Bundle();
                // The boxed id is narrowed with intValue() because the video screen receives it as
                // an int extra named videoId.
                bundle.putInt("videoId", historyAdapter.getItem(position).getId().intValue());
                ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
            }
        });
    }

    @Override
    protected WatchHistoryPresenter createPresenter() {
        return new WatchHistoryPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        } else if (v.getId() == R.id.title_layout_right_text) {
            // Leaving edit mode hides the bar first, then clears every selection; entering only
            // shows the bar. isEdit is flipped afterwards in both cases.
            if (isEdit) {
                hideEditLayout();
                titleLayoutRightText.setText("编辑");
                unSelectAll();
            } else {
                showEditLayout();
                titleLayoutRightText.setText("取消");
            }
            isEdit = !isEdit;
        } else if (v.getId() == R.id.watch_history_delete_text) {
            List<WatchHistoryBean> list = historyAdapter.getData();
            for (WatchHistoryBean entity : list) {
                if (entity.isSelect()) {
                    mvpPresenter.removeWatchHistoryData(entity.getId());
                }
            }
            // This runs before the reload, so it clears show flags on the pre-delete rows;
            // setNewInstance then swaps in the refreshed list.
            hideEditLayout();
            titleLayoutRightText.setText("编辑");
            isEdit = false;
            unSelectAll();
            historyAdapter.setNewInstance(mvpPresenter.getWatchHistoryData());
        } else if (v.getId() == R.id.watch_history_select_all_text) {
            List<WatchHistoryBean> list = historyAdapter.getData();
            // When every row is selected this clears them all, otherwise it selects them all. For
            // example, 3 of 3 selected leads to unSelectAll and 2 of 3 leads to selectAll.
            if (getSelectNum() == list.size()) {
                unSelectAll();
            } else {
                selectAll();
            }
        }
    }

    /**
     * Builds the feed-ad manager with a load callback. On success it keeps the first ad and
     * displays it; on failure it only makes the container visible and logs the load details.
     */
    public void initAdLoader() {
        mAdFeedManager = new AdFeedManager(this, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                // With no ads delivered the method returns early and leaves the container as it
                // was.
                if (ads == null || ads.isEmpty()) {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                    return;
                }
                // Only the first ad is used, since the header has room for a single ad view.
                mGMNativeAd = ads.get(0);
                watchHistoryAdLayout.setVisibility(View.VISIBLE);
                showAd();
                Log.e("ddd","广告加载成功!");
            }
            @Override
            public void onAdLoadedFail(AdError adError) {
                watchHistoryAdLayout.setVisibility(View.VISIBLE);
                Log.e("ddd", "load feed ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd","ad load infos: " + mAdFeedManager.getGMUnifiedNativeAd().getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    @Override
    public void getAdvertFail() {
        // When the ad config can't be fetched, the slot shows the default placeholder image
        // instead of an ad.
        AdUtil.loadErrorBanner(watchHistoryAdLayout, R.mipmap.icon_default_bg);
    }

    @Override
    public void getAdvertSuccess(AdvertBean data) {
        // Starts the asynchronous load with the code from the config; the loaded ad is delivered
        // to onAdLoaded in initAdLoader.
        mAdFeedManager.loadAdWithCallback(data.getCode(), 1,1);
        watchHistoryAdLayout.setVisibility(View.VISIBLE);
        // On the first call mGMNativeAd is still null, so showAd just logs and returns; the ad is
        // actually shown from onAdLoaded once loading finishes.
        showAd();
    }

    /**
     * Puts the current ad into the header container. Only express (template) ads produce a view;
     * any other kind leaves the container unchanged.
     */
    private void showAd() {
        if (mGMNativeAd == null || !mGMNativeAd.isReady()) {
            Log.e("ddd","广告已经无效，请重新请求");
            return;
        }
        // 仅处理模版广告
        boolean isExpressAd = mGMNativeAd.isExpressAd();
        View adView = null;
        if (isExpressAd) {
            adView = getExpressAdView(watchHistoryAdLayout, mGMNativeAd);
        }
        if (adView != null) {
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Existing children are cleared first, so repeated calls leave one ad in the slot
            // rather than a stack of ads.
            watchHistoryAdLayout.removeAllViews();
            watchHistoryAdLayout.addView(adView);
        }
    }

    /**
     * Inflates a wrapper view, attaches dislike, interaction and video listeners to the ad, then
     * asks it to render. The rendered express view is placed into the wrapper later, in
     * onRenderSuccess. If any step throws, the stack trace is printed and the wrapper is still
     * returned, or null if inflation itself failed; showAd adds nothing in the null case.
     */
    private View getExpressAdView(ViewGroup parent, GMNativeAd ad) {
        View view = null;
        try {
            // attachToRoot is false, so showAd performs the attaching after setting its own
            // MATCH_PARENT params.
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_ad_native_express, parent, false);
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = view.findViewById(R.id.iv_listitem_express);
            // 将广告填充view Tag

            view.setTag(adViewHolder);
            // 设置dislike弹窗
            if (ad.hasDislike()) {
                ad.setDislikeCallback(WatchHistoryActivity.this, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Removes the whole ad from the header container; the container itself
                        // stays visible and empty.
                        parent.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("ddd", "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }

                    @Override
                    public void onShow() {

                    }

                });
            }

            // 模版广告设置广告交互监听
            ad.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Log.e("ddd", "onAdClick");
                }

                @Override
                public void onAdShow() {
                    Log.e("ddd", "onAdShow");

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.e("ddd", "onRenderFail   code="+code+",msg="+msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.e("ddd", "onRenderSuccess");
                    // Render success arrives asynchronously, so the holder captured here is what
                    // ties the rendered view back to its wrapper.
                    if (adViewHolder.mAdContainerView != null) {
                        View expressView = ad.getExpressView();
                        // These defaults apply when the reported size is the
                        // MATCH_PARENT/WRAP_CONTENT pair, which leaves the ad to size itself.
                        int groupWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        int groupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        // Unless the reported width is -1 (MATCH_PARENT) or the height -2
                        // (WRAP_CONTENT), the ad is scaled to screen width and keeps its aspect
                        // ratio. For example, 600x300 on a 1080-wide screen gives 1080x540.
                        if (width != -1 && height != -2) {
                            groupWidth = UIUtils.getScreenWidth(WatchHistoryActivity.this.getApplicationContext());
                            groupHeight = (int) (groupWidth * height / width);
                        }
                        if (expressView != null) {
                            //先移除parent，再添加到容器上
                            UIUtils.removeFromParent(expressView);
                            // 将广告view添加到展示的容器中
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(groupWidth, groupHeight);
                            // Clearing first keeps a single express view in the wrapper if
                            // rendering succeeds more than once.
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, layoutParams);
                        }
                    }
                }
            });
            // 模版广告设置视频监听器
            ad.setVideoListener(new GMVideoListener() {
                @Override
                public void onVideoStart() {
                    Log.e("ddd", "模板广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    Log.e("ddd", "模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    Log.e("ddd", "模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    Log.e("ddd", "模板播放完成");
                }

                @Override
                public void onVideoError(AdError error) {
                    Log.e("ddd", "模板广告视频播放出错");
                }
            });
            // The listeners are attached first so that the results of render() reach them.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Stored as the wrapper's tag; its only job is to give the render callback the container that
     * receives the express view.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }



    /**
     * With no rows the method returns at once, so the bar never appears, although onClick still
     * flips isEdit. Otherwise every row is flagged to show its edit state, and the bar slides up
     * by 50dp while fading from 0.5 to full opacity over 300 ms.
     */
    private void showEditLayout() {
        List<WatchHistoryBean> list = historyAdapter.getData();
        if (list.size() == 0) return;
        for (WatchHistoryBean entity : list) {
            entity.setShow(true);
        }
        historyAdapter.notifyDataSetChanged();
        // This converts 50dp to pixels for both the slide distance and the bottom padding; at a
        // density of 3 that is 150px.
        int height = ConvertUtils.dp2px(50);

        // The bar must be visible before the animation starts, or the slide-in would not be seen.
        watchHistoryLayout.setVisibility(View.VISIBLE);
        ObjectAnimator translation = ObjectAnimator.ofFloat(watchHistoryLayout, "translationY", height, 0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(watchHistoryLayout, "alpha", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translation).with(alpha);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The padding is added only after the slide ends, so the last rows can scroll
                // clear of the bar once it is fully in place.
                watchHistoryRecyclerView.setPadding(0, 0, 0, height);//设置底部边距
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    /**
     * The reverse of showEditLayout: the row flags are cleared and the padding is dropped at once,
     * then the bar slides down and fades. It becomes GONE only when the animation ends.
     */
    private void hideEditLayout() {
        List<WatchHistoryBean> list = historyAdapter.getData();
        if (list.size() == 0) return;
        for (WatchHistoryBean entity : list) {
            entity.setShow(false);
        }
        historyAdapter.notifyDataSetChanged();
        watchHistoryRecyclerView.setPadding(0, 0, 0, 0);//设置底部边距
        int height = ConvertUtils.dp2px(50);

        ObjectAnimator translation = ObjectAnimator.ofFloat(watchHistoryLayout, "translationY", 0, height);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(watchHistoryLayout, "alpha", 1f, 0.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translation).with(alpha);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                watchHistoryLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        animatorSet.start();
    }

    /**
     * Refreshes the bottom labels from the current selection count. For example, 2 of 5 selected
     * gives red text 删除（2） and the label 全选, while 0 selected gives grey text.
     */
    private void checkSelectNum() {
        List<WatchHistoryBean> list = historyAdapter.getData();
        int selectNum = getSelectNum();
        watchHistoryDeleteText.setTextColor(ContextCompat.getColor(this, selectNum <= 0 ? R.color.color_999999 : R.color.color_f00));
        watchHistoryDeleteText.setText("删除（" + selectNum + "）");
        // The label reads 取消全选 only when the count equals the row count, matching the select-all
        // branch in onClick.
        watchHistorySelectAllText.setText(selectNum == list.size() ? "取消全选" : "全选");
    }

    /**
     * Counts the selected rows by a full scan of the adapter data on every call.
     */
    private int getSelectNum() {
        List<WatchHistoryBean> items = historyAdapter.getData();
        int count = 0;
        for (WatchHistoryBean entity : items) {
            if (entity.isSelect()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Clears every row's selection, redraws, and refreshes the labels so the count goes back to
     * zero.
     */
    private void unSelectAll() {
        List<WatchHistoryBean> items = historyAdapter.getData();
        for (WatchHistoryBean entity : items) {
            entity.setSelect(false);
        }
        historyAdapter.notifyDataSetChanged();
        checkSelectNum();
    }

    /**
     * Marks every row selected, redraws, and refreshes the labels so the count equals the row
     * count.
     */
    private void selectAll() {
        List<WatchHistoryBean> items = historyAdapter.getData();
        for (WatchHistoryBean entity : items) {
            entity.setSelect(true);
        }
        historyAdapter.notifyDataSetChanged();
        checkSelectNum();
    }

    @Override
    protected void onDestroy() {
        // The ad and its manager are released before super.onDestroy, each only if it was created.
        if (mGMNativeAd != null) mGMNativeAd.destroy();
        if (mAdFeedManager != null) mAdFeedManager.destroy();
        super.onDestroy();
    }
}
