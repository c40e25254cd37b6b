package com.app.nanguatv.application;

import com.app.common_sdk.application.BaseApplication;

/**
 * Adds nothing of its own. All startup work is in BaseApplication.
 */
public class AppApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
