/*
 * Holds three strings about the user, each filled in through its own setter; a field that is never
 * set stays null.
 */
package com.app.nanguatv.common_service.userCenter.bean;

/**
 * What the user-center provider hands out about the user.
 */
public class UserCenterInfo {

    private String nickName;
    private String userName;
    private String userId;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
