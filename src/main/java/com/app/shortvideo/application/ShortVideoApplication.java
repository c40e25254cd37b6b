/*
 * Application for the short video module; onCreate only runs BaseApplication's setup.
 */
package com.app.shortvideo.application;

import com.app.common_sdk.application.BaseApplication;

/**
 * 短视频的application
 */
public class ShortVideoApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();

    }
}
