/*
 * Inserts one UserHistroyTable row at a time; nothing here reads rows back.
 */
package com.selriren.android.Room;

import com.selriren.android.table.UserHistroyTable;

public class UserHistoryDao {
    private final UtkashRoom db;

    UserHistoryDao(UtkashRoom db) {
        this.db = db;
    }

    public void addUser(UserHistroyTable userHistroyTable) {
        db.insert(userHistroyTable);
    }
}
