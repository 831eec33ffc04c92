/*
 * Holds one course row as plain mutable fields, each reached through a matching getter and setter
 * with no checks, conversion or side effects. Every value except autoid is kept as a String,
 * including fields named as prices, flags, dates and ratings, so any parsing is left to callers.
 * Two fields start at "0" and the other Strings start at null, so a fresh instance already reports
 * values for those two.
 */
package com.selriren.android.table;

public class CourseDetailTable {
    /**
     * autoid is the only int field. Left unset it reads as 0, while the String fields read as
     * null.
     */
    private int autoid;
    private String user_id;
    /**
     * is_gst and course_code are the only fields with an initial value. Their getters return "0"
     * until a setter replaces it, and a setter may still store null.
     */
    private String is_gst = "0";
    private String course_id;
    private String course_code = "0";
    private String course_title;
    private String tile_id;
    private String tile_title;
    private String tile_revert;
    private String tile_meta;

    /**
     * These fields have no initializer, so their getters return null until set. Callers comparing
     * them with equals should call it on a literal to avoid a NullPointerException.
     */
    private String type;
    private String view_type;
    private String author_title;
    /**
     * mrp, delivery_charge, tax and course_sp are Strings, so arithmetic on them needs a parse,
     * and that parse throws NumberFormatException on blank or non-numeric text.
     */
    private String mrp;
    private String delivery_charge;
    private String cat_type;
    private String location;
    /**
     * start_date and end_date are plain Strings, so nothing here checks their format or that the
     * start comes before the end.
     */
    private String end_date;
    private String start_date;
    private String event_location;
    private String is_purchased;
    private String validity;
    private String is_activated;
    private String tax;
    private String is_combo;
    private String transaction_status;
    private String course_sp;
    private String payment_mode;
    private String cover_image;
    private String desc_header_image;
    private String token_activation;
    private String installment;
    private String skip_payment;
    private String hide_validity;
    private String txn_id;
    private String content_type;
    /**
     * extra_json is stored as raw text, and nothing in this class parses or validates it.
     */
    private String extra_json;
    private String avg_rating;
    private String user_rated;
    private String stocks;
    private String external_coupon_off;
    private String description;
    private String display_locked;
    private String subscription_all_data;

    /**
     * Every accessor below reads or writes exactly one field. Setters accept any value, including
     * null or empty text, and getters return the stored reference as it is.
     */
    public String getExternal_coupon_off() {
        return external_coupon_off;
    }

    public void setExternal_coupon_off(String external_coupon_off) {
        this.external_coupon_off = external_coupon_off;
    }

    public String getStocks() {
        return stocks;
    }

    public void setStocks(String stocks) {
        this.stocks = stocks;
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

    public String getTransaction_status() {
        return transaction_status;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public String getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEvent_location() {
        return event_location;
    }

    public void setEvent_location(String event_location) {
        this.event_location = event_location;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getExtra_json() {
        return extra_json;
    }

    public void setExtra_json(String extra_json) {
        this.extra_json = extra_json;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getHide_validity() {
        return hide_validity;
    }

    public void setHide_validity(String hide_validity) {
        this.hide_validity = hide_validity;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    /**
     * Flag-like fields such as is_purchased are Strings, so the values they accept are decided by
     * whatever fills this object, not by this class.
     */
    public String getIs_purchased() {
        return is_purchased;
    }

    public void setIs_purchased(String is_purchased) {
        this.is_purchased = is_purchased;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    /**
     * getIs_activated and its setter sit apart in the class, but they read and write the same
     * is_activated field like any other pair.
     */
    public String getIs_activated() {
        return is_activated;
    }

    public String getToken_activation() {
        return token_activation;
    }

    public void setToken_activation(String token_activation) {
        this.token_activation = token_activation;
    }

    public String getCourse_sp() {
        return course_sp;
    }

    public void setCourse_sp(String course_sp) {
        this.course_sp = course_sp;
    }

    public String getAuthor_title() {
        return author_title;
    }

    public void setAuthor_title(String author_title) {
        this.author_title = author_title;
    }

    public void setIs_activated(String is_activated) {
        this.is_activated = is_activated;
    }

    public String getView_type() {
        return view_type;
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMrp() {
        return mrp;
    }

    public void setMrp(String mrp) {
        this.mrp = mrp;
    }

    public String getDesc_header_image() {
        return desc_header_image;
    }

    public void setDesc_header_image(String desc_header_image) {
        this.desc_header_image = desc_header_image;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * getAutoid returns a primitive, so it never yields null, and 0 can mean either unset or a
     * stored 0.
     */
    public int getAutoid() {
        return autoid;
    }

    public void setAutoid(int autoid) {
        this.autoid = autoid;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getCourse_title() {
        return course_title;
    }

    public void setCourse_title(String course_title) {
        this.course_title = course_title;
    }

    public String getTile_id() {
        return tile_id;
    }

    public void setTile_id(String tile_id) {
        this.tile_id = tile_id;
    }

    public String getTile_title() {
        return tile_title;
    }

    public void setTile_title(String tile_title) {
        this.tile_title = tile_title;
    }

    public String getTile_revert() {
        return tile_revert;
    }

    public void setTile_revert(String tile_revert) {
        this.tile_revert = tile_revert;
    }

    public String getTile_meta() {
        return tile_meta;
    }

    public void setTile_meta(String tile_meta) {
        this.tile_meta = tile_meta;
    }

    public String getInstallment() {
        return installment;
    }

    public void setInstallment(String installment) {
        this.installment = installment;
    }

    public String getDelivery_charge() {
        return delivery_charge;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getCat_type() {
        return cat_type;
    }

    public void setCat_type(String cat_type) {
        this.cat_type = cat_type;
    }

    public String getSkip_payment() {
        return skip_payment;
    }

    public void setSkip_payment(String skip_payment) {
        this.skip_payment = skip_payment;
    }

    public String getIs_combo() {
        return is_combo;
    }

    public void setIs_combo(String is_combo) {
        this.is_combo = is_combo;
    }

    public String getTxn_id() {
        return txn_id;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    /**
     * Because is_gst defaults to "0", this getter returns "0" rather than null for an instance
     * whose setter was never called.
     */
    public String getIs_gst() {
        return is_gst;
    }

    public void setIs_gst(String is_gst) {
        this.is_gst = is_gst;
    }

    /**
     * Has the same default as is_gst: it returns "0" until setCourse_code stores another value.
     */
    public String getCourse_code() {
        return course_code;
    }

    public void setCourse_code(String course_code) {
        this.course_code = course_code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDisplay_locked() {
        return display_locked;
    }

    public void setDisplay_locked(String display_locked) {
        this.display_locked = display_locked;
    }

    /**
     * Like the other pairs, this stores the given reference. Since String is immutable, later
     * actions by the caller cannot alter the stored text.
     */
    public String getSubscription_all_data() {
        return subscription_all_data;
    }

    public void setSubscription_all_data(String subscription_all_data) {
        this.subscription_all_data = subscription_all_data;
    }
}
