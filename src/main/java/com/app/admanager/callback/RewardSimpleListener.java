package com.app.admanager.callback;

/**
 * T is the loaded ad type and M the error type; adds the reward result on top of SimpleListener.
 */
public interface RewardSimpleListener<T,M> extends SimpleListener{

    /**
     * 激励视频广告预加载完毕
     */
    void onAdLoad(T ad);


    /**
     * 激励视频播放出现异常
     */
    void onAdError(M error);

    /**
     * 奖励发放回调
     * @param success 是否获得奖励
     * @param code 错误码
     * @param msg 错误信息
     * */
    void onRewardVerify(boolean success, int code, String msg);
}
