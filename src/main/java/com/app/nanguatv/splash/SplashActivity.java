/*
 * Splash screen that gates startup. It stops with a toast while a Wi-Fi proxy or VPN is active.
 * Otherwise it requests permissions (after the presenter's dialog on first run), takes a one-shot
 * location and reports it through the presenter. That report leads to an advert request, whose
 * callbacks pick one of several ad paths. Every ad ending, failure or timeout goes through
 * startMain, which the isToMain flag lets open the main screen only once. The lifecycle methods
 * forward to the ad controller and the location client held in fields.
 */
package com.app.nanguatv.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.app.admanager.control.SplashADController;
import com.app.admanager.control.gdt.SplashADGDTController;
import com.app.admanager.control.manager.ADManager;
import com.app.common_sdk.activity.BaseMvpActivity;
import com.app.common_sdk.api.api.Api;
import com.app.common_sdk.application.BaseApplication;
import com.app.common_sdk.permissions.PermissionUtil;
import com.app.common_sdk.utils.NetworkUtil;
import com.app.common_sdk.utils.nofastclick.SingleOnClickListener;
import com.app.common_sdk.widget.dialog.PermissionsDialog;
import com.app.nanguatv.R;
import com.app.nanguatv.main.MainActivity;
import com.app.nanguatv.manager.AdSplashManager;
import com.app.nanguatv.splash.presenter.SplashPresenter;
import com.app.nanguatv.splash.view.SplashView;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

/**
 * 开屏页
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashView, AMapLocationListener {


    private FrameLayout splashAdLayout;
    /**
     * Set to true when the permission request is denied. The permission dialog's confirm button
     * then opens the app settings page instead of rerunning initData.
     */
    private boolean isSetting=false;
    /**
     * Permission request subscription; onDestroy disposes it so a late result is not delivered.
     */
    private Disposable subscribe;
    private PermissionsDialog permissionsDialog;
    private AMapLocationClient aMapLocationClient;
    /**
     * Set only by getSplashAdvertFour. When it is non-null, the lifecycle overrides forward
     * onResume, onPause, onStop and onDestroy to it.
     */
    private SplashADController controller;
    /**
     * One-shot gate for startMain. Skip, dismiss, show failure, load failure and timeout can each
     * schedule it, but only the first call navigates.
     */
    private boolean isToMain=true;
    /**
     * Built by initAdLoader and used by getSplashAdvertTwo. It is destroyed before being replaced
     * and again in onDestroy.
     */
    private AdSplashManager mAdSplashManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {

        splashAdLayout=findViewById(R.id.splash_ad_layout);

    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initData() {
        // With a Wi-Fi proxy or VPN active, startup stops here after the toast: no permissions,
        // location, ads or navigation follow. onBackPressed lets the user leave only in this
        // state.
        if(NetworkUtil.isWifiProxy()) {
            showShortToast("请关闭Wi-Fi代理");
            return;
        }else if (NetworkUtil.isVpnUsed()) {
            showShortToast("请关闭VPN连接");
            return;
        }
        // Read with a default of false, so a missing key counts as a first run.
        boolean isFirst = SPUtils.getInstance().getBoolean("isFirst", false);
        if(!isFirst){
            try {
                //第一次
                mvpPresenter.startDialog(v -> {
                    splashAdLayout.post(()->{
                        BaseApplication.initImmediatelyApp(BaseApplication.getInstance());
                    });
                    checkPermission();
                });
            }catch (Exception e){
                e.printStackTrace();
                splashAdLayout.post(()->{
                    BaseApplication.initImmediatelyApp(BaseApplication.getInstance());
                });
                checkPermission();
            }
            // initListener must run before initAdLoader, because the listener field is passed to
            // the AdSplashManager constructor and would otherwise be null.
            initListener();
            initAdLoader();
        } else{
            checkPermission();
            initListener();
            initAdLoader();
        }
    }

    private void checkPermission() {

        // Requests all four permissions together, and RxPermissions emits true only when all are
        // granted. Granting leads on to location and the device report, while any denial goes to
        // showDialog.
        subscribe = new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if(granted){
                showLocation();
            }else{
                isSetting=true;
                showDialog();
            }
        });
    }
    /**
     * finish removes the splash screen, so pressing back on the main screen does not return here.
     */
    private void startMain() {
        if(!isToMain){
            return;
        }
        isToMain=false;
        ARouter.getInstance().build("/app/MainActivity").navigation();
        finish();
    }

    private void startMainDelayed(){
        // Defers startMain by 500 ms on the looper of the calling thread; extra calls are harmless
        // because of the isToMain gate.
        new Handler().postDelayed(()->startMain(),500);
    }


    @Override
    public void onBackPressed() {
        // Back is ignored during normal startup; it works only when a proxy or VPN blocked
        // initData.
        if (NetworkUtil.isWifiProxy()||NetworkUtil.isVpnUsed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected boolean isStartCheckApp() {
        return false;
    }

    @Override
    protected boolean getFitsSystemWindows() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 is the one showDialog uses to open the settings page. On return,
        // initData runs again, rechecking the proxy, the VPN and the permissions.
        if(requestCode==10){//跳转设置页面请求
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the Activity goes away, so its window does not outlive
        // the Activity.
        if (permissionsDialog != null && permissionsDialog.isShowing()) {
            permissionsDialog.dismiss();
            permissionsDialog = null;
        }
        PermissionUtil.getInstance().getPermissionsStrategy().onDestroy();
        destroyLocation();
        if(controller!=null){
            controller.onDestroy();
        }
        if (subscribe !=null&&!subscribe.isDisposed()){
            subscribe.dispose();
        }
        if (mAdSplashManager!=null){
            mAdSplashManager.destroy();
        }
        super.onDestroy();

    }


    private void showDialog() {

        // "permissions_check" defaults to false, and this class only ever writes false. While it
        // is false, the storage and dialog checks below run; when it is true, location starts at
        // once.
        if (!SPUtils.getInstance().getBoolean("permissions_check", false)) {
            // If storage alone is granted, location starts even though another of the four
            // permissions was denied.
            if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showLocation();
            } else {
                // The dialog and its listeners are built once and reused after later denials.
                if (permissionsDialog == null) {
                    permissionsDialog = new PermissionsDialog(this);
                    permissionsDialog.findViewById(R.id.dialog_permissions_confirm_text).setOnClickListener(new SingleOnClickListener() {
                        @Override
                        public void singleClick(View v) {
                            permissionsDialog.dismiss();
                            // Confirm opens the app settings page with request code 10 when
                            // isSetting is set, and otherwise restarts initData.
                            if (isSetting) {
                                Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent(getPackageName());
                                startActivityForResult(intent, 10);
                            } else {
                                initData();
                            }
                        }
                    });

                    // Dismissing without confirming still continues startup: location and the
                    // device report proceed, and initAdLoader replaces the earlier
                    // AdSplashManager.
                    permissionsDialog.setDismissOnClickListener(new SingleOnClickListener() {
                        @Override
                        public void singleClick(View v) {
                            SPUtils.getInstance().put("permissions_check", false);
                            showLocation();
                            initAdLoader();
                        }
                    });
                }
                permissionsDialog.show();
            }
        } else {
            showLocation();
        }

    }
    private GMSplashAdListener mSplashAdListener;
    public void initListener(){
        // A show failure, skip or dismiss of the displayed splash ad leads to the main screen; a
        // click or show only logs.
        mSplashAdListener = new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.e("ddd","onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.e("ddd","onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.e("ddd","onAdShowFail");
                startMainDelayed();
            }

            @Override
            public void onAdSkip() {
                Log.e("ddd","onAdSkip");
                startMainDelayed();
            }

            @Override
            public void onAdDismiss() {
                Log.e("ddd","onAdDismiss");
                startMainDelayed();
            }
        };
    }

    public void initAdLoader(){
        // Any earlier manager is destroyed first, because initAdLoader runs from initData and
        // again from the permission dialog's dismiss listener.
        if (mAdSplashManager!=null){
            mAdSplashManager.destroy();
        }
        mAdSplashManager = new AdSplashManager(this, false, new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                // A load failure, like a timeout, falls through to the main screen, so the splash
                // never waits indefinitely.
                Log.e("ddd",adError.message+"    ");
                Log.e("ddd","load splash ad error : " + adError.code + ", " + adError.message);
                if (null != mAdSplashManager.getSplashAd()) {
                    Log.e("ddd","ad load infos: " + mAdSplashManager.getSplashAd().getAdLoadInfoList());
                }
                startMainDelayed();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Log.e("ddd","load splash ad success ");
                mAdSplashManager.printInfo();
                // The ad is drawn into splashAdLayout, and navigation then waits for the
                // listener's skip, dismiss or show-failure callback.
                mAdSplashManager.getSplashAd().showAd(splashAdLayout);
            }

            @Override
            public void onAdLoadTimeout() {
                startMainDelayed();
            }
        },mSplashAdListener);
    }

    @Override
    public void getSplashAdvertOne(String advertType, String adCode, String appId) {
    }

    @Override
    public void getSplashAdvertTwo(String adCode) {
        // If the layout is missing, nothing loads. Otherwise the ad code goes to the manager from
        // initAdLoader, whose callbacks decide when to leave.
        if(splashAdLayout==null){
            return;
        }
        Log.e("ddd",adCode);
        if (null != mAdSplashManager) {
            mAdSplashManager.loadSplashAd(adCode);
        }
    }

    @Override
    public void getSplashAdvertThree(String adCode) {
        setFitsSystemWindows(true);
        splashAdLayout.removeAllViews();
        // Clears earlier ad views and hands the layout to a "SplashGDT" controller, with
        // MainActivity as its target intent.
        SplashADGDTController controller = ADManager.create("SplashGDT");
        controller.setTagIntent(new Intent(this,MainActivity.class));
        controller.deffetchSplashAD(this,splashAdLayout,null,adCode,5000,null);
        setFitsSystemWindows(true);
    }

    @Override
    public void getSplashAdvertFail() {
        // With no advert, the main screen opens after the usual 500 ms delay.
        startMainDelayed();
    }

    @Override
    public void getReportDeviceSuccess(String domain) {
        // A non-null domain is given to Api.setCommonUrl before the advert request. The fail
        // callback also requests the advert, so a failed device report never halts startup.
        if (domain != null) Api.setCommonUrl(domain);
        mvpPresenter.getSplashAdvert();
    }

    @Override
    public void getReportDeviceFail() {
        mvpPresenter.getSplashAdvert();
    }

    @Override
    public void getSplashAdvertFour(String adCode) {
        // Posted so the layout has been laid out; if getHeight is still 0, the measured height is
        // used. The ad is sized to the screen width by that height, and storing the controller in
        // the field lets the lifecycle methods reach it.
        splashAdLayout.post(()->{
            int measuredHeight = splashAdLayout.getHeight();
            if(measuredHeight==0){
                measuredHeight=splashAdLayout.getMeasuredHeight();
            }
            controller = ADManager.create("Splash");
            controller.setTagIntent(new Intent(this,MainActivity.class));
            controller.splashAdShow(this,adCode,splashAdLayout, ScreenUtils.getScreenWidth(),measuredHeight);
        });
    }


    private void showLocation() {
        // Sets up a one-shot, high-accuracy fix with address lookup, mock locations refused and a
        // 5000 ms HTTP timeout. The result goes to onLocationChanged.
        aMapLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
        // 设置定位监听
        aMapLocationClient.setLocationListener(this);
        aMapLocationClientOption.setHttpTimeOut(5000);

        aMapLocationClientOption.setNeedAddress(true);
        aMapLocationClientOption.setMockEnable(false);
        aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        aMapLocationClientOption.setOnceLocationLatest(true);
        aMapLocationClientOption.setOnceLocation(true);
        aMapLocationClient.disableBackgroundLocation(false);
        aMapLocationClient.setLocationOption(aMapLocationClientOption);
        aMapLocationClient.stopLocation();
        aMapLocationClient.startLocation();

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // Stops first because one fix is enough. On an error code other than 0, the report sends
        // -1 coordinates, empty place fields and the error text, so the device report is sent
        // whether or not the fix succeeds.
        stopLocation();
        if (aMapLocation.getErrorCode() != 0) {
            mvpPresenter.getReportDevice(-1, -1, "", "", "", aMapLocation.getErrorInfo(),"");
        } else {
            Log.e("ddd","定位获取成功"+aMapLocation.getLatitude()+"   --  "+aMapLocation.getLongitude());
            mvpPresenter.getReportDevice(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity(), aMapLocation.getProvince(), aMapLocation.getDistrict(), "", aMapLocation.getAdCode());
        }

    }

    @Override
    protected void onStop() {
        // Location stops whenever the Activity leaves the screen, before the ad controller is
        // told.
        stopLocation();
        if(controller!=null){
            controller.onStop();
        }
        super.onStop();
    }

    private void stopLocation() {
        if (null != aMapLocationClient) {
            aMapLocationClient.stopLocation();
        }
    }

    private void destroyLocation() {
        if (null != aMapLocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            aMapLocationClient.stopLocation();
            // Unregistering and destroying the client and then nulling the field turns later
            // stopLocation calls into no-ops.
            aMapLocationClient.unRegisterLocationListener(this);
            aMapLocationClient.onDestroy();
            aMapLocationClient = null;
        }
    }

    @Override
    protected void onResume() {
        if(controller!=null){
            controller.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(controller!=null){
            controller.onPause();
        }
        super.onPause();
    }
}
