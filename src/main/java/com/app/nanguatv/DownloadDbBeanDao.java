/*
 * Maps DownloadDbBean objects to rows of one SQLite table through greenDAO, in the same shape as
 * the other DAOs but with eighteen columns. Properties fixes each column's ordinal; bindValues
 * writes a field at ordinal plus one, and readEntity reads it at offset plus ordinal, so all three
 * must stay in step. Numeric fields are primitives stored in NOT NULL columns and are always
 * bound. Text fields may be null and are then left unbound. SQLite assigns the key id, and it is
 * copied back into the entity after insert.
 */
package com.app.nanguatv;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.common_sdk.db.bean.DownloadDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_DB_BEAN", as greenDAO's generator writes it for the entity DownloadDbBean.
 */
public class DownloadDbBeanDao extends AbstractDao<DownloadDbBean, Long> {

    public static final String TABLENAME = "DOWNLOAD_DB_BEAN";

    /**
     * Properties of entity DownloadDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is a Long so that a new entity can have no id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, int.class, "videoId", false, "VIDEO_ID");
        public final static Property DownloadStatus = new Property(2, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property VideoName = new Property(3, String.class, "videoName", false, "VIDEO_NAME");
        public final static Property VideoUrl = new Property(4, String.class, "videoUrl", false, "VIDEO_URL");
        /**
         * Declared as long rather than int, so it is bound with bindLong and read with getLong.
         */
        public final static Property DownloadId = new Property(5, long.class, "downloadId", false, "DOWNLOAD_ID");
        public final static Property VideoPic = new Property(6, String.class, "videoPic", false, "VIDEO_PIC");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property VideoNumber = new Property(8, String.class, "videoNumber", false, "VIDEO_NUMBER");
        public final static Property VideoCurrent = new Property(9, int.class, "videoCurrent", false, "VIDEO_CURRENT");
        public final static Property VideoType = new Property(10, int.class, "videoType", false, "VIDEO_TYPE");
        /**
         * The header text is kept as a single string; this class does not parse it.
         */
        public final static Property Header = new Property(11, String.class, "header", false, "HEADER");
        public final static Property ConvertFileSize = new Property(12, String.class, "convertFileSize", false, "CONVERT_FILE_SIZE");
        public final static Property FileSize = new Property(13, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property ConvertSpeed = new Property(14, String.class, "convertSpeed", false, "CONVERT_SPEED");
        public final static Property Speed = new Property(15, long.class, "speed", false, "SPEED");
        public final static Property CurrentProgress = new Property(16, long.class, "currentProgress", false, "CURRENT_PROGRESS");
        /**
         * This is the last property, at ordinal 17. A new column must take ordinal 18 and bind
         * index 19, with matching lines in createTable, bindValues and readEntity.
         */
        public final static Property CompleteTime = new Property(17, long.class, "completeTime", false, "COMPLETE_TIME");
    }

    public DownloadDbBeanDao(DaoConfig config) {
        super(config);
    }

    public DownloadDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, the CREATE fails on a database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, so an id stays unique
        // for the table's whole life; SQLite keeps the highest id used in its sqlite_sequence
        // table.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" INTEGER NOT NULL ," + // 1: videoId
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 2: downloadStatus
                "\"VIDEO_NAME\" TEXT ," + // 3: videoName
                "\"VIDEO_URL\" TEXT ," + // 4: videoUrl
                "\"DOWNLOAD_ID\" INTEGER NOT NULL ," + // 5: downloadId
                "\"VIDEO_PIC\" TEXT ," + // 6: videoPic
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"VIDEO_NUMBER\" TEXT ," + // 8: videoNumber
                "\"VIDEO_CURRENT\" INTEGER NOT NULL ," + // 9: videoCurrent
                "\"VIDEO_TYPE\" INTEGER NOT NULL ," + // 10: videoType
                "\"HEADER\" TEXT ," + // 11: header
                "\"CONVERT_FILE_SIZE\" TEXT ," + // 12: convertFileSize
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 13: fileSize
                "\"CONVERT_SPEED\" TEXT ," + // 14: convertSpeed
                "\"SPEED\" INTEGER NOT NULL ," + // 15: speed
                "\"CURRENT_PROGRESS\" INTEGER NOT NULL ," + // 16: currentProgress
                "\"COMPLETE_TIME\" INTEGER NOT NULL);"); // 17: completeTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets a drop pass instead of failing on a database without this table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadDbBean entity) {
        // Clears the previous entity's values, since each skipped null string must end up NULL
        // rather than the last text bound there.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the next id on insert.
            stmt.bindLong(1, id);
        }
        // The int values widen to long for bindLong; there is no null check because primitives
        // cannot be null.
        stmt.bindLong(2, entity.getVideoId());
        stmt.bindLong(3, entity.getDownloadStatus());

        String videoName = entity.getVideoName();
        if (videoName != null) {
            stmt.bindString(4, videoName);
        }

        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(5, videoUrl);
        }
        // downloadId is a long and goes to index 6, one past its ordinal 5.
        stmt.bindLong(6, entity.getDownloadId());

        String videoPic = entity.getVideoPic();
        if (videoPic != null) {
            stmt.bindString(7, videoPic);
        }
        stmt.bindLong(8, entity.getTime());

        String videoNumber = entity.getVideoNumber();
        if (videoNumber != null) {
            stmt.bindString(9, videoNumber);
        }
        // Ordinals 9 and 10 go to indexes 10 and 11.
        stmt.bindLong(10, entity.getVideoCurrent());
        stmt.bindLong(11, entity.getVideoType());

        String header = entity.getHeader();
        if (header != null) {
            stmt.bindString(12, header);
        }

        String convertFileSize = entity.getConvertFileSize();
        if (convertFileSize != null) {
            stmt.bindString(13, convertFileSize);
        }
        stmt.bindLong(14, entity.getFileSize());

        String convertSpeed = entity.getConvertSpeed();
        if (convertSpeed != null) {
            stmt.bindString(15, convertSpeed);
        }
        stmt.bindLong(16, entity.getSpeed());
        stmt.bindLong(17, entity.getCurrentProgress());
        // This is the last parameter, 18, for ordinal 17; the count must match the 18 columns in
        // the statement greenDAO builds.
        stmt.bindLong(18, entity.getCompleteTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadDbBean entity) {
        // Sends the Android statement through the wrapper so the binding code above serves both
        // overloads.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset + 0 is the _id column, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadDbBean readEntity(Cursor cursor, int offset) {
        DownloadDbBean entity = new DownloadDbBean();
        // Builds a fresh entity and fills it through the overload below, which can also refill an
        // entity already in memory.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadDbBean entity, int offset) {
        // Reads use offset plus ordinal. With offset 0, speed at ordinal 15 is read from cursor
        // column 15, after being bound at parameter 16.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // NOT NULL columns are read without an isNull check, straight into the primitive setters.
        entity.setVideoId(cursor.getInt(offset + 1));
        entity.setDownloadStatus(cursor.getInt(offset + 2));
        entity.setVideoName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownloadId(cursor.getLong(offset + 5));
        entity.setVideoPic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setVideoNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setVideoCurrent(cursor.getInt(offset + 9));
        entity.setVideoType(cursor.getInt(offset + 10));
        // Nullable text columns turn NULL back into null instead of a string.
        entity.setHeader(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setConvertFileSize(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFileSize(cursor.getLong(offset + 13));
        entity.setConvertSpeed(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSpeed(cursor.getLong(offset + 15));
        entity.setCurrentProgress(cursor.getLong(offset + 16));
        entity.setCompleteTime(cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadDbBean entity, long rowId) {
        // Copies the id SQLite assigned back into the entity. With AUTOINCREMENT, if the highest
        // id ever used was 12, the new row gets 13 even after row 12 was deleted.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadDbBean entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadDbBean entity) {
        // Needs a non-null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells greenDAO it may set keys on these entities, which updateKeyAfterInsert does.
        return true;
    }

}
