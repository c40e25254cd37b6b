/*
 * Empty model that fills the presenter's model type and adds nothing to BaseModel.
 */
package com.app.module_home.ui.searchTab.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class SearchTabModel extends BaseModel {


}
