/*
 * Empty model for the settings screen, adding nothing to BaseModel.
 */
package com.app.module_center_user.ui.setting.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class SettingModel extends BaseModel {
}
