/*
 * Stores analytics records as rows of one SQLite table, and reads them back, counts them and
 * deletes them. insert and queryAll address columns by position, so both depend on the
 * fifteen-column order that EventDatabaseHelper creates: sessionid, timestamp, eventid,
 * event_data, channel, client_version, event_type, network, device_id, terminal, bundle_id,
 * device_name, phone_version, os_version, os.
 */
package com.drateno.plugin.dmp.drateno.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateno.plugin.dmp.drateno.constants.AnalyticsInfo;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDao {

    private EventDatabaseHelper helper;
    private SQLiteDatabase db;
    private String tableName = "Yodo1AnalyticsDB";

    //初始化
    public AnalyticsDao(Context context) {
        helper = new EventDatabaseHelper(context, tableName);
        // Opening the writable database creates the file, and the table too when the file is first
        // created; this one connection serves every later call.
        db = helper.getWritableDatabase();
    }

    public void insert(AnalyticsInfo event) {

        // Fifteen placeholders with no column list, so the bind array below must follow the
        // table's column order exactly; a null getter result binds as SQL NULL.
        String sql = "insert into " + tableName + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        Object[] bindArgs = {
                event.getSessionId(),
                event.getTimestamp(),
                event.getEventId(),
                event.getEventData(),
                event.getChannel(),
                event.getClientVersion(),
                event.getEventType(),
                event.getNetwork(),
                event.getDeviceId(),
                event.getTerminal(),
                event.getBundleId(),
                event.getDeviceName(),
                event.getPhoneVersion(),
                event.getOsVersion(),
                event.getOs()
        };

        db.execSQL(sql, bindArgs);
    }

    public long count() {
        long count = 0;
        String sql = "select count(*) from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        // count(*) yields exactly one row even for an empty table, so column 0 reads 0 there.
        cursor.moveToFirst();
        count = cursor.getLong(0);
        cursor.close();
        return count;
    }

    public List<AnalyticsInfo> queryAll() {
        List<AnalyticsInfo> events = new ArrayList<AnalyticsInfo>();
        String sql = "select * from " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        // Rows come back with no ORDER BY. Indexes 0 to 14 follow the same column order that
        // insert uses.
        while (cursor.moveToNext()) {
            AnalyticsInfo event = new AnalyticsInfo();
            event.setSessionId(cursor.getString(0));
            event.setTimestamp(cursor.getString(1));
            event.setEventId(cursor.getString(2));
            event.setEventData(cursor.getString(3));
            event.setChannel(cursor.getString(4));
            event.setClientVersion(cursor.getString(5));
            event.setEventType(cursor.getString(6));
            event.setNetwork(cursor.getString(7));
            event.setDeviceId(cursor.getString(8));
            event.setTerminal(cursor.getString(9));
            event.setBundleId(cursor.getString(10));
            event.setDeviceName(cursor.getString(11));
            event.setPhoneVersion(cursor.getString(12));
            event.setOsVersion(cursor.getString(13));
            event.setOs(cursor.getString(14));

            events.add(event);
        }
        cursor.close();
        return events;
    }

    public void clear() {
        db.execSQL("delete from " + tableName);
    }

    /**
     * Removes the oldest count rows, which are the first count rows that queryAll returns.
     */
    public void clear(int count) {
        // A count of 0 deletes nothing; a count above the current row count deletes every row.
        db.execSQL("delete from " + tableName + " where rowid in (select rowid from " + tableName
                + " order by rowid limit ?)", new Object[]{count});
    }
}
