// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded template ad; the stand-in never hands one out
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

public interface TTNativeExpressAd {
    void render();
    View getExpressAdView();
    int getInteractionType();
    void setExpressInteractionListener(AdInteractionListener listener);
    void setDownloadListener(TTAppDownloadListener listener);
    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);
    void setSlideIntervalTime(int millis);
    void setVideoAdListener(ExpressVideoAdListener listener);
    void setCanInterruptVideoPlay(boolean canInterrupt);
    void showInteractionExpressAd(Activity activity);
    void destroy();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
        void onAdDismiss();
    }

    interface ExpressVideoAdListener {
        void onVideoError(int errorCode, int extraCode);
        void onVideoAdComplete();
    }
}
