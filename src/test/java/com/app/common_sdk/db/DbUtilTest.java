/*
 * Robolectric tests for DbUtil's static greenDAO helpers, which cover search history, collections,
 * watch history and downloads. Before each test, all four tables are emptied and the private
 * static UPDATE_DATA_TIME is set to 0, so every test starts from empty tables and an open
 * throttle. Each test writes through DbUtil. It reads back either through DbUtil or through
 * reopened(), a separate connection whose new session has no entity cache, so the assertions see
 * rows that reached the database file and not objects held in memory. Steps inside a test depend
 * on their order, for example the sleeps that keep save times apart.
 */
package com.app.common_sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.app.common_sdk.application.BaseApplication;
import com.app.common_sdk.db.bean.CollectionDbBean;
import com.app.common_sdk.db.bean.DownloadDbBean;
import com.app.common_sdk.db.bean.SearchDbBean;
import com.app.common_sdk.db.bean.WatchHistoryDbBean;
import com.app.nanguatv.DaoMaster;
import com.app.nanguatv.DaoSession;
import com.app.nanguatv.DownloadDbBeanDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DbUtilTest {

    @Before
    public void emptyTables() throws Exception {
        DbUtil.clearSearchHistoryData();
        DbUtil.clearWatchHistoryData();
        // DbUtil's collection clear shown here takes an id, so collections and downloads are
        // emptied through their DAOs' deleteAll instead.
        DbUtil.getCollectionDbDao().deleteAll();
        DbUtil.getDownloadDbDao().deleteAll();
        // Resetting this static keeps a time left by an earlier test from putting this test's
        // first updateWatchHistoryTime inside the 3 s window where updates are dropped.
        Field throttle = DbUtil.class.getDeclaredField("UPDATE_DATA_TIME");
        throttle.setAccessible(true);
        throttle.set(null, 0L);
    }

    /**
     * A second DaoMaster on GreenDaoManager's database file, with its own connection and an empty
     * entity cache. (The manager is a process-wide singleton: Robolectric gives each test a new
     * Application and data folder, but the manager keeps the file it opened first.)
     */
    private static DaoSession reopened() {
        // The raw database under greenDAO's wrapper is cast to SQLiteDatabase so its file path can
        // be read and opened again below.
        String path = ((SQLiteDatabase) GreenDaoManager.getInstance().getDaoMaster().getDatabase().getRawDatabase()).getPath();
        // A new read-write connection to the same file, wrapped in a new DaoMaster, so its session
        // shares no cached entities with DbUtil's session.
        return new DaoMaster(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE)).newSession();
    }

    @Test
    public void searchHistoryKeepsFirstOrderAndStoresEachKeywordOnce() {
        // Traced: the second "海贼王" neither adds a row nor moves the first, "" and null are
        // skipped, and "火影" and "火影忍者" are both kept, so keywords are matched whole and not by
        // prefix.
        for (String keyword : Arrays.asList("海贼王", "火影", "海贼王", "", null, "火影忍者")) {
            DbUtil.saveSearchHistoryData(keyword);
        }
        List<String> keywords = new ArrayList<>();
        // No order is set on this query, so the expected list relies on the rows coming back in
        // the order they were inserted.
        for (SearchDbBean bean : reopened().getSearchDbBeanDao().queryBuilder().list()) {
            keywords.add(bean.getSearchKeyword());
        }
        assertEquals(Arrays.asList("海贼王", "火影", "火影忍者"), keywords);

        DbUtil.clearSearchHistoryData();
        assertTrue(DbUtil.getSearchHistoryData().isEmpty());
    }

    @Test
    public void collectionIsAddedReplacedAndRemovedById() {
        // Ids 7 and 8 are distinct rows, and the third call reuses id 7, so it must replace that
        // row rather than add one: 1 row for id 7, 2 in all.
        DbUtil.saveCollectionData(7, "甲", "a.jpg", "12", 1);
        DbUtil.saveCollectionData(8, "乙", "b.jpg", "3", 2);
        DbUtil.saveCollectionData(7, "甲2", "a2.jpg", "13", 1);
        assertEquals(1, DbUtil.getCollectionData(7).size());
        assertEquals(2, DbUtil.getCollectionData().size());
        // The video id is the primary key, so load(7L) reads the replaced row directly.
        CollectionDbBean stored = reopened().getCollectionDbBeanDao().load(7L);
        assertEquals("甲2", stored.getVideoName());
        assertEquals("13", stored.getVideoNumber());

        // Only id 7 is removed, so the row for id 8 is the one still counted below.
        DbUtil.clearCollectionData(7);
        assertTrue(DbUtil.getCollectionData(7).isEmpty());
        assertEquals(1, reopened().getCollectionDbBeanDao().queryBuilder().list().size());
    }

    @Test
    public void watchHistoryKeepsOneRowPerVideoWithItsPlayPosition() throws Exception {
        DbUtil.saveWatchHistoryData(5, "甲", "a.jpg", "3");
        // The row was saved with number "3". Asking with 2 returns the stored 5000 and asking with
        // 3 returns 0, so only the second argument 2 matches this row.
        DbUtil.updateWatchHistoryTime(5, "5000");
        assertEquals(5000, DbUtil.getVideoPlayTime(5, 2));
        assertEquals(0, DbUtil.getVideoPlayTime(5, 3));
        // Within 3 s a second update is dropped.
        DbUtil.updateWatchHistoryTime(5, "9000");
        assertEquals(5000, DbUtil.getVideoPlayTime(5, 2));

        // The 2 ms pauses give the three saves distinct millisecond times, so ordering by save
        // time cannot tie.
        Thread.sleep(2);
        DbUtil.saveWatchHistoryData(6, "乙", "b.jpg", "1");
        Thread.sleep(2);
        // Saving the same episode again keeps the position and moves the video last.
        DbUtil.saveWatchHistoryData(5, "甲", "a.jpg", "3");
        // Two rows prove that saving video 5 again updated its row instead of inserting a second
        // one.
        List<WatchHistoryDbBean> list = reopened().getWatchHistoryDbBeanDao().loadAll();
        assertEquals(2, list.size());
        assertEquals(Arrays.asList(6L, 5L), ids(DbUtil.getWatchHistoryData()));
        assertEquals(5000, DbUtil.getVideoPlayTime(5, 2));

        DbUtil.updateWatchHistoryNumber(5, "4");
        assertEquals("4", reopened().getWatchHistoryDbBeanDao().load(5L).getVideoNumber());
        DbUtil.clearWatchHistoryData(6);
        assertEquals(Collections.singletonList(5L), ids(DbUtil.getWatchHistoryData()));
    }

    /**
     * Reduces beans to their ids so the history order can be compared as one list.
     */
    private static List<Long> ids(List<WatchHistoryDbBean> list) {
        List<Long> ids = new ArrayList<>();
        for (WatchHistoryDbBean bean : list) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Test
    public void downloadRecordsMoveThroughTheirStates() {
        // Video 9's episodes are saved in reverse, episode 2 before episode 1, so that the
        // ordering asserted later comes from the query and not from insertion order.
        DbUtil.saveDownloadData(9, "http://v/2.m3u8", "甲", "a.jpg", "2", 2, 1, 102L, null);
        DbUtil.saveDownloadData(9, "http://v/1.m3u8", "甲", "a.jpg", "1", 1, 1, 101L, null);
        DbUtil.saveDownloadData(4, "http://v/x.m3u8", "乙", "b.jpg", "1", 1, 1, 103L, null);
        DownloadDbBean first = DbUtil.getDownloadDataByDownloadId(101L).get(0);
        // A new record starts with status 0, and the null header is stored as "{}".
        assertEquals(0, first.getDownloadStatus());
        assertEquals("{}", first.getHeader());

        // Status updates are keyed by URL, so only episode 1 of video 9 becomes 4.
        DbUtil.updateDownloadStatus("http://v/1.m3u8", 4);
        // The sizes are 10L << 20 = 10485760 and 1 << 20 = 1048576. Traced through the asserts
        // below, the final argument 1 becomes the status and 1234 becomes the completion time.
        DbUtil.updateDownloadProgress("http://v/2.m3u8", "10MB", 10L << 20, "1MB/s", 1 << 20, 10L << 20, 1234L, 1);
        DaoSession other = reopened();
        // Sorting by VideoCurrent puts episode 1 (URL 1) at index 0 and episode 2 at index 1.
        List<DownloadDbBean> video9 = other.getDownloadDbBeanDao().queryBuilder()
                .where(DownloadDbBeanDao.Properties.VideoId.eq(9)).orderAsc(DownloadDbBeanDao.Properties.VideoCurrent).list();
        assertEquals(4, video9.get(0).getDownloadStatus());
        assertEquals(1, video9.get(1).getDownloadStatus());
        assertEquals("10MB", video9.get(1).getConvertFileSize());
        assertEquals(1234L, video9.get(1).getCompleteTime());

        List<DownloadDbBean> all = DbUtil.getDownloadData();
        int one = all.indexOf(DbUtil.getDownloadDataByDownloadId(101L).get(0));
        // getDownloadData places episode 1 directly before episode 2 of the same video, even
        // though episode 2 was saved first.
        assertEquals(one + 1, all.indexOf(DbUtil.getDownloadDataByDownloadId(102L).get(0)));
        assertEquals(2, DbUtil.getDownloadData(9).size());

        // Removal goes by download id, and afterwards neither a URL lookup nor the other
        // connection finds the row.
        DbUtil.removeDownloadData(101L);
        assertTrue(DbUtil.getDownloadData("http://v/1.m3u8").isEmpty());
        assertEquals(2, reopened().getDownloadDbBeanDao().count());
    }

    @Test
    public void upgradeKeepsTheRowsOfAnOlderSchema() throws Exception {
        // This uses DbUtil's own connection, so the table swap below is what the upgrade will see.
        SQLiteDatabase db = (SQLiteDatabase) GreenDaoManager.getInstance().getDaoMaster().getDatabase().getRawDatabase();
        db.execSQL("DROP TABLE WATCH_HISTORY_DB_BEAN");
        // An older schema with only id, name and number. Row 3 has no time columns at all before
        // the upgrade.
        db.execSQL("CREATE TABLE WATCH_HISTORY_DB_BEAN (_id INTEGER PRIMARY KEY, VIDEO_NAME TEXT, VIDEO_NUMBER TEXT)");
        db.execSQL("INSERT INTO WATCH_HISTORY_DB_BEAN VALUES (?, ?, ?)", new Object[]{3, "甲", "2"});

        // onUpgrade from 1 to 2 must bring the table to the current schema while keeping row 3.
        new GreenDaoManager.MyDevOpenHelper().onUpgrade(db, 1, 2);

        DbUtil.updateWatchHistoryTime(3, "700");
        WatchHistoryDbBean row = reopened().getWatchHistoryDbBeanDao().load(3L);
        assertEquals("甲", row.getVideoName());
        assertEquals("700", row.getSeeTime());
        // The column that did not exist before reads back as 0 for the migrated row.
        assertEquals(0, row.getAddTime());
    }
}
