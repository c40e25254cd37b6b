/*
 * Registers the video info service with ARouter under the shared router path. Its init method does
 * nothing.
 */
package com.app.module_video.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import com.app.nanguatv.common_service.userCenter.service.VideoInfoService;

@Route(path = RouterManageCenter.VIDEO_SERVICE)
public class VideoServiceImpl implements VideoInfoService {

    @Override
    public void init(Context context) {

    }
}
