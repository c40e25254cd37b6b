// Stand-in for GSYVideoPlayer's base player view (not served here): a renderer that decodes nothing. It shows the
// subclass's layout (getLayoutId; the standard views are found by their id names start, title, back, fullscreen,
// surface_container, thumb, layout_top, layout_bottom, loading, and made in code where missing), moves through the
// play states with the shared GSYVideoManager media, tells its VideoAllCallBack when the media is prepared, fails,
// completes or goes in and out of full screen, and reports progress about once a second while playing.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;

import java.util.HashMap;
import java.util.Map;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements View.OnClickListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    /**
     * Never entered here, since nothing buffers, unlike GSYVideoPlayer, which enters it while its
     * kernel buffers.
     */
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_TICK_MS = 1000;

    protected Context mContext;
    protected int mCurrentState = -1;
    protected boolean mHadPlay;
    protected String mUrl;
    protected String mOriginUrl;
    protected String mTitle;
    protected boolean mCache;
    protected Map<String, String> mMapHeadData = new HashMap<>();
    protected boolean mLooping;
    protected float mSpeed = 1f;
    protected long mSeekOnStart = -1;
    protected boolean mIfCurrentIsFullscreen;
    protected int mDismissControlTime = 2500;
    protected int mPlayPosition = -1;
    protected boolean mNeedLockFull;
    protected boolean mIsTouchWiget = true;
    protected float mSeekRatio = 1f;
    protected boolean mShowPauseCover;
    protected boolean mAutoFullWithSize;
    protected boolean mRotateWithSystem = true;
    protected boolean mRotateViewAuto = true;
    protected boolean mShowFullAnimation = true;
    protected boolean mReleaseWhenLossAudio = true;
    protected VideoAllCallBack mVideoAllCallBack;
    protected GSYVideoProgressListener mGSYVideoProgressListener;

    protected View mStartButton;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ViewGroup mTextureViewContainer;
    /** The picture: a plain view in the surface container while media is open. */
    protected View mTextureView;
    protected ViewGroup mThumbImageViewLayout;
    protected View mThumbImageView;
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mLoadingProgressBar;

    /** The full-screen copy while this player is in full screen. */
    private GSYBaseVideoPlayer mFullPlayer;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTick = this::progressTick;
    private final Runnable mDismissControl = () -> {
        if (mCurrentState == CURRENT_STATE_PLAYING) hideAllWidget();
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
        init(context);
    }

    /** The player's layout; 0 builds the standard views in code. */
    public abstract int getLayoutId();

    private void init(Context context) {
        mContext = context;
        if (getLayoutId() != 0) {
            LayoutInflater.from(context).inflate(getLayoutId(), this);
        }
        mTextureViewContainer = find("surface_container", ViewGroup.class);
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mThumbImageViewLayout = find("thumb", ViewGroup.class);
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTopContainer = find("layout_top", ViewGroup.class);
        if (mTopContainer == null) {
            mTopContainer = new LinearLayout(context);
            addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mBackButton = find("back", ImageView.class);
        if (mBackButton == null) {
            mBackButton = new ImageView(context);
            mBackButton.setVisibility(GONE);
            mTopContainer.addView(mBackButton);
        }
        mTitleTextView = find("title", TextView.class);
        if (mTitleTextView == null) {
            mTitleTextView = new TextView(context);
            mTitleTextView.setTextColor(Color.WHITE);
            mTopContainer.addView(mTitleTextView);
        }
        mBottomContainer = find("layout_bottom", ViewGroup.class);
        if (mBottomContainer == null) {
            mBottomContainer = new LinearLayout(context);
            addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mFullscreenButton = find("fullscreen", ImageView.class);
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            mFullscreenButton.setVisibility(GONE);
            mBottomContainer.addView(mFullscreenButton);
        }
        mLoadingProgressBar = find("loading", View.class);
        if (mLoadingProgressBar == null) {
            mLoadingProgressBar = new ProgressBar(context);
            mLoadingProgressBar.setVisibility(GONE);
            addView(mLoadingProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mStartButton = find("start", View.class);
        if (mStartButton == null) {
            ImageView start = new ImageView(context);
            start.setImageResource(android.R.drawable.ic_media_play);
            mStartButton = start;
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mStartButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private <V extends View> V find(String idName, Class<V> type) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        if (id == 0) return null;
        View view = findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    // ---- setup and playback ----

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mOriginUrl = url;
        mCache = cacheWithPlay;
        mTitle = title;
        mTitleTextView.setText(title);
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void setMapHeadData(Map<String, String> headData) {
        mMapHeadData = headData == null ? new HashMap<>() : new HashMap<>(headData);
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    /** Opens the media set by setUp and plays it once it is open. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) return;
        mHadPlay = false;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        // mCache is passed nowhere, so nothing is cached while playing, unlike GSYVideoPlayer's
        // cache option.
        GSYVideoManager.instance().open(this, mUrl, mMapHeadData, mSpeed);
    }

    /** Called by the media when it is open. */
    public void onMediaPrepared() {
        mHadPlay = true;
        addTextureView();
        if (mSeekOnStart > 0) {
            GSYVideoManager.instance().seekTo(mSeekOnStart);
            mSeekOnStart = 0;
        }
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mOriginUrl, mTitle, this);
    }

    /** Called by the media when it cannot be opened. */
    public void onMediaError() {
        removeTextureView();
        setStateAndUi(CURRENT_STATE_ERROR);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPlayError(mOriginUrl, mTitle, this);
    }

    /** Called when another player or releaseAllVideos takes the media away. */
    public void onMediaReleased() {
        removeTextureView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    private void progressTick() {
        if (mCurrentState != CURRENT_STATE_PLAYING || !GSYVideoManager.instance().isOwner(this)) return;
        GSYVideoManager media = GSYVideoManager.instance();
        long position = media.getCurrentPosition();
        long duration = media.getDuration();
        if (mGSYVideoProgressListener != null) {
            int percent = duration > 0 ? (int) (position * 100 / duration) : 0;
            // secProgress is always 100 here, where GSYVideoPlayer passes the buffered percent;
            // the percent for 30000 of 120000 ms is 25, and 0 when the length is unknown.
            mGSYVideoProgressListener.onProgress(percent, 100, (int) position, (int) duration);
        }
        if (duration > 0 && position >= duration) {
            if (mLooping) {
                media.seekTo(0);
            } else {
                media.release();
                removeTextureView();
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
                return;
            }
        }
        mHandler.postDelayed(mProgressTick, PROGRESS_TICK_MS);
    }

    public void onVideoPause() {
        if (mCurrentState != CURRENT_STATE_PLAYING || !GSYVideoManager.instance().isOwner(this)) return;
        GSYVideoManager.instance().pause();
        setStateAndUi(CURRENT_STATE_PAUSE);
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        // seek is ignored because GSYVideoManager keeps the paused position itself, whereas
        // GSYVideoPlayer seeks back to its saved position when seek is true.
        if (mCurrentState != CURRENT_STATE_PAUSE || !GSYVideoManager.instance().isOwner(this)) return;
        GSYVideoManager.instance().start();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    /** Play, pause or resume, as the start button does. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) return;
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startPlayLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        }
    }

    public void release() {
        if (GSYVideoManager.instance().isOwner(this)) GSYVideoManager.instance().release();
        removeTextureView();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStartIcon();
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                GSYVideoManager.backFromWindowFull(getContext());
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mTextureViewContainer) {
            if (mBottomContainer.getVisibility() == VISIBLE) {
                hideAllWidget();
            } else {
                showAllWidget();
            }
        }
    }

    // ---- state and widgets ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTick);
        mHandler.removeCallbacks(mDismissControl);
        mLoadingProgressBar.setVisibility(state == CURRENT_STATE_PREPAREING ? VISIBLE : GONE);
        boolean showPicture = state == CURRENT_STATE_PLAYING || (state == CURRENT_STATE_PAUSE && !mShowPauseCover);
        mThumbImageViewLayout.setVisibility(showPicture ? GONE : VISIBLE);
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(state == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
        if (state == CURRENT_STATE_PLAYING) {
            showAllWidget();
            mHandler.postDelayed(mProgressTick, PROGRESS_TICK_MS);
        } else {
            mStartButton.setVisibility(VISIBLE);
            mTopContainer.setVisibility(VISIBLE);
            mBottomContainer.setVisibility(VISIBLE);
        }
    }

    private void showAllWidget() {
        mStartButton.setVisibility(VISIBLE);
        mTopContainer.setVisibility(VISIBLE);
        mBottomContainer.setVisibility(VISIBLE);
        mHandler.removeCallbacks(mDismissControl);
        if (mDismissControlTime > 0) mHandler.postDelayed(mDismissControl, mDismissControlTime);
    }

    protected void hideAllWidget() {
        mStartButton.setVisibility(INVISIBLE);
        mTopContainer.setVisibility(INVISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
    }

    /** Closes the seek-progress dialog; the stand-in shows none. */
    protected void dismissProgressDialog() {
    }

    private void addTextureView() {
        if (mTextureView == null) {
            mTextureView = new View(getContext());
            mTextureView.setBackgroundColor(Color.BLACK);
        }
        if (mTextureView.getParent() != mTextureViewContainer) {
            if (mTextureView.getParent() != null) ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
            mTextureViewContainer.addView(mTextureView, 0, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        changeTextureViewShowType();
    }

    private void removeTextureView() {
        if (mTextureView != null && mTextureView.getParent() != null) {
            ((ViewGroup) mTextureView.getParent()).removeView(mTextureView);
        }
    }

    /** Sizes the picture for GSYVideoType's show type, within the surface container. */
    protected void changeTextureViewShowType() {
        if (mTextureView == null) return;
        ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        if (lp == null) return;
        int width = mTextureViewContainer.getWidth();
        int type = GSYVideoType.getShowType();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.MATCH_PARENT;
        // Only 16:9 and 4:3 resize, so a 1080-wide container gives 607 or 810 high;
        // SCREEN_TYPE_FULL and SCREEN_MATCH_FULL fill the container like the default, while
        // GSYVideoPlayer crops or stretches for them.
        if (width > 0 && type == GSYVideoType.SCREEN_TYPE_16_9) {
            lp.height = width * 9 / 16;
        } else if (width > 0 && type == GSYVideoType.SCREEN_TYPE_4_3) {
            lp.height = width * 3 / 4;
        }
        mTextureView.setLayoutParams(lp);
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageView = view;
        mThumbImageViewLayout.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // ---- full screen ----

    /** Shows a full-screen copy of this player over the activity, which takes over the media. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar is ignored and nothing rotates, unlike GSYVideoPlayer, which hides the action
        // bar when asked and can turn the screen to landscape.
        Activity activity = activityOf(context);
        if (activity == null || mFullPlayer != null) return mFullPlayer;
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, true);
        } catch (ReflectiveOperationException e) {
            return null;
        }
        full.setIfCurrentIsFullscreen(true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(full, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (statusBar) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cloneParams(this, full);
        mFullPlayer = full;
        handOver(this, full);
        GSYVideoManager.instance().setFullScreenSource(this);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
        return full;
    }

    /** Leaves full screen: the media goes back to this player and the copy is removed. */
    public void clearFullscreenLayout() {
        GSYBaseVideoPlayer full = mFullPlayer;
        if (full == null) return;
        cloneParams(full, this);
        handOver(full, this);
        mFullPlayer = null;
        GSYVideoManager.instance().setFullScreenSource(null);
        if (full.getParent() != null) ((ViewGroup) full.getParent()).removeView(full);
        Activity activity = activityOf(getContext());
        if (activity != null) activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, this);
    }

    private static void handOver(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        if (GSYVideoManager.instance().isOwner(from)) {
            GSYVideoManager.instance().setOwner(to);
            from.removeTextureView();
            from.mHandler.removeCallbacks(from.mProgressTick);
            to.addTextureView();
        }
        to.setStateAndUi(from.mCurrentState);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Copies what the player plays and how, from one player to another (full screen in and out). */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mTitleTextView.setText(from.mTitle);
        to.mCache = from.mCache;
        to.mMapHeadData = from.mMapHeadData;
        to.mHadPlay = from.mHadPlay;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mSeekOnStart = from.mSeekOnStart;
        to.mPlayPosition = from.mPlayPosition;
        to.mDismissControlTime = from.mDismissControlTime;
        to.mShowPauseCover = from.mShowPauseCover;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mGSYVideoProgressListener = from.mGSYVideoProgressListener;
    }

    // ---- what the app reads ----

    /** The full-screen copy while in full screen, else this player. */
    public GSYBaseVideoPlayer getCurrentPlayer() {
        return mFullPlayer != null ? mFullPlayer : this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public int getCurrentPositionWhenPlaying() {
        if (!GSYVideoManager.instance().isOwner(this)) return 0;
        if (mCurrentState != CURRENT_STATE_PLAYING && mCurrentState != CURRENT_STATE_PAUSE) return 0;
        return (int) GSYVideoManager.instance().getCurrentPosition();
    }

    public int getDuration() {
        return GSYVideoManager.instance().isOwner(this) ? (int) GSYVideoManager.instance().getDuration() : 0;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public void setIfCurrentIsFullscreen(boolean ifCurrentIsFullscreen) {
        mIfCurrentIsFullscreen = ifCurrentIsFullscreen;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public void setSpeedPlaying(float speed, boolean soundTouch) {
        // soundTouch is ignored and the speed only scales GSYVideoManager's clock, while
        // GSYVideoPlayer can use soundTouch to keep the pitch.
        mSpeed = speed;
        if (GSYVideoManager.instance().isOwner(this)) GSYVideoManager.instance().setSpeed(speed);
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mGSYVideoProgressListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        // This and the setters below only store a flag that nothing here reads; in GSYVideoPlayer
        // they drive touch gestures, seeking by drag, the lock button, rotation, the full-screen
        // animation and release on audio-focus loss.
        mIsTouchWiget = isTouchWiget;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    public void setShowPauseCover(boolean showPauseCover) {
        mShowPauseCover = showPauseCover;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public void setRotateWithSystem(boolean rotateWithSystem) {
        mRotateWithSystem = rotateWithSystem;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }
}
