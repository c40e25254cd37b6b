/*
 * Empty model for the contact screen; adds no members to BaseModel.
 */
package com.app.module_center_user.ui.contact.model;

import com.app.common_sdk.mvp.model.BaseModel;

public class ContactModel extends BaseModel {
}
