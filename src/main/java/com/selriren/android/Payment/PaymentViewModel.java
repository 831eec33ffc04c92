/*
 * Keeps the activity, listener, course id and chosen pay_via across calls. initPaymentGateway has
 * to run before any launch method, since each one reads activity, and failures read listener.
 * Razorpay is opened directly with a Checkout and an options JSON. Every other gateway goes
 * through GatewayStandIn.pay with a gateway code, an id and the amount, and its result returns to
 * answer, which maps paid or unpaid to onSuccess or onFailed(false).
 */
package com.selriren.android.Payment;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.gateways.GatewayStandIn;
import com.razorpay.Checkout;

import org.json.JSONObject;

/**
 * Launches the payment gateway chosen on a purchase screen (pay_via 3 Razorpay, 6 Paytm, 7
 * CCAvenue, 8 FonePay, 9 EaseBuzz, 11 BillDesk, 13 EasyPay) for the transaction f_payment opened.
 * Razorpay answers the activity through its PaymentResultListener; the others answer the
 * PaymentGatewayListener given to initPaymentGateway.
 */
public class PaymentViewModel extends ViewModel {
    private Activity activity;
    private PaymentGatewayListener listener;
    private String courseId = "";
    /**
     * Empty until setPayVia stores the screen's choice; getPayVia reads it back.
     */
    private String payVia = "";

    public void initPaymentGateway(Activity activity, PaymentGatewayListener listener, String courseId) {
        this.activity = activity;
        this.listener = listener;
        this.courseId = courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPayVia() {
        return payVia;
    }

    public void setPayVia(String payVia) {
        this.payVia = payVia;
    }

    /** amount is in rupees; Razorpay takes paise. The name is the coupon's course when the coupon layout is shown. */
    public void launchRazorPayPaymentGateway(boolean isCouponShown, String preTransactionId, int amount, CoursesCoupon coursesCoupon, CourseDetail courseDetail, String key) {
        try {
            // A new Checkout is made for each launch and keyed with the key the caller passes.
            Checkout checkout = new Checkout();
            checkout.setKeyID(key);
            JSONObject options = new JSONObject();
            // The default description is the course title. If any link of this chain is null, it
            // throws, and the catch below reports a failure.
            String title = courseDetail.getData().getCourseDetail().getTitle();
            // The coupon's title replaces the course title only when the coupon layout is shown
            // and the coupon has a title.
            if (isCouponShown && coursesCoupon != null && coursesCoupon.getTitle() != null) {
                title = coursesCoupon.getTitle();
            }
            options.put("name", activity.getString(R.string.app_name));
            options.put("description", title);
            options.put("currency", "INR");
            // For example, 499 rupees becomes 49900 paise, computed in int arithmetic.
            options.put("amount", amount * 100);
            // order_id ties this checkout to the transaction opened earlier, the one
            // preTransactionId names.
            options.put("order_id", preTransactionId);
            JSONObject prefill = new JSONObject();
            // When no user is stored, prefill stays an empty object, and it is still added to the
            // options.
            if (SharedPreference.getInstance().getLoggedInUser() != null) {
                prefill.put("email", SharedPreference.getInstance().getLoggedInUser().getEmail());
                prefill.put("contact", SharedPreference.getInstance().getLoggedInUser().getMobile());
            }
            options.put("prefill", prefill);
            checkout.open(activity, options);
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while building the options or opening the checkout is reported as a
            // failure with isPendingOrder false.
            listener.onFailed(false);
        }
    }

    public void launchPaytmPaymentGateway(String preTransactionId, int amount, String txnToken, String secret, String url) {
        GatewayStandIn.pay(activity, "PAYTM", preTransactionId, amount, this::answer);
    }

    public void launchCcAvenuePaymentGateway(String preTransactionId, int amount, String encVal, String secret, String redirectUrl, String cancelUrl, String androidUrl) {
        GatewayStandIn.pay(activity, "CCAV", preTransactionId, amount, this::answer);
    }

    public void launchFonePayPaymentGateway(String qrCode, int amount) {
        // FonePay passes its QR code where the other gateways pass an order or transaction id;
        // EaseBuzz below passes its access key there.
        GatewayStandIn.pay(activity, "FONEPAY", qrCode, amount, this::answer);
    }

    public void launchEaseBuzzPaymentGateway(String accessKey, int amount, String mode) {
        GatewayStandIn.pay(activity, "EASEBUZZ", accessKey, amount, this::answer);
    }

    public void launchBillDeskPaymentGateway(String orderId, int amount) {
        GatewayStandIn.pay(activity, "BILLDESK", orderId, amount, this::answer);
    }

    public void launchEasyPayPaymentGateway(String orderId, int amount) {
        GatewayStandIn.pay(activity, "EASYPAY", orderId, amount, this::answer);
    }

    /**
     * Every result from the shared pay call ends here. An unpaid result is always reported as not
     * pending, and listener must already be set by initPaymentGateway.
     */
    private void answer(boolean paid, String transactionId) {
        if (paid) {
            listener.onSuccess(transactionId);
        } else {
            listener.onFailed(false);
        }
    }
}
