// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): reward video request settings
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotRewardVideo {
    private String userID, rewardName;
    private int rewardAmount, orientation;
    private float volume;

    public static class Builder {
        private final GMAdSlotRewardVideo slot = new GMAdSlotRewardVideo();

        public Builder setUserID(String userID) { slot.userID = userID; return this; }
        public Builder setRewardName(String name) { slot.rewardName = name; return this; }
        public Builder setRewardAmount(int amount) { slot.rewardAmount = amount; return this; }
        public Builder setVolume(float volume) { slot.volume = volume; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public GMAdSlotRewardVideo build() { return slot; }
    }
}
