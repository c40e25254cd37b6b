/*
 * Both fields can only be read; header is null if the answer sends no headers, so check it before
 * adding them to a request.
 */
package com.app.shortvideo.ui.videoRecommend.bean;

import java.util.Map;

/**
 * A parse answer: the play address and the headers to send with it.
 */
public class VideoParseBean {

    private String url;
    private Map<String, String> header;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        return header;
    }
}
