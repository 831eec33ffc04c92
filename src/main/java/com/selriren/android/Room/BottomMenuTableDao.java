/*
 * Returns the bottom menu rows stored for one user, matched on user_id, with no ordering given in
 * the query.
 */
package com.selriren.android.Room;

import com.selriren.android.table.BottomMenuTable;

import java.util.List;

public class BottomMenuTableDao {
    private final UtkashRoom db;

    BottomMenuTableDao(UtkashRoom db) {
        this.db = db;
    }

    public List<BottomMenuTable> getBottomMenu(String userId) {
        return db.query(BottomMenuTable.class, "user_id = ?", userId);
    }
}
