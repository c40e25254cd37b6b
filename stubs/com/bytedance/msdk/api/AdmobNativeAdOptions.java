// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): AdMob native settings
package com.bytedance.msdk.api;

public class AdmobNativeAdOptions {
    private int adChoicesPlacement;
    private boolean requestMultipleImages, returnUrlsForImageAssets;

    public AdmobNativeAdOptions setAdChoicesPlacement(int v) { adChoicesPlacement = v; return this; }
    public AdmobNativeAdOptions setRequestMultipleImages(boolean v) { requestMultipleImages = v; return this; }
    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean v) { returnUrlsForImageAssets = v; return this; }
}
