/*
 * Application subclass that adds nothing to BaseApplication; onCreate only calls through.
 */
package com.app.module_home.application;

import com.app.common_sdk.application.BaseApplication;

public class HomeApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
