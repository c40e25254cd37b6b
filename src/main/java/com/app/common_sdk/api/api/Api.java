/*
 * Chooses the server address for requests. getCommonUrl returns the domain stored through
 * setCommonUrl and falls back to COMMON_URL while none is stored. COMMON_URL_GRAY copies
 * COMMON_URL's value at class load and does not follow later assignments to COMMON_URL.
 */
package com.app.common_sdk.api.api;

import android.text.TextUtils;

/**
 * The common server address. It comes from the system property "api.base.url" (a bare host
 * without a trailing slash, e.g. "http://127.0.0.1:8080"); the domain the server hands out later
 * replaces it through setCommonUrl.
 */
public class Api {
    public static String COMMON_URL = System.getProperty("api.base.url");
    public static String COMMON_URL_GRAY = COMMON_URL;

    private static String commonUrl;

    /**
     * Read on every request, so a domain set later applies to the requests built after it.
     */
    public static String getCommonUrl() {
        return TextUtils.isEmpty(commonUrl) ? COMMON_URL : commonUrl;
    }

    /**
     * A null or empty domain (the server's code 9001) keeps the current address.
     */
    public static void setCommonUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        commonUrl = url;
    }
}
