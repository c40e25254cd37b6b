// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (not served by any registry here): rebuilds each DAO's table and keeps its rows.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MigrationHelper {

    private MigrationHelper() {
    }

    /**
     * Moves each DAO's table aside, creates the table of the current schema through the DAO's
     * createTable(Database, boolean), copies back the columns both have (a new NOT NULL column
     * gets 0) and drops the old copy. Tables the DAOs no longer have are left alone.
     */
    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        String[] tables = new String[daoClasses.length];
        for (int i = 0; i < daoClasses.length; i++) {
            tables[i] = new DaoConfig(database, daoClasses[i]).tablename;
            if (!columns(db, tables[i]).isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tables[i] + "_TEMP\"");
                db.execSQL("ALTER TABLE \"" + tables[i] + "\" RENAME TO \"" + tables[i] + "_TEMP\"");
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            try {
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No createTable in " + daoClass.getName(), e);
            }
        }
        for (String table : tables) {
            Map<String, Boolean> old = columns(db, table + "_TEMP");
            if (old.isEmpty()) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (Map.Entry<String, Boolean> column : columns(db, table).entrySet()) {
                String name = "\"" + column.getKey() + "\"";
                if (old.containsKey(column.getKey())) {
                    into.append(into.length() == 0 ? "" : ",").append(name);
                    select.append(select.length() == 0 ? "" : ",").append(name);
                } else if (column.getValue()) {
                    into.append(into.length() == 0 ? "" : ",").append(name);
                    select.append(select.length() == 0 ? "" : ",").append("0");
                }
            }
            if (into.length() > 0) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    /** Column name to NOT NULL flag, in table order; empty when the table does not exist. */
    private static Map<String, Boolean> columns(SQLiteDatabase db, String table) {
        Map<String, Boolean> columns = new LinkedHashMap<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (cursor.moveToNext()) {
                columns.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getInt(cursor.getColumnIndex("notnull")) != 0);
            }
        }
        return columns;
    }
}
