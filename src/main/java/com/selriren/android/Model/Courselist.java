/*
 * Represents one row of a course list as twenty fields, which the constructor sets all at once.
 * Only getters follow, so an instance's fields cannot be reassigned after it is built. Gson binds
 * keys by field name except course_sp and desc_header_image, which the annotations rename. The
 * nested ExtraJson is Serializable too, so a whole row can be written through Java serialization.
 */
package com.selriren.android.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One course or book of a course list ("data" of get_courses).
 */
public class Courselist implements Serializable {
    private String id;
    private String title;
    private String cover_image;
    private String mrp;
    @SerializedName("course_sp")
    private String courseSp;
    private String validity;
    private String subject_id;
    private String lang_id;
    @SerializedName("desc_header_image")
    private String descHeaderImage;
    /**
     * Built from the nested extra_json object of the reply. It is null when that key is absent.
     */
    private ExtraJson extra_json;
    private String avg_rating;
    private String user_rated;
    private String is_purchased;
    /**
     * Kept as the single string received; no list of ids is derived here.
     */
    private String combo_course_ids;
    private String type_id;
    private String cat_type;
    private String stocks;
    /**
     * The two delivery charges, one for inside India and one for outside, are kept as unparsed
     * text. A missing key yields null rather than zero.
     */
    private String delivery_charge;
    private String delivery_charge_out_of_india;
    private String cart_quantity;

    /**
     * Parameters follow the field order. All of them are Strings except extra_json, so misplacing
     * two String arguments compiles without any warning.
     */
    public Courselist(String id, String title, String cover_image, String mrp, String courseSp, String validity,
                      String subject_id, String lang_id, String descHeaderImage, ExtraJson extra_json,
                      String avg_rating, String user_rated, String is_purchased, String combo_course_ids,
                      String type_id, String cat_type, String stocks, String delivery_charge,
                      String delivery_charge_out_of_india, String cart_quantity) {
        this.id = id;
        this.title = title;
        this.cover_image = cover_image;
        this.mrp = mrp;
        this.courseSp = courseSp;
        this.validity = validity;
        this.subject_id = subject_id;
        this.lang_id = lang_id;
        this.descHeaderImage = descHeaderImage;
        this.extra_json = extra_json;
        this.avg_rating = avg_rating;
        this.user_rated = user_rated;
        this.is_purchased = is_purchased;
        this.combo_course_ids = combo_course_ids;
        this.type_id = type_id;
        this.cat_type = cat_type;
        this.stocks = stocks;
        this.delivery_charge = delivery_charge;
        this.delivery_charge_out_of_india = delivery_charge_out_of_india;
        this.cart_quantity = cart_quantity;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getMrp() {
        return mrp;
    }

    public String getCourseSp() {
        return courseSp;
    }

    public String getValidity() {
        return validity;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public String getLang_id() {
        return lang_id;
    }

    public String getDescHeaderImage() {
        return descHeaderImage;
    }

    public ExtraJson getExtra_json() {
        return extra_json;
    }

    public String getCombo_course_ids() {
        return combo_course_ids;
    }

    public String getType_id() {
        return type_id;
    }

    public String getCat_type() {
        return cat_type;
    }

    public String getStocks() {
        return stocks;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public String getDelivery_charge_out_of_india() {
        return delivery_charge_out_of_india;
    }
}
