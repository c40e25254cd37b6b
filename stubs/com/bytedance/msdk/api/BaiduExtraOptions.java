// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): Baidu-network settings of a v1 request
package com.bytedance.msdk.api;

public class BaiduExtraOptions {
    private int gdtExtraOption;
    private boolean showDialogOnSkip, useRewardCountdown, cacheVideoOnlyWifi;
    private String appSid;

    public static class Builder {
        private final BaiduExtraOptions o = new BaiduExtraOptions();

        public Builder setGDTExtraOption(int v) { o.gdtExtraOption = v; return this; }
        public Builder setShowDialogOnSkip(boolean v) { o.showDialogOnSkip = v; return this; }
        public Builder setUseRewardCountdown(boolean v) { o.useRewardCountdown = v; return this; }
        public Builder setAppSid(String v) { o.appSid = v; return this; }
        public Builder setCacheVideoOnlyWifi(boolean v) { o.cacheVideoOnlyWifi = v; return this; }
        public BaiduExtraOptions build() { return o; }
    }
}
