/*
 * Binds each home-page section to a row with a title, an optional "more" link, a nested list of
 * videos and an optional native-ad banner. convert picks the nested list's layout manager and a
 * HomeListDetailAdapter display type from the section's style type, trims grid styles to the
 * section's item count, and sends taps through ARouter to the more, video or special-topic
 * screens. For an ad, convert tags the banner with its AdvertBean, builds a feed manager through
 * initAdLoader and starts the load. The load callback checks that tag before showAd inflates an
 * express view, whose render callback sizes the ad to the screen width. The nested adapter draws
 * each video card, sized by display type, with a favourite toggle backed by the presenter.
 */
package com.app.module_home.ui.homeTab.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.utils.UIUtils;
import com.app.common_sdk.utils.manager.AdFeedManager;
import com.app.module_home.ui.homeTab.bean.HomeDataBean;
import com.app.module_home.ui.homeTab.presenter.HomeTabPresenter;
import com.app.nanguatv.module_home.R;
import com.blankj.utilcode.util.ConvertUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Uses one row layout for every section. The activity serves ad loading, dislike dialogs and
 * screen width, and the presenter is handed to every nested adapter for favourite state.
 */
public class HomeTabAdapter extends BaseQuickAdapter<HomeDataBean.VideoBean, BaseViewHolder> {

    private Activity activity;
    private HomeTabPresenter mvpPresenter;

    public HomeTabAdapter(Activity activity, HomeTabPresenter mvpPresenter) {
        // Starts with null data, so no rows appear until data is supplied to the base adapter.
        super(R.layout.home_tab_layout, null);
        this.activity = activity;
        this.mvpPresenter = mvpPresenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDataBean.VideoBean item) {
        FrameLayout homeTabBanner = helper.getView(R.id.home_tab_banner);
        TextView title = helper.getView(R.id.home_tab_title_text);
        TextView more = helper.getView(R.id.home_tab_more_text);
        RecyclerView recyclerView = helper.getView(R.id.home_tab_recycler_view);
        View layout = helper.getView(R.id.home_tab_layout);

        int sectionId = item.getId();
        // A negative section id hides this layout view and strips the list's vertical padding, so
        // the section shows only its list. An id of 0 or above shows the view.
        layout.setVisibility(sectionId < 0 ? View.GONE : View.VISIBLE);

        if (sectionId < 0) {
            recyclerView.setPadding(recyclerView.getPaddingStart(), 0, recyclerView.getPaddingEnd(), 0);
        } else {
            // Restores the layout's 4dp, which a recycled holder of a headerless section lost.
            recyclerView.setPadding(recyclerView.getPaddingStart(), ConvertUtils.dp2px(4), recyclerView.getPaddingEnd(), ConvertUtils.dp2px(4));
        }

        // The listener is set on every bind, but toMore returns early when the section has no more
        // bean or its type is 0, which matches the visibility rule below.
        more.setOnClickListener(v -> toMore(item));

        title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());

        HomeDataBean.VodMoreBean moreBean = item.getVodMoreBean();

        // The "more" text shows only for a non-null more bean whose type is not 0. Both branches
        // set visibility, so a recycled holder cannot keep the previous section's state.
        if (moreBean != null && moreBean.getType() != 0) {
            more.setText(moreBean.getName());
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }

        List<HomeDataBean.VideoDataBean> list = item.getData();

        int styleType = item.getStyleType();
        int styleNum = item.getStyleNum();

        HomeListDetailAdapter adapter = null;

        // Styles 1 to 3 are grids whose column count equals the style. For style 3 with styleNum 6
        // and ten videos, the grid shows six items in two rows of three. A styleNum of 0 leaves
        // the grid empty.
        if (styleType == 1 || styleType == 2 || styleType == 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), styleType));
            if (list.size() > styleNum) {
                // A list no longer than styleNum is shown whole; only a longer one is cut to its
                // first styleNum items.
                list = list.subList(0, styleNum);
            }
            adapter = new HomeListDetailAdapter(list, 1,mvpPresenter);
            recyclerView.setAdapter(adapter);
        } else if (styleType == 4) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new HomeListDetailAdapter(list, 2,mvpPresenter);
            recyclerView.setAdapter(adapter);
        } else if (styleType == 5) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
            adapter = new HomeListDetailAdapter(list, 3,mvpPresenter);
            recyclerView.setAdapter(adapter);
        } else if (styleType == 6) {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            if (list.size() > styleNum) {
                list = list.subList(0, styleNum);
            }
            adapter = new HomeListDetailAdapter(list, 4,mvpPresenter);
            recyclerView.setAdapter(adapter);
        } else {
            // Any other style, including 0, hides the list and leaves adapter null, so no item
            // click handling is attached.
            recyclerView.setVisibility(View.GONE);
        }

        if (adapter != null) {
            // A recycled holder may have hidden the list for an unknown style.
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setAnimationEnable(true);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // When the section's more type is 5, any card tap opens the more screen instead of
                // the tapped item. Otherwise a type-2 entry opens the special-topic page with its
                // name, and every other type opens the video page by id.
                if (item.getVodMoreBean() != null && item.getVodMoreBean().getType() == 5) {
                    toMore(item);
                } else {
                    // The item is read through the callback's adapter and checked with instanceof,
                    // so a tap on anything that is not a VideoDataBean does nothing.
                    Object object = adapter1.getItem(position);
                    if (object instanceof HomeDataBean.VideoDataBean) {
                        HomeDataBean.VideoDataBean entity = (HomeDataBean.VideoDataBean) object;

                        if (entity.getType() == 2) { // 专题
                            toSpecialDetail(entity.getId(), TextUtils.isEmpty(entity.getName()) ? "" : entity.getName());
                        } else {
                            toVideoPage(entity.getId());
                        }
                    }
                }
            });
        }

        AdvertBean ads = item.getAds();
        // A null ad, or one of type 9001, hides the banner and clears its tag, so a late answer
        // from an earlier request can no longer match and show into it.
        if (ads != null && ads.getType() != 9001) {
            homeTabBanner.setVisibility(View.VISIBLE);
            // Holders are recycled, so views from an earlier bind are cleared before a new ad is
            // requested, and the banner is tagged with the ad it waits for.
            homeTabBanner.removeAllViews();
            homeTabBanner.setTag(ads);
            Log.e("ddd", "homeTabBanner  not null  "  );
            // initAdLoader must run before loadAdWithCallback, because the load is started on the
            // mAdFeedManager field that initAdLoader has just replaced.
            initAdLoader(homeTabBanner, ads);
            mAdFeedManager.loadAdWithCallback(ads.getCode(), 1, 1);
        } else {
            Log.e("ddd", "homeTabBanner  null  "+ads );
            homeTabBanner.setTag(null);
            homeTabBanner.setVisibility(View.GONE);
        }


    }

    /**
     * Opens the main screen's route with the more bean's type, and its url value passed as the
     * integer "id". A null item, a null more bean or type 0 does nothing.
     */
    public void toMore(HomeDataBean.VideoBean item) {

        if (item == null) {
            return;
        }

        HomeDataBean.VodMoreBean bean = item.getVodMoreBean();
        if (bean == null) {
            return;
        }

        int type = bean.getType();

        if (type == 0) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", bean.getUrl());

        ARouter.getInstance()
                .build("/app/MainActivity")
                .with(bundle)
                .navigation();

    }

    /**
     * Stored as the inflated express view's tag, so the render callback can reach the inner
     * container.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Both fields are shared by every row. Each bind replaces the feed manager, and each
     * successful load replaces the ad that showAd reads next. The callbacks read this field, so
     * their logs come from whichever manager was created last.
     */
    private AdFeedManager mAdFeedManager;
    private GMNativeAd mGMNativeAd;

    /**
     * Each ad request gets its own feed manager, whose answer goes to the banner of the section
     * that asked, unless that banner has since been bound to another ad. Only the first ad of a
     * successful load is shown, and an empty or null list leaves the banner as it is.
     */
    public void initAdLoader(FrameLayout homeTabBanner, AdvertBean ads) {
        mAdFeedManager = new AdFeedManager(activity, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> list) {
                mAdFeedManager.printLoadAdInfo();
                // Reference check: if the banner has since been rebound to another AdvertBean or
                // cleared, the answer belongs to a recycled row and is dropped before anything is
                // shown.
                if (homeTabBanner.getTag() != ads) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                    return;
                }
                mGMNativeAd = list.get(0);

                homeTabBanner.setVisibility(View.VISIBLE);
                showAd(homeTabBanner);
                Log.e("ddd", "广告加载成功!");
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failure hides the banner only while it still waits for this ad. A banner
                // rebound in the meantime keeps its own state.
                if (homeTabBanner.getTag() == ads) homeTabBanner.setVisibility(View.GONE);
                Log.e("ddd", "load feed ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "load feed ad error : " + mAdFeedManager.getGMUnifiedNativeAd().getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    /**
     * Reads the last loaded ad from the shared field. An ad that is no longer ready is skipped,
     * and a non-express ad yields no view. In both cases the banner keeps what convert left in it,
     * which after a fresh bind is nothing.
     */
    private void showAd(FrameLayout homeTabBanner) {
        if (!mGMNativeAd.isReady()) {
            Log.e("ddd", "广告已经无效，请重新请求");

            return;
        }
        View expressView = null;
        if (mGMNativeAd.isExpressAd()) {
            Log.e("ddd", "广告已经无效，请重新请求"+ mGMNativeAd.getAdImageMode());

            expressView = getExpressAdView(homeTabBanner, mGMNativeAd);
        }

        if (expressView != null) {
            // The wrapper fills the banner and replaces anything already in it.
            expressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            homeTabBanner.removeAllViews();
            homeTabBanner.addView(expressView);
        }

    }

    /**
     * Inflates a wrapper, wires the dislike, express and video listeners, then calls render. The
     * ad's own view is added later, in onRenderSuccess. Any exception is printed, and whatever was
     * inflated so far is returned, which may be null.
     */
    private View getExpressAdView(final ViewGroup parent, GMNativeAd ad) {
        View expressView = null;

        try {
            expressView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.listitem_ad_native_express,
                    parent, false);
            ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = expressView.findViewById(R.id.iv_listitem_express);
            expressView.setTag(adViewHolder);

            // Choosing a dislike reason empties the whole banner passed as parent, not only the
            // inner container.
            if (ad.hasDislike()) {
                ad.setDislikeCallback(activity, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        //用户选择不喜欢原因后，移除广告展示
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

                    if (adViewHolder.mAdContainerView != null) {

                        View expressView = ad.getExpressView();

                        // These defaults equal MATCH_PARENT and WRAP_CONTENT, and they are kept
                        // when the SDK reports either of those values.
                        int adWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        int adHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

                        // 使用渲染成功的宽高
                        if (width != -1 && height != -2) {
                            // Otherwise the ad fills the screen width and keeps the rendered
                            // aspect ratio. A 640 by 360 render on a 1080-pixel-wide screen gives
                            // 1080 * 360 / 640 = 607 pixels of height, truncated by the int cast.
                            adWidth = UIUtils.getScreenWidth(activity);
                            adHeight = (int) (adWidth * height / width);
                        }

                        if (expressView != null) {
                            // The SDK's view is detached from any earlier parent first, since an
                            // Android view can have only one parent and addView throws otherwise.
                            UIUtils.removeFromParent(expressView);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
                            adViewHolder.mAdContainerView.removeAllViews();
                            adViewHolder.mAdContainerView.addView(expressView, layoutParams);
                        }
                    }

                }
            });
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
                public void onVideoError(AdError adError) {
                    Log.e("ddd", "模板广告视频播放出错");
                }
            });
            // render leads to onRenderSuccess or onRenderFail, so every listener above is set
            // before it is called.
            ad.render();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return expressView;
    }

    /**
     * Opens the video screen through its route, passing the id under "videoId".
     */
    private void toVideoPage(int videoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("videoId", videoId);
        ARouter.getInstance()
                .build("/video/VideoActivity")
                .with(bundle)
                .navigation();
    }

    /**
     * Opens the special-topic screen with its id and a title that convert has already turned from
     * null into an empty string.
     */
    private void toSpecialDetail(int id, String title) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putString("title", title);
        ARouter.getInstance()
                .build("/find/SpecialDetailActivity")
                .with(bundle)
                .navigation();
    }

    /**
     * Draws the video cards of one section. HomeTabAdapter fixes type per instance: 1 for grid
     * styles 1 to 3, 2 and 3 for the two horizontal styles, and 4 for style 6.
     */
    public static class HomeListDetailAdapter extends BaseQuickAdapter<HomeDataBean.VideoDataBean, BaseViewHolder> {

        private int type;

        private HomeTabPresenter mvpPresenter;

        public HomeListDetailAdapter(List<HomeDataBean.VideoDataBean> data, int type,HomeTabPresenter mvpPresenter) {
            super(R.layout.home_tab_item_layout, data);
            this.type = type;
            this.mvpPresenter = mvpPresenter;
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeDataBean.VideoDataBean item) {

            ImageView evaluate_bg = helper.getView(R.id.home_tab_item_evaluate_bg);

            ImageView image = helper.getView(R.id.home_tab_item_image_view);
            TextView title = helper.getView(R.id.home_tab_item_title_view);
            TextView content = helper.getView(R.id.home_tab_item_content_view);
            TextView evaluate = helper.getView(R.id.home_tab_item_evaluate_text);
            ImageView videoCollectionImage = helper.getView(R.id.video_collection_image);
            // Favourite state is read from the presenter on every bind, so a recycled card shows
            // the current item's state.
            videoCollectionImage.setImageResource(mvpPresenter.isCollection(item.getId()) ? R.mipmap.icon_like_select : R.mipmap.like);

            videoCollectionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click asks the presenter again instead of trusting the icon, then flips
                    // both the stored favourite and the icon. A new favourite is saved with the
                    // item's id, name and image, an empty string and 1.
                    if (mvpPresenter.isCollection(item.getId())) {
                        mvpPresenter.removeCollection(item.getId());
                        videoCollectionImage.setImageResource(R.mipmap.like);
                    } else {
                        mvpPresenter.saveCollection(item.getId(), item.getName(), item.getImg(), "", 1);
                        videoCollectionImage.setImageResource(R.mipmap.icon_like_select);
                    }
                }
            });


            // Layout params are changed in place. Every card of one adapter shares one type, so
            // recycled cards are set back to the same values. Type 1 fixes only the image height
            // to 145dp and leaves the width to the grid cell.
            if (type == 1) {
                ViewGroup.LayoutParams imageParam = image.getLayoutParams();
                imageParam.height = ConvertUtils.dp2px(145);
                image.setLayoutParams(imageParam);
            } else if (type == 2) {
                ViewGroup.LayoutParams imageParam = image.getLayoutParams();
                imageParam.width = ConvertUtils.dp2px(100);
                imageParam.height = ConvertUtils.dp2px(140);
                image.setLayoutParams(imageParam);

                // The card is given the poster's 100dp width, so the horizontal list spaces items
                // by poster width.
                ViewGroup.LayoutParams itemParam = helper.itemView.getLayoutParams();
                itemParam.width = imageParam.width;
                helper.itemView.setLayoutParams(itemParam);

            } else if (type == 3) {
                //横向滑动  横向展示
                ViewGroup.LayoutParams param = helper.itemView.getLayoutParams();
                // The card width is fixed at 190dp because a horizontal list gives items no width
                // of its own.
                param.width = ConvertUtils.dp2px(190);
                helper.itemView.setLayoutParams(param);

                ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                layoutParams.height = ConvertUtils.dp2px(100);
                image.setLayoutParams(layoutParams);
                evaluate_bg.setVisibility(View.GONE);
            } else if (type == 4) {
                //类型6：只展示图片
                ViewGroup.LayoutParams imageParam = image.getLayoutParams();
                // Type 4 keeps a 180dp image and hides the title and evaluation badge; the content
                // text is still bound below.
                imageParam.height = ConvertUtils.dp2px(180);
                image.setLayoutParams(imageParam);
                title.setVisibility(View.GONE);
                evaluate_bg.setVisibility(View.GONE);
            }

            // Loads the cover, passing a colour and an image resource as fallbacks for the image
            // loader.
            ImageLoader.getInstance().getImageLoaderStrategy()
                    .loadImage(getContext(), item.getImg(), R.color.color_568DE8, R.mipmap.empty, image);

            // Null or empty name, message and definition values become empty strings, so a
            // recycled card never keeps the previous item's text.
            title.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
            content.setText(TextUtils.isEmpty(item.getMsg()) ? "" : item.getMsg());
            evaluate.setText(!TextUtils.isEmpty(item.getQingxidu()) ? item.getQingxidu() : "");

        }
    }

}
