/*
 * Returns every stored MasteAllCatTable row, since the selection "1" holds for every row in SQL.
 */
package com.selriren.android.Room;

import com.selriren.android.table.MasteAllCatTable;

import java.util.List;

public class MasterAllCatDao {
    private final UtkashRoom db;

    MasterAllCatDao(UtkashRoom db) {
        this.db = db;
    }

    public List<MasteAllCatTable> getAllUser() {
        return db.query(MasteAllCatTable.class, "1");
    }
}
