/*
 * Video detail and playback screen. initData reads the video id and an optional episode index,
 * then asks the presenter for the detail. videoDetailSuccess hands the detail to setData, which
 * fills the header, builds the episode pickers and the download grid, loads the first source's
 * URLs into the player and plays episode number. The fields data, playerInfo, playerInfoPosition
 * (active source), number (0-based episode) and switchSourcePosition (automatic source-switch
 * count) are shared by the click handlers, the player callbacks, the RxBus handler and the ad
 * callbacks. Each play request ends in playerVideo(int) or startPlayer, and the selection marks in
 * the lists are kept in step with it. Ad configs fetched by slot key decide whether a feed ad, a
 * rewarded ad before an episode change, or a full-screen interstitial before the download panel
 * comes first.
 */
package com.app.module_video.ui.video;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.rxbus.VideoDetailStatusBean;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.utils.FeedbackUtils;
import com.app.common_sdk.utils.MyPagerTitleView;
import com.app.common_sdk.utils.ShareUtils;
import com.app.common_sdk.utils.UIUtils;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.app.common_sdk.utils.ad.AdInterstitialFullManager;
import com.app.common_sdk.utils.ad.AdInterstitialManager;
import com.app.common_sdk.utils.ad.AdUtil;
import com.app.common_sdk.utils.manager.AdFeedManager;
import com.app.common_sdk.utils.manager.AdRewardManager;
import com.app.common_sdk.widget.ShareDialog;
import com.app.common_sdk.widget.video.VideoDetailBean;
import com.app.common_sdk.widget.video.dialog.VideoBottomInfoVarietyAdapter;
import com.app.module_video.R;
import com.app.module_video.ui.video.adapter.VideoBigSelectAdapter;
import com.app.module_video.ui.video.adapter.VideoBottomDownloadAdapter;
import com.app.module_video.ui.video.adapter.VideoBottomInfoAdapter;
import com.app.module_video.ui.video.adapter.VideoContentAdapter;
import com.app.module_video.ui.video.adapter.VideoLibraryTopAdapter;
import com.app.module_video.ui.video.adapter.VideoSmartSelectAdapter;
import com.app.module_video.ui.video.bean.VideoBottomDownloadBean;
import com.app.module_video.ui.video.dialog.VideoPlayTipDialog;
import com.app.module_video.ui.video.presenter.VideoPresenter;
import com.app.module_video.ui.video.view.IVideoView;
import com.app.module_video.ui.video.widget.VideoPlaySelectPopupWindow;
import com.app.module_video.widget.YSPlayStatueListener;
import com.app.module_video.widget.YSVideoView;
import com.app.module_video.widget.bean.MyVideoModel;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.interstitial.GMInterstitialAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 视频播放
 */
@Route(path = "/video/VideoActivity")
public class VideoActivity extends BaseVideoActivityDetail<YSVideoView, VideoPresenter> implements IVideoView, View.OnClickListener
        , OnItemClickListener {
    /**
     * Episode index waiting behind a rewarded ad. getAdvertSuccess stores it for the play-change
     * slot, and the reward listener and loader callbacks start this episode when the ad closes,
     * fails to show, errors or fails to load.
     */
    public int change_position;
    /**
     * videoId comes from the Intent extra "videoId" (-1 if absent) and is replaced in
     * showTipVideo. playerInfoPosition indexes playerInfo. switchSourcePosition counts automatic
     * switches in switchNextSource; it is reset to 0 on a new detail, a manual source pick or an
     * episode pick.
     */
    private int videoId, playerInfoPosition, switchSourcePosition;
    /**
     * Current episode as a 0-based index into the active source's episode list. Watch history
     * stores it 1-based (number + 1).
     */
    private int number = 0;
    private View videoHeadView, videoBottomLayout, errorLayout;
    private TextView videoHeadTitleText, videoHeadSelectText, videoHeadSelectMoreText, videoPlaySource
            ,videoBottomTitleText, videoBottomInfoText;
    private LinearLayout videoIntoView;
    private ImageView videoCollectionImage;
    /**
     * Set to this activity in initView. It is handed to the player view, to the interstitial
     * manager and to showAd calls.
     */
    public Activity _activity = null;
    private YSVideoView videoPlayerView;
    private RecyclerView videoContentRecyclerView, videoHeadSelectRecyclerView, videoBottomInfoRecyclerView,videoBottomDownloadRecyclerView;
    private ScrollView videoBottomInfoLayout;
    private VideoContentAdapter videoContentAdapter;
    private VideoPlaySelectPopupWindow popupWindow;
    private VideoSmartSelectAdapter videoSelectAdapter;
    private VideoBigSelectAdapter videoVarietySelectAdapter, videoMovieSelectAdapter;
    private VideoBottomInfoAdapter videoBottomInfoAdapter;
    private VideoBottomInfoVarietyAdapter videoBottomInfoVarietyAdapter;
    private VideoBottomDownloadAdapter videoBottomDownloadAdapter;
    private AdUtil adUtil;
    private ShareDialog shareDialog;
    List<VideoDetailBean.LikesBean> list = new ArrayList<>();
    /**
     * Last detail passed to setData. It stays null until the first successful load, which is why
     * the share, feedback, collection and tab handlers check it.
     */
    private VideoDetailBean data;
    /**
     * Sources of the current detail, taken from data in setData. Each entry carries its own
     * episode list, label and play kernel.
     */
    private ArrayList<VideoDetailBean.PlayerInfoBean> playerInfo;
    //渲染和展示相关
    private GMNativeAd mGMNativeAd;
    private AdFeedManager mAdFeedManager;
    private AdInterstitialFullManager mAdInterstitialFullManager;
    private GMInterstitialAdListener interstitialListener;
    private MagicIndicator findFragmentVideoTopMagicIndicator;
    //激励
    private AdRewardManager mAdRewardManager;
    private GMRewardedAdListener mGMRewardedAdListener, mGMRewardedPlayAgainListener;
    /**
     * Interstitial state: mLoadSuccess is set by the load and cached callbacks and cleared once
     * shown. mIsLoadedAndShow makes onInterstitialFullCached show the ad as soon as it is cached.
     */
    private boolean mLoadSuccess, mIsLoadedAndShow;
    //激励广告
    private boolean mRewardLoadSuccess, mRewardIsLoadedAndShow;
    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;
    private String currentName,currentImg;
    /**
     * Set true when switchNextSource runs out of sources and false after each successful automatic
     * switch. isEndPlayerInfo reports it.
     */
    private boolean isPlayerError = false;
    private RecyclerView mRecyclerView_top;
    private VideoLibraryTopAdapter mVideoLibraryTopAdapter;
    private AdInterstitialManager mAdInterstitialManager;

    /**
     * Header slot for the feed ad. It is hidden when the config says no ad or when loading fails,
     * and its children are replaced each time showAd renders.
     */
    private FrameLayout video_line_ad_layout;

    //下载相关
    private AdvertBean downloadData;

    /**
     * Slot keys passed to presenter.getAdvert. They come back unchanged in getAdvertSuccess and
     * getAdvertFail to choose the branch.
     */
    private static final String ADVERT_TYPE_PLAYER = "player";
    private static final String ADVERT_TYPE_DOWNLOAD = "playerDownload";
    private static final String ADVERT_TYPE_PLAY_CHANGE = "playChange";
    private static String mAdUnitId;
    @Override
    protected int getContentView() {
        return R.layout.video_activity_video;
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter(this);
    }

    /**
     * Binds the views, sizes the player, prepares the header view (attached to the page later, in
     * initData), builds the two recommendation tabs, and creates the ad listeners and managers
     * that the advert callbacks use later.
     */
    @Override
    protected void initView() {
        _activity = this;
        setStatusBarColor(R.color.color_000000);
        setStatusBarDarkFont(false);
        videoBottomDownloadRecyclerView = findViewById(R.id.video_bottom_download_recycler_view);
        videoBottomInfoRecyclerView = findViewById(R.id.video_bottom_info_recycler_view);
        videoBottomInfoLayout = findViewById(R.id.video_bottom_info_layout);
        videoBottomInfoText = findViewById(R.id.video_bottom_info_text);
        videoBottomTitleText = findViewById(R.id.video_bottom_title_text);
        findViewById(R.id.video_bottom_close_image).setOnClickListener(this);
        videoBottomLayout = findViewById(R.id.video_bottom_layout);
        videoBottomLayout.setClickable(true);
        errorLayout = findViewById(R.id.error_layout);
        videoContentRecyclerView = findViewById(R.id.video_content_recycler_view);
        videoIntoView = findViewById(R.id.ll_video_into);
        videoPlayerView = findViewById(R.id.video_player_view);
        ViewGroup.LayoutParams params = videoPlayerView.getLayoutParams();
        // Integer division happens before the multiply, so a 1080 px wide screen gives 1080 / 16 =
        // 67, then 67 * 9 = 603 px, slightly under an exact 16:9 height of 607.
        params.height = ScreenUtils.getScreenWidth() / 16 * 9;
        videoPlayerView.setLayoutParams(params);
        videoPlayerView.setActivity(_activity);
        setTitleBarHeight(videoPlayerView);
        ImageView videoBackImage = findViewById(R.id.video_back_image);
        setTitleBarHeight(videoBackImage);
        videoBackImage.setOnClickListener(this);
        // The back image keeps its click handler (onBackPressed) but starts hidden.
        videoBackImage.setVisibility(View.GONE);
        // Inflated with no parent. initData adds it to videoIntoView after the content list is set
        // up.
        videoHeadView = View.inflate(this, R.layout.video_content_head_layout, null);
        videoHeadView.findViewById(R.id.video_help_image).setOnClickListener(this);
        videoHeadView.findViewById(R.id.video_help_text).setOnClickListener(this);
        videoHeadView.findViewById(R.id.video_share_image).setOnClickListener(this);
        videoHeadView.findViewById(R.id.video_download_image).setOnClickListener(this);
        video_line_ad_layout = videoHeadView.findViewById(R.id.video_line_ad_layout);
        videoPlaySource = videoHeadView.findViewById(R.id.video_play_source);
        videoHeadTitleText = videoHeadView.findViewById(R.id.video_head_title_text);
        videoHeadView.findViewById(R.id.video_head_synopsis_text).setOnClickListener(this);
        videoHeadSelectText = videoHeadView.findViewById(R.id.video_head_select_text);
        videoHeadSelectMoreText = videoHeadView.findViewById(R.id.video_head_select_more_text);
        videoHeadSelectRecyclerView = videoHeadView.findViewById(R.id.video_head_select_recycler_view);
        videoCollectionImage = videoHeadView.findViewById(R.id.video_collection_image);
        videoHeadSelectMoreText.setOnClickListener(this);
        videoPlaySource.setOnClickListener(this);
        videoCollectionImage.setOnClickListener(this);

        initVideoBuilderMode();

        // Two fixed tabs. Tab 0 lists data.getLikes() and tab 1 lists data.getSameActor().
        // getVideoLikeData reads only the "name" key; "id" is not read there.
        List<Map> fragsList = new ArrayList<>();
        Map one = new HashMap();
        one.put("id", "0");
        one.put("name", "相似推荐");
        Map two = new HashMap();
        two.put("id", "1");
        two.put("name", "相同导演");

        fragsList.add(one);
        fragsList.add(two);
        findFragmentVideoTopMagicIndicator = videoHeadView.findViewById(R.id.find_item_video_top_magic_indicator);
        findFragmentVideoTopMagicIndicator.setNavigator(getVideoLikeData(this, findFragmentVideoTopMagicIndicator, fragsList));

        // The interstitial listener is built before showInterFullAd can attach it, and the reward
        // listeners before showRewardAd. The managers must exist before getAdvertSuccess calls
        // loadAdWithCallback on them.
        initFeedAdLoader();
        initDownloadAdListener();

        initDownloadAdLoader();
        initRewardListener();
        initRewardAdLoader();

    }
    /**
     * Builds the tab strip for the recommendation row. Null models gives a navigator with no
     * adapter. Each entry must have a "name" key.
     */
    public CommonNavigator getVideoLikeData(Context context, MagicIndicator magicIndicator, List<Map> models) {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        if(models==null){
            return commonNavigator;
        }
        // With adjust mode off the titles keep their own padded width instead of sharing the strip
        // evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return models.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                Map models_map = models.get(position);

                MyPagerTitleView simplePagerTitleView = new MyPagerTitleView(context);
                simplePagerTitleView.setEllipsize(null);
                simplePagerTitleView.setPadding(0,0,0,0);

                simplePagerTitleView.setText(models_map.get("name").toString());
                simplePagerTitleView.setNormalColor(context.getResources().getColor(com.app.nanguatv.common_sdk.R.color.color_8B8B8B));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(com.app.nanguatv.common_sdk.R.color.color_8C6AC1));
                simplePagerTitleView.setNormalTextSize(16);
                simplePagerTitleView.setSelectedTextSize(18);
                simplePagerTitleView.setPadding(ConvertUtils.dp2px(15),0,ConvertUtils.dp2px(15),0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a loaded detail there is nothing to list, so the tap does nothing.
                        if (data == null) return;
                        // The navigator is not bound to a pager, so a tap moves the selection and
                        // the indicator line by hand before the list content is swapped.
                        magicIndicator.onPageSelected(position);
                        magicIndicator.onPageScrolled(position, 0f, 0);

                        // setNewInstance replaces the whole list, so switching tabs back and forth
                        // always shows the full list for that tab.
                        if (position==0){
                            videoContentAdapter.setNewInstance(data.getLikes());
                        }else{
                            videoContentAdapter.setNewInstance(data.getSameActor());
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 19));
                indicator.setRoundRadius(UIUtil.dip2px(context, 17));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(context.getResources().getColor(com.app.nanguatv.common_sdk.R.color.color_8C6AC1));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return 1.0f;
            }
        });
        return commonNavigator;
    }
    /**
     * Episode choice: an explicit "videoNumber" extra wins, and -1 (absent) falls back to the
     * presenter's stored episode for this id. number is set before videoDetail is requested
     * because setData plays number when the detail arrives.
     */
    @Override
    protected void initData() {
        videoId = getIntent().getIntExtra("videoId", -1);
        int videoNumber = getIntent().getIntExtra("videoNumber", -1);
        if (videoNumber == -1) {
            number = mvpPresenter.getVideoNumber(videoId);
        } else {
            number = videoNumber;
        }
        adUtil = new AdUtil(this);
        videoPlayerView.setVideoId(videoId);

        mvpPresenter.videoHotUpdate(videoId);
        mvpPresenter.videoDetail(videoId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        videoContentRecyclerView.setLayoutManager(layoutManager);
        // videoContentAdapter is created here, and the tab click handlers in getVideoLikeData
        // write into it.
        videoContentRecyclerView.setAdapter(videoContentAdapter = new VideoContentAdapter());
        videoIntoView.addView(videoHeadView);
        // The loading layout shows as the empty view until setData or a tab tap fills the list.
        videoContentAdapter.setEmptyView(R.layout.empty_loadding_layout);
        videoContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            showTipVideo(videoContentAdapter.getItem(position));
        });

        videoHeadSelectRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Download grid, five episodes per row, filled by updateDownloadData.
        videoBottomDownloadRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        videoBottomDownloadRecyclerView.setAdapter(videoBottomDownloadAdapter = new VideoBottomDownloadAdapter(null));
        videoBottomDownloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The grid position is the 0-based episode index and playerInfoPosition the active
            // source. Without storage permission it asks first and downloads only if the user
            // grants it; otherwise it shows a toast.
            if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                download(data, videoId, position, playerInfoPosition);
                            } else {
                                showShortToast("没有存储卡权限，无法下载！");
                            }
                        });
            } else {
                download(data, videoId, position, playerInfoPosition);
            }
        });

        initCollection();
        initVideoSetting();
    }

    /**
     * The video switches only when the dialog's button is pressed. Then videoId changes, the episode
     * comes from the new video's history, detail is requested again, and the collection icon is
     * refreshed for the new id.
     */
    private void showTipVideo(VideoDetailBean.LikesBean item) {
        VideoPlayTipDialog dialog = new VideoPlayTipDialog(this);
        dialog.setOnClickListener(view -> {
            videoId = item.getId();
            number = mvpPresenter.getVideoNumber(videoId);
            mvpPresenter.videoHotUpdate(item.getId());
            mvpPresenter.videoDetail(item.getId());
            initCollection();
        });
        dialog.show();
    }

    /**
     * 按照已经有这个记录的话 那么就得到
     */
    private void initCollection() {
        // The icon follows the presenter's stored collection state for the current videoId. It
        // runs at start-up and again after showTipVideo switches videos.
        if (mvpPresenter.isCollection(videoId)) {
            videoCollectionImage.setImageResource(R.mipmap.icon_like_select);
        } else {
            videoCollectionImage.setImageResource(R.mipmap.icon_like_un_select);
        }
    }

    private void initVideoSetting() {
        if (videoPlayerView == null) {
            videoPlayerView = findViewById(R.id.video_player_view);
        }
        // Player overlay callbacks. Episode picks, source changes, playback failures and the
        // episode list and label queries all resolve against playerInfo[playerInfoPosition].
        videoPlayerView.setPlayListener(new YSPlayStatueListener() {
            @Override
            public void selectVideo(int position, boolean ad) {
                if(ad){//如果需要广告
                    // The play-change config is requested with the episode as change_position.
                    // getAdvertSuccess or getAdvertFail then decides whether a rewarded ad runs
                    // before that episode starts.
                    mvpPresenter.getAdvert(ADVERT_TYPE_PLAY_CHANGE, position);
                }else{
                    // The no-ad path starts the episode directly on the player, without the
                    // release and history save that playerVideo(int) performs.
                    number = position;
                    updateSelectedClick(position);
                    videoPlayerView.startPlayer(position);
                }
            }

            @Override
            public void changePlaySource(View view) {
                nextPlayerSource(view);
            }

            @Override
            public void playFail() {
                // Moves to the next source first, then reports the failure against whichever
                // source playerInfoPosition names after the switch.
                switchNextSource();
                UMStatisticsUtil.videoError(VideoActivity.this, data.getName(), playerInfo.get(playerInfoPosition).getShow(),videoPlayerView.getPlayPosition(),"3","网络失败");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                VideoActivity.super.onPrepared(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                VideoActivity.super.onQuitFullscreen(url, objects);
            }

            // Both queries read the active source, so they change as soon as playerInfoPosition
            // changes.
            @Override
            public List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> getVideoSelect() {
                return playerInfo.get(playerInfoPosition).getVideoInfo();
            }

            @Override
            public String getShow() {
                return playerInfo.get(playerInfoPosition).getShow();
            }

            @Override
            public void hidePopupWindow() {
                if(popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }
        });
        // Casting hands the current episode, the whole detail bean and the id to the projection
        // screen through an ARouter bundle.
        videoPlayerView.setProjectionListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("videoPosition", number);
            bundle.putSerializable("videoBean", data);
            bundle.putInt("videoId", videoId);
            ARouter.getInstance().build("/video/ProjectionActivity")
                    .with(bundle)
                    .navigation();
        });
    }
    /**
     * 切换下一个播放源
     */
    private void switchNextSource() {
        // Each reset allows one try per source. With 3 sources starting at 0: failure 1 gives
        // count 1 and source 1, failure 2 gives count 2 and source 2, failure 3 gives count 3,
        // which is >= 3, so playback stops and isPlayerError is set. Starting at source 2, the
        // wrap below visits 0 and then 1.
        switchSourcePosition++;
        if (switchSourcePosition >= playerInfo.size()) {
            videoPlayerView.onVideoPause();
            videoPlayerView.release();
            isPlayerError = true;
            showShortToast("播放失败");
            UMStatisticsUtil.videoError(VideoActivity.this, data.getName(), playerInfo.get(playerInfoPosition).getShow(),videoPlayerView.getPlayPosition(),"4","无可用的播放源");
            return;
        }
        isPlayerError = false;
        playerInfoPosition = playerInfoPosition + 1;
        if (playerInfoPosition > playerInfo.size() - 1) {
            playerInfoPosition = 0;
        }
        setPlaySource(playerInfoPosition);
        playerVideo(number);
    }

    /**
     * Dispatches header, bottom-panel and back taps by view id. Each branch either reconfigures
     * the shared bottom panel, opens a popup or dialog, or changes collection or download state.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.video_back_image) {
            onBackPressed();
        } else if (view.getId() == R.id.video_head_synopsis_text) {
            // The bottom panel is shared by synopsis, episode list and download. Each entry point
            // sets the title and shows exactly one of its three bodies before sliding it in.
            videoBottomTitleText.setText("简介");
            videoBottomInfoLayout.setVisibility(View.VISIBLE);
            videoBottomInfoRecyclerView.setVisibility(View.GONE);
            videoBottomDownloadRecyclerView.setVisibility(View.GONE);
            showBottomLayout();
        } else if (view.getId() == R.id.video_bottom_close_image) {
            hideBottomLayout();
        } else if (view.getId() == R.id.video_head_select_more_text) {
            // Full episode list titled with the video name, using whichever bottom adapter
            // updateVideoListData attached for the display style.
            videoBottomTitleText.setText(videoHeadTitleText.getText());
            videoBottomInfoLayout.setVisibility(View.GONE);
            videoBottomInfoRecyclerView.setVisibility(View.VISIBLE);
            videoBottomDownloadRecyclerView.setVisibility(View.GONE);
            showBottomLayout();
        } else if (view.getId() == R.id.video_play_source) {
            // The popup and its listeners are created once and reused; it is given the current
            // video's sources on each tap.
            if (playerInfo != null) {
                if (popupWindow == null) {
                    popupWindow = new VideoPlaySelectPopupWindow(this);
                    popupWindow.setOnDismissListener(() -> {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        videoPlaySource.setCompoundDrawables(null, null, drawable, null);
                    });
                    popupWindow.setOnItemClickListener((adapter, view1, position) -> {
                        popupWindow.dismiss();
                        //将播放源更换成选择的播放源，上面的文本也会更新
                        if(adapter.getItem(position) instanceof VideoDetailBean.PlayerInfoBean){
                            // A manual pick resets the automatic-switch count, so switchNextSource
                            // again gets one try per source from here.
                            switchSourcePosition = 0;
                            playerInfoPosition = position;
                            setPlaySource(position);
                            playerVideo(number);
                        }

                    });
                }
                // The popup is given the current playerInfo on every tap, so it shows the sources
                // of whichever video is loaded now.
                popupWindow.setData(playerInfo);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Anchored below the tapped view, offset by half its width. The arrow turns up
                // while the popup is open, and the dismiss listener turns it back down.
                popupWindow.showAsDropDown(view, view.getWidth() / 2, 0, Gravity.BOTTOM);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                videoPlaySource.setCompoundDrawables(null, null, drawable, null);
            }
        }else if (view.getId() == R.id.video_collection_image) {
            // Toggle: an already collected id is removed. Otherwise saving needs a loaded detail
            // with at least one source, because the active source's URL count is stored with the
            // name, image and display style.
            if (mvpPresenter.isCollection(videoId)) {
                mvpPresenter.removeCollection(videoId);
                videoCollectionImage.setImageResource(R.mipmap.icon_like_un_select);
                showShortToast("已取消收藏");
            } else {
                if(data!=null){
                    if(playerInfo == null || playerInfo.size() == 0){
                        showShortToast("收藏失败");
                        return;
                    }
                    mvpPresenter.saveCollection(videoId, data.getName(), data.getImg(),String.valueOf(playerInfo.get(playerInfoPosition).getUrlCount()),data.getDisplayStyle());
                    videoCollectionImage.setImageResource(R.mipmap.icon_like_select);
                    showShortToast("收藏成功");
                }
            }
        } else if (view.getId() == R.id.video_download_image) {
            // The permission request does not block; the download ad flow below continues whether
            // or not it is granted.
            checkPermissions();
                if(downloadData==null){//第一次还没有获取到配置的时候那么就需要重新获取
                    mvpPresenter.getAdvert(ADVERT_TYPE_DOWNLOAD, -1);
                }else{
                    // The cached config goes through the same success path with change_position
                    // -1, so only the first tap waits on the network.
                    getAdvertSuccess(downloadData,ADVERT_TYPE_DOWNLOAD,-1);
                }
        } else if (view.getId() == R.id.video_share_image) {
            // Created once and reused. The video name is set only once a detail has loaded, so an
            // early tap shows the dialog without it.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(VideoActivity.this);
            }
            if (data != null) {
                shareDialog.setShareVideoName(data.getName());
            }
            shareDialog.show();
        } else if (view.getId() == R.id.video_help_image || view.getId() == R.id.video_help_text) {
            // Before the detail loads, the feedback page gets the id with a null name.
            FeedbackUtils.openFeedback(videoId, data == null ? null : data.getName(), null, null);
        }
    }

    /**
     * Index 0 is write and index 1 is read storage. checkPermissions requests both together unless
     * both are already granted.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private void checkPermissions() {
        boolean externalStorage = ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
        boolean readExternalStorage = ContextCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED;
        if (!(externalStorage && readExternalStorage)) {
            startRequestPermission();
        }
    }

    private void startRequestPermission() {
        ActivityCompat.requestPermissions(this, permissions, 321);
    }

    /**
     * Same steps as a pick in the header source popup: reset the switch count, select the source
     * and replay the current episode on it.
     */
    private void changePlayerSource1(int position) {
        switchSourcePosition = 0;
        playerInfoPosition = position;
        setPlaySource(position);
        playerVideo(number);
    }

    /**
     * Acts only when the picked item is a source bean. Other item types leave the source and
     * playback unchanged.
     */
    private void changePlayerSource(Object data,int position) {
                    //将播放源更换成选择的播放源，上面的文本也会更新
                    if(data instanceof VideoDetailBean.PlayerInfoBean){
                        switchSourcePosition = 0;
                        playerInfoPosition = position;
                        setPlaySource(position);
                        playerVideo(number);
                    }
    }

    /**
     *  切换下一个播放源
     */
    private void nextPlayerSource() {
        // Cycles to the next source, wrapping around, and only when there is more than one. For
        // example, with 2 sources on source 1 it moves to 0 and replays number there.
        if(playerInfo.size()>1){
            switchSourcePosition = 0;
            playerInfoPosition = playerInfoPosition + 1;
            if (playerInfoPosition > playerInfo.size() - 1) {
                playerInfoPosition = 0;
            }
            setPlaySource(playerInfoPosition);
            playerVideo(number);
        }
    }

    /**
     *  切换下一个播放源
     */
    private void nextPlayerSource(View view) {
                    //将播放源更换成选择的播放源，上面的文本也会更新
                    if (popupWindow == null) {
                // popupWindow is shared with the header source button. Whichever path creates it
                // first installs its item listener, and later taps from either path reuse that
                // listener.
                popupWindow = new VideoPlaySelectPopupWindow(this);
                popupWindow.setOnDismissListener(() -> {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    videoPlaySource.setCompoundDrawables(null, null, drawable, null);
                });
                popupWindow.setOnItemClickListener((adapter, view1, position) -> {
                    popupWindow.dismiss();
                    if(adapter.getItem(position) instanceof VideoDetailBean.PlayerInfoBean){
                      VideoDetailBean.PlayerInfoBean data = (VideoDetailBean.PlayerInfoBean)adapter.getItem(position);
                        // Updates the source label inside the player's current view, which may be
                        // the fullscreen one, before changePlayerSource switches playback.
                        TextView play_source_text = videoPlayerView.getCurrentPlayer().findViewById(R.id.video_play_source_text);
                        play_source_text.setText(data.getShow());
                    }
                    changePlayerSource(adapter.getItem(position),position);
                });
            }
            popupWindow.setData(playerInfo);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
                popupWindow.showAsDropDown(view, view.getWidth() / 2, 0, Gravity.BOTTOM);
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_arrow_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                videoPlaySource.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * A visible bottom panel takes the first back press and is only slid away. Any exception while
     * checking it is logged, and the normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        try {
            if (videoBottomLayout.getVisibility() == View.VISIBLE) {
                hideBottomLayout();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so share callbacks launched through ShareUtils can complete.
        ShareUtils.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Dismisses a showing share dialog, clears the bottom panel animation, and destroys the player
     * and every ad manager that was created.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (videoBottomLayout != null) {
            videoBottomLayout.setAnimation(null);
        }
        if (videoPlayerView != null) {
            videoPlayerView.onDestroy();
        }
        if (adUtil != null) {
            adUtil.onDestroy();
        }
        if (mAdRewardManager != null) {
            mAdRewardManager.destroy();
        }
        if (mAdInterstitialManager != null) {
            mAdInterstitialManager.destroy();
        }
        if (mAdInterstitialFullManager != null) {
            mAdInterstitialFullManager.destroy();
        }
        if (mAdFeedManager != null) {
            mAdFeedManager.destroy();
        }
    }

    @Override
    public YSVideoView getGSYVideoPlayer() {
        return videoPlayerView;
    }
    /**
     * On a failed detail load the error layout covers the page, and the presenter clears this id's
     * watch history.
     */
    @Override
    public void videoDetailFail(String message) {
        showShortToast("请检查网络连接");
        errorLayout.setVisibility(View.VISIBLE);
        mvpPresenter.clearWatchHistoryData(videoId);
    }

    @Override
    public void videoDetailSuccess(VideoDetailBean data) {
        UMStatisticsUtil.videoName(VideoActivity.this,String.valueOf(videoId),data.getName());
        // Resetting the switch count before setData matters because setData starts playback at
        // once.
        switchSourcePosition = 0;
        errorLayout.setVisibility(View.GONE);
        setData(data);
        // Name and image are kept for the history save done in the ad callbacks. The feed ad
        // config is requested only after a successful detail.
        currentName = data.getName();
        currentImg = data.getImg();
        //获取信息流广告
        mvpPresenter.getAdvert(ADVERT_TYPE_PLAYER, -1);
    }

    /**
     * 设置视频数据
     * @param data
     */
    @SuppressLint("SetTextI18n")
    private void setData(VideoDetailBean data) {
        if (data == null) {
            return;
        }
        this.data = data;
        videoPlayerView.setVideoId(videoId);
        videoHeadTitleText.setText(TextUtils.isEmpty(data.getName()) ? "" : data.getName());
        // The synopsis is HTML and is rendered as styled text. A null or empty value gives an
        // empty view.
        videoBottomInfoText.setText(TextUtils.isEmpty(data.getInfo()) ? "" : Html.fromHtml(data.getInfo()));
        videoContentAdapter.setNewInstance(data.getLikes());
        // With no sources only the cover is shown. The pickers, download grid and header count are
        // not updated, and playerInfoPosition keeps its old value.
        playerInfo = data.getPlayerInfo();
        //获取所有的 播放视频选项
        if(playerInfo.size()<=0){
            videoPlayerView.setCover(data.getImg());
            return;
        }
        playerInfoPosition = 0;//默认播放源为第一个
        // A new detail always starts on the first source. A null first entry stops here, after the
        // text and recommendation list are set.
        VideoDetailBean.PlayerInfoBean playerInfoBean = playerInfo.get(0);
        if(playerInfoBean == null){
            return;
        }
        videoPlayerView.setCover(data.getImg());
        // The download grid size comes from the detail's totalCount, not from the first source's
        // episode count.
        updateDownloadData(data.getTotalCount());
        setPlaySource(0);
        // Plays the episode chosen in initData or showTipVideo. The header then shows the total as
        // "全N集".
        playerVideo(number);
        videoHeadSelectMoreText.setText("全" + this.data.getTotalCount() + "集");
    }

    /**
     * 电影详情以及下载页面小窗口
     * @param total
     */
    private void updateDownloadData(int total) {
        if (videoBottomDownloadAdapter == null) {
            return;
        }
        // Builds 1-based episode beans and marks those already stored for this videoId. For
        // example, total 10 with stored rows for episodes 3 and 12 marks index 2, and 12 is
        // skipped as out of range.
        List<VideoBottomDownloadBean> list = new ArrayList<>();
        for (int i = 0; i < total; i++) {
            int position = i + 1;
            list.add(new VideoBottomDownloadBean(position));
        }
        List<DownloadDbBean> downloadData = DbUtil.getDownloadData(videoId);
        if (downloadData != null && downloadData.size() > 0) {
            for (DownloadDbBean downloadDbBean : downloadData) {
                int i = downloadDbBean.getVideoCurrent() - 1;
                if (i >= 0 && i < list.size()) {
                    VideoBottomDownloadBean data = list.get(i);
                    if (null == data) {
                        continue;
                    }
                    list.get(i).setDownload(true);
                }
            }
        }
        videoBottomDownloadAdapter.setNewInstance(list);
    }

    /**
     * 选定播放源  同时更新数据
     * @param position 播放源位置
     */
    private void setPlaySource(int position) {
        // An out-of-range source shows the "none" label and leaves the lists and player untouched.
        if (playerInfo == null || playerInfo.size() <= position) {
            videoPlaySource.setText("影片来源：无");
            return;
        }
        VideoDetailBean.PlayerInfoBean bean = playerInfo.get(position);
        videoPlaySource.setText("影片来源：" + bean.getShow());
        // The lists are refreshed first, marking episode number, then the player gets the new URL
        // list and play kernel.
        updateVideoListData(bean);
        updateVideoPlayData(bean);
    }

    /**
     * 切换视频的播放源
     * @param bean
     */
    private void updateVideoPlayData(VideoDetailBean.PlayerInfoBean bean) {
        int displayStyle = data.getDisplayStyle(); // 1 电视剧 2 电影 3 综艺
        List<MyVideoModel> list = new ArrayList<>();
        List<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfo = bean.getVideoInfo();
        String title = "";
        for (int i = 0; i < videoInfo.size(); i++) {
            int position = i + 1;
            VideoDetailBean.PlayerInfoBean.VideoInfoBean videoInfoBean = videoInfo.get(i);
            // Titles by display style: style 2 uses the bare name, style 3 adds "第N期", and any
            // other style adds "第N集", with N = index + 1. Episode 0 of a series is therefore name
            // + "第1集".
            if (displayStyle == 2) {
                title = "";
            } else if (displayStyle == 3) {
                title = "第" + position + "期";
            } else {
                title = "第" + position + "集";
            }
            MyVideoModel videoModel = new MyVideoModel(videoInfoBean.getUrl(), data.getName() + title,bean.getType(),data.getName(),data.getDisplayStyle());
            list.add(videoModel);
        }
        // The kernel is set before the URLs so the list is loaded under the source's chosen
        // kernel.
        videoPlayerView.setPlayKernel(bean.getPlayKernel());
        videoPlayerView.setVideoUrls(list);
    }

    /**
     * 选中交互的文字和页面交互动作（数据比较）
     * @param bean
     */
    private void updateVideoListData(VideoDetailBean.PlayerInfoBean bean) {
        int displayStyle = data.getDisplayStyle(); // 1 电视剧 2 电影 3 综艺
        // Header and bottom adapters receive the same list object, so select flags written through
        // one adapter's items show in the other after a refresh. A display style other than 1, 2
        // or 3 leaves the header pickers unchanged.
        ArrayList<VideoDetailBean.PlayerInfoBean.VideoInfoBean> videoInfo = bean.getVideoInfo();
        if (displayStyle == 1) {//电视
            videoHeadSelectText.setText("选集");
            // An adapter is reused while it is still attached and rebuilt when another style's
            // adapter replaced it. Every adapter sends taps to onItemClick.
            if (videoSelectAdapter == null || videoHeadSelectRecyclerView.getAdapter() != videoSelectAdapter) {
                videoSelectAdapter = new VideoSmartSelectAdapter();
                videoHeadSelectRecyclerView.setAdapter(videoSelectAdapter);
                videoSelectAdapter.setOnItemClickListener(this);
            }
            videoSelectAdapter.setNewInstance(videoInfo);
            if (videoBottomInfoAdapter == null || videoBottomInfoRecyclerView.getAdapter() != videoBottomInfoAdapter) {
                // The 5-column grid is set whenever this adapter is (re)attached. Style 3
                // replaces it with a vertical list below.
                videoBottomInfoRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
                videoBottomInfoRecyclerView.setAdapter(videoBottomInfoAdapter = new VideoBottomInfoAdapter());
                videoBottomInfoAdapter.setOnItemClickListener(this);
            }
            videoBottomInfoAdapter.setNewInstance(videoInfo);

            updateSelectedClick(number);
            videoHeadSelectMoreText.setVisibility(View.VISIBLE);
        } else if (displayStyle == 2) {
            // Movies get only the header picker. No bottom list adapter is set and "more" is
            // hidden.
            videoHeadSelectText.setText("电影");
            if (videoMovieSelectAdapter == null || videoHeadSelectRecyclerView.getAdapter() != videoMovieSelectAdapter) {
                videoMovieSelectAdapter = new VideoBigSelectAdapter();
                videoHeadSelectRecyclerView.setAdapter(videoMovieSelectAdapter);
                videoMovieSelectAdapter.setOnItemClickListener(this);
            }
            videoMovieSelectAdapter.setNewInstance(videoInfo);
            updateMovieClick(number);
            videoHeadSelectMoreText.setVisibility(View.GONE);
        } else if (displayStyle == 3) {
            videoHeadSelectText.setText("往期视频");
            if (videoVarietySelectAdapter == null || videoHeadSelectRecyclerView.getAdapter() != videoVarietySelectAdapter) {
                videoVarietySelectAdapter = new VideoBigSelectAdapter();
                videoHeadSelectRecyclerView.setAdapter(videoVarietySelectAdapter);
                videoVarietySelectAdapter.setOnItemClickListener(this);
            }
            videoVarietySelectAdapter.setNewInstance(videoInfo);

            // Variety shows use a vertical list in the bottom panel, replacing any grid layout
            // that style 1 set earlier.
            if (videoBottomInfoVarietyAdapter == null || videoBottomInfoRecyclerView.getAdapter() != videoBottomInfoVarietyAdapter) {
                videoBottomInfoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                videoBottomInfoRecyclerView.setAdapter(videoBottomInfoVarietyAdapter = new VideoBottomInfoVarietyAdapter());
                videoBottomInfoVarietyAdapter.setOnItemClickListener(this);
            }
            videoBottomInfoVarietyAdapter.setNewInstance(videoInfo);

            updateVarietyClick(number);
            videoHeadSelectMoreText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 最下面的信息栏目
     */
    private void hideBottomLayout() {
        // Already gone means nothing to animate. Otherwise the panel slides down by its own height
        // over 300 ms.
        if (videoBottomLayout.getVisibility() == View.GONE) {
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        translateAnimation.setDuration(300);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel becomes GONE only when the slide ends, so it keeps covering and taking
                // touches during the animation.
                videoBottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        videoBottomLayout.startAnimation(translateAnimation);
    }

    private void showBottomLayout() {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        // Made visible before the slide starts, so the animation from one panel height below is
        // drawn.
        videoBottomLayout.setVisibility(View.VISIBLE);
        videoBottomLayout.startAnimation(translateAnimation);
    }

    /**
     * 选择播放剧集
     * @param adapter
     *         recyclerAdapter
     * @param view
     *         view
     * @param position
     *         current video position
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Shared episode tap handler for every header and bottom episode adapter. Source items in
        // the popups use their own listeners and never reach it.
        Object data = adapter.getItem(position);
        if (data instanceof VideoDetailBean.PlayerInfoBean.VideoInfoBean) {
            //触感反馈
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            // number is updated even when the tapped episode is already selected; in that case
            // nothing is replayed and the panel stays open.
            number = position;
            if (((VideoDetailBean.PlayerInfoBean.VideoInfoBean) data).isSelect()) {
                return;
            }
            // A new episode resets the automatic-switch count, plays through playerVideo(int),
            // then closes the bottom panel.
            switchSourcePosition = 0;
            playerVideo(position);
            hideBottomLayout();
        }
    }

    private void updateSelectedClick(int position) {
        // Series mode: it needs both adapters set up by updateVideoListData and marks only the
        // given index in each. With other styles it returns early.
        if (videoSelectAdapter == null || videoBottomInfoAdapter == null) {
            return;
        }
        VideoDetailBean.PlayerInfoBean.VideoInfoBean data;
        for (int i = 0; i < videoSelectAdapter.getData().size(); i++) {
            data = videoSelectAdapter.getItem(i);
            if (data == null) {
                continue;
            }
            data.setSelect(i == position);
        }
        videoSelectAdapter.notifyDataSetChanged();
        // Smooth scroll for the series picker; the variety and movie pickers jump instantly
        // instead.
        videoHeadSelectRecyclerView.smoothScrollToPosition(position);

        for (int i = 0; i < videoBottomInfoAdapter.getData().size(); i++) {
            data = videoBottomInfoAdapter.getItem(i);
            if (data == null) {
                continue;
            }
            data.setSelect(i == position);
        }
        videoBottomInfoAdapter.notifyDataSetChanged();
    }

    private void updateVarietyClick(int position) {
        if (videoVarietySelectAdapter == null || videoBottomInfoVarietyAdapter == null) {
            return;
        }
        VideoDetailBean.PlayerInfoBean.VideoInfoBean data;
        for (int i = 0; i < videoVarietySelectAdapter.getData().size(); i++) {
            data = videoVarietySelectAdapter.getItem(i);
            if (data == null) {
                continue;
            }
            data.setSelect(i == position);
        }
        videoVarietySelectAdapter.notifyDataSetChanged();
        // Same marking as updateSelectedClick, over the variety header and bottom adapters.
        videoHeadSelectRecyclerView.scrollToPosition(position);

        for (int i = 0; i < videoBottomInfoVarietyAdapter.getData().size(); i++) {
            data = videoBottomInfoVarietyAdapter.getItem(i);
            if (data == null) {
                continue;
            }
            data.setSelect(i == position);
        }
        videoBottomInfoVarietyAdapter.notifyDataSetChanged();
    }

    private void updateMovieClick(int position) {
        // Movie mode has only the header picker to mark.
        if (videoMovieSelectAdapter == null) {
            return;
        }
        VideoDetailBean.PlayerInfoBean.VideoInfoBean data;
        for (int i = 0; i < videoMovieSelectAdapter.getData().size(); i++) {
            data = videoMovieSelectAdapter.getItem(i);
            if (data == null) {
                continue;
            }
            data.setSelect(i == position);
        }
        videoMovieSelectAdapter.notifyDataSetChanged();
        videoHeadSelectRecyclerView.scrollToPosition(position);
    }

    private void updateVideoPlayClick(int position) {
        // Only scrolls the header picker to the index; no selection flags change.
        videoHeadSelectRecyclerView.scrollToPosition(position);
    }

    @Override
    public void getAdvertFail(String advertType, int change_position) {
        // Also reached from getAdvertSuccess when the config says no ad. The player slot hides its
        // ad area, and the other two slots continue without an ad.
        switch (advertType) {

            case ADVERT_TYPE_PLAYER:
                video_line_ad_layout.setVisibility(View.GONE);
                break;

            case ADVERT_TYPE_PLAY_CHANGE:
                // The episode change goes ahead without an ad. History stores the 1-based episode,
                // the lists are marked and the player's progress dialog is dismissed before
                // starting.
                mvpPresenter.saveWatchHistoryData(videoId, currentName, currentImg,String.valueOf(change_position + 1));
                number = change_position;
                updateSelectedClick(change_position);
                videoPlayerView.dismissProgressDia();
                videoPlayerView.startPlayer(change_position);
            break;

            case ADVERT_TYPE_DOWNLOAD:
                // Download opens the panel on the download grid immediately, with no interstitial.
                videoBottomTitleText.setText("下载");
                videoBottomInfoLayout.setVisibility(View.GONE);
                videoBottomInfoRecyclerView.setVisibility(View.GONE);
                videoBottomDownloadRecyclerView.setVisibility(View.VISIBLE);
                showBottomLayout();
                break;

            default://其他不处理
                break;

        }
    }
    @Override
    public void getAdvertSuccess(AdvertBean advertBean, String advertType,int change_position) {
        Log.e("ddd","报错     "+ advertType);
        switch (advertType) {
            case ADVERT_TYPE_PLAYER://播放页面内部广告
                if(advertBean.getType()== 9001){//不配置广告的情况
                    video_line_ad_layout.setVisibility(View.GONE);
                }else{
                    video_line_ad_layout.setVisibility(View.VISIBLE);
                    // The feed ad is requested with the config's code. showAd runs right away on
                    // mGMNativeAd as it stands; when that is null or not ready it only logs, and
                    // the new ad is shown from onAdLoaded.
                    mAdFeedManager.loadAdWithCallback(advertBean.getCode(), 1, 1);
                    showAd();
                }

                break;
            case ADVERT_TYPE_PLAY_CHANGE://播放源切换
                if(advertBean.getType()== 9001){//不配置广告的情况
                    getAdvertFail(advertType,change_position);
                }else{
                    // History is saved with episode change_position + 1 before the ad, and
                    // change_position is kept for the reward callbacks that start playback.
                    mvpPresenter.saveWatchHistoryData(videoId, currentName, currentImg,String.valueOf(change_position + 1));
                    this.change_position = change_position;
                    videoPlayerView.setHideAdView();
                    // Setting mRewardIsLoadedAndShow makes onRewardVideoCached call showRewardAd
                    // again. That covers the case where the immediate call below finds the ad not
                    // loaded yet.
                    mRewardLoadSuccess = false;
                    // Load flag is cleared so showRewardAd cannot show an ad from an earlier load.
                    mRewardIsLoadedAndShow = true;

                    mAdRewardManager.loadAdWithCallback(advertBean.getCode(),2);
                    showRewardAd();
                }
                break;
            case ADVERT_TYPE_DOWNLOAD://下载的广告
                downloadData = advertBean;//保存下载的广告配置
                if(advertBean.getType()== 9001){//不配置广告的情况
                    getAdvertFail(advertType,change_position);
                }else{
                    // The progress dialog stays until the interstitial listener reports show or
                    // show-fail.
                    showProgressDialog();
                    // Both branches clear mLoadSuccess, arm mIsLoadedAndShow and load the same
                    // code. They differ only in that a change_position other than -1 first stores
                    // the current time under the "video_ad_download" preference key.
                    if (change_position == -1) {
                        mLoadSuccess = false;
                        mIsLoadedAndShow = true;
                        if (mAdInterstitialFullManager != null) {
                            mAdInterstitialFullManager.loadAdWithCallback(advertBean.getCode());
                        }
                    } else {
                        SPUtils.getInstance().put("video_ad_download", System.currentTimeMillis());
                        mLoadSuccess = false;
                        mIsLoadedAndShow = true;
                        if (mAdInterstitialFullManager != null) {
                            mAdInterstitialFullManager.loadAdWithCallback(advertBean.getCode());
                        }
                    }
                }

                break;

        }
    }

    //*****************************************展示 开始*****************************************************
    //获取信息流广告
    public void initFeedAdLoader() {
        // Feed ad loader. Success keeps the first ad and renders it into the header slot; failure
        // hides the slot.
        mAdFeedManager = new AdFeedManager(this, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                if (ads != null && !ads.isEmpty()) {

                    // Only the first ad of the batch is used.
                    mGMNativeAd = ads.get(0);

                    video_line_ad_layout.setVisibility(View.VISIBLE);
                    showAd();
                    Log.e("ddd", "广告加载成功!");

                } else {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failed load hides the slot that the config branch made visible.
                video_line_ad_layout.setVisibility(View.GONE);
                Log.e("ddd", "load feed ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "load feed ad error : " + mAdFeedManager.getGMUnifiedNativeAd().getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    private void showAd() {
        // A missing or no-longer-ready ad is skipped, so calling showAd early or twice does no
        // harm to the slot.
        if (mGMNativeAd == null || !mGMNativeAd.isReady()) {
            Log.e("ddd", "广告已经无效，请重新请求");
            return;
        }
        View feedView = null;
        // Only template (express) ads are rendered. Any other kind leaves the slot as it was.
        if (mGMNativeAd.isExpressAd()) {
            //模版渲染的代码
            feedView = getExpressAdView(video_line_ad_layout, mGMNativeAd);
            if (feedView != null) {
                feedView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Existing children are cleared so at most one ad view sits in the slot.
                video_line_ad_layout.removeAllViews();
                video_line_ad_layout.addView(feedView);
            }
        }

    }

    /**
     * Keeps the container inside the inflated ad item, so the render callback can place the SDK's
     * view into it. It is also stored as the item's tag.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Inflates the ad item, wires dislike, interaction and video callbacks, and starts render().
     * The ad's own view is added to the container only in onRenderSuccess. Any exception is logged
     * and the item, or null, is returned.
     */
    private View getExpressAdView(final ViewGroup parent, final GMNativeAd ad) {
        View view = null;

        try {
            view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.listitem_ad_native_express, parent, false);
            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = view.findViewById(R.id.iv_listitem_express);
            view.setTag(adViewHolder);
            if (ad.hasDislike()) {
                ad.setDislikeCallback(this, new GMDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Picking a dislike reason empties the whole header slot, not just this
                        // item.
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
            //视频和广告的交互回调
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

                        final View videoView = ad.getExpressView();

                        //根据模版View的宽高设置最终显示的宽高
                        int finalWidth;
                        int finalHeight;

                        // A MATCH_PARENT width with WRAP_CONTENT height is kept as is (finalWidth
                        // is MATCH_PARENT in this branch). Any other size is scaled to the screen
                        // width, keeping the aspect ratio.
                        if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                            finalWidth = width == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                            finalHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            int screenW = UIUtils.getScreenWidth(getApplicationContext());

                            finalWidth = screenW;
                            // Worked case: a 600 x 300 template on a 1080 px screen gives 1080 x
                            // (1080 * 300 / 600) = 1080 x 540.
                            finalHeight = (int) (finalWidth * height / width);
                        }

                        if (videoView != null) {
                            // A view may have only one parent, so the express view is detached
                            // from any earlier container before addView.
                            UIUtils.removeFromParent(videoView);

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);

                            adViewHolder.mAdContainerView.removeAllViews();

                            adViewHolder.mAdContainerView.addView(videoView, layoutParams);
                        }
                    }
                }
            });
            //视频的回调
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
            // Rendering is started only after every callback is attached, so onRenderSuccess finds
            // the holder ready.
            ad.render();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public void initDownloadAdListener() {

        // Show and show-fail both dismiss the progress dialog and open the download panel, so the
        // panel appears whether or not the interstitial is displayed. The other callbacks only
        // log.
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.e("ddd", "插全屏广告show");
                dismissProgressDialog();
                videoBottomTitleText.setText("下载");
                videoBottomInfoLayout.setVisibility(View.GONE);
                videoBottomInfoRecyclerView.setVisibility(View.GONE);
                videoBottomDownloadRecyclerView.setVisibility(View.VISIBLE);
                showBottomLayout();
            }

            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                Log.e("ddd", "插全屏广告展示失败");
                dismissProgressDialog();
                videoBottomTitleText.setText("下载");
                videoBottomInfoLayout.setVisibility(View.GONE);
                videoBottomInfoRecyclerView.setVisibility(View.GONE);
                videoBottomDownloadRecyclerView.setVisibility(View.VISIBLE);
                showBottomLayout();
            }

            @Override
            public void onInterstitialFullClick() {
                Log.e("ddd", "插全屏广告click");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.e("ddd", "插全屏广告close");
            }

            @Override
            public void onVideoComplete() {
                Log.e("ddd", "插全屏播放完成");
            }

            @Override
            public void onVideoError() {
                Log.e("ddd", "插全屏播放出错");
            }

            @Override
            public void onSkippedVideo() {
                Log.e("ddd", "插全屏跳过");
            }

            @Override
            public void onAdOpened() {
                Log.e("ddd", "插全屏广告onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("ddd", "插全屏广告onAdLeftApplication");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem){
                // Reward data is only logged here; no download or playback step depends on it.
                Map customDatas = rewardItem.getCustomData();
                if (customDatas != null) {
                    String adnName = (String) customDatas.get("adnName");
                    if (!TextUtils.isEmpty(adnName)) {
                        switch (adnName) {
                            case "gdt":
                                Log.e("ddd", "rewardItem gdt: " + customDatas.get("transId"));
                                break;
                        }
                    }
                }
                Log.e("ddd", "onRewardVerify");
            }
        };

    }

    public void initDownloadAdLoader() {
        // Loader for the download interstitial. Load and cached set mLoadSuccess, and a load
        // failure clears it.
        mAdInterstitialFullManager = new AdInterstitialFullManager(_activity, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                mLoadSuccess = false;
                Log.e("ddd", "load interaction ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "load interaction ad error : " + mAdInterstitialFullManager.getGMInterstitialFullAd().getAdLoadInfoList());
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullAdLoad() {
                mLoadSuccess = true;
                Log.e("ddd", "load " + "插全屏" + "加载成功 ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }

            @Override
            public void onInterstitialFullCached() {
                mLoadSuccess = true;
                Log.e("ddd", "onFullVideoCached....缓存成功！");
                // A cached ad is shown at once when getAdvertSuccess armed mIsLoadedAndShow.
                if (mIsLoadedAndShow) {
                    showInterFullAd();
                }
            }
        });

    }

    private void showInterFullAd() {
        // Showing needs both a finished load and a ready ad. The listener is attached before
        // showAd, so the show and show-fail callbacks open the download panel.
        if (mLoadSuccess && mAdInterstitialFullManager != null) {
            if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {

                mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(_activity);

                mAdInterstitialFullManager.printShowAdInfo();

                // Clearing the flag makes each load show at most once; a later cached callback
                // does nothing until the next load.
                mLoadSuccess = false;

            } else {
                Log.e("ddd", "当前广告不满足show的条件");
            }
        } else {
            Log.e("ddd", "请先加载广告");
        }

    }
    public void initRewardListener() {
        // Main rewarded-ad listener. Close, show failure and video error each dismiss the player's
        // progress dialog and start the episode saved in change_position, so playback continues
        // however the ad ends.
        mGMRewardedAdListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.e("ddd", "激励onRewardedAdShow");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if(error==null){
                    return;
                }
                Log.e("ddd", "onRewardedAdShowFail, errCode: " + error.code + ", errMsg: " + error.message);
                videoPlayerView.dismissProgressDia();
                videoPlayerView.startPlayer(change_position);
            }

            @Override
            public void onRewardClick() {
                Log.e("ddd", "onRewardClick");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.e("ddd", "onRewardedAdClosed");
                videoPlayerView.dismissProgressDia();
                videoPlayerView.startPlayer(change_position);
            }

            @Override
            public void onVideoComplete() {
                //播放完成
                Log.e("ddd", "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.e("ddd", "onVideoError");
                videoPlayerView.dismissProgressDia();
                videoPlayerView.startPlayer(change_position);
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem){
                Map customDatas = rewardItem.getCustomData();
                if (customDatas != null) {

                    Boolean isServerVerify = (Boolean) customDatas.get("isGroMoreServerSideVerify");
                    if (null != isServerVerify && isServerVerify) {
                        // When the SDK marks the reward as server-verified,
                        // rewardItem.rewardVerify() is called; the remaining fields are only
                        // logged. Playback does not depend on the result.
                        rewardItem.rewardVerify();
                        Integer reason = (Integer) customDatas.get("reason");
                        if (null != reason) {
                            Log.e("ddd", "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        Integer errorCode = (Integer) customDatas.get("errorCode");
                        if (null != errorCode) {
                            String errorMsg = (String) customDatas.get("errorMsg");
                            Log.e("ddd", "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或020000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        Log.e("ddd", "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + customDatas.get("gromoreExtra"));
                        Log.e("ddd", "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + customDatas.get("transId"));
                    } else {
                        String adnName = (String) customDatas.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    Log.e("ddd", "rewardItem gdt: " + customDatas.get("transId"));
                                    break;
                            }
                        }
                    }

                }
                Log.e("ddd", "onRewardVerify");

            }

            @Override
            public void onSkippedVideo() {

            }
        };
        // Listener for a replayed reward video. Its callbacks only log and never start playback.
        mGMRewardedPlayAgainListener = new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                Log.e("ddd", "onRewardedAdShow---play again");
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                if(error==null){
                    return;
                }
                Log.e("ddd", "onRewardedAdShowFail---play again, errCode: " + error.code + ", errMsg: " + error.message);
            }

            @Override
            public void onRewardClick() {
                Log.e("ddd", "onRewardClick---play again");
            }

            @Override
            public void onRewardedAdClosed() {
                Log.e("ddd", "onRewardedAdClosed---play again");
            }

            @Override
            public void onVideoComplete() {
                Log.e("ddd", "onVideoComplete---play again");
            }

            @Override
            public void onVideoError() {
                Log.e("ddd", "onVideoError---play again");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem){
                Map customDatas = rewardItem.getCustomData();
                if (customDatas != null) {

                    Boolean isServerVerify = (Boolean) customDatas.get("isGroMoreServerSideVerify");
                    if (null != isServerVerify && isServerVerify) {
                        rewardItem.rewardVerify();
                        Integer reason = (Integer) customDatas.get("reason");
                        if (null != reason) {
                            Log.e("ddd", "rewardItem，开发者服务器回传的reason，开发者不传时为空");
                        }
                        Integer errorCode = (Integer) customDatas.get("errorCode");
                        if (null != errorCode) {
                            String errorMsg = (String) customDatas.get("errorMsg");
                            Log.e("ddd", "rewardItem, gromore服务端验证异常时的错误信息，未发生异常时为0或020000：" + "errorCode:" + errorCode + ", errMsg: " + errorMsg);
                        }
                        Log.e("ddd", "rewardItem, 开发者通过AdSlot传入的extra信息，会透传给媒体的服务器。开发者不传时为空，extra:" + customDatas.get("gromoreExtra"));
                        Log.e("ddd", "rewardItem, gromore服务端验证产生的transId，一次广告播放会产生的唯一的transid: " + customDatas.get("transId"));
                    } else {
                        String adnName = (String) customDatas.get("adnName");
                        if (!TextUtils.isEmpty(adnName)) {
                            switch (adnName) {
                                case "gdt":
                                    Log.e("ddd", "rewardItem gdt: " + customDatas.get("transId"));
                                    break;
                            }
                        }

                        if (customDatas != null) {
                            // These values are read but not used further.
                            String reward_type = (String) customDatas.get("rewardType");
                            Bundle extraInfo = (Bundle) customDatas.get("extraInfo");

                            float reward_propose = extraInfo == null ? 0 : extraInfo.getFloat("reward_extra_key_reward_propose");

                        }
                    }

                }
                Log.e("ddd", "onRewardVerify---play again");

            }

            @Override
            public void onSkippedVideo() {
            }
        };
    }
    public void initRewardAdLoader() {
        // Rewarded-ad loader. A load failure still starts the pending episode, so a failed ad
        // never blocks playback.
        mAdRewardManager = new AdRewardManager(this, new GMRewardedAdLoadCallback() {

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                mRewardLoadSuccess = false;
                Log.e("ddd", "load RewardVideo ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "ad load infos: " + mAdRewardManager.getGMRewardAd().getAdLoadInfoList());
                mAdRewardManager.printLoadFailAdnInfo();

                videoPlayerView.dismissProgressDia();
                videoPlayerView.startPlayer(change_position);
            }

            @Override
            public void onRewardVideoAdLoad() {
                mRewardLoadSuccess = true;
                Log.e("ddd", "load RewardVideo ad success !");
                mAdRewardManager.printLoadAdInfo();
                mAdRewardManager.printLoadFailAdnInfo();
            }

            @Override
            public void onRewardVideoCached() {
                mRewardLoadSuccess = true;
                Log.e("ddd", "onRewardVideoCached....缓存成功");
                // The cached callback is the second chance to show when the immediate showRewardAd
                // in getAdvertSuccess found no loaded ad.
                if (mRewardIsLoadedAndShow) {
                    showRewardAd();
                }
            }
        });

    }
    /**
     * Both listeners are attached before showing. Clearing mRewardLoadSuccess means one load is
     * shown at most once.
     */
    private void showRewardAd() {
        if (mRewardLoadSuccess && mAdRewardManager != null) {
            if (mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady()) {

                mAdRewardManager.getGMRewardAd().setRewardAdListener(mGMRewardedAdListener);
                mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(mGMRewardedPlayAgainListener);
                mAdRewardManager.getGMRewardAd().showRewardAd(this);

                mAdRewardManager.printShowAdInfo();
                mRewardLoadSuccess = false;
            } else {
                Log.e("ddd", "当前广告不满足show的条件");
            }
        } else {
            Log.e("ddd", "请先加载广告");
        }

    }
    //*****************************************展示 结束*****************************************************
    @Override
    public boolean getDetailOrientationRotateAuto() {
        return false;
    }
    @Override
    public void setTime(String time) {
        // Status updates (time, battery, charging) are forwarded to the player overlay and dropped
        // while finishing or before the view exists.
        if (isFinishing()) {
            return;
        }
        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.setTime(time);
    }

    @Override
    public void setPower(int power) {
        if (isFinishing()) {
            return;
        }
        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.setPower(power);
    }

    @Override
    public void setChargeStatus(boolean chargeStatus) {
        if (isFinishing()) {
            return;
        }
        if (videoPlayerView == null) {
            return;
        }
        videoPlayerView.setChargeStatus(chargeStatus);
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    public void downloadParseSuccess(int position) {
        if(videoBottomDownloadAdapter == null){
            return;
        }
        // position is a 0-based grid index. The loop marks only that entry, and an out-of-range
        // index marks nothing before the refresh.
        List<VideoBottomDownloadBean> data = videoBottomDownloadAdapter.getData();
        for (int i = 0 ; i < data.size() ; i++) {
            if (i == position) {
                VideoBottomDownloadBean item = data.get(i);
                item.setDownload(true);
            }
        }
        videoBottomDownloadAdapter.notifyDataSetChanged();
    }

    /**
     * 对audio进行自定义，防止报错
     * @param name
     * @return
     */
    @Override
    public Object getSystemService(String name) {
        // Audio manager requests on the activity are answered by the application context; every
        // other service goes through the activity.
        if (Context.AUDIO_SERVICE.equals(name)){
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        // The same audio redirect is applied to the base context, so lookups made through
        // getBaseContext also get the application-scoped service.
        final ContextWrapper contextWrapper = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Inside this wrapper getApplicationContext resolves to the wrapper's own method
                // and so returns newBase's application context.
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        };
        super.attachBaseContext(contextWrapper);
    }


    /**
     * 收到小视频播放指令，开始播放视频
     *
     * @param videoDetailStatusBean
     */
    @Subscribe
    public void playerVideo(VideoDetailStatusBean videoDetailStatusBean) {//开始播放视频
        // A "下载视频" event with play set shows the download panel directly (no slide animation) and
        // dismisses the progress dialog; no playback change happens.
        if ("下载视频".equals(videoDetailStatusBean.getType()) && videoDetailStatusBean.isPlay()) {
            videoBottomTitleText.setText("下载");
            videoBottomInfoLayout.setVisibility(View.GONE);
            videoBottomInfoRecyclerView.setVisibility(View.GONE);
            videoBottomLayout.setVisibility(View.VISIBLE);
            videoBottomDownloadRecyclerView.setVisibility(View.VISIBLE);
            dismissProgressDialog();
            return;
        }
        if (videoDetailStatusBean.isPlay()) {
            // Position -1 restarts the current player with the no-argument startPlayer. A position
            // of 0 or more switches to that episode and marks it in the series lists. Any other
            // negative value only hides the ad view. A non-play event pauses the inner player.
            if (videoDetailStatusBean.getPosition() == -1) {
                ((YSVideoView) videoPlayerView.getCurrentPlayer()).startPlayer();
            } else if(videoDetailStatusBean.getPosition() >= 0) {
                ((YSVideoView) videoPlayerView.getCurrentPlayer()).setHideAdView();

                number = videoDetailStatusBean.getPosition();
                updateSelectedClick(videoDetailStatusBean.getPosition());
                ((YSVideoView) videoPlayerView.getCurrentPlayer()).startPlayer(videoDetailStatusBean.getPosition());
            }
            ((YSVideoView) videoPlayerView.getCurrentPlayer()).setHideAdView();
        } else {
            ((YSVideoView) videoPlayerView.getCurrentPlayer()).getCurrentPlayer().onVideoPause();
        }
    }
    /**
     * 收到小视频播放指令，开始播放视频
     *
     * @param position
     */
    private void playerVideo(int position) {//开始播放视频
        if (videoPlayerView == null) {
            return;
        }
        // Central play path used by source changes, episode taps and setData. It needs data to be
        // loaded, because the history save reads its name and image.
        number = position;
        videoPlayerView.setHideAdView();
        // The player is released before starting, so the new episode or source begins from a fresh
        // player state.
        videoPlayerView.release();
        videoPlayerView.startPlayer(position);
        // Each style's update returns early when its adapters are missing, so calling all three
        // here marks the right list for any display style.
        updateSelectedClick(position);
        updateVarietyClick(position);
        updateMovieClick(position);
        updateVideoPlayClick(position);
        // History stores the 1-based episode, for example index 0 is saved as "1".
        mvpPresenter.saveWatchHistoryData(videoId, data.getName(), data.getImg(), String.valueOf(position + 1));
    }

    /**
     * 判断是否播放结束
     * true 结束  false 未结束
     */
    public boolean isEndPlayerInfo() {
        // Setting the count to -1 gives the next failure one extra try. With 2 sources on source
        // 0: failures move to 1 (count 0), then back to 0 (count 1), and the third failure stops
        // (count 2).
        switchSourcePosition = -1;
        return isPlayerError;
    }

    private void download(VideoDetailBean data, int videoId, int number, int playerPosition) {
        // Here the number parameter is the grid position (0-based episode index) and
        // playerPosition the active source; both go to the presenter unchanged.
        mvpPresenter.downloadVideo(data, videoId, number, playerPosition);
    }
}
