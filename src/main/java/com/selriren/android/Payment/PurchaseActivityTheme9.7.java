package com.selriren.android.Payment;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.BillDesk;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Ccav;
import com.selriren.android.Model.EaseBuzz;
import com.selriren.android.Model.EasyPay;
import com.selriren.android.Model.FonePay;
import com.selriren.android.Model.Paytm;
import com.selriren.android.Model.Rzp;
import com.selriren.android.R;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.home.Constants;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.Calendar;
import org.json.JSONObject;

/**
 * Checkout screen for one course. It lays out the payment choices from the course's payment mode
 * and launches the gateway the server names, using gateway settings stored in preferences.
 */
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack,
        PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {
    ActivityPurchaseTheme9Binding binding;
    CourseDetail courseDetail;
    PaymentViewModel paymentViewModel;
    CoursesCoupon coursesCoupon;
    NetworkCall networkCall;
    String is_gst = "";
    String pre_txtid = "";
    boolean isCourseEmiRelated = false;
    private Activity activity;
    String paymentModeValue;
    private String txnToken;
    String enc_val;

    private void setCourseRelatedDataByPaymentMode() {
        // This reads the course id through courseDetail.getData() before the null check below, so
        // both must already be set when this runs.
        paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());

        if (courseDetail != null && courseDetail.getData() != null) {
            // The mode arrives as a string code from "0" to "3". Any other value only logs, which
            // leaves paymentModeValue and every layout's visibility as they were.
            switch (courseDetail.getData().getCourseDetail().getPayment_mode()) {
                // One Time Payment
                case "0":
                    paymentModeValue = "0";
                    binding.fullPaymentLayout.setVisibility(View.VISIBLE);
                    binding.fullPaymentIcon.setVisibility(View.VISIBLE);
                    binding.fullPaymentId.setVisibility(View.VISIBLE);
                    binding.emiIcon.setVisibility(View.GONE);
                    binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
                    binding.emiOptionsId.setVisibility(View.GONE);
                    setOneTimeData();
                    break;
                // EMI Options Payment
                case "1":
                    paymentModeValue = "1";
                    binding.emiIcon.setVisibility(View.VISIBLE);
                    binding.emiOptionsPaymentLayout.setVisibility(View.VISIBLE);
                    binding.emiOptionsId.setVisibility(View.VISIBLE);
                    binding.fullPaymentLayout.setVisibility(View.GONE);
                    binding.fullPaymentIcon.setVisibility(View.GONE);
                    binding.fullPaymentId.setVisibility(View.GONE);
                    handleEmiOptions();
                    break;
                // One time Payment and EMI Options Payment
                case "2":
                    paymentModeValue = "2";
                    binding.fullPaymentLayout.setVisibility(View.VISIBLE);
                    binding.fullPaymentIcon.setVisibility(View.VISIBLE);
                    binding.fullPaymentId.setVisibility(View.VISIBLE);
                    // In the combined mode the EMI option row shows but its detail layout stays
                    // hidden, while the full-payment layout is open.
                    binding.emiOptionsId.setVisibility(View.VISIBLE);
                    binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
                    binding.emiIcon.setVisibility(View.GONE);
                    setOneTimeData();
                    handleEmiOptions();
                    handleFullPayment();
                    break;
                // Subscription Payment
                case "3":
                    paymentModeValue = "3";
                    binding.fullPaymentLayout.setVisibility(View.GONE);
                    binding.fullPaymentIcon.setVisibility(View.GONE);
                    binding.fullPaymentId.setVisibility(View.GONE);
                    binding.emiIcon.setVisibility(View.GONE);
                    binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
                    binding.emiOptionsId.setVisibility(View.GONE);
                    setSubscriptionData();
                    // A subscription is never EMI-related, so this clears any flag set earlier.
                    isCourseEmiRelated = false;
                    break;
                default:
                    // Error case (Log error)
                    Helper.logPrinter(getLocalClassName(), "e",
                            "Error: Payment Mode is : " + courseDetail.getData()
                                    .getCourseDetail().getPayment_mode(), "");
                    break;
            }
            is_gst = courseDetail.getData().getCourseDetail().getIs_gst();
            // The course's coupons are requested for every payment mode, including the
            // unknown-mode case that only logs.
            networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
            // Look up an unexpired coupon of the user that applies to this course
            if (SharedPreference.getInstance().getUserCoupon() != null && SharedPreference.getInstance().getUserCoupon().getAvailable() != null) {
                CouponPojo userCoupon = SharedPreference.getInstance().getUserCoupon();
                if (userCoupon != null && userCoupon.getAvailable() != null && userCoupon.getAvailable().size() > 0) {
                    for (Available mAvailable : userCoupon.getAvailable()) {
                        if (mAvailable.getCourses().size() > 0) {
                            for (CoursesCoupon mCoupon : mAvailable.getCourses()) {
                                // The coupon end is compared in milliseconds, so it is taken as
                                // epoch seconds; an end of 1700000000 becomes 1700000000000 ms.
                                // Long.parseLong throws if the end is empty or not numeric.
                                if (courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(mCoupon.getId()) &&
                                        (Long.parseLong(mAvailable.getEnd()) * 1000 > Calendar.getInstance().getTimeInMillis())) {
                                    String couponValue = mAvailable.getCoupon_value();
                                    String couponType = mAvailable.getCoupon_type();
                                    // This break leaves only the loop over the coupon's courses,
                                    // and the scan goes on with the next available coupon.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the one-time payment card with the course title, validity and MRP, then sets up the
     * full-payment option.
     */
    private void setOneTimeData() {
        // With no title, the line falls back to the app name after the same "by" prefix.
        if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getTitle()))
            binding.coursenameTV.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getTitle());
        else
            binding.coursenameTV.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));

        // A validity of "0" or "-1", with or without " Days", hides both validity views. A null
        // validity skips this test and shows "N/A" below.
        if (courseDetail.getData().getCourseDetail().getValidity() != null && (courseDetail.getData().getCourseDetail().getValidity().equals("0") || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("0 Days") ||
                courseDetail.getData().getCourseDetail().getValidity().equals("-1") || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("-1 Days"))) {
            binding.validityTV.setVisibility(View.GONE);
            binding.courseValidity.setVisibility(View.GONE);
        } else {
            binding.validityTV.setVisibility(View.VISIBLE);
            binding.courseValidity.setVisibility(View.VISIBLE);

            String validity = courseDetail.getData().getCourseDetail().getValidity();
            if (validity != null && !validity.equalsIgnoreCase("")) {
                binding.validityTV.setText("Validity: " + validity);
                binding.courseValidity.setText(validity);
            } else {
                binding.validityTV.setText("Validity: N/A");
                binding.courseValidity.setText("N/A");
            }
        }
        binding.courseName.setText(courseDetail.getData().getCourseDetail().getTitle());

        // Without coupon data set
        binding.coursePrice.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        handleFullPayment();
    }

    /**
     * Starts the gateway named by paymentType. Nothing launches when that gateway's stored config
     * is missing, empty, or its status is not "1", or when paymentType matches no case. Any
     * exception, such as a bad JSON config, is only printed.
     */
    private void paymentGateways(JSONObject jsonObject, String paymentType) {
        try {
            // The pre-transaction id is kept in a field before any gateway opens. org.json's
            // optString gives "" when the key is absent.
            pre_txtid = jsonObject.optString("pre_transaction_id");
            String strRzp = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
            String strPaytm = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
            String strCcav = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
            String strFonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
            String strEasebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
            String strBilldesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
            String strEasypay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

            switch (paymentType) {
                case "RZP":
                    if (strRzp != null && !strRzp.isEmpty()) {
                        Rzp rzp = new Gson().fromJson(strRzp, Rzp.class);
                        if (rzp != null && rzp.getStatus() != null && rzp.getStatus().equalsIgnoreCase("1")) {
                            // Razorpay function call
                            paymentViewModel.launchRazorPayPaymentGateway(binding.withCouponLayout.isShown(), pre_txtid, calculateAmount(), coursesCoupon, courseDetail, rzp.getKey());
                        }
                    }
                    break;
                case "PAYTM":
                    if (strPaytm != null && !strPaytm.isEmpty()) {
                        Paytm paytm = new Gson().fromJson(strPaytm, Paytm.class);
                        if (paytm != null && paytm.getStatus() != null && paytm.getStatus().equalsIgnoreCase("1")) {
                            // Paytm function call
                            txnToken = jsonObject.optString("txnToken");
                            paymentViewModel.launchPaytmPaymentGateway(pre_txtid, calculateAmount(), txnToken, paytm.getSecret(), paytm.getUrl());
                        }
                    }
                    break;
                case "CCAV":
                    if (strCcav != null && !strCcav.isEmpty()) {
                        Ccav ccav = new Gson().fromJson(strCcav, Ccav.class);
                        if (ccav != null && ccav.getStatus() != null && ccav.getStatus().equalsIgnoreCase("1")) {
                            // Ccavenue function call
                            enc_val = jsonObject.optString("txnToken");
                            paymentViewModel.launchCcAvenuePaymentGateway(pre_txtid, calculateAmount(), enc_val, ccav.getSecret(), ccav.getRedirect_url(), ccav.getCancel_url(), ccav.getAndroid_url());
                        }
                    }
                    break;
                case "FONEPAY":
                    if (strFonepay != null && !strFonepay.isEmpty()) {
                        FonePay fonePay = new Gson().fromJson(strFonepay, FonePay.class);
                        if (fonePay != null && fonePay.getStatus() != null && fonePay.getStatus().equalsIgnoreCase("1")) {
                            // Fonepay function call
                            String txnToken = jsonObject.optString("txnToken");
                            paymentViewModel.launchFonePayPaymentGateway(txnToken, calculateAmount());
                        }
                    }
                    break;
                case "EASEBUZZ":
                    if (strEasebuzz != null && !strEasebuzz.isEmpty()) {
                        EaseBuzz easeBuzz = new Gson().fromJson(strEasebuzz, EaseBuzz.class);
                        if (easeBuzz != null && easeBuzz.getStatus() != null && easeBuzz.getStatus().equalsIgnoreCase("1")) {
                            // Easebuzz function call
                            String txnToken = jsonObject.optString("txnToken");
                            paymentViewModel.launchEaseBuzzPaymentGateway(txnToken, calculateAmount(), easeBuzz.getMode());
                        }
                    }
                    break;
                case "BILLDESK":
                    if (strBilldesk != null && !strBilldesk.isEmpty()) {
                        BillDesk billDesk = new Gson().fromJson(strBilldesk, BillDesk.class);
                        if (billDesk != null && billDesk.getStatus() != null && billDesk.getStatus().equalsIgnoreCase("1")) {
                            // Billdesk function call
                            String txnToken = jsonObject.optString("txnToken");
                            paymentViewModel.launchBillDeskPaymentGateway(txnToken, calculateAmount());
                        }
                    }
                    break;
                case "EASYPAY":
                    if (strEasypay != null && !strEasypay.isEmpty()) {
                        EasyPay easyPay = new Gson().fromJson(strEasypay, EasyPay.class);
                        if (easyPay != null && easyPay.getStatus() != null && easyPay.getStatus().equalsIgnoreCase("1")) {
                            // Easypay function call
                            String txnToken = jsonObject.optString("txnToken");
                            paymentViewModel.launchEasyPayPaymentGateway(txnToken, calculateAmount());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
