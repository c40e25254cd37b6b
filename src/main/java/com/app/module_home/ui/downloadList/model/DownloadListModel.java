/*
 * Wraps the local download store and the download manager for the download list screen.
 */
package com.app.module_home.ui.downloadList.model;

import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.mvp.model.BaseModel;
import com.app.common_sdk.utils.down.DownLoadVideoManager;

import java.util.List;

public class DownloadListModel extends BaseModel {
    public List<DownloadDbBean> getDownloadData() {
        return DbUtil.getDownloadData();
    }

    /**
     * Stops the transfer before removing it from the manager, then drops its database row, so the
     * id is cleared from both places.
     */
    public void deleteDownloadTask(long downloadId) {
        DownLoadVideoManager.getInstance().stop(downloadId);
        DownLoadVideoManager.getInstance().remove(downloadId);
        DbUtil.removeDownloadData(downloadId);
    }
}
