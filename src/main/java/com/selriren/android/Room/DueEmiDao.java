/*
 * Looks up the first stored due-EMI row for a course id; the query does not filter by user.
 */
package com.selriren.android.Room;

import com.selriren.android.Model.DueEmiTable;

public class DueEmiDao {
    private final UtkashRoom db;

    DueEmiDao(UtkashRoom db) {
        this.db = db;
    }

    public DueEmiTable getDueEmiData(String courseId) {
        return db.first(DueEmiTable.class, "course_id = ?", courseId);
    }
}
