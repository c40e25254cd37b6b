// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a loaded reward video; the stand-in never hands one out
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);
    void setDownloadListener(TTAppDownloadListener listener);
    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();
        void onAdVideoBarClick();
        void onAdClose();
        void onVideoComplete();
        void onVideoError();
        void onRewardVerify(boolean verify, int amount, String name, int errorCode, String errorMsg);
        void onRewardArrived(boolean verify, int type, Bundle extra);
        void onSkippedVideo();
    }
}
