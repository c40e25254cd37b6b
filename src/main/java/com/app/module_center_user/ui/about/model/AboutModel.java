/*
 * Empty model for the About screen; everything comes from the base model.
 */
package com.app.module_center_user.ui.about.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class AboutModel extends BaseModel {
}
