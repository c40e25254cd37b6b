/*
 * Holds the system configuration response as nested plain objects with private fields and getters
 * only, so they are filled by whatever parses the JSON. The update info sits at data.android.
 */
package com.app.common_sdk.utils.updata;

/**
 * System configuration: {"code": "1", "data": {"android": {"version", "downUrl", "content", "isForce"}}}.
 */
public class SysConfigModel {
    private String code;
    /**
     * data or android can be null when the response lacks them, so check both before calling
     * getAndroid or reading its fields.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AndroidBean android;

        public AndroidBean getAndroid() {
            return android;
        }
    }

    public static class AndroidBean {
        private String version;
        private String downUrl;
        private String content;
        /**
         * isForce is an int flag, unlike the other fields, which are strings, and it defaults to 0
         * when absent.
         */
        private int isForce;

        public String getVersion() {
            return version;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getContent() {
            return content;
        }

        public int getIsForce() {
            return isForce;
        }
    }
}
