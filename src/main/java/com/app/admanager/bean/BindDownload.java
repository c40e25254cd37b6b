/*
 * Implements the Pangle app-download listener by writing each download and install event to the
 * debug log under one tag, with progress given as bytes so far over total bytes; it changes no
 * state and drives nothing else.
 */
package com.app.admanager.bean;

import com.app.admanager.utils.ILog;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Download listener bound to download-type ads; it only logs the progress.
 */
public class BindDownload implements TTAppDownloadListener {
    private static final String TAG = "BindDownload";

    @Override
    public void onIdle() {
        ILog.d(TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Only this callback logs byte counts; for example, an app at 512 of 2048 bytes logs
        // "onDownloadActive App 512/2048".
        ILog.d(TAG, "onDownloadActive " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        ILog.d(TAG, "onDownloadPaused " + appName);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        ILog.d(TAG, "onDownloadFailed " + appName);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        ILog.d(TAG, "onDownloadFinished " + appName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        ILog.d(TAG, "onInstalled " + appName);
    }
}
