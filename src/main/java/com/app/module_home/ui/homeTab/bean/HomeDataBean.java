/*
 * Models one home tab's content as parsed data: a banner block of slides with an optional advert,
 * and a list of sections, each with its more link, its cards and an optional advert. Everything is
 * read-only except SlideDataBean.advertBean, the only field with a setter, so an advert can be
 * wrapped as a slide and shown in the same banner list. Lists and nested objects are null when not
 * set.
 */
package com.app.module_home.ui.homeTab.bean;

import com.app.common_sdk.bean.AdvertBean;

import java.util.List;

/**
 * One home tab's content from home_data: the banner block and the video sections.
 */
public class HomeDataBean {
    private SlideBean slide;
    private List<VideoBean> video;

    public SlideBean getSlide() {
        return slide;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    /**
     * Banner block: the slides and an optional advert placed among them.
     */
    public static class SlideBean {
        private List<SlideDataBean> data;
        /**
         * The advert is kept apart from data; nothing in this class inserts it among the slides.
         */
        private AdvertBean ads;

        public List<SlideDataBean> getData() {
            return data;
        }

        public AdvertBean getAds() {
            return ads;
        }
    }

    /**
     * One banner slide. Type 1 opens the video by id, any other type opens jumpUrl. advertBean is
     * set only on the advert slide the presenter adds.
     */
    public static class SlideDataBean {
        private int id;
        private String name;
        private String img;
        private int type;
        private String jumpUrl;
        /**
         * For slides parsed from the data this stays null, so a null check tells a parsed slide
         * from an inserted advert slide.
         */
        private AdvertBean advertBean;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public int getType() {
            return type;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public AdvertBean getAdvertBean() {
            return advertBean;
        }

        public void setAdvertBean(AdvertBean advertBean) {
            this.advertBean = advertBean;
        }
    }

    /**
     * One section: title, layout style, how many cards it shows, the "more" link, its cards and an
     * optional feed advert. vod_more_list answers with one of these per page.
     */
    public static class VideoBean {
        private int id;
        private String name;
        /**
         * styleType picks the layout and styleNum is how many cards show; nothing here trims data
         * to styleNum.
         */
        private int styleType;
        private int styleNum;
        private VodMoreBean vodMoreBean;
        /**
         * This is null when absent; nothing here defaults it to an empty list.
         */
        private List<VideoDataBean> data;
        private AdvertBean ads;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStyleType() {
            return styleType;
        }

        public int getStyleNum() {
            return styleNum;
        }

        public VodMoreBean getVodMoreBean() {
            return vodMoreBean;
        }

        public List<VideoDataBean> getData() {
            return data;
        }

        public AdvertBean getAds() {
            return ads;
        }
    }

    /**
     * The section's "more" link: type 0 none, otherwise the page MainActivity opens, with url as
     * its id.
     */
    public static class VodMoreBean {
        private int type;
        private String name;
        /**
         * It is declared int, so it holds a numeric id rather than an address.
         */
        private int url;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public int getUrl() {
            return url;
        }
    }

    /**
     * One card: a video, or a topic when type is 2.
     */
    public static class VideoDataBean {
        private int id;
        private String name;
        private String img;
        private String msg;
        private String qingxidu;
        private int type;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getMsg() {
            return msg;
        }

        public String getQingxidu() {
            return qingxidu;
        }

        public int getType() {
            return type;
        }
    }
}
