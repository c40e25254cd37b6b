/*
 * Relays Aria download-task events to an AppUpDataUtils. setListener stores the target. Complete
 * and running events call taskComplete and running, and both fail and cancel events call taskFail.
 * setListener has to run before any event arrives, because each relay uses the stored target.
 */
package com.app.common_sdk.utils.updata;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class AppUpDataUtils$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {

    private AppUpDataUtils obj;

    @Override public void setListener(Object target) {
        obj = (AppUpDataUtils) target;
    }

    @Override public void onTaskComplete(DownloadTask task) {
        obj.taskComplete(task);
    }

    @Override public void onTaskRunning(DownloadTask task) {
        obj.running(task);
    }

    @Override public void onTaskFail(DownloadTask task, Exception e) {
        obj.taskFail(task);
    }

    @Override public void onTaskCancel(DownloadTask task) {
        obj.taskFail(task);
    }
}
