package com.selriren.android.Payment;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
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
 * Purchase screen that builds the encrypted request bodies for coupon, cart, address and payment
 * calls, and receives the payment gateway result.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack,
        PaymentResultListener,
        PaymentTypeCheck,
        IOnViewDetailsClick, ItemClickListener , PopupMenu.OnMenuItemClickListener {


    Dialog dialog;

     long mLastClickTime_frame5;

    String addressJson;
    AddressMaster addressMaster;
    String couponCode;
    CourseDetail courseDetail;
    String planId;
    String paymentModeValue;
    String paymentMetaValue;
    String emiPriceToSend;
    String finalTaxValue;
    String subscription_code;
    String paymentAttemptValue;
    String mainCourseId;
    String addressId;
    boolean isAddressEdited;
    boolean isDefault;
    String appliedCouponCode;
    String SelectedStateid;

    private void showCouponCodePopup() {
        try {
            // Taps within 1000 ms of the last accepted tap are ignored. elapsedRealtime is
            // monotonic, so changing the wall clock does not defeat this. The timestamp is only
            // updated when a tap gets through.
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {
                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            dialog = new Dialog(PurchaseActivityTheme2.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.coupon_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // This applies to the activity window, not the dialog, so the activity's keyboard
            // stays hidden while the dialog resizes for its own input.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog width is 90% of the screen width, e.g. 1080 px gives 972 px. The height
            // wraps its content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            RelativeLayout calcpagerl = dialog.findViewById(R.id.calcpagerl);
            Button btn__cancel = dialog.findViewById(R.id.btn__cancel);
            EditText writeCouponET = dialog.findViewById(R.id.writeCouponET);
            Button submitBtn = dialog.findViewById(R.id.btn_submit);

            submitBtn.setOnClickListener(v -> {
                if (!writeCouponET.getText().toString().trim().equalsIgnoreCase("")) {
                    String couponcode = Helper.removeHTML(writeCouponET.getText().toString());
                    // The coupon is stored in the field before the call because getAPIB reads
                    // couponCode when it builds the apply_coupon request. Only the emptiness check
                    // is trimmed; the value sent is HTML-stripped but not trimmed.
                    couponCode = couponcode;
                    networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/apply_coupon", "", true, false);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enter_coupon_code_to_get_discount), Toast.LENGTH_SHORT).show();
                }
            });

            btn__cancel.setOnClickListener(v -> {
                dismissCalculatorDialog(dialog);
            });

            // A layout without calcpagerl throws here. The catch at the end swallows it, so the
            // dialog is never shown.
            Objects.requireNonNull(calcpagerl).setOnClickListener(v -> {
                dismissCalculatorDialog(dialog);
            });

            dialog.show();
            dialog.setOnCancelListener(dialogInterface -> {
                dialog.dismiss();
                dialog.cancel();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog is null or already hidden, so repeated taps on cancel or the
     * backdrop are harmless.
     */
    private void dismissCalculatorDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }


    /**
     * Maps an apitype key to a Retrofit call whose body is Gson JSON passed through AES.encrypt.
     * Keys mix full URLs and relative paths, so callers must pass the exact string used here.
     */
    @Override
    public Call<String> getAPIB(String apitype, String typeApi, APIInterface apiService) {
        switch (apitype) {
            case "https://api.example/index.php/data_model/course_deprecated/get_course_detail":
                EncryptionData encryptionData = new EncryptionData();
                // This request depends only on mainCourseId and not on courseDetail, so it can run
                // before courseDetail is set.
                encryptionData.setCourse_id(mainCourseId);
                encryptionData.setParent_id(SingleStudy.parentCourseId);
                String request = AES.encrypt(new Gson().toJson(encryptionData));
                return apiService.getCourseData(request);


            case "data_model/coupon/get_coupon_over_course":
                EncryptionData encryptionData2 = new EncryptionData();
                // courseDetail must already be loaded, otherwise this chain throws. The same holds
                // for apply_coupon, addToCart, the non-coupon free transaction and
                // coupon_verification.
                encryptionData2.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                encryptionData2.setParent_id(SingleStudy.parentCourseId);
                String request_get_coupon_over_course = AES.encrypt(new Gson().toJson(encryptionData2));
                return apiService.GET_COUPON_OVER_COURSE(request_get_coupon_over_course);

            case "https://api.example/index.php/data_model/payment/apply_coupon":
                EncryptionData encryptionData3 = new EncryptionData();
                encryptionData3.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                encryptionData3.setCoupon_code(couponCode);
                encryptionData3.setParent_id(SingleStudy.parentCourseId);

                String requestapply_coupon = AES.encrypt(new Gson().toJson(encryptionData3));
                return apiService.apply_coupon(requestapply_coupon);


            // Branch order matters. A recorded failure is reported first, even if a
            // post-transaction id is already set. Otherwise an empty pos_txn_id sends the opening
            // request (type "1"), and a filled one sends the success report.
            case "https://api.example/index.php/data_model/payment/f_payment":
                if (isfailure)
                    return apiService.int_payment(callApiIntPaymentOnFailure());
                if (pos_txn_id.equalsIgnoreCase(""))
                    return apiService.int_payment(callApiIntPayment());
                else
                    return apiService.int_payment(callApiIntPaymentOnSuccess());

            case "https://api.example/index.php/data_model/payment/free_transaction":
                // isShown() is true only while this layout and all its ancestors are visible, so
                // the on-screen state decides whether the coupon course or courseDetail supplies
                // the ids. The same rule applies in all three payment builders.
                if (withCouponLayout.isShown()) {
                    EncryptionData encryptionData1 = new EncryptionData();
                    encryptionData1.setCourse_id(coursesCoupon.getId());
                    encryptionData1.setCoupon_applied(coursesCoupon.getCoupon().getId());
                    // Unlike every other request, this branch sends a fixed parent id of "0"
                    // instead of SingleStudy.parentCourseId.
                    encryptionData1.setParent_id("0");
                    String FreeRequest = AES.encrypt(new Gson().toJson(encryptionData1));
                    return apiService.free_transaction(FreeRequest);
                } else {
                    EncryptionData encryptionData1 = new EncryptionData();
                    encryptionData1.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                    encryptionData1.setCoupon_applied(coupon_applied);
                    encryptionData1.setParent_id(SingleStudy.parentCourseId);
                    String FreeRequest = AES.encrypt(new Gson().toJson(encryptionData1));
                    return apiService.free_transaction(FreeRequest);
                }

            case "https://api.example/index.php/data_model/Payment/admit_card":
                EncryptionData encryptionDataTs = new EncryptionData();
                encryptionDataTs.setTxn_id(pos_txn_id);
                String testSeriesAdmitCardRequest = AES.encrypt(new Gson().toJson(encryptionDataTs));
                return apiService.getAdmitCardUrl(testSeriesAdmitCardRequest);

            case "https://api.example/index.php/data_model/cart/addToCart":
                EncryptionData encryptionDataAT = new EncryptionData();
                encryptionDataAT.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                encryptionDataAT.setCourse_name(courseDetail.getData().getCourseDetail().getTitle());
                encryptionDataAT.setQuantity("1");
                // The MRP is sent with two decimals, so "499" becomes "499.00". A null or
                // non-numeric MRP throws before any request is built.
                encryptionDataAT.setCourse_price(String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                String requestAT = AES.encrypt(new Gson().toJson(encryptionDataAT));
                return apiService.addItemInCart(requestAT);

            case "https://api.example/index.php/data_model/cart/cartcount":
                EncryptionData encryptionDataCT = new EncryptionData();
                encryptionDataCT.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());

                String requestCT = AES.encrypt(new Gson().toJson(encryptionDataCT));
                return apiService.getCartCount(requestCT);

            case "https://api.example/index.php/data_model/master_hit/get_states":
                EncryptionData encryptionData4 = new EncryptionData();
                encryptionData4.setCountry_id("");


                String requestapply_state = AES.encrypt(new Gson().toJson(encryptionData4));
                return apiService.GetState(requestapply_state);

            case "https://api.example/index.php/data_model/master_hit/get_cities":
                EncryptionData encryptionDatacity = new EncryptionData();
                encryptionDatacity.setState_id(SelectedStateid);


                String requestapply_city = AES.encrypt(new Gson().toJson(encryptionDatacity));
                return apiService.GetCity(requestapply_city);

            case "data_model/payment/save_user_address":
                EncryptionData encryptionDatasaveAd = new EncryptionData();
                encryptionDatasaveAd.setAddress(addressJson);
                // The address id is only sent when editing. A new address goes out without one.
                if (isAddressEdited) {
                    encryptionDatasaveAd.setId(addressMaster.getId());
                }
                encryptionDatasaveAd.setIs_default(isDefault ? "1" : "0");

                String requestsaveadd = AES.encrypt(new Gson().toJson(encryptionDatasaveAd));
                return apiService.SAVE_USER_ADDRESS(requestsaveadd);

            case "data_model/payment/get_user_address":
                EncryptionData encryptionDataget = new EncryptionData();
                String requestget = AES.encrypt(new Gson().toJson(encryptionDataget));
                return apiService.GET_USER_ADDRESS(requestget);

            case "data_model/payment/delete_user_address":
                EncryptionData encryptionDataDel = new EncryptionData();
                encryptionDataDel.setAddress(addressJson);
                encryptionDataDel.setId(addressId);

                String requestde = AES.encrypt(new Gson().toJson(encryptionDataDel));
                return apiService.DELETE_USER_ADDRESS(requestde);
            case "https://api.example/index.php/data_model/coupon/coupon_verification":
                EncryptionData encryptionDataVer = new EncryptionData();
                encryptionDataVer.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                encryptionDataVer.setCoupon_code(appliedCouponCode);


                String requestver = AES.encrypt(new Gson().toJson(encryptionDataVer));
                return apiService.verifyCoupon(requestver);
        }

        // An apitype matching no case yields a null call.
        return null;
    }

    CoursesCoupon coursesCoupon;
    NetworkCall networkCall;
    PaymentViewModel paymentViewModel;
    String isBook = "";
    String deliveryCharge = "";
    String tax = "";
    String price = "";
    String coupon_applied = "0";
    String pos_txn_id = "";
    String pre_txtid = "";
    boolean isfailure = false;
    String quantityOfBooks = "1";
    RelativeLayout withCouponLayout;

    /**
     * Builds the opening payment request (type "1") from either the coupon course or the loaded
     * course detail.
     */
    private String callApiIntPayment() {
        EncryptionData encryptionData = new EncryptionData();
        encryptionData.setType("1");
        encryptionData.setParent_id(SingleStudy.parentCourseId);
        encryptionData.setCoupon_applied(coupon_applied);
        encryptionData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id"):"");
        if (withCouponLayout.isShown()) {
            encryptionData.setCourse_id(coursesCoupon.getId());
            // This overwrites the coupon_applied set above, so the coupon course's own coupon id
            // wins in this branch.
            encryptionData.setCoupon_applied(coursesCoupon.getCoupon().getId());
            encryptionData.setCourse_price(String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
            encryptionData.setTax(String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));

        } else {
            encryptionData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
            // The delivery charge is only sent for books (isBook "1"); everything else sends "0".
            if (isBook.equals("1")) {
                encryptionData.setDelivery_charge(deliveryCharge);
            } else {
                encryptionData.setDelivery_charge("0");
            }


            // paymentModeValue must be non-null whenever the coupon layout is hidden. Mode "1"
            // sends EMI data, mode "3" sends a plan with the plain price, and any other mode sends
            // no payment_mode.
            if (paymentModeValue.equals("1")) {
                // Passing the value through Float normalises it, so "499" is sent as "499.0".
                // Non-numeric input throws.
                encryptionData.setCourse_price(String.valueOf(Float.parseFloat(emiPriceToSend)));
                encryptionData.setTax(String.valueOf(Float.parseFloat(finalTaxValue)));
                encryptionData.setPayment_meta(paymentMetaValue);
                // The attempt count is the stored value plus one, so "2" sends "3". A null or
                // non-numeric paymentAttemptValue throws here.
                encryptionData.setAttempt(String.valueOf(Integer.parseInt(paymentAttemptValue) + 1));
                encryptionData.setSubscription_code(subscription_code);
                encryptionData.setPayment_for("1");
                encryptionData.setPlan_id(planId);
                encryptionData.setPayment_mode(paymentModeValue);
            } else if (paymentModeValue.equals("3")) {
                encryptionData.setPlan_id(planId);
                encryptionData.setCourse_price(price);
                encryptionData.setTax(tax);
                encryptionData.setPayment_mode(paymentModeValue);

            } else {
                encryptionData.setCourse_price(price);
                encryptionData.setTax(tax);
            }

        }
        encryptionData.setPay_via(paymentViewModel.getPayVia());
        encryptionData.setQuantity(quantityOfBooks);
        // A missing address is sent as an empty string rather than null.
        if (addressJson != null) {
            encryptionData.setAddress(addressJson);
        } else {
            encryptionData.setAddress("");
        }
        String request = AES.encrypt(new Gson().toJson(encryptionData));

        return request;
    }

    String rid;

    private String callApiIntPaymentOnFailure() {
        EncryptionData encryptionData = new EncryptionData();
        // Type "2" is shared with the success report; only transaction_status and the gateway
        // fields tell them apart.
        encryptionData.setType("2");
        encryptionData.setParent_id(SingleStudy.parentCourseId);
        encryptionData.setPre_transaction_id(pre_txtid);
        encryptionData.setTransaction_status("2");
        // No gateway id exists on failure, so the post-transaction id is sent empty. The coupon id
        // is only attached in the coupon branch.
        encryptionData.setPost_transaction_id("");
        encryptionData.setQuantity(quantityOfBooks);
        encryptionData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id"):"");
        if (withCouponLayout.isShown()) {
            encryptionData.setCourse_id(coursesCoupon.getId());
            encryptionData.setCoupon_applied(coursesCoupon.getCoupon().getId());
        } else {
            encryptionData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            encryptionData.setAddress(addressJson);
        } else {
            encryptionData.setAddress("");
        }
        String request = AES.encrypt(new Gson().toJson(encryptionData));

        return request;
    }

    String scd;
    String amt;

    private String callApiIntPaymentOnSuccess() {
        EncryptionData encryptionData = new EncryptionData();
        encryptionData.setType("2");
        encryptionData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id"):"");
        encryptionData.setParent_id(SingleStudy.parentCourseId);
        encryptionData.setPre_transaction_id(pre_txtid);
        // Status "1" marks success and carries the gateway ids. The failure builder sends "2" with
        // an empty post id.
        encryptionData.setTransaction_status("1");
        encryptionData.setPost_transaction_id(pos_txn_id);
        encryptionData.setRid(rid);
        encryptionData.setScd(scd);
        // The one post-transaction id is reused as pid and as order_id.
        encryptionData.setPid(pos_txn_id);
        encryptionData.setAmt(amt);
        encryptionData.setOrder_id(pos_txn_id);
        encryptionData.setQuantity(quantityOfBooks);

        if (withCouponLayout.isShown()) {
            encryptionData.setCourse_id(coursesCoupon.getId());
        } else {
            encryptionData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            encryptionData.setAddress(addressJson);
        } else {
            encryptionData.setAddress("");
        }
        String request = AES.encrypt(new Gson().toJson(encryptionData));

        return request;
    }


}
