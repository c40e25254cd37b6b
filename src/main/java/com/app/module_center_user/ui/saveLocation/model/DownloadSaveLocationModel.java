/*
 * Empty model for the save-location screen, adding nothing to BaseModel.
 */
package com.app.module_center_user.ui.saveLocation.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class DownloadSaveLocationModel extends BaseModel {
}
