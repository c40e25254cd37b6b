/*
 * Relays Aria's download events for a DownLoadVideoManager to its matching handlers: stop, fail,
 * wait, complete and running. setListener must be called first, with that manager, because each
 * handler calls methods on the stored object.
 */
package com.app.common_sdk.utils.down;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class DownLoadVideoManager$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask>{
  private DownLoadVideoManager obj;

  @Override public void onTaskStop(DownloadTask task) {
    obj.taskStop(task);
  }

  @Override public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task, e);
  }

  @Override public void onWait(DownloadTask task) {
    obj.taskWait(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override public void setListener(Object obj) {
    this.obj=(DownLoadVideoManager)obj;
  }
}
