package com.selriren.android.Payment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.R;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.APIInterface;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.Objects;

import retrofit2.Call;

/**
 * Checkout screen. It builds every encrypted request for purchase, coupons, cart and addresses,
 * and picks the payload by the URL or endpoint string passed to NetworkCall.
 */
public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    CourseDetail courseDetail;
    Dialog dialog;
    String couponCode;
    long mLastClickTime_frame5 = 0;

    NetworkCall networkCall;
    String isBook = "";
    String deliveryCharge = "";
    String tax = "";
    String price = "";
    String coupon_applied = "0";
    String pos_txn_id = "";
    String pre_txtid = "";
    boolean isfailure = false;
    String quantityOfBooks = "1";
    String mainCourseId;
    private String product_id;
    String rid;
    String amt;
    String scd;
    AddressMaster addressMaster;
    String addressId;
    String addressJson;
    String appliedCouponCode,SelectedStateid;
    boolean isAddressEdited, isDefault;
    PaymentViewModel paymentViewModel;
    RelativeLayout withCouponLayout;
    CoursesCoupon coursesCoupon;
    String appliedCouponCodeId;

    boolean isFirstCouponCodeApplied;
    String secondCouponCode;

    /**
     * Shows the coupon entry dialog. Submitting a non-empty code triggers apply_coupon, and an
     * empty field shows a hint toast instead.
     */
    private void showCouponCodePopup() {
        try {
            // ignore repeated taps within one second
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {
                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            dialog = new Dialog(PurchaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.coupon_dialog);
            dialog.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Keeps the activity's keyboard hidden while the dialog resizes itself for its own
            // input.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 90% of the screen width, e.g. 1080 px gives 972 px.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Back and outside taps are disabled, so the cancel button and the root layout tap are
            // the only ways to close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout mainLayout = dialog.findViewById(R.id.calcpagerl);
            Button btsubmit = dialog.findViewById(R.id.btn__cancel);
            EditText writecoupon = dialog.findViewById(R.id.writeCouponET);
            Button btn_submit = dialog.findViewById(R.id.btn_submit);

            btn_submit.setOnClickListener(view -> {
                // The emptiness check uses trimmed text, but the stored code is the untrimmed text
                // with HTML removed.
                if (!writecoupon.getText().toString().trim().equalsIgnoreCase("")) {
                    couponCode = Helper.removeHTML(writecoupon.getText().toString());
                    networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/apply_coupon", "", true, false);
                } else {
                    Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_coupon_code_to_get_discount), Toast.LENGTH_SHORT).show();
                }
            });

            btsubmit.setOnClickListener(view -> dismissCalculatorDialog(dialog));

            Objects.requireNonNull(mainLayout).setOnClickListener(view -> dismissCalculatorDialog(dialog));

            dialog.show();
            dialog.setOnCancelListener(dialogInterface -> {
                dialog.dismiss();
                dialog.cancel();

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void dismissCalculatorDialog(Dialog dialog) {
        // This guard makes repeated close taps harmless when the dialog is already gone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }

    }
    String planId;
    String paymentModeValue;
    String paymentMetaValue;
    String emiPriceToSend;
    String finalTaxValue;
    String subscription_code;
    String paymentAttemptValue;

    @Override
    public Call<String> getAPIB(String url, String apitype, APIInterface retrofitClient) {
        // The case labels must match exactly the string given to NetworkAPICall, full URL or
        // relative path as written. Any other string falls through to default and gets null
        // instead of a request.
        switch (url) {

            case "data_model/course/get_course_code": {
                EncryptionData req = new EncryptionData();
                req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                return retrofitClient.GET_PRODUCT_ID(AES.encrypt(new Gson().toJson(req)));
            }

            case "data_model/payment/in_app_purchase": {
                EncryptionData req = new EncryptionData();
                req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                req.setCourse_price(courseDetail.getData().getCourseDetail().getMrp());
                req.setProduct_id(product_id);
                return retrofitClient.IN_APP_PURCHASE(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/payment/free_transaction": {
                // A coupon course purchase sends parent id "0" and the coupon's own id. The
                // regular path uses the shared parent course id and coupon_applied.
                if (withCouponLayout.isShown()) {
                    EncryptionData req = new EncryptionData();
                    req.setCourse_id(coursesCoupon.getId());
                    req.setCoupon_applied(coursesCoupon.getCoupon().getId());
                    req.setParent_id("0");
                    return retrofitClient.free_transaction(AES.encrypt(new Gson().toJson(req)));
                } else {
                    EncryptionData req = new EncryptionData();
                    req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                    req.setCoupon_applied(coupon_applied);
                    req.setParent_id(SingleStudy.parentCourseId);
                    return retrofitClient.free_transaction(AES.encrypt(new Gson().toJson(req)));
                }
            }

            case "https://appapi.example/index.php/data_model/payment/apply_coupon": {
                EncryptionData req = new EncryptionData();
                req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                req.setCoupon_code(couponCode);
                req.setParent_id(SingleStudy.parentCourseId);
                return retrofitClient.apply_coupon(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/cart/addToCart": {
                EncryptionData req = new EncryptionData();
                req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                req.setCourse_name(courseDetail.getData().getCourseDetail().getTitle());
                req.setQuantity("1");
                // The MRP is sent with two decimals, e.g. "499" becomes "499.00". Float.parseFloat
                // throws on an empty or non-numeric MRP.
                req.setCourse_price(String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                return retrofitClient.addItemInCart(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/cart/cartcount": {
                EncryptionData req = new EncryptionData();
                req.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());
                return retrofitClient.getCartCount(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/course_deprecated/get_course_detail": {
                EncryptionData req = new EncryptionData();
                req.setCourse_id(mainCourseId);
                req.setParent_id(SingleStudy.parentCourseId);
                return retrofitClient.getCourseData(AES.encrypt(new Gson().toJson(req)));
            }

            // Order matters: the failure flag wins first. Then an empty pos_txn_id means no
            // gateway result yet, so the initial type "1" record is sent. Otherwise the gateway
            // succeeded and the success record closes the transaction.
            case "https://appapi.example/index.php/data_model/payment/f_payment": {
                if (isfailure) {
                    return retrofitClient.int_payment(callApiIntPaymentOnFailure());
                } else {
                    if (pos_txn_id.equalsIgnoreCase("")) {
                        return retrofitClient.int_payment(callApiIntPayment());
                    } else {
                        return retrofitClient.int_payment(callApiIntPaymentOnSuccess());
                    }
                }
            }

            case "https://appapi.example/index.php/data_model/Payment/admit_card": {
                EncryptionData req = new EncryptionData();
                req.setTxn_id(pos_txn_id);
                return retrofitClient.getAdmitCardUrl(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/master_hit/get_states": {
                EncryptionData req = new EncryptionData();
                // An empty country id is sent for the state list.
                req.setCountry_id("");
                return retrofitClient.GetState(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/master_hit/get_cities": {
                EncryptionData req = new EncryptionData();
                req.setState_id(SelectedStateid);
                return retrofitClient.GetCity(AES.encrypt(new Gson().toJson(req)));
            }

            case "data_model/coupon/get_coupon_over_course":{
                EncryptionData req = new EncryptionData();
                req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                req.setParent_id(SingleStudy.parentCourseId);
                return retrofitClient.GET_COUPON_OVER_COURSE(AES.encrypt(new Gson().toJson(req)));
            }

            case "https://appapi.example/index.php/data_model/coupon/coupon_verification":{
                EncryptionData req = new EncryptionData();
                req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                req.setCoupon_code(appliedCouponCode);
                // The external coupon is sent only once a first coupon has been applied, so
                // stacking a second code needs that flag.
                if (isFirstCouponCodeApplied) {
                    req.setExternal_coupon(secondCouponCode);
                }
                return retrofitClient.verifyCoupon(AES.encrypt(new Gson().toJson(req)));
            }

            case "data_model/payment/get_user_address":{
                EncryptionData req = new EncryptionData();
                return retrofitClient.GET_USER_ADDRESS(AES.encrypt(new Gson().toJson(req)));
            }

            case "data_model/payment/delete_user_address":{
                EncryptionData req = new EncryptionData();
                req.setAddress(addressJson);
                req.setId(addressId);
                return retrofitClient.DELETE_USER_ADDRESS(AES.encrypt(new Gson().toJson(req)));
            }

            case "data_model/payment/save_user_address":{
                EncryptionData req = new EncryptionData();
                req.setAddress(addressJson);
                // An id is sent only when editing, so the server updates that address. Without an
                // id a new address is saved.
                if (isAddressEdited) {
                    req.setId(addressMaster.getId());
                }
                // The server expects the default flag as "1" or "0", not as a boolean.
                req.setIs_default((isDefault) ? "1" : "0");
                return retrofitClient.SAVE_USER_ADDRESS(AES.encrypt(new Gson().toJson(req)));
            }

            default:
                return null;
        }
    }




    /**
     * Builds the type "1" f_payment payload that opens a transaction before the gateway runs.
     */
    private String callApiIntPayment() {
        EncryptionData req = new EncryptionData();
        req.setType("1");
        req.setParent_id(SingleStudy.parentCourseId);
        req.setCoupon_applied(coupon_applied);
        // When the screen was opened without a test_id extra, an empty string is sent.
        req.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");
        // A visible coupon layout means the purchase is for the coupon's course. Its id, MRP and
        // tax replace the course detail values, and the coupon id and external coupon replace
        // coupon_applied set above.
        if(withCouponLayout.isShown()){
            req.setCourse_id(coursesCoupon.getId());
            req.setCoupon_applied(appliedCouponCodeId);
            req.setExternal_coupon(secondCouponCode);
            req.setCourse_price(String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
            req.setTax(String.format("%.2f",Float.parseFloat(coursesCoupon.getTax())));
        }else{
            req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
            // Delivery is charged only for books, so every other product sends "0".
            if (isBook.equals("1")){
                req.setDelivery_charge(deliveryCharge);
            }else {
                req.setDelivery_charge("0");
            }

            // paymentModeValue "1" sends plan, subscription and EMI fields, and "3" sends only the
            // plan id with the normal price. Any other value sends the plain price and tax.
            if (paymentModeValue.equals("1")){
                // Round-tripping through Float normalizes the text, e.g. "1200" is sent as
                // "1200.0".
                req.setCourse_price(String.valueOf(Float.parseFloat(emiPriceToSend)));
                req.setTax(String.valueOf(Float.parseFloat(finalTaxValue)));
                req.setPayment_meta(paymentMetaValue);
                // The server gets the next attempt number, e.g. paymentAttemptValue "2" becomes
                // "3". Integer.parseInt throws if the value is null or not numeric.
                req.setAttempt(String.valueOf(Integer.parseInt(paymentAttemptValue)+1));
                req.setSubscription_code(subscription_code);
                req.setPayment_for("1");
                req.setPlan_id(planId);
                req.setPayment_mode("1");
            }
            else if(paymentModeValue.equals("3")){
                req.setPlan_id(planId);
                req.setCourse_price(price);
                req.setTax(tax);
                req.setPayment_mode("3");
            }else {
                req.setCourse_price(price);
                req.setTax(tax);
            }
        }

        req.setPay_via(paymentViewModel.getPayVia());

        req.setQuantity(quantityOfBooks);
        // A missing address is sent as an empty string rather than omitted.
        if (addressJson != null) {
            req.setAddress(addressJson);
        } else {
            req.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(req));
    }

    /**
     * Builds the type "2" payload with status "2" for a failed payment. It has no post transaction
     * id, and it refers back to pre_txtid.
     */
    private String callApiIntPaymentOnFailure() {
        EncryptionData req = new EncryptionData();
        req.setType("2");
        req.setParent_id(SingleStudy.parentCourseId);
        req.setPre_transaction_id(pre_txtid);
        req.setTransaction_status("2");
        req.setPost_transaction_id("");
        req.setQuantity(quantityOfBooks);
        req.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");

        if(withCouponLayout.isShown()){
            req.setCourse_id(coursesCoupon.getId());
            req.setCoupon_applied(coursesCoupon.getCoupon().getId());
        }else{
            req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            req.setAddress(addressJson);
        } else {
            req.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(req));
    }

    /**
     * Builds the type "2" payload with status "1" for a successful payment. It carries the gateway
     * ids rid, scd and amt.
     */
    private String callApiIntPaymentOnSuccess() {
        EncryptionData req = new EncryptionData();
        req.setType("2");
        req.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");
        req.setParent_id(SingleStudy.parentCourseId);
        req.setPre_transaction_id(pre_txtid);
        req.setTransaction_status("1");
        req.setPost_transaction_id(pos_txn_id);
        req.setRid(rid);
        req.setScd(scd);
        // The same gateway transaction id is reused as pid and order_id.
        req.setPid(pos_txn_id);
        req.setAmt(amt);
        req.setOrder_id(pos_txn_id);
        req.setQuantity(quantityOfBooks);
        if(withCouponLayout.isShown()){
            req.setCourse_id(coursesCoupon.getId());
        }else{
            req.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            req.setAddress(addressJson);
        } else {
            req.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(req));
    }


}
