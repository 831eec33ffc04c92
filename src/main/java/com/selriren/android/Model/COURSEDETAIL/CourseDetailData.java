/*
 * Stores the detail of one course as mutable text, with a getter and setter for every field. Gson
 * binds each JSON key to the field of the same name, except four camel-case fields that
 * @SerializedName maps to snake-case keys. Because the class is Serializable and so is its nested
 * Author, the whole record can be written and restored through Java serialization. No getter
 * parses or checks its value, so callers convert numbers and flags themselves and must expect null
 * for any key the reply omits.
 */
package com.selriren.android.Model.COURSEDETAIL;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The "course_detail" object of a get_course_detail reply (or a row of the local store read back):
 * prices, validity, purchase/activation state and the book fields. Every value is kept as text.
 */
public class CourseDetailData implements Serializable {
    /**
     * Every field is a String except author, and none has an initializer, so a field that neither
     * the reply nor a setter fills stays null.
     */
    private String id;
    private String title;
    private String cover_image;
    /**
     * Without this annotation Gson would look for a key spelled descHeaderImage. The annotation
     * binds the field to desc_header_image, while the Java accessors keep the camel-case name.
     */
    @SerializedName("desc_header_image")
    private String descHeaderImage;
    /**
     * Prices are kept as text, so parse them before comparing. Compared as strings, "999" sorts
     * after "1499", because '9' is greater than '1'.
     */
    private String mrp;
    @SerializedName("course_sp")
    private String courseSp;
    private String validity;
    /**
     * The purchase flag stays a String, so callers must test its text rather than treat it as a
     * boolean. A reply without is_purchased leaves it null.
     */
    @SerializedName("is_purchased")
    private String isPurchased;
    /**
     * Unannotated fields such as is_activated and token_activation are bound by their exact name.
     * Renaming one of them in Java stops Gson from filling it.
     */
    private String is_activated;
    private String token_activation;
    private String transaction_status;
    private String tax;
    @SerializedName("view_type")
    private String viewType;
    private String is_combo;
    private String external_coupon_off;
    /**
     * This is a nested object, not a string: Gson builds an Author from the author JSON object. A
     * missing or null key leaves this field null, so check it before calling
     * getAuthor().getTitle().
     */
    private Author author;
    private String avg_rating;
    private String user_rated;
    private String stocks;
    private String is_gst;
    private String display_locked;
    private String skip_payment;
    private String cat_type;
    private String delivery_charge;
    private String txn_id;
    private String installment;
    private String course_code;
    private String payment_mode;

    public String getId() {
        return id;
    }

    /**
     * Setters store the value as given, without any check. This lets a caller fill a record field
     * by field without Gson.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getDescHeaderImage() {
        return descHeaderImage;
    }

    public void setDescHeaderImage(String descHeaderImage) {
        this.descHeaderImage = descHeaderImage;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getCourseSp() {
        return courseSp;
    }

    public void setCourseSp(String courseSp) {
        this.courseSp = courseSp;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getIsPurchased() {
        return isPurchased;
    }

    public void setIsPurchased(String isPurchased) {
        this.isPurchased = isPurchased;
    }

    public String getIs_activated() {
        return is_activated;
    }

    public void setIs_activated(String is_activated) {
        this.is_activated = is_activated;
    }

    public String getToken_activation() {
        return token_activation;
    }

    public void setToken_activation(String token_activation) {
        this.token_activation = token_activation;
    }

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(String is_combo) {
        this.is_combo = is_combo;
    }

    public String getExternal_coupon_off() {
        return external_coupon_off;
    }

    public void setExternal_coupon_off(String external_coupon_off) {
        this.external_coupon_off = external_coupon_off;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public String getAvg_rating() {
        return avg_rating;
    }

    public void setAvg_rating(String avg_rating) {
        this.avg_rating = avg_rating;
    }

    public String getUser_rated() {
        return user_rated;
    }

    public void setUser_rated(String user_rated) {
        this.user_rated = user_rated;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
    }

    public String getIs_gst() {
        return is_gst;
    }

    public void setIs_gst(String is_gst) {
        this.is_gst = is_gst;
    }

    public String getDisplay_locked() {
        return display_locked;
    }

    public void setDisplay_locked(String display_locked) {
        this.display_locked = display_locked;
    }

    public String getSkip_payment() {
        return skip_payment;
    }

    public void setSkip_payment(String skip_payment) {
        this.skip_payment = skip_payment;
    }

    public String getCat_type() {
        return cat_type;
    }

    public void setCat_type(String cat_type) {
        this.cat_type = cat_type;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }
}
