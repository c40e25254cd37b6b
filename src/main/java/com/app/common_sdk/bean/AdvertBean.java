/*
 * Gson model of an advert slot, filled by reflection through the private fields and read only
 * through getters. A missing key leaves type 0 and code or data null.
 */
package com.app.common_sdk.bean;

/**
 * An advert slot: {"type": 1 image / 2 Pangle / 3 GDT / 4 partner / 9001 none, "code": ad unit id,
 * "data": {"img", "url"}}.
 */
public class AdvertBean {
    private int type;
    private String code;
    private DataBean data;

    public int getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
