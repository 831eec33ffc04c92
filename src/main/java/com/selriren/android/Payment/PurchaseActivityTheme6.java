/*
 * Runs the paid checkout screen for the course passed in the intent under "single_study". It shows
 * the fee breakdown, fetches the coupons offered for the course, and lets the user apply one by
 * typing a code or picking from a list. Payment then takes two round trips to the same payment
 * endpoint. The first request returns a pre-transaction id, which opens the gateway checkout. The
 * gateway result then drives a second request reporting success or failure. Every request is named
 * by a string key: NetworkCall asks getAPIB to build the call for that key and hands the reply to
 * SuccessCallBack under the same key. The fields pos_txn_id, pre_txtid, isfailure and
 * coursesCoupon decide which payload is built and how the reply is handled.
 */
package com.selriren.android.Payment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Coupon.Adapter.CouponPurchaseAdapter;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.Rzp;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.APIInterface;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.databinding.ActivityPurchagseTheme6Binding;
import com.selriren.android.home.Constants;
import com.selriren.android.table.ThemeSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts both as the NetworkCall callback (getAPIB builds requests, SuccessCallBack and
 * ErrorCallBack receive replies) and as the gateway's PaymentResultListener, so checkout results
 * come back to onPaymentSuccess and onPaymentError here.
 */
public class PurchaseActivityTheme6 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener {
    ActivityPurchagseTheme6Binding binding;
    NetworkCall networkCall;
    /**
     * Room database handle, opened in onCreate; it is used to read theme settings.
     */
    public UtkashRoom myDBClass;

    CourseDetail courseDetail;
    CourseDetailData courseDetailData;
    /**
     * Coupon-choice bottom sheet, kept in a field so the apply and cancel handlers can dismiss the
     * sheet that is currently shown.
     */
    BottomSheetDialog watchlist;

    AppEventsLogger logger;
    ThemeSettings themeSettings;
    BottomSetting bottomSetting;
    LeftMenu leftMenu;
    PaymentViewModel paymentViewModel;
    /**
     * rid and amt are set only by the eSewa success callback and are copied into the confirmation
     * payload; otherwise they stay null.
     */
    String rid, amt;
    /**
     * The coupon currently applied. While it is non-null, every payment request and the gateway
     * amount use the coupon's ids and prices instead of the plain course data.
     */
    CoursesCoupon coursesCoupon;
    /**
     * Coupons offered for this course, refilled from the coupon-list reply; its first element's
     * target type decides which coupon UI a tap opens.
     */
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    CouponPurchaseAdapter extendAdapter;
    boolean isCouponGiven = false;
    /**
     * Set by onPaymentError so the next payment request reports a failed transaction; it is
     * cleared again when that report's reply arrives.
     */
    boolean isfailure = false;
    /**
     * Gateway transaction id. An empty value means no payment has happened yet, so the payment
     * request is an initiation; a non-empty value turns the request into a confirmation.
     */
    String pos_txn_id = "";
    /**
     * Pre-transaction id returned by the initiation reply; it is used as the gateway order id and
     * sent back in the success and failure reports.
     */
    String pre_txtid = "";
    /**
     * Gateway error code as text, stored by onPaymentError.
     */
    String tx_status = "0";
    String scd = "";
    /**
     * Code typed in the apply-coupon dialog, read by getAPIB when building the verification
     * request.
     */
    String appliedCouponCode = "";
    /**
     * Holds the coupon title when the code was typed, or the coupon id when it was picked from the
     * list; it restores the previous choice when the sheet reopens.
     */
    String selectedCouponId = "";

    /**
     * True when the last coupon applied from the sheet came from the typed field rather than the
     * list.
     */
    boolean isSelfCoupon = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Event logger used by the preview and purchase event methods.
        logger = AppEventsLogger.newLogger(this);
        super.onCreate(savedInstanceState);
        Helper.setSystemBarLight(this);
        Helper.enableScreenShot(this);
        binding = ActivityPurchagseTheme6Binding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);

        // Every request made through this object calls back into getAPIB for the call and into
        // SuccessCallBack or ErrorCallBack for the result.
        networkCall = new NetworkCall(this, this);
        myDBClass = UtkashRoom.getAppDatabase(this);
        // Theme settings are read only when a settings row exists; otherwise themeSettings,
        // bottomSetting and leftMenu stay null.
        if (myDBClass.getthemeSettingdao().is_setting_exit()) {
            themeSettings = myDBClass.getthemeSettingdao().data();
            bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);
            leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
        }
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

        // Both success callbacks store the gateway ids and resend the payment request. Because
        // pos_txn_id is now non-empty and isfailure is false, getAPIB builds the type "2" success
        // confirmation.
        paymentViewModel.initPaymentGateway(this, new PaymentGatewayListener() {
            @Override
            public void onSuccessEsewa(String refId, String amount, String ref_id, String scd) {
                pos_txn_id = refId;
                amt = amount;
                rid = ref_id;
                PurchaseActivityTheme6.this.scd = scd;

                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
            }

            @Override
            public void onSuccess(String pos_txn_id) {
                PurchaseActivityTheme6.this.pos_txn_id = pos_txn_id;
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
            }

            // A failed gateway result from this listener is ignored: no request is sent and no
            // flags change.
            @Override
            public void onFailed(boolean status) {

            }
        }, "");

        // All screen setup sits in this try. A missing intent extra or an unparsable price stops
        // setup at that point and only prints the stack trace, leaving the screen partly filled.
        try {
            // clear FLAG_TRANSLUCENT_STATUS flag:
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

            // The caller must pass a CourseDetail under "single_study"; the course id and prices
            // for the whole screen come from its nested course detail.
            courseDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
            courseDetailData = courseDetail.getData().getCourseDetail();
            paymentViewModel.setCourseId(courseDetailData.getId());

            // Hidden until a coupon is applied; the coupon handlers make it visible and hide
            // txtCouponApplied.
            binding.couponApplied.setVisibility(View.GONE);

            binding.couponApplied.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            binding.couponApplied.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.txtCouponApplied.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD_ITALIC));
            binding.txtCouponApplied.setTextColor(getResources().getColor(R.color.colorPrimary));


            binding.imageBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            if (courseDetail != null && courseDetail.getData() != null) {
                binding.llDiscountFee.setVisibility(View.GONE);
                // An igst preference of "1" shows the SGST and CGST rows; any other value or a
                // missing value hides them.
                String igst = SharedPreference.getInstance().getString("igst");
                if (igst != null && igst.equalsIgnoreCase("1")) {
                    binding.llSgst.setVisibility(View.VISIBLE);
                    binding.llCgst.setVisibility(View.VISIBLE);
                } else {
                    binding.llSgst.setVisibility(View.GONE);
                    binding.llCgst.setVisibility(View.GONE);
                }

                // Total payable without a coupon is mrp plus tax. For example, mrp "500" and tax
                // "90" give 590.0. A non-numeric string throws NumberFormatException, which lands
                // in the outer catch.
                float totalFee = Float.parseFloat(courseDetailData.getMrp()) + Float.parseFloat(courseDetailData.getTax());

                binding.validity.setText(courseDetailData.getValidity());
                if (courseDetailData.getAuthor().getTitle() != null && !courseDetailData.getAuthor().getTitle().equalsIgnoreCase("")) {
                    binding.teacherName.setText(courseDetailData.getAuthor().getTitle());
                } else {
                    binding.teacherName.setText(getResources().getString(R.string.app_name));
                }
                binding.batchName.setText(courseDetailData.getTitle());
                binding.batchCode.setText(courseDetailData.getCourse_code());
                // With is_gst "0" the course fee line shows the tax-inclusive total, otherwise the
                // bare mrp. With mrp 500 and tax 90 that is "590.00" versus "500.00"; the total
                // line below always shows 590.00.
                if (courseDetailData.getIs_gst().equalsIgnoreCase("0")) {
                    binding.courseFee.setText(Constants.currencyType + " " + String.format("%.2f", totalFee));
                } else {
                    float C_Fee = Float.parseFloat(courseDetailData.getMrp());
                    binding.courseFee.setText(Constants.currencyType + " " + String.format("%.2f", C_Fee));
                }

                // The tax is split evenly into state and central shares, e.g. tax 180 shows 90.00
                // for each.
                float sgstAmt = Float.parseFloat(courseDetailData.getTax());
                sgstAmt = sgstAmt / 2;
                binding.sgst.setText(Constants.currencyType + " " + String.format("%.2f", sgstAmt));
                binding.cgst.setText(Constants.currencyType + " " + String.format("%.2f", sgstAmt));
                binding.tax.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetailData.getTax())));
                binding.total.setText(Constants.currencyType + " " + String.format("%.2f", totalFee));
                binding.price.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetailData.getMrp())));


                // Coupons are fetched only after the fees are shown; the reply may auto-apply a
                // single listed coupon through loadDataCoupon.
                networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
            }
            // Only the first coupon's target type is checked. "2" opens the coupon sheet with the
            // whole list, "1" opens the plain code dialog, and an empty list or any other type
            // shows a toast.
            binding.txtCouponApplied.setOnClickListener(view -> {
                if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    openwatchlist_dailog_resource(PurchaseActivityTheme6.this, coursesCouponArrayList);
                } else if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    openApplyCouponDialogBox();
                } else {
                    Toast.makeText(this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                }
            });

            // Tapping the applied-coupon text reopens only the code dialog, and only for target
            // type "1"; list-type coupons cannot be changed from here.
            binding.couponApplied.setOnClickListener(view -> {
                if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    openApplyCouponDialogBox();
                }
            });

            binding.procceed.setOnClickListener(view -> {

                // A user id of "0" is treated as a guest, and the tap does nothing.
                if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")) {
                    // guest user: nothing to purchase
                } else {
                    // Pay-via "3" is stored before the request because the coupon-branch
                    // initiation payload reads it from the view model.
                    paymentViewModel.setPayVia("3");
                    // On the first tap pos_txn_id is still empty, so this sends the initiation;
                    // its reply opens the gateway.
                    networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
                }

            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public Call<String> getAPIB(String Type, String ApiType, APIInterface apiInterface) {
        switch (Type) {
            case "data_model/coupon/get_coupon_over_course":
                // Course id plus SingleStudy.parentCourseId, which may be empty when the course
                // has no parent.
                EncryptionData course = new EncryptionData();
                course.setCourse_id(courseDetailData.getId());
                course.setParent_id(SingleStudy.parentCourseId);
                return apiInterface.GET_COUPON_OVER_COURSE(AES.encrypt(new Gson().toJson(course)));
            case "https://appapi.platform.example/index.php/data_model/coupon/coupon_verification":
                // Sends the code typed in the dialog, so appliedCouponCode must be set before this
                // request is made.
                EncryptionData coupon = new EncryptionData();
                coupon.setCourse_id(courseDetailData.getId());
                coupon.setCoupon_code(appliedCouponCode);
                return apiInterface.verifyCoupon(AES.encrypt(new Gson().toJson(coupon)));
            case "https://appapi.platform.example/index.php/data_model/payment/f_payment":
                // There are six payload shapes. The coupon or plain branch is chosen first. Inside
                // each, isfailure is checked before pos_txn_id, so a failure report is sent even
                // though the gateway set no transaction id.
                if (coursesCoupon != null) {
                    if (isfailure) {
                        // Failure report: type "2" with transaction status "2", an empty
                        // post-transaction id, and the pre-transaction id from the initiation.
                        EncryptionData data = new EncryptionData();
                        data.setType("2");
                        data.setCourse_id(coursesCoupon.getId());
                        data.setParent_id(SingleStudy.parentCourseId);
                        data.setPre_transaction_id(pre_txtid);
                        data.setTransaction_status("2");
                        data.setPost_transaction_id("");
                        data.setCoupon_applied(coursesCoupon.getCoupon().getId());
                        data.setAddress("");

                        String EncryptedData = AES.encrypt(new Gson().toJson(data));
                        return apiInterface.int_payment(EncryptedData);
                    } else if (pos_txn_id.equalsIgnoreCase("")) {

                        // Initiation with a coupon: the coupon's price and tax are sent to two
                        // decimals, for example "499.5" becomes "499.50", along with the coupon id
                        // and the view model's pay-via value.
                        EncryptionData data = new EncryptionData();
                        data.setType("1");
                        data.setCourse_id(coursesCoupon.getId());
                        data.setCourse_price(String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                        data.setParent_id(SingleStudy.parentCourseId);
                        data.setTax(String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
                        data.setPay_via(paymentViewModel.getPayVia());
                        data.setAddress("");
                        data.setCoupon_applied(coursesCoupon.getCoupon().getId());
                        String EncryptedData = AES.encrypt(new Gson().toJson(data));
                        return apiInterface.int_payment(EncryptedData);
                    } else {
                        // Success confirmation: type "2", status "1". The gateway id fills
                        // post-transaction id, pid and order id, along with the eSewa-only rid,
                        // scd and amt values.
                        EncryptionData data = new EncryptionData();
                        data.setType("2");
                        data.setCourse_id(coursesCoupon.getId());
                        data.setParent_id(SingleStudy.parentCourseId);
                        data.setPre_transaction_id(pre_txtid);
                        data.setTransaction_status("1");
                        data.setPost_transaction_id(pos_txn_id);
                        data.setRid(rid);
                        data.setScd(scd);
                        data.setPid(pos_txn_id);
                        data.setAmt(amt);
                        data.setOrder_id(pos_txn_id);
                        data.setAddress("");
                        String EncryptedData = AES.encrypt(new Gson().toJson(data));
                        return apiInterface.int_payment(EncryptedData);
                    }
                } else {
                    if (isfailure) {
                        EncryptionData data = new EncryptionData();
                        data.setType("2");
                        // Without a coupon, the course id is read from the intent's course detail,
                        // the same object held in courseDetailData.
                        data.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                        data.setParent_id(SingleStudy.parentCourseId);
                        data.setPre_transaction_id(pre_txtid);
                        data.setTransaction_status("2");
                        data.setPost_transaction_id("");
                        data.setAddress("");

                        String EncryptedData = AES.encrypt(new Gson().toJson(data));
                        return apiInterface.int_payment(EncryptedData);
                    } else if (pos_txn_id.equalsIgnoreCase("")) {

                        // Plain initiation: coupon_applied and delivery_charge are "0" and pay_via
                        // is fixed at "3" rather than read from the view model; price and tax are
                        // the course's own, to two decimals.
                        EncryptionData data = new EncryptionData();
                        data.setType("1");
                        data.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                        data.setParent_id(SingleStudy.parentCourseId);
                        data.setDelivery_charge("0");
                        data.setCoupon_applied("0");
                        data.setAddress("");
                        data.setCourse_price(String.format("%.2f", Float.parseFloat(courseDetailData.getMrp())));
                        data.setTax(String.format("%.2f", Float.parseFloat(courseDetailData.getTax())));
                        data.setPay_via("3");
                        String EncryptedData = AES.encrypt(new Gson().toJson(data));
                        return apiInterface.int_payment(EncryptedData);
                    } else {
                        EncryptionData data = new EncryptionData();
                        data.setType("2");
                        data.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                        data.setParent_id(SingleStudy.parentCourseId);
                        data.setPre_transaction_id(pre_txtid);
                        data.setTransaction_status("1");
                        data.setPost_transaction_id(pos_txn_id);
                        data.setRid(rid);
                        data.setScd(scd);
                        data.setPid(pos_txn_id);
                        data.setAmt(amt);
                        data.setOrder_id(pos_txn_id);
                        data.setAddress("");
                        String EncryptedData = AES.encrypt(new Gson().toJson(data));
                        return apiInterface.int_payment(EncryptedData);
                    }
                }

        }
        // Request keys not listed above get no call.
        return null;
    }

    @Override
    public void SuccessCallBack(JSONObject result, String ApiType, String Type, boolean isArray) throws JSONException {
        switch (ApiType) {

            case "data_model/coupon/get_coupon_over_course":
                // Status is compared as the string "true"; any other value leaves the coupon list
                // and UI unchanged.
                if (result.optString("status").equals("true")) {
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    // Clearing first stops a repeated fetch from duplicating entries.
                    coursesCouponArrayList.clear();
                    JSONArray jsonArray = result.optJSONArray("data");
                    // A reply without a "data" array throws NullPointerException out of this
                    // method.
                    for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        CoursesCoupon coursesCoupons = gson.fromJson(jsonObject.toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupons);
                    }
                    // Only list-type coupons (target "2") are applied automatically; code-type
                    // coupons wait for the user to enter a code.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                        loadDataCoupon(coursesCouponArrayList);
                    }
                }

                break;

            case "https://appapi.platform.example/index.php/data_model/coupon/coupon_verification":

                // Read with optBoolean, unlike the string comparison used for the other replies.
                if (result.optBoolean("status")) {
                    Gson gson = new Gson();
                    JSONArray jsonArray = result.optJSONArray("data");
                    // The first verified coupon becomes the applied coupon, so later payment
                    // requests and the gateway amount switch to the coupon branch.
                    coursesCoupon = gson.fromJson(jsonArray.opt(0).toString(), CoursesCoupon.class);

                    binding.llDiscountFee.setVisibility(View.VISIBLE);
                    // Coupon type "1" ends the label with R.string.off and any other type with
                    // R.string.off_. The label is prefix + title + " " + value + suffix.
                    if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                        binding.couponApplied.setVisibility(View.VISIBLE);
                        binding.txtCouponApplied.setVisibility(View.GONE);
                        binding.couponApplied.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_title() + " " + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off));
                    } else {
                        binding.couponApplied.setVisibility(View.VISIBLE);
                        binding.txtCouponApplied.setVisibility(View.GONE);
                        binding.couponApplied.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_title() + " " + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                    }

                    // The discount is shown with a fixed rupee sign and Float's default
                    // formatting, so "50" shows as "- ₹ 50.0"; tax and total below are the
                    // server's strings without reformatting.
                    binding.discountFee.setText("- ₹ " + Float.parseFloat(coursesCoupon.getDiscount()));
                    binding.tax.setText(Constants.currencyType + " " + coursesCoupon.getTax());
                    binding.total.setText(Constants.currencyType + " " + coursesCoupon.getFinal_mrp());
                    binding.price.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                } else {
                    Toast.makeText(this, result.optString("message"), Toast.LENGTH_SHORT).show();
                }

                break;

            case "https://appapi.platform.example/index.php/data_model/payment/f_payment":
                try {

                    if (result.optString("status").equals("true")) {
                        // The reply to a failure report resets both flags, so the next proceed tap
                        // starts a fresh initiation.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        } else if (pos_txn_id.equalsIgnoreCase("")) {
                            // Initiation reply: the pre-transaction id must be stored before the
                            // gateway opens because it becomes the checkout order id.
                            pre_txtid = result.getJSONObject("data").optString("pre_transaction_id");
                            launch_paymentGateway();
                        } else {
                            // Success confirmed: the cached course detail is deleted for this
                            // user, keyed by the parent course id when one is set, otherwise by
                            // the course id. The purchase event is logged and the success dialog
                            // is shown.
                            if (!SingleStudy.parentCourseId.equalsIgnoreCase("")){
                                UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                            }else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                            }
                            logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                            success_dailog();
                            Toast.makeText(this, "" + result.optString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // On a non-true status the failure flags are still reset. The server
                        // message is passed with auth_code, or an empty string when absent; a
                        // missing "message" throws and is caught below.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(this, result.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(PurchaseActivityTheme6.this, result.has("auth_code") ? result.getString("auth_code") : "", result.getString("message"), false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void ErrorCallBack(String errorDescription, String ApiType, String Type) {

    }

    /**
     * With more than one coupon this only logs a preview event and leaves the choice to the user.
     * With exactly one it applies that coupon at once, the same way the verification reply does,
     * but the label omits the coupon title.
     */
    private void loadDataCoupon(ArrayList<CoursesCoupon> coursesCoupon) {
        if (coursesCoupon.size() > 1) {
            logBuyPreviewEvent(courseDetailData.getTitle(), "paid");
        } else {
            // Setting the field switches the payment requests to the coupon branch before the user
            // taps proceed.
            this.coursesCoupon = Objects.requireNonNull(coursesCoupon).get(0);
            binding.llDiscountFee.setVisibility(View.VISIBLE);
            if (this.coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                binding.couponApplied.setVisibility(View.VISIBLE);
                binding.txtCouponApplied.setVisibility(View.GONE);
                binding.couponApplied.setText(getResources().getString(R.string.coupon_applied_) + this.coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off));
            } else {
                binding.couponApplied.setVisibility(View.VISIBLE);
                binding.txtCouponApplied.setVisibility(View.GONE);
                binding.couponApplied.setText(getResources().getString(R.string.coupon_applied_) + this.coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
            }
            binding.discountFee.setText("- ₹ " + Float.parseFloat(this.coursesCoupon.getDiscount()));
            binding.tax.setText(Constants.currencyType + " " + this.coursesCoupon.getTax());
            binding.total.setText(Constants.currencyType + " " + this.coursesCoupon.getFinal_mrp());
            binding.price.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(this.coursesCoupon.getMrp())));
        }
    }

    /**
     * Code-entry dialog. Apply with non-empty text closes it, stores the code and sends the
     * verification request, whose reply applies the coupon in SuccessCallBack.
     */
    private void openApplyCouponDialogBox() {
        Dialog dialog = new Dialog(this, R.style.BottomSheetDialog);
        // Window feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before
        // setContentView.
        dialog.requestWindowFeature(1);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.bottom_sheet_coupon);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText id = (EditText) dialog.findViewById(R.id.coupon_edt);
        TextView no, yes;
        no = (TextView) dialog.findViewById(R.id.cancel);
        yes = (TextView) dialog.findViewById(R.id.apply);

        no.setOnClickListener(v -> {
            dialog.dismiss();
        });

        yes.setOnClickListener(v -> {
            // Empty input keeps the dialog open and shows a toast instead.
            if (!TextUtils.isEmpty(id.getText().toString())) {
                dialog.dismiss();
                appliedCouponCode = id.getText().toString();
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Logs a "BookPreview" event carrying the logged-in user's name, mobile and email with the
     * given name and type.
     */
    public void logBuyPreviewEvent(String bookName, String bookType) {
        Bundle bundle = new Bundle();
        bundle.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        bundle.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        bundle.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        bundle.putString("booktype", bookType);
        bundle.putString("bookname", bookName);
        logger.logEvent("BookPreview", bundle);
    }

    public void openwatchlist_dailog_resource(Context mContext, ArrayList<CoursesCoupon> coursesCouponArrayList) {
        try {
            ArrayList<CoursesCoupon> mList = new ArrayList<>();
            ArrayList<CoursesCoupon> mListPreCoupon = new ArrayList<>();
            // Every coupon's selection is reset first. The list is then split into typed-code
            // coupons (target "1") and listed coupons (target "2"); coupons with any other target
            // type appear in neither.
            for (CoursesCoupon model : coursesCouponArrayList) {
                model.setIs_select(false);
                if (model.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    mList.add(model);
                } else if (model.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    mListPreCoupon.add(model);
                }
            }
            watchlist = new BottomSheetDialog(mContext, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            watchlist.setCancelable(false);
            watchlist.setCanceledOnTouchOutside(true);
            ImageView ibt_single_vd_iv = (ImageView) watchlist.findViewById(R.id.ibt_single_vd_iv);
            TextView ibt_single_vd_des = (TextView) watchlist.findViewById(R.id.view2);
            TextView ibt_single_vd_title = (TextView) watchlist.findViewById(R.id.view3);
            EditText coupon_edt = (EditText) watchlist.findViewById(R.id.coupon_edt);
            TextView orTxt = (TextView) watchlist.findViewById(R.id.orTxt);
            TextView apply_coupon = (TextView) watchlist.findViewById(R.id.apply_coupon);
            TextView cname = (TextView) watchlist.findViewById(R.id.cname);
            TextView cancel_coupon = (TextView) watchlist.findViewById(R.id.cancel_coupon);
            RecyclerView recyclerView = (RecyclerView) watchlist.findViewById(R.id.recycler_view_validy);
            Objects.requireNonNull(cname).setText(courseDetail.getData().getCourseDetail().getTitle());
            Objects.requireNonNull(ibt_single_vd_title).setVisibility(View.GONE);
            Objects.requireNonNull(ibt_single_vd_des).setText(getResources().getString(R.string.choose_coupon));

            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), ibt_single_vd_iv);

            // The "or" divider appears only when both the code field and the coupon list are
            // shown.
            if (!mList.isEmpty() && !mListPreCoupon.isEmpty()) {
                Objects.requireNonNull(orTxt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(orTxt).setVisibility(View.GONE);
            }

            if (!mList.isEmpty()) {
                Objects.requireNonNull(coupon_edt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(coupon_edt).setVisibility(View.GONE);
            }

            if (!mListPreCoupon.isEmpty()) {
                Objects.requireNonNull(recyclerView).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(recyclerView).setVisibility(View.GONE);
            }

            // Reopening after a typed code refills the field with that code, which
            // selectedCouponId holds in that case.
            if (isSelfCoupon) {
                coupon_edt.setText(selectedCouponId);
            }

            coupon_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing into the field clears any list selection so only one source is
                    // active. The mListPreCoupon size check keeps this from touching extendAdapter
                    // when no adapter was created.
                    if (editable != null && editable.length() > 0 && mListPreCoupon.size() > 0) {
                        for (CoursesCoupon model : mListPreCoupon) {
                            model.setIs_select(false);
                        }
                        extendAdapter.notifyDataSetChanged();
                    }
                }
            });
            // The listed coupon whose id matches selectedCouponId is marked selected, restoring an
            // earlier pick.
            if (mListPreCoupon.size() > 0) {
                for (CoursesCoupon model : mListPreCoupon) {
                    if (model.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        model.setIs_select(true);
                    } else {
                        model.setIs_select(false);
                    }
                }
                extendAdapter = new CouponPurchaseAdapter(mContext, mListPreCoupon, watchlist, coupon_edt);
                Objects.requireNonNull(recyclerView).setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                recyclerView.setHasFixedSize(true);
                recyclerView.setAdapter(extendAdapter);
            }

            // Guards against showing the same sheet twice.
            if (!watchlist.isShowing())
                watchlist.show();

            Objects.requireNonNull(cancel_coupon).setOnClickListener(v -> dismissCalculatorDialog(watchlist));

            Objects.requireNonNull(apply_coupon).setOnClickListener(v -> {
                // The matched index is kept as a string, and an empty string means nothing
                // matched. Typed text takes precedence over any list selection.
                String positionStr = "";

                if (!TextUtils.isEmpty(coupon_edt.getText().toString())) {
                    isSelfCoupon = true;

                    for (int i = 0; i < mList.size(); i++) {
                        // The typed code is matched case-insensitively against coupon titles of
                        // typed-code coupons, so "save10" matches a title "SAVE10". The first
                        // match wins.
                        if (mList.get(i).getCoupon().getCoupon_title().equalsIgnoreCase(coupon_edt.getText().toString())) {
                            positionStr = i + "";

                            binding.llDiscountFee.setVisibility(View.VISIBLE);
                            binding.price.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(mList.get(i).getMrp())));
                            binding.total.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(mList.get(i).getFinal_mrp())));
                            break;
                        }
                    }

                } else {
                    isSelfCoupon = false;

                    for (int i = 0; i < mListPreCoupon.size(); i++) {
                        // Without typed text, the first listed coupon marked selected is used.
                        if (mListPreCoupon.get(i).isIs_select()) {
                            positionStr = i + "";

                            binding.llDiscountFee.setVisibility(View.VISIBLE);
                            binding.price.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(mListPreCoupon.get(i).getMrp())));
                            binding.total.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(mListPreCoupon.get(i).getFinal_mrp())));
                            break;
                        }
                    }
                }

                // On no match the sheet stays open. A typed code gets the invalid-code toast; a
                // missing list choice gets the select-coupon toast.
                if (positionStr.equalsIgnoreCase("")) {
                    Toast.makeText(mContext, isSelfCoupon ? "Please enter valid coupon code" : getResources().getString(R.string.select_any_coupon), Toast.LENGTH_SHORT).show();
                } else {
                    dismissCalculatorDialog(watchlist);

                    if (isSelfCoupon) {
                        // The coupon is taken directly from the fetched list with no verification
                        // request. selectedCouponId stores the title for typed codes and the id
                        // for listed ones.
                        coursesCoupon = mList.get(Integer.parseInt(positionStr));
                        selectedCouponId = coursesCoupon.getCoupon().getCoupon_title();
                    } else {
                        coursesCoupon = mListPreCoupon.get(Integer.parseInt(positionStr));
                        selectedCouponId = coursesCoupon.getCoupon().getId();
                    }

                    if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                        binding.couponApplied.setVisibility(View.VISIBLE);
                        binding.txtCouponApplied.setVisibility(View.GONE);
                        binding.couponApplied.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off));
                    } else {
                        binding.couponApplied.setVisibility(View.VISIBLE);
                        binding.txtCouponApplied.setVisibility(View.GONE);
                        binding.couponApplied.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                    }

                    // Discount and tax come from the chosen coupon; price and total were already
                    // set in the matching loop above.
                    binding.discountFee.setText("- ₹ " + Float.parseFloat(coursesCoupon.getDiscount()));
                    binding.tax.setText(Constants.currencyType + " " + coursesCoupon.getTax());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Does nothing for a null dialog or one that is not showing.
     */
    private void dismissCalculatorDialog(Dialog dialog1) {
        if (dialog1 != null && dialog1.isShowing()) {
            dialog1.dismiss();
            dialog1.cancel();
        }
    }

    /**
     * Static gateway key shared by all instances; it keeps the last key read and stays empty until
     * an "RZP" preference with status "1" supplies one.
     */
    static String razorkey = "";

    private void launch_paymentGateway() {

        // The stored "RZP" preference is JSON for an Rzp object; its key is taken only when its
        // status is "1".
        String rpz = PreferencesUtil.INSTANCE.getStringPreference(this, "RZP");
        if (rpz != null && !rpz.isEmpty()) {
            Rzp razorpay = new Gson().fromJson(rpz, Rzp.class);
            if (razorpay != null && razorpay.getStatus() != null && razorpay.getStatus().equalsIgnoreCase("1")) {
                razorkey = razorpay.getKey();
            }
        }
        // With a coupon the charge is the coupon's final_mrp. Without one it is the course mrp
        // plus tax. Both carry the initiation's pre-transaction id as order_id.
        if (coursesCoupon != null) {
            final Checkout co1 = new Checkout();
            co1.setKeyID(razorkey);
            co1.setImage(R.mipmap.ic_launcher);

            try {
                final JSONObject options = new JSONObject();
                options.put("name", getResources().getString(R.string.payment_gateway_name));
                options.put("theme.color", ContextCompat.getColor(this, R.color.theme_and_header_color));
                // Description is title + " #(" + id + ")", using the parent course id when set,
                // for example "Physics Batch #(42)".
                options.put("description", coursesCoupon.getTitle() + " #(" + (!SingleStudy.parentCourseId.equalsIgnoreCase("") ? SingleStudy.parentCourseId : coursesCoupon.getId()) + ")");
                options.put("currency", "INR");
                options.put("image", coursesCoupon.getCover_image());
                options.put("order_id", pre_txtid);
                float mrp = Float.parseFloat(coursesCoupon.getFinal_mrp());
                // For example, final_mrp "499.99" gives Math.round(49999.0) = 49999.
                options.put("amount", Math.round(mrp * 100));               //amount is in paise so please multiple it by 100
                final JSONObject preFill = new JSONObject();
                JSONObject prefill = new JSONObject();
                // The readonly object locks the email and contact fields, and the prefill object
                // below fills them with the logged-in user's email and mobile.
                prefill.put("email", "true");
                prefill.put("contact", "true");
                options.put("readonly", prefill);
                preFill.put("email", SharedPreference.getInstance().getLoggedInUser().getEmail());
                preFill.put("contact", SharedPreference.getInstance().getLoggedInUser().getMobile());
                options.put("prefill", preFill);
                // The result comes back to this activity through onPaymentSuccess or
                // onPaymentError.
                co1.open(this, options);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        } else {
            final Checkout co = new Checkout();
            co.setKeyID(razorkey);
            co.setImage(R.mipmap.ic_launcher);

            try {
                final JSONObject options = new JSONObject();
                options.put("name", getResources().getString(R.string.payment_gateway_name));
                options.put("theme.color", ContextCompat.getColor(this, R.color.theme_and_header_color));
                options.put("description", courseDetailData.getTitle() + " #(" + (!SingleStudy.parentCourseId.equalsIgnoreCase("") ? SingleStudy.parentCourseId : courseDetailData.getId()) + ")");
                options.put("currency", "INR");
                options.put("image", courseDetailData.getCover_image());
                options.put("order_id", pre_txtid);
                float amt = Float.parseFloat(courseDetailData.getMrp());
                float tax = Float.parseFloat(courseDetailData.getTax());

                // For example, mrp 500 and tax 90 give 590, sent as 59000.
                float mrp = amt + tax;

                options.put("amount", Math.round(mrp * 100));               //amount is in paise so please multiple it by 100
                final JSONObject preFill = new JSONObject();
                JSONObject prefill = new JSONObject();
                prefill.put("email", "true");
                prefill.put("contact", "true");
                options.put("readonly", prefill);
                preFill.put("email", SharedPreference.getInstance().getLoggedInUser().getEmail());
                preFill.put("contact", SharedPreference.getInstance().getLoggedInUser().getMobile());
                options.put("prefill", preFill);
                co.open(this, options);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Logs a "BuyPaidBook" event with type "paid" after a confirmed purchase.
     */
    public void logBuySuccessEvent(String bookName) {
        Bundle bundle = new Bundle();
        bundle.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        bundle.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        bundle.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        bundle.putString("booktype", "paid");
        bundle.putString("bookname", bookName);
        logger.logEvent("BuyPaidBook", bundle);
    }

    /**
     * Time of the last success dialog, in elapsedRealtime milliseconds.
     */
    long mLastClickTime_frame5;

    private void success_dailog() {
        try {
            // A second call within 1000 ms is ignored; with the last dialog at 5000 ms, a call at
            // 5600 ms returns while one at 6100 ms shows another dialog.
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {
                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            Dialog dialog_success;
            dialog_success = new Dialog(this);
            dialog_success.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_success.setContentView(R.layout.success_dialog);
            dialog_success.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Keeps the activity's soft keyboard hidden behind the dialog.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            //***** This code for transparent background in dialog...*********
            dialog_success.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog is 90% of the screen width, so a 1080-pixel-wide display gives 972.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            //***** Set Layout
            dialog_success.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog_success.getWindow().setGravity(Gravity.CENTER);
            //********* dialog can't be dismissed by back press or touch outside ********
            dialog_success.setCancelable(false);
            dialog_success.setCanceledOnTouchOutside(false);
            EditText et_order_id = (EditText) dialog_success.findViewById(R.id.et_order_id);
            EditText et_transaction_id = (EditText) dialog_success.findViewById(R.id.et_transaction_id);
            TextView course_name = (TextView) dialog_success.findViewById(R.id.course_name);

            // The pre-transaction id is shown as the order id and the gateway id as the
            // transaction id.
            et_order_id.setText(pre_txtid);
            et_transaction_id.setText(pos_txn_id);
            course_name.setText(courseDetail.getData().getCourseDetail().getTitle());

            Button dialogButton = (Button) dialog_success.findViewById(R.id.btn_my_course);

            dialogButton.setOnClickListener(v -> {
                Intent i = new Intent(this, CourseActivity.class);
                i.putExtra("frag_type", "show_all_courses");
                // Opens the course list on the parent course when one is set, otherwise on this
                // course. CLEAR_TOP reuses an existing CourseActivity in the back stack.
                i.putExtra("course_id_main", !SingleStudy.parentCourseId.equalsIgnoreCase("") ? SingleStudy.parentCourseId : courseDetail.getData().getCourseDetail().getId());
                i.putExtra("course_parent_id", "");
                i.putExtra("is_combo", false);
                i.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Helper.gotoActivity_finish(i, this);
            });
            dialog_success.show();

            dialog_success.setOnCancelListener(dialog -> {
                dialog_success.dismiss();
                dialog_success.cancel();

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String s) {
        pos_txn_id = s;
        networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    @Override
    public void onPaymentError(int i, String s) {
        tx_status = i + "";
        isfailure = true;
        networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
    }
}
