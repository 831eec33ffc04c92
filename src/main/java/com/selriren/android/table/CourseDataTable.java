/*
 * A course row for one user. It holds ids, prices (mrp, course_sp), images, category and type
 * fields, delivery charges, stock, combo course ids, rating and purchase and cart state. All of
 * these are strings except extra_json, which is an ExtraJson object.
 */
package com.selriren.android.table;

import com.selriren.android.Model.ExtraJson;

public class CourseDataTable {
    public String course_id;
    public String mrp;
    public String cover_image;
    public String title;
    public String subject_id;
    public String lang_id;
    public String desc_header_image;
    public String validity;
    public String user_id;
    public String category;
    public String course_sp;
    public String cat_type;
    public String type_id;
    public String stocks;
    public String delivery_charge;
    public String delivery_charge_out_of_india;
    public String main_id;
    public String combo_course_ids;
    public ExtraJson extra_json;
    public String avg_rating;
    public String user_rated;
    public String is_purchased;
    public String cart_quantity;
}
