/*
 * Maps CollectionDbBean objects to rows of one SQLite table through greenDAO. createTable and
 * dropTable manage the table. bindValues writes an entity's fields into an insert or update
 * statement, and readEntity fills an entity from a cursor row; both use the column order given by
 * Properties. The key is the nullable Long id: SQLite assigns it on insert, and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.app.nanguatv;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.common_sdk.db.bean.CollectionDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECTION_DB_BEAN", as greenDAO's generator writes it for the entity CollectionDbBean.
 */
public class CollectionDbBeanDao extends AbstractDao<CollectionDbBean, Long> {

    public static final String TABLENAME = "COLLECTION_DB_BEAN";

    /**
     * Properties of entity CollectionDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column's ordinal, Java type, field name, whether it is the key,
         * and its column name. The ordinal is the cursor offset used in readEntity and is one less
         * than the bind index used in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoName = new Property(1, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property ImageUrl = new Property(2, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property Time = new Property(3, String.class, "time", false, "TIME");
        public final static Property VideoNumber = new Property(4, String.class, "videoNumber", false, "VIDEO_NUMBER");
        /**
         * A primitive int, so its column is NOT NULL and the value is always bound, even when it
         * is 0.
         */
        public final static Property VideoType = new Property(5, int.class, "videoType", false, "VIDEO_TYPE");
    }

    public CollectionDbBeanDao(DaoConfig config) {
        super(config);
    }

    public CollectionDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite uses it as the rowid and may
        // reuse the id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECTION_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VIDEO_NAME\" TEXT ," + // 1: videoName
                "\"IMAGE_URL\" TEXT ," + // 2: imageUrl
                "\"TIME\" TEXT ," + // 3: time
                "\"VIDEO_NUMBER\" TEXT ," + // 4: videoNumber
                "\"VIDEO_TYPE\" INTEGER NOT NULL);"); // 5: videoType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECTION_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectionDbBean entity) {
        // Needed because null fields are skipped below; without clearing, a reused statement would
        // keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so column ordinal 0 goes to index 1. A null id leaves the
            // slot NULL, and SQLite then assigns the next rowid.
            stmt.bindLong(1, id);
        }

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(2, videoName);
        }

        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(3, imageUrl);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String videoNumber = entity.getVideoNumber();
        if (videoNumber != null) {
            stmt.bindString(5, videoNumber);
        }
        stmt.bindLong(6, entity.getVideoType());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectionDbBean entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in a wider cursor; the key sits at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectionDbBean readEntity(Cursor cursor, int offset) {
        CollectionDbBean entity = new CollectionDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectionDbBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImageUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // No isNull check, since the column is NOT NULL and the field is a primitive int.
        entity.setVideoType(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectionDbBean entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity. For example, after an insert into
        // a table whose highest id is 7, the entity's id usually becomes 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectionDbBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CollectionDbBean entity) {
        // Unlike getKey, this dereferences entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
