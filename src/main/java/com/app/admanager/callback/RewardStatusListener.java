/*
 * Adds started, expired and invalid events to the SDK's rewarded-video listener.
 */
package com.app.admanager.callback;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;

public interface RewardStatusListener extends RewardVideoADListener {


    /**
     * 激励视频开始播放时回调
     */
    void onAdShowed();

    /**
     * 广告已过期
     */
    void onAdExpired();

    /**
     * 广告无效
     */
    void onAdInvalid();
}
