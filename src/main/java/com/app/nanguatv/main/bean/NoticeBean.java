/*
 * The notice fields can only be read, through getters; a field missing from the parsed data keeps
 * its default, so isForce reads 0 and version and content read null.
 */
package com.app.nanguatv.main.bean;

/**
 * The server notice: {"version", "isForce" (0 = not forced), "content" (HTML)}.
 */
public class NoticeBean {
    private String version;
    private int isForce;
    private String content;

    public String getVersion() {
        return version;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getContent() {
        return content;
    }
}
