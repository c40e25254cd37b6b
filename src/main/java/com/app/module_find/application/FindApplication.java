/*
 * Module application class that only defers to the base application's startup.
 */
package com.app.module_find.application;

import com.app.common_sdk.application.BaseApplication;

public class FindApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
