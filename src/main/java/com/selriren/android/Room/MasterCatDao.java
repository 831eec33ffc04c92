/*
 * Returns all stored MasterCat rows, since "1" as a selection holds for every row.
 */
package com.selriren.android.Room;

import com.selriren.android.table.MasterCat;

import java.util.List;

public class MasterCatDao {
    private final UtkashRoom db;

    MasterCatDao(UtkashRoom db) {
        this.db = db;
    }

    public List<MasterCat> getAllUser() {
        return db.query(MasterCat.class, "1");
    }
}
