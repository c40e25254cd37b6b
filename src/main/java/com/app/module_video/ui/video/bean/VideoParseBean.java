/*
 * Read-only holder of a parsed play address and its request headers, exposed through getters only.
 */
package com.app.module_video.ui.video.bean;

import java.util.Map;

/**
 * The answer of vod_parse: the address to play (plain http(s), or encrypted for RSAUtil) and the
 * headers to send with it (may be null).
 */
public class VideoParseBean {

    private String url;
    private Map<String, String> header;

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeader() {
        // Returns the stored map as is.
        return header;
    }
}
