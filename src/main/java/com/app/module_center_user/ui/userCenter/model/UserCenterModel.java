/*
 * Empty model for the user center, adding nothing to its base.
 */
package com.app.module_center_user.ui.userCenter.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class UserCenterModel extends BaseModel {

}
