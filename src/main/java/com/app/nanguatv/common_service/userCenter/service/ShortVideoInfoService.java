/*
 * ARouter provider marker type; it adds no methods to IProvider.
 */
package com.app.nanguatv.common_service.userCenter.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ShortVideoInfoService extends IProvider {
}
