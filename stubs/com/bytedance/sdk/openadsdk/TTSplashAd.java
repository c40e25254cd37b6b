// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded splash ad; the stand-in never hands one out
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {
    View getSplashView();
    int getInteractionType();
    void setSplashInteractionListener(AdInteractionListener listener);
    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }
}
