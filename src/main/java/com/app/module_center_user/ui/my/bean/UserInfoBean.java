/*
 * Holds the user profile that Gson fills from a response, mapping the JSON keys user_name and
 * user_no onto read-only fields.
 */
package com.app.module_center_user.ui.my.bean;

import com.google.gson.annotations.SerializedName;

public class UserInfoBean {

    @SerializedName("user_name")
    private String userName;
    @SerializedName("user_no")
    private int userNo;

    public String getUserName() {
        return userName;
    }

    public int getUserNo() {
        return userNo;
    }
}
