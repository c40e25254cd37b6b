// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): the v1 ad request settings
package com.bytedance.msdk.api;

import java.util.Map;

public class AdSlot {
    private TTVideoOption videoOption;
    private String rewardName;
    private int rewardAmount;
    private String userID;
    private Map<String, String> customData;
    private int orientation;
    private int adStyleType;
    private int imageWidth;
    private int imageHeight;
    private int bannerSize;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setTTVideoOption(TTVideoOption option) { slot.videoOption = option; return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setUserID(String userID) { slot.userID = userID; return this; }
        public Builder setCustomData(Map<String, String> data) { slot.customData = data; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public Builder setAdStyleType(int type) { slot.adStyleType = type; return this; }
        public Builder setImageAdSize(int width, int height) { slot.imageWidth = width; slot.imageHeight = height; return this; }
        public Builder setBannerSize(int size) { slot.bannerSize = size; return this; }
        public AdSlot build() { return slot; }
    }
}
