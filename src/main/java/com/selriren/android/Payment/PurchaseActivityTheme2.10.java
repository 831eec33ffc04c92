package com.selriren.android.Payment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.BillDesk;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Ccav;
import com.selriren.android.Model.EaseBuzz;
import com.selriren.android.Model.EasyPay;
import com.selriren.android.Model.FonePay;
import com.selriren.android.Model.Paytm;
import com.selriren.android.Model.Rzp;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import org.json.JSONObject;

public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    PaymentViewModel paymentViewModel;
    private Activity activity;
    String pre_txtid = "";
    String planId, paymentModeValue;
    CourseDetail courseDetail;
    CoursesCoupon coursesCoupon;
    boolean isCourseEmiRelated = false;
    private String txnToken;
    String enc_val;
    RelativeLayout withCouponLayout, emiTypeLayout, layout_course;

    /**
     * Launches the gateway named by paymentType using the server's order response. Type names are
     * matched exactly and case-sensitively, and an unknown type does nothing. A gateway starts
     * only when its stored config is non-empty and has status "1" (any case). Otherwise the call
     * returns silently.
     */
    private void paymentGateways(JSONObject jsonObject, String paymentType) {
        try {
            // Stored in a field before branching. optString gives "" when the key is absent, so
            // gateways may receive an empty id rather than null.
            pre_txtid = jsonObject.optString("pre_transaction_id");
            String rzp = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
            String paytm = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
            String ccave = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
            String fonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
            String easebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
            String billdesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
            String easypay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");
            // A null paymentType throws here and ends up in the catch below, so no gateway is
            // launched.
            if (paymentType.equals("RZP")) {
                if (rzp != null && !rzp.isEmpty()) {
                    Rzp rzpDetailModel = new Gson().fromJson(rzp, Rzp.class);
                    if (rzpDetailModel != null && rzpDetailModel.getStatus() != null && rzpDetailModel.getStatus().equalsIgnoreCase("1")) {
                        // The coupon flag comes from withCouponLayout.isShown(), which is true
                        // only while the view and all its ancestors are visible. Hiding a parent
                        // layout therefore drops the coupon from the Razorpay launch.
                        paymentViewModel.launchRazorPayPaymentGateway(withCouponLayout.isShown(), pre_txtid, calculateAmount(), coursesCoupon, courseDetail, rzpDetailModel.getKey());
                    }
                }
            } else if (paymentType.equals("PAYTM")) {
                if (paytm != null && !paytm.isEmpty()) {
                    Paytm paytmDetailModel = new Gson().fromJson(paytm, Paytm.class);
                    if (paytmDetailModel != null && paytmDetailModel.getStatus() != null && paytmDetailModel.getStatus().equalsIgnoreCase("1")) {
                        // The same "txnToken" key carries a different value per gateway: the Paytm
                        // token, the CCAvenue encrypted value, or the id for FonePay, EaseBuzz,
                        // BillDesk and EasyPay.
                        txnToken = jsonObject.optString("txnToken");
                        paymentViewModel.launchPaytmPaymentGateway(pre_txtid, calculateAmount(), txnToken, paytmDetailModel.getSecret(), paytmDetailModel.getUrl());
                    }
                }
            } else if (paymentType.equals("CCAV")) {
                if (ccave != null && !ccave.isEmpty()) {
                    Ccav ccavDetailModel = new Gson().fromJson(ccave, Ccav.class);
                    if (ccavDetailModel != null && ccavDetailModel.getStatus() != null && ccavDetailModel.getStatus().equalsIgnoreCase("1")) {
                        enc_val = jsonObject.optString("txnToken");
                        paymentViewModel.launchCcAvenuePaymentGateway(pre_txtid, calculateAmount(), enc_val, ccavDetailModel.getSecret(), ccavDetailModel.getRedirect_url(), ccavDetailModel.getCancel_url(), ccavDetailModel.getAndroid_url());
                    }
                }
            } else if (paymentType.equals("FONEPAY")) {
                if (fonepay != null && !fonepay.isEmpty()) {
                    FonePay fonePayDetailModel = new Gson().fromJson(fonepay, FonePay.class);
                    if (fonePayDetailModel != null && fonePayDetailModel.getStatus() != null && fonePayDetailModel.getStatus().equalsIgnoreCase("1")) {
                        String fonePayId = jsonObject.optString("txnToken");
                        paymentViewModel.launchFonePayPaymentGateway(fonePayId, calculateAmount());
                    }
                }
            } else if (paymentType.equals("EASEBUZZ")) {
                if (easebuzz != null && !easebuzz.isEmpty()) {
                    EaseBuzz easeBuzzDetailModel = new Gson().fromJson(easebuzz, EaseBuzz.class);
                    if (easeBuzzDetailModel != null && easeBuzzDetailModel.getStatus() != null && easeBuzzDetailModel.getStatus().equalsIgnoreCase("1")) {
                        String easeBuzzId = jsonObject.optString("txnToken");
                        paymentViewModel.launchEaseBuzzPaymentGateway(easeBuzzId, calculateAmount(), easeBuzzDetailModel.getMode());
                    }
                }
            } else if (paymentType.equals("BILLDESK")) {
                if (billdesk != null && !billdesk.isEmpty()) {
                    BillDesk billDeskDetailModel = new Gson().fromJson(billdesk, BillDesk.class);
                    if (billDeskDetailModel != null && billDeskDetailModel.getStatus() != null && billDeskDetailModel.getStatus().equalsIgnoreCase("1")) {
                        String billDeskId = jsonObject.optString("txnToken");
                        paymentViewModel.launchBillDeskPaymentGateway(billDeskId, calculateAmount());
                    }
                }
            } else if (paymentType.equals("EASYPAY")) {
                if (easypay != null && !easypay.isEmpty()) {
                    EasyPay easyPayDetailModel = new Gson().fromJson(easypay, EasyPay.class);
                    if (easyPayDetailModel != null && easyPayDetailModel.getStatus() != null && easyPayDetailModel.getStatus().equalsIgnoreCase("1")) {
                        String easyPayId = jsonObject.optString("txnToken");
                        paymentViewModel.launchEasyPayPaymentGateway(easyPayId, calculateAmount());
                    }
                }
            }
        } catch (Exception e) {
            // Malformed stored JSON from Gson, or a failed launch, ends here. Nothing is shown to
            // the user.
            e.printStackTrace();
        }
    }

    /**
     * Picks subscription or plain course layout. This assumes getData() is non-null whenever
     * courseDetail is set.
     */
    private void loadDataAsPerSubscriptions() {
        if (courseDetail != null && courseDetail.getData().getSubscriptionAllData() != null) {
            // Only payment mode "3" switches to subscription data. Other modes leave planId,
            // paymentModeValue and the layouts unchanged.
            if (courseDetail.getData().getSubscriptionAllData().getPaymentMode() != null && courseDetail.getData().getSubscriptionAllData().getPaymentMode().equalsIgnoreCase("3")) {
                paymentModeValue = "3";
                planId = courseDetail.getData().getSubscriptionAllData().getPlanId();
                setSubscriptionData();
            }
        } else {
            // Reached only when courseDetail or its subscription data is null. In that case the
            // EMI section is hidden and the plain course layout is shown.
            isCourseEmiRelated = false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }
    }
}
