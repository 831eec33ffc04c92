package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.R;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Activity.PdfDetailScreen;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Theme.DashboardActivityTheme1;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.UserWiseCourseTable;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen that handles every network response for a purchase in SuccessCallBack: course
 * detail caching, coupons, addresses, cart, payment and free enrolment.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    private Activity activity;
    NetworkCall networkCall;
    CourseDetail courseDetail;
    private TextView priceTxtCourse;
    Button procceed;

    TextView validityTV;
    TextView tax_value;
    TextView pricevalue;
    TextView coupon_applied_txt;
    TextView coupon_applied_value;
    TextView coupon_value;
    TextView have_a_coupon;
    RelativeLayout taxLayout;
    RelativeLayout sgstLayout;
    RelativeLayout cgstLayout;
    TextView cgstValue;
    TextView sgstValue;

    /**
     * "1" adds deliveryCharge to the totals, and deliveryCharge then has to hold a number.
     */
    String isBook = "";
    String deliveryCharge = "";
    TextView txtGrandTotalValue;
    TextView txtPriceValue;
    Dialog dialog;
    Dialog dialogGettingSavedAddress;
    Button addAddressBtn;
    RecyclerView recyclerViewSavedAddress;
    LinearLayout addedAddressLL;
    RelativeLayout addressCV;
    RelativeLayout taxes_layout;
    RelativeLayout cross_layout;
    RelativeLayout layout_course;


    TextView tax_value1;
    TextView cgstValueCoupon;
    TextView sgstValueCoupon;
    RelativeLayout sgstLayoutCoupon;
    RelativeLayout cgstLayoutCoupon;
    TextView txtPriceValue1;
    TextView txtGrandTotalValue1;
    TextView txtPricesValue1;
    TextView txtTaxValue1;
    RelativeLayout withCouponLayout;
    RelativeLayout withoutCouponLayout;
    RelativeLayout dummycoupon_layout;

    ImageView cross;
    String couponCode;

    LinearLayoutCompat oneTimePayBtnCvr;
    TextView txtOnetimePayment;
    ImageView imOneTimePayment;
    LinearLayoutCompat emiPayBtnCvr;
    TextView txtEmiPayment;
    ImageView imEmiPayment;
    RelativeLayout emiTypeLayout;

    StatesCities cities;
    StatesCities states;
    boolean isCouponGiven = false;

    AddressAdapter addressAdapter;
    PaymentViewModel paymentViewModel;
    public UtkashRoom myDBClass;
    AddressMaster addressMaster;
    String addressJson;

    CoursesCoupon coursesCoupon;

    String tax = "";
    String price = "";
    String is_gst = "";
    String content_type = "";

    /**
     * "0" means no coupon has been applied.
     */
    String coupon_applied = "0";
    /**
     * Empty until a gateway transaction id exists; f_payment success treats a non-empty value as
     * payment completion.
     */
    String pos_txn_id = "";
    /**
     * Set when a failure is being reported, so the next f_payment response only resets state.
     */
    boolean isfailure = false;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    Boolean gstShow = false;

    float ttlAmtCouponCase = 0;
    boolean haveAddress = false;
    /**
     * Parsed as an int when the book total is computed, so it must stay numeric.
     */
    String quantityOfBooks = "1";
    String mainCourseId;

    List<AddressMaster> addressListMaster;
    String addressId;
    boolean isWantToUpdate;
    /**
     * When true, the next address list picks the default address automatically.
     */
    boolean isFirstTime;


    @Override
    public void SuccessCallBack(JSONObject jsonobject, String apitype, String typeApi, boolean showprogress) throws JSONException {
        switch (apitype) {

            case "https://api.example/index.php/data_model/course_deprecated/get_course_detail":
                if (jsonobject.optString("status").equals("true")) {
                    JSONObject courseData = jsonobject.optJSONObject("data");
                    if (courseData.has("course_detail")) {
                        if (courseData.optJSONObject("course_detail").has("content_type")) {
                            content_type = courseData.optJSONObject("course_detail").optString("content_type");
                        }
                    }
                    // isPurchased defaults to "0" when course_detail or is_purchased is missing,
                    // which routes tiles through the unpurchased branch.
                    String isPurchased = "0";
                    if (courseData.has("course_detail")) {
                        if (courseData.optJSONObject("course_detail").has("is_purchased")) {
                            isPurchased = courseData.optJSONObject("course_detail").optString("is_purchased");
                        }
                    }

                    // optString stores an empty string when igst is absent.
                    String igstNumberString = courseData.optString("igst");
                    SharedPreference.getInstance().putString("igst", igstNumberString);

                    // The user-wise row is added only once per user and course id. The expiry is
                    // set to the server time at insertion.
                    if (!myDBClass.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, courseData.getJSONObject("course_detail").getString("id"))) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(courseData.getJSONObject("course_detail").getString("id"));
                        myDBClass.getuserwisecourse().addUser(userWiseCourseTable);
                    }

                    // Rows are written only when none exist yet for this user and the composite id
                    // parentCourseId + "_" + course id, for example "12_45". Existing rows are
                    // never refreshed here, which is why the payment and free-transaction cases
                    // delete them after a purchase.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"))) {
                        for (int i = 0; i < courseData.getJSONArray("tiles").length(); i++) {

                            // content_type "1" is tested before the purchase state. A type-"1"
                            // course and an unpurchased course both skip the "content" tile, while
                            // a purchased course of any other type stores every tile, "content"
                            // included.
                            if (content_type != null && !TextUtils.isEmpty(content_type) && content_type.equalsIgnoreCase("1")) {

                                if (!courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(courseData.getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(courseData.getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(courseData.getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(courseData.getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(courseData.getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(courseData.getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(courseData.getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(courseData.getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(courseData.getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setTax(courseData.getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(courseData.getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(courseData.getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(courseData.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(courseData.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(courseData.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(courseData.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(courseData.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    // getJSONObject and getString throw when a key is missing.
                                    // This case has no try block, so the response must carry
                                    // course_detail with an author object, an instalment object
                                    // and every tile field, or the JSONException leaves this
                                    // method.
                                    courseDetailTable.setInstallment(courseData.getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(courseData.getJSONObject("course_detail").getString("is_gst"));
                                    if (courseData.getJSONObject("course_detail").getString("skip_payment") != null)
                                        courseDetailTable.setSkip_payment(courseData.getJSONObject("course_detail").getString("skip_payment"));
                                    else
                                        courseDetailTable.setSkip_payment("1");

                                    if (courseData.getJSONObject("course_detail").getString("cat_type") != null)
                                        courseDetailTable.setCat_type(courseData.getJSONObject("course_detail").getString("cat_type"));
                                    else
                                        courseDetailTable.setCat_type("");

                                    if (courseData.getJSONObject("course_detail").getString("delivery_charge") != null)
                                        courseDetailTable.setDelivery_charge(courseData.getJSONObject("course_detail").getString("delivery_charge"));
                                    else
                                        courseDetailTable.setDelivery_charge("0");

                                    courseDetailTable.setTxn_id(courseData.getJSONObject("course_detail").getString("txn_id"));

                                    // subscription_all_data is stored only when present,
                                    // round-tripped through Gson into the SubscriptionAllData
                                    // shape.
                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData finalData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(finalData));
                                    }

                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }
                            } else if (isPurchased.equalsIgnoreCase("0")) {
                                if (!courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(courseData.getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(courseData.getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(courseData.getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(courseData.getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(courseData.getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(courseData.getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(courseData.getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(courseData.getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(courseData.getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setTax(courseData.getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(courseData.getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(courseData.getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(courseData.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(courseData.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(courseData.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(courseData.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(courseData.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    courseDetailTable.setInstallment(courseData.getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(courseData.getJSONObject("course_detail").getString("is_gst"));
                                    if (courseData.getJSONObject("course_detail").getString("skip_payment") != null)
                                        courseDetailTable.setSkip_payment(courseData.getJSONObject("course_detail").getString("skip_payment"));
                                    else
                                        courseDetailTable.setSkip_payment("1");

                                    if (courseData.getJSONObject("course_detail").getString("cat_type") != null)
                                        courseDetailTable.setCat_type(courseData.getJSONObject("course_detail").getString("cat_type"));
                                    else
                                        courseDetailTable.setCat_type("");

                                    if (courseData.getJSONObject("course_detail").getString("delivery_charge") != null)
                                        courseDetailTable.setDelivery_charge(courseData.getJSONObject("course_detail").getString("delivery_charge"));
                                    else
                                        courseDetailTable.setDelivery_charge("0");

                                    courseDetailTable.setTxn_id(courseData.getJSONObject("course_detail").getString("txn_id"));


                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData finalData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(finalData));

                                    }

                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }

                            } else {

                                CourseDetailTable courseDetailTable = new CourseDetailTable();
                                courseDetailTable.setCourse_title(courseData.getJSONObject("course_detail").getString("title"));
                                courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"));
                                courseDetailTable.setCover_image(courseData.getJSONObject("course_detail").getString("cover_image"));
                                courseDetailTable.setDesc_header_image(courseData.getJSONObject("course_detail").getString("desc_header_image"));
                                courseDetailTable.setMrp(courseData.getJSONObject("course_detail").getString("mrp"));
                                courseDetailTable.setCourse_sp(courseData.getJSONObject("course_detail").getString("course_sp"));
                                courseDetailTable.setValidity(courseData.getJSONObject("course_detail").getString("validity"));
                                courseDetailTable.setIs_purchased(courseData.getJSONObject("course_detail").getString("is_purchased"));
                                courseDetailTable.setIs_activated(courseData.getJSONObject("course_detail").getString("is_activated"));
                                courseDetailTable.setToken_activation(courseData.getJSONObject("course_detail").getString("token_activation"));
                                courseDetailTable.setTax(courseData.getJSONObject("course_detail").getString("tax"));
                                courseDetailTable.setView_type(courseData.getJSONObject("course_detail").getString("view_type"));
                                courseDetailTable.setIs_combo(courseData.getJSONObject("course_detail").getString("is_combo"));
                                courseDetailTable.setAuthor_title(courseData.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                courseDetailTable.setTile_id(courseData.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                courseDetailTable.setTile_meta(courseData.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                courseDetailTable.setUser_id(MakeMyExam.userId);
                                courseDetailTable.setContent_type(content_type);
                                courseDetailTable.setTile_revert(courseData.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                courseDetailTable.setTile_title(courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                courseDetailTable.setType(courseData.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                courseDetailTable.setInstallment(courseData.getJSONObject("instalment").toString());
                                courseDetailTable.setIs_gst(courseData.getJSONObject("course_detail").getString("is_gst"));
                                if (courseData.getJSONObject("course_detail").getString("skip_payment") != null)
                                    courseDetailTable.setSkip_payment(courseData.getJSONObject("course_detail").getString("skip_payment"));
                                else
                                    courseDetailTable.setSkip_payment("1");

                                if (courseData.getJSONObject("course_detail").getString("cat_type") != null)
                                    courseDetailTable.setCat_type(courseData.getJSONObject("course_detail").getString("cat_type"));
                                else
                                    courseDetailTable.setCat_type("");

                                if (courseData.getJSONObject("course_detail").getString("delivery_charge") != null)
                                    courseDetailTable.setDelivery_charge(courseData.getJSONObject("course_detail").getString("delivery_charge"));
                                else
                                    courseDetailTable.setDelivery_charge("0");

                                courseDetailTable.setTxn_id(courseData.getJSONObject("course_detail").getString("txn_id"));

                                if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                    SubscriptionAllData finalData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                    courseDetailTable.setSubscription_all_data(new Gson().toJson(finalData));
                                }

                                myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                            }
                        }
                    }

                    // rebuild the course detail from the locally stored rows
                    List<CourseDetailTable> localData = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                    if (localData != null && localData.size() > 0) {
                        CourseDetailData courseDetailData = new CourseDetailData();
                        // Every stored row repeats the course-level fields, so all of them are
                        // read from the first row.
                        courseDetailData.setTitle(localData.get(0).getCourse_title());
                        courseDetailData.setCourseSp(localData.get(0).getCourse_sp());
                        Author author = new Author();
                        author.setTitle(localData.get(0).getAuthor_title());
                        courseDetailData.setAuthor(author);
                        courseDetailData.setMrp(localData.get(0).getMrp());
                        courseDetailData.setTax(localData.get(0).getTax());
                        courseDetailData.setValidity(localData.get(0).getValidity());
                        // The course id is taken as the piece after the first underscore of the
                        // stored key. "12_45" gives "45", and with an empty parentCourseId, "_45"
                        // also gives "45".
                        courseDetailData.setId(localData.get(0).getCourse_id().split("_")[1]);
                        courseDetailData.setCourseSp(localData.get(0).getCourse_sp());
                        courseDetailData.setCover_image(localData.get(0).getCover_image());
                        courseDetailData.setDescHeaderImage(localData.get(0).getDesc_header_image());
                        courseDetailData.setIsPurchased(localData.get(0).getIs_purchased());
                        courseDetailData.setViewType(localData.get(0).getView_type());
                        courseDetailData.setIs_combo(localData.get(0).getIs_combo());
                        courseDetailData.setSkip_payment(localData.get(0).getSkip_payment());
                        courseDetailData.setCat_type(localData.get(0).getCat_type());
                        courseDetailData.setDelivery_charge(localData.get(0).getDelivery_charge());
                        courseDetailData.setIs_activated(localData.get(0).getIs_activated());
                        courseDetailData.setToken_activation(localData.get(0).getToken_activation());
                        courseDetailData.setTxn_id(localData.get(0).getTxn_id());
                        courseDetailData.setInstallment(localData.get(0).getInstallment());
                        courseDetailData.setIs_gst(localData.get(0).getIs_gst());
                        courseDetailData.setDisplay_locked(localData.get(0).getDisplay_locked());

                        courseDetail = new CourseDetail();
                        Data data = new Data();
                        data.setCourseDetail(courseDetailData);

                        if (localData.size() > 0 && localData.get(0) != null && localData.get(0).getSubscription_all_data() != null && !localData.get(0).getSubscription_all_data().isEmpty()) {
                            SubscriptionAllData finalData = new Gson().fromJson(localData.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                            data.setSubscriptionAllData(finalData);
                        }

                        List<TilesItem> tilesItemList = new ArrayList<>();
                        // Each stored row becomes one tile, in the order the query returns them.
                        for (int i = 0; i < localData.size(); i++) {
                            TilesItem tilesItem = new TilesItem(localData.get(i).getTile_revert(), localData.get(i).getTile_title(), localData.get(i).getTile_id(), localData.get(i).getType(), localData.get(i).getTile_meta());
                            tilesItemList.add(tilesItem);
                        }

                        data.setTiles(tilesItemList);
                        courseDetail.setData(data);
                        // The screen is filled only when cached rows exist; otherwise courseDetail
                        // keeps its previous value.
                        setCourseRelatedData();
                    }
                    break;
                } else {
                    RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                }
                break;

            // Coupon type "1" goes to flat_percentage and type "2" to percentage_calculate. Any
            // other type marks the coupon as applied, but neither calculation runs.
            case "https://api.example/index.php/data_model/payment/apply_coupon":
                try {
                    if (jsonobject.optString("status").equals("true")) {

                        dismissCalculatorDialog(dialog);
                        JSONObject jsonObject = jsonobject.getJSONObject("data");
                        have_a_coupon.setText(couponCode);
                        have_a_coupon.setEnabled(false);
                        // The label reads scholarship instead of coupon only when the saved flag
                        // show_scholarship_applied is "1".
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
                        } else {
                            coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));
                        }
                        cross_layout.setVisibility(View.VISIBLE);
                        cross.setVisibility(View.VISIBLE);
                        coupon_value.setVisibility(View.VISIBLE);
                        // coupon_applied holds the applied coupon's id; its initial "0" means no
                        // coupon.
                        coupon_applied = jsonObject.optString("id");

                        if (jsonObject.optString("coupon_type").equalsIgnoreCase("1")) {
                            flat_percentage(jsonObject.optString("coupon_value"), couponCode);
                        } else if (jsonObject.optString("coupon_type").equalsIgnoreCase("2")) {
                            percentage_calculate(jsonObject.optString("coupon_value"));
                        }
                    } else {
                        // A response with an auth_code goes to GetApiData and one without it to
                        // ErrorCallBack. Any exception in this case is printed and swallowed.
                        if (jsonobject.has("auth_code")) {

                            RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                        } else {
                            ErrorCallBack(jsonobject.getString("message"), apitype, typeApi);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


            // The button text switches to "CHANGE ADDRESS" as soon as the status is true and is
            // reset below if the list turns out empty. data must be an array whenever the status
            // is true.
            case "data_model/payment/get_user_address":
                if (jsonobject.getBoolean("status")) {
                    addedAddressLL.setVisibility(View.VISIBLE);
                    addressCV.setVisibility(View.VISIBLE);
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.out_of_stocks_bg_round, getTheme()));
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));
                    addAddressBtn.setText("CHANGE ADDRESS");

                    JSONArray jsonArray = jsonobject.optJSONArray("data");
                    if (jsonArray.length() > 0) {

                        // The list is cleared before refilling, so repeated fetches do not
                        // duplicate entries.
                        addressListMaster.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            AddressMaster addressMaster = new Gson().fromJson(jsonArray.opt(i).toString(), AddressMaster.class);

                            // The address the user already picked stays checked across a refresh,
                            // matched by id.
                            if (this.addressMaster != null && addressMaster.getId().equalsIgnoreCase(this.addressMaster.getId())) {
                                addressMaster.setChecked(true);
                            } else {
                                addressMaster.setChecked(false);
                            }
                            addressListMaster.add(addressMaster);
                        }
                        haveAddress = true;
                        // On the first load, every address marked is_default "1" is checked and
                        // passed to getAddressDetail in list order. When none is marked, the first
                        // address is used. This runs off the main thread through
                        // AsyncTask.execute.
                        if (isFirstTime) {

                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {

                                    boolean containsDefault = false;
                                    for (AddressMaster addressMaster : addressListMaster) {
                                        if (addressMaster.getIs_default().equalsIgnoreCase("1")) {
                                            addressMaster.setChecked(true);

                                            getAddressDetail(addressMaster);
                                            containsDefault = true;
                                        }

                                    }

                                    if (!containsDefault) {
                                        addressListMaster.get(0).setChecked(true);
                                        getAddressDetail(addressListMaster.get(0));
                                    }
                                }
                            });

                        } else {

                            recyclerViewSavedAddress.setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme2.this));
                            recyclerViewSavedAddress.setAdapter(new AddressAdapter(PurchaseActivityTheme2.this, dialogGettingSavedAddress, addressListMaster));
                        }

                    } else {
                        addedAddressLL.setVisibility(View.GONE);
                        addressCV.setVisibility(View.GONE);
                        addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                        addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));
                        addAddressBtn.setText("Add ADDRESS");
                        haveAddress = false;
                    }
                } else {
                    addedAddressLL.setVisibility(View.GONE);
                    addressCV.setVisibility(View.GONE);
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));
                    addAddressBtn.setText("Add ADDRESS");
                    haveAddress = false;
                }
                break;


            case "data_model/payment/save_user_address":
                if (jsonobject.optBoolean("status")) {
                    // After an update, the whole list is fetched again with isFirstTime set, so
                    // the default address is picked again. A new address is selected directly from
                    // addressJson and the returned address_id.
                    if (isWantToUpdate) {
                        isFirstTime = true;
                        haveAddress = true;
                        hitApiForGettingAddress();
                    } else {
                        getAddressDetail(new AddressMaster(addressJson, jsonobject.optJSONObject("data").getString("address_id"), "0", false));
                    }
                }
                break;

            // States and cities are kept in fields; a failed response leaves the previous value in
            // place.
            case "https://api.example/index.php/data_model/master_hit/get_states":
                if (jsonobject.optBoolean("status")) {
                    Gson gson = new Gson();
                    states = gson.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;

            case "https://api.example/index.php/data_model/master_hit/get_cities":
                if (jsonobject.optBoolean("status")) {
                    Gson gson = new Gson();
                    cities = gson.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;

            case "data_model/payment/delete_user_address":
                if (jsonobject.optBoolean("status")) {
                    for (int i = 0; i < addressListMaster.size(); i++) {
                        if (addressListMaster.get(i).getId().equalsIgnoreCase(addressId)) {
                            addressListMaster.remove(i);
                        }
                    }
                    // After a delete, the first remaining address becomes the selection. When none
                    // remain, nothing is selected and the adapter gets the empty list.
                    if (addressListMaster.size() > 0) {
                        getAddressDetail(addressListMaster.get(0));
                    }
                    addressAdapter.setList(addressListMaster);
                }
                break;


            case "https://api.example/index.php/data_model/cart/addToCart":
                try {
                    if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity, "" + jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                        // A successful add to cart is followed by a cart count request, so the
                        // stored count stays in step.
                        networkCall.NetworkAPICall("https://api.example/index.php/data_model/cart/cartcount", "", true, false);

                    } else {
                        Toast.makeText(activity, jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case "https://api.example/index.php/data_model/cart/cartcount":
                if (jsonobject.optString("status").equals("true")) {
                    if (jsonobject.has("data")) {
                        JSONObject jsonobjectdata = jsonobject.getJSONObject("data");
                        // total_count must be an integer string; Integer.parseInt throws
                        // otherwise, and this case has no try block.
                        String cartCount = jsonobjectdata.getString("total_count");
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(cartCount));
                    }

                } else {
                    if (jsonobject.optString("auth_code") != null) {
                        if (jsonobject.optString("auth_code").equalsIgnoreCase("100100")) {

                            return;
                        }
                    }
                }
                break;

            // This one response drives three steps. With isfailure set, it only resets state. With
            // an empty pos_txn_id, it opens the gateway picked by payVia using the returned data.
            // With a non-empty pos_txn_id, it is treated as completion: the cached course rows are
            // cleared, the cart count is refreshed, the buy event is logged and the success dialog
            // is shown.
            case "https://api.example/index.php/data_model/payment/f_payment":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        } else {
                            if (pos_txn_id.equalsIgnoreCase("")) {
                                JSONObject data = jsonobject.getJSONObject("data");
                                // payVia codes map to gateways: "3" RZP, "6" PAYTM, "7" CCAV, "8"
                                // FONEPAY, "9" EASEBUZZ, "11" BILLDESK and "13" EASYPAY. Any other
                                // code opens nothing and shows no message.
                                if (paymentViewModel.getPayVia().equalsIgnoreCase("3")) {
                                    paymentGateways(data, "RZP");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("6")) {
                                    paymentGateways(data, "PAYTM");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("7")) {
                                    paymentGateways(data, "CCAV");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("8")) {
                                    paymentGateways(data, "FONEPAY");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("9")) {
                                    paymentGateways(data, "EASEBUZZ");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("11")) {
                                    paymentGateways(data, "BILLDESK");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("13")) {
                                    paymentGateways(data, "EASYPAY");
                                }
                            } else {
                                // clear the cached course detail so it is loaded again
                                if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                } else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                                }
                                networkCall.NetworkAPICall("https://api.example/index.php/data_model/cart/cartcount", "", true, false);

                                logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                                success_dailog();
                                Toast.makeText(PurchaseActivityTheme2.this, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Clearing isfailure and pos_txn_id here means the next f_payment success
                        // starts again at the gateway step.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                    }
                } catch (Exception ignored) {
                    // failures while handling the payment response are ignored
                }
                break;

            case "https://api.example/index.php/data_model/payment/free_transaction":

                try {
                    if (jsonobject.optString("status").equals("true")) {
                        Toast.makeText(PurchaseActivityTheme2.this, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();

                        // clear the cached course detail so it is loaded again
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        } else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        }
                        logBuyNowFreeEvent(courseDetail.getData().getCourseDetail().getTitle());
                        boolean isCombo = false;
                        // The course counts as a combo when any tile has type "course_combo".
                        for (TilesItem tilesItem : courseDetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("course_combo")) {
                                isCombo = true;
                                break;
                            }
                        }

                        Intent intent = new Intent(PurchaseActivityTheme2.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        // The course is opened under its parent id when one is set, and otherwise
                        // under its own id.
                        intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);
                        intent.putExtra("course_parent_id", "");
                        // The is_combo extra is always false here; a combo course is signalled
                        // only by the presence of the empty combo_id extra.
                        intent.putExtra("is_combo", false);
                        if (isCombo) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, PurchaseActivityTheme2.this);


                    } else {
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case "https://api.example/index.php/data_model/Payment/admit_card":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        String admit_card_url = jsonobject.optString("data");
                        // A missing or empty admit card URL sends the user to the dashboard, as
                        // does a failed status.
                        if (admit_card_url == null || admit_card_url.equals("")) {
                            Intent intent = new Intent(this, DashboardActivityTheme1.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Helper.gotoActivity_finish(intent, this);
                        } else {
                            Intent intent = new Intent(this, PdfDetailScreen.class);
                            intent.putExtra("url", admit_card_url);
                            intent.putExtra("title", courseDetail.getData().getCourseDetail().getTitle());
                            intent.putExtra("pdf_name", "Admit Card");
                            intent.putExtra("cat_type", "3");
                            intent.putExtra("course_id", courseDetail.getData().getCourseDetail().getId());
                            intent.putExtra("save", false);
                            intent.putExtra("download_file", false);
                            intent.putExtra("is_download", true);
                            intent.putExtra("backPressed", "1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            Helper.gotoActivity(intent, this);
                            // finishAffinity closes this activity and those below it in the task,
                            // so going back from the PDF screen does not return to checkout.
                            this.finishAffinity();
                        }
                    } else {
                        Intent intent = new Intent(this, DashboardActivityTheme1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Helper.gotoActivity_finish(intent, this);
                    }

                } catch (Exception ignored) {
                    // failures while opening the admit card are ignored
                }
                break;

            case "data_model/coupon/get_coupon_over_course":
                if (jsonobject.optString("status").equals("true")) {
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    coursesCouponArrayList.clear();
                    JSONArray jsonArray = jsonobject.optJSONArray("data");
                    // requireNonNull throws when data is absent. This case has no try block, so
                    // the exception leaves this method.
                    for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        CoursesCoupon coursesCoupon = gson.fromJson(jsonObject.toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupon);
                    }

                    // Only the first coupon's target type is checked. Types "2" and "1" take
                    // identical steps, and any other type, or an empty list, falls through to
                    // plain pricing.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.round_grey_background, getTheme()));
                        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));

                        // The EMI chooser is shown only when the course has a non-empty instalment
                        // list; otherwise the plain course layout is shown instead.
                        if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                            emiTypeLayout.setVisibility(View.VISIBLE);
                            layout_course.setVisibility(View.GONE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        } else {
                            emiTypeLayout.setVisibility(View.GONE);
                            layout_course.setVisibility(View.VISIBLE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        }

                    } else if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.round_grey_background, getTheme()));
                        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));

                        if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                            emiTypeLayout.setVisibility(View.VISIBLE);
                            layout_course.setVisibility(View.GONE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        } else {
                            emiTypeLayout.setVisibility(View.GONE);
                            layout_course.setVisibility(View.VISIBLE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        }

                    } else {
                        withCouponLayout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.VISIBLE);
                        validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                        // The total is mrp plus tax, plus the delivery charge for books. Example:
                        // mrp "500" and tax "90" give 590, and a book with delivery "50" gives
                        // 640. deliveryCharge must hold a number whenever isBook is "1", because
                        // its default "" fails Float.parseFloat.
                        float total = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        if (isBook.equals("1")) {
                            total = total + Float.parseFloat(deliveryCharge);
                        }
                        dummycoupon_layout.setVisibility(View.GONE);
                        // The cast truncates, so any total below 1, such as 0.99, is treated as
                        // free and the button offers to open the course in the library.
                        if ((int) total == 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            tax_value.setText(getResources().getString(R.string.free_));
                            cgstValue.setText(getResources().getString(R.string.free_));
                            sgstValue.setText(getResources().getString(R.string.free_));
                            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                            txtPriceValue.setText(getResources().getString(R.string.free_));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                            // tax was set to "0" just above, so in the free branch this test
                            // always passes and every tax row is hidden.
                            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            } else {
                                if (gstShow) {
                                    taxLayout.setVisibility(View.GONE);
                                    taxes_layout.setVisibility(View.GONE);
                                    sgstLayout.setVisibility(View.VISIBLE);
                                    sgstLayoutCoupon.setVisibility(View.VISIBLE);
                                    cgstLayout.setVisibility(View.VISIBLE);
                                    cgstLayoutCoupon.setVisibility(View.VISIBLE);
                                } else {
                                    taxLayout.setVisibility(View.VISIBLE);
                                    taxes_layout.setVisibility(View.VISIBLE);
                                    sgstLayout.setVisibility(View.GONE);
                                    sgstLayoutCoupon.setVisibility(View.GONE);
                                    cgstLayout.setVisibility(View.GONE);
                                    cgstLayoutCoupon.setVisibility(View.GONE);
                                }

                            }

                        } else {
                            float finalAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            if (is_gst.equalsIgnoreCase("0")) {
                                // isCouponGiven was set to true at the start of this case, so with
                                // is_gst "0" this branch always shows mrp plus tax as the price.
                                if (isCouponGiven) {
                                    txtPriceValue.setText(Constants.currencyType + ' ' + String.format("%.2f", finalAmount));
                                } else {
                                    txtPriceValue.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                                }

                            } else {
                                txtPriceValue.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            }
                            pricevalue.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            tax_value.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                            // The tax is split evenly between CGST and SGST: tax 90 shows 45.00 on
                            // each line.
                            float cgstAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2f;
                            sgstValue.setText(Constants.currencyType + ' ' + String.format("%.2f", cgstAmount));
                            cgstValue.setText(Constants.currencyType + ' ' + String.format("%.2f", cgstAmount));

                            // price and tax are kept as the string form of a float, so "500"
                            // becomes "500.0" and a zero tax becomes "0.0". That is why the checks
                            // below also accept "0.0".
                            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            // The grand total includes the delivery charge, but the price and tax
                            // fields set above do not.
                            txtGrandTotalValue.setText(Constants.currencyType + ' ' + String.format("%.2f", total));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            } else {
                                if (gstShow) {
                                    taxLayout.setVisibility(View.GONE);
                                    taxes_layout.setVisibility(View.GONE);
                                    sgstLayout.setVisibility(View.VISIBLE);
                                    sgstLayoutCoupon.setVisibility(View.VISIBLE);
                                    cgstLayout.setVisibility(View.VISIBLE);
                                    cgstLayoutCoupon.setVisibility(View.VISIBLE);
                                } else {
                                    taxLayout.setVisibility(View.VISIBLE);
                                    taxes_layout.setVisibility(View.VISIBLE);
                                    sgstLayout.setVisibility(View.GONE);
                                    sgstLayoutCoupon.setVisibility(View.GONE);
                                    cgstLayout.setVisibility(View.GONE);
                                    cgstLayoutCoupon.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else if (!jsonobject.has("auth_code")) {
                    withoutCouponLayout.setVisibility(View.VISIBLE);
                    validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                    float total = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                    if (isBook.equals("1")) {
                        total = total + Float.parseFloat(deliveryCharge);
                    }
                    // The stored total is multiplied by the book quantity: quantity "2" with total
                    // 640 gives 1280. quantityOfBooks must parse as an int.
                    ttlAmtCouponCase = Integer.parseInt(quantityOfBooks) * total;
                    dummycoupon_layout.setVisibility(View.GONE);
                    if ((int) total == 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        price = "0";
                        tax = "0";
                        tax_value.setText(getResources().getString(R.string.free_));
                        cgstValue.setText(getResources().getString(R.string.free_));
                        sgstValue.setText(getResources().getString(R.string.free_));
                        txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                        txtPriceValue.setText(getResources().getString(R.string.free_));
                        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                            taxLayout.setVisibility(View.GONE);
                            taxes_layout.setVisibility(View.GONE);
                            sgstLayout.setVisibility(View.GONE);
                            sgstLayoutCoupon.setVisibility(View.GONE);
                            cgstLayout.setVisibility(View.GONE);
                            cgstLayoutCoupon.setVisibility(View.GONE);
                        } else {
                            if (gstShow) {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.VISIBLE);
                                sgstLayoutCoupon.setVisibility(View.VISIBLE);
                                cgstLayout.setVisibility(View.VISIBLE);
                                cgstLayoutCoupon.setVisibility(View.VISIBLE);
                            } else {
                                taxLayout.setVisibility(View.VISIBLE);
                                taxes_layout.setVisibility(View.VISIBLE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // For a paid course with no coupon, isCouponGiven is cleared before
                        // setRecordsAsPerCouponInfo runs. loadDataAsPerEmiOrNot runs afterwards
                        // for both free and paid totals.
                        isCouponGiven = false;
                        setRecordsAsPerCouponInfo();
                    }
                    loadDataAsPerEmiOrNot();
                } else {
                    RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                }
                break;


            case "https://api.example/index.php/data_model/coupon/coupon_verification":
                if (jsonobject.optBoolean("status")) {
                    coursesCouponArrayList.clear();
                    // Only the first element of data is used, and it replaces any previous coupon
                    // list. data must hold at least one coupon, since a missing or empty array
                    // throws here and this case has no try block.
                    coursesCoupon = new Gson().fromJson(jsonobject.optJSONArray("data").opt(0).toString(), CoursesCoupon.class);
                    coursesCouponArrayList.add(coursesCoupon);
                    oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                    txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                    imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                    emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
                    txtEmiPayment.setTextColor(getResources().getColor(R.color.black));

                    if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                        emiTypeLayout.setVisibility(View.VISIBLE);
                        layout_course.setVisibility(View.GONE);
                    } else {
                        emiTypeLayout.setVisibility(View.GONE);
                        layout_course.setVisibility(View.VISIBLE);
                    }

                    // Only target type "1" renders the coupon breakdown here; every other target
                    // type is handed to loadDataAspErCouponEmi.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                        withCouponLayout.setVisibility(View.VISIBLE);
                        dummycoupon_layout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.GONE);

                        coursesCoupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
                        // The two coupon types use different suffix resources: off after a space,
                        // or off_ appended directly.
                        if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                            }
                        } else {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                            }
                        }
                        validityTV.setText(getResources().getString(R.string.validity_) + coursesCoupon.getValidity());
                        // This breakdown hard-codes the rupee sign rather than using
                        // Constants.currencyType.
                        tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));
                        float onlyMRPPrice = Float.parseFloat(coursesCoupon.getMrp());
                        float tax = Float.parseFloat(coursesCoupon.getTax());
                        float calculateDiscountAmount = Float.parseFloat(coursesCoupon.getDiscount());
                        // The price line adds the discount back on top of the coupon's mrp, with
                        // tax included only when is_gst is "0". Example: mrp 400, tax 72 and
                        // discount 100 give total 572 and total1 500.
                        float total = onlyMRPPrice + tax + calculateDiscountAmount;
                        float total1 = onlyMRPPrice + calculateDiscountAmount;
                        if (is_gst.equalsIgnoreCase("0")) {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", total));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", total));
                        } else {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", total1));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", total1));
                        }

                        // Since total already contains the discount, discount >= total holds only
                        // when mrp plus tax is zero or negative, so for any positive price the
                        // full breakdown below is shown.
                        if (Float.parseFloat(coursesCoupon.getDiscount()) >= total) {
                            txtPricesValue1.setText("₹ 0.00");
                            txtTaxValue1.setText("₹ 0.00");
                            cgstValueCoupon.setText("₹ 0.00");
                            sgstValueCoupon.setText("₹ 0.00");
                            txtGrandTotalValue1.setText("₹ 0.00");
                        } else {

                            float tax1 = Float.parseFloat(coursesCoupon.getTax());
                            txtTaxValue1.setText("+ ₹ " + String.format("%.2f", tax1));

                            cgstValueCoupon.setText("+ ₹ " + String.format("%.2f", tax1 / 2));
                            sgstValueCoupon.setText("+ ₹ " + String.format("%.2f", tax1 / 2));

                            txtPricesValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                            // The grand total is the server's final_mrp as sent; it is not
                            // recomputed from the lines above.
                            txtGrandTotalValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp())));
                        }

                        // final_mrp is truncated before the comparison, so "0.50" counts as zero
                        // and the button shows the open-in-library label.
                        if ((int) Float.parseFloat(coursesCoupon.getFinal_mrp()) <= 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        } else {
                            procceed.setText(getResources().getString(R.string.proceed));
                        }

                    } else {
                        loadDataAspErCouponEmi(coursesCouponArrayList);
                    }
                } else {
                    Toast.makeText(this, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }


}
