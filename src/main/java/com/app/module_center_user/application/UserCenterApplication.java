/*
 * Application class for this module that adds nothing to the base application's startup.
 */
package com.app.module_center_user.application;

import com.app.common_sdk.application.BaseApplication;

public class UserCenterApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
