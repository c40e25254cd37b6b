// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): splash request settings
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private int width, height, timeOut, splashButtonType, downloadType;
    private boolean splashPreLoad;
    private String userID;

    public int getTimeOut() { return timeOut; }

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setImageAdSize(int width, int height) { slot.width = width; slot.height = height; return this; }
        public Builder setSplashPreLoad(boolean preLoad) { slot.splashPreLoad = preLoad; return this; }
        public Builder setTimeOut(int millis) { slot.timeOut = millis; return this; }
        public Builder setSplashButtonType(int type) { slot.splashButtonType = type; return this; }
        public Builder setDownloadType(int type) { slot.downloadType = type; return this; }
        public Builder setUserID(String userID) { slot.userID = userID; return this; }
        public GMAdSlotSplash build() { return slot; }
    }
}
