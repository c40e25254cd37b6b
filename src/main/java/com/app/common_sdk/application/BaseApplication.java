/*
 * Performs process start-up. A static block installs the default refresh header and footer before
 * any layout is built. onCreate then sets the shared instance, initializes the utility, routing
 * and download libraries, and registers AppManager for activity tracking. The ad SDKs start only
 * in initImmediatelyApp, which onCreate calls only when the stored flag is set.
 */
package com.app.common_sdk.application;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTAdSdk;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * All start-up work of the app. The module applications only call super.onCreate().
 * The local database (GreenDaoManager) opens on first use through getInstance().
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    private static int mainPosition;

    static {
        // SmartRefreshLayout 2.x has no built-in header and footer (1.x had): give every layout the classic ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance already returns this application to anything the later init
        // calls reach.
        instance = this;
        // Must run before SPUtils.getInstance below, which relies on the application this call
        // stores.
        Utils.init(this);
        // Registered in onCreate, before any activity exists, so AppManager sees every activity
        // from the first one.
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        ARouter.init(this);
        Aria.init(this);
        // "isFirst" is true once the user agreed to the privacy terms; on the first run
        // SplashActivity calls initImmediatelyApp itself after the agreement.
        if (SPUtils.getInstance().getBoolean("isFirst", false)) {
            // A missing key reads as the default false, so on such a run the ad SDKs stay
            // uninitialized until initImmediatelyApp is called from elsewhere.
            initImmediatelyApp(this);
        }
    }

    /**
     * Start-up of the SDKs that may run only after the user agreed to the privacy terms
     * (analytics and share, ads, projection, feedback): each adds its init call here.
     */
    public static void initImmediatelyApp(Application application) {
        GMMediationAdSdk.initialize(application, "YOUR_GROMORE_APP_ID");
        TTAdSdk.init(application, "YOUR_PANGLE_APP_ID");
        GDTAdSdk.init(application, "YOUR_GDT_APP_ID");
    }

    /**
     * The main screen's current tab.
     */
    public static void setMainPosition(int position) {
        // Kept in a static field, so the value lasts only as long as the process.
        mainPosition = position;
    }
}
