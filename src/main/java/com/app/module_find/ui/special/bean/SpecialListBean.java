/*
 * Wraps a list of topics, each with an id, name and picture, and all of them are read-only; the
 * list has no default, so it stays null until filled.
 */
package com.app.module_find.ui.special.bean;

import java.util.List;

/**
 * One page of topics from topic_list.
 */
public class SpecialListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int id;
        private String name;
        private String pic;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }
    }
}
