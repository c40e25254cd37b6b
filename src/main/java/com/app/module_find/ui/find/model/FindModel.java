/*
 * Empty model for the find screen, adding nothing to its base.
 */
package com.app.module_find.ui.find.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class FindModel extends BaseModel {

}
