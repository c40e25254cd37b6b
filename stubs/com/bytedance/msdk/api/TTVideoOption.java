// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): video settings of a v1 request
package com.bytedance.msdk.api;

public class TTVideoOption {
    private boolean muted;
    private float admobAppVolume;
    private GDTExtraOption gdtExtraOption;
    private BaiduExtraOptions baiduExtraOption;

    public static class Builder {
        private final TTVideoOption option = new TTVideoOption();

        public Builder setMuted(boolean muted) { option.muted = muted; return this; }
        public Builder setAdmobAppVolume(float volume) { option.admobAppVolume = volume; return this; }
        public Builder setGDTExtraOption(GDTExtraOption extra) { option.gdtExtraOption = extra; return this; }
        public Builder setBaiduExtraOption(BaiduExtraOptions extra) { option.baiduExtraOption = extra; return this; }
        public TTVideoOption build() { return option; }
    }
}
