/*
 * HomeInfoService implementation registered with ARouter under the HOME_SERVICE path, so other
 * modules can look it up without a compile-time dependency. getHomeInfo returns a newly
 * constructed HomeInfo on each call, and init does nothing.
 */
package com.app.module_home.component.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import com.app.nanguatv.common_service.home.bean.HomeInfo;
import com.app.nanguatv.common_service.home.service.HomeInfoService;

@Route(path = RouterManageCenter.HOME_SERVICE)
public class HomeServiceImpl implements HomeInfoService {
    @Override
    public HomeInfo getHomeInfo(Context context) {
        return new HomeInfo();
    }

    @Override
    public void init(Context context) {

    }
}
