/*
 * Holds one tab of hot searches as parsed from the server: its title and its entries, each an id
 * and a name that can be sent through a Parcel to another screen.
 */
package com.app.module_home.ui.search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One hot-search tab from hot_search: its title and its ranked entries.
 */
public class SearchHotBean {
    private String name;
    private ArrayList<DataBean> data;

    public String getName() {
        return name;
    }

    /**
     * Hands out the list itself, not a copy.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One hot-search entry. Parcelable because it travels to SearchTabFragment in its arguments.
     */
    public static class DataBean implements Parcelable {
        private int id;
        private String name;

        /**
         * Reads id then name, the same order writeToParcel uses; the two methods must change
         * together.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
        }

        /**
         * Rebuilds entries on the receiving side; the field must stay public, static and named
         * CREATOR for Android to find it.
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
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
