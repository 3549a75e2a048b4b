/*
 * Opens the analytics database file at schema version 1, and creates the single event table, with
 * the name the caller supplies, when the file is first created.
 */
package com.drateno.plugin.dmp.drateno.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDatabaseHelper extends SQLiteOpenHelper {

    //表名
    private String tableName;

    public EventDatabaseHelper(Context context, String tableName) {
        // onCreate runs only when the file does not exist yet, so opening an existing file creates
        // no table for a tableName passed later.
        super(context, "Yodo1DB.db", null, 1);
        this.tableName = tableName;
    }

    private void createTable(SQLiteDatabase db) {
        String sql = "create table " + tableName
                + "("
                + "sessionid text"
                + ",timestamp text"
                + ",eventid text"
                + ",event_data text"
                + ",channel text"
                + ",client_version text"
                + ",event_type text"
                + ",network text"
                + ",device_id text"
                + ",terminal text"
                + ",bundle_id text"
                + ",device_name text"
                + ",phone_version text"
                + ",os_version text"
                + ",os text"
                + ")";
        db.execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    /**
     * Not called while the version passed to the constructor stays 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
