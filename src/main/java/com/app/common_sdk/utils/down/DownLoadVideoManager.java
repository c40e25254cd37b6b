/*
 * Keeps Aria video download tasks in step with a database table of their details. One shared
 * instance registers with Aria and starts, stops, resumes and removes tasks by id. Aria's task
 * events come back through the listener proxy into the package-private callbacks, which copy
 * progress, sizes and state into the row keyed by the video URL. Headers stored when a task is
 * created are read back on resume. m3u8 tasks get a fresh option set with this package's URL
 * converters each time they are created or resumed.
 */
package com.app.common_sdk.utils.down;

import android.os.Environment;
import android.text.TextUtils;

import com.app.common_sdk.application.BaseApplication;
import com.app.common_sdk.db.DbUtil;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.HttpOption;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.download.m3u8.M3U8VodOption;
import com.arialyy.aria.core.download.target.HttpBuilderTarget;
import com.arialyy.aria.core.download.target.HttpNormalTarget;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownLoadVideoManager {

    /**
     * Built when the class is initialized, so each process has one instance and registers with
     * Aria once.
     */
    private static final DownLoadVideoManager OUR_INSTANCE = new DownLoadVideoManager();

    public static DownLoadVideoManager getInstance() {
        return OUR_INSTANCE;
    }

    private DownLoadVideoManager() {
        // Registering this object routes Aria's task events through the listener proxy into
        // taskStop, taskFail, taskWait, taskComplete and running.
        Aria.download(this).register();
        List<DownloadDbBean> downloadListAll = getAllDownloadList();
        for (DownloadDbBean datum : downloadListAll) {
            // Runs once, on first getInstance(). Nothing runs after a restart, so a row left
            // running (4, 5 or 6) is stored as stopped: 2 is Aria's stopped state, the same
            // numbering setAllTaskStop writes to the database, and Aria stops its own tasks so.
            if (datum.getDownloadStatus() < IEntity.STATE_RUNNING || datum.getDownloadStatus() > IEntity.STATE_POST_PRE) continue;
            datum.setDownloadStatus(IEntity.STATE_STOP);
            DbUtil.updateDownloadStatus(datum.getVideoUrl(), IEntity.STATE_STOP);
        }
    }

    public boolean isDownload(String videoUrl) {
        return Aria.download(this).taskExists(videoUrl);
    }

    /**
     * @param videoEpisode 集数
     */
    public boolean download(int mediaType, String videoUrl, Map<String, String> header, String videoName, String videoCover, String videoSummary, int videoEpisode, int videoType) {
        // The target is a builder: options are added step by step, and nothing is queued until
        // create() below.
        HttpBuilderTarget target = Aria.download(this)
                .load(videoUrl)     //读取下载地址
                .ignoreFilePathOccupy();
        // Any URL containing ".m3u8", even inside a query, is treated as a playlist and merged
        // into one file by the m3u8 option.
        if (videoUrl.contains(".m3u8")) {
            target = target.m3u8VodOption((getM3U8VodOption()));
        }
        String videoPath = getVideoPath(videoName, videoType, videoEpisode);
        // The file and its parent folders are created before Aria receives the path.
        FileUtils.createOrExistsFile(videoPath);
        long downloadId = target.setFilePath(videoPath)   //设置文件保存的完整路径
                .option(getHttpOption(header))
                .create();
        // create() returns -1 when Aria does not accept the task. No database row is written then,
        // so the table holds only tasks Aria knows.
        if (downloadId == -1) {
            return false;
        }
        // The header map is saved with the row so that resume() can send the same request headers
        // again.
        DbUtil.saveDownloadData(mediaType, videoUrl, videoName, videoCover, videoSummary, videoEpisode, videoType, downloadId, header);
        return true;
    }

    /**
     * 获取m3u8文件的真实大小
     */
    public static long getM3U8FileSize(String filePath) {
        // Returns 0 for a missing file or when reading throws before any segment is counted.
        long fileSize = 0;

        InputStream fis = null;
        InputStreamReader fisr = null;
        BufferedReader bis = null;

        try {
            File file = new File(filePath);
            if (!file.exists()) {
                return 0;
            }

            long length = FileUtils.getLength(file);
            // 2097152 × 2.5 = 5,242,880 bytes. A larger file is taken to be the merged video
            // itself, and its length is returned as is.
            if (length > 2097152 * 2.5) {
                //文件大于5M
                return length;
            }

            // A smaller file is read as a playlist. For each #EXTINF line, the next line is taken
            // as a file path, and the length FileUtils reports for it is added to the total.
            fis = new FileInputStream(file);
            fisr = new InputStreamReader(fis);
            bis = new BufferedReader(fisr);
            String line;
            while ((line = bis.readLine()) != null) {
                if (line.contains("#EXTINF:")) {
                    String readLine = bis.readLine();
                    fileSize += FileUtils.getLength(readLine);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fisr != null) {
                    fisr.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fileSize;
    }

    /**
     * Only types 1 and 3 get a suffix. For example, "Name", type 1, episode 5 gives "Name第5集", and
     * type 3 gives "Name第5期". Any other type keeps the name unchanged.
     */
    private String getVideoName(String videoName, int videoType, int videoEpisode) {
        if (videoType == 1) {
            videoName += "第" + videoEpisode + "集";
        } else if (videoType == 3) {
            videoName += "第" + videoEpisode + "期";
        }
        return videoName;
    }

    /**
     * 外部存储区
     */
    public String getVideoSavePath(String videoName, int videoType, int videoEpisode) {
        videoName = getVideoName(videoName, videoType, videoEpisode);
        // Places the file in the public Download folder and always adds ".mp4".
        return Environment.getExternalStorageDirectory().getPath() + "/Download/" + videoName + ".mp4";
    }

    /**
     * 判断存储路径
     * 内部存储区/外部存储区
     */
    private String getVideoPath(String videoName, int videoType, int videoEpisode) {
        // A stored 0 selects public storage. Any other value, including the default 1 when the key
        // is unset, selects the app's private folder.
        int defAppSave = SPUtils.getInstance().getInt("download_save_type", 1);
        String path = "";
        if (defAppSave == 0) {
            //外部存储区
            path = getVideoSavePath(videoName, videoType, videoEpisode);
        } else {
            //内部存储区
            path = getAppVideoPath(videoName, videoType, videoEpisode);
        }
        return path;
    }

    /**
     * APP内部存储区
     */
    public String getAppVideoPath(String videoName, int videoType, int videoEpisode) {
        videoName = getVideoName(videoName, videoType, videoEpisode);
        // Unlike the public path, this one gets no file extension.
        return BaseApplication.getInstance().getFilesDir() + "/video/" + videoName;
    }

    private HttpOption getHttpOption(Map<String, String> headers) {
        // A null map becomes an empty one, so addHeaders always receives a map.
        if (headers == null) {
            headers = new HashMap<>(0);
        }
        HttpOption option = new HttpOption();
        option.addHeaders(headers);
        return option;
    }

    /**
     * A new option object is built on every call. merge(true) joins the segments into one file.
     * The two converters resolve relative variant and segment paths, and setUseDefConvert(false)
     * makes Aria use them in place of its own.
     */
    private M3U8VodOption getM3U8VodOption() {
        M3U8VodOption m3U8VodOption = new M3U8VodOption();
        m3U8VodOption.merge(true);
        m3U8VodOption.setBandWidthUrlConverter(new BandWidthUrlConverter());
        m3U8VodOption.setVodTsUrlConvert(new VodTsUrlConverter());
        m3U8VodOption.generateIndexFile();
        m3U8VodOption.setUseDefConvert(false);
        return m3U8VodOption;
    }

    /**
     * 取出所有下载任务
     */
    private List<DownloadDbBean> getAllDownloadList() {
        return DbUtil.getDownloadData();
    }

    /**
     * 停止
     */
    public void stop(long downloadId) {
        Aria.download(this)
                .load(downloadId)
                .stop();
    }

    /**
     * 恢复下载
     */
    public void resume(long downloadId) {
        // Stays empty when Aria has no task with this id. The download is then resumed as a plain
        // file.
        String downloadUrl = "";
        List<DownloadEntity> allTask = Aria.download(this).getTaskList();
        if (allTask != null) {
            for (DownloadEntity entity : allTask) {
                if (entity.getId() == downloadId) {
                    downloadUrl = entity.getKey();
                    break;
                }
            }
        }
        List<DownloadDbBean> downloadData = DbUtil.getDownloadDataByDownloadId(downloadId);
        Map<String, String> headers = new HashMap<>(0);
        try {
            // Uses the first row stored for the id. Bad JSON is printed and skipped, and the task
            // then resumes with no headers.
            if (downloadData != null && downloadData.size() > 0) {
                DownloadDbBean downloadDbBean = downloadData.get(0);
                if (!TextUtils.isEmpty(downloadDbBean.getHeader())) {
                    headers.putAll((Map<? extends String, ? extends String>) new Gson().fromJson(downloadDbBean.getHeader(), Map.class));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpNormalTarget target = Aria.download(this)
                .load(downloadId)
                .option(getHttpOption(headers));
        if (target == null) {
            return;
        }
        // The check here is for "m3u8" without the dot, unlike download().
        if (downloadUrl.contains("m3u8")) {
            target.m3u8VodOption(getM3U8VodOption())
                    .resume();
        } else {
            target.resume();
        }
    }

    public String getDownloadPath(long downloadId) {
        DownloadEntity downloadEntity = Aria.download(this).getDownloadEntity(downloadId);
        // Returns "" when Aria has no task for the id.
        if (downloadEntity == null) {
            return "";
        }
        return downloadEntity.getFilePath();
    }

    /**
     * 删除下载任务
     */
    public void remove(long downloadId) {
        // The true flag tells Aria to delete the downloaded file along with the task.
        Aria.download(this)
                .load(downloadId)
                .cancel(true);
    }

    /**
     * 判断是否下载完成
     */
    public boolean isDownloadSuccess(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        if (!FileUtils.isFileExists(localPath)) {
            return false;
        }
        List<DownloadEntity> data = Aria.download(this).getTaskList();
        if (data == null || data.size() == 0) {
            return false;
        }
        // -1 marks "no task with this path", which gives false.
        int state = -1;
        for (DownloadEntity datum : data) {
            if (localPath.equals(datum.getFilePath())) {
                state = datum.getState();
                break;
            }
        }
        // 1 is Aria's completed state, IEntity.STATE_COMPLETE.
        return state == 1;
    }

    protected void running(DownloadTask task) {
        if (task == null) {
            return;
        }
        // Passes 0 where the other callbacks pass the current time, because the task has not
        // ended.
        DbUtil.updateDownloadProgress(task.getKey(), task.getConvertFileSize(), task.getFileSize(),
                task.getConvertSpeed(), task.getSpeed(), task.getCurrentProgress(), 0,
                task.getState()
        );
    }

    void taskComplete(DownloadTask task) {
        if (task == null) {
            return;
        }
        // The displayed size is measured from the file on disk, not taken from Aria's count. See
        // getM3U8FileSize for how a playlist is measured.
        long m3U8FileSize = getM3U8FileSize(task.getFilePath());
        String videoSize = "";
        try {
            videoSize = ConvertUtils.byte2FitMemorySize(m3U8FileSize, 2);
        } catch (Exception e) {
            e.printStackTrace();
            // A size that cannot be formatted is stored as "0KB", so the row still gets its final
            // state and time.
            videoSize = "0KB";
        }
        DbUtil.updateDownloadProgress(task.getKey(), videoSize, task.getFileSize(),
                task.getConvertSpeed(), task.getSpeed(), task.getCurrentProgress(), System.currentTimeMillis(),
                task.getState()
        );
    }

    void taskStop(DownloadTask task) {
        if (task == null) {
            return;
        }
        DbUtil.updateDownloadProgress(task.getKey(), task.getConvertFileSize(), task.getFileSize(),
                task.getConvertSpeed(), task.getSpeed(), task.getCurrentProgress(), System.currentTimeMillis(),
                task.getState()
        );
    }

    void taskWait(DownloadTask task) {
        if (task == null) {
            return;
        }
        DbUtil.updateDownloadProgress(task.getKey(), task.getConvertFileSize(), task.getFileSize(),
                task.getConvertSpeed(), task.getSpeed(), task.getCurrentProgress(), System.currentTimeMillis(),
                task.getState()
        );
    }

    void taskFail(DownloadTask task, Exception e) {
        if (task == null) {
            return;
        }
        if (e != null) {
            e.printStackTrace();
        }
        DbUtil.updateDownloadProgress(task.getKey(), task.getConvertFileSize(), task.getFileSize(),
                task.getConvertSpeed(), task.getSpeed(), task.getCurrentProgress(), System.currentTimeMillis(),
                task.getState()
        );
        // Rows are matched by URL, and the first match names the video in the toast.
        List<DownloadDbBean> downloadData = DbUtil.getDownloadData();
        for (DownloadDbBean record : downloadData) {
            if (task.getKey().equals(record.getVideoUrl())) {
                ToastUtils.showShort(record.getVideoName() + "下载失败");
                break;
            }
        }
    }

    public void startAllTask() {

        List<DownloadEntity> allTask = Aria.download(this).getTaskList();

        if (allTask == null || allTask.size() == 0) {
            return;
        }

        for (DownloadEntity entity : allTask) {
            // Finished tasks are skipped, so every other state is resumed, including failed and
            // stopped tasks.
            if (IEntity.STATE_COMPLETE == entity.getState()) {
                continue;
            }

            HttpNormalTarget target = Aria.download(this)
                    .load(entity.getId());

            if (target == null)
                return;

            // Each task gets its m3u8 options again, because resuming an m3u8 task by id alone
            // carries none.
            if (entity.getKey().contains("m3u8")) {
                target.m3u8VodOption(getM3U8VodOption())
                        .resume();
            } else {
                target.resume();
            }
        }
    }

    public void stopAllTask() {
        Aria.download(this).stopAllTask();
    }

    /**
     * 将所有下载任务的状态同步到数据库
     */
    public void setAllTaskStop() {
        // Writes each task's current Aria state into its row. It does not stop any task itself.
        List<DownloadEntity> allTask = Aria.download(this).getTaskList();
        if (allTask == null || allTask.size() == 0) {
            return;
        }
        for (DownloadEntity entity : allTask) {
            DbUtil.updateDownloadStatus(entity.getKey(), entity.getState());
        }
    }

    public void removeOldVersionData() {
        int appVersionCode = AppUtils.getAppVersionCode();
        // Runs only on version codes up to 7. The stored flag limits it to once per install.
        if (appVersionCode <= 7) {
            boolean removeDownloadData = SPUtils.getInstance().getBoolean("removeDownloadData", false);
            if (removeDownloadData) {
                return;
            }
            // The flag is set before the deletions start, so an interrupted run is not repeated.
            SPUtils.getInstance().put("removeDownloadData", true);
            List<DownloadDbBean> downloadList = getAllDownloadList();
            for (DownloadDbBean downloadDbBean : downloadList) {
                // Completed downloads and their rows are kept. Every other task is cancelled with
                // its file and its row is deleted.
                if (downloadDbBean.getDownloadStatus() == IEntity.STATE_COMPLETE) {
                    continue;
                }
                long downId = downloadDbBean.getDownloadId();
                remove(downId);
                DbUtil.removeDownloadData(downId);
            }
        }
    }

    /**
     * 停止任务并删除缓存的视频
     */
    public void removeAndDeleteVideo() {
        // Same removal as removeOldVersionData, but with no version check or flag, so it runs on
        // every call.
        List<DownloadDbBean> downloadList = getAllDownloadList();
        for (DownloadDbBean downloadDbBean : downloadList) {
            if (downloadDbBean.getDownloadStatus() == IEntity.STATE_COMPLETE) {
                continue;
            }
            long downId = downloadDbBean.getDownloadId();
            remove(downId);
            DbUtil.removeDownloadData(downId);
        }
    }
}
