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

/**
 * Screen that starts a course purchase, dispatches to the chosen payment gateway and receives the
 * Razorpay result through PaymentResultListener.
 */
public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

   private Activity activity;
    String pre_txtid = "";
    CourseDetail courseDetail;

   private String txnToken;
    String enc_val;


    RelativeLayout layout_course,emiTypeLayout,withCouponLayout;


   String planId;
   String paymentModeValue;

   boolean isCourseEmiRelated = false;
    PaymentViewModel paymentViewModel;
    CoursesCoupon coursesCoupon;



    // Launches the gateway selected by gateWayType, if its stored configuration is enabled.
    private void paymentGateways(JSONObject data, String gateWayType) {
        try {
          // Saved in a field so the result callbacks can refer to this transaction; optString
          // yields an empty string, not null, when the key is missing.
          pre_txtid=   data.optString("pre_transaction_id");

            // Each gateway's settings are stored as a JSON string under its own preference key; a
            // missing or empty entry leaves that gateway disabled.
            String razorpay = PreferencesUtil.INSTANCE.getStringPreference(activity,"RZP");
            String paytm = PreferencesUtil.INSTANCE.getStringPreference(activity,"PAYTM");
            String ccavenue = PreferencesUtil.INSTANCE.getStringPreference(activity,"CCAV");
            String fone = PreferencesUtil.INSTANCE.getStringPreference(activity,"FONEPAY");
            String ease = PreferencesUtil.INSTANCE.getStringPreference(activity,"EASEBUZZ");
            String bill = PreferencesUtil.INSTANCE.getStringPreference(activity,"BILLDESK");
            String easyPay = PreferencesUtil.INSTANCE.getStringPreference(activity,"EASYPAY");

            // gateWayType must match one of the preference keys exactly (case-sensitive); any
            // other value falls through and nothing is launched.
            if (gateWayType.equals("RZP")){
                if (razorpay!=null && !razorpay.isEmpty()){
                    Rzp rzpdata= new Gson().fromJson(razorpay,Rzp.class);
                    // A gateway is launched only when its stored status is "1", compared ignoring
                    // case; any other status makes the call a silent no-op.
                    if (rzpdata!=null && rzpdata.getStatus()!=null && rzpdata.getStatus().equalsIgnoreCase("1")){
                        // Whether the coupon layout is currently shown decides if the coupon is
                        // applied, so the layout must be in its final state before this runs.
                        paymentViewModel.launchRazorPayPaymentGateway(withCouponLayout.isShown(),pre_txtid,calculateAmount(),coursesCoupon,courseDetail,rzpdata.getKey());
                    }
                }
            }else if (gateWayType.equals("PAYTM")){
                if (paytm!=null && !paytm.isEmpty()){
                    Paytm paytmData= new Gson().fromJson(paytm,Paytm.class);
                    if (paytmData!=null && paytmData.getStatus()!=null && paytmData.getStatus().equalsIgnoreCase("1")){
                        // The server reuses the "txnToken" field for each gateway's own payload: a
                        // Paytm token here, the encrypted value for CCAvenue, a QR code for
                        // FonePay.
                        txnToken=data.optString("txnToken");
                        paymentViewModel.launchPaytmPaymentGateway(pre_txtid,calculateAmount(),txnToken,paytmData.getSecret(),paytmData.getUrl());
                    }
                }
            }else if (gateWayType.equals("CCAV")){
                if (ccavenue!=null && !ccavenue.isEmpty()){
                    Ccav ccavData= new Gson().fromJson(ccavenue, Ccav.class);
                    if (ccavData!=null && ccavData.getStatus()!=null && ccavData.getStatus().equalsIgnoreCase("1")){
                        enc_val=data.optString("txnToken");
                        paymentViewModel.launchCcAvenuePaymentGateway(pre_txtid,calculateAmount(),enc_val,ccavData.getSecret(),ccavData.getRedirect_url(),ccavData.getCancel_url(),ccavData.getAndroid_url());
                    }
                }
            }else if (gateWayType.equals("FONEPAY")){
                if (fone!=null && !fone.isEmpty()){
                    FonePay fonePaymodel= new Gson().fromJson(fone,FonePay.class);
                    if (fonePaymodel!=null && fonePaymodel.getStatus()!=null && fonePaymodel.getStatus().equalsIgnoreCase("1")){
                        String qrCode=data.optString("txnToken");
                        paymentViewModel.launchFonePayPaymentGateway(qrCode,calculateAmount());
                    }
                }
            }else if (gateWayType.equals("EASEBUZZ")){
                if (ease!=null && !ease.isEmpty()){
                    EaseBuzz easeData= new Gson().fromJson(ease,EaseBuzz.class);
                    if (easeData!=null && easeData.getStatus()!=null && easeData.getStatus().equalsIgnoreCase("1")){
                        String entangle_val1=data.optString("txnToken");
                        paymentViewModel.launchEaseBuzzPaymentGateway(entangle_val1,calculateAmount(),easeData.getMode());
                    }
                }
            }else if (gateWayType.equals("BILLDESK")){
                if (bill!=null && !bill.isEmpty()){
                    BillDesk billData= new Gson().fromJson(bill,BillDesk.class);
                    if (billData!=null && billData.getStatus()!=null && billData.getStatus().equalsIgnoreCase("1")){
                        String entangle_val1=data.optString("txnToken");
                        paymentViewModel.launchBillDeskPaymentGateway(entangle_val1,calculateAmount());
                    }
                }
            }else if (gateWayType.equals("EASYPAY")){
                if (easyPay!=null && !easyPay.isEmpty()){
                    EasyPay easyPaymodel= new Gson().fromJson(easyPay,EasyPay.class);
                    if (easyPaymodel!=null && easyPaymodel.getStatus()!=null && easyPaymodel.getStatus().equalsIgnoreCase("1")){
                        String entangle_val1=data.optString("txnToken");
                        paymentViewModel.launchEasyPayPaymentGateway(entangle_val1,calculateAmount());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    private void loadDataAsPerSubscriptions() {
        // getData() is dereferenced without a check, so courseDetail must carry data whenever it
        // is non-null.
        if (courseDetail!=null && courseDetail.getData().getSubscriptionAllData()!=null) {
            if (courseDetail.getData().getSubscriptionAllData().getPaymentMode() != null
                            && courseDetail.getData().getSubscriptionAllData().getPaymentMode().equalsIgnoreCase("3")) {
                paymentModeValue = courseDetail.getData().getSubscriptionAllData().getPaymentMode();
                planId = courseDetail.getData().getSubscriptionAllData().getPlanId();
                setSubscriptionData();



            }
        }else {
            isCourseEmiRelated = false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }

    }

}
