/*
 * Shows a splash advertisement screen and closes itself when the ad fails, times out or is tapped.
 * initData asks the presenter for the ad configuration, and the presenter answers through one of
 * the getSplashAdvert callbacks: a plain image linked to a web page, or an ad that an ADManager
 * controller loads into adLayout. A Handler finishes the activity 5 s after start unless the
 * type-4 ad reports showing or failing. Only the type-4 controller is kept in a field, so only it
 * receives the forwarded lifecycle calls.
 */
package com.app.nanguatv.advertisement;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.app.admanager.control.SplashADController;
import com.app.admanager.control.gdt.SplashADGDTController;
import com.app.admanager.control.manager.ADManager;
import com.app.admanager.control.wm.SplashControllerWM;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.imageLoader.ImageLoader;
import com.app.common_sdk.web.WebActivity;
import com.app.nanguatv.R;
import com.app.nanguatv.advertisement.presenter.AdvertisementPresenter;
import com.app.nanguatv.advertisement.view.IAdvertisementView;
import com.app.nanguatv.main.MainActivity;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.msdk.adapter.listener.ITTAdapterSplashAdListener;
import com.bytedance.msdk.api.AdError;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

public class AdvertisementViewActivity extends BaseMvpActivity<AdvertisementPresenter> implements IAdvertisementView {
    private ViewGroup adLayout;
    private SplashADController controller;
    /**
     * The callback finishes the activity for any message, though only message 1 is ever sent;
     * returning false lets the Handler's own handleMessage run too.
     */
    final Handler handler = new Handler(msg -> {
        finish();
        return false;
    });

    @Override
    protected AdvertisementPresenter createPresenter() {
        return new AdvertisementPresenter(this);
    }

    @Override
    protected void initView() {
        adLayout = findViewById(R.id.advertisement_ad_layout);
    }

    @Override
    protected void initData() {
        // The presenter may answer at once from a cached response, so a view callback can run
        // before the timer below is queued.
        mvpPresenter.getSplashAdvert();
        // Close the screen after 5 s unless an ad reports that it is showing
        handler.sendEmptyMessageDelayed(1, 5000);
    }

    @Override
    public void getSplashAdvertOne(String adName, String pic, String oUrl) {
        // Nothing is shown in this case, and only the 5 s timer closes the screen.
        if (adLayout == null) {
            return;
        }
        ImageView imageView = new ImageView(this);
        // Tapping the image opens the ad's url in WebActivity and finishes this screen, so going
        // back from the web page does not return to the ad.
        imageView.setOnClickListener(v -> {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", oUrl);
            startActivity(intent);
            finish();
        });
        ImageLoader.getInstance().getImageLoaderStrategy().loadImage(this, pic, imageView);
        adLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void getSplashAdvertTwo(String splashId) {
        if (adLayout == null) {
            return;
        }
        // The assignment relies on ADManager returning a SplashControllerWM for "SplashWM"; any
        // other type throws ClassCastException.
        SplashControllerWM controllerAd = ADManager.create("SplashWM");
        controllerAd.needFinish = true;
        // Load errors and timeouts close the screen at once; a loaded ad replaces whatever
        // adLayout holds, but only while the activity is not finishing, since the timer may
        // already have called finish.
        controllerAd.loadSplash(this, splashId, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int i, String s) {
                finish();
            }

            @Override
            public void onTimeout() {
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                View splashView = ttSplashAd.getSplashView();
                if (adLayout != null && !isFinishing()) {
                    adLayout.removeAllViews();
                    // 把开屏广告绑定到对应区域
                    adLayout.addView(splashView);
                }
                controllerAd.bindActive(ttSplashAd);
            }
        });
    }

    @Override
    public void getSplashAdvertThree(String adCode) {
        setFitsSystemWindows(true);
        adLayout.removeAllViews();
        // This local shadows the controller field, so the lifecycle overrides below never reach
        // it.
        SplashADGDTController controller = ADManager.create("SplashGDT");
        controller.setTagIntent(new Intent(this, MainActivity.class));
        controller.deffetchSplashAD(this, adLayout, null, adCode, 5000, null);
        setFitsSystemWindows(true);
    }

    @Override
    public void getSplashAdvertFour(String advertCode) {
        // Posting waits until adLayout has been laid out so getHeight gives its real height; if it
        // is still 0, the measured height is used.
        adLayout.post(() -> {
            int mHeight = adLayout.getHeight();
            if (mHeight == 0) {
                mHeight = adLayout.getMeasuredHeight();
            }
            // Kept in the field, unlike the controllers of the other paths, so lifecycle calls are
            // forwarded to it.
            controller = ADManager.create("Splash");
            controller.setTagIntent(new Intent(this, MainActivity.class));
            // The ad is sized to the full screen width and the layout's height; for example, a
            // 1080-pixel-wide screen and a 1920-pixel-tall layout give a 1080×1920 ad.
            controller.splashAdShow(this, advertCode, adLayout, ScreenUtils.getScreenWidth(), mHeight, new ITTAdapterSplashAdListener() {
                @Override
                public void onAdDismiss() {

                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onAdShow() {
                    // This callback and onAdShowFail both drop the delayed finish that initData
                    // queued.
                    handler.removeMessages(1);
                }

                @Override
                public void onAdShowFail(AdError adError) {
                    handler.removeMessages(1);
                }

                @Override
                public void onAdClicked() {

                }

                @Override
                public void onMinWindowStart() {

                }

                @Override
                public void onMinWindowPlayFinish() {

                }
            });
        });
    }

    @Override
    public void getSplashAdvertFail() {
        // Called when the request fails or the response has no usable ad, closing the screen at
        // once.
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_advertisement_view;
    }

    @Override
    protected void onStop() {
        if (controller != null) {
            controller.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (controller != null) {
            controller.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (controller != null) {
            controller.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Here super runs first and the controller is released afterwards, while the other
        // lifecycle overrides notify the controller before calling super.
        super.onDestroy();
        if (controller != null) {
            controller.onDestroy();
        }
    }
}
