// Stand-in for the GroMore mediation SDK (com.bytedance.msdk): a loaded native ad; the stand-in never hands one out
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMAdDislike;
import com.bytedance.msdk.api.v2.GMDislikeCallback;

import java.util.List;

public interface GMNativeAd {
    boolean isReady();
    boolean isExpressAd();
    int getAdImageMode();
    boolean hasDislike();
    void setDislikeCallback(Activity activity, GMDislikeCallback callback);
    GMAdDislike getDislikeDialog(Activity activity);
    void setNativeAdListener(GMNativeAdListener listener);
    void setVideoListener(GMVideoListener listener);
    void registerView(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder);
    View getExpressView();
    void render();
    String getTitle();
    String getDescription();
    String getSource();
    String getIconUrl();
    String getActionText();
    int getInteractionType();
    void destroy();
}
