/*
 * Registers a find-info service under a router path so other modules can look it up by route. Its
 * init does nothing.
 */
package com.app.module_find.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import com.app.nanguatv.common_service.userCenter.service.FindInfoService;

@Route(path = RouterManageCenter.FIND_SERVICE)
public class FindServiceImpl implements FindInfoService {
    @Override
    public void init(Context context) {

    }
}
