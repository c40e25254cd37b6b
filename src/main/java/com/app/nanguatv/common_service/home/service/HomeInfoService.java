/*
 * ARouter provider contract that builds a HomeInfo from a given Context.
 */
package com.app.nanguatv.common_service.home.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.app.nanguatv.common_service.home.bean.HomeInfo;

public interface HomeInfoService extends IProvider {

    HomeInfo getHomeInfo(Context context);
}
