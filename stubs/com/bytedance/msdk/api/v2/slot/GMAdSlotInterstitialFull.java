// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): full-screen interstitial request settings
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

import java.util.Map;

public class GMAdSlotInterstitialFull {
    private GMAdSlotBaiduOption baiduOption;
    private GMAdSlotGDTOption gdtOption;
    private int width, height, rewardAmount, orientation;
    private float volume;
    private String userID, rewardName;
    private Map<String, String> customData;
    private boolean bidNotify;

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }
        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }
        public Builder setVolume(float volume) { slot.volume = volume; return this; }
        public Builder setUserID(String userID) { slot.userID = userID; return this; }
        public Builder setCustomData(Map<String, String> data) { slot.customData = data; return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setBidNotify(boolean notify) { slot.bidNotify = notify; return this; }
        public GMAdSlotInterstitialFull build() { return slot; }
    }
}
