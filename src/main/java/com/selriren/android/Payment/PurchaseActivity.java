package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.selriren.android.Coupon.Adapter.CouponPurchaseAdapter;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Model.subscription.SubscriptionMetaItem;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.ThemeSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    public static String inapp_billing_product_id_number_1 = "special_recorded_package_14903";
    public static String inapp_billing_product_id_number_2 = "special_recorded_section_14904";
    public static String inapp_billing_product_id_number_3 = "special_recorded_section_14910";
    public static String inapp_billing_product_id_number_4 = "special_recorded_section_14909";

    LinearLayout addedAddressLL;
    TextView addAddress;
    RelativeLayout addressCV;
    TextView nameAddressTv;
    TextView addedAddressTV;
    ImageView editAddressIV;
    Button addAddressBtn;
    AddressAdapter addressAdapter;
    String addressJson;
    ImageView imageCourse;
    TextView coursenameTV;
    TextView validityTV;
    private TextView priceTxtCourse;
    RelativeLayout pricerl;
    RelativeLayout price_layout;
    TextView pricevalue;
    TextView referral_code;
    TextView display_referral_code;
    RoundedImageView imageIV;
    TextView mobileNumber;
    TextView tax_value;
    TextView display_exam_center;
    CardView cvrImage;
    TextView coupon_applied_value;
    TextView mobileNumberAlternate;
    RelativeLayout quantityLayout;
    View viewQuantity;
    Toolbar main_toolbar;
    TextView coupon_value;
    TextView toolbarTitleTV;
    CourseDetail courseDetail;
    ImageView cross;
    RelativeLayout cross_layout;
    RelativeLayout center_applied_rl;
    RelativeLayout coupon_applied_rl;
    RelativeLayout referral_rl;
    TextView have_a_coupon;
    RelativeLayout taxes_layout;
    RelativeLayout tax_layout1;
    NetworkCall networkCall;
    PaymentViewModel paymentViewModel;
    TextView txtGrandTotalValue1;
    TextView txtInstallmentValue;
    TextView txtPriceValue1;
    TextView txtTaxValue1;
    TextView txtPricesValue1;
    ImageView img_back;
    TextView txtPriceValue;
    TextView termCondTV;
    TextView txtGrandTotalValue;
    TextView txtEmiPayment;
    TextView txtOnetimePayment;
    TextView deliveryChargeTV;
    TextView deliveryChargeTV2;
    RelativeLayout deliveryChargeRL;
    RelativeLayout deliveryChargeRL2;
    TextView gstTv;
    RelativeLayout taxLayout;
    RelativeLayout cgstLayout;
    RelativeLayout sgstLayout;
    TextView sgstValue;
    TextView cgstValue;
    RelativeLayout withCouponLayout;
    RelativeLayout withoutCouponLayout;
    RelativeLayout cgstLayoutCoupon;
    RelativeLayout sgstLayoutCoupon;
    TextView cgstValueCoupon;
    TextView sgstValueCoupon;
    ImageView imEmiPayment;
    ImageView imOneTimePayment;
    CardView coverOneTimePaymentBtn;
    CardView coverEmiPaymentBtn;
    LinearLayoutCompat oneTimePayBtnCvr;
    LinearLayoutCompat emiPayBtnCvr;
    RelativeLayout emiTypeLayout;
    Button procceed;
    RelativeLayout checkTncRL;
    TextView deliveryId;
    TextView deliveryId1;
    TextView validityId;
    TextView packagePriceTV1;
    TextView packagePriceTV2;
    RelativeLayout installmentTB;
    RelativeLayout quantityMainLayout;
    TextView coursenameEmi;
    TextView coursenameTV1;
    LinearLayout ll_scholorship_discount;
    LinearLayout ll_emi_scholorship_discount;
    TextView scholarshipCouponTV;
    TextView emi_scholarshipCouponTV;
    RecyclerView emiRecyclerList;
    TextView viewAllText;
    TextView txt_coupon_applied;
    TextView book_coupon_applied;
    RelativeLayout viewAllCouponLayout;
    TextView coupon_applied_txt;
    TextView coupon_applied_extra;
    RelativeLayout choose_center_rl;
    RelativeLayout layout_course;
    CheckBox terms_check;
    RecyclerView recyclerViewSavedAddress;
    TextView statesTV;
    TextView districtTV;

    EditText etSearch;
    RecyclerView searchRecyclerview;
    Dialog bottomSheetDialogExamCenter,dialog,dialogGettingSavedAddress;

    ArrayList<String> arrayList;
    int addressPosition;
    MainAdapter adapter;
    boolean isCouponGiven=false;
    RelativeLayout dummycoupon_layout;

    String isBook = "", deliveryCharge = "", tax = "", price = "";
    String amt;
    String couponCode;
    String rid;
    TextView tax_value1;
    TextView tax_value2;
    boolean hassCourseDetail = false;
    String is_gst = "";
    String content_type = "";
    String coupon_applied = "0";
    String pos_txn_id = "";
    String pre_txtid = "";
    String tx_status = "0";
    String fonePayKey = "";
    boolean isfailure = false;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    ArrayList<CoursesCoupon> coursesCouponArrayListMultiple = new ArrayList<>();
    Boolean gstShow = false;
    CoursesCoupon coursesCoupon;
    float ttlAmtCouponCase = 0.0F;
    TextView view_plan_tv;
    boolean haveAddress = false;
    Address address;
    Address address1;
    AddressMaster addressMaster;
    String quantityOfBooks = "1";
    ImageView clear_exam_center;
    TextView choose_center_text;
    LeftMenu leftMenu;
    int exam_center_position = -1;
    boolean isEmiSelected=false;
    boolean isCourseEmiRelated=false;
    //----- billing variables
    private BillingClient billingClient;
    private SkuDetails SkuDetails;
    AppEventsLogger logger;
   long mLastClickTime_frame5;
   Double installmentFirstPrice=0.0;
   String finalPriceValue="";
   String planId="";
   Double finalAmt=0.0;
   String paymentModeValue="0";
   String paymentMetaValue="";
   String emiPriceToSend="";
   String finalTaxValue="";
   String subscription_code="";
    String paymentAttemptValue="0";
    private String txnToken="";
    String enc_val="";
    String scd="";
    private SubscriptionAllData subscriptionAllData;
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod=new ArrayList<>();
    ArrayList<SubscriptionMetaItem> subscriptionValidityList=new ArrayList<>();
    String combo_id="";
    String mainCourseId="";
    List<AddressMaster> addressListMaster=new ArrayList<>();
    private boolean isInApp = false;
    CouponPurchaseAdapter extendAdapter;
    String addressId="";
    String clicktype="";
    boolean isAddressEdited=false;
    boolean isWantToUpdate=true;
    boolean isDefault=false;
    RelativeLayout extraCouponLayout;
    String selectedCouponId="";
    boolean isSelfCoupon=false;
    String appliedCouponCode="";
    String appliedCouponCodeId="";
    boolean isFirstCouponCodeApplied=false;
    ArrayList<StatesCitiesData>statesCitiesArrayList=new ArrayList<>();
    String stateindex="";
    String cityindex="";
    StatesCities states;
    ImageView clear_referral_code;
    ImageView ivClearSearch;
    String SelectedStateid="";
    String SelectedCityid="";
    boolean isFirstTime=false;
    ThemeSettings themeSettings;
    String secondCouponCode="";
    private String product_id="";
    LinearLayoutCompat subscriptionSectionId,tax_layout;
    public UtkashRoom myDBClass;
    CourseDetailTable courseDetailTable;
    private boolean is_load_form;
    private TextView titleTxtCourse;
    private TextView txtValidityCourse;
    BottomSetting bottomSetting;
    BottomSheetDialog watchlist;
    private Activity activity;

    StateCityAdapter stateCityAdapter;

    StatesCities cities;


    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Log.d("BillingLog", "result SuccessFull");
                for (Purchase purchase : purchases) {
                    Log.d("BillingLog", purchase.isAcknowledged() + "");
                    // if item is consumable. for now it is consumable.
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    ConsumeResponseListener listener = new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchaseToken != null) {
                                System.out.println("SUCCESSFULLY consumed PURCHASE");
                                Log.d("BillingLog", "SUCCESSFULLY consumed PURCHASE");
                                networkCall.NetworkAPICall("data_model/payment/in_app_purchase", "", true, false);
                            } else {
                                Log.d("BillingLog", "FAILED TO consume:");

                            }

                        }
                    };

                    billingClient.consumeAsync(consumeParams, listener);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                if (!billingResult.getDebugMessage().isEmpty()) {
                    Helper.showToast(activity, "" + billingResult.getDebugMessage(), 1);
                }
                // Handle an error caused by a user cancelling the purchase flow.
            } else {
                if (!billingResult.getDebugMessage().isEmpty()) {
                    Helper.showToast(activity, "" + billingResult.getDebugMessage(), 1);
                }
                // Handle any other error codes.
            }
        }
    };
}
