/*
 * Lists the user's saved videos, lets the user open one, and in edit mode lets them select and
 * delete several; a feed ad is shown in a separate container. The rows come from the presenter at
 * setup, on every resume and after each delete. Each row's show and select flags drive its edit
 * state and are reset when the screen is destroyed. The ad path has two steps. The presenter's
 * advert request reports back through getAdvertSuccess or getAdvertFail, success starts an
 * AdFeedManager load, and the loader's callback keeps the first ad and renders it into the
 * container through showAd and getExpressAdView.
 */
package com.app.module_center_user.ui.collection;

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
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.utils.UIUtils;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.utils.manager.AdFeedManager;
import com.app.module_center_user.R;
import com.app.module_center_user.ui.collection.adapter.CollectionAdapter;
import com.app.module_center_user.ui.collection.presenter.CollectionPresenter;
import com.app.module_center_user.ui.collection.view.CollectionView;
import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;

import java.util.List;

@Route(path = RouterManageCenter.COLLECTION_ACTIVITY)
public class CollectionActivity extends BaseMvpActivity<CollectionPresenter> implements CollectionView, View.OnClickListener {

    private CollectionAdapter collectionAdapter;
    private RecyclerView userCollectionRecyclerView;
    private TextView titleLayoutRightText;
    private View collectionLayout;
    private TextView collectionDeleteText;
    private TextView collectionSelectAllText;
    /**
     * The single feed ad currently held. It is set from the first ad in onAdLoaded, read by showAd
     * and destroyed in onDestroy.
     */
    private GMNativeAd mGMNativeAd;
    /**
     * Created once in initAdLoader; getAdvertSuccess starts loads through it and onDestroy
     * releases it.
     */
    private AdFeedManager mAdFeedManager;
    /**
     * Holds the rendered ad, or the default banner when the advert request fails; it is hidden
     * when the server returns no usable advert.
     */
    private FrameLayout userCollectionAdLayout;

    /**
     * Stored as the inflated ad row's tag. Its mAdContainerView is the frame that receives the
     * rendered express view once rendering succeeds.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.user_activity_collection;
    }

    @Override
    protected void initView() {
        userCollectionAdLayout = findViewById(R.id.user_collection_ad_layout);
        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);
        TextView titleTextView = findViewById(R.id.title_layout_midden_text);
        titleTextView.setText("我的收藏");
        titleTextView.setVisibility(View.VISIBLE);
        titleLayoutRightText = findViewById(R.id.title_layout_right_text);
        titleLayoutRightText.setVisibility(View.VISIBLE);
        titleLayoutRightText.setText("编辑");
        titleLayoutRightText.setOnClickListener(this);
        collectionDeleteText = findViewById(R.id.collection_delete_text);
        userCollectionRecyclerView = findViewById(R.id.user_collection_recycler_view);
        collectionLayout = findViewById(R.id.collection_layout);
        collectionSelectAllText = findViewById(R.id.collection_select_all_text);
        collectionSelectAllText.setOnClickListener(this);
        collectionDeleteText.setOnClickListener(this);
        userCollectionRecyclerView.setAdapter(collectionAdapter = new CollectionAdapter());
        // The ad loader must exist before getAdvertSuccess can call loadAdWithCallback on it.
        initAdLoader();
    }

    /**
     * 默认加载 banner
     */
    @Override
    protected void initData() {
        // Starts the advert request first. The answer arrives later in getAdvertSuccess or
        // getAdvertFail, which decide what the ad container shows.
        mvpPresenter.getAdvert();
        userCollectionRecyclerView.addItemDecoration(new DividerItemDecoration(this, RecyclerView.VERTICAL, 5, R.color.color_F5F5F5));
        userCollectionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Loads the rows from the presenter; when the list is empty, the adapter shows the empty
        // layout set on the next line.
        collectionAdapter.setNewInstance(mvpPresenter.getCollectionData());
        collectionAdapter.setEmptyView(R.layout.user_collection_empty_layout);
        collectionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // In edit mode a tap flips the row's select flag and refreshes the counters. For
            // example, tapping an unselected row while 1 of 3 rows is selected changes the delete
            // label to 2.
            if (isEdit) {
                CollectionDbBean item = collectionAdapter.getItem(position);
                item.setSelect(!item.isSelect());
                collectionAdapter.notifyDataSetChanged();
                checkSelectNum();
            } else {
                // Outside edit mode a tap opens the video page by router path and passes the row
                // id as an int under videoId.
                Bundle bundle = new Bundle();
                bundle.putInt("videoId", collectionAdapter.getItem(position).getId().intValue());
                ARouter.getInstance().build("/video/VideoActivity").with(bundle).navigation();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_layout_left_image) {
            onBackPressed();
        } else if (i == R.id.title_layout_right_text) {
            // Leaving edit mode hides the bar and clears every selection; entering it shows the
            // bar. The flag flips after either branch, even when an empty list makes the show or
            // hide step return early, so the label and flag still toggle.
            if (isEdit) {
                hideEditLayout();
                titleLayoutRightText.setText("编辑");
                unSelectAll();
            } else {
                showEditLayout();
                titleLayoutRightText.setText("取消");
            }
            isEdit = !isEdit;
        } else if (i == R.id.collection_delete_text) {
            // Each selected row is removed through the presenter by its id; unselected rows are
            // skipped.
            List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
            for (CollectionDbBean collectionDbBean : collectionDbBeans) {
                if (!collectionDbBean.isSelect()) {
                    continue;
                }
                mvpPresenter.removeCollectionData(collectionDbBean.getId());
            }
            // Closes edit mode directly by setting the label and flag, then clears selections and
            // reloads the rows so the removed ones leave the list.
            hideEditLayout();
            titleLayoutRightText.setText("编辑");
            isEdit = false;
            unSelectAll();
            collectionAdapter.setNewInstance(mvpPresenter.getCollectionData());
        } else if (i == R.id.collection_select_all_text) {
            List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
            // When every row is selected the button clears them all, otherwise it selects all. On
            // an empty list 0 equals 0, so the clear branch runs.
            int selectNum = getSelectNum();
            int size = collectionDbBeans.size();
            if (selectNum == size) {
                unSelectAll();
            } else {
                selectAll();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the rows each time the screen returns to the front, so changes made while it
        // was hidden appear.
        collectionAdapter.setNewInstance(mvpPresenter.getCollectionData());
    }

    @Override
    protected void onDestroy() {
        // The rows are the database's cached objects, shared with other lists: leave them out of
        // edit mode.
        for (CollectionDbBean bean : collectionAdapter.getData()) {
            bean.setShow(false);
            bean.setSelect(false);
        }
        // The ad and its manager are released only if they exist; mGMNativeAd stays null when no
        // ad has ever loaded.
        if (mGMNativeAd != null) mGMNativeAd.destroy();
        if (mAdFeedManager != null) mAdFeedManager.destroy();
        super.onDestroy();
    }

    /**
     * 初始化信息流广告 Loader
     */
    public void initAdLoader() {
        mAdFeedManager = new AdFeedManager(this, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                // Only the first ad of the batch is kept and shown. A null or empty batch is only
                // logged and leaves the container as it was.
                if (ads != null && !ads.isEmpty()) {
                    mGMNativeAd = ads.get(0);
                    userCollectionAdLayout.setVisibility(View.VISIBLE);
                    showAd();
                    Log.e("ddd", "广告加载成功!");
                } else {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                }

            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // On load failure the container is made visible and the load details are logged,
                // but nothing is drawn into it here.
                userCollectionAdLayout.setVisibility(View.VISIBLE);

                Log.e("ddd", "load feed ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "ad load infos: " + mAdFeedManager.getGMUnifiedNativeAd().
                        getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    @Override
    public void getAdvertFail() {
        // Without an advert response, the container shows a default image banner instead.
        AdUtil.loadErrorBanner(userCollectionAdLayout, R.mipmap.icon_default_bg);
    }

    @Override
    public void getAdvertSuccess(AdvertBean advertBean) {
        // A null advert or type 9001 hides the container, and no feed load is started.
        if (advertBean == null || advertBean.getType() == 9001) {
            Log.e("ddd", "userCollectionAdLayout  null  ");
            userCollectionAdLayout.setVisibility(View.GONE);
        } else {
            // Starts the feed load with the advert's code; the loaded ad comes back through the
            // onAdLoaded callback set up in initAdLoader.
            mAdFeedManager.loadAdWithCallback(advertBean.getCode(), 1, 1);
            userCollectionAdLayout.setVisibility(View.VISIBLE);
            Log.e("ddd", "userCollectionAdLayout  not null  ");
            // This draws only an ad that is already held and ready. With none yet it logs and
            // returns, and the new ad is drawn later from onAdLoaded.
            showAd();
        }
    }

    private void showAd() {

        // 广告可能尚未加载完成
        if (mGMNativeAd == null || !mGMNativeAd.isReady()) {
            Log.e("ddd", "广告已经无效，请重新请求");
            return;
        }

        // Only express ads produce a view; for any other kind adView stays null and the container
        // is left untouched.
        View adView = null;
        // feed 广告使用方式如下
        if (mGMNativeAd.isExpressAd()) {
            adView = getExpressAdView(userCollectionAdLayout, mGMNativeAd);
        }

        if (adView != null) {
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Old views are cleared first, so repeated calls from getAdvertSuccess and onAdLoaded
            // never stack two ads.
            userCollectionAdLayout.removeAllViews();
            userCollectionAdLayout.addView(adView);
        }

    }

    /**
     * 创建模板信息流广告视图
     * @param parent view容器
     * @param gmNativeAd 模板ad
     */
    private View getExpressAdView(final ViewGroup parent, final GMNativeAd gmNativeAd) {
        // Stays null if inflation throws. The catch below swallows any exception, so the result
        // may be null or only partly set up, and showAd checks for null.
        View convertView = null;
        try {
            convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_ad_native_express, parent, false);
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            // The holder keeps the inner frame so the render callback can fill it later, after
            // this method has returned.
            adViewHolder.mAdContainerView = convertView.findViewById(R.id.iv_listitem_express);

            convertView.setTag(adViewHolder);

            if (gmNativeAd.hasDislike()) {
                gmNativeAd.setDislikeCallback(this, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        // Choosing a dislike reason clears the whole ad container passed in, not
                        // just this ad's frame.
                        parent.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        //可选
                        Log.e("ddd", "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {
                        //可选
                    }

                    @Override
                    public void onShow() {
                        //可选
                    }
                });
            }

            gmNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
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
                    Log.e("ddd", "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.e("ddd", "onRenderSuccess");
                    if (adViewHolder.mAdContainerView != null) {
                        View expressView = gmNativeAd.getExpressView();
                        int mExpressWidth;
                        int mExpressHeight;
                        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: an ad that
                        // asks to fill the width or to wrap its height fills the width and wraps it.
                        if (width == -1 || height == -2) { // 都为自适应的情况
                            mExpressWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                            mExpressHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            mExpressWidth = UIUtils.getScreenWidth(getApplicationContext());
                            // Keeps the ad's aspect ratio at full screen width. For example, an ad
                            // reporting 600 by 300 on a 1080 pixel wide screen gets 1080 * 300 /
                            // 600 = 540 pixels of height, truncated to int.
                            float expressHeightPx = mExpressWidth * height / width;
                            mExpressHeight = (int) expressHeightPx;
                        }
                        if (expressView != null) {
                            UIUtils.removeFromParent(expressView); // 先从原父布局移除，避免重复添加子view
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mExpressWidth, mExpressHeight);
                            // The frame is emptied first, so a repeated render leaves only one
                            // express view inside it.
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, layoutParams);
                        }
                    }
                }
            });

            gmNativeAd.setVideoListener(new GMVideoListener() {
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
                public void onVideoError(AdError adError) {
                    Log.e("ddd", "模板广告视频播放出错");
                }
            });

            // Rendering starts only after every listener is attached, so the render callbacks find
            // them in place. The express view enters the frame only when onRenderSuccess fires.
            gmNativeAd.render();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * True while the edit bar is up. It switches item taps from opening a video to toggling
     * selection, and it picks the branch of the title toggle.
     */
    private boolean isEdit = false;

    /**
     * Does nothing on an empty list, so no bar appears and no row flags change.
     */
    private void showEditLayout() {
        List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
        if (collectionDbBeans.size() == 0) {
            return;
        }
        for (CollectionDbBean bean : collectionDbBeans) {
            bean.setShow(true);
        }
        collectionAdapter.notifyDataSetChanged();
        // The slide distance is 50dp converted to pixels. The bar slides up from that offset to 0
        // while fading from half to full opacity over 300 ms.
        int viewHeight = ConvertUtils.dp2px(50);
        collectionLayout.setVisibility(View.VISIBLE);
        // 从下方滑入显示
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(collectionLayout, "translationY", viewHeight, 0);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(collectionLayout, "alpha", 0.5f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator1);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Bottom padding equal to the bar height is added only after the slide ends, so
                // the last rows can scroll clear of the bar.
                userCollectionRecyclerView.setPadding(0, 0, 0, viewHeight);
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
     * Mirrors showEditLayout and is also a no-op on an empty list.
     */
    private void hideEditLayout() {
        List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
        if (collectionDbBeans.size() == 0) {
            return;
        }
        for (CollectionDbBean bean : collectionDbBeans) {
            bean.setShow(false);
        }
        collectionAdapter.notifyDataSetChanged();
        // Padding is dropped at once, before the slide down starts; the bar is set GONE only when
        // the 300 ms slide and fade finish.
        userCollectionRecyclerView.setPadding(0, 0, 0, 0);
        int viewHeight = ConvertUtils.dp2px(50);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(collectionLayout, "translationY", 0, viewHeight);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(collectionLayout, "alpha", 1f, 0.5f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimator).with(objectAnimator1);
        animatorSet.setDuration(300);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                collectionLayout.setVisibility(View.GONE);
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
     * Refreshes the delete button and the select-all label from the current selection. With 0 of 4
     * rows selected, the delete text shows 0 in the 999999 color and the label reads select all.
     * With 4 of 4 it shows 4 in the f00 color and the label offers cancel select all. An empty
     * list also shows the cancel label, since 0 equals 0.
     */
    private void checkSelectNum() {
        List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
        int selectNum = getSelectNum();
        collectionDeleteText.setTextColor(ContextCompat.getColor(CollectionActivity.this, selectNum <= 0 ? R.color.color_999999 : R.color.color_f00));
        collectionDeleteText.setText("删除（" + selectNum + "）");
        if (selectNum == collectionDbBeans.size()) {
            collectionSelectAllText.setText("取消全选");
        } else {
            collectionSelectAllText.setText("全选");
        }
    }

    /**
     * Counts the rows whose select flag is set by a full pass over the adapter list; returns 0 for
     * an empty list.
     */
    private int getSelectNum() {
        int selectNum = 0;
        List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
        for (CollectionDbBean bean : collectionDbBeans) {
            if (bean.isSelect()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    /**
     * Clears every row's select flag, redraws the list and refreshes the counters, so the delete
     * label drops back to 0.
     */
    private void unSelectAll() {
        List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
        for (CollectionDbBean collectionDbBean : collectionDbBeans) {
            collectionDbBean.setSelect(false);
        }
        collectionAdapter.notifyDataSetChanged();
        checkSelectNum();
    }

    /**
     * 全选
     */
    private void selectAll() {
        // Sets every flag, so the count equals the list size and the label switches to cancel
        // select all.
        List<CollectionDbBean> collectionDbBeans = collectionAdapter.getData();
        for (CollectionDbBean collectionDbBean : collectionDbBeans) {
            collectionDbBean.setSelect(true);
        }
        collectionAdapter.notifyDataSetChanged();
        checkSelectNum();
    }
}
