/*
 * Returns the course type master rows stored for one user, selected by user_id alone.
 */
package com.selriren.android.Room;

import com.selriren.android.table.CourseTypeMasterTable;

import java.util.List;

public class CourseTypeMasterDao {
    private final UtkashRoom db;

    CourseTypeMasterDao(UtkashRoom db) {
        this.db = db;
    }

    public List<CourseTypeMasterTable> getcourse_typemaster(String userId) {
        return db.query(CourseTypeMasterTable.class, "user_id = ?", userId);
    }
}
