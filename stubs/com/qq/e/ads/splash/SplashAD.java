// Stand-in for the GDT ad SDK (com.qq.e): a splash ad; every fetch answers no ad
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTAdSdk;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    /** Nothing is put into the container: the listener hears there is no ad. */
    public void fetchAndShowIn(ViewGroup container) {
        GDTAdSdk.noAd(listener::onNoAD);
    }
}
