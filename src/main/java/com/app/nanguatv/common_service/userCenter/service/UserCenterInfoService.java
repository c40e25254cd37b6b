/*
 * ARouter provider contract that supplies a UserCenterInfo; unlike HomeInfoService, it takes no
 * Context.
 */
package com.app.nanguatv.common_service.userCenter.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.app.nanguatv.common_service.userCenter.bean.UserCenterInfo;

public interface UserCenterInfoService extends IProvider {

    UserCenterInfo getUserCenterInfo();
}
