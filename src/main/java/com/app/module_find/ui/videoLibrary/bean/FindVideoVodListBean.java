/*
 * Wraps one page of list items, each read-only with an id, image, name, score and msg; nothing
 * here merges one page with another.
 */
package com.app.module_find.ui.videoLibrary.bean;

import java.util.List;

/**
 * One page of the filtered video list from vod_list. Each item's msg is the short tag shown on
 * the card.
 */
public class FindVideoVodListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String img;
        private String name;
        /**
         * The score is text, so no rounding or formatting happens here.
         */
        private String score;
        private String msg;

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getMsg() {
            return msg;
        }
    }
}
