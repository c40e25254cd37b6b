/*
 * Holds a topic's detail as parsed data with getters only. The topic's own fields use the JSON key
 * names as they are, while its videos use SerializedName to map vod_ keys onto shorter field
 * names.
 */
package com.app.module_find.ui.specialdetail.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A topic from topic_detail: header image, HTML content with the plain blurb as fallback, and its
 * videos.
 */
public class SpecialDetailBean {

    private String pic;
    private String content;
    private String blurb;
    /**
     * This stays null when the key is absent, since nothing here sets a default list.
     */
    @SerializedName("vod_list")
    private List<VodListBean> vodList;

    public String getPic() {
        return pic;
    }

    public String getContent() {
        return content;
    }

    public String getBlurb() {
        return blurb;
    }

    public List<VodListBean> getVodList() {
        return vodList;
    }

    public static class VodListBean {
        @SerializedName("vod_id")
        private int vodId;
        @SerializedName("vod_pic")
        private String vodPic;
        @SerializedName("vod_name")
        private String vodName;
        @SerializedName("vod_class")
        private String vodClass;
        @SerializedName("vod_actor")
        private String vodActor;
        /**
         * The score is kept as text, so it is shown as given and needs parsing before any
         * arithmetic.
         */
        @SerializedName("vod_score")
        private String vodScore;

        public int getVodId() {
            return vodId;
        }

        public String getVodPic() {
            return vodPic;
        }

        public String getVodName() {
            return vodName;
        }

        public String getVodClass() {
            return vodClass;
        }

        public String getVodActor() {
            return vodActor;
        }

        public String getVodScore() {
            return vodScore;
        }
    }
}
