// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): interstitial request settings
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotInterstitial {
    private GMAdSlotBaiduOption baiduOption;
    private GMAdSlotGDTOption gdtOption;
    private int width, height;
    private float volume;
    private boolean bidNotify;

    public static class Builder {
        private final GMAdSlotInterstitial slot = new GMAdSlotInterstitial();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }
        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }
        public Builder setVolume(float volume) { slot.volume = volume; return this; }
        public Builder setBidNotify(boolean notify) { slot.bidNotify = notify; return this; }
        public GMAdSlotInterstitial build() { return slot; }
    }
}
