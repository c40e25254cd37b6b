// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): native (feed) request settings
package com.bytedance.msdk.api.v2.slot;

import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;

public class GMAdSlotNative {
    private GMAdSlotBaiduOption baiduOption;
    private GMAdSlotGDTOption gdtOption;
    private AdmobNativeAdOptions admobOptions;
    private int adStyleType, width, height, adCount;

    public int getAdCount() { return adCount; }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) { slot.baiduOption = option; return this; }
        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) { slot.gdtOption = option; return this; }
        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) { slot.admobOptions = options; return this; }
        public Builder setAdStyleType(int type) { slot.adStyleType = type; return this; }
        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }
        public Builder setAdCount(int count) { slot.adCount = count; return this; }
        public GMAdSlotNative build() { return slot; }
    }
}
