/*
 * Drives the start-of-video and pause-screen express ads for a video player. setStartAdvert loads
 * an ad into a container once its layout has run, and when the ad appears adCountDown starts a
 * countdown that reports each tick and its finish through StartAdvertListener. A no-ad bean or a
 * failed render jumps straight to onAdPlay. setPauseAdvert uses the same lazily created controller
 * to show an ad sized to the pause container, and hides that container if rendering fails. The
 * timer and controller are shared by both flows, and release cancels and destroys them.
 */
package com.app.common_sdk.widget.video;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.app.admanager.control.ExpressADController;
import com.app.admanager.control.manager.ADManager;
import com.app.common_sdk.bean.AdvertBean;
import com.app.common_sdk.utils.UMStatisticsUtil;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;

import java.lang.ref.WeakReference;

public class VideoAdvertHelp {

    /**
     * Only one countdown runs at a time; adCountDown cancels the previous timer before replacing
     * it.
     */
    private CountDownTimer timer;
    /**
     * Created on first use by either flow, then shared by both; release destroys it.
     */
    private ExpressADController expressADController;  //播放广告
    private boolean isStopPauseAd = false; //是否销毁播放暂停广告

    /**
     * Held weakly so the helper does not keep the screen alive; the loads cast it to Activity, so
     * callers pass an Activity.
     */
    final WeakReference<Context> context;

    public VideoAdvertHelp(Context context) {
        this.context = new WeakReference<>(context);
    }

    /**
     * ad_time is not used for timing here; it is handed back unchanged through onAdPlay so the
     * caller can carry on with it.
     */
    public void setStartAdvert(AdvertBean advertBean, ViewGroup video_player_ad_play, ViewGroup ad_play_root,
                               int ad_time, VideoAdvertHelp.StartAdvertListener startAdvertListener) {

        if (advertBean.getType() == 9001) { //没有广告
            startAdvertListener.onAdPlay(ad_time);
            return;
        }

        // Posting runs the load after the container's pending layout pass, so the ad is placed
        // into a view that has been laid out.
        video_player_ad_play.post(() -> {
            if (expressADController == null) {
                expressADController = (ExpressADController) ADManager.create("ExpressAD");
            }
            expressADController.loadShowAD(advertBean.getCode(), (Activity) context.get(), video_player_ad_play);
            expressADController.setAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onRenderSuccess(float v, float v1) {
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    // A failed render skips the ad: playback is released at once as if the
                    // countdown had ended, and no timer starts.
                    startAdvertListener.onAdPlay(ad_time);
                }

                @Override
                public void onAdShow() {
                    UMStatisticsUtil.banner(context.get(), "开始播放");
                    // The countdown starts only when the ad is actually shown, not when the load
                    // call returns.
                    adCountDown(ad_time, startAdvertListener);
                    startAdvertListener.onAdShow();
                }

                @Override
                public void onAdClick() {
                }
            });
        });
    }

    /**
     * Starts a fixed 5-second countdown whatever ad_time is; onTick reports the remaining
     * milliseconds about once a second (about 5000, 4000 and so on toward zero), then onFinish
     * calls onAdPlay.
     */
    final void adCountDown(int ad_time, VideoAdvertHelp.StartAdvertListener startAdvertListener) {
        if (timer != null) {
            timer.cancel();
        }
        /**
         * 5000 相当于创建了一个5秒的定时器
         * 每隔 1000毫秒 为一个周期,通知 onTick 更新一次
         * onFinish: 定时器结束的时候
         */
        timer = new CountDownTimer(5000L, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                startAdvertListener.onAdTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                startAdvertListener.onAdPlay(ad_time);
            }
        };
        timer.start();
    }

    /**
     * Callbacks for the start-ad flow: onAdShow when the ad appears, onAdTick with the
     * milliseconds left, and onAdPlay when the video should start, after the countdown, a render
     * failure or a no-ad bean.
     */
    public interface StartAdvertListener {
        void onAdTick(long millisUntilFinished);

        void onAdPlay(int ad_time);

        void onAdShow();
    }

    /**
     * Cancelling the timer here keeps onAdPlay from firing after the player has gone.
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
        }

        if (expressADController != null) {
            expressADController.onDestroy();
        }
    }

    public void setPauseAdvert(AdvertBean advertBean, ViewGroup playerPauseAdvert) {
        // Made visible before the post, so the container has been laid out at its real size when
        // the posted code reads it.
        playerPauseAdvert.setVisibility(View.VISIBLE);
        playerPauseAdvert.post(() -> {
            isStopPauseAd = false;
            if (expressADController == null) {
                expressADController = (ExpressADController) ADManager.create("ExpressAD");
            }
            // Falls back to the measured size when layout has not yet given the view a width; for
            // example getWidth 0 with a measured width of 640 passes 640.
            int width = playerPauseAdvert.getWidth() == 0 ? playerPauseAdvert.getMeasuredWidth() : playerPauseAdvert.getWidth();
            int height = playerPauseAdvert.getHeight() == 0 ? playerPauseAdvert.getMeasuredHeight() : playerPauseAdvert.getHeight();

            expressADController.loadShowAD(advertBean.getCode(), (Activity) context.get(), playerPauseAdvert, width, height);
            expressADController.setAdListener(new GMNativeExpressAdListener() {
                @Override
                public void onRenderSuccess(float v, float v1) {
                    Log.e("ddd", "setAdListener成功 --" + v);
                }

                @Override
                public void onRenderFail(View view, String s, int i) {
                    Log.e("ddd", "loadShowAD --" + s);
                    // Hides the empty container so no blank area stays over the paused video.
                    playerPauseAdvert.setVisibility(View.GONE);

                }

                @Override
                public void onAdShow() {
                    UMStatisticsUtil.banner(context.get(), "播放暂停");
                }

                @Override
                public void onAdClick() {
                }
            });


        });
    }

    /**
     * Only sets the flag; setPauseAdvert sets it back to false each time it loads.
     */
    public void setStopPauseAd() {
        isStopPauseAd = true;
    }

}
