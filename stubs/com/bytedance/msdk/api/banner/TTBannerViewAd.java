// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a banner (v1); every load answers no ad
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

/**
 * Loads here always fail with NO_AD and leave getBannerView null; the GroMore SDK fills banners
 * from its ad networks.
 */
public class TTBannerViewAd {
    private int refreshTime;
    private boolean allowShowCloseBtn;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
    }

    public void setRefreshTime(int seconds) { refreshTime = seconds; }
    public void setAllowShowCloseBtn(boolean allow) { allowShowCloseBtn = allow; }
    public void setTTAdBannerListener(TTAdBannerListener listener) { this.listener = listener; }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        bannerView = null;
        GMMediationAdSdk.answer(() -> callback.onAdFailedToLoad(new AdError(GMMediationAdSdk.NO_AD, GMMediationAdSdk.NO_AD_MSG)));
    }

    /** Null while no banner is loaded. */
    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        bannerView = null;
        listener = null;
    }
}
