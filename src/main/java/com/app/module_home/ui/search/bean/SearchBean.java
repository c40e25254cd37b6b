/*
 * Holds one tab of search results as parsed from the server: the tab's id, title and its list of
 * DataBean entries. SearchBean has no setters or constructor and is only read through its getters.
 * DataBean can be written to a Parcel and read back, so a single result can be handed between
 * screens.
 */
package com.app.module_home.ui.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One result tab from search_result: the category id (0 = the tab that carries its own results),
 * its title and its results.
 */
public class SearchBean {
    private int id;
    private String name;
    private ArrayList<DataBean> data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Hands out the stored list itself, not a copy, so a caller that changes it changes this bean.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One search result. Parcelable because it travels to SearchDetailFragment in its arguments.
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String img;
        private String video_name;
        private String category;
        private String main_actor;
        private String blurb;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: an int, then five
         * strings. Adding or moving a field means changing both methods together, or every value
         * after it is read into the wrong field.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            img = in.readString();
            video_name = in.readString();
            category = in.readString();
            main_actor = in.readString();
            blurb = in.readString();
        }

        /**
         * Android looks up this field by name to rebuild DataBean objects from a Parcel, so it
         * must stay public, static and named CREATOR; newArray only sizes the array.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(img);
            dest.writeString(video_name);
            dest.writeString(category);
            dest.writeString(main_actor);
            dest.writeString(blurb);
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getVideo_name() {
            return video_name;
        }

        public String getCategory() {
            return category;
        }

        public String getMain_actor() {
            return main_actor;
        }

        public String getBlurb() {
            return blurb;
        }
    }
}
