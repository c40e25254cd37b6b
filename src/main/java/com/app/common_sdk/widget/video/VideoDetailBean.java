/*
 * Holds a video's parsed detail as a tree: the video holds play sources, each source holds its
 * episodes, and two lists of related videos sit alongside. After parsing, only the select flags
 * and the episode fields can change, so screens mark the current source and episode in place.
 * Every nested type is Serializable too, because serializing the top object writes out the whole
 * tree.
 */
package com.app.common_sdk.widget.video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A video's detail (vod_detail): its play sources, each with its episodes, and related videos.
 * Serializable, as the detail screen hands it to the projection screen.
 */
public class VideoDetailBean implements Serializable {
    private String name;
    private String img;
    private String info;
    private int displayStyle;
    private int totalCount;
    /**
     * No list here gets a default value, so each stays null unless it is set from the data, and
     * callers need a null check.
     */
    private ArrayList<PlayerInfoBean> playerInfo;
    /**
     * likes and sameActor share LikesBean, so both lists carry the same card fields.
     */
    private List<LikesBean> likes;
    private List<LikesBean> sameActor;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<PlayerInfoBean> getPlayerInfo() {
        return playerInfo;
    }

    public List<LikesBean> getLikes() {
        return likes;
    }

    public List<LikesBean> getSameActor() {
        return sameActor;
    }

    /**
     * A play source: type 1 gives media URLs, type 2 URLs to parse first.
     */
    public static class PlayerInfoBean implements Serializable {
        private int id;
        private String from;
        private String show;
        private int type;
        private int playKernel;
        private int urlCount;
        private ArrayList<VideoInfoBean> videoInfo;
        /**
         * Marks the chosen source; within this class only setSelect changes it, and setting one
         * source does not clear the others.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public String getFrom() {
            return from;
        }

        public String getShow() {
            return show;
        }

        public int getType() {
            return type;
        }

        public int getPlayKernel() {
            return playKernel;
        }

        public int getUrlCount() {
            return urlCount;
        }

        public ArrayList<VideoInfoBean> getVideoInfo() {
            return videoInfo;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        /**
         * An episode.
         */
        public static class VideoInfoBean implements Serializable {
            /**
             * Unlike the other fields in this tree, every episode field has a setter, so an
             * episode can be built or changed in code as well as parsed.
             */
            private int id;
            private String name;
            private String pic;
            /**
             * An episode may carry several URLs; nothing here guarantees the list is non-null or
             * non-empty.
             */
            private List<String> url;
            /**
             * This flag is separate from the source's flag, so a screen can mark one source and
             * one episode at the same time.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public List<String> getUrl() {
                return url;
            }

            public void setUrl(List<String> url) {
                this.url = url;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }

    /**
     * A related video.
     */
    public static class LikesBean implements Serializable {
        /**
         * Related videos have getters only, so they are shown as given and never changed here.
         */
        private int id;
        private String name;
        private String img;
        private String year;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getYear() {
            return year;
        }
    }
}
