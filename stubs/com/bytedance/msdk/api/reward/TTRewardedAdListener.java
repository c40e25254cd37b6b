// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): reward show events (v1)
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdListener {
    void onRewardedAdShow();
    void onRewardClick();
    void onRewardedAdShowFail(AdError adError);
    void onRewardedAdClosed();
    void onVideoComplete();
    void onRewardVerify(RewardItem rewardItem);
    void onVideoError();
    void onSkippedVideo();
}
