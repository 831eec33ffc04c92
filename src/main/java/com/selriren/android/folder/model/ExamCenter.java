/*
 * Holds an exam centre's name, fixed at construction, and a checked flag that callers can toggle
 * afterwards through setChecked.
 */
package com.selriren.android.folder.model;

/** An exam centre row. */
public class ExamCenter {
    private String name;
    private boolean checked;

    public ExamCenter(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
