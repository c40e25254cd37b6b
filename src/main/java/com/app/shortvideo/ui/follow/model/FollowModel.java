/*
 * Model for the follow tab, adding nothing to BaseModel.
 */
package com.app.shortvideo.ui.follow.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class FollowModel extends BaseModel {
}
