/*
 * Holds a parsed category whose msg list describes filter rows. Each MsgBean keeps the raw title
 * strings in data. Once a caller builds them, it also keeps matching VideoLibraryHeadDetailBean
 * objects in details, which can carry a picked flag.
 */
package com.app.module_find.ui.videoTop.bean;

import com.app.module_find.ui.videoLibrary.bean.VideoLibraryHeadDetailBean;

import java.util.List;

/**
 * A category from home_nav with its filter rows. Each row's name is the query key of vod_list
 * and its data the titles to pick from. select and details are client state, not from the server.
 */
public class FindVideoTopClassificationBean {

    private int id;
    private String name;
    private List<MsgBean> msg;
    /**
     * transient keeps this field out of Java serialization, and Gson skips transient fields by
     * default.
     */
    private transient boolean select;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MsgBean> getMsg() {
        return msg;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public static class MsgBean {
        private String name;
        private List<String> data;
        /**
         * This stays null until setDetails is called; nothing here builds it from data.
         */
        private transient List<VideoLibraryHeadDetailBean> details;

        public String getName() {
            return name;
        }

        public List<String> getData() {
            return data;
        }

        public List<VideoLibraryHeadDetailBean> getDetails() {
            return details;
        }

        public void setDetails(List<VideoLibraryHeadDetailBean> details) {
            this.details = details;
        }
    }
}
