/*
 * RxBus event with public mutable fields, sent to switch a page by number.
 */
package com.app.common_sdk.bean.rxbus;

/**
 * Asks the main screen (type 0) or the find page (type 1, 9) to switch to page num.
 */
public class MainPageChangeBean {
    public int num;
    public int type;

    public MainPageChangeBean(int num, int type) {
        this.num = num;
        this.type = type;
    }
}
