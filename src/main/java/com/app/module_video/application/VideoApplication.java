/*
 * Application subclass for the video module; it only runs the base application's start-up.
 */
package com.app.module_video.application;

import com.app.common_sdk.application.BaseApplication;

public class VideoApplication extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
    }

}
