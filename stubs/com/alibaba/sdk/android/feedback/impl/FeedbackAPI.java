// Stand-in for Alibaba's feedback SDK FeedbackAPI (not served here): keeps the settings the app gives and counts the
// times the feedback screen was asked for; it has no screen or service of its own.
package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

public class FeedbackAPI {
    private static String userNick;
    private static String userContactInfo;
    private static int titleBarHeight;
    private static int backIcon;
    private static float historyTextSize;
    private static JSONObject appExtInfo;
    private static int openCount;

    public static void setUserNick(String nick) {
        userNick = nick;
    }

    public static void setDefaultUserContactInfo(String contact) {
        userContactInfo = contact;
    }

    public static void setTitleBarHeight(int height) {
        titleBarHeight = height;
    }

    public static void setBackIcon(int resId) {
        backIcon = resId;
    }

    public static void setHistoryTextSize(float size) {
        historyTextSize = size;
    }

    public static void setAppExtInfo(JSONObject info) {
        appExtInfo = info;
    }

    public static void openFeedbackActivity() {
        openCount++;
    }

    public static String getUserNick() {
        return userNick;
    }

    public static String getDefaultUserContactInfo() {
        return userContactInfo;
    }

    public static JSONObject getAppExtInfo() {
        return appExtInfo;
    }

    /** How many times the feedback screen was asked for. */
    public static int getOpenCount() {
        return openCount;
    }
}
