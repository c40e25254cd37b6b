/*
 * ShortVideoInfoService registered with ARouter under RouterManageCenter.SHORT_VIDEO_SERVICE; its
 * init does nothing.
 */
package com.app.shortvideo.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import com.app.nanguatv.common_service.userCenter.service.ShortVideoInfoService;

@Route(path = RouterManageCenter.SHORT_VIDEO_SERVICE)
public class ShortVideoServiceImpl implements ShortVideoInfoService {
    @Override
    public void init(Context context) {

    }
}
