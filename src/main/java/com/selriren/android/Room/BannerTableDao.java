/*
 * Returns one user's stored banners, narrowed to the course or book set named by courseOrBook,
 * which is matched against course_or_book exactly as given.
 */
package com.selriren.android.Room;

import com.selriren.android.table.BannerListTable;

import java.util.List;

public class BannerTableDao {
    private final UtkashRoom db;

    BannerTableDao(UtkashRoom db) {
        this.db = db;
    }

    public List<BannerListTable> getBannerForCourseOrBook(String userId, String courseOrBook) {
        return db.query(BannerListTable.class, "user_id = ? AND course_or_book = ?", userId, courseOrBook);
    }
}
