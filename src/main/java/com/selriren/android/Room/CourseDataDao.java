/*
 * Stores course data rows per user under a main_id, course_id and type_id. The existence test
 * matches all four keys, while getcoursedata returns every row for a main_id and user across all
 * courses and types.
 */
package com.selriren.android.Room;

import com.selriren.android.table.CourseDataTable;

import java.util.List;

public class CourseDataDao {
    private final UtkashRoom db;

    CourseDataDao(UtkashRoom db) {
        this.db = db;
    }

    public boolean isRecordExistsUserId(String mainId, String userId, String courseId, String typeId) {
        return db.exists(CourseDataTable.class, "main_id = ? AND user_id = ? AND course_id = ? AND type_id = ?", mainId, userId, courseId, typeId);
    }

    /**
     * Inserts the row as given; the four-key existence check is a separate call that the caller
     * makes.
     */
    public void addCoursedata(CourseDataTable courseDataTable) {
        db.insert(courseDataTable);
    }

    public List<CourseDataTable> getcoursedata(String mainId, String userId) {
        return db.query(CourseDataTable.class, "main_id = ? AND user_id = ?", mainId, userId);
    }
}
