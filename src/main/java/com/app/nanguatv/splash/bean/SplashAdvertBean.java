/*
 * Holds the advert's type, its ad unit code and a nested DataBean with title, image and link, all
 * read through getters. If the data object is missing, getData returns null, so check it before
 * reading title, img or url.
 */
package com.app.nanguatv.splash.bean;

/**
 * The launch advert: {"type", "code" (ad unit id, empty = no ad), "data": {"title", "img", "url"}}.
 */
public class SplashAdvertBean {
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
        private String title;
        private String img;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
