/*
 * Adds two view flags to the inherited stored task. Both start false, and they exist only on this
 * subclass, not on DownloadDbBean.
 */
package com.app.module_home.ui.download.bean;

import com.app.common_sdk.db.bean.DownloadDbBean;

/**
 * A download task row as the download screen shows it: the stored task plus the row's edit and
 * selection flags.
 */
public class DownloadBean extends DownloadDbBean {
    private boolean select;
    private boolean edit;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
