/*
 * Keeps course detail rows per user. Lookup and the existence test need the whole stored
 * course_id, while delete and the is_activated update go through BY_ID, so they reach every row
 * whose key has the id as one part.
 */
package com.selriren.android.Room;

import android.content.ContentValues;

import com.selriren.android.table.CourseDetailTable;

import java.util.List;

// Rows are keyed "parent_child" in course_id; delete and update get a bare parent or child id, which matches
// either part of the key.
public class CourseDetailDao {
    /**
     * Wraps both sides in underscores so that only whole parts match. For a stored key 12_34, the
     * ids 12 and 34 hit, because _12_34_ contains _12_ and _34_, while 3 or 23 do not.
     */
    private static final String BY_ID = "instr('_' || course_id || '_', '_' || ? || '_') > 0 AND user_id = ?";
    private final UtkashRoom db;

    CourseDetailDao(UtkashRoom db) {
        this.db = db;
    }

    /**
     * Exact match on course_id, unlike BY_ID, so a bare parent or child id finds nothing here.
     */
    public boolean isRecordExistsUserId(String userId, String key) {
        return db.exists(CourseDetailTable.class, "user_id = ? AND course_id = ?", userId, key);
    }

    public List<CourseDetailTable> getcoursedetail(String key, String userId) {
        return db.query(CourseDetailTable.class, "course_id = ? AND user_id = ?", key, userId);
    }

    public void deletecoursedetail(String id, String userId) {
        db.delete(CourseDetailTable.class, BY_ID, id, userId);
    }

    public void addCoursedetail(CourseDetailTable courseDetailTable) {
        db.insert(courseDetailTable);
    }

    public void updaterecord(String courseId, String userId, String isActivated) {
        ContentValues values = new ContentValues();
        values.put("is_activated", isActivated);
        db.update(CourseDetailTable.class, values, BY_ID, courseId, userId);
    }
}
