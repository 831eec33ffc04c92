/*
 * Tracks which meta ids a user already has in UserWiseCourseTable: is_api_code_exits checks for a
 * row with that user and meta id, and addUser stores a new one.
 */
package com.selriren.android.Room;

import com.selriren.android.table.UserWiseCourseTable;

public class UserWiseCourseDao {
    private final UtkashRoom db;

    UserWiseCourseDao(UtkashRoom db) {
        this.db = db;
    }

    public boolean is_api_code_exits(String userId, String metaId) {
        return db.exists(UserWiseCourseTable.class, "userid = ? AND meta_id = ?", userId, metaId);
    }

    /**
     * Inserts without checking, so the same user and meta id get a second row unless
     * is_api_code_exits is asked first.
     */
    public void addUser(UserWiseCourseTable userWiseCourseTable) {
        db.insert(userWiseCourseTable);
    }
}
