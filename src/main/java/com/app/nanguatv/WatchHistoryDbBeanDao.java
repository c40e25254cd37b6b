/*
 * Stores and loads WatchHistoryDbBean entries in a seven-column SQLite table for greenDAO's
 * AbstractDao, which calls bindValues on insert or update and readEntity when it turns cursor rows
 * into objects. The same column order appears in createTable, the Properties indexes, the 1-based
 * bind positions and the 0-based cursor columns read from offset, and all four must change
 * together. The id is the key; an entity with a null id gets the row id SQLite assigns, which
 * updateKeyAfterInsert writes back. addTime is the only required column and is a primitive long;
 * the five text fields may be null.
 */
package com.app.nanguatv;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.common_sdk.db.bean.WatchHistoryDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WATCH_HISTORY_DB_BEAN", as greenDAO's generator writes it for the entity WatchHistoryDbBean.
 */
public class WatchHistoryDbBeanDao extends AbstractDao<WatchHistoryDbBean, Long> {

    public static final String TABLENAME = "WATCH_HISTORY_DB_BEAN";

    /**
     * Properties of entity WatchHistoryDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * long.class, not Long.class: the field is primitive, so it is always written and read,
         * never null.
         */
        public final static Property AddTime = new Property(1, long.class, "addTime", false, "ADD_TIME");
        public final static Property VideoName = new Property(2, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property ImageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        public final static Property VideoNumber = new Property(5, String.class, "videoNumber", false, "VIDEO_NUMBER");
        public final static Property SeeTime = new Property(6, String.class, "seeTime", false, "SEE_TIME");
    }

    public WatchHistoryDbBeanDao(DaoConfig config) {
        super(config);
    }

    public WatchHistoryDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"WATCH_HISTORY_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ADD_TIME\" INTEGER NOT NULL ," + // 1: addTime
                "\"VIDEO_NAME\" TEXT ," + // 2: videoName
                "\"IMAGE_URL\" TEXT ," + // 3: imageUrl
                "\"TIME\" TEXT ," + // 4: time
                "\"VIDEO_NUMBER\" TEXT ," + // 5: videoNumber
                "\"SEE_TIME\" TEXT);"); // 6: seeTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WATCH_HISTORY_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WatchHistoryDbBean entity) {
        // A reused statement keeps its earlier bindings; since null strings skip their bind,
        // clearing is what makes those parameters NULL for this entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, to match the NOT NULL column.
        stmt.bindLong(2, entity.getAddTime());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(3, videoName);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }

        String videoNumber = entity.getVideoNumber();
        if (videoNumber != null) {
            stmt.bindString(6, videoNumber);
        }

        String seeTime = entity.getSeeTime();
        if (seeTime != null) {
            // Bind positions run one ahead of the Properties index: seeTime is index 6 but
            // parameter 7.
            stmt.bindString(7, seeTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WatchHistoryDbBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in column offset+0 (_id) gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WatchHistoryDbBean readEntity(Cursor cursor, int offset) {
        WatchHistoryDbBean entity = new WatchHistoryDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WatchHistoryDbBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read without an isNull check, because the column is NOT NULL and the setter takes the
        // primitive.
        entity.setAddTime(cursor.getLong(offset + 1));
        // Each text column goes through isNull, so a NULL column always becomes a null field;
        // offset+2 to offset+6 follow the Properties order.
        entity.setVideoName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSeeTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(WatchHistoryDbBean entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; for example, with no id bound and 11 as
        // the largest id, it is 12. Storing it lets later updates find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WatchHistoryDbBean entity) {
        // Returns null for a null entity, whereas hasKey below dereferences its argument.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchHistoryDbBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
