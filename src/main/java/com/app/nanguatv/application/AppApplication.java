package com.app.nanguatv.application;

import com.app.common_sdk.application.BaseApplication;
import com.app.nanguatv.utils.BackAdUtil;

/**
 * Startup work is in BaseApplication; this adds the advertisement page on return to the app.
 */
public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        new BackAdUtil().register(this);
    }
}
