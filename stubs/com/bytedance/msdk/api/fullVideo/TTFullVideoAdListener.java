// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): full-screen video show events (v1)
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();
    void onFullVideoAdShowFail(AdError adError);
    void onFullVideoAdClick();
    void onFullVideoAdClosed();
    void onVideoComplete();
    void onSkippedVideo();
    void onRewardVerify(RewardItem rewardItem);
    void onVideoError();
}
