/*
 * Exposes user-center info to other modules under the router's service path. getUserCenterInfo
 * builds a new UserCenterInfo on every call and fills it with fixed nickname, user name and id
 * values. init does nothing with the context it is given.
 */
package com.app.module_center_user.service;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.common_sdk.router.RouterManageCenter;
import android.content.Context;

import com.app.nanguatv.common_service.userCenter.bean.UserCenterInfo;
import com.app.nanguatv.common_service.userCenter.service.UserCenterInfoService;

@Route(path = RouterManageCenter.USER_CENTER_SERVICE)
public class UserCenterServiceImpl implements UserCenterInfoService {


    public UserCenterServiceImpl() {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public UserCenterInfo getUserCenterInfo() {
        // No field or stored state is read, so each caller gets its own object holding the same
        // three values.
        UserCenterInfo userCenterInfo = new UserCenterInfo();
        userCenterInfo.setNickName("abc");
        userCenterInfo.setUserName("110");
        userCenterInfo.setUserId("abcd1234abcd1234");
        return userCenterInfo;
    }
}
