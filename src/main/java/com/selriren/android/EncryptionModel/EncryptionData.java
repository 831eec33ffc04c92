/*
 * A flat request model. Callers set only the fields one endpoint needs, and Gson turns the object
 * into JSON keyed by the exact field names; that JSON string is what gets encrypted. Gson reads
 * the private fields directly, so a field that has only a setter is still sent. Every value except
 * data is a String, so numbers travel quoted, and data nests a second EncryptionData under its own
 * key.
 */
package com.selriren.android.EncryptionModel;

/**
 * The fields of an API request; Gson writes it (nulls left out) and AES encrypts the JSON.
 */
public class EncryptionData {

    /**
     * Each field name here is the JSON key the server receives, since no field carries a different
     * serialized name; renaming a field changes the request.
     */
    private String activation_key;
    private String address;
    /**
     * Personal values such as adhaar and dob are written into the JSON text exactly as set; this
     * class applies no format check or masking.
     */
    private String adhaar;
    private String amt;
    private String answer;
    private String attempt;
    private String attempted;
    private String city;
    private String content_id;
    private String content_type;
    private String country_id;
    /**
     * coupon_applied, coupon_code and external_coupon are three separate keys, and nothing here
     * keeps them consistent with one another.
     */
    private String coupon_applied;
    private String coupon_code;
    private String course_id;
    private String course_name;
    private String course_price;
    private String course_type;
    /**
     * The only non-String field. It is written as an inner JSON object under the key data, and its
     * own unset fields are left out too.
     */
    private EncryptionData data;
    private String delay;
    private String delivery_charge;
    private String device_token;
    private String dob;
    private String email;
    private String end_time;
    private String external_coupon;
    private String father_mobile;
    private String father_name;
    private String father_profession;
    private String id;
    private String index_id;
    private String info;
    private String is_default;
    private String is_registration;
    private String is_unbookmarked;
    /**
     * keyWord keeps its camel case in the JSON key, unlike the snake_case keys around it.
     */
    private String keyWord;
    private String lang;
    private String layer;
    private String message;
    private String mobile;
    private String my_answer;
    private String name;
    private String option_1;
    private String option_2;
    private String option_3;
    private String option_4;
    private String option_5;
    private String option_6;
    private String order_id;
    private String otp;
    private String p_address;
    private String page;
    private String parent_id;
    private String pay_via;
    /**
     * pay_via and the payment_* fields each map to their own key; a payment request sets whichever
     * ones its endpoint reads.
     */
    private String payment_for;
    private String payment_meta;
    private String payment_mode;
    private String photo;
    private String pid;
    private String pincode;
    private String plan_id;
    /**
     * plateform and platform are two separate keys. Setting one does not set the other, and a
     * request carries whichever of them were set.
     */
    private String plateform;
    private String platform;
    private String poll_id;
    /**
     * pre_transaction_id and post_transaction_id are distinct keys, alongside txn_id and order_id;
     * each is sent only if it was set.
     */
    private String post_transaction_id;
    private String pre_transaction_id;
    private String product_id;
    private String profession;
    private String quantity;
    private String question;
    private String rating;
    private String remaining_time;
    private String resend;
    /**
     * revert_api is sent as whatever String the caller passes; it is not resolved or checked here.
     */
    private String revert_api;
    private String rid;
    private String scd;
    private String setting_node;
    private String start_time;
    private String state;
    private String state_id;
    private String sub_cat;
    private String subject_id;
    private String subscription_code;
    private String tax;
    private String test_id;
    private String tile_id;
    private String time;
    private String timeleft;
    private String token;
    private String topic_id;
    private String total_time;
    private String transaction_status;
    private String txn_id;
    private String type;
    private String upvoted_key;
    private String user_id;
    private String validity;
    private String video_id;
    private String view_time;

    /**
     * Setters store the value as given, with no trimming or checks. An empty string is sent as an
     * empty value under its key, while null leaves the key out.
     */
    public void setActivation_key(String activation_key) {
        this.activation_key = activation_key;
    }

    /**
     * Setters return void, so calls cannot be chained; each field needs its own statement.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setAdhaar(String adhaar) {
        this.adhaar = adhaar;
    }

    /**
     * amt is a String, so setAmt("250") is sent as "amt":"250", not as a number.
     */
    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
     * Getters return null for any field that was never set; no field has a default.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * attempt and attempted are separate keys, each with its own setter.
     */
    public void setAttempt(String attempt) {
        this.attempt = attempt;
    }

    public String getAttempted() {
        return attempted;
    }

    public void setAttempted(String attempted) {
        this.attempted = attempted;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCoupon_applied(String coupon_applied) {
        this.coupon_applied = coupon_applied;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public void setCourse_price(String course_price) {
        this.course_price = course_price;
    }

    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    /**
     * Returns the nested object itself, not a copy, so changes made to it show up in the next
     * serialization.
     */
    public EncryptionData getData() {
        return data;
    }

    /**
     * Passing null removes the data key from the JSON; passing another EncryptionData nests all of
     * its set fields.
     */
    public void setData(EncryptionData data) {
        this.data = data;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setDelivery_charge(String delivery_charge) {
        this.delivery_charge = delivery_charge;
    }

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setExternal_coupon(String external_coupon) {
        this.external_coupon = external_coupon;
    }

    public void setFather_mobile(String father_mobile) {
        this.father_mobile = father_mobile;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public void setFather_profession(String father_profession) {
        this.father_profession = father_profession;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIndex_id() {
        return index_id;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * Flags such as is_registration, is_default and is_unbookmarked are Strings, so the value sent
     * is the exact text set, for example "1" or "true", never a JSON boolean.
     */
    public String getIs_registration() {
        return is_registration;
    }

    public void setIs_registration(String is_registration) {
        this.is_registration = is_registration;
    }

    public String getIs_unbookmarked() {
        return is_unbookmarked;
    }

    public void setIs_unbookmarked(String is_unbookmarked) {
        this.is_unbookmarked = is_unbookmarked;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getLang() {
        return lang;
    }

    /**
     * lang is sent only when set; when it is unset the key is absent rather than empty.
     */
    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLayer(String layer) {
        this.layer = layer;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * mobile and otp together make the OTP verification body; OtpVerificationActivity sets only
     * these two.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMy_answer() {
        return my_answer;
    }

    public void setMy_answer(String my_answer) {
        this.my_answer = my_answer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * option_1 to option_6 are six separate keys. A caller that sets fewer of them leaves the rest
     * unset, so they are absent from the JSON.
     */
    public String getOption_1() {
        return option_1;
    }

    public void setOption_1(String option_1) {
        this.option_1 = option_1;
    }

    public String getOption_2() {
        return option_2;
    }

    public void setOption_2(String option_2) {
        this.option_2 = option_2;
    }

    public String getOption_3() {
        return option_3;
    }

    public void setOption_3(String option_3) {
        this.option_3 = option_3;
    }

    public String getOption_4() {
        return option_4;
    }

    public void setOption_4(String option_4) {
        this.option_4 = option_4;
    }

    public String getOption_5() {
        return option_5;
    }

    public void setOption_5(String option_5) {
        this.option_5 = option_5;
    }

    public String getOption_6() {
        return option_6;
    }

    public void setOption_6(String option_6) {
        this.option_6 = option_6;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setP_address(String p_address) {
        this.p_address = p_address;
    }

    /**
     * page is a String like the rest, so a page number is set as text, for example setPage("2").
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPay_via(String pay_via) {
        this.pay_via = pay_via;
    }

    public void setPayment_for(String payment_for) {
        this.payment_for = payment_for;
    }

    public void setPayment_meta(String payment_meta) {
        this.payment_meta = payment_meta;
    }

    public void setPayment_mode(String payment_mode) {
        this.payment_mode = payment_mode;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlateform() {
        return plateform;
    }

    public void setPlateform(String plateform) {
        this.plateform = plateform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPoll_id() {
        return poll_id;
    }

    public void setPoll_id(String poll_id) {
        this.poll_id = poll_id;
    }

    public void setPost_transaction_id(String post_transaction_id) {
        this.post_transaction_id = post_transaction_id;
    }

    public void setPre_transaction_id(String pre_transaction_id) {
        this.pre_transaction_id = pre_transaction_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }

    /**
     * resend is text as well; a request that sets it to any value, even an empty string, includes
     * the key.
     */
    public String getResend() {
        return resend;
    }

    public void setResend(String resend) {
        this.resend = resend;
    }

    public void setRevert_api(String revert_api) {
        this.revert_api = revert_api;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setScd(String scd) {
        this.scd = scd;
    }

    public String getSetting_node() {
        return setting_node;
    }

    public void setSetting_node(String setting_node) {
        this.setting_node = setting_node;
    }

    /**
     * start_time and end_time are plain text too. This class does not parse or compare them, so
     * their format is whatever the caller sets.
     */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getSub_cat() {
        return sub_cat;
    }

    public void setSub_cat(String sub_cat) {
        this.sub_cat = sub_cat;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSubscription_code(String subscription_code) {
        this.subscription_code = subscription_code;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    /**
     * tile_id and topic_id go into separate keys; setting the tile does not set a topic.
     */
    public String getTile_id() {
        return tile_id;
    }

    public void setTile_id(String tile_id) {
        this.tile_id = tile_id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeleft() {
        return timeleft;
    }

    public void setTimeleft(String timeleft) {
        this.timeleft = timeleft;
    }

    /**
     * token and device_token are two keys, and the getter pairs let a caller read either one back
     * before sending.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    /**
     * total_time, remaining_time, timeleft, time and view_time are five distinct keys, and this
     * class keeps no link between them.
     */
    public String getTotal_time() {
        return total_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }

    public void setTransaction_status(String transaction_status) {
        this.transaction_status = transaction_status;
    }

    public void setTxn_id(String txn_id) {
        this.txn_id = txn_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUpvoted_key() {
        return upvoted_key;
    }

    public void setUpvoted_key(String upvoted_key) {
        this.upvoted_key = upvoted_key;
    }

    /**
     * user_id is set on this object itself; a request that nests data can carry a different
     * user_id inside the nested object.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getValidity() {
        return validity;
    }

    /**
     * validity is stored as given; nothing here converts it to a date or a number.
     */
    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getView_time() {
        return view_time;
    }

    /**
     * To add a request field, add a private field here, whose name becomes its JSON key, plus a
     * setter so callers can fill it.
     */
    public void setView_time(String view_time) {
        this.view_time = view_time;
    }
}
