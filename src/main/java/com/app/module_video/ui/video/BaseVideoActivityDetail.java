/*
 * Base for activities that show one detail video player, typed by the player class T and the
 * presenter P. Subclasses supply the player and the rotation choice, and must call
 * initVideoBuilderMode once the player exists to hook up the full-screen button. The lifecycle
 * overrides pause, resume and release whichever player is on screen, using isPause and isPlay to
 * track its state.
 */
package com.app.module_video.ui.video;

import android.content.pm.ActivityInfo;
import android.view.View;

import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.mvp.presenter.IPresenter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * A screen with a detail player that goes full screen by itself: the full-screen button turns the
 * screen to landscape and opens the player's full-screen copy, leaving it (back, or the player's
 * onQuitFullscreen relayed here) turns it back to portrait. The player keeps its own playback
 * callback; this class only hears what the player relays (onPrepared, onQuitFullscreen).
 * The activity declares configChanges for orientation, so turning does not recreate it.
 */
public abstract class BaseVideoActivityDetail<T extends GSYBaseVideoPlayer, P extends IPresenter> extends BaseMvpActivity<P> {

    /**
     * Set once the player has prepared media; the player is released with the screen then.
     */
    protected boolean isPlay;
    /**
     * True between onPause and the next onResume, so onResume only resumes a video it paused
     * itself.
     */
    protected boolean isPause;

    public abstract T getGSYVideoPlayer();

    /**
     * Whether the screen may follow the device's rotation while playing.
     */
    public abstract boolean getDetailOrientationRotateAuto();

    /**
     * Wires the full-screen button. The player's own VideoAllCallBack stays as it is.
     */
    public void initVideoBuilderMode() {
        View fullscreenButton = getGSYVideoPlayer().getFullscreenButton();
        if (fullscreenButton != null) {
            // A player layout without a full-screen button is left without a handler.
            fullscreenButton.setOnClickListener(v -> clickForFullScreen());
        }
    }

    public void clickForFullScreen() {
        // Orientation is requested first; the two true flags ask the library to hide the action
        // bar and the status bar in full screen.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getGSYVideoPlayer().startWindowFullscreen(this, true, true);
    }

    public void onPrepared(String url, Object... objects) {
        isPlay = true;
        setRequestedOrientation(getDetailOrientationRotateAuto()
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void onQuitFullscreen(String url, Object... objects) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onBackPressed() {
        // True when a full-screen copy was showing and has been closed; back then only leaves full
        // screen, and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // getCurrentPlayer is used so the pause also reaches the full-screen copy if one is on
        // screen.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        isPause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isPause) {
            getGSYVideoPlayer().getCurrentPlayer().onVideoResume(false);
        }
        isPause = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is released if the media never prepared.
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
    }
}
