/*
 * Gson's SerializedName annotations map the snake_case keys page_count and player_info onto
 * camel-case fields; the other fields match their keys by name. A page carries a status code, a
 * message, the total page count and the list of entries, each read through a getter. Only hits has
 * a setter, so it is the one field callers can change after parsing.
 */
package com.app.shortvideo.ui.recommend.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of short videos from svod_list.
 */
public class ShortVideoListBean {

    private int code;
    private String msg;
    @SerializedName("page_count")
    private int pageCount;
    /**
     * Null if the answer has no list key, so don't assume an empty list.
     */
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getPageCount() {
        return pageCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String blurb;
        private int hits;
        /** The id of the full video, digits only, or empty. */
        private String rel;
        private String img;
        /** 2: playerInfo holds parse addresses; other types hold media addresses. */
        private int type;
        @SerializedName("player_info")
        private List<String> playerInfo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBlurb() {
            return blurb;
        }

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public String getRel() {
            return rel;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public List<String> getPlayerInfo() {
            return playerInfo;
        }
    }
}
