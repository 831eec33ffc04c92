/*
 * Stores one course row through the Room DAO under Robolectric and checks that it is found only
 * for its own user, read back with its title, activated and finally deleted, where the update and
 * delete calls address the stored id "12_34" by one of its parts.
 */
package com.selriren.android.Room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selriren.android.table.CourseDetailTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UtkashRoomTest {

    @Test
    public void courseRowIsReadBackActivatedAndDeletedByBareId() {
        CourseDetailDao dao = UtkashRoom.getAppDatabase(RuntimeEnvironment.getApplication()).getCourseDetaildata();
        CourseDetailTable row = new CourseDetailTable();
        row.setCourse_id("12_34");
        row.setUser_id("7");
        row.setCourse_title("Algebra");
        row.setIs_activated("0");
        dao.addCoursedetail(row);

        assertTrue(dao.isRecordExistsUserId("7", "12_34"));
        assertFalse(dao.isRecordExistsUserId("8", "12_34"));
        assertEquals("Algebra", dao.getcoursedetail("12_34", "7").get(0).getCourse_title());

        // The row is activated with "34", the part after the underscore, yet is read back under
        // the full "12_34".
        dao.updaterecord("34", "7", "1");
        assertEquals("1", dao.getcoursedetail("12_34", "7").get(0).getIs_activated());

        // Neither "1" with the right user nor "12" with user "8" removes the row; only "12" with
        // user "7" does.
        dao.deletecoursedetail("1", "7");
        dao.deletecoursedetail("12", "8");
        assertTrue(dao.isRecordExistsUserId("7", "12_34"));
        dao.deletecoursedetail("12", "7");
        assertFalse(dao.isRecordExistsUserId("7", "12_34"));
    }
}
