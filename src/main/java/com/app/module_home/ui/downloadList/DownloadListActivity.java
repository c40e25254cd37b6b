/*
 * Shows the user's video download list with an edit mode for deleting several items at once,
 * start-all and pause-all controls, and a native express feed ad in a container below the list.
 * Each time the screen resumes, the presenter is asked for the list. The success callback fills
 * the adapter, shows the Edit button only when there are items, and requests an ad. A loaded ad
 * goes through showAd, which inflates a holder layout and calls render; the ad view is placed in
 * it only when the render-success listener fires. Edit state lives in the adapter and is copied
 * onto each item bean.
 */
package com.app.module_home.ui.downloadList;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.utils.UIUtils;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.utils.manager.AdFeedManager;
import com.app.module_home.ui.downloadList.adapter.DownloadListAdapter;
import com.app.module_home.ui.downloadList.bean.DownloadListBean;
import com.app.module_home.ui.downloadList.presenter.DownloadListPresenter;
import com.app.module_home.ui.downloadList.view.DownloadListView;
import com.app.nanguatv.module_home.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this path so it can be opened through ARouter by path rather than by class.
 */
@Route(path = "/home/DownloadListActivity")
public class DownloadListActivity extends BaseMvpActivity<DownloadListPresenter> implements DownloadListView, View.OnClickListener {

    /**
     * The Edit/Done toggle in the title bar; hidden when the list is empty, fails to load, or is
     * emptied by a delete.
     */
    private TextView titleLayoutRightText;
    private DownloadListAdapter downloadListAdapter;
    /**
     * Delete button, shown only while edit mode is on.
     */
    private TextView homeDownloadDeleteText;

    /**
     * Created once in initView; its load callback sets mGMNativeAd, which showAd reads.
     */
    private AdFeedManager mAdFeedManager;
    private GMNativeAd mGMNativeAd;
    /**
     * Container that receives the rendered ad view; dislike removes all of its children.
     */
    private FrameLayout downAdLayout;

    @Override
    protected DownloadListPresenter createPresenter() {
        return new DownloadListPresenter(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.home_activity_download_list_layout;
    }

    @Override
    protected void initView() {
        downAdLayout = findViewById(R.id.down_ad_layout);

        setTitleBarHeight(findViewById(R.id.title_layout_toolbar));
        findViewById(R.id.title_layout_left_image).setOnClickListener(this);

        TextView titleLayoutMiddenText = findViewById(R.id.title_layout_midden_text);
        titleLayoutMiddenText.setText("我的下载");
        titleLayoutMiddenText.setVisibility(View.VISIBLE);

        titleLayoutRightText = findViewById(R.id.title_layout_right_text);
        titleLayoutRightText.setOnClickListener(this);
        titleLayoutRightText.setVisibility(View.VISIBLE);
        titleLayoutRightText.setText("编辑");

        homeDownloadDeleteText = findViewById(R.id.home_download_list_delete_text);
        homeDownloadDeleteText.setOnClickListener(this);
        findViewById(R.id.home_download_head_start_all).setOnClickListener(this);
        findViewById(R.id.home_download_head_stop_all).setOnClickListener(this);

        RecyclerView view = findViewById(R.id.home_activity_download_list_recycler_view);
        view.setLayoutManager(new LinearLayoutManager(this));
        // The field is assigned inline so the item click listener below can use it.
        view.setAdapter(downloadListAdapter = new DownloadListAdapter());
        // The adapter shows this layout when its data list is empty, such as after the last item
        // is deleted.
        downloadListAdapter.setEmptyView(R.layout.home_download_empty_layout);
        downloadListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // In edit mode a tap only toggles the item's selection and redraws all rows.
                // Otherwise it opens the download detail screen, passing the item's name and
                // videoId.
                if (downloadListAdapter.isEdit()) {
                    DownloadListBean item = downloadListAdapter.getItem(position);
                    item.setSelect(!item.isSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    DownloadListBean item = downloadListAdapter.getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", item.getVideoName());
                    bundle.putInt("videoId", item.getVideoId());
                    ARouter.getInstance().build("/home/DownloadActivity").with(bundle).navigation();
                }
            }
        });

        // Only builds the loader; an ad is requested later, in getDownloadListDataSuccess.
        initAdLoader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initData refreshes the list every time the screen returns
        // to the foreground, for example after coming back from the detail screen.
        mvpPresenter.getDownloadListData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_layout_left_image) {
            onBackPressed();
        } else if (v.getId() == R.id.title_layout_right_text) {
            // Every value in this branch is read from the adapter's old edit state, so the flip to
            // the new state must stay last (setEdit). Reordering it would invert the label, the
            // delete button and the flags.
            homeDownloadDeleteText.setVisibility(downloadListAdapter.isEdit() ? View.GONE : View.VISIBLE);
            titleLayoutRightText.setText(downloadListAdapter.isEdit() ? "编辑" : "完成");
            for (DownloadListBean data : downloadListAdapter.getData()) {
                // Leaving edit mode clears every selection, so the next edit session starts with
                // nothing selected.
                if (downloadListAdapter.isEdit()) {
                    data.setSelect(false);
                }
                data.setEdit(!downloadListAdapter.isEdit());
            }
            downloadListAdapter.notifyDataSetChanged();
            downloadListAdapter.setEdit(!downloadListAdapter.isEdit());
        } else if (v.getId() == R.id.home_download_list_delete_text) {

            // Selected items are gathered first and removed after the loop, because removing from
            // a list inside a for-each over it throws ConcurrentModificationException. Example: A
            // (selected), B, C (selected) gives two deleteDownloadTask calls and leaves only B.
            List<DownloadListBean> data = downloadListAdapter.getData();
            List<DownloadListBean> removeList = new ArrayList<>();
            for (DownloadListBean datum : data) {
                if (!datum.isSelect()) {
                    continue;
                }
                removeList.add(datum);
                mvpPresenter.deleteDownloadTask(datum);
            }
            data.removeAll(removeList);
            removeList.clear();
            downloadListAdapter.notifyDataSetChanged();

            // Once nothing is left, edit mode is turned off and Edit is hidden. The label is reset
            // so it reads Edit again if a later load shows it.
            if (data.size() == 0) {
                titleLayoutRightText.setVisibility(View.GONE);
                titleLayoutRightText.setText("编辑");
                homeDownloadDeleteText.setVisibility(View.GONE);
                downloadListAdapter.setEdit(false);
            }

        } else if (v.getId() == R.id.home_download_head_start_all) {
            // The saved flag is the mobile-data setting, also set by startAll once the user goes on
            // past the prompt on mobile data. After that, later start-all taps skip the prompt.
            if (isDownload()) {
                startAll();
            } else {
                if (NetworkUtils.isWifiConnected()) {
                    startAll();
                } else {
                    // The dialog's continue button calls this listener with a null view, which the
                    // lambda ignores.
                    showWifiDialog(v1 -> {
                        startAll();
                    });
                }
            }
        } else if (v.getId() == R.id.home_download_head_stop_all) {
            showShortToast("已暂停全部");
            // The pause toast is shown without waiting for the manager to report back.
            DownLoadVideoManager.getInstance().stopAllTask();
        }
    }

    public void initAdLoader() {
        //创建广告加载类

        mAdFeedManager = new AdFeedManager(this, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                //打印加载相关信息
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();

                // A null or empty result is only logged; mGMNativeAd keeps any ad loaded earlier.
                if (ads == null || ads.isEmpty()) {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                    return;
                }
                // Only the first ad of the result is used.
                mGMNativeAd = ads.get(0);
                downAdLayout.setVisibility(View.VISIBLE);
                showAd();
                Log.e("ddd", "广告加载成功!");
            }

            @Override
            public void onAdLoadedFail(AdError error) {
                downAdLayout.setVisibility(View.VISIBLE);


                // Logs the error code and message, then the per-source load details kept by the
                // manager.
                Log.e("ddd", "load feed ad error : " + error.code + ", " + error.message);
                //打印加载失败的信息
                Log.e("ddd", "ad load infos: " + mAdFeedManager.getGMUnifiedNativeAd().getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });

    }

    private void showAd() {
        //广告尚未加载完成
        if (mGMNativeAd == null) {
            return;
        }
        //检查广告是否仍然有效，无效时不展示
        if (!mGMNativeAd.isReady()) {
            Log.e("ddd", "广告已经无效，请重新请求");
            return;
        }
        // Only express (template) ads produce a view here; for any other ad type the container is
        // left unchanged.
        View expressAdView = null;
        if (mGMNativeAd.isExpressAd()) {  // 模板渲染
            expressAdView = getExpressAdView(downAdLayout, mGMNativeAd);

        }
        if (expressAdView != null) {
            //添加View到广告容器中
            expressAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Clearing the container first stops ads from repeated loads piling up in it.
            downAdLayout.removeAllViews();
            downAdLayout.addView(expressAdView);
        }
    }

    /**
     * Inflates a holder layout, attaches the dislike, interaction and video listeners, then starts
     * rendering. Rendering finishes asynchronously, so the returned view is only a shell that
     * renderExpressSuccess fills later. Exceptions are printed and swallowed; if inflation fails,
     * the result is null and showAd adds nothing.
     */
    private View getExpressAdView(final ViewGroup parent, GMNativeAd ad) {
        View expressView = null;
        try {
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            expressView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_ad_native_express, parent, false);
            // The real ad view is only placed into this inner container after rendering succeeds
            // (renderExpressSuccess). Until then the inflated layout is empty.
            adViewHolder.mAdContainerView = expressView.findViewById(R.id.iv_listitem_express);
            // The holder is kept on the view's tag so the view carries a link to its inner
            // container.
            expressView.setTag(adViewHolder);
            //设置dislike弹窗，通过GMDislikeCallback回调选中不喜欢的原因，在选择后移除广告
            if (ad.hasDislike()) {
                ad.setDislikeCallback(this, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) { // 用户选择不喜欢原因后，移除广告展示
                        // parent is downAdLayout, so choosing a dislike reason removes the whole
                        // ad from the screen.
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

            //设置广告的交互回调监听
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
                    Log.e("ddd", "onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.e("ddd", "onRenderSuccess");
                    // Forwards the size the SDK reports so the view can be scaled to it.
                    renderExpressSuccess(width, height, ad, adViewHolder);
                }
            });

            //设置视频播放相关的回调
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
            // Called after every listener is set, so the render result reaches onRenderSuccess or
            // onRenderFail.
            ad.render();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return expressView;
    }

    /**
     * Holds the inner container from the inflated layout until rendering completes.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Sizes the rendered ad and puts it into the holder's container. It does nothing if the
     * container was not found or the SDK has no express view.
     */
    private void renderExpressSuccess(float width, float height, GMNativeAd ad, ExpressAdViewHolder adViewHolder) {
        if (adViewHolder.mAdContainerView == null) {
            return;
        }
        View adView = ad.getExpressView();
        int adHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        int adWidth = FrameLayout.LayoutParams.WRAP_CONTENT;

        // -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: an ad that asks to fill the
        // width or to wrap its height fills the width and wraps its height.
        if (width == -1 || height == -2) {
            adWidth = FrameLayout.LayoutParams.MATCH_PARENT;
            adHeight = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            //按屏幕宽度等比缩放
            int screenWidth = UIUtils.getScreenWidth(getApplicationContext());
            // Scales the height to keep the ad's aspect ratio at full screen width. Example:
            // screen 1080, ad 600×300 gives height 1080·300/600 = 540 and width 1080.
            adHeight = (int) (screenWidth * height / width);
            adWidth = screenWidth;
        }

        if (adView != null) {
            //一个View如果已经显示在容器内，后续需移除才可使用。
            UIUtils.removeFromParent(adView);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            // Clears the container before adding, so a re-render replaces the old view.
            adViewHolder.mAdContainerView.removeAllViews();
            adViewHolder.mAdContainerView.addView(adView, layoutParams);
        }
    }

    /**
     * Asks for confirmation before downloading over mobile data. Only the continue button runs the
     * given listener; stop just closes the dialog.
     */
    private void showWifiDialog(View.OnClickListener clickListener) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("您当前正在使用移动网络，继续下载将消耗流量");

        builder.setPositiveButton("继续下载", (dialog, which) -> {
            dialog.dismiss();
            clickListener.onClick(null);
        });
        builder.setNegativeButton("停止下载", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * Required by the view interface; this screen takes no action on advert results.
     */
    @Override
    public void getAdvertFail() {

    }

    @Override
    public void getAdvertSuccess(AdvertBean advertBean) {

    }

    @Override
    public void getDownloadListDataFail() {
        // With no data, Edit is hidden so edit mode cannot be entered.
        titleLayoutRightText.setVisibility(View.GONE);
    }

    @Override
    public void getDownloadListDataSuccess(List<DownloadListBean> downloadListBeans) {
        // Replaces the adapter's data; later deletes and edit toggles work on what getData
        // returns.
        downloadListAdapter.setNewInstance(downloadListBeans);

        // A null or empty list hides Edit.
        titleLayoutRightText.setVisibility(downloadListBeans != null && downloadListBeans.size() != 0 ? View.VISIBLE : View.GONE);

        //加载信息流广告
        mAdFeedManager.loadAdWithCallback("YOUR_AD_UNIT_ID", 1, 1);
        downAdLayout.setVisibility(View.VISIBLE);
        showAd();
    }

    private boolean isDownload() {
        // SPUtils returns false when the key has never been saved, so the mobile-data prompt
        // appears until startAll first runs off Wi-Fi.
        return SPUtils.getInstance().getBoolean("isAutoDownload");
    }

    private void startAll() {
        showShortToast("已全部开始");
        DownLoadVideoManager.getInstance().startAllTask();
        // The flag is saved only when starting without Wi-Fi, which is the case where the user has
        // accepted mobile data.
        if (!NetworkUtils.isWifiConnected()) {
            SPUtils.getInstance().put("isAutoDownload", true);
        }
    }

    @Override
    protected void onDestroy() {
        // The ad and the manager are released before the base class is torn down; each is checked
        // for null.
        if (mGMNativeAd != null) mGMNativeAd.destroy();
        if (mAdFeedManager != null) mAdFeedManager.destroy();
        super.onDestroy();
    }

}
