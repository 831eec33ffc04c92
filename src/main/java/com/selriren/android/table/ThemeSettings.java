package com.selriren.android.table;

// The theme's bottom bar and left menu settings, each a JSON string.
public class ThemeSettings {
    private String bottom;
    private String left_menu;

    public String getBottom() {
        return bottom;
    }

    public String getLeft_menu() {
        return left_menu;
    }
}
