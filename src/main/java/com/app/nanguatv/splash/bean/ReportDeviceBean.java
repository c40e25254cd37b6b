/*
 * Carries one string, read through its getter; it stays null if the answer has no url field.
 */
package com.app.nanguatv.splash.bean;

/**
 * The device report's answer: {"url"} = the domain the app uses from then on.
 */
public class ReportDeviceBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
