/*
 * Plays a list of episodes, each carrying several candidate source URLs, on top of the GSY player
 * base class, and shows a native feed ad in a panel while playback is paused. setVideoUrls first
 * turns any episode with a finished download into a type 4 local file entry. startPlayer then
 * takes the episode at the current player's position and the source at urlPosition, and either
 * plays it, sends it to the presenter for parsing (results return through getVideoParseSuccess and
 * getVideoParseFail), opens a web prompt, or plays the local file. A failed source bumps
 * urlPosition through nextUrl until the URLs run out, and then playListener.playFail is reported.
 * Pausing asks the presenter for an ad; its success hands the ad code to the feed manager created
 * by setActivity, whose load callback stores the ad so showAd can put an express or self-rendered
 * view into videoPauseContainer.
 */
package com.app.module_video.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.admanager.utils.UIUtils;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.bean.BaseResponse;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.utils.BatteryUtils;
import com.app.common_sdk.utils.RSAUtil;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.app.common_sdk.utils.down.DownLoadVideoManager;
import com.app.common_sdk.utils.manager.AdFeedManagerTwo;
import com.app.common_sdk.web.WebActivity;
import com.app.common_sdk.widget.BatteryView;
import com.app.common_sdk.widget.LongPressEventView;
import com.app.common_sdk.widget.dialog.MainProgressDialog;
import com.app.common_sdk.widget.video.VideoAdvertHelp;
import com.app.common_sdk.widget.video.dialog.VideoScaleSelectDialog2;
import com.app.common_sdk.widget.video.dialog.VideoSelectDialog;
import com.app.common_sdk.widget.video.dialog.VideoSelectDialog2;
import com.app.common_sdk.widget.video.dialog.VideoSpeedSelectDialog2;
import com.app.module_video.R;
import com.app.module_video.ui.video.VideoActivity;
import com.app.module_video.ui.video.bean.VideoParseBean;
import com.app.module_video.widget.bean.IVideoBean;
import com.app.module_video.widget.dialog.WebTipDialog;
import com.app.module_video.widget.presenter.YSVideoPresenter;
import com.app.module_video.widget.view.IYSVideo;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/**
 * Implements IYSVideo so the presenter can report parse results, ad results, toasts and the
 * progress dialog back to this view.
 */
public class YSVideoView extends PreViewGSYVideoPlayer implements IYSVideo {

    /**
     * Panel that receives the pause ad view; its width is 80% of screenWidth inline and 60% of
     * screenHeight in fullscreen.
     */
    private ViewGroup videoPauseContainer;
    private TextView videoTimeText;
    private BatteryView videoBatteryView;
    private ImageView videoProjectionImage;
    private TextView videoSpeedText;
    private TextView videoSelectText;
    private LinearLayout mVideoPlaySource;
    public TextView video_play_source_text;
    private TextView videoScaleText;
    private ImageView otherStart;
    /**
     * Row of rewind, pause and forward buttons; fullscreen shows it, leaving fullscreen and
     * hideAllWidget hide it, and releasing a long press toggles it.
     */
    private ViewGroup llVideoPauseControl;

    /**
     * Set only through setActivity, which casts to VideoActivity; the ad loader, the express
     * dislike callback and registerView all use it.
     */
    private VideoActivity _activity;

    /**
     * Created by initAdLoader, so it stays null until setActivity has run, and getAdvertSuccess
     * relies on it.
     */
    private AdFeedManagerTwo mAdFeedManager;
    /**
     * Newest loaded feed ad, the first item of the last successful load; showAd checks it is
     * non-null and ready before building a view.
     */
    private GMNativeAd mGMNativeAd;

    /**
     * Self-rendered holder variant whose main image bindData adds to the clickable views only for
     * this subtype.
     */
    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    /**
     * Holds the frame that receives the rendered express view in onRenderSuccess; it is stored as
     * the inflated view's tag.
     */
    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Shared view references for self-rendered ads; bindData reads the title, description, source,
     * icon, dislike and creative button from it.
     */
    private static class AdViewHolder{
        GMViewBinder viewBinder;
        LinearLayout app_info;
        TextView app_name;
        TextView author_name;
        TextView package_size;
        TextView permissions_url;
        TextView permissions_content;
        TextView privacy_agreement;
        TextView version_name;
        RelativeLayout mLogo;
        TextView mTitle;
        TextView mDescription;
        TextView mSource;
        ImageView mIcon;
        ImageView mDislike;
        Button mCreativeButton;
    }

    /**
     * Episode that is playing now; null until startPlayer picks one, and onPlayError treats null
     * as nothing to retry.
     */
    private IVideoBean iVideoBean;
    /**
     * Episodes indexed by the current player's position; each entry's getUrls() gives the
     * alternative sources that urlPosition walks.
     */
    private List<? extends IVideoBean> videoUrls;
    /**
     * Together with the episode position, this keys the watch-history time that is saved on
     * progress and read back to resume.
     */
    private int videoId;

    /**
     * Ad slot type requested on every pause and matched again when an ad result comes back.
     */
    private static final String ADVERT_TYPE_PLAY_SUSPEND = "playSuspend";
    /**
     * Index into the current episode's source list; setVideoUrls and startPlayer(int) reset it to
     * 0, nextUrl and the parse callbacks advance it.
     */
    private int urlPosition = 0;//播放第几个连接
    private YSVideoPresenter videoPresenter;

    private YSPlayStatueListener playListener;

    /**
     * Speed the user chose; a long press plays at 2.0 for a while and releasing it restores this
     * value.
     */
    private float speed = 1;

    /**
     * Show type last picked in the scale dialog, used to preselect that item the next time the
     * dialog opens.
     */
    private int showType = 0;

    /**
     * Episode index; most code reads and writes it through getCurrentPlayer() so the inline and
     * fullscreen players agree on it.
     */
    protected int position;

    //屏幕高
    protected int screenHeight = ScreenUtils.getScreenHeight();
    //屏幕宽
    protected int screenWidth = ScreenUtils.getScreenWidth();

    /**
     * Kept so cloneParams can put it on the other player's projection button; the inline button
     * forwards to it at click time.
     */
    private View.OnClickListener projectionListener;

    /**
     * Created in initView and shared with the other player by cloneParams; startPlayer only hides
     * the ad panel when it exists.
     */
    private VideoAdvertHelp videoAdvertHelp;

    /**
     * Static, so every instance, including the fullscreen player, shares one loading dialog;
     * showProgressDialog creates it lazily and dismissProgressDia clears it.
     */
    public static MainProgressDialog progressDialog;


    /**
     * Each constructor runs initView after super, once the base class has inflated the layout from
     * getLayoutId, because initView looks up its views there.
     */
    public YSVideoView(Context context) {
        super(context);
        initView(context);
    }

    public YSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Passes the full-screen flag on to the base class before running the same setup as the other
     * constructors.
     */
    public YSVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        initView(context);
    }

    /**
     * 设置Activity并初始化广告加载器
     */
    public void setActivity(Activity activity) {
        // The cast fails for any activity that is not a VideoActivity; the ad loader is built
        // right after because it needs this activity.
        _activity = (VideoActivity) activity;
        initAdLoader();
    }

    /**
     * Hides the custom control row and asks the listener to close its popup before the base class
     * hides its own widgets; playListener must already be set when controls auto-hide.
     */
    @Override
    protected void hideAllWidget() {
        llVideoPauseControl.setVisibility(GONE);
        playListener.hidePopupWindow();
        super.hideAllWidget();
    }

    /**
     * Builds the presenter before any listener below that calls it, then sets player defaults,
     * wires the playback callbacks, and finds and wires every custom control.
     */
    private void initView(Context context) {
        videoAdvertHelp = new VideoAdvertHelp(context);
        videoPresenter = new YSVideoPresenter(this);
        videoPresenter.onCreate(context);
        //显示title
        getTitleTextView().setVisibility(View.VISIBLE);
        //设置返回键
        getBackButton().setVisibility(View.VISIBLE);

        // Exo2 is the starting kernel; startPlayer reapplies playKernel on each start, and
        // PlayerFactory holds a single global setting.
        PlayerFactory.setPlayManager(Exo2PlayerManager.class);//第三方模式，极速模式

        //设置触摸操作
        this.setIsTouchWiget(true);
        //设置播放区域可快进
        this.setSeekRatio(2);
        //设置暂停显示暂停按钮
        this.setShowPauseCover(true);

        //设置返回按钮功能
        this.getBackButton().setOnClickListener(view -> {
            ((Activity) context).onBackPressed();
        });
        //设置不是全屏状态
        setIfCurrentIsFullscreen(false);
        //设置锁定横竖屏
        setNeedLockFull(true);
        //设置控制控件显示的时间，设置小于0，代表不消失
        setDismissControlTime(3000);
        //设置播放循环
        setLooping(false);
        //设置倍数
        setSpeedPlaying(speed, true);
        //设置旋转是否按照宽高自动旋转
        setAutoFullWithSize(false);
        //设置禁止和启用自动旋转
        setRotateWithSystem(false);
        //设置启用或禁止根据重力方向自动旋转
        setRotateViewAuto(false);
        setShowFullAnimation(false);
        //失去音频焦点时不释放
        setReleaseWhenLossAudio(false);

        // Every progress tick stores the current position for this video, which getVideoPlayTime
        // later returns as the resume point.
        setGSYVideoProgressListener((progress, secProgress, currentPosition, duration) -> {
            videoPresenter.updateWatchHistoryTime(videoId, currentPosition);
        });

        setVideoAllCallBack(new GSYSampleCallBack() {

            // Forwards prepare, fullscreen and completion events to playListener when one is set,
            // and switches the layout between its inline and fullscreen forms.
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                if (playListener != null){
                    playListener.onPrepared(url, objects);
                }
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                if (playListener != null){
                    playListener.onQuitFullscreen(url, objects);
                }
                // Leaving fullscreen puts the pause panel back to the inline width, hides the
                // widgets used only in fullscreen and removes the side padding added on entry.
                ViewGroup.LayoutParams layoutParams = videoPauseContainer.getLayoutParams();
                layoutParams.width = (int) (screenWidth*0.8);
                videoPauseContainer.setLayoutParams(layoutParams);

                videoTimeText.setVisibility(INVISIBLE);
                videoBatteryView.setVisibility(INVISIBLE);
                videoScaleText.setVisibility(GONE);
                videoSpeedText.setVisibility(GONE);
                videoSelectText.setVisibility(GONE);

                mBottomContainer.setPadding(0,0,0,0);
                llVideoPauseControl.setVisibility(GONE);
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                if (playListener != null){
                    playListener.onEnterFullscreen(url, objects);
                }
                ViewGroup.LayoutParams layoutParams = videoPauseContainer.getLayoutParams();
                // Example: a 1080 by 2340 screen gives an inline panel of 864 px (1080 * 0.8) and
                // a fullscreen panel of 1404 px (2340 * 0.6), using the sizes read when the view
                // was built.
                layoutParams.width = (int) (screenHeight*0.6);
                videoPauseContainer.setLayoutParams(layoutParams);

                videoTimeText.setVisibility(VISIBLE);
                videoBatteryView.setVisibility(VISIBLE);
                videoScaleText.setVisibility(VISIBLE);
                videoSpeedText.setVisibility(VISIBLE);
                videoSelectText.setVisibility(VISIBLE);

                int statusBarHeight = BarUtils.getStatusBarHeight();
                // Pads the bottom bar by the status bar height on both the left and the right edge
                // while in fullscreen.
                mBottomContainer.setPadding(statusBarHeight,0,statusBarHeight,0);

                llVideoPauseControl.setVisibility(VISIBLE);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                //自动播放下一集
                if (playListener != null){
                    // Pre-increments the position held by the current player, so that finishing
                    // episode index 2 asks the listener for index 3, along with whether playback
                    // is in fullscreen.
                    playListener.selectVideo(++((YSVideoView) getCurrentPlayer()).position, isIfCurrentIsFullscreen());
                }
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                // With no episode chosen there is no source list to move through, so the failure
                // goes straight to the listener; otherwise the next source of the same episode is
                // tried.
                if (iVideoBean == null){
                    if (playListener != null){
                        playListener.playFail();
                    }
                }else {
                    nextUrl();
                }
            }
        });


        llVideoPauseControl = findViewById(R.id.ll_video_pause_control);
        llVideoPauseControl.findViewById(R.id.iv_back).setOnClickListener(view -> {
            // Rewinds 10 seconds and clamps at the start, so from 7000 ms the target of -3000
            // becomes 0.
            int curPosition = getCurrentPlayer().getCurrentPositionWhenPlaying();
            int seekTime = curPosition -10*1000; // 设置快退的值
            if (seekTime < 0){
                seekTime = 0;
            }
            getCurrentPlayer().getGSYVideoManager().seekTo(seekTime);
        });
        ImageView view = llVideoPauseControl.findViewById(R.id.iv_pause);
        view.setOnClickListener(v -> {
            // Acts only in the playing or paused state: pausing requests the pause ad and shows
            // the play icon, resuming clears the ad views and shows the pause icon.
            if (getCurrentPlayer().getCurrentState() == CURRENT_STATE_PLAYING){
                // 如果是暂停的按钮
                getCurrentPlayer().onVideoPause();
                //添加广告码播放
                videoPresenter.getAdvert(ADVERT_TYPE_PLAY_SUSPEND);

                view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_video_play));
            }else if (getCurrentPlayer().getCurrentState() == CURRENT_STATE_PAUSE){
                getCurrentPlayer().onVideoResume(false);
                videoPauseContainer.removeAllViews();

                view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_video_pause));
            }
        });
        llVideoPauseControl.findViewById(R.id.iv_forward).setOnClickListener(v -> {
            // Skips ahead 30 seconds only when the target stays inside the video; with a duration
            // of 600000 ms and a position of 580000 ms, the target 610000 is ignored.
            int duration = getCurrentPlayer().getDuration();
            int seekTime = getCurrentPlayer().getCurrentPositionWhenPlaying()+30*1000; // 设置快进的值
            if (seekTime < 0 || seekTime > duration){}else {
                getCurrentPlayer().getGSYVideoManager().seekTo(seekTime);
            }
        });

        ((LongPressEventView) mTextureViewContainer)
                .setLongPressEventListener(new LongPressEventView.LongPressEventListener() {
                    @Override
                    public void onLongClick(View view) {
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                        // Holding down plays at 2x with a haptic tick and shows the fast-forward
                        // hint.
                        setSpeedPlaying(2.0f, true);
                        findViewById(R.id.video_forward_layout).setVisibility(VISIBLE);
                    }

                    @Override
                    public void onDisLongClick(View view) {
                        // Releasing a press toggles the control row and goes back to the user's
                        // chosen speed, not to 1x.
                        if (llVideoPauseControl.getVisibility() == VISIBLE){
                            llVideoPauseControl.setVisibility(GONE);
                        }else {
                            llVideoPauseControl.setVisibility(VISIBLE);
                        }
                        setSpeedPlaying(speed, true);
                        findViewById(R.id.video_forward_layout).setVisibility(GONE);
                    }
                });

        videoPauseContainer = findViewById(R.id.video_pause_container);

        // Starts at 80% of the screen width, the same width onQuitFullscreen sets back.
        ViewGroup.LayoutParams layoutParams = videoPauseContainer.getLayoutParams();
        layoutParams.width = (int) (screenWidth*0.8);
        videoPauseContainer.setLayoutParams(layoutParams);

        // A marquee only scrolls when the text is single line, scrolls horizontally and can take
        // focus; the unlimited repeat keeps a long title moving.
        mTitleTextView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        mTitleTextView.setFocusable(true);
        mTitleTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        mTitleTextView.setSingleLine();
        mTitleTextView.setFocusableInTouchMode(true);
        mTitleTextView.setHorizontallyScrolling(true);
        videoTimeText = findViewById(R.id.video_time_text);
        // Shows the time once as HH:mm when the view is built; setTime replaces it later.
        videoTimeText.setText(TimeUtils.millis2String(System.currentTimeMillis(), TimeUtils.getSafeDateFormat("HH:mm")));
        videoTimeText.setVisibility(View.INVISIBLE);
        videoBatteryView = findViewById(R.id.video_battery_level);
        // Seeds the battery widget from the current level and charge state; setPower and
        // setChargeStatus keep it current.
        videoBatteryView.setPower(BatteryUtils.getBatteryLevel(getContext()));
        videoBatteryView.setChargeStatus(BatteryUtils.isCharging(getContext()));
        videoBatteryView.setVisibility(View.GONE);
        videoProjectionImage = findViewById(R.id.video_projection_image);
        // Looks up projectionListener at click time, so it may be set after initView has run.
        videoProjectionImage.setOnClickListener(v -> {
            if (projectionListener!= null){
                projectionListener.onClick(v);
            }
        });
        mVideoPlaySource = findViewById(R.id.video_play_source);
        video_play_source_text = findViewById(R.id.video_play_source_text);
        // Changing the source is left entirely to playListener, which must be set before this
        // button is tapped.
        mVideoPlaySource.setOnClickListener(v -> {
            playListener.changePlaySource(v);
        });
        videoScaleText = findViewById(R.id.video_scale_text);
        // Picking a scale sets the global GSY show type, rebuilds the texture view's show type and
        // asks for a new layout so the frame is measured again.
        videoScaleText.setOnClickListener(v -> {
            VideoScaleSelectDialog2 dialog = new VideoScaleSelectDialog2(getContext());
            dialog.setVideoSelect(showType);
            dialog.setOnItemClickListener((adapter, view1, position) -> {
                VideoScaleSelectDialog2.VideoSpeedBean item = (VideoScaleSelectDialog2.VideoSpeedBean) adapter.getItem(position);
                showType = item.getSpeed();
                dialog.setSelectStatus(position);
                videoScaleText.setText(item.getTitle());

                GSYVideoType.setShowType(item.getSpeed());
                changeTextureViewShowType();
                if (mTextureView != null)
                    mTextureView.requestLayout();

            });
            dialog.show();
        });
        videoSpeedText = findViewById(R.id.video_speed_text);
        // Stores the picked speed, labels it, for example "倍速:1.5x", and applies it right away;
        // the long press later restores this value.
        videoSpeedText.setOnClickListener(v -> {
            VideoSpeedSelectDialog2 dialog = new VideoSpeedSelectDialog2(getContext());
            dialog.setVideoSelect(speed);
            dialog.setOnItemClickListener((adapter, view1, position) -> {
                VideoSpeedSelectDialog2.VideoSpeedBean item = (VideoSpeedSelectDialog2.VideoSpeedBean) adapter.getItem(position);
                speed = item.getSpeed();
                dialog.setSelectStatus(position);
                videoSpeedText.setText("倍速:" + item.getSpeed() + "x");

                setSpeedPlaying(speed, true);

            });
            dialog.show();
        });
        videoSelectText = findViewById(com.app.nanguatv.common_sdk.R.id.video_select_text);
        videoSelectText.setOnClickListener(v -> {
            // A missing episode or a display style of 0 counts as style 1, which opens the dialog
            // that highlights the current position; any other style opens the second dialog.
            int displayStyle = 1;
            if (iVideoBean != null && iVideoBean.getDisplayStyle() != 0){
                displayStyle = iVideoBean.getDisplayStyle();
            }

            if (displayStyle == 1){
                VideoSelectDialog dialog = new VideoSelectDialog(getContext());
                if (playListener != null){
                    dialog.setVideoSelect(displayStyle, playListener.getVideoSelect());
                }
                dialog.setOnItemClickListener((adapter, view12, position) -> {
                    // Shows the shared loading dialog before asking the listener to switch
                    // episodes.
                    showProgressDialog();

                    if (playListener != null){
                        playListener.selectVideo(position, isIfCurrentIsFullscreen());
                    }

                    view12.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                });
                dialog.setSelectStatus(((YSVideoView) getCurrentPlayer()).position);
                dialog.show();
            }else {
                VideoSelectDialog2 dialog = new VideoSelectDialog2(getContext());
                dialog.setVideoSelect(playListener.getVideoSelect());
                dialog.setOnItemClickListener((adapter, view13, position) -> {
                    showProgressDialog();

                    if (playListener != null){
                        playListener.selectVideo(position, isIfCurrentIsFullscreen());
                    }

                    view13.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                });
                dialog.show();
            }
        });
        otherStart = findViewById(R.id.other_start);

    }

    /**
     * 播放器 clone 时复制控件与状态
     */
    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        YSVideoView sf = (YSVideoView) from;
        YSVideoView st = (YSVideoView) to;
        sf.videoPauseContainer = st.videoPauseContainer;
        st.videoTimeText.setText(sf.videoTimeText.getText());
        sf.videoTimeText = st.videoTimeText;
        st.videoBatteryView.setChargeStatus(sf.videoBatteryView.isCharge());
        st.videoBatteryView.setPower(sf.videoBatteryView.getPower());
        sf.videoBatteryView = st.videoBatteryView;
        st.videoScaleText.setText(sf.videoScaleText.getText());
        sf.videoScaleText = st.videoScaleText;
        st.videoSpeedText.setText(sf.videoSpeedText.getText());
        sf.videoSpeedText = st.videoSpeedText;
        sf.videoSelectText = st.videoSelectText;

        sf.otherStart = st.otherStart;

        // Copying position, listener, episodes, urlPosition and speed keeps the new player
        // resuming, retrying sources and moving to the next episode from the same point.
        st.position = sf.position;
        st.playListener = sf.playListener;

        st.iVideoBean = sf.iVideoBean;
        st.videoUrls = sf.videoUrls;
        st.videoPresenter = sf.videoPresenter;
        st.videoId = sf.videoId;
        st.urlPosition = sf.urlPosition;
        st.videoAdvertHelp = sf.videoAdvertHelp;

        st.speed = sf.speed;

        // Reads this instance's projectionListener and puts it straight on the target's projection
        // button.
        if (projectionListener != null){
            st.videoProjectionImage.setOnClickListener(projectionListener);
        }



        // The children are gathered into a list before they are moved, because removing views
        // while walking them by index would skip every other child.
        List<View> views = new ArrayList<>();
        for (int i = 0; i < st.videoPauseContainer.getChildCount(); i++) {
            views.add(st.videoPauseContainer.getChildAt(i));
        }
        for (View view : views) {
            st.videoPauseContainer.removeView(view);
            sf.videoPauseContainer.addView(view);
        }
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
    }

    @Override
    protected void clickStartIcon() {
        super.clickStartIcon();
        if (!mHadPlay)
            return;

        ImageView view = llVideoPauseControl.findViewById(R.id.iv_pause);
        // Mirrors the pause button: the playing state clears the ad and shows the pause icon, the
        // paused state shows the play icon and requests the pause ad.
        if (mCurrentState == CURRENT_STATE_PLAYING){
            view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_video_pause));
            videoPauseContainer.removeAllViews();
        }else if (mCurrentState == CURRENT_STATE_PAUSE){
            view.setImageDrawable(getResources().getDrawable(R.mipmap.icon_video_play));

            //添加广告码播放
            videoPresenter.getAdvert(ADVERT_TYPE_PLAY_SUSPEND);
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        if (state == CURRENT_STATE_PLAYING){
            setHideAdView();
        }
        super.setStateAndUi(state);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_preview;
    }

    /**
     * 设置播放监听
     * @param playListener
     */
    public void setPlayListener(YSPlayStatueListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 设置视频id
     * @param videoId
     */
    public void setVideoId(int videoId){
        this.videoId = videoId;
    }

    /**
     * 设置封面
     * @param cover
     */
    public void setCover(String cover) {
        // An empty cover leaves the current thumbnail in place; the image is sized from the view's
        // measured size at call time, which is 0 before the first measure.
        if (TextUtils.isEmpty(cover)) return;

        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        ImageView mCoverImage = new ImageView(getContext());
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = getMeasuredWidth();
        layoutParams.height = getMeasuredHeight();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mCoverImage.setLayoutParams(layoutParams);
        relativeLayout.addView(mCoverImage, layoutParams);
        ImageLoader
                .getInstance()
                .getImageLoaderStrategy()
                .loadImage(getContext(), cover, mCoverImage);
        setThumbImageView(relativeLayout);
    }

    /**
     * 设置播放地址
     * @param videoUrls
     */
    public void setVideoUrls(List<? extends IVideoBean> videoUrls) {
        // Expects a non-null list; downloaded episodes are rewritten before the list is stored,
        // and the position is kept while the source index goes back to 0.
        checkVideoDownload(videoUrls);
        this.videoUrls = videoUrls;
        urlPosition = 0;
    }

    /**
     * 开始播放
     * @param position
     */
    public void startPlayer(int position) {
        ((YSVideoView) getCurrentPlayer()).position = position;
        urlPosition = 0;
        startPlayer();
    }

    /**
     * 开始播放
     */
    public void startPlayer() {
        // Releases the running player and hides the ad panel first; an empty list or an
        // out-of-range position returns without calling playFail, so with 5 episodes position 5
        // plays nothing.
        getCurrentPlayer().release();
        if (videoAdvertHelp != null){
            setHideAdView();
        }
        if (videoUrls == null || videoUrls.size() == 0) return;

        if (((YSVideoView) getCurrentPlayer()).position > videoUrls.size() - 1) return;

        IVideoBean iVideoBean = videoUrls.get(((YSVideoView) getCurrentPlayer()).position);
        this.iVideoBean = iVideoBean;

        String playUrl = getPlayUrl(iVideoBean.getUrls(), urlPosition);


        // A missing or empty source, as getPlayUrl returns after the last URL, ends the chain with
        // playFail.
        if (TextUtils.isEmpty(playUrl)){
            //播放失败
            if (playListener != null){
                playListener.playFail();
            }
            return;
        }

        // Reapplying the chosen kernel undoes the Ijk switch that local playback makes on the
        // global factory.
        setPlayKernel(playKernel);

        int uType = iVideoBean.getType();

        if (uType == 1){
            //视频
            long videoPlayTime = videoPresenter.getVideoPlayTime(videoId, ((YSVideoView) getCurrentPlayer()).position);

            getCurrentPlayer().setSeekOnStart(videoPlayTime);
            getCurrentPlayer().setUp(playUrl, false, iVideoBean.getTitle());
            ((YSVideoView) getCurrentPlayer()).mMapHeadData.clear();
            getCurrentPlayer().startPlayLogic();
        }else if (uType == 2){
            //解析播放
            videoPresenter.getVideoParse(iVideoBean, urlPosition, position);
        }else if (uType == 3){
            //其他类
            otherStart.setVisibility(View.VISIBLE);
            // Type 3 shows a start button that opens the web prompt again, and opens the prompt
            // right away as well.
            otherStart.setOnClickListener(v -> {
                goWeb(playUrl);
            });
            goWeb(playUrl);
        }else if (uType == 4){
            //正在播放已下载的视频
            if (playUrl == null) return;
            showShortToast("正在播放已下载的视频");
            // Type 4 is set by checkVideoDownload for a finished download, whose file URL is
            // played on the Ijk kernel, resuming from the saved time.
            PlayerFactory.setPlayManager(IjkPlayerManager.class);
            getCurrentPlayer().setUp(playUrl, false, iVideoBean.getTitle());
            long videoPlayTime = videoPresenter.getVideoPlayTime(videoId, ((YSVideoView) getCurrentPlayer()).position);

            getCurrentPlayer().setSeekOnStart(videoPlayTime);
            mMapHeadData.clear();
            getCurrentPlayer().startPlayLogic();
        }
    }

    /**
     * Opens the web page only after the user confirms in the tip dialog.
     */
    private void goWeb(String url) {
        WebTipDialog webTipDialog = new WebTipDialog(getContext());
        webTipDialog.setOnGoWebListener(v -> {
            WebActivity.openWebActivity(getContext(), url);
        }).show();
    }

    /**
     * Only hides the panel; it is shown again when a feed ad finishes loading.
     */
    public void setHideAdView(){
        if (videoPauseContainer != null){
            if (videoPauseContainer.getVisibility() != GONE){
                videoPauseContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns null for a null list or an index past the end, so with 2 URLs index 2 gives null.
     */
    private String getPlayUrl(List<String> urls, int position){
        if (urls == null){
            return null;
        }else {
            if (position > urls.size()-1){
                return null;
            }else {
                return urls.get(position);
            }
        }
    }

    @Override
    public void getVideoParseFail(IVideoBean iVideoBean, int urlPosition) {
        UMStatisticsUtil.videoError(getContext(),
                getTitleTextView().getText().toString(), playListener.getShow(),
                ((YSVideoView) getCurrentPlayer()).position, "2", "获取解析地址失败");

        this.urlPosition = urlPosition;
        if (urlPosition > iVideoBean.getUrls().size()-1){
            //播放失败
            if (playListener != null){
                playListener.playFail();
            }
        }else {
            nextUrl();
        }
    }

    @Override
    public void getVideoParseSuccess(BaseResponse<VideoParseBean> baseResponse, IVideoBean iVideoBean, int urlPosition) {
        // Decrypts the parsed address, accepts it only with an http or https prefix and otherwise
        // falls back to the next source.
        this.urlPosition = urlPosition;

        VideoParseBean data = baseResponse.getData();
        String newUrl = data.getUrl();
        String playUrl = RSAUtil.decryptVideoUrl(newUrl);
        if (playUrl != null && !TextUtils.isEmpty(playUrl)){
            if (!playUrl.startsWith("http://") && !playUrl.startsWith("https://")){
                //备用方案
                getVideoParseFail(iVideoBean, urlPosition);
                return;
            }
            this.iVideoBean = iVideoBean;

            // Plays the decrypted address with the header map from the parse response, resuming
            // from the saved watch time.
            long videoPlayTime = videoPresenter.getVideoPlayTime(videoId, ((YSVideoView) getCurrentPlayer()).position);

            getCurrentPlayer().setSeekOnStart(videoPlayTime);
            getCurrentPlayer().setMapHeadData(data.getHeader());
            getCurrentPlayer().setUp(playUrl, false, iVideoBean.getTitle());
            getCurrentPlayer().startPlayLogic();
        }else {
            //备用方案
            getVideoParseFail(iVideoBean, urlPosition);
            if (playListener != null){
                UMStatisticsUtil.videoError(getContext(),
                        getTitleTextView().getText().toString(), playListener.getShow(),
                        ((YSVideoView) getCurrentPlayer()).position, "2", "获取解析地址失败");
            }
        }
    }


    /**
     * 获取广告失败
     */
    @Override
    public void getAdvertFail(String type) {
        if (ADVERT_TYPE_PLAY_SUSPEND.equals(type)){
        }
    }

    @Override
    public void getAdvertSuccess(AdvertBean advertBean, String type) {
        Log.e("ddd", "getAdvertSuccess!"+advertBean.getCode());

        int width = videoPauseContainer.getWidth()==0?videoPauseContainer.getMeasuredWidth():videoPauseContainer.getWidth();
        int height = videoPauseContainer.getHeight()==0?videoPauseContainer.getMeasuredHeight():videoPauseContainer.getHeight();

        mAdFeedManager.loadAdWithCallback(advertBean.getCode(),1, 1, width, height, videoPauseContainer);

        // Shows an earlier ad that is still ready right away; the new load result is shown again
        // from onAdLoaded.
        showAd();
    }

    /**
     * Must run before any ad request, because getAdvertSuccess calls the manager that is created
     * here.
     */
    public void initAdLoader(){
        //初始化模板信息流加载器
        mAdFeedManager = new AdFeedManagerTwo(_activity, new GMNativeAdLoadCallback() {

            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                mAdFeedManager.printLoadAdInfo();
                mAdFeedManager.printLoadFailAdnInfo();
                if (ads == null || ads.isEmpty()) {
                    Log.e("ddd", "on FeedAdLoaded: ad is null!");
                    return;
                }

                //加载成功
                mGMNativeAd = ads.get(0);// 默认取第一个数据

                videoPauseContainer.setVisibility(VISIBLE);
                showAd();
                Log.e("ddd", "广告加载成功!");
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                // A failed load hides the panel so no empty space stays over the paused video.
                videoPauseContainer.setVisibility(GONE);
                Log.e("ddd", "load feed ad error : " + adError.code + ", " + adError.message);
                Log.e("ddd", "load feed ad error : " + mAdFeedManager.getGMUnifiedNativeAd().getAdLoadInfoList());
                mAdFeedManager.printLoadFailAdnInfo();
            }
        });
    }

    /**
     * Builds the express or self-rendered view, adds nothing while the video is playing so a late
     * load does not cover playback, and replaces any older ad view at full panel size.
     */
    private void showAd(){
        // 广告尚未加载或已失效时不展示
        if (mGMNativeAd == null || !mGMNativeAd.isReady()) {
            Log.e("ddd", "广告已经无效，请重新请求");
            return;
        }

        View adView = null;
        if (mGMNativeAd.isExpressAd()) {
            //绑定模板广告试图
            adView = getExpressAdView(videoPauseContainer,mGMNativeAd);
        }else {
            // 非模板广告，开发者自渲染
            adView = getSmallAdView(videoPauseContainer,mGMNativeAd);
        }

        if (getCurrentPlayer().getCurrentState() == YSVideoView.CURRENT_STATE_PLAYING){
            Log.e("ddd", "视频已经在播放，广告不予加载");
            return;
        }

        if (adView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adView.setLayoutParams(params);
            videoPauseContainer.removeAllViews();
            videoPauseContainer.addView(adView);
        }
    }





    /**
     * 自定义渲染广告需要用户自己去实现广告的交互
     * <p>
     * 务必调用GMNativeAd的register方法进行视图注册
     *
     * @return
     */
    private View getSmallAdView(ViewGroup parent, GMNativeAd mGMNativeAd) {
        View adView = null;
        adView = LayoutInflater.from(mContext).inflate(R.layout.listitem_ad_small_pic, parent, false);
        SmallAdViewHolder adViewHolder = new SmallAdViewHolder();
        adViewHolder.mTitle = adView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = adView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = adView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSmallImage = adView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = adView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = adView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = adView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.app_info = adView.findViewById(R.id.app_info);
        adViewHolder.app_name = adView.findViewById(R.id.app_name);
        adViewHolder.author_name = adView.findViewById(R.id.author_name);
        adViewHolder.package_size = adView.findViewById(R.id.package_size);
        adViewHolder.permissions_url = adView.findViewById(R.id.permissions_url);
        adViewHolder.permissions_content = adView.findViewById(R.id.permissions_content);
        adViewHolder.privacy_agreement = adView.findViewById(R.id.privacy_agreement);
        adViewHolder.version_name = adView.findViewById(R.id.version_name);
        //构建自渲染广告的视图绑定
        GMViewBinder viewBinder = new GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon).build();

        //绑定数据
        bindData(adView, adViewHolder, mGMNativeAd, viewBinder);
        adViewHolder.viewBinder = viewBinder;

        //返回已经完成数据绑定的View
        return adView;
    }

    /**
     * Wires dislike, registers the clickable and creative views with the ad, then fills the text
     * and the call-to-action button.
     */
    private void bindData(View adView, AdViewHolder adViewHolder, GMNativeAd ad, GMViewBinder viewBinder) {
        //绑定dislike事件
        if (ad.hasDislike()) {
            // Needs mContext to be an Activity to build the dislike dialog.
            final GMAdDislike ttAdDislike = ad.getDislikeDialog((Activity) mContext);
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ttAdDislike.showDislikeDialog();
                    ttAdDislike.setDislikeCallback(new GMDislikeCallback() {
                        @Override
                        public void onShow() {

                        }

                        @Override
                        public void onSelected(int position, String value) {
                            // Choosing any dislike reason removes the ad from the pause panel.
                            videoPauseContainer.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }
            });
        } else {
            if (adViewHolder.mDislike != null) adViewHolder.mDislike.setVisibility(View.GONE);
        }


        //设置广告交互监听器
        ad.setNativeAdListener(mTTNativeAdListener);


        // Every view registered here can be clicked as part of the ad; the main image is added
        // only for the small-picture holder.
        List<View> clickView = new ArrayList<>();
        //可点击的View必须加入到下述list，否则点击无效
        clickView.add(adView);
        clickView.add(adViewHolder.mSource);
        clickView.add(adViewHolder.mTitle);
        clickView.add(adViewHolder.mDescription);
        clickView.add(adViewHolder.mIcon);
        if (adViewHolder instanceof SmallAdViewHolder){
            clickView.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        }
        //自定义创意按钮必须加入 creativeList 中，其它view可选点击接入
        List<View> creativeList = new ArrayList<>();
        //广告的创意按钮
        creativeList.add(adViewHolder.mCreativeButton);
        //重要! 这个涉及到广告计费，必须正确调用。convertView必须使用ViewGroup。
        ad.registerView(_activity, (ViewGroup) adView, clickView, creativeList, viewBinder);

        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());
        // Fills in a default source label when the ad gives none.
        adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告来源" : ad.getSource());
        ad.getIconUrl();
        Button button = adViewHolder.mCreativeButton;
        // The interaction type picks the button text: 4 falls back to 立即下载, 2 and 3 fall back to
        // 查看详情, 5 always shows 立即拨打, and any other value hides the button.
        switch (ad.getInteractionType()) {
            case 4:
                //下载类广告
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 2:
            case 3:
                //浏览器或落地页类广告
                button.setVisibility(View.VISIBLE);
                button.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            case 5:
                //拨打电话类广告
                button.setVisibility(View.VISIBLE);
                button.setText("立即拨打");
                break;
            default:
                button.setVisibility(View.GONE);
        }
    }













    /**
     * Returns the inflated shell at once; render() fills it asynchronously through
     * onRenderSuccess, and an exception in setup is logged and returns whatever was inflated,
     * possibly null, which showAd then skips.
     */
    private View getExpressAdView(ViewGroup parent, GMNativeAd mGMNativeAd){
        View adView = null;
        try {
            adView = LayoutInflater.from(super.getContext().getApplicationContext()).inflate(R.layout.listitem_ad_native_express, parent, false);

            final ExpressAdViewHolder adViewHolder = new ExpressAdViewHolder();
            adViewHolder.mAdContainerView = adView.findViewById(R.id.iv_listitem_express);

            // The holder is kept as the view's tag alongside the final variable the render
            // callback uses.
            adView.setTag(adViewHolder);

            if (mGMNativeAd.hasDislike()) {
                mGMNativeAd.setDislikeCallback(_activity, new GMDislikeCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onSelected(int position, String value) {
                        // Choosing a dislike reason clears the panel that was passed in as parent.
                        parent.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("ddd", "dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }

            mGMNativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onAdClick() {
                    Log.e("ddd", "onAdClick");
                }

                @Override
                public void onAdShow() {
                    Log.e("ddd", "onAdShow");
                }

                @Override
                public void onRenderFail(View bannerView, String msg, int code) {
                    Log.e("ddd", "onRenderFail   code="+code+",msg="+msg);
                }

                @Override
                public void onRenderSuccess(float width, float height) {
                    Log.e("ddd", "onRenderSuccess");
                    if (adViewHolder.mAdContainerView == null) {
                        return;
                    }
                    // The rendered view comes from the ad itself, not from the inflated layout.
                    View adView = mGMNativeAd.getExpressView();

                    if (_activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        int wt = 0;
                        int ht = 0;
                        if (videoPauseContainer.getWidth() == 0){
                            wt = (int) UIUtils.getScreenWidthDp(_activity.getApplicationContext());
                        }else {
                            wt = videoPauseContainer.getWidth();
                        }
                        if (videoPauseContainer.getHeight() == 0){
                        }else {
                            ht = videoPauseContainer.getHeight();
                        }
                    } else {
                        if (videoPauseContainer.getHeight() == 0){

                        }else {
                            int panelHeight2 = videoPauseContainer.getHeight();
                        }
                        if (videoPauseContainer.getWidth() == 0){

                        }else {
                            int panelWidth2 = videoPauseContainer.getWidth();
                        }
                    }

                    int panelWidth;
                    int panelHeight;
                    // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values: when either is
                    // reported, both pass straight through as layout sizes.
                    if (width == ViewGroup.LayoutParams.MATCH_PARENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        panelWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                        panelHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        //以屏幕宽度为基准按模板宽高比放缩，offset为额外增加的高度
                        float offset = 100;
                        // Scales by the template's aspect ratio from the full screen width plus
                        // the offset; a 600 by 300 template on a 1080 px screen gives 1080 * 300 /
                        // 600 + 100 = 640.
                        panelWidth = com.app.common_sdk.utils.UIUtils.getScreenWidth(YSVideoView.super.getContext());
                        panelHeight = (int) (panelWidth * height / width + offset);
                    }
                    if (adView != null) {
                        // A view can have only one parent, so it is detached from any earlier one
                        // before it goes into the container.
                        com.app.common_sdk.utils.UIUtils.removeFromParent(adView);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                panelWidth, panelHeight);
                        adViewHolder.mAdContainerView.removeAllViews();
                        adViewHolder.mAdContainerView.addView(adView, layoutParams);
                    }
                }
            });

            // Template video events are only logged.
            mGMNativeAd.setVideoListener(new GMVideoListener() {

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
            // Starts the render whose result arrives in onRenderFail or onRenderSuccess above.
            mGMNativeAd.render();




        }catch (Exception e){
            e.printStackTrace();
        }

        return adView;
    }

    /**
     * 广告监听回调
     */
    GMNativeAdListener mTTNativeAdListener = new GMNativeAdListener() {
        @Override
        public void onAdShow() {
            Log.e("ddd", "onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.e("ddd", "onAdClick");
        }
    };


























    /**
     * These toast overloads implement IYSVideo for the presenter and pass straight to ToastUtils.
     */
    @Override
    public void showShortToast(String text) {
        ToastUtils.showShort(text);
    }

    @Override
    public void showShortToast(int res) {
        ToastUtils.showShort(res);
    }

    @Override
    public void showLongToast(String text) {
        ToastUtils.showLong(text);
    }

    @Override
    public void showLongToast(int res) {
        ToastUtils.showLong(res);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null){
            progressDialog = new MainProgressDialog(getContext(), ConvertUtils.dp2px(150), ConvertUtils.dp2px(150), com.app.nanguatv.common_sdk.R.style.MainProgressDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(true);
        }
        if (!progressDialog.isShowing()){
            progressDialog.show();
        }
    }


    /**
     * Closes the shared dialog and clears the static field so the next show builds a new one for
     * the current context.
     */
    public void dismissProgressDia() {
        Log.e("ddd", "执行取消1!");
        if (progressDialog != null){
            Log.e("ddd", "执行取消2!");
            progressDialog.dismiss();
            progressDialog.cancel();
            progressDialog.hide();
            progressDialog = null;
        }
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    /**
     * Last chosen kernel, 1 by default; startPlayer passes it back in so the choice holds across
     * starts.
     */
    private int playKernel = 1;
    //1:exo2kernel ， 2:系统自带播放器， 3 IjK内核加强版
    public void setPlayKernel(int playKernel){
        this.playKernel = playKernel;

        if (playKernel == 1){
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);//第三方模式，极速模式
        }else if (playKernel == 2){
            PlayerFactory.setPlayManager(SystemPlayerManager.class);//系统内核模式
        }else if (playKernel == 3){
            PlayerFactory.setPlayManager(IjkPlayerManager.class);//ijk模式
        }else {
            // Any value other than 1, 2 or 3 falls back to Exo2.
            PlayerFactory.setPlayManager(Exo2PlayerManager.class);//第三方模式，极速模式
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        videoPresenter.onStart();
    }

    /**
     * Meant for the owner to call when the screen is destroyed; it ends the presenter before
     * closing the shared dialog.
     */
    public void onDestroy(){
        videoPresenter.onDestroy();
        // The shared loading dialog belongs to this screen's window and goes with it.
        dismissProgressDia();
    }

    /**
     * Retries the same episode with its next source. The chain always ends, because once
     * urlPosition passes the last URL, getPlayUrl returns null and startPlayer reports playFail.
     * For example, with 3 URLs the index goes 0, 1, 2, 3, and 3 fails.
     */
    private void nextUrl() {
        urlPosition++;
        startPlayer();
    }

    @Override
    public void onClick(View v) {
        // After the base class has handled the tap, a tap on start inside a VideoActivity whose
        // isEndPlayerInfo() is true is reported as playFail.
        super.onClick(v);
        int i = v.getId();
        if (getContext() instanceof VideoActivity && i == R.id.start){
            if (((VideoActivity) getContext()).isEndPlayerInfo()){
                if (playListener != null){
                    playListener.playFail();
                }
            }
        }
    }

    /**
     * 设置时间
     * @param time
     */
    public void setTime(String time) {
        // Ignores empty text and does nothing before the time view exists.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        if (videoTimeText != null) {
            videoTimeText.setText(time);
        }
    }

    /**
     * 设置电池电量
     * @param power
     */
    public void setPower(int power) {
        if (videoBatteryView == null) {
            return;
        }
        // Clamps to 0 through 100, so 120 shows as 100 and -5 shows as 0.
        if (power > 100) power = 100;
        else if (power < 0) power = 0;
        videoBatteryView.setPower(power);
    }

    /**
     * 设置充电模式
     * @param isCharge
     */
    public void setChargeStatus(boolean isCharge) {
        // Does nothing before the battery view exists.
        if (videoBatteryView == null) {
            return;
        }
        videoBatteryView.setChargeStatus(isCharge);
    }

    /**
     * 设置投影点击监听
     * @param l
     */
    public void setProjectionListener(View.OnClickListener l) {
        // A null argument is ignored, so an existing listener cannot be cleared here.
        if (l == null) return;
        this.projectionListener = l;
    }

    private void checkVideoDownload(List<? extends IVideoBean> videoUrls){
        for (int i = 0; i < videoUrls.size(); i++) {
            IVideoBean iVideoBean = videoUrls.get(i);
            if (iVideoBean != null){
                int number = iVideoBean.getNumber();
                // A number of -1 falls back to the 1-based list index, so the first entry is
                // looked up as episode 1.
                if (number == -1){
                    number = i+1;
                }
                String appVideoPath = DownLoadVideoManager.getInstance().getAppVideoPath(iVideoBean.getVideoName(), iVideoBean.getDisplayStyle(), number);
                String videoSavePath = DownLoadVideoManager.getInstance().getVideoSavePath(iVideoBean.getVideoName(), iVideoBean.getDisplayStyle(), number);

                String url = null;
                if (DownLoadVideoManager.getInstance().isDownloadSuccess(appVideoPath)){
                    url = appVideoPath;
                }else if (DownLoadVideoManager.getInstance().isDownloadSuccess(videoSavePath)){
                    url = videoSavePath;
                }

                if (url != null){
                    List<String> s = new ArrayList<>();
                    s.add("file://"+url);
                    iVideoBean.setUrl(s);
                    iVideoBean.setType(4);
                }
            }
        }
    }

}
