/*
 * Holds the process-wide greenDAO master and session for the app's database, which is opened
 * lazily on the first getInstance. The holder class makes creation happen once under JVM class
 * initialisation. init opens a writable database through the custom helper, so BaseApplication
 * must already be set up when DbUtil is first used.
 */
package com.app.common_sdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.app.common_sdk.application.BaseApplication;
import com.app.nanguatv.CollectionDbBeanDao;
import com.app.nanguatv.DaoMaster;
import com.app.nanguatv.DaoSession;
import com.app.nanguatv.DownloadDbBeanDao;
import com.app.nanguatv.SearchDbBeanDao;
import com.app.nanguatv.WatchHistoryDbBeanDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class GreenDaoManager {
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private GreenDaoManager() {
        init();
    }

    private static class SingleInstanceHolder {
        private static final GreenDaoManager INSTANCE = new GreenDaoManager();
    }

    public static GreenDaoManager getInstance() {
        return SingleInstanceHolder.INSTANCE;
    }

    private void init() {
        MyDevOpenHelper mHelper = new MyDevOpenHelper();
        SQLiteDatabase db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoMaster getDaoMaster() {
        return mDaoMaster;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    public DaoSession getNewSession() {
        // Replaces the shared session; later getDaoSession calls, including every DbUtil getter,
        // then use the new one, while DAOs fetched earlier keep the old session.
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public static class MyDevOpenHelper extends DaoMaster.DevOpenHelper {

        public MyDevOpenHelper() {
            super(BaseApplication.getInstance().getApplicationContext(), "ng_video");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Replaces DevOpenHelper's drop-and-recreate upgrade with a migration of these four
            // tables, so their rows survive a schema version change.
            MigrationHelper.migrate(db, CollectionDbBeanDao.class,DownloadDbBeanDao.class,SearchDbBeanDao.class,WatchHistoryDbBeanDao.class);
        }


    }
}
