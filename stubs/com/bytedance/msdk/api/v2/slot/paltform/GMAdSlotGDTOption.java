// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): GDT-network settings of a request
package com.bytedance.msdk.api.v2.slot.paltform;

import android.widget.FrameLayout;

public class GMAdSlotGDTOption {
    private FrameLayout.LayoutParams nativeAdLogoParams;

    public static class Builder {
        private final GMAdSlotGDTOption option = new GMAdSlotGDTOption();

        public Builder setNativeAdLogoParams(FrameLayout.LayoutParams params) { option.nativeAdLogoParams = params; return this; }
        public GMAdSlotGDTOption build() { return option; }
    }
}
