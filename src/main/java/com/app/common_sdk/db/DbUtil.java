/*
 * Static facade over one greenDAO session for four local tables: search keywords, watch history,
 * favourites and download tasks. Each method reaches its DAO through the four getters, which ask
 * GreenDaoManager's singleton for its current session, so the first call opens the database. The
 * watch-history methods work as a set: saveWatchHistoryData carries over the saved position via
 * getVideoPlayTime, updateWatchHistoryTime writes positions at most once per three seconds through
 * a shared static timestamp, and updateWatchHistoryNumber changes the stored episode. Download
 * rows are created by saveDownloadData and then found by video URL for progress and status
 * updates.
 */
package com.app.common_sdk.db;

import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;

import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;
import com.app.nanguatv.CollectionDbBeanDao;
import com.app.nanguatv.DownloadDbBeanDao;
import com.app.nanguatv.SearchDbBeanDao;
import com.app.nanguatv.WatchHistoryDbBeanDao;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtil {


    /**
     * Each getter fetches the session again on every call, so after GreenDaoManager.getNewSession
     * the DAOs come from the new session.
     */
    public static SearchDbBeanDao getSearchHistoryDao() {
        return GreenDaoManager.getInstance().getDaoSession().getSearchDbBeanDao();
    }

    public static WatchHistoryDbBeanDao getWatchHistoryDao() {
        return GreenDaoManager.getInstance().getDaoSession().getWatchHistoryDbBeanDao();
    }

    public static CollectionDbBeanDao getCollectionDbDao() {
        return GreenDaoManager.getInstance().getDaoSession().getCollectionDbBeanDao();
    }


    public static DownloadDbBeanDao getDownloadDbDao() {
        return GreenDaoManager.getInstance().getDaoSession().getDownloadDbBeanDao();
    }

    //region 搜索记录

    /**
     * 获取搜索历史
     */
    public static List<SearchDbBean> getSearchHistoryData() {
        // No ordering is requested, so callers get whatever order the database returns.
        return getSearchHistoryDao().queryBuilder().list();
    }


    /**
     * 保存搜索历史
     */
    public static void saveSearchHistoryData(String keyWord) {
        // Null or empty keywords are ignored and nothing is stored.
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        try {
            List<SearchDbBean> searchDbBeanList = getSearchHistoryData();
            // A null or empty history skips the duplicate scan and goes straight to the insert.
            if (searchDbBeanList == null || searchDbBeanList.size() == 0) {
            } else {
                //存在直接跳出
                for (SearchDbBean searchDbBean : searchDbBeanList) {
                    // Exact, case-sensitive match: "Foo" and "foo" are stored as two entries,
                    // while a second "foo" returns without inserting.
                    if (keyWord.equals(searchDbBean.getSearchKeyword())) {
                        return;
                    }
                }
            }

            SearchDbBean searchDbBean = new SearchDbBean();
            searchDbBean.setSearchKeyword(keyWord);
            getSearchHistoryDao().insert(searchDbBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除全部信息
     */
    public static void clearSearchHistoryData() {
        // Deletes every search row; unlike the watch-history clear, a failure here propagates to
        // the caller.
        getSearchHistoryDao().deleteAll();
    }

    //endregion

    //region 观看历史


    /**
     * 观看历史记录
     */
    public static List<WatchHistoryDbBean> getWatchHistoryData() {
        // Sorted by AddTime ascending, so the oldest entry comes first and the most recently saved
        // comes last.
        return getWatchHistoryDao().queryBuilder().orderAsc(WatchHistoryDbBeanDao.Properties.AddTime).list();
    }


    /**
     * 获取指定id的观看历史
     */
    public static List<WatchHistoryDbBean> getWatchHistoryData(int videoId) {
        // The Id column is matched against the video id; callers here use only the first element.
        return getWatchHistoryDao().queryBuilder().where(WatchHistoryDbBeanDao.Properties.Id.eq(videoId)).list();
    }

    /**
     * 获取上次的播放时间
     */
    public static long getVideoPlayTime(int id, int number) {
        List<WatchHistoryDbBean> historyDbBeans = getWatchHistoryData(id);
        if (historyDbBeans != null && historyDbBeans.size() != 0) {
            WatchHistoryDbBean watchHistoryDbBean = historyDbBeans.get(0);
            String videoNumberDb = watchHistoryDbBean.getVideoNumber();
            // Takes a zero-based episode index and compares number + 1 with the stored episode
            // string: for number 2 and a stored row with videoNumber "3" and seeTime "45000" it
            // returns 45000, while a stored "2", or no row at all, returns 0.
            int videoNumber = number + 1;
            String videoNumberStr = String.valueOf(videoNumber);
            if (videoNumberStr.equals(videoNumberDb)) {
                String seeTime = watchHistoryDbBean.getSeeTime();
                // seeTime must hold a plain long, or parseLong throws NumberFormatException.
                return Long.parseLong(seeTime);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    public static void saveWatchHistoryData(long id, String videoName, String videoPic, String current) {
        // current must be a decimal episode number; it becomes the zero-based index
        // getVideoPlayTime expects, which adds the 1 back before comparing.
        int number = Integer.parseInt(current);
        number -= 1;
        // Reading the old position before the write keeps the resume point when the same episode
        // is saved again: current "3" over a stored "3" with seeTime "45000" keeps 45000, while
        // switching to "4" resets it to 0.
        long playTime = getVideoPlayTime((int) id, number);
        WatchHistoryDbBean watchHistoryDbBean = new WatchHistoryDbBean();
        watchHistoryDbBean.setId(id);
        // AddTime, which getWatchHistoryData sorts on, and the string Time each take the clock at
        // save time.
        watchHistoryDbBean.setAddTime(System.currentTimeMillis());
        watchHistoryDbBean.setVideoName(videoName);
        watchHistoryDbBean.setImageUrl(videoPic);
        watchHistoryDbBean.setTime(System.currentTimeMillis() + "");
        watchHistoryDbBean.setVideoNumber(current);
        watchHistoryDbBean.setSeeTime(String.valueOf(playTime));
        // INSERT OR REPLACE: a row clashing on a unique key is overwritten rather than duplicated,
        // and its new AddTime then places it last in getWatchHistoryData.
        getWatchHistoryDao().insertOrReplace(watchHistoryDbBean);

    }


    //上次更新数据的时间
    private static long UPDATE_DATA_TIME = 0;


    /**
     * 更新时间
     */
    public static void updateWatchHistoryTime(int id, String seeTime) {

        //用于控制更新的频率：三秒更新一次
        if (System.currentTimeMillis() - UPDATE_DATA_TIME < 1000 * 3) {
            // The three-second window is shared by all ids, so a call for one video shortly after
            // a call for another is dropped too.
            return;
        } else {
            // The timestamp is taken before seeTime is checked, so a call with an empty or "0"
            // position still starts a new three-second window.
            UPDATE_DATA_TIME = System.currentTimeMillis();
        }


        // An empty position is ignored without writing.
        if (TextUtils.isEmpty(seeTime)) {

        } else {
            // A "0" position never overwrites a stored one, so a zero reported by the player
            // cannot erase the resume point.
            if ("0".equals(seeTime)) {
                return;
            }
            // Only the first matching row is updated, and with no row the position is dropped, so
            // saveWatchHistoryData must already have run for this id.
            List<WatchHistoryDbBean> list = getWatchHistoryDao().queryBuilder().where(WatchHistoryDbBeanDao.Properties.Id.eq(id)).list();
            if (list == null || list.size() == 0) {
                return;
            }
            WatchHistoryDbBean watchHistoryDbBean = list.get(0);
            watchHistoryDbBean.setSeeTime(seeTime);
            try {
                // Update failures are printed and swallowed.
                getWatchHistoryDao().update(watchHistoryDbBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateWatchHistoryNumber(int id, String current) {
        // Not throttled and not wrapped in a try, so a failed update propagates; current is stored
        // as given, and getVideoPlayTime later matches it against number + 1 as a decimal string.
        List<WatchHistoryDbBean> list = getWatchHistoryDao().queryBuilder().where(WatchHistoryDbBeanDao.Properties.Id.eq(id)).list();
        if (list == null || list.size() == 0) {
            return;
        }
        WatchHistoryDbBean watchHistoryDbBean = list.get(0);
        watchHistoryDbBean.setVideoNumber(current);
        getWatchHistoryDao().update(watchHistoryDbBean);
    }

    /**
     * 删除全部信息
     */
    public static void clearWatchHistoryData() {

        try {
            getWatchHistoryDao().deleteAll();
        } catch (Exception e) {

            // A full disk shows a short toast to the user; any other failure is only printed.
            if (e instanceof SQLiteFullException) {
                ToastUtils.showShort("磁盘空间已满，请清理重新尝试");
            }

            e.printStackTrace();
        }
    }

    /**
     * 删除一个数据
     */
    public static void clearWatchHistoryData(int videoId) {
        try {

            // Deletes each row whose Id equals videoId one at a time; an empty result deletes
            // nothing.
            List<WatchHistoryDbBean> list = getWatchHistoryDao().queryBuilder().where(WatchHistoryDbBeanDao.Properties.Id.eq(videoId)).list();
            for (WatchHistoryDbBean watchHistoryDbBean : list) {
                getWatchHistoryDao().delete(watchHistoryDbBean);
            }
        } catch (Exception e) {

            if (e instanceof SQLiteFullException) {
                ToastUtils.showShort("磁盘空间已满，请清理重新尝试");
            }

            e.printStackTrace();
        }

    }

    //endregion

    //region 收藏相关


    /**
     * 查询本地是否收藏
     *
     * @param id id
     */
    public static List<CollectionDbBean> getCollectionData(int id) {
        // An empty list means the video is not a favourite, a non-empty one means it is.
        return getCollectionDbDao().queryBuilder().where(CollectionDbBeanDao.Properties.Id.eq(id)).list();
    }

    public static List<CollectionDbBean> getCollectionData() {
        return getCollectionDbDao().queryBuilder().list();
    }

    /**
     * 取消收藏
     */
    public static void clearCollectionData(int id) {
        // Bulk SQL delete by Id; entity objects already loaded stay in the session's identity
        // scope, so instances fetched earlier are not detached.
        getCollectionDbDao().queryBuilder().where(CollectionDbBeanDao.Properties.Id.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void saveCollectionData(long id, String videoName, String videoImageUrl, String videoResolution, int videoType) {
        CollectionDbBean collectionDbBean = new CollectionDbBean();
        collectionDbBean.setId(id);
        collectionDbBean.setVideoName(videoName);
        collectionDbBean.setImageUrl(videoImageUrl);
        collectionDbBean.setTime(System.currentTimeMillis() + "");
        // The resolution argument is stored in the videoNumber column.
        collectionDbBean.setVideoNumber(videoResolution);
        collectionDbBean.setVideoType(videoType);
        // INSERT OR REPLACE, so saving a favourite that clashes on a unique key overwrites it and
        // refreshes Time.
        getCollectionDbDao().insertOrReplace(collectionDbBean);
    }

    //endregion

    //region 下载任务


    /**
     * 查询下载
     */
    public static List<DownloadDbBean> getDownloadData(String url) {
        // Matches the exact video URL; the progress and status updates rely on this and use only
        // the first match.
        return getDownloadDbDao().queryBuilder().where(DownloadDbBeanDao.Properties.VideoUrl.eq(url)).list();
    }

    /**
     * 查询所有下载任务
     */
    public static List<DownloadDbBean> getDownloadData() {
        List<DownloadDbBean> downloadDbBeans = getDownloadDbDao().queryBuilder().list();

        // Groups rows by videoName, and a null name is a valid HashMap key with its own group.
        // Example: rows A ep2, B ep1, A ep1 give A:[ep2, ep1] and B:[ep1].
        Map<String, List<DownloadDbBean>> map = new HashMap<>(1);
        for (DownloadDbBean downloadDbBean : downloadDbBeans) {
            String videoName = downloadDbBean.getVideoName();
            if (map.containsKey(videoName)) {
                List<DownloadDbBean> group = map.get(videoName);
                if (group != null) {
                    group.add(downloadDbBean);
                }
            } else {
                List<DownloadDbBean> group = new ArrayList<>();
                group.add(downloadDbBean);
                map.put(videoName, group);
            }

        }


        List<DownloadDbBean> result = new ArrayList<>();

        // Groups come out in HashMap iteration order, not by name or time; only the order inside
        // each group is defined, ascending on videoCurrent via getSort, so A's group above becomes
        // [ep1, ep2].
        Set<String> strings = map.keySet();
        for (String key : strings) {
            List<DownloadDbBean> group = map.get(key);
            List<DownloadDbBean> sort = getSort(group, true);
            result.addAll(sort);
        }


        return result;
    }

    /**
     * Sorts the given list in place and returns the same instance; null comes back as null.
     */
    public static List<DownloadDbBean> getSort(List<DownloadDbBean> list, boolean ascending) {

        //排序
        if (list != null) {
            if (ascending) {
                // The ascending branch is a bubble sort: each pass moves the largest remaining
                // videoCurrent to the end, and equal values are never swapped, so their order is
                // kept. Example: [3, 1, 2] becomes [1, 3, 2] and then [1, 2, 3] in the first pass.
                for (int index = 0; index < list.size(); index++)
                {
                    //从前向后依次的比较，如果发现有数据顺序不对的地方，则直接交换
                    for (int index1 = 0; index1 < list.size() - index - 1; index1++)
                    {
                        if (list.get(index1).getVideoCurrent() > list.get(index1 + 1).getVideoCurrent())
                        {
                            //交换两者的位置
                            DownloadDbBean info = list.get(index1);
                            list.set(index1,list.get(index1 + 1));
                            list.set(index1 + 1, info);
                        }
                    }

                }

            } else {
                for (int index = 0; index < list.size(); index++)
                {
                    //从前向后依次的比较，如果发现有数据顺序不对的地方，则直接交换
                    for (int index1 = 0; index1 < list.size() - 1; index1++)
                    {
                        if (list.get(index).getVideoCurrent() > list.get(index1).getVideoCurrent())
                        {
                            //交换两者的位置
                            DownloadDbBean info = list.get(index);
                            list.set(index, list.get(index1));
                            list.set(index1, info);
                        }
                    }
                }
            }
        }
        return list;
    }

    public static List<DownloadDbBean> getDownloadData(int videoId) {
        // Returns every row with this videoId, which may be several.
        return getDownloadDbDao().queryBuilder().where(DownloadDbBeanDao.Properties.VideoId.eq(videoId)).list();
    }

    public static List<DownloadDbBean> getDownloadDataByDownloadId(long id) {
        return getDownloadDbDao().queryBuilder().where(DownloadDbBeanDao.Properties.DownloadId.eq(id)).list();
    }

    /**
     * 移除下载任务
     *
     * @param id id
     */
    public static void removeDownloadData(long id) {
        // Deletes by downloadId, not by URL, with the same bulk-delete behaviour as
        // clearCollectionData.
        getDownloadDbDao().queryBuilder().where(DownloadDbBeanDao.Properties.DownloadId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 保存
     */
    public static void saveDownloadData(int videoId, String videoUrl, String videoName, String videoImageUrl, String videoResolution, int videoCurrent, int videoType, long id, Map<String, String> headers) {
        // A null header map is stored as the empty JSON object, so the Header column always holds
        // JSON.
        if (headers == null) {
            headers = new HashMap<>(0);
        }

        DownloadDbBean downloadDbBean = new DownloadDbBean();
        downloadDbBean.setVideoId(videoId);
        // Every new task starts at status 0, with none of the progress fields set.
        downloadDbBean.setDownloadStatus(0);
        downloadDbBean.setVideoName(videoName);
        downloadDbBean.setVideoUrl(videoUrl);
        downloadDbBean.setDownloadId(id);
        downloadDbBean.setVideoPic(videoImageUrl);
        downloadDbBean.setTime(System.currentTimeMillis());
        // videoResolution goes into videoNumber, while videoCurrent is the value getSort orders
        // by.
        downloadDbBean.setVideoNumber(videoResolution);
        downloadDbBean.setVideoCurrent(videoCurrent);
        downloadDbBean.setVideoType(videoType);
        String json = new Gson().toJson(headers);
        downloadDbBean.setHeader(json);
        // INSERT OR REPLACE: saving a task again when it clashes on a unique key resets it to
        // status 0.
        getDownloadDbDao().insertOrReplace(downloadDbBean);
    }


    /**
     * 更新下载状态
     */
    public static void updateDownloadProgress(String videoUrl, String convertFileSize, long fileSize, String convertSpeed, long speed, long currentProgress, long completeTime, int downloadStatus) {

        // The download is found by URL; if no row matches, the progress is dropped without notice.
        List<DownloadDbBean> downloadDbBeans = getDownloadData(videoUrl);
        if (downloadDbBeans == null || downloadDbBeans.size() == 0) {
            return;
        }
        DownloadDbBean downloadDbBean = downloadDbBeans.get(0);

        downloadDbBean.setConvertFileSize(convertFileSize);
        downloadDbBean.setFileSize(fileSize);
        downloadDbBean.setConvertSpeed(convertSpeed);
        downloadDbBean.setSpeed(speed);
        downloadDbBean.setCurrentProgress(currentProgress);
        downloadDbBean.setCompleteTime(completeTime);
        downloadDbBean.setDownloadStatus(downloadStatus);

        try {
            getDownloadDbDao().update(downloadDbBean);
        } catch (Exception e) {

            // A full disk is reported with a toast, other failures are printed, and in both cases
            // the stored row keeps its old values.
            if (e instanceof SQLiteFullException) {
                ToastUtils.showShort("磁盘空间已满，请清理重新尝试");
            }

            e.printStackTrace();
        }
    }

    /**
     * 更新下载状态，开始、暂停、结束、失败
     */
    public static void updateDownloadStatus(String videoUrl, int downloadStatus) {

        List<DownloadDbBean> downloadDbBeans = getDownloadData(videoUrl);
        if (downloadDbBeans == null || downloadDbBeans.size() == 0) {
            return;
        }
        DownloadDbBean downloadDbBean = downloadDbBeans.get(0);

        downloadDbBean.setDownloadStatus(downloadStatus);

        // There is no try block here, so a database failure propagates to the caller.
        getDownloadDbDao().update(downloadDbBean);

    }




    //endregion

}
