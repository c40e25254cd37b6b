/*
 * Maps SearchDbBean objects to rows of a two-column SQLite table and back. greenDAO's AbstractDao
 * calls these hooks when it inserts, updates, loads or deletes. The column order is shared by
 * createTable, the Properties indexes, bindValues (1-based parameters) and readEntity (0-based
 * cursor columns from offset), so a new column has to go into all four at the same position. The
 * id is the key: a null id lets SQLite choose the row id, which updateKeyAfterInsert then writes
 * back into the entity.
 */
package com.app.nanguatv;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.app.common_sdk.db.bean.SearchDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEARCH_DB_BEAN", as greenDAO's generator writes it for the entity SearchDbBean.
 */
public class SearchDbBeanDao extends AbstractDao<SearchDbBean, Long> {

    public static final String TABLENAME = "SEARCH_DB_BEAN";

    /**
     * Properties of entity SearchDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the primary-key flag set; the Java field "id" is stored in the column
         * "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SearchKeyword = new Property(1, String.class, "searchKeyword", false, "SEARCH_KEYWORD");
    }

    public SearchDbBeanDao(DaoConfig config) {
        super(config);
    }

    public SearchDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite never reuses the id of a deleted row; the keyword column has
        // no NOT NULL, so a null keyword is stored as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEARCH_KEYWORD\" TEXT);"); // 1: searchKeyword
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchDbBean entity) {
        // The statement is reused from one entity to the next, and a null field skips its bind, so
        // clearing first is what leaves that parameter NULL instead of the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // When no id is bound, parameter 1 stays NULL and SQLite assigns the next row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String searchKeyword = entity.getSearchKeyword();
        if (searchKeyword != null) {
            stmt.bindString(2, searchKeyword);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchDbBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start, which may be inside a wider joined cursor;
        // offset+0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchDbBean readEntity(Cursor cursor, int offset) {
        SearchDbBean entity = new SearchDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchDbBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSearchKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchDbBean entity, long rowId) {
        // rowId is the id SQLite returned for the insert; if it is 7, entity.getId() returns 7
        // from then on, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchDbBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchDbBean entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
