/*
 * Course type row holding id, name and cat_type, kept per user_id.
 */
package com.selriren.android.table;

public class CourseTypeMasterTable {
    public String id;
    public String name;
    public String cat_type;
    public String user_id;
}
