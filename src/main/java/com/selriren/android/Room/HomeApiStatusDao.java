/*
 * Keeps a page and a status for each main_id and user. Rows are tested for, inserted, read back,
 * or have page and status rewritten together.
 */
package com.selriren.android.Room;

import android.content.ContentValues;

import com.selriren.android.table.HomeApiStatusTable;

public class HomeApiStatusDao {
    private final UtkashRoom db;

    HomeApiStatusDao(UtkashRoom db) {
        this.db = db;
    }

    /**
     * Argument order is userId then mainId, the reverse of the trailing pair in updaterecord and
     * getcoursedetail.
     */
    public boolean isRecordExistsUserId(String userId, String mainId) {
        return db.exists(HomeApiStatusTable.class, "user_id = ? AND main_id = ?", userId, mainId);
    }

    public void updaterecord(String page, String status, String mainId, String userId) {
        ContentValues values = new ContentValues();
        values.put("page", page);
        values.put("status", status);
        db.update(HomeApiStatusTable.class, values, "main_id = ? AND user_id = ?", mainId, userId);
    }

    /**
     * Inserts the row as given; isRecordExistsUserId is the separate check for an existing record.
     */
    public void addCoursedata(HomeApiStatusTable homeApiStatusTable) {
        db.insert(homeApiStatusTable);
    }

    public HomeApiStatusTable getcoursedetail(String mainId, String userId) {
        return db.first(HomeApiStatusTable.class, "main_id = ? AND user_id = ?", mainId, userId);
    }
}
