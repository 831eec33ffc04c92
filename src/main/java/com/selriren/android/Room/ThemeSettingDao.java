/*
 * Reads theme settings: one call tests for any stored row with a null condition, and the other
 * takes the first row.
 */
package com.selriren.android.Room;

import com.selriren.android.table.ThemeSettings;

public class ThemeSettingDao {
    private final UtkashRoom db;

    ThemeSettingDao(UtkashRoom db) {
        this.db = db;
    }

    public boolean is_setting_exit() {
        return db.exists(ThemeSettings.class, null);
    }

    public ThemeSettings data() {
        return db.first(ThemeSettings.class, "1");
    }
}
