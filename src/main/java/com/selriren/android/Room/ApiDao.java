/*
 * Keeps one API record per apicode and user_id in APITABLE. A record is looked up, tested for,
 * inserted whole, or has its timestamp, interval and cdtimestamp rewritten in place.
 */
package com.selriren.android.Room;

import android.content.ContentValues;

import com.selriren.android.table.APITABLE;

public class ApiDao {
    private final UtkashRoom db;

    ApiDao(UtkashRoom db) {
        this.db = db;
    }

    public APITABLE getapidetail(String apicode, String userId) {
        return db.first(APITABLE.class, "apicode = ? AND user_id = ?", apicode, userId);
    }

    /**
     * Takes userId first, the reverse of the argument order the other methods use.
     */
    public boolean is_api_code_exits(String userId, String apicode) {
        return db.exists(APITABLE.class, "user_id = ? AND apicode = ?", userId, apicode);
    }

    public void update_api_version(String apicode, String userId, String timestamp, String interval, String cdtimestamp) {
        ContentValues values = new ContentValues();
        values.put("timestamp", timestamp);
        values.put("interval", interval);
        values.put("cdtimestamp", cdtimestamp);
        db.update(APITABLE.class, values, "apicode = ? AND user_id = ?", apicode, userId);
    }

    /**
     * Inserts the given row as it is; this method does not check for an existing record with the
     * same keys.
     */
    public void addUser(APITABLE apitable) {
        db.insert(apitable);
    }
}
