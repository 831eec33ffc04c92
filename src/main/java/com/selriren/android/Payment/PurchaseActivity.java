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
import com.selriren.android.Utils.PreferencesUtil;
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
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.R;
import com.selriren.android.TestRegisteration.RegisterationTest;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.google.gson.Gson;
import java.util.Calendar;
import android.view.MenuItem;
import android.view.ViewGroup;
import com.selriren.android.Utils.DialogUtils;
import com.selriren.android.folder.model.ExamCenter;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selriren.android.Profile.ProfileActivity;
import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.view.Gravity;
import androidx.core.content.res.ResourcesCompat;
import com.selriren.android.Model.Courses.Installment;
import android.text.InputFilter;
import android.text.Spanned;
import static java.util.Objects.requireNonNull;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import java.util.Objects;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Network.APIInterface;
import retrofit2.Call;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Activity.PdfDetailScreen;
import com.selriren.android.Theme.DashboardActivityTheme1;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.table.UserWiseCourseTable;
import com.google.common.collect.ImmutableList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.selriren.android.Model.BillDesk;
import com.selriren.android.Model.Ccav;
import com.selriren.android.Model.EaseBuzz;
import com.selriren.android.Model.EasyPay;
import com.selriren.android.Model.FonePay;
import com.selriren.android.Model.Paytm;
import com.selriren.android.Model.Rzp;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import com.selriren.android.Theme.DashboardActivityTheme2;
import com.google.android.material.textfield.TextInputLayout;
import java.text.DecimalFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.Webview.WebViewActivty;
import com.google.gson.JsonObject;
import android.view.Display;
import android.view.LayoutInflater;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * This is the checkout screen for a purchase. It takes Razorpay payment results, network
 * callbacks, plan detail clicks, payment type checks and item clicks, and it also handles popup
 * menu item clicks.
 *
 * Purchase screen. It shows course price, tax and coupon rows, handles coupon choice and address
 * selection, and receives Razorpay payment results through the listener it implements.
 *
 * Checkout screen. It builds every encrypted request for purchase, coupons, cart and addresses,
 * and picks the payload by the URL or endpoint string passed to NetworkCall.
 *
 * Screen that starts a course purchase, dispatches to the chosen payment gateway and receives the
 * Razorpay result through PaymentResultListener.
 *
 * Checkout screen: price, coupon and tax display, payment results and the success dialog.
 */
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
    /**
     * This holds the index of the exam centre picked in the dialog, with -1 meaning nothing has
     * been picked. It is kept across dialog openings so the earlier choice is shown as checked
     * again.
     */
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
    /**
     * Set before the address request so the response handler can tell the first load from a later
     * refresh.
     */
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The logger is created from this context before super.onCreate runs.
        logger = AppEventsLogger.newLogger(this);
        super.onCreate(savedInstanceState);
        Helper.setSystemBarLight(this);
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_purchase);
        networkCall = new NetworkCall(this, this);
        activity = this;
        myDBClass = UtkashRoom.getAppDatabase(this);

        // When the extra is missing this defaults to true, so the registration redirect applies by
        // default.
        is_load_form = getIntent().getBooleanExtra("is_load_form", true);

        CourseDetail courseDetails = (CourseDetail) getIntent().getSerializableExtra("single_study");
        // Test courses (cat_type "3") with test data go to registration first, unless is_load_form
        // was passed as false. This activity then finishes so Back does not return to it. The rest
        // of onCreate is skipped, so no view setup or payment gateway init happens on that path.
        if(courseDetails != null && courseDetails.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3") && is_load_form && getIntent().hasExtra("test_data")) {
            // Test courses go through registration first
            Intent intent = new Intent(activity , RegisterationTest.class);
            intent.putExtra("single_study", courseDetails);
            intent.putExtra("test_data", getIntent().getStringExtra("test_data"));
            intent.putExtra("test_id", getIntent().getStringExtra("test_id"));
            intent.putExtra("is_book", getIntent().getStringExtra("is_book"));
            intent.putExtra("delivery_charge", getIntent().getStringExtra("delivery_charge"));
            Helper.gotoActivity(intent, this);
            finish();
        }
        else {
            if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                themeSettings = myDBClass.getthemeSettingdao().data();
                bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);
                leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
            }

            setIds();

            paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
            // Both success callbacks store the transaction id before calling f_payment, so that
            // request can send it. eSewa also returns amt, rid and scd. These are written through
            // PurchaseActivity.this because the parameters shadow the fields.
            paymentViewModel.initPaymentGateway(this, new PaymentGatewayListener() {
                @Override
                public void onSuccessEsewa(String posTxnId, String amt, String rid, String scd) {
                    pos_txn_id = posTxnId;
                    PurchaseActivity.this.amt = amt;
                    PurchaseActivity.this.rid = rid;
                    PurchaseActivity.this.scd = scd;
                    networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onSuccess(String posTxnId) {
                    pos_txn_id = posTxnId;
                    networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onFailed(boolean isPendingOrder) {
                    // A failed or pending order is handled by the same error path.
                    OnPaymentError();
                }
            }, "");

            Window window = getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

// finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            gstTv.setText(Constants.gstText);

            arrayList = new ArrayList<>();

            // isBook defaults to "0" (package) when not passed. Values other than "0", "1" and "3"
            // keep the layout's default labels.
            if (getIntent().getStringExtra("is_book") != null) {
                isBook = getIntent().getStringExtra("is_book");
            } else {
                isBook = "0";
            }

            if (isBook.equals("1")) {
                toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
                packagePriceTV1.setText(getResources().getString(R.string.book_price));
                packagePriceTV2.setText(getResources().getString(R.string.book_price));
            } else if (isBook.equals("3")) {
                toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
                packagePriceTV1.setText(getResources().getString(R.string.registration_fee));
                packagePriceTV2.setText(getResources().getString(R.string.registration_fee));
            }
            else if (isBook.equals("0")) {
                toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
                packagePriceTV1.setText(getResources().getString(R.string.package_price));
                packagePriceTV2.setText(getResources().getString(R.string.package_price));
            }

            // deliveryCharge always ends up non-empty ("0" when absent or blank), so the parse
            // below gets a value. A non-numeric charge would still throw NumberFormatException.
            if (getIntent().getStringExtra("delivery_charge") != null) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("delivery_charge"))) {
                    deliveryCharge = getIntent().getStringExtra("delivery_charge");
                } else {
                    deliveryCharge = "0";
                }
            } else {
                deliveryCharge = "0";
            }

            // The charge is shown with two decimals, for example "40" becomes "40.00". The default
            // locale's decimal separator is used.
            deliveryChargeTV.setText(Constants.currencyType + " " +
                    (!(deliveryCharge == null || TextUtils.isEmpty(deliveryCharge)) ?
                            String.format("%.2f", Float.parseFloat(deliveryCharge)) : "")
            );
            deliveryChargeTV2.setText(Constants.currencyType + " " +
                    (!(deliveryCharge == null || TextUtils.isEmpty(deliveryCharge)) ?
                            String.format("%.2f", Float.parseFloat(deliveryCharge)) : "")
            );

            // This repeats the theme-settings lookup only if the left menu was not loaded earlier.
            if (leftMenu == null) {
                if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                    themeSettings = myDBClass.getthemeSettingdao().data();
                    leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
                }
            }

            // The refund text is used only when payment privacy is not "0" and share content is
            // non-empty. Otherwise the terms text is shown.
            if (leftMenu != null && !leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
                setRefundRelatedData();
            } else {
                setTermRelatedData();
            }
            // The terms checkbox row appears only when invoice_tnc is "1". It is never hidden
            // here.
            if (bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1")) {
                checkTncRL.setVisibility(View.VISIBLE);
            }

            if (SharedPreference.getInstance().getString("igst").equalsIgnoreCase("1")) {
                gstShow = true;
            }
            dummycoupon_layout.setVisibility(View.GONE);

            // hassCourseDetail depends only on the extra being present. If it is false, the course
            // is rebuilt from the local cache or the network instead.
            if (getIntent().hasExtra("single_study")) {
                hassCourseDetail = true;
                courseDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
            } else {
                hassCourseDetail = false;
            }

            if (getIntent().hasExtra("quantityOfBooks")) {
                quantityOfBooks = getIntent().getStringExtra("quantityOfBooks");
            } else {
                quantityOfBooks = "1";
            }
            if (hassCourseDetail) {

                is_gst = courseDetail.getData().getCourseDetail().getIs_gst();

                if (this.courseDetail != null && this.courseDetail.getData() != null) {
                    paymentViewModel.setCourseId(this.courseDetail.getData().getCourseDetail().getId());
                    // This coupon request uses the course id set on the view model just above, so
                    // that call must come first.
                    networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
                    // Layout type "1" uses the square cover image. Other layouts use the
                    // description header image, each with its own placeholder.
                    if(bottomSetting != null && bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {
                        if (!TextUtils.isEmpty(this.courseDetail.getData().getCourseDetail().getCover_image())) {
                            Helper.setThumbnailImage(this, this.courseDetail.getData().getCourseDetail().getCover_image(),
                                    getDrawable(R.mipmap.square_placeholder),
                                    imageIV);
                        } else {
                            imageIV.setImageResource(R.mipmap.square_placeholder);
                        }
                    } else {
                        if (!TextUtils.isEmpty(this.courseDetail.getData().getCourseDetail().getDescHeaderImage())) {
                            Helper.setThumbnailImage(activity, this.courseDetail.getData().getCourseDetail().getDescHeaderImage(),
                                    activity.getResources().getDrawable(R.mipmap.placeholder_course),
                                    imageIV);
                        } else {
                            imageIV.setImageResource(R.mipmap.placeholder_course);
                        }
                    }
                    CouponPojo couponData;

                    boolean couponFounded = false;
                    // The scholarship rows are shown only when a saved user coupon covers this
                    // course and has not yet expired. In every other case they are hidden.
                    if (SharedPreference.getInstance().getUserCoupon() != null && SharedPreference.getInstance().getUserCoupon().getAvailable() != null) {
                        couponData = SharedPreference.getInstance().getUserCoupon();
                        if (couponData != null && couponData.getAvailable() != null && couponData.getAvailable().size() > 0) {
                            for (Available available : couponData.getAvailable()) {
                                if (available.getCourses().size() > 0) {
                                    for (CoursesCoupon coursesCoupon : available.getCourses()) {
                                        if (this.courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(coursesCoupon.getId())) {
                                            // The coupon end time is in seconds and is turned into
                                            // milliseconds to compare with the clock. For example
                                            // "1700000000" becomes 1700000000000.
                                            long embeddedDate = Long.parseLong(available.getEnd()) * 1000L;
                                            long currentDate = Calendar.getInstance().getTimeInMillis();
                                            if (embeddedDate > currentDate) {
                                                couponFounded = true;
                                                String discountValue = available.getCoupon_value();
                                                // Coupon type "1" is shown as a fixed rupee amount.
                                                // Any other type is shown as a percentage.
                                                if (available.getCoupon_type().equalsIgnoreCase("1")) {
                                                    scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees) + discountValue + " Scholarship is applied.");
                                                    emi_scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees) + discountValue + " Scholarship is applied.");
                                                } else {
                                                    scholarshipCouponTV.setText(discountValue + "% Scholarship is applied.");
                                                    emi_scholarshipCouponTV.setText(discountValue + "% Scholarship is applied.");
                                                }
                                                // This break only leaves the inner course loop. The
                                                // outer loop keeps scanning later coupons, so a
                                                // later matching coupon that has not expired
                                                // overwrites the scholarship text.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (couponFounded) {
                            ll_scholorship_discount.setVisibility(View.VISIBLE);
                            ll_emi_scholorship_discount.setVisibility(View.VISIBLE);
                        } else {
                            ll_scholorship_discount.setVisibility(View.GONE);
                            ll_emi_scholorship_discount.setVisibility(View.GONE);
                        }
                    } else {
                        ll_scholorship_discount.setVisibility(View.GONE);
                        ll_emi_scholorship_discount.setVisibility(View.GONE);
                    }

                    Helper.setThumbnailImage(this, this.courseDetail.getData().getCourseDetail().getCover_image(), getDrawable(R.drawable.book_logo), imageCourse);
                    coursenameTV.setText(this.courseDetail.getData().getCourseDetail().getTitle());

                    // The name "Demo Academy" is replaced with the app name, as is an empty author
                    // title.
                    if (!GenericUtils.isEmpty(this.courseDetail.getData().getCourseDetail().getAuthor().getTitle()) && !this.courseDetail.getData().getCourseDetail().getAuthor().getTitle().equalsIgnoreCase("Demo Academy")) {
                        coursenameEmi.setText(activity.getResources().getString(R.string.by) + this.courseDetail.getData().getCourseDetail().getAuthor().getTitle());

                        coursenameTV1.setText(activity.getResources().getString(R.string.by) + this.courseDetail.getData().getCourseDetail().getAuthor().getTitle());

                    } else {
                        coursenameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                        coursenameTV1.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                    }
                    titleTxtCourse.setText(this.courseDetail.getData().getCourseDetail().getTitle());

                    have_a_coupon.setOnClickListener(new OnSingleClickListener(() -> {
                        // A coupon dialog opens only if the first coupon's target type is "1" or
                        // "2". Other types are treated as no coupon.
                        if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                            openwatchlist_dailog_resource(activity, coursesCouponArrayList);
                        } else {
                            Toast.makeText(activity, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                        }
                        return null;
                    }));
                    cross_layout.setOnClickListener(view -> {
                        procceed.setText(getResources().getString(R.string.proceed));
                        coupon_applied = "0";
                        cross_layout.setVisibility(View.GONE);
                        cross.setVisibility(View.GONE);
                        clearAppliedCoupons();
                        coupon_applied_txt.setText(getResources().getString(R.string.apply_coupon));
                        coupon_applied_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
                        have_a_coupon.setText(getResources().getString(R.string.have_a_coupon));
                        have_a_coupon.setTextColor(getResources().getColor(R.color.blue));
                        have_a_coupon.setEnabled(true);
                        // Reset price to MRP plus tax
                        price_update(String.valueOf((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));
                    });
                }

                // A malformed installment JSON is only logged. The course then keeps no instalment
                // data and loading continues.
                if (this.courseDetail != null && this.courseDetail.getData().getCourseDetail().getInstallment() != null
                        && !this.courseDetail.getData().getCourseDetail().getInstallment().equalsIgnoreCase("")) {
                    try {
                        InstallmentResponse installmentResponse = new Gson().fromJson(this.courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                        this.courseDetail.getData().setInstalment(installmentResponse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Set Data to View
                loadDataAsPerSubscriptions();
            } else {
                SingleStudy.parentCourseId = "";
                combo_id = getIntent().getStringExtra("combo_id");
                mainCourseId = getIntent().getStringExtra("mainCourseId");
                // If the course detail DAO is null, no course data is loaded on this path.
                if (myDBClass.getCourseDetaildata() != null) {
                    // parentCourseId takes mainCourseId only when combo_id was passed and is
                    // empty. If combo_id is absent it stays "". The lookup key at the next line
                    // therefore looks like "123_123" or "_123".
                    if (this.combo_id != null && this.combo_id.isEmpty()) {
                        SingleStudy.parentCourseId = mainCourseId;
                    }
                    boolean available = myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + mainCourseId);
                    if (available)
                    {
                        // A stored "CourseDetailJS" of "1" forces the cached course to be dropped
                        // and fetched again. Every branch resets the flag to "0", so the forced
                        // refetch happens once.
                        if (com.selriren.android.Utils.PreferencesUtil.INSTANCE.getStringPreference(this, "CourseDetailJS").equalsIgnoreCase("1")) {
                            myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                            networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                            com.selriren.android.Utils.PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                        } else {
                            com.selriren.android.Utils.PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                            List<CourseDetailTable> courses = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                            CourseDetailData courseDetailData = new CourseDetailData();
                            // If no cached rows are found, the cache for this parent is cleared
                            // and the detail is fetched from the network instead.
                            if (courses.size() > 0) {
                                courseDetailData.setTitle(courses.get(0).getCourse_title());
                                courseDetailData.setCourseSp(courses.get(0).getCourse_sp());
                                Author author = new Author();
                                author.setTitle(courses.get(0).getAuthor_title());
                                courseDetailData.setAuthor(author);
                                courseDetailData.setMrp(courses.get(0).getMrp());
                                courseDetailData.setTax(courses.get(0).getTax());
                                courseDetailData.setValidity(courses.get(0).getValidity());
                                // The stored course id has the form parent_main, so index 1 is the
                                // main course id. With an empty parent the key is "_123", which
                                // splits into "" and "123", giving "123".
                                courseDetailData.setId(courses.get(0).getCourse_id().split("_")[1]);
                                courseDetailData.setCourseSp(courses.get(0).getCourse_sp());
                                courseDetailData.setCover_image(courses.get(0).getCover_image());
                                courseDetailData.setDescHeaderImage(courses.get(0).getDesc_header_image());
                                courseDetailData.setIsPurchased(courses.get(0).getIs_purchased());
                                courseDetailData.setViewType(courses.get(0).getView_type());
                                courseDetailData.setIs_combo(courses.get(0).getIs_combo());
                                courseDetailData.setExternal_coupon_off(courses.get(0).getExternal_coupon_off());
                                courseDetailData.setSkip_payment(courses.get(0).getSkip_payment());
                                courseDetailData.setCat_type(courses.get(0).getCat_type());
                                courseDetailData.setDelivery_charge(courses.get(0).getDelivery_charge());
                                courseDetailData.setIs_activated(courses.get(0).getIs_activated());
                                courseDetailData.setToken_activation(courses.get(0).getToken_activation());
                                courseDetailData.setTxn_id(courses.get(0).getTxn_id());
                                courseDetailData.setInstallment(courses.get(0).getInstallment());
                                courseDetailData.setIs_gst(courses.get(0).getIs_gst());
                                courseDetailData.setDisplay_locked(courses.get(0).getDisplay_locked());
                                content_type = courses.get(0).getContent_type();
                                courseDetail = new CourseDetail();
                                Data data = new Data();
                                data.setCourseDetail(courseDetailData);

                                if (courses != null && courses.size() > 0 && courses.get(0) != null && courses.get(0).getSubscription_all_data() != null && !courses.get(0).getSubscription_all_data().isEmpty()) {
                                    Gson gson = new Gson();
                                    SubscriptionAllData subscriptionAllData = gson.fromJson(courses.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                                    data.setSubscriptionAllData(subscriptionAllData);
                                }

                                List<TilesItem> tilesItem = new ArrayList<>();
                                // Each cached row carries one tile, so every row becomes a
                                // TilesItem. The course-level fields above are read from the first
                                // row only.
                                for (int i = 0; i < courses.size(); i++) {
                                    tilesItem.add(new TilesItem(courses.get(i).getTile_revert(), courses.get(i).getTile_title(), courses.get(i).getTile_id(),
                                            courses.get(i).getType(), courses.get(i).getTile_meta()));
                                }
                                data.setTiles(tilesItem);
                                courseDetail.setData(data);
                                setCourseRelatedData();
                            } else {
                                myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                            }
                        }
                    } else {
                        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        com.selriren.android.Utils.PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                    }
                }
            }

            // This visibility is overridden further down, where isBook alone decides whether the
            // applied-coupon text is shown.
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("user_coupon_to_apply")) && SharedPreference.getInstance().getString("user_coupon_to_apply").equalsIgnoreCase("1")) {
                if (!isBook.equalsIgnoreCase("1"))
                    txt_coupon_applied.setVisibility(View.VISIBLE);
            } else {
                txt_coupon_applied.setVisibility(View.GONE);
            }

            txt_coupon_applied.setOnClickListener(view -> {
                if (coursesCouponArrayListMultiple != null && !coursesCouponArrayListMultiple.isEmpty() && (coursesCouponArrayListMultiple.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayListMultiple.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                    openwatchlist_dailog_resource(activity, coursesCouponArrayListMultiple);
                } else {
                    Toast.makeText(activity, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                }
            });

            tax_layout1.setOnClickListener(view -> {
                if (coursesCouponArrayListMultiple != null && !coursesCouponArrayListMultiple.isEmpty() && (coursesCouponArrayListMultiple.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayListMultiple.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                    openwatchlist_dailog_resource(activity, coursesCouponArrayListMultiple);
                } else {
                    Toast.makeText(activity, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                }
            });

            book_coupon_applied.setOnClickListener(view -> {
                this.openApplyCouponDialogBoxBook();
            });

            if (hassCourseDetail) {

                // Validity values of 0 or -1, with or without " Days", hide both validity views. A
                // blank validity shows "N/A".
                if (courseDetail.getData().getCourseDetail().getValidity() != null && (courseDetail.getData().getCourseDetail().getValidity().equals("0") || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("0 Days") || courseDetail.getData().getCourseDetail().getValidity().equals("-1") || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("-1 Days"))) {
                    validityTV.setVisibility(View.GONE);
                    txtValidityCourse.setVisibility(View.GONE);
                } else {
                    validityTV.setVisibility(View.VISIBLE);
                    txtValidityCourse.setVisibility(View.VISIBLE);
                    String validity = courseDetail.getData().getCourseDetail().getValidity();

                    if (!validity.equalsIgnoreCase("")) {
                        txtValidityCourse.setText(validity);
                    } else {
                        txtValidityCourse.setText("N/A");
                    }
                }
                // Only books (isBook "1") show the address button and the delivery charge rows.
                // isBook "3" leaves them as the layout sets them.
                if (isBook.equalsIgnoreCase("1")) {
                    addAddressBtn.setVisibility(View.VISIBLE);
                    deliveryChargeRL.setVisibility(View.VISIBLE);
                    deliveryChargeRL2.setVisibility(View.VISIBLE);
                } else if (isBook.equalsIgnoreCase("0")) {
                    addAddressBtn.setVisibility(View.GONE);
                    deliveryChargeRL.setVisibility(View.GONE);
                    deliveryChargeRL2.setVisibility(View.GONE);
                }
                emiRecyclerList.setHasFixedSize(true);
                emiRecyclerList.setLayoutManager(new LinearLayoutManager(this));

                // OnClick
                setClicks();
            }
            // Books load the delivery address and hide the multi-coupon text. All other types hide
            // the address card.
            if (isBook.equalsIgnoreCase("1")) {
                txt_coupon_applied.setVisibility(View.GONE);
                hitApiForGettingAddress(true);
            } else {
                txt_coupon_applied.setVisibility(View.VISIBLE);
                addressCV.setVisibility(View.GONE);
            }

            // The quantity controls are always hidden here, whatever quantityOfBooks holds.
            quantityLayout.setVisibility(View.GONE);
            quantityMainLayout.setVisibility(View.GONE);
            viewQuantity.setVisibility(View.GONE);
        }
    }

    private void setCourseRelatedData() {
        try {
            // This line dereferences courseDetail before the null check below, so a null
            // courseDetail lands in the outer catch and none of the screen setup runs.
            is_gst = courseDetail.getData().getCourseDetail().getIs_gst();

            if (courseDetail != null && courseDetail.getData() != null) {
                paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());
                // The coupon list for this course is requested right after the course id is set on
                // the view model, since the request reads that id; the result fills
                // coursesCouponArrayList, which the coupon click handler reads later.
                networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
                if (bottomSetting != null && bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {
                    if (!TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getCover_image())) {
                        Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getCover_image(),
                                getDrawable(R.mipmap.square_placeholder), imageIV);
                    } else {
                        imageIV.setImageResource(R.mipmap.square_placeholder);
                    }
                } else {
                    if (!TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getDescHeaderImage())) {
                        Helper.setThumbnailImage(activity, courseDetail.getData().getCourseDetail().getDescHeaderImage(),
                                activity.getResources().getDrawable(R.mipmap.placeholder_course), imageIV);
                    } else {
                        imageIV.setImageResource(R.mipmap.placeholder_course);
                    }
                }


                // Show the scholarship banner if an unexpired user coupon targets this course
                if (SharedPreference.getInstance().getUserCoupon() != null) {
                    if (SharedPreference.getInstance().getUserCoupon().getAvailable() != null) {
                        CouponPojo couponPojo = SharedPreference.getInstance().getUserCoupon();

                        boolean isFound = false;
                        if (couponPojo != null) {
                            if (couponPojo.getAvailable() != null) {
                                if (couponPojo.getAvailable().size() > 0) {
                                    for (Available model : couponPojo.getAvailable()) {
                                        if (model.getCourses().size() > 0) {
                                            for (CoursesCoupon coursesCoupon : model.getCourses()) {
                                                if (courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(coursesCoupon.getId())) {
                                                    // The coupon end time is in seconds, so it is scaled
                                                    // by 1000 to compare against the current time in
                                                    // milliseconds; a coupon whose end is exactly now
                                                    // counts as expired.
                                                    if (Long.parseLong(model.getEnd()) * 1000L > Calendar.getInstance().getTimeInMillis()) {
                                                        String couponValue = model.getCoupon_value();
                                                        if (model.getCoupon_type().equalsIgnoreCase("1")) {
                                                            scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees) +
                                                                    couponValue + " Scholarship is applied.");
                                                            emi_scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees) +
                                                                    couponValue + " Scholarship is applied.");
                                                        } else {
                                                            scholarshipCouponTV.setText(couponValue + "% Scholarship is applied.");
                                                            emi_scholarshipCouponTV.setText(couponValue + "% Scholarship is applied.");
                                                        }
                                                        isFound = true;
                                                        // The break only leaves the inner course loop, so a
                                                        // later coupon in the outer list that also matches
                                                        // this course can overwrite the banner text.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // The banner and its EMI twin are always shown or hidden together, so both
                        // stay in step with whether a live coupon was found.
                        if (isFound) {
                            ll_scholorship_discount.setVisibility(View.VISIBLE);
                            ll_emi_scholorship_discount.setVisibility(View.VISIBLE);
                        } else {
                            ll_scholorship_discount.setVisibility(View.GONE);
                            ll_emi_scholorship_discount.setVisibility(View.GONE);
                        }
                    } else {
                        ll_scholorship_discount.setVisibility(View.GONE);
                        ll_emi_scholorship_discount.setVisibility(View.GONE);
                    }
                } else {
                    ll_scholorship_discount.setVisibility(View.GONE);
                    ll_emi_scholorship_discount.setVisibility(View.GONE);
                }
                Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getCover_image(), getDrawable(R.drawable.placeholder), imageCourse);
                coursenameTV.setText(courseDetail.getData().getCourseDetail().getTitle());
                if (GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getAuthor().getTitle()) ||
                        courseDetail.getData().getCourseDetail().getAuthor().getTitle().equalsIgnoreCase("Sample Academy")) {
                    coursenameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                    coursenameTV1.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                } else {
                    coursenameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                    coursenameTV1.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                }

                titleTxtCourse.setText(courseDetail.getData().getCourseDetail().getTitle());
                have_a_coupon.setOnClickListener(new OnSingleClickListener(() -> {
                    // Only the first coupon's target type is checked; types "1" and "2" open the
                    // coupon picker, and anything else, or an empty list, shows a toast instead.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() &&
                            (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")
                                    || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                        openwatchlist_dailog_resource(PurchaseActivity.this, coursesCouponArrayList);
                    } else
                        Toast.makeText(PurchaseActivity.this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                    // The listener wrapper expects a return value, so null is returned once the
                    // click has been handled.
                    return null;
                }));

                cross_layout.setOnClickListener(view -> {
                    procceed.setText(getResources().getString(R.string.proceed));
                    coupon_applied = "0";
                    cross_layout.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                    clearAppliedCoupons();
                    coupon_applied_txt.setText(getResources().getString(R.string.apply_coupon));
                    coupon_applied_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
                    have_a_coupon.setText(getResources().getString(R.string.have_a_coupon));
                    have_a_coupon.setTextColor(getResources().getColor(R.color.blue));
                    have_a_coupon.setEnabled(true);
                    // Removing a coupon restores the payable amount to MRP plus tax, both parsed
                    // as floats; for example an MRP of "499" and tax of "89.82" give 588.82.
                    // Non-numeric values throw and are caught by the outer handler.
                    price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                });

            }

            // The installment plan arrives as a JSON string and is parsed into InstallmentResponse
            // here; a malformed string is only logged, and the course simply has no parsed plan.
            if (courseDetail != null && courseDetail.getData().getCourseDetail().getInstallment() != null && !courseDetail.getData().getCourseDetail().getInstallment().equalsIgnoreCase("")) {
                try {
                    InstallmentResponse installmentResponse = new Gson().fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                    courseDetail.getData().setInstalment(installmentResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Subscription data is loaded before validity and delivery rows are set, and
            // everything after this depends on courseDetail being non-null.
            loadDataAsPerSubscriptions();
            // A validity of "0", "-1" or those values followed by " Days" means there is no fixed
            // period to show, so both validity views are hidden.
            if (courseDetail.getData().getCourseDetail().getValidity() != null && (
                    courseDetail.getData().getCourseDetail().getValidity().equals("0") ||
                            courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("0 Days") ||
                            courseDetail.getData().getCourseDetail().getValidity().equals("-1") ||
                            courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("-1 Days")
            )) {
                validityTV.setVisibility(View.GONE);
                txtValidityCourse.setVisibility(View.GONE);
            } else {
                validityTV.setVisibility(View.VISIBLE);
                txtValidityCourse.setVisibility(View.VISIBLE);
                String validity = courseDetail.getData().getCourseDetail().getValidity();
                // An empty validity string is shown as "N/A" instead of a blank field.
                if (!validity.equalsIgnoreCase("")) {
                    txtValidityCourse.setText(validity);
                } else {
                    txtValidityCourse.setText("N/A");
                }
            }
            // isBook values other than "1" and "0" leave the address button and delivery rows as
            // they are in the layout.
            if (isBook.equalsIgnoreCase("1")) {
                addAddressBtn.setVisibility(View.VISIBLE);
                deliveryChargeRL.setVisibility(View.VISIBLE);
                deliveryChargeRL2.setVisibility(View.VISIBLE);
            } else if (isBook.equalsIgnoreCase("0")) {
                addAddressBtn.setVisibility(View.GONE);
                deliveryChargeRL.setVisibility(View.GONE);
                deliveryChargeRL2.setVisibility(View.GONE);
            }
            // setClicks runs last so its handlers see the views already filled above.
            emiRecyclerList.setHasFixedSize(true);
            emiRecyclerList.setLayoutManager(new LinearLayoutManager(this));

            setClicks();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openApplyReferralDialogBox() {
        Dialog bottomSheetDialog = new Dialog(
                this, R.style.BottomSheetDialog
        );
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_referral);
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText coupon_edt = bottomSheetDialog.findViewById(R.id.coupon_edt);
        TextView cancel_textView = bottomSheetDialog.findViewById(R.id.cancel);
        TextView apply_textView = bottomSheetDialog.findViewById(R.id.apply);

        cancel_textView.setOnClickListener(view -> bottomSheetDialog.dismiss());

        apply_textView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(coupon_edt.getText().toString())) {
                coupon_applied_rl.setVisibility(View.VISIBLE);
                clear_referral_code.setVisibility(View.VISIBLE);
                display_referral_code.setText(coupon_edt.getText().toString());
                appliedCouponCode = coupon_edt.getText().toString();
                // appliedCouponCode is stored before the verification request so the request can
                // read it; the dialog is dismissed right after the call is started, not after the
                // response.
                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/coupon/coupon_verification", "", true, false);
                bottomSheetDialog.dismiss();
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });

        // This handler is attached each time the dialog opens and replaces the previous one;
        // clearing resets the code to an empty string.
        clear_referral_code.setOnClickListener(view -> {
            appliedCouponCode = "";
            coupon_applied_rl.setVisibility(View.GONE);
            clear_referral_code.setVisibility(View.GONE);
        });

        bottomSheetDialog.show();
    }

    private void openApplyExamCenterDialogBox(List<ExamCenter> examCenterList) {
        // The dialog is kept in a field because changeLayoutExamCenter dismisses it when a center
        // is picked from the adapter.
        bottomSheetDialogExamCenter = new Dialog(
                this, R.style.BottomSheetDialog
        );
        bottomSheetDialogExamCenter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialogExamCenter.setCancelable(true);
        bottomSheetDialogExamCenter.setCanceledOnTouchOutside(true);
        bottomSheetDialogExamCenter.setContentView(R.layout.bottom_sheet_exam_center);
        bottomSheetDialogExamCenter.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        RecyclerView recyclerView = bottomSheetDialogExamCenter.findViewById(R.id.recycler_center);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ChooseCenterRecycler chooseCenterRecycler = new ChooseCenterRecycler(this, examCenterList);
        recyclerView.setAdapter(chooseCenterRecycler);
        bottomSheetDialogExamCenter.show();
    }

    /**
     * Called from the exam center list; it needs openApplyExamCenterDialogBox to have run first,
     * or the dismiss call hits a null dialog.
     */
    public void changeLayoutExamCenter(String title) {
        bottomSheetDialogExamCenter.dismiss();
        clear_exam_center.setVisibility(View.VISIBLE);
        center_applied_rl.setVisibility(View.VISIBLE);
        display_exam_center.setText(title);
        clear_exam_center.setOnClickListener(view -> {
            // -1 marks that no exam center is selected, matching the field's initial value.
            exam_center_position = -1;
            clear_exam_center.setVisibility(View.GONE);
            center_applied_rl.setVisibility(View.GONE);
        });
    }

    /**
     * clicktype picks which popup was opened: "1" is platform, "2" is subscription plan and "3" is
     * validity. Menu items are matched back to data by comparing their titles, ignoring case.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (clicktype.equalsIgnoreCase("2")){
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                if (subscriptionMetaItem.getPlanTitle().equalsIgnoreCase(menuItem.getTitle().toString())) {
                    deliveryId.setText(subscriptionMetaItem.getPlanTitle());
                    // Choosing a plan clears the validity list and all price fields first, so
                    // stale totals from a previous plan are never left on screen.
                    subscriptionValidityList.clear();
                    for (SubscriptionMetaItem item : subscriptionValidityListForDeliveryMethod)
                        if (item.getPlanTitle().equalsIgnoreCase(subscriptionMetaItem.getPlanTitle())) subscriptionValidityList.add(item);
                    validityId.setText(getString(R.string.select_validity));
                    txtGrandTotalValue.setText(String.format(""));
                    txtPriceValue.setText(String.format(""));
                    tax_value.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    // A delivery charge of exactly "0" turns off the address requirement; any
                    // other string, including "0.00", keeps it on.
                    if (subscriptionMetaItem.getDelivery_charge_subscription().equalsIgnoreCase("0")) {
                        MakeMyExam.isDeliveryAddressNeeded = false;
                        deliveryCharge = "0";
                    } else {
                        MakeMyExam.isDeliveryAddressNeeded = true;
                        deliveryCharge = subscriptionMetaItem.getDelivery_charge_subscription();
                    }
                    float price = 0;
                    // The delivery flag was updated just above for this plan, so the grand total
                    // includes delivery only when this plan carries a charge.
                    if (MakeMyExam.isDeliveryAddressNeeded){
                        price = Float.parseFloat(subscriptionMetaItem.getPrice()) + Float.parseFloat(subscriptionMetaItem.getTax()) + Float.parseFloat(subscriptionMetaItem.getDelivery_charge_subscription());;
                    }else {
                        price = Float.parseFloat(subscriptionMetaItem.getPrice()) + Float.parseFloat(subscriptionMetaItem.getTax());
                    }
                    validityId.setText(subscriptionMetaItem.getValidityMy());
                    txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", price)));
                    txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(subscriptionMetaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(subscriptionMetaItem.getTax());
                    // The selected plan id is written back into the course data so the checkout
                    // uses this plan.
                    courseDetail.getData().getSubscriptionAllData().setPlanId(subscriptionMetaItem.getSubscriptionId());
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty()) {
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    }
                }
            }
        }else if (clicktype.equalsIgnoreCase("3")){
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                if (subscriptionMetaItem.getValidityMy().equalsIgnoreCase(menuItem.getTitle().toString())) {
                    // Unlike the plan branch, the grand total shown here is the price alone;
                    // price_update below then recomputes the payable amount from price plus tax.
                    validityId.setText(subscriptionMetaItem.getValidityMy());
                    //Calculating total price now
                    txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(subscriptionMetaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(subscriptionMetaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(subscriptionMetaItem.getSubscriptionId());
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty()) {
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    }
                }
            }
        }else if (clicktype.equalsIgnoreCase("1")){
            //platform selected: reset plan and validity, then collect the plans of that platform
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionAllData.getSubscriptionMeta()) {
                // Choosing a platform resets plan, validity and prices, then refills the plan list
                // with every entry of that platform, so the plan popup offers only those.
                if (subscriptionMetaItem.getPlateformsName().equalsIgnoreCase(menuItem.getTitle().toString())) {
                    deliveryId1.setText(subscriptionMetaItem.getPlateformsName());
                    subscriptionValidityListForDeliveryMethod.clear();
                    subscriptionValidityList.clear();
                    validityId.setText(getString(R.string.select_validity));
                    deliveryId.setText(getString(R.string.select_your_subscription_plan));
                    txtGrandTotalValue.setText(String.format(""));
                    txtPriceValue.setText(String.format(""));
                    tax_value.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    for (SubscriptionMetaItem subscriptionMetaItem1 : subscriptionAllData.getSubscriptionMeta()) {
                        if (subscriptionMetaItem1.getPlateformsName().equalsIgnoreCase(subscriptionMetaItem.getPlateformsName())) {
                            subscriptionValidityListForDeliveryMethod.add(subscriptionMetaItem1);
                        }
                    }
                }
            }
        }
        // Returning false leaves the click as not consumed.
        return false;
    }

    public void setDataForSaveAddress(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
    }

    /**
     * The list, adapter, id and position are stored on the activity only once the user confirms,
     * so the delete response can remove the right row; cancelling changes nothing.
     */
    public void  deleteAddress(List<AddressMaster> addressMasterList,AddressAdapter addressAdapter,int addressPosition){
        DialogUtils.makeDialog(this, "Delete", "Are you sure?",
                getResources().getString(R.string.yes),
                getResources().getString(R.string.no),
                true, new DialogUtils.onDialogUtilsOkClick() {
                    @Override
                    public void onOKClick() {
                        AddressMaster addressMaster = addressMasterList.get(addressPosition);
                        PurchaseActivity.this.addressAdapter = addressAdapter;
                        PurchaseActivity.this.addressListMaster = addressMasterList;
                        PurchaseActivity.this.addressId = addressMaster.getId();
                        PurchaseActivity.this.addressPosition = addressPosition;
                        networkCall.NetworkAPICall("data_model/payment/delete_user_address","",false,false);
                    }
                }, new DialogUtils.onDialogUtilsCancelClick() {
                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * This binds every view of the purchase screen and sets the referral, plan-details and
     * exam-centre click handlers. It also decides whether the referral row is visible and adjusts
     * the course image ratio. Every handler reads a field, so each field must be bound before its
     * handler is set.
     */
    private void setIds() {


        scholarshipCouponTV = findViewById(R.id.scholarshipCouponTV);
        emi_scholarshipCouponTV = findViewById(R.id.emi_scholarshipCouponTV);
        ll_scholorship_discount = findViewById(R.id.ll_scholorship_discount);
        ll_emi_scholorship_discount = findViewById(R.id.ll_emi_scholorship_discount);
        emiPayBtnCvr = findViewById(R.id.emiPayBtnCvr);
        referral_rl = findViewById(R.id.referral_rl);
        view_plan_tv = findViewById(R.id.view_plan_tv);
        coupon_applied_rl = findViewById(R.id.coupon_applied_rl);
        choose_center_rl = findViewById(R.id.choose_center_rl);
        center_applied_rl = findViewById(R.id.center_applied_rl);
        referral_code = findViewById(R.id.referral_code);
        display_referral_code = findViewById(R.id.display_referral_code);
        choose_center_text = findViewById(R.id.choose_center_text);
        display_exam_center = findViewById(R.id.display_exam_center);
        clear_referral_code = findViewById(R.id.clear_referral_code);
        clear_exam_center = findViewById(R.id.clear_exam_center);
        subscriptionSectionId = findViewById(R.id.subscriptionSectionId);
        deliveryId1 = findViewById(R.id.deliveryId1);
        validityId = findViewById(R.id.validityId);
        deliveryId = findViewById(R.id.deliveryId);
        txt_coupon_applied = findViewById(R.id.txt_coupon_applied);
        book_coupon_applied = findViewById(R.id.book_coupon_applied);
        viewAllText = findViewById(R.id.viewAllText);
        tax_layout1 = findViewById(R.id.tax_layout1);

        // The listeners are attached in the middle of the lookups. referral_code, view_plan_tv and
        // choose_center_text must already be found before these calls, so this block cannot move
        // above their findViewById lines.
        referral_code.setOnClickListener(view -> openApplyReferralDialogBox());

        view_plan_tv.setOnClickListener(view -> {
            // The adapter, its list, and a non-empty list are all checked before reading, because
            // the plan list can be absent or empty. The stored selected position is then used
            // directly as an index into that list.
            if (adapter != null && adapter.arrayList != null && adapter.arrayList.size() > 0) {
                onViewDetailsClick(adapter.selectedPosition, adapter.arrayList.get(adapter.selectedPosition));
            }
        });

        choose_center_text.setOnClickListener(view -> {
            // The centre list is rebuilt on every tap, so checked flags from an earlier dialog
            // never carry over. The remembered index is the only selection state that survives
            // between openings.
            List<ExamCenter> list = new ArrayList<>();
            list.add(new ExamCenter("nnbdshdsbjk", false));
            list.add(new ExamCenter("nmbjhbjjbkj", false));
            list.add(new ExamCenter("kjnjkbkjbjk", false));
            list.add(new ExamCenter("kkjjkbjkbjn", false));
            list.add(new ExamCenter("jkkjbjkbbkj", false));
            list.add(new ExamCenter("lknklnknkln", false));
            list.add(new ExamCenter("llknklklnkk", false));
            list.add(new ExamCenter("jknjknkjkjj", false));
            // The -1 default means no exam centre has been chosen yet, so every entry keeps the
            // unchecked state it was created with. Otherwise only the entry at the remembered
            // index is marked checked.
            if (exam_center_position != -1) {
                for (int i = 0; i < list.size(); i++) {
                    // The flag is set on every entry, not just the chosen one, so exactly one
                    // entry ends up checked. If the stored index is past the end of the list, none
                    // is checked.
                    list.get(i).setChecked(i == exam_center_position);
                }
            }
            openApplyExamCenterDialogBox(list);
        });

        txtEmiPayment = findViewById(R.id.txtEmiPayment);
        txtOnetimePayment = findViewById(R.id.txtOnetimePayment);
        layout_course = findViewById(R.id.layout_course);
        emiTypeLayout = findViewById(R.id.emiTypeLayout);
        txtValidityCourse = findViewById(R.id.txtValidityCourse);
        price_layout = findViewById(R.id.price_layout);
        titleTxtCourse = findViewById(R.id.titleTxtCourse);
        priceTxtCourse = findViewById(R.id.priceTxtCourse);
        imageCourse = findViewById(R.id.imageCourse);
        cvrImage = findViewById(R.id.cvrImage);
        imEmiPayment = findViewById(R.id.imEmiPayment);
        imOneTimePayment = findViewById(R.id.imOneTimePayment);
        coverEmiPaymentBtn = findViewById(R.id.coverEmiPaymentBtn);
        coverOneTimePaymentBtn = findViewById(R.id.coverOneTimePaymentBtn);
        installmentTB = findViewById(R.id.installmentTB);
        txtInstallmentValue = findViewById(R.id.txtInstallmentValue);
        emiRecyclerList = findViewById(R.id.emiRecyclerList);


        tax_layout = findViewById(R.id.tax_layout);
        gstTv = findViewById(R.id.gstTv);
        oneTimePayBtnCvr = findViewById(R.id.oneTimePayBtnCvr);
        imageIV = findViewById(R.id.imageIV);
        tax_value = findViewById(R.id.tax_value);
        validityTV = findViewById(R.id.validityTV);
        txtPriceValue1 = findViewById(R.id.txtPriceValue1);
        pricerl = findViewById(R.id.pricerl);
        quantityMainLayout = findViewById(R.id.quantityMainLayout);
        quantityLayout = findViewById(R.id.quantityLayout);
        viewQuantity = findViewById(R.id.viewQuantity);
        pricevalue = findViewById(R.id.pricevalue);
        tax_value1 = findViewById(R.id.tax_value1);
        // This field is bound to the txtPricesValue id, not txtPricesValue1.
        txtPricesValue1 = findViewById(R.id.txtPricesValue);
        termCondTV = findViewById(R.id.termCondTV);
        // This field is bound to the txtTaxValue id, not txtTaxValue1.
        txtTaxValue1 = findViewById(R.id.txtTaxValue);
        sgstValueCoupon = findViewById(R.id.sgstValueCoupon);
        cgstValueCoupon = findViewById(R.id.cgstValueCoupon);
        txtGrandTotalValue1 = findViewById(R.id.txtGrandTotalValue1);
        // The field img_back is bound to the image_back id.
        img_back = findViewById(R.id.image_back);
        main_toolbar = findViewById(R.id.main_toolbar);
        terms_check = findViewById(R.id.terms_check);
        coupon_applied_txt = findViewById(R.id.coupon_applied_txt);
        checkTncRL = findViewById(R.id.checkTncRL);
        // The field coupon_applied_value is bound to the coupon_applied id.
        coupon_applied_value = findViewById(R.id.coupon_applied);
        coupon_applied_extra = findViewById(R.id.coupon_applied_extra);
        tax_value2 = findViewById(R.id.tax_value2);
        taxLayout = findViewById(R.id.taxLayout);
        viewAllCouponLayout = findViewById(R.id.viewAllCouponLayout);
        cgstLayout = findViewById(R.id.cgstLayout);
        cgstLayoutCoupon = findViewById(R.id.cgstLayoutCoupon);
        sgstLayout = findViewById(R.id.sgstLayout);
        sgstLayoutCoupon = findViewById(R.id.sgstLayoutCoupon);
        taxes_layout = findViewById(R.id.taxes_layout);
        cgstValue = findViewById(R.id.cgstValue);
        sgstValue = findViewById(R.id.sgstValue);
        cross_layout = findViewById(R.id.cross_layout);
        coupon_value = findViewById(R.id.coupon_value);
        txtGrandTotalValue = findViewById(R.id.txtGrandTotalValue);
        coursenameTV = findViewById(R.id.coursenameTV);
        coursenameTV1 = findViewById(R.id.coursenameTV1);
        coursenameEmi = findViewById(R.id.coursenameEmi);
        procceed = findViewById(R.id.procceed);
        txtPriceValue = findViewById(R.id.txtPriceValue);
        // The field have_a_coupon is bound to the apply_coupon id.
        have_a_coupon = findViewById(R.id.apply_coupon);
        cross = findViewById(R.id.cross);
        withCouponLayout = findViewById(R.id.withCouponLayout);
        extraCouponLayout = findViewById(R.id.extraCouponLayout);
        withoutCouponLayout = findViewById(R.id.withoutCouponLayout);
        dummycoupon_layout = findViewById(R.id.dummycoupon_layout);
        addressCV = findViewById(R.id.addressCV);
        addAddressBtn = findViewById(R.id.addAddressBtn);
        addedAddressLL = findViewById(R.id.addedAddressLL);
        addedAddressTV = findViewById(R.id.addedAddressTV);
        nameAddressTv = findViewById(R.id.nameAddressTv);
        mobileNumber = findViewById(R.id.mobileNumber);
        mobileNumberAlternate = findViewById(R.id.mobileNumberAlternate);
        editAddressIV = findViewById(R.id.editAddressIV);
        deliveryChargeRL = findViewById(R.id.deliveryChargeRL);
        deliveryChargeTV = findViewById(R.id.deliveryChargeTV);
        deliveryChargeRL2 = findViewById(R.id.deliveryChargeRL2);
        deliveryChargeTV2 = findViewById(R.id.deliveryChargeTV2);
        toolbarTitleTV = findViewById(R.id.toolbarTitleTV);
        packagePriceTV1 = findViewById(R.id.packagePriceTV1);
        packagePriceTV2 = findViewById(R.id.packagePriceTV2);


        // The referral row is shown only when the stored "neet_based_test" preference equals "1",
        // compared ignoring case; a missing or empty value hides it.
        if (SharedPreference.getInstance().getString("neet_based_test") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("neet_based_test")) && SharedPreference.getInstance().getString("neet_based_test").equalsIgnoreCase("1")) {
            referral_rl.setVisibility(View.VISIBLE);
        } else {
            referral_rl.setVisibility(View.GONE);
        }




        // A layout type of "1" forces the image to a square 1:1 ratio. This only works because
        // imageIV sits in a ConstraintLayout; its layout params are cast to
        // ConstraintLayout.LayoutParams.
        if(bottomSetting!=null &&  bottomSetting.getLayout_type()!=null &&bottomSetting.getLayout_type().equals("1")){
            // The params object is changed in place and is not set back on the view. The new ratio
            // therefore depends on a later layout pass picking it up.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageIV.getLayoutParams();
            params.dimensionRatio="1:1";
        }
        // setThumbRatio runs after the optional square ratio has been applied, so it can change
        // the same image container afterwards.
        setThumbRatio(cvrImage);
    }

    /**
     * This opens the profile screen only when Helper reports a connection. Otherwise it shows a
     * short no-internet toast and stays on this screen.
     */
    private void gotoProfileOrShowNoInternet() {
        if (Helper.isConnected(PurchaseActivity.this)) {
            Helper.gotoActivity(PurchaseActivity.this, ProfileActivity.class);
        } else {
            Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wires every interactive view. Most handlers only swap visibility and colours; the proceed
     * handler is the one that starts a payment or a network call.
     */
    private void setClicks(){
        oneTimePayBtnCvr.setOnClickListener(view -> {
            // Cleared before the redraw so later code reading isEmiSelected sees one-time mode
            // even on the coupon path.
            isEmiSelected = false;
            paymentModeValue = "0";
            oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
            txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
            imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
            emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
            txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
            view_plan_tv.setVisibility(View.GONE);
            // Without a coupon the standard one-time price is recomputed; with a coupon the
            // coupon-specific layout and amounts are shown instead.
            if(!isCouponGiven) {
                playWithBgColorOneTimePayment();
            }else {
                withCouponLayout.setVisibility(View.VISIBLE);
                withoutCouponLayout.setVisibility(View.GONE);
                setRecordsAsPerCouponInfo();
                emiRecyclerList.setVisibility(View.GONE);
                price_layout.setVisibility(View.VISIBLE);
                installmentTB.setVisibility(View.GONE);
                loadDataAspErCouponEmi(coursesCouponArrayList);
                dummycoupon_layout.setVisibility(View.VISIBLE);
            }
        });

        emiPayBtnCvr.setOnClickListener(view -> {
            isEmiSelected = true;
            playWithBgColorEMIPayment();
            withoutCouponLayout.setVisibility(View.VISIBLE);
            withCouponLayout.setVisibility(View.GONE);
            emiRecyclerList.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            view_plan_tv.setVisibility(View.VISIBLE);
        });



        //Edit Address
        editAddressIV.setOnClickListener(view -> {
            addressDailog();
        });

        //Add address Button
        addAddressBtn.setOnClickListener(view -> {
            if (haveAddress){
                getSavedAddressDailog();
            }else addressDailog();
        });

        //Back  Button
        img_back.setOnClickListener(v -> {
            finish();
        });

        //Proceed Button
        procceed.setOnClickListener(new OnSingleClickListener(() -> {
            if (Helper.isConnected(PurchaseActivity.this)) {
                // A user id of "0" makes the button do nothing.
                if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")) {
                    // no user id: nothing to do
                }
              else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("in_release")) && SharedPreference.getInstance().getString("in_release").equalsIgnoreCase("1")) {
                    networkCall.NetworkAPICall("data_model/course/get_course_code", "", true, false);
                } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("in_release_user")) && SharedPreference.getInstance().getString("in_release_user").equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getId())) {
                    networkCall.NetworkAPICall("data_model/course/get_course_code", "", true, false);
                } else {
                    // When invoice_tnc is "1", the terms checkbox must be ticked before any
                    // payment step. The toast names the refund policy or the terms, depending on
                    // the left-menu settings.
                    if(bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1")){
                        if (!terms_check.isChecked()){
                            if(leftMenu != null && !leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")){
                                Toast.makeText(PurchaseActivity.this,getResources().getString(R.string.please_select_refund_policy), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.please_select_terms_and_conditions), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The button label decides the path: "Proceed" starts a paid checkout,
                            // and any other label is sent as a free transaction.
                            if(procceed.getText().toString().equalsIgnoreCase("Proceed")) {
                                // Book purchases (isBook "1") need a parsed address before
                                // payment; getAddressDetail fills both addressJson and address1.
                                if(isBook.equalsIgnoreCase("1")){
                                    if (!GenericUtils.isEmpty(addressJson)&&address1!=null){
                                        callPaymentMode();
                                    }else Toast.makeText(PurchaseActivity.this,getResources().getString(R.string.please_add_address_first),Toast.LENGTH_SHORT).show();
                                }
                                else  callPaymentMode();
                            }
                            else{
                                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/free_transaction", "", true, false);
                            }

                        }
                    } else {
                        if(procceed.getText().toString().equalsIgnoreCase("Proceed")) {
                            if(isBook.equalsIgnoreCase("1")){
                                if (!GenericUtils.isEmpty(addressJson)&&address1!=null){
                                    callPaymentMode();
                                }else Toast.makeText(PurchaseActivity.this,getResources().getString(R.string.please_add_address_first),Toast.LENGTH_SHORT).show();

                            }else  callPaymentMode();
                        }
                        else{
                            networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/free_transaction","",true,false);
                        }
                    }
                }
            } else
                Helper.showInternetToast(PurchaseActivity.this);
            return null;
        }));


        // Lists each platform name once, in first-seen order. Several meta items share a platform,
        // and only unique names go in the menu.
        deliveryId1.setOnClickListener(view -> {
            if (!Helper.isNetworkConnected(activity)){
                Helper.showInternetToast(activity);
                return;
            }
            PopupMenu popupMenu=new PopupMenu(activity,deliveryId1, Gravity.START);
            List<String> platformList = new ArrayList<>();
            for (SubscriptionMetaItem cat : subscriptionAllData.getSubscriptionMeta()) {
                if (!platformList.contains(cat.getPlateformsName())) {
                    platformList.add(cat.getPlateformsName());
                }
            }
            for (String title : platformList) {
                popupMenu.getMenu().add(title);
            }
            // All three popups share onMenuItemClick, so clicktype records which menu opened it:
            // "1" is platform, "2" is plan, "3" is validity.
            clicktype = "1";
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();

        });

        // Plans can be listed only after a delivery method has filled
        // subscriptionValidityListForDeliveryMethod.
        deliveryId.setOnClickListener(view -> {
            if (subscriptionValidityListForDeliveryMethod!=null && !subscriptionValidityListForDeliveryMethod.isEmpty()){
                if (!Helper.isNetworkConnected(activity)){
                    Helper.showInternetToast(activity);
                    return;
                }
                PopupMenu popupMenu=new PopupMenu(activity,deliveryId, Gravity.START);
                for (SubscriptionMetaItem cat : subscriptionValidityListForDeliveryMethod) {
                    popupMenu.getMenu().add(cat.getPlanTitle());
                }
                clicktype = "2";
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
            }else {
                Toast.makeText(PurchaseActivity.this,"Select Deliver Method",Toast.LENGTH_SHORT).show();
            }
        });

        validityId.setOnClickListener(v -> {
            // Returns quietly until the subscription data has loaded.
            if (subscriptionAllData == null || subscriptionAllData.getSubscriptionMeta()==null){
                return;
            }
            if (!subscriptionValidityList.isEmpty()){
                if (!Helper.isNetworkConnected(activity)){
                    Helper.showInternetToast(activity);
                    return;
                }
                PopupMenu popupMenu=new PopupMenu(activity,validityId, Gravity.START);
                for (SubscriptionMetaItem cat : subscriptionValidityList) {
                    popupMenu.getMenu().add(cat.getValidityMy());
                }
                clicktype = "3";
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
            }else {
                Toast.makeText(PurchaseActivity.this,"Please Select Plan.",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Chooses the payment layout from the course's payment_mode when installments exist. "1"
     * forces EMI on plan 0 and hides the one-time option, "2" shows one-time only at MRP plus tax,
     * and "0" hides the EMI box. Any other mode string leaves the views as they were.
     */
    private void loadDataAsPerEmiOrNot(){
        if(courseDetail.getData().getInstalment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())){
            switch (courseDetail.getData().getInstalment().getPayment_mode()){
                case "1"://only emi
                    isCourseEmiRelated =true;
                    isEmiSelected=true;
                    layout_course.setVisibility(View.GONE);//hide simple course amount box
                    emiTypeLayout.setVisibility(View.VISIBLE);//show emi selection box
                    coverOneTimePaymentBtn.setVisibility(View.GONE);
                    tax_layout.setVisibility(View.VISIBLE);
                    paymentModeValue ="1";
                    playWithBgColorEMIPayment();
                    // Only-EMI courses start on the first plan; the user can change it through the
                    // adapter's click callback.
                    doSetAllRecords(0);
                    break;
                case "2"://only one time
                    isCourseEmiRelated =true;
                    layout_course.setVisibility(View.GONE);//hide simple course amount box
                    emiTypeLayout.setVisibility(View.VISIBLE);//show emi selection box
                    emiRecyclerList.setVisibility(View.GONE);
                    playWithBgColorOneTimePayment();
                    paymentModeValue ="0";
                    // The price passed on is MRP plus tax, while pricevalue below shows MRP alone.
                    // For example, MRP "500" and tax "90" give "590.0" for price_update and
                    // "500.00" for the price row.
                    price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    pricevalue.setText(Constants.currencyType+" "+String.format("%.2f",Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                    break;
                case "0":
                    isCourseEmiRelated =false;
                    emiTypeLayout.setVisibility(View.GONE);
                    break;
            }
        }else {
            isCourseEmiRelated =false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Plan selection for the EMI view: both calls read the same installment index, so they must
     * receive the same position or the first-payment and grand-total figures will describe
     * different plans.
     */
    private void doSetAllRecords(int positon){

        calculateInstallmentPrice(positon);
        calculateGrandTotal(positon);
    }
    /**
     * Restores the one-time-payment look and price. It also resets paymentModeValue to "0", which
     * calculateInstallmentPrice sets back to "1", so the last one of the two to run decides the
     * mode.
     */
    private void playWithBgColorOneTimePayment() {
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
        emiRecyclerList.setVisibility(View.GONE);
        paymentModeValue ="0";
        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
        installmentTB.setVisibility(View.GONE);
        price_layout.setVisibility(View.VISIBLE);
        tax_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Rebuilds the plan list and adapter from scratch on every switch to EMI. arrayList is cleared
     * first so repeated taps do not duplicate plan names. The selection then always returns to
     * plan 0.
     */
    private void playWithBgColorEMIPayment(){
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.black));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        paymentModeValue ="1";
        installmentTB.setVisibility(View.VISIBLE);
        emiRecyclerList.setVisibility(View.VISIBLE);
        arrayList.clear();
        if(!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())){
            for (int i=0;i<courseDetail.getData().getInstalment().getInstallment().size();i++){
                arrayList.add(courseDetail.getData().getInstalment().getInstallment().get(i).getName());
            }
        }
         adapter = new MainAdapter(arrayList,this::onClick,this::onViewDetailsClick);
        emiRecyclerList.setAdapter(adapter);
        // Same index as calculateGrandTotal below; see doSetAllRecords.
        calculateInstallmentPrice(0);
        calculateGrandTotal(0);
        price_layout.setVisibility(View.GONE);
    }
    /**
     * Sums every entry of the plan's total_amount list into the full payable amount. For example,
     * ["1180", "1180", "1180"] gives 3540.00. A non-numeric entry throws NumberFormatException,
     * and a position outside the installment list throws IndexOutOfBoundsException.
     */
    @SuppressLint("DefaultLocale")
    private void calculateGrandTotal(int position){
        Double grandTotal = 0.0;
        for (int i=0;i<courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().size();i++){
            grandTotal+=Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(i));

        }
        // finalAmt keeps the whole plan total, while the on-screen first-payment figure is set
        // separately in calculateInstallmentPrice.
        finalAmt = grandTotal;
        priceTxtCourse.setText(String.format("%s %s",Constants.currencyType,String.format("%.2f",grandTotal)));
    }
    /**
     * Fills the first-payment summary for the chosen plan from index 0 of its payment and tax
     * lists, so each plan must carry at least one entry in both. It also stores the values later
     * sent with the payment: emiPriceToSend, finalTaxValue, paymentMetaValue, subscription_code
     * and planId.
     */
    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    private void calculateInstallmentPrice(int position){
        Double amount,tax,sgstCgst;
        amount = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0));
        tax = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        // The same tax entry is read again here; it is the figure split into the two halves shown
        // as CGST and SGST.
        sgstCgst = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        txtInstallmentValue.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f",Float.parseFloat(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0)))));
        // First payment plus its tax. For example, payment "1000" and tax "180" give 1180.00 in
        // the grand-total row, with 90.00 shown for each of CGST and SGST.
        installmentFirstPrice =amount+tax;
        finalPriceValue =courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(0);
        emiPriceToSend = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0);
        paymentModeValue ="1";
        finalTaxValue = String.valueOf(sgstCgst);
        tax_layout.setVisibility(View.VISIBLE);
        tax_value.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f",Float.parseFloat(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0)))));
        // The whole selected installment object is serialised with Gson, so any field added to
        // Installment becomes part of this payload.
        paymentMetaValue = new Gson().toJson(courseDetail.getData().getInstalment().getInstallment().get(position));
        subscription_code = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getSubscription_code();
        planId =courseDetail.getData().getInstalment().getInstallment().get(position).getId();
        txtGrandTotalValue.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f",installmentFirstPrice)));
        // Tax is split evenly, so an odd paisa amount is rounded by "%.2f" on each half
        // independently.
        cgstValue.setText(Constants.currencyType+" "+String.format("%.2f",sgstCgst/2));
        sgstValue.setText(Constants.currencyType+" "+String.format("%.2f",sgstCgst/2));
    }
    /**
     * Can be called off the UI thread. The model is parsed here, and only the view updates are
     * posted through runOnUiThread. address1 is null if the stored address string is null.
     */
    public void getAddressDetail(AddressMaster model){
        addressMaster = model;
        address1 = new Gson().fromJson(addressMaster.getAddress(),Address.class);
        addressJson = model.getAddress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addedAddressLL.setVisibility(View.VISIBLE);
                addressCV.setVisibility(View.VISIBLE);

                addAddressBtn.setVisibility(View.VISIBLE);
                addAddressBtn.setBackground(getResources().getDrawable(R.drawable.out_of_stocks_bg_round));
                // After an address is present the same button opens the saved-address chooser,
                // because the add-address handler checks haveAddress.
                addAddressBtn.setText("CHANGE ADDRESS");
                addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(),R.color.whie,getTheme()));
                addedAddressTV.setText((address1.getAddress()+",\n"+address1.getCity()+"\n"+address1.getState()+",\n"+address1.getPincode()));
                nameAddressTv.setText((address1.getName()));
                mobileNumber.setText((address1.getMainMobileNumber()));
                // The alternate number row is hidden when empty so that no blank line appears.
                if(address1.getAlternateMobileNumber() != null && !TextUtils.isEmpty(address1.getAlternateMobileNumber())) {
                    mobileNumberAlternate.setVisibility(View.VISIBLE);
                    mobileNumberAlternate.setText((address1.getAlternateMobileNumber()));
                }
                else {
                    mobileNumberAlternate.setVisibility(View.GONE);
                }

            }
        });
    }


    /**
     * Shows an empty add-address form opened from another dialog. Name and mobile are prefilled
     * from the logged-in user. A valid submit stores the address in `address1` and `addressJson`,
     * starts the save request, and closes both dialogs.
     */
    private void addressDailog(Dialog leftOverDialog) {

        try {
            // The city list from the last state picked is emptied on each opening. Until a state
            // is chosen again, the district picker shows the "select state first" message and not
            // stale entries.
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }
            // Both indexes are reset before the state list is requested, so a selection left over
            // from an earlier dialog cannot carry into this form.
            stateindex = "";
            cityindex = "";
            // The state list is requested before the dialog is built. The state picker checks
            // `states` when tapped, so a tap before the response arrives shows the "no state
            // available" message.
            hit_api_to_get_state();
            Dialog mdialog = new Dialog(this, R.style.address);
            mdialog.setCancelable(true);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setContentView(R.layout.add_address_layout);
            mdialog.findViewById(R.id.subRL);
            mdialog.findViewById(R.id.setAsDefaultRl);
            CheckBox checkBox = mdialog.findViewById(R.id.setAsDefaultCheckBox);
            mdialog.findViewById(R.id.main_rl).setVisibility(View.VISIBLE);
            mdialog.findViewById(R.id.subRL).setVisibility(View.GONE);
            Button addAddress = mdialog.findViewById(R.id.submit);
            Button saveAddress = mdialog.findViewById(R.id.saveAddress);
            TextView toolbarTitle = mdialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Add Address");
            EditText nameTV = mdialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = mdialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = mdialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = mdialog.findViewById(R.id.alternateMobileTV);
            statesTV = mdialog.findViewById(R.id.stateTV);
            districtTV = mdialog.findViewById(R.id.districtTV);
            EditText cityTV = mdialog.findViewById(R.id.cityTV);
            EditText pinCodeTV = mdialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = mdialog.findViewById(R.id.orderNotesTV);
            ImageView imageBack = mdialog.findViewById(R.id.image_back);
            imageBack.setOnClickListener(v -> {
                mdialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
            statesTV.setOnClickListener(v -> {
                // A `states` that is null or has an empty list shows a message and does not open
                // the picker. `clicktype` "1" marks the selection as a state for the shared filter
                // callback.
                if (states != null && states.getData().size()!=0) {
                    clicktype = "1";
                    filterList("1", states);
                }else { Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();}
            });
            districtTV.setOnClickListener(v -> {
                // The district picker has two branches, for a null `cities` and for an empty list.
                // Both show the same message asking for a state first. `clicktype` "2" marks the
                // selection as a district.
                if (cities != null) {
                    if(cities.getData().size()!=0) {
                        clicktype = "2";
                        filterList("2", cities);
                    }
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                }
            });

            // Accepts digits only, up to six characters
            pinCodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    // An empty source is a deletion or replacement by nothing. It is passed
                    // through so that backspace keeps working.
                    if (charSequence.equals("")) {
                        return charSequence;
                    }
                    // Non-digit input is dropped entirely. Digit input is checked against the text
                    // already in the field, not against the result after insertion. With five
                    // characters present one more digit is accepted; with six, every further digit
                    // is dropped.
                    if (charSequence.toString().matches("[0-9]+")) {
                        if (pinCodeTV.getText().toString().length() > 5){
                            return "";
                        }
                        else {
                            return charSequence;
                        }
                    }
                    return "";

                }
            }});

            // The checks run in a fixed order and only the first failing field is reported.
            // Nothing is saved until every check passes.
            addAddress.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alernateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        // The checkbox value is copied into `isDefault` and `isWantToUpdate`
                        // before the save call, which runs after this field state is set.
                        isDefault = checkBox.isChecked();
                        address1 = new Address(name, address, state, district, pincode, orderNotes, cityTV.getText().toString().trim(), mobile, alernateMobile);
                        addressJson = new Gson().toJson(address1);
                        // In this variant the address is always sent as a new one, never as an
                        // edit.
                        isAddressEdited = false;
                        isWantToUpdate = isDefault;
                        hitApiForSavingAddress();
                        // The calling dialog is closed along with this one, so the user goes
                        // straight back to the activity after saving.
                        leftOverDialog.dismiss();
                        mdialog.dismiss();
                    }
                } catch (Exception exp) {
                }
            });
            mdialog.show();

        } catch (Exception exp) {
        }

    }

    /**
     * Shows the add-address form on its own. It is prefilled from `address1` only when both
     * `address1` and `addressMaster` are set; otherwise only the user's name is filled in. Any
     * exception while building the dialog is swallowed, and then no dialog appears.
     */
    private void addressDailog() {

        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog mdialog = new Dialog(this, R.style.address);
            mdialog.setCancelable(true);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) mdialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = mdialog.findViewById(R.id.setAsDefaultRl);
            CheckBox checkBox = mdialog.findViewById(R.id.setAsDefaultCheckBox);
            mdialog.findViewById(R.id.main_rl).setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);
            Button addAddress = mdialog.findViewById(R.id.submit);
            TextView toolbarTitle = mdialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Add Address");
            EditText nameTV = mdialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = mdialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = mdialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = mdialog.findViewById(R.id.alternateMobileTV);
            statesTV = mdialog.findViewById(R.id.stateTV);
            districtTV = mdialog.findViewById(R.id.districtTV);
            EditText cityTV = mdialog.findViewById(R.id.cityTV);
            EditText pinCodeTV = mdialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = mdialog.findViewById(R.id.orderNotesTV);
            ImageView imageBack = mdialog.findViewById(R.id.image_back);
            imageBack.setOnClickListener(v -> {
                mdialog.dismiss();
            });
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            // Prefill the form with the previously entered address, if any
            if (address1 != null && addressMaster != null) {
                // A saved name or mobile that is null or empty falls back to the logged-in user's
                // value, so these required fields are never left blank by the prefill.
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                }
                else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                }
                else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                // The checkbox reflects the stored default flag, where "1" means default. The
                // comparison ignores case. It throws if `getIs_default` returns null, and the
                // outer catch then stops the dialog from showing.
                checkBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }
            statesTV.setOnClickListener(v -> {
                if (states != null && states.getData().size()!=0) {
                    clicktype = "1";
                    filterList("1", states);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(v -> {
                if (cities != null && cities.getData().size()!=0) {
                    clicktype = "2";
                    filterList("2", cities);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                }
            });

            // Accepts digits only, up to six characters
            pinCodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    if (charSequence.equals("")) {
                        return charSequence;
                    }
                    if (charSequence.toString().matches("[0-9]+")) {
                        if (pinCodeTV.getText().toString().length() > 5){
                            return "";
                        }
                        else {
                            return charSequence;
                        }
                    }
                    return "";

                }
            }});
            addAddress.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alernateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = checkBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, cityTV.getText().toString().trim(), mobile, alernateMobile);
                        addressJson = new Gson().toJson(address1);
                        // `haveAddress` decides whether this save is sent as an edit of an
                        // existing address or as a new one.
                        if (!haveAddress) {
                            isAddressEdited = false;
                        } else {
                            isAddressEdited = true;

                        }
                        hitApiForSavingAddress();
                        mdialog.dismiss();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            });

            mdialog.show();

        } catch (Exception exp) {
        }

    }

    /**
     * Shows the form prefilled with `DATA` so an existing address can be edited. `address1` and
     * `addressMaster` are replaced by the values parsed from `DATA` before any view is filled.
     * Those fields stay replaced even if the user leaves without saving.
     */
    public void addressDailogInner(Dialog leftDialogs ,AddressMaster DATA) {

        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog mdialog = new Dialog(this, R.style.address);
            mdialog.setCancelable(true);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) mdialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = mdialog.findViewById(R.id.setAsDefaultRl);
            CheckBox checkBox = mdialog.findViewById(R.id.setAsDefaultCheckBox);
            mdialog.findViewById(R.id.main_rl).setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);
            Button addAddress = mdialog.findViewById(R.id.submit);
            TextView toolbarTitle = mdialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Add Address");
            EditText nameTV = mdialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = mdialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = mdialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = mdialog.findViewById(R.id.alternateMobileTV);
            statesTV = mdialog.findViewById(R.id.stateTV);
            districtTV = mdialog.findViewById(R.id.districtTV);
            EditText cityTV = mdialog.findViewById(R.id.cityTV);
            EditText pinCodeTV = mdialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = mdialog.findViewById(R.id.orderNotesTV);
            ImageView imageBack = mdialog.findViewById(R.id.image_back);
            imageBack.setOnClickListener(v -> {
                mdialog.dismiss();
            });
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            // Prefill the form with the address being edited
            Address addressTemp =  new Gson().fromJson(DATA.getAddress(), Address.class);
            address1 = addressTemp;
            addressMaster = DATA;
            if (address1 != null && addressMaster != null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                }
                else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                }
                else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                checkBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }
            statesTV.setOnClickListener(v -> {
                if (states != null && states.getData().size()!=0) {
                    clicktype = "1";
                    filterList("1", states);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(v -> {
                if (cities != null && cities.getData().size()!=0) {
                    clicktype = "2";
                    filterList("2", cities);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                }
            });

            // Accepts digits only, up to six characters
            pinCodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    if (charSequence.equals("")) {
                        return charSequence;
                    }
                    if (charSequence.toString().matches("[0-9]+")) {
                        if (pinCodeTV.getText().toString().length() > 5){
                            return "";
                        }
                        else {
                            return charSequence;
                        }
                    }
                    return "";

                }
            }});
            addAddress.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alernateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = checkBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, cityTV.getText().toString().trim(), mobile, alernateMobile);
                        addressJson = new Gson().toJson(address1);
                        // Saves from this dialog always count as edits, whatever `haveAddress`
                        // holds.
                        isAddressEdited = true;
                        // The parent dialog is dismissed before the save request starts, the
                        // reverse of the order in the first variant. Both are closed on a valid
                        // submit.
                        leftDialogs.dismiss();
                        hitApiForSavingAddress();
                        mdialog.dismiss();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            });

            mdialog.show();

        } catch (Exception exp) {
        }

    }


    /**
     * Opens the saved-address dialog in list mode: the add-address form is hidden and the saved
     * list is shown. Saved addresses are fetched only when isBook is "1".
     */
    private void getSavedAddressDailog() {
        try {
            // Any previously loaded state or city data is cleared, so the dialog never starts with
            // stale entries.
            if (cities != null && cities.getData() != null) {
                cities.getData().clear();
            }
            dialogGettingSavedAddress = new Dialog(PurchaseActivity.this, R.style.address);
            dialogGettingSavedAddress.setCancelable(true);
            dialogGettingSavedAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGettingSavedAddress.setContentView(R.layout.add_address_layout);

            RelativeLayout subRL = dialogGettingSavedAddress.findViewById(R.id.subRL);
            RelativeLayout addAddressLayout = dialogGettingSavedAddress.findViewById(R.id.addAddressLayout);
            ScrollView main_rl = dialogGettingSavedAddress.findViewById(R.id.main_rl);
            addAddressLayout.setOnClickListener(v ->
                    addressDailog(dialogGettingSavedAddress));


            main_rl.setVisibility(View.GONE);
            subRL.setVisibility(View.VISIBLE);

            Button submit = dialogGettingSavedAddress.findViewById(R.id.saveAddress);
            TextView toolbarTitle = dialogGettingSavedAddress.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Select Address");
            EditText nameTV = dialogGettingSavedAddress.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialogGettingSavedAddress.findViewById(R.id.fullAddressTV);
            recyclerViewSavedAddress = dialogGettingSavedAddress.findViewById(R.id.recyclerViewSavedAddress);
            statesTV = dialogGettingSavedAddress.findViewById(R.id.stateTV);
            districtTV = dialogGettingSavedAddress.findViewById(R.id.districtTV);
            EditText cityTV = dialogGettingSavedAddress.findViewById(R.id.cityTV);
            EditText pincodeTV = dialogGettingSavedAddress.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialogGettingSavedAddress.findViewById(R.id.orderNotesTV);


            ImageView cancel = dialogGettingSavedAddress.findViewById(R.id.image_back);

            cancel.setOnClickListener(view -> dialogGettingSavedAddress.dismiss());
            submit.setOnClickListener(view -> {
                // The dialog is closed before the address detail is handled, using whatever
                // addressMaster currently holds.
                dialogGettingSavedAddress.dismiss();
                getAddressDetail(addressMaster);


            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            if (isBook.equalsIgnoreCase("1")) {

                isFirstTime = false;

                hitApiForGettingAddress();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returning here means show is never called on a dialog whose setup failed partway.
            return;
        }

        // An exception from show is swallowed, so an address dialog that cannot be displayed fails
        // silently.
        try {
            dialogGettingSavedAddress.show();
        } catch (Exception ignored) {

        }


    }

    /**
     * Builds and shows the coupon sheet for this course. The user either types a code or picks a
     * listed coupon, and applying one fills in the coupon price rows. Any exception while building
     * the sheet is printed and the sheet is not shown.
     */
    public void openwatchlist_dailog_resource(final Context context, ArrayList<CoursesCoupon> couponList) {
        try {
            ArrayList<CoursesCoupon> allList = new ArrayList<>();
            final ArrayList<CoursesCoupon> preCouponArrayList = new ArrayList<>();
            // Every selection flag is reset first. Target type "1" coupons are only reachable by
            // typing a code, type "2" coupons are listed, and coupons of any other target type are
            // left out of the dialog.
            for (CoursesCoupon coupon : couponList) {
                coupon.setIs_select(false);
                if (coupon.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    allList.add(coupon);
                } else if (coupon.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    preCouponArrayList.add(coupon);
                }
            }

            watchlist = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            watchlist.setCancelable(false);
            // setCancelable(false) blocks the back key, but a touch outside the sheet still
            // dismisses it.
            watchlist.setCanceledOnTouchOutside(true);
            ImageView ibt_single_vd_iv = watchlist.findViewById(R.id.ibt_single_vd_iv);
            TextView view2 = watchlist.findViewById(R.id.view2);
            TextView view3 = watchlist.findViewById(R.id.view3);
            EditText coupon_edt = watchlist.findViewById(R.id.coupon_edt);
            TextView orTxt = watchlist.findViewById(R.id.orTxt);
            TextView apply_coupon = watchlist.findViewById(R.id.apply_coupon);
            TextView cname = watchlist.findViewById(R.id.cname);
            TextView cancel_coupon = watchlist.findViewById(R.id.cancel_coupon);
            RecyclerView recycler_view_validy = watchlist.findViewById(R.id.recycler_view_validy);

            requireNonNull(cname).setText(courseDetail.getData().getCourseDetail().getTitle());
            requireNonNull(view3).setVisibility(View.GONE);
            requireNonNull(view2).setText(getResources().getString(R.string.choose_coupon));
            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getCover_image(),
                    PurchaseActivity.this.getDrawable(R.drawable.book_logo), ibt_single_vd_iv);

            // The "or" separator appears only when both the typed entry and the list are shown.
            if (!allList.isEmpty() && !preCouponArrayList.isEmpty()) {
                orTxt.setVisibility(View.VISIBLE);
            } else {
                orTxt.setVisibility(View.GONE);
            }

            if (!allList.isEmpty()) {
                coupon_edt.setVisibility(View.VISIBLE);
            } else {
                coupon_edt.setVisibility(View.GONE);
            }

            if (!preCouponArrayList.isEmpty()) {
                recycler_view_validy.setVisibility(View.VISIBLE);
            } else {
                recycler_view_validy.setVisibility(View.GONE);
            }

            // The previous code goes back into the box only when the last coupon applied was
            // typed. Otherwise selectedCouponId holds a list id, which the list preselection above
            // uses instead.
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
                    // Typing a code clears any list selection, so only one source, typed or
                    // listed, is active when apply is pressed.
                    if (editable != null && editable.length() > 0) {
                        if (preCouponArrayList.size() > 0) {
                            for (CoursesCoupon coupon : preCouponArrayList) {
                                coupon.setIs_select(false);
                            }
                            extendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });


            if (preCouponArrayList.size() > 0) {
                for (CoursesCoupon coupon : preCouponArrayList) {
                    // The row whose id equals the last applied id is preselected; all others are
                    // cleared.
                    if (coupon.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        coupon.setIs_select(true);
                    } else {
                        coupon.setIs_select(false);
                    }
                }
                // The adapter is created only when there are listed coupons, and the text watcher
                // above relies on it for that same case.
                extendAdapter = new CouponPurchaseAdapter(context, preCouponArrayList, watchlist,coupon_edt);
                requireNonNull(recycler_view_validy).setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                recycler_view_validy.setHasFixedSize(true);
                recycler_view_validy.setAdapter(extendAdapter);

            }
            if (!watchlist.isShowing()) {
                watchlist.show();
            }

            requireNonNull(cancel_coupon).setOnClickListener(v -> {
                dismissCalculatorDialog(watchlist);
            });

            requireNonNull(apply_coupon).setOnClickListener(v -> {

                String pos = "";
                // Typed text takes precedence over a list selection. A typed code matches a type
                // "1" coupon title, ignoring case, and the first match wins.
                if (!TextUtils.isEmpty(coupon_edt.getText().toString())) {
                    isSelfCoupon = true;
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).getCoupon()
                                .getCoupon_title().equalsIgnoreCase(
                                        coupon_edt.getText().toString())) {
                            pos = "" + i;
                            break;
                        }
                    }

                } else {
                    isSelfCoupon = false;
                    for (int i = 0; i < preCouponArrayList.size(); i++) {
                        if (preCouponArrayList.get(i).isIs_select()) {
                            pos = "" + i;
                            break;
                        }
                    }
                }

                // An empty pos means no match. The dialog stays open and the toast names the
                // source that failed, either the typed code or the list.
                if (pos.equalsIgnoreCase("")) {
                    String text;
                    if (isSelfCoupon) {
                        text = "Please enter valid coupon code";
                    } else {
                        text = getResources().getString(R.string.select_any_coupon);
                    }
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                } else {
                    // On success the dialog closes and the coupon layout, with its remove button,
                    // replaces both the plain and the placeholder layouts before any values are
                    // filled in.
                    dismissCalculatorDialog(watchlist);
                    withoutCouponLayout.setVisibility(View.GONE);
                    dummycoupon_layout.setVisibility(View.GONE);
                    withCouponLayout.setVisibility(View.VISIBLE);
                    cross_layout.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);

                    // A typed coupon is remembered by its title and a listed one by its id, which
                    // is what restores the choice on the next opening: the title goes back into
                    // the text box, the id preselects a row.
                    if (isSelfCoupon) {
                        // pos holds the matched index as text; it stays empty only when nothing
                        // matched, so the parse here always gets a valid index into the list
                        // searched above.
                        coursesCoupon = allList.get(Integer.parseInt(pos));
                        selectedCouponId = coursesCoupon.getCoupon().getCoupon_title();
                    } else {
                        coursesCoupon = preCouponArrayList.get(Integer.parseInt(pos));
                        selectedCouponId = coursesCoupon.getCoupon().getId();
                    }


                    // Coupon type "1" puts a space before the "off" text, while every other type
                    // uses the off_ string directly after the value. Both branches switch the
                    // label to scholarship wording when the show_scholarship_applied preference is
                    // "1".
                    if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                        } else {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                        }

                    } else {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                        } else {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                        }
                    }
                    String validity;
                    // A validity holding a colon shows only the text after the first colon; "x:y"
                    // becomes "Valid till: y". Without a colon the whole value follows the
                    // validity label.
                    if (coursesCoupon.getValidity().contains(":")) {
                        validity = "Valid till: " + coursesCoupon.getValidity().split(":")[1];

                    } else {
                        validity = activity.getResources().getString(R.string.validity_) + coursesCoupon.getValidity();

                    }
                    validityTV.setText(validity);
                    tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));
                    float course_mrp = Float.parseFloat(coursesCoupon.getMrp());
                    float course_tax = Float.parseFloat(coursesCoupon.getTax());
                    float course_couponAppliedPrice = Float.parseFloat(coursesCoupon.getDiscount());
                    float course_with_tax = course_mrp + course_tax + course_couponAppliedPrice;
                    float course_without_tax = course_mrp + course_couponAppliedPrice;

                    // When is_gst is "0" the price line includes tax; otherwise tax is left out of
                    // it and listed on its own rows.
                    if (is_gst.equalsIgnoreCase("0")) {
                        txtPriceValue1.setText("₹ " + String.format("%.2f", course_with_tax));
                    } else {
                        txtPriceValue1.setText("₹ " + String.format("%.2f", course_without_tax));
                    }


                    // When the discount is at least the with-tax figure, every coupon row shows
                    // zero instead of the server's tax and final MRP values.
                    if (Float.parseFloat(coursesCoupon.getDiscount()) >= course_with_tax) {
                        txtPricesValue1.setText("₹ 0.00");
                        txtTaxValue1.setText("₹ 0.00");
                        cgstValueCoupon.setText("₹ 0.00");
                        sgstValueCoupon.setText("₹ 0.00");
                        txtGrandTotalValue1.setText("₹ 0.00");

                    } else {
                        txtTaxValue1.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()))));
                        cgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) / 2)));
                        sgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) / 2)));

                        txtPricesValue1.setText("₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp()))));
                        txtGrandTotalValue1.setText("₹ " + (String.format("%.2f", (Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0)))));

                    }

                    // The cast truncates, so a final MRP of 0.99 counts as zero and the button
                    // switches to the open-in-library text instead of proceed.
                    if ((int) Float.parseFloat(coursesCoupon.getFinal_mrp()) <= 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                    } else {
                        procceed.setText(getResources().getString(R.string.proceed));
                    }


                    // These record the applied coupon so later steps can refer to it by both its
                    // title and its id.
                    isFirstCouponCodeApplied = true;
                    appliedCouponCode = coursesCoupon.getCoupon().getCoupon_title();
                    appliedCouponCodeId = coursesCoupon.getCoupon().getId();
                    txt_coupon_applied.setVisibility(View.GONE);

                    // The book coupon label appears only when the course's external_coupon_off
                    // flag is "1"; a null or empty flag hides it.
                    if(courseDetail.getData().getCourseDetail().getExternal_coupon_off()!=null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off())
                    && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")){
                        book_coupon_applied.setVisibility(View.VISIBLE);
                    }else {
                        book_coupon_applied.setVisibility(View.GONE);
                    }
                    extraCouponLayout.setVisibility(View.GONE);


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /** Undoes the applied coupons: the no-coupon layout shows and the chooser lists every coupon again. */
    private void clearAppliedCoupons() {
        withCouponLayout.setVisibility(View.GONE);
        withoutCouponLayout.setVisibility(View.VISIBLE);
        isFirstCouponCodeApplied = false;
        appliedCouponCode = "";
        appliedCouponCodeId = "";
        secondCouponCode = "";
        coursesCouponArrayList.clear();
        coursesCouponArrayList.addAll(coursesCouponArrayListMultiple);
    }

    /**
     * Fills the non-coupon price rows from amount and the course detail, and stores price and tax
     * as strings. amount must parse as a float, or a NumberFormatException is thrown.
     */
    private void price_update(@NonNull String amount) {
        float course_mrp = Float.parseFloat(amount);
        // The cast truncates before comparing, so any amount below 1 (for example 0.75) takes the
        // free path, not only an exact zero.
        if ((int) course_mrp == 0.0) {
            procceed.setText(getResources().getString(R.string.open_in_my_lib));
            price = "0";
            tax = "0";
            tax_value.setText(getResources().getString(R.string.free_));
            sgstValue.setText(getResources().getString(R.string.free__));
            cgstValue.setText(getResources().getString(R.string.free__));
            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
            txtPriceValue.setText(getResources().getString(R.string.free_));

            // tax was set to "0" just above, so on the free path only this first branch runs and
            // every tax row is hidden.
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
            // parsed only so that invalid course values fail here
            float total_price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
            float total_tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if (is_gst.equalsIgnoreCase("0")) {
                // The passed amount replaces the MRP only when is_gst is "0" and a coupon was
                // given; in every other case the course MRP is shown.
                if (isCouponGiven) {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(amount))));
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
                }
            } else {
                txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
            }

            pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
            tax_value.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));


            // These hold the float's string form, so an MRP of "100" is stored as "100.0", not
            // "100".
            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());


            // tax always comes from Float's toString here, so a zero tax reads "0.0" and the "0.0"
            // test is the one that matches; TextUtils.isEmpty and "0" cannot match on this path.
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

            // The header price shows the amount passed in, not the course MRP; the grand total
            // shows it for each copy of a book, plus the book's delivery charge once.
            txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", isBook.equals("1") ? course_mrp * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : course_mrp));
            priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", course_mrp));
            Double taxPrice = Double.parseDouble(tax);
            // The tax is split evenly between SGST and CGST; a tax of 18.00 shows 9.00 on each
            // row.
            sgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", taxPrice / 2)));
            cgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", taxPrice / 2)));


        }
    }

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
        // coupon_applied set above; a book's delivery charge is sent as without a coupon.
        if(withCouponLayout.isShown()){
            req.setCourse_id(coursesCoupon.getId());
            req.setCoupon_applied(appliedCouponCodeId);
            req.setExternal_coupon(secondCouponCode);
            req.setDelivery_charge(isBook.equals("1") ? deliveryCharge : "0");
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


    /**
     * Dispatches each network reply by the API string it was sent with, so every case label must
     * match the string passed to NetworkAPICall exactly. Some cases are full URLs and others are
     * relative paths, and a reply whose string matches no case is dropped silently.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonResponse, String apitype, String typeApi, boolean showprogress) throws JSONException {
        String authcode = "";
        switch (apitype) {
            case "data_model/course/get_course_code":
                if (jsonResponse.optBoolean("status")) {
                    // Billing starts only when the reply carries a non-empty course_code, which is
                    // used as the Play product id. Otherwise only the log line below runs.
                    if (jsonResponse.has("data") && jsonResponse.optJSONObject("data").has("course_code") && jsonResponse.optJSONObject("data").optString("course_code") != null && !TextUtils.isEmpty(jsonResponse.optJSONObject("data").optString("course_code"))) {
                        product_id = jsonResponse.optJSONObject("data").optString("course_code");

                        // Initialize the Billing Client
                        billingClient = BillingClient.newBuilder(this)
                                .setListener(purchasesUpdatedListener)
                                .enablePendingPurchases()
                                .build();

                        // A client built on the line above has not connected yet, so in practice
                        // this check always passes and the connection is always started.
                        if (!billingClient.isReady()) {
                            // Start the connection to the Google Play Billing Service
                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    // The product query runs only when setup succeeds. Any other
                                    // response code ends the flow without feedback to the user.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Query product details from Google Play backend
                                        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                                .setProductList(ImmutableList.of(
                                                        QueryProductDetailsParams.Product.newBuilder()
                                                                .setProductId(product_id)
                                                                .setProductType(BillingClient.ProductType.INAPP)
                                                                .build()))
                                                .build();

                                        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                                            @Override
                                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                                // Launches one billing flow for each product
                                                // returned. The query names a single INAPP product
                                                // id, so this is usually zero or one flow. When the
                                                // product is unknown or the query fails, the loop
                                                // does nothing.
                                                for (ProductDetails productDetails : list) {
                                                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ImmutableList.of(
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    .setProductDetails(productDetails)
                                                                    .build()
                                                    );
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setProductDetailsParamsList(productDetailsParams)
                                                            .build();

                                                    // Launches from the activity field, not from this,
                                                    // so that field must be set before this callback
                                                    // fires.
                                                    billingClient.launchBillingFlow((Activity) activity, billingFlowParams);
                                                }


                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onBillingServiceDisconnected() {
                                }
                            });
                        }
                    }
                }
                Log.d("purchase_log", jsonResponse.toString());
                break;
            case "data_model/payment/get_user_address":
                if (jsonResponse.getBoolean("status")) {
                    addedAddressLL.setVisibility(View.VISIBLE);
                    addressCV.setVisibility(View.VISIBLE);
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.out_of_stocks_bg_round, getTheme()));
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));
                    addAddressBtn.setText("CHANGE ADDRESS");
                    JSONArray jsonArray = jsonResponse.optJSONArray("data");
                    if (jsonArray.length() > 0) {
                        addressListMaster.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AddressMaster addressMaster2 = new Gson().fromJson(jsonArray.opt(i).toString(), AddressMaster.class);
                            // Keeps the address the user already picked marked as checked across
                            // reloads. Ids are compared without regard to case, and every other
                            // address is unchecked.
                            if (addressMaster != null && addressMaster2.getId().equalsIgnoreCase(addressMaster.getId())) {
                                addressMaster2.setChecked(true);
                            } else {
                                addressMaster2.setChecked(false);
                            }
                            addressListMaster.add(addressMaster2);
                        }
                        haveAddress = true;
                        // On the first load an address is chosen automatically. Later loads only
                        // refresh the saved-address list shown in dialogGettingSavedAddress.
                        if (isFirstTime) {
                            // Select the default address, or the first one when none is marked default
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean isDef = false;
                                    for (AddressMaster addressMaster : addressListMaster) {
                                        // Every address flagged is_default "1" is checked and
                                        // passed to getAddressDetail. With several defaults, the
                                        // last one handled wins.
                                        if (addressMaster.getIs_default().equalsIgnoreCase("1")) {
                                            addressMaster.setChecked(true);
                                            getAddressDetail(addressMaster);
                                            isDef = true;
                                        }
                                    }
                                    // With no default address, the first address in the list is
                                    // selected.
                                    if (!isDef) {
                                        addressListMaster.get(0).setChecked(true);
                                        getAddressDetail(addressListMaster.get(0));
                                    }
                                }
                            });
                        } else {
                            recyclerViewSavedAddress.setLayoutManager(new LinearLayoutManager(this));
                            recyclerViewSavedAddress.setAdapter(new AddressAdapter(this, dialogGettingSavedAddress, addressListMaster));
                        }
                    } else {
                        // An empty address array is treated like a failed fetch. The address views
                        // are hidden and the button goes back to its "add" state.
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
            case "data_model/payment/delete_user_address":

                if (jsonResponse.optBoolean("status")) {
                    for (int i = 0; i < addressListMaster.size(); i++) {
                        // Drops the deleted address, matching its id against addressId without
                        // regard to case.
                        if (addressListMaster.get(i).getId().equalsIgnoreCase(addressId)) {
                            addressListMaster.remove(i);
                        }
                    }
                    // After a delete the first remaining address becomes the selected one. If none
                    // remain, nothing is selected.
                    if (addressListMaster.size() > 0) {
                        getAddressDetail(addressListMaster.get(0));
                    } else {
                        address1 = null;
                        addressJson = null;
                    }
                    addressAdapter.setList(addressListMaster);
                }
                break;
            case "data_model/payment/save_user_address":
                if (jsonResponse.optBoolean("status")) {
                    // When updating an existing address, the full list is fetched again with
                    // isFirstTime set, so the default-selection logic runs again.
                    if (isWantToUpdate) {
                        isFirstTime = true;
                        haveAddress = true;
                        hitApiForGettingAddress();
                    } else {
                        JSONObject jsonObject = jsonResponse.optJSONObject("data");
                        // For a new address, the server returns only its id. The entry is rebuilt
                        // locally from addressJson, with is_default "0" and unchecked.
                        String addressId = jsonObject.getString("address_id");
                        getAddressDetail(new AddressMaster(addressJson, addressId, "0", false));
                    }
                }
                break;

            case "https://appapi.example/index.php/data_model/course_deprecated/get_course_detail":
                if (jsonResponse.optString("status").equals("true")) {
                    JSONObject jsonObject = jsonResponse.optJSONObject("data");
                    if (jsonObject.has("course_detail") && jsonObject.optJSONObject("course_detail").has("content_type")) {
                        JSONObject courseDetails = jsonObject.optJSONObject("course_detail");
                        content_type = courseDetails.optString("content_type");
                    }
                    String is_purchased = "0";
                    if (jsonObject.has("course_detail") && jsonObject.optJSONObject("course_detail").has("is_purchased")) {
                        is_purchased = jsonObject.optJSONObject("course_detail").optString("is_purchased");
                    }
                    String igst = jsonObject.optString("igst");
                    // The igst flag from this reply is stored in shared preferences for later
                    // screens.
                    SharedPreference.getInstance().putString("igst", igst);

                    // Adds a user-course record once per user and course id, using code "ut_011",
                    // version "0.000" and the server time as exp.
                    if (!myDBClass.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, jsonObject.getJSONObject("course_detail").getString("id"))) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(jsonObject.getJSONObject("course_detail").getString("id"));
                        myDBClass.getuserwisecourse().addUser(userWiseCourseTable);
                    }
                    // Cached course rows are keyed as parentCourseId + "_" + course id. For
                    // example, "12" and "345" give "12_345". Tiles are written only when no row
                    // exists for that key and user.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + jsonObject.getJSONObject("course_detail").getString("id"))) {
                        // Store the tiles; the content tile is skipped for content type 1 or an unpurchased course
                        for (int i = 0; i < jsonObject.getJSONArray("tiles").length(); i++) {
                            // When content_type is "1", the "content" tile is never stored. For
                            // other content types it is stored only when is_purchased is not "0".
                            if (content_type != null && !TextUtils.isEmpty(content_type) && content_type.equalsIgnoreCase("1")) {
                                if (!jsonObject.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                    setData(jsonObject, jsonResponse, i);
                                }
                            } else {
                                if (is_purchased.equalsIgnoreCase("0")) {
                                    if (!jsonObject.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                        setData(jsonObject, jsonResponse, i);
                                    }
                                } else {
                                    setData(jsonObject, jsonResponse, i);
                                }
                            }

                        }
                    }
                    // Reads the cache back using mainCourseId. This finds the rows just written
                    // only when mainCourseId equals the course id from the response.
                    List<CourseDetailTable> courseDetailTableList = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);

                    if (courseDetailTableList != null && courseDetailTableList.size() > 0) {
                        CourseDetailData courseDetailData = new CourseDetailData();
                        courseDetailData.setTitle(courseDetailTableList.get(0).getCourse_title());
                        courseDetailData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                        Author author = new Author();
                        author.setTitle(courseDetailTableList.get(0).getAuthor_title());
                        courseDetailData.setAuthor(author);
                        courseDetailData.setMrp(courseDetailTableList.get(0).getMrp());
                        courseDetailData.setTax(courseDetailTableList.get(0).getTax());
                        courseDetailData.setValidity(courseDetailTableList.get(0).getValidity());
                        // Recovers the course id from the composite key. For example, "12_345"
                        // gives "345". This holds only while parentCourseId itself contains no
                        // underscore.
                        courseDetailData.setId(courseDetailTableList.get(0).getCourse_id().split("_")[1]);
                        courseDetailData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                        courseDetailData.setCover_image(courseDetailTableList.get(0).getCover_image());
                        courseDetailData.setDescHeaderImage(courseDetailTableList.get(0).getDesc_header_image());
                        courseDetailData.setIsPurchased(courseDetailTableList.get(0).getIs_purchased());
                        courseDetailData.setViewType(courseDetailTableList.get(0).getView_type());
                        courseDetailData.setIs_combo(courseDetailTableList.get(0).getIs_combo());
                        courseDetailData.setExternal_coupon_off(courseDetailTableList.get(0).getExternal_coupon_off());

                        courseDetailData.setSkip_payment(courseDetailTableList.get(0).getSkip_payment());
                        courseDetailData.setCat_type(courseDetailTableList.get(0).getCat_type());
                        courseDetailData.setDelivery_charge(courseDetailTableList.get(0).getDelivery_charge());
                        courseDetailData.setIs_activated(courseDetailTableList.get(0).getIs_activated());
                        courseDetailData.setToken_activation(courseDetailTableList.get(0).getToken_activation());
                        courseDetailData.setTxn_id(courseDetailTableList.get(0).getTxn_id());
                        courseDetailData.setInstallment(courseDetailTableList.get(0).getInstallment());
                        courseDetailData.setIs_gst(courseDetailTableList.get(0).getIs_gst());
                        courseDetailData.setDisplay_locked(courseDetailTableList.get(0).getDisplay_locked());


                        courseDetail = new CourseDetail();
                        Data data = new Data();
                        data.setCourseDetail(courseDetailData);


                        // Subscription data is cached as a JSON string and parsed back here only
                        // when that string is non-empty.
                        if (courseDetailTableList.size() > 0 && courseDetailTableList.get(0) != null && courseDetailTableList.get(0).getSubscription_all_data() != null && !courseDetailTableList.get(0).getSubscription_all_data().isEmpty()) {
                            SubscriptionAllData subscriptionAllData = new Gson().fromJson(courseDetailTableList.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                            data.setSubscriptionAllData(subscriptionAllData);
                        }

                        List<TilesItem> tileList = new ArrayList<>();
                        for (int i = 0; i < courseDetailTableList.size(); i++) {
                            // Each cached row is one tile. Course-level fields are read from the
                            // first row only.
                            TilesItem tilesItem1 = new TilesItem(courseDetailTableList.get(i).getTile_revert(), courseDetailTableList.get(i).getTile_title(), courseDetailTableList.get(i).getTile_id(), courseDetailTableList.get(i).getType(),
                                    courseDetailTableList.get(i).getTile_meta());
                            tileList.add(tilesItem1);
                        }
                        data.setTiles(tileList);
                        courseDetail.setData(data);
                        setCourseRelatedData();

                    } else {
                        // Fallback when nothing is cached for the key. courseDetail is built
                        // straight from the response and is not written to the database.
                        JSONObject course_detail = null, desc_header_image = null;
                        List<CourseDetailTable> courseDetailTableArrayList = new ArrayList<>();
                        if (jsonObject.has("course_detail")) {
                            course_detail = jsonObject.optJSONObject("course_detail");
                        }
                        if (course_detail != null) {
                            if (course_detail.has("cover_image")) {
                                course_detail.optString("cover_image");

                            }
                            if (course_detail.has("cat_type")) {
                                course_detail.optString("cat_type");
                            }

                        }
                        if (course_detail != null && course_detail.has("desc_header_image")) {
                            course_detail.optString("desc_header_image");
                        }
                        if (course_detail != null && course_detail.has("title")) {
                            course_detail.optString("title");
                        }
                        if (course_detail != null && course_detail.has("validity")) {
                            course_detail.optString("validity");
                        }
                        if (course_detail != null && course_detail.has("desc_header_image")) {
                            desc_header_image = course_detail.optJSONObject("desc_header_image");
                        }
                        if (desc_header_image != null && desc_header_image.has("title")) {
                            desc_header_image.optString("title");
                        }
                        if (jsonObject.has("course_detail")) {
                            // getString and getJSONObject throw JSONException when a key is
                            // missing. That includes author, instalment and the tile fields, and
                            // the exception leaves this method.
                            for (int i = 0; i < jsonObject.getJSONArray("tiles").length(); i++) {
                                CourseDetailTable courseDetailTable = new CourseDetailTable();
                                courseDetailTable.setCourse_title(jsonObject.getJSONObject("course_detail").getString("title"));
                                courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonObject.getJSONObject("course_detail").getString("id"));
                                courseDetailTable.setCover_image(jsonObject.getJSONObject("course_detail").getString("cover_image"));
                                courseDetailTable.setDesc_header_image(jsonObject.getJSONObject("course_detail").getString("desc_header_image"));
                                courseDetailTable.setMrp(jsonObject.getJSONObject("course_detail").getString("mrp"));
                                courseDetailTable.setCourse_sp(jsonObject.getJSONObject("course_detail").getString("course_sp"));
                                courseDetailTable.setValidity(jsonObject.getJSONObject("course_detail").getString("validity"));
                                courseDetailTable.setIs_purchased(jsonObject.getJSONObject("course_detail").getString("is_purchased"));
                                courseDetailTable.setIs_activated(jsonObject.getJSONObject("course_detail").getString("is_activated"));
                                courseDetailTable.setToken_activation(jsonObject.getJSONObject("course_detail").getString("token_activation"));
                                courseDetailTable.setTax(jsonObject.getJSONObject("course_detail").getString("tax"));
                                courseDetailTable.setView_type(jsonObject.getJSONObject("course_detail").getString("view_type"));
                                courseDetailTable.setIs_combo(jsonObject.getJSONObject("course_detail").getString("is_combo"));
                                courseDetailTable.setExternal_coupon_off(jsonObject.getJSONObject("course_detail").getString("external_coupon_off"));
                                // Rating and stock fields are read only when user_rated is
                                // present, and then avg_rating and stocks must be present too.
                                if (jsonObject.getJSONObject("course_detail").has("user_rated")) {
                                    courseDetailTable.setUser_rated(jsonObject.getJSONObject("course_detail").getString("user_rated"));
                                    courseDetailTable.setAvg_rating(jsonObject.getJSONObject("course_detail").getString("avg_rating"));
                                    courseDetailTable.setStocks(jsonObject.getJSONObject("course_detail").getString("stocks"));
                                }
                                courseDetailTable.setAuthor_title(jsonObject.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                courseDetailTable.setTile_id(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                courseDetailTable.setTile_meta(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                courseDetailTable.setUser_id(MakeMyExam.userId);
                                courseDetailTable.setContent_type(content_type);
                                courseDetailTable.setTile_revert(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                courseDetailTable.setTile_title(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                courseDetailTable.setType(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                courseDetailTable.setInstallment(jsonObject.getJSONObject("instalment").toString());
                                courseDetailTable.setIs_gst(jsonObject.getJSONObject("course_detail").getString("is_gst"));
                                if (jsonObject.getJSONObject("course_detail").getString("skip_payment") != null) {
                                    courseDetailTable.setSkip_payment(jsonObject.getJSONObject("course_detail").getString("skip_payment"));
                                } else {
                                    courseDetailTable.setSkip_payment("1");
                                }
                                if (jsonObject.getJSONObject("course_detail").getString("cat_type") != null) {
                                    courseDetailTable.setCat_type(jsonObject.getJSONObject("course_detail").getString("cat_type"));

                                } else {
                                    courseDetailTable.setCat_type("");

                                }

                                if (jsonObject.getJSONObject("course_detail").getString("delivery_charge") != null) {
                                    courseDetailTable.setDelivery_charge(jsonObject.getJSONObject("course_detail").getString("delivery_charge"));
                                } else {
                                    courseDetailTable.setDelivery_charge("0");
                                }
                                courseDetailTable.setTxn_id(jsonObject.getJSONObject("course_detail").getString("txn_id"));

                                if (jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data") != null) {

                                    SubscriptionAllData subscriptionAllData = new Gson().fromJson(jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                    courseDetailTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
                                }
                                courseDetailTableArrayList.add(courseDetailTable);


                            }

                            if (courseDetailTableArrayList.size() > 0) {
                                CourseDetailData courseDetailData = new CourseDetailData();
                                courseDetailData.setTitle(courseDetailTableArrayList.get(0).getCourse_title());
                                courseDetailData.setCourseSp(courseDetailTableArrayList.get(0).getCourse_sp());
                                Author author1 = new Author();
                                author1.setTitle(courseDetailTableArrayList.get(0).getAuthor_title());
                                courseDetailData.setAuthor(author1);
                                courseDetailData.setMrp(courseDetailTableArrayList.get(0).getMrp());
                                courseDetailData.setTax(courseDetailTableArrayList.get(0).getTax());
                                courseDetailData.setValidity(courseDetailTableArrayList.get(0).getValidity());
                                courseDetailData.setId(courseDetailTableArrayList.get(0).getCourse_id().split("_")[1]);
                                courseDetailData.setCourseSp(courseDetailTableArrayList.get(0).getCourse_sp());
                                courseDetailData.setCover_image(courseDetailTableArrayList.get(0).getCover_image());
                                courseDetailData.setDescHeaderImage(courseDetailTableArrayList.get(0).getDesc_header_image());
                                courseDetailData.setIsPurchased(courseDetailTableArrayList.get(0).getIs_purchased());
                                courseDetailData.setViewType(courseDetailTableArrayList.get(0).getView_type());
                                courseDetailData.setIs_combo(courseDetailTableArrayList.get(0).getIs_combo());
                                courseDetailData.setAvg_rating(courseDetailTableArrayList.get(0).getAvg_rating());
                                courseDetailData.setUser_rated(courseDetailTableArrayList.get(0).getUser_rated());
                                courseDetailData.setStocks(courseDetailTableArrayList.get(0).getStocks());
                                courseDetailData.setSkip_payment(courseDetailTableArrayList.get(0).getSkip_payment());
                                courseDetailData.setCat_type(courseDetailTableArrayList.get(0).getCat_type());
                                courseDetailData.setExternal_coupon_off(courseDetailTableArrayList.get(0).getExternal_coupon_off());
                                courseDetailData.setDelivery_charge(courseDetailTableArrayList.get(0).getDelivery_charge());
                                courseDetailData.setIs_activated(courseDetailTableArrayList.get(0).getIs_activated());
                                courseDetailData.setToken_activation(courseDetailTableArrayList.get(0).getToken_activation());
                                courseDetailData.setTxn_id(courseDetailTableArrayList.get(0).getTxn_id());
                                courseDetailData.setInstallment(courseDetailTableArrayList.get(0).getInstallment());
                                courseDetailData.setIs_gst(courseDetailTableArrayList.get(0).getIs_gst());
                                courseDetailData.setDisplay_locked(courseDetailTableArrayList.get(0).getDisplay_locked());

                                courseDetail = new CourseDetail();
                                Data data = new Data();
                                data.setCourseDetail(courseDetailData);

                                if (courseDetailTableArrayList.size() > 0 && courseDetailTableArrayList.get(0) != null && courseDetailTableArrayList.get(0).getSubscription_all_data() != null && !courseDetailTableArrayList.get(0).getSubscription_all_data().isEmpty()) {
                                    SubscriptionAllData subscriptionAllData = new Gson().fromJson(courseDetailTableArrayList.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                                    data.setSubscriptionAllData(subscriptionAllData);
                                }

                                courseDetail.setData(data);
                                setCourseRelatedData();

                            }

                        }

                    }

                } else
                    RetrofitResponse.GetApiData(activity, jsonResponse.optString("auth_code"), jsonResponse.optString("message"), false);
                break;
            case "data_model/payment/in_app_purchase":
                if (jsonResponse.optBoolean("status")) {
                    // After a successful in-app purchase, the cached course detail is deleted so
                    // the next visit reloads it with the new purchase state. The parent course key
                    // is used when one is set, otherwise the course id.
                    if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                        UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                    } else {
                        if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        }
                    }
                    logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                    success_dailog();
                    Toast.makeText(PurchaseActivity.this, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();


                }
                Log.d("purchase_log", jsonResponse.toString());
                break;


            case "data_model/coupon/get_coupon_over_course":

                if (jsonResponse.optString("status").equals("true")) {
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    coursesCouponArrayList.clear();
                    JSONArray jsonArray = jsonResponse.optJSONArray("data");
                    for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        CoursesCoupon coursesCoupon = gson.fromJson(jsonObject.toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupon);
                    }
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty()) {
                        // Target type "1" offers coupons for the user to apply. Target type "2"
                        // with exactly one coupon applies it at once, and with several coupons
                        // they are listed.
                        switch (coursesCouponArrayList.get(0).getCoupon().getTarget_type()) {
                            case "1":


                                isFirstCouponCodeApplied = false;
                                if (!isBook.equalsIgnoreCase("1")) {
                                    txt_coupon_applied.setVisibility(View.VISIBLE);
                                }
                                txt_coupon_applied.setText("Apply Coupon ?");
                                viewAllText.setText("Apply Coupon ?");

                                break;
                            case "2":
                                if (coursesCouponArrayList.size() > 1) {
                                    isFirstCouponCodeApplied = false;
                                    if (!isBook.equalsIgnoreCase("1")) {
                                        txt_coupon_applied.setVisibility(View.VISIBLE);
                                    }
                                    txt_coupon_applied.setText("Apply Coupon ?");
                                    viewAllText.setText("View all coupons");

                                } else {
                                    // The single coupon for target type "2" is applied without
                                    // user action, and the coupon picker views are hidden.
                                    appliedCouponCode = coursesCouponArrayList.get(0).getCoupon().getCoupon_title();
                                    appliedCouponCodeId = coursesCouponArrayList.get(0).getCoupon().getId();
                                    isFirstCouponCodeApplied = true;
                                    viewAllCouponLayout.setVisibility(View.GONE);
                                    txt_coupon_applied.setVisibility(View.GONE);
                                    if (courseDetail.getData().getCourseDetail().getExternal_coupon_off() != null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off()) && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")) {
                                        book_coupon_applied.setVisibility(View.VISIBLE);
                                    } else {
                                        book_coupon_applied.setVisibility(View.GONE);
                                    }
                                }

                        }
                    }
                    // Keeps an unfiltered copy of the coupons, because coursesCouponArrayList is
                    // later replaced by the single verified coupon.
                    coursesCouponArrayListMultiple.clear();
                    coursesCouponArrayListMultiple.addAll(coursesCouponArrayList);

                    // Both coupon target types preselect one-time payment. The EMI choice is shown
                    // only when the course has instalments.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background, getTheme()));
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

                    } else if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background, getTheme()));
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
                        // No coupon of a known target type was returned, so plain pricing is
                        // shown.
                        withCouponLayout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.VISIBLE);
                        String validity;
                        // Only the text between the first and second colon is shown. For example,
                        // "abc:def" gives "def", and anything after a second colon is lost.
                        if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                            validity = "Valid till: " + courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                        } else {
                            validity = activity.getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity();

                        }
                        validityTV.setText(validity);
                        float ttlAmt;
                        // The total is mrp + tax, plus the delivery charge for books. For example,
                        // 499 + 89.82 + 50 = 638.82.
                        ttlAmt = (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) * Integer.parseInt(quantityOfBooks);
                        if (isBook.equals("1")) {
                            ttlAmt = ttlAmt + Float.parseFloat(deliveryCharge);
                        }
                        dummycoupon_layout.setVisibility(View.GONE);
                        // The cast truncates, so any total under 1, for example 0.5, is treated as
                        // free and the button opens the library instead.
                        if ((int) ttlAmt == 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            tax_value.setText(getResources().getString(R.string.free_));
                            cgstValue.setText(getResources().getString(R.string.free_));
                            sgstValue.setText(getResources().getString(R.string.free_));
                            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                            txtPriceValue.setText(getResources().getString(R.string.free_));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                            // tax was set to "0" just above, so only the final branch, which hides
                            // every tax row, runs here.
                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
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
                            } else {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            }
                        } else {
                            float ttlAmt1;
                            ttlAmt1 = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            // When is_gst is "0" and a coupon was given, the price line shows mrp
                            // + tax. Otherwise it shows mrp alone.
                            if (is_gst.equalsIgnoreCase("0")) {
                                if (isCouponGiven) {
                                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt1)));

                                } else {
                                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                                }

                            } else {
                                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                            }
                            pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                            // Tax is split evenly between SGST and CGST. For example, 89.82 gives
                            // 44.91 each.
                            float ttl = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                            sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", ttl));
                            cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", ttl));
                            // price and tax are stored as float strings, so "499" becomes "499.0".
                            // This is why the checks below also compare against "0.0".
                            price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + "";
                            tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) + "";
                            // The grand total uses ttlAmt, which includes the delivery charge for
                            // books, while the price line does not.
                            txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                                // gstShow chooses between separate SGST/CGST rows and a single tax
                                // row.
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
                            } else {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (jsonResponse.has("auth_code")) {
                    // A reply with an auth_code is passed to the common handler, and pricing is
                    // not drawn.
                    RetrofitResponse.GetApiData(PurchaseActivity.this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);
                } else {
                    withoutCouponLayout.setVisibility(View.VISIBLE);
                    txt_coupon_applied.setVisibility(View.GONE);
                    String validity;
                    if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                        validity = "Valid till: " + courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                    } else {
                        validity = activity.getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity();

                    }
                    validityTV.setText(validity);
                    float ttlAmt;
                    ttlAmt = (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) * Integer.parseInt(quantityOfBooks);
                    if (isBook.equals("1")) {
                        ttlAmt = ttlAmt + Float.parseFloat(deliveryCharge);
                    }
                    // The uncouponed total, including delivery for books, is kept for later use.
                    ttlAmtCouponCase = ttlAmt;
                    dummycoupon_layout.setVisibility(View.GONE);
                    if (courseDetail.getData().getCourseDetail().getExternal_coupon_off() != null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off()) && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")) {
                        book_coupon_applied.setVisibility(View.VISIBLE);
                    } else {
                        book_coupon_applied.setVisibility(View.GONE);
                    }
                    if ((int) ttlAmt == 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        price = "0";
                        tax = "0";
                        tax_value.setText(getResources().getString(R.string.free_));
                        cgstValue.setText(getResources().getString(R.string.free_));
                        sgstValue.setText(getResources().getString(R.string.free_));
                        txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                        txtPriceValue.setText(getResources().getString(R.string.free_));
                        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                        if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {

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
                        } else {
                            taxLayout.setVisibility(View.GONE);
                            taxes_layout.setVisibility(View.GONE);
                            sgstLayout.setVisibility(View.GONE);
                            sgstLayoutCoupon.setVisibility(View.GONE);
                            cgstLayout.setVisibility(View.GONE);
                            cgstLayoutCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        // isCouponGiven must be cleared before setRecordsAsPerCouponInfo runs, so
                        // that it lays out the no-coupon price.
                        isCouponGiven = false;
                        setRecordsAsPerCouponInfo();

                    }
                    loadDataAsPerEmiOrNot();
                }
                break;
            case "https://appapi.example/index.php/data_model/coupon/coupon_verification":
                if (jsonResponse.optBoolean("status")) {

                    // Only the first successful verification records the coupon id and hides the
                    // apply prompt. Later ones just replace the shown coupon.
                    if (!isFirstCouponCodeApplied) {
                        isFirstCouponCodeApplied = true;
                        txt_coupon_applied.setVisibility(View.GONE);
                        if (courseDetail.getData().getCourseDetail().getExternal_coupon_off() != null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off()) && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")) {
                            book_coupon_applied.setVisibility(View.VISIBLE);
                        } else {
                            book_coupon_applied.setVisibility(View.GONE);
                        }
                        JSONArray jsonArray = jsonResponse.optJSONArray("data");
                        appliedCouponCodeId = jsonArray.optJSONObject(0).optJSONObject("coupon").optString("id");


                    }
                    // From here on, the list holds only the verified coupon, and later pricing
                    // reads element 0.
                    coursesCouponArrayList.clear();
                    coursesCoupon = new Gson().fromJson(jsonResponse.optJSONArray("data").opt(0).toString(), CoursesCoupon.class);
                    coursesCouponArrayList.add(coursesCoupon);
                    oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                    txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                    imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                    emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background, getTheme()));
                    txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
                    if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                        emiTypeLayout.setVisibility(View.VISIBLE);
                        layout_course.setVisibility(View.GONE);
                    } else {
                        emiTypeLayout.setVisibility(View.GONE);
                        layout_course.setVisibility(View.VISIBLE);
                    }
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {


                        withCouponLayout.setVisibility(View.VISIBLE);
                        dummycoupon_layout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.GONE);

                        CoursesCoupon coupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
                        // Coupon type "1" appends the value with a separate "off" label, and other
                        // types use the off_ string directly. The scholarship preference changes
                        // only the heading text.
                        if (coupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                                coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                            }

                        } else {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                                coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                            }

                        }
                        String validity;
                        if (coupon.getValidity().contains(":")) {
                            validity = "Valid till: " + coupon.getValidity().split(":")[1];
                        } else {
                            validity = activity.getResources().getString(R.string.validity_) + coupon.getValidity();

                        }
                        validityTV.setText(validity);
                        tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coupon.getDiscount())));
                        extraCouponLayout.setVisibility(View.GONE);
                        // The discount is added back to show the price before the coupon. For
                        // example, mrp 400, tax 72 and discount 100 give 572, or 500 when is_gst
                        // is not "0".
                        float totalAmt = Float.parseFloat(coupon.getMrp()) + Float.parseFloat(coupon.getTax()) + Float.parseFloat(coupon.getDiscount());
                        float totalAmt1 = Float.parseFloat(coupon.getMrp()) + Float.parseFloat(coupon.getDiscount());
                        if (is_gst.equalsIgnoreCase("0")) {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", totalAmt));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", totalAmt));
                        } else {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", totalAmt1));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", totalAmt1));
                        }

                        // A discount at least as large as the pre-discount total shows every
                        // amount as 0.00.
                        if (Float.parseFloat(coupon.getDiscount()) >= totalAmt) {
                            txtPricesValue1.setText("₹ " + "0.00");
                            txtTaxValue1.setText("₹ " + "0.00");
                            cgstValueCoupon.setText("₹ " + "0.00");
                            sgstValueCoupon.setText("₹ " + "0.00");
                            txtGrandTotalValue1.setText("₹ " + "0.00");
                        } else {
                            txtTaxValue1.setText("+ ₹ " + String.format("%.2f", Float.parseFloat(coupon.getTax())));
                            cgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coupon.getTax()) / 2)));
                            sgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coupon.getTax()) / 2)));
                            txtPricesValue1.setText("₹ " + String.format("%.2f", (Float.parseFloat(coupon.getMrp()))));
                            // The grand total is the server's final_mrp for each copy, plus a
                            // book's delivery charge once.
                            txtGrandTotalValue1.setText("₹ " + String.format("%.2f", (Float.parseFloat(coupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0))));
                        }

                        // final_mrp is truncated, so any value under 1 makes the button open the
                        // library instead of proceeding to payment.
                        int ttlAmt = (int) Float.parseFloat(coupon.getFinal_mrp());

                        if (ttlAmt <= 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        } else {
                            procceed.setText(getResources().getString(R.string.proceed));
                        }
                    } else {
                        loadDataAspErCouponEmi(coursesCouponArrayList);
                    }
                } else {
                    Toast.makeText(this, jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                }

                break;
            case "https://appapi.example/index.php/data_model/master_hit/get_cities":
                if (jsonResponse.optBoolean("status")) {
                    cities = new Gson().fromJson(jsonResponse.toString(), StatesCities.class);

                }
                break;
            case "https://appapi.example/index.php/data_model/master_hit/get_states":

                if (jsonResponse.optBoolean("status")) {
                    states = new Gson().fromJson(jsonResponse.toString(), StatesCities.class);

                }
                break;
            case "https://appapi.example/index.php/data_model/cart/addToCart":
                try {
                    if (jsonResponse.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity, "" + jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/cart/cartcount", "", true, false);
                    } else {
                        Toast.makeText(activity, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://appapi.example/index.php/data_model/cart/cartcount":
                if (jsonResponse.optString("status").equals("true")) {
                    if (jsonResponse.has("data")) {
                        String count = jsonResponse.getJSONObject("data").getString("total_count");
                        // parseInt throws NumberFormatException if total_count is not an integer,
                        // and that escapes this method.
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(count));
                    }
                } else {
                    if (jsonResponse.optString("auth_code") != null && jsonResponse.optString("auth_code").equalsIgnoreCase("100100")) {
                    }
                }
                break;
            case "https://appapi.example/index.php/data_model/payment/apply_coupon":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        dismissCalculatorDialog(dialog);
                        JSONObject jsonObject = jsonResponse.getJSONObject("data");
                        have_a_coupon.setText(couponCode);
                        have_a_coupon.setEnabled(false);
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
                        } else {
                            coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));

                        }

                        cross_layout.setVisibility(View.VISIBLE);

                        cross.setVisibility(View.VISIBLE);
                        coupon_value.setVisibility(View.VISIBLE);


                        // coupon_applied stores the applied coupon's id. Coupon type "1"
                        // recalculates the price as a flat amount and "2" as a percentage, while
                        // any other type leaves the price unchanged.
                        coupon_applied = jsonObject.optString("id");
                        if (jsonObject.optString("coupon_type").equalsIgnoreCase("1")) {
                            flat_percentage(jsonObject.optString("coupon_value"), couponCode);
                        } else if (jsonObject.optString("coupon_type").equalsIgnoreCase("2")) {
                            percentage_calculate(jsonObject.optString("coupon_value"));
                        }

                    } else {
                        if (jsonResponse.has("auth_code")) {
                            RetrofitResponse.GetApiData(PurchaseActivity.this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);

                        } else {
                            ErrorCallBack(jsonResponse.getString("message"), apitype, typeApi);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://appapi.example/index.php/data_model/payment/f_payment":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        // A reply to a failure report only resets the failure state and the
                        // transaction id.
                        if (isfailure) {
                            isfailure = false;

                            pos_txn_id = "";
                        } else {
                            // An empty pos_txn_id means this reply creates the order, and the
                            // gateway is chosen from the pay_via code. A code not listed starts
                            // nothing. A non-empty pos_txn_id means this reply confirms a finished
                            // payment.
                            if (pos_txn_id.equalsIgnoreCase("")) {
                                JSONObject data = jsonResponse.getJSONObject("data");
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
                                // After a confirmed payment the cached course detail is deleted
                                // and the cart count is refreshed, so both reload with the new
                                // state.
                                if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                } else {
                                    if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                        UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                                    }
                                }
                                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/cart/cartcount", "", true, false);
                                logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                                success_dailog();
                                Toast.makeText(PurchaseActivity.this, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();


                            }


                        }

                    } else {
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(activity, jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(PurchaseActivity.this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "https://appapi.example/index.php/data_model/payment/free_transaction":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        Toast.makeText(this, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                        // A successful free enrolment also deletes the cached detail before
                        // opening the course.
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        } else {
                            if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                            }
                        }


                        logBuyNowFreeEvent(courseDetail.getData().getCourseDetail().getTitle());

                        boolean isComboAvailable = false;

                        // Only the presence of a "course_combo" tile is checked. It adds an empty
                        // combo_id extra to the intent. getTiles() must not be null here.
                        for (TilesItem tilesItem : courseDetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("course_combo")) {
                                isComboAvailable = true;
                                break;
                            }
                        }

                        Intent intent = new Intent(PurchaseActivity.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        intent.putExtra("course_id_main", !SingleStudy.parentCourseId.equalsIgnoreCase("") ? SingleStudy.parentCourseId : courseDetail.getData().getCourseDetail().getId());
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);

                        if (isComboAvailable) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, PurchaseActivity.this);
                    } else {
                        Toast.makeText(activity, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://appapi.example/index.php/data_model/Payment/admit_card":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        String pdfUrl = jsonResponse.optString("data");
                        // optString returns "" rather than null when data is missing, so the empty
                        // check is what routes to the dashboard.
                        if (pdfUrl != null && !pdfUrl.equals("")) {
                            Intent intent = new Intent(PurchaseActivity.this, PdfDetailScreen.class);
                            intent.putExtra("url", pdfUrl);
                            intent.putExtra("title", courseDetail.getData().getCourseDetail().getTitle());
                            intent.putExtra("pdf_name", "Admit Card");
                            intent.putExtra("cat_type", "3");
                            intent.putExtra("course_id", courseDetail.getData().getCourseDetail().getId());
                            intent.putExtra("save", false);
                            intent.putExtra("download_file", false);
                            intent.putExtra("is_download", true);
                            intent.putExtra("backPressed", "1");
                            // The admit card opens in a fresh task, and finishAffinity closes
                            // every activity under this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Helper.gotoActivity(intent, PurchaseActivity.this);
                            finishAffinity();

                        } else {
                            Intent intent = new Intent(PurchaseActivity.this, DashboardActivityTheme1.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Helper.gotoActivity_finish(intent, PurchaseActivity.this);

                        }
                    } else {
                        Intent intent = new Intent(PurchaseActivity.this, DashboardActivityTheme1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Helper.gotoActivity_finish(intent, PurchaseActivity.this);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;


        }
    }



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

    // Fills the price breakdown depending on the target type of the first coupon
    private void loadDataAspErCouponEmi(final ArrayList<CoursesCoupon> coursesCouponArrayLis) {

        // The size check runs before the null check, so this condition must only be reached with a
        // non-null list.
        if (coursesCouponArrayLis.size() > 1 && coursesCouponArrayLis.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {

            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);
            String validityStr = "";

            // Only the text between the first and second colon is kept. For example, "Valid:2
            // years" shows "Valid till: 2 years", and "a:b:c" shows just "b".
            if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                String s = courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                validityStr = "Valid till: " + s;
            } else {
                validityStr = activity.getResources().getString(R.string.validity_) +
                        courseDetail.getData().getCourseDetail().getValidity();
            }
            validityTV.setText(validityStr);

            float finalPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                    Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

            dummycoupon_layout.setVisibility(View.VISIBLE);

            // The cast truncates rather than rounds, so any total under 1 counts as free. For
            // example, mrp 0.50 plus tax 0.40 gives 0.90, which becomes 0.
            int finalPrice1 = (int) finalPrice;
            if (finalPrice1 == 0) {

                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                // price and tax are set to "0" just before the check below, so in the free case
                // the tax rows are always hidden.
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
                // This equals finalPrice. It is kept separate only for the price line that is
                // shown when is_gst is "0" and a coupon was given.
                float totalValue = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                        Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                // When is_gst is "0" and a coupon was given, the price row shows mrp plus tax. In
                // every other case it shows mrp alone, and the tax appears on its own row.
                if (is_gst.equalsIgnoreCase("0"))
                    if (isCouponGiven)
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (totalValue)));
                    else
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                else
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                // The tax is split evenly between the SGST and CGST rows. For example, a tax of 18
                // shows 9.00 on each.
                float halfTax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) / 2;

                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));

                // These fields hold Float.toString output, for example "499.0" or "0.0". That is
                // why the check below also compares against "0.0" as well as "0".
                price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                // The course price header shows mrp plus tax; the grand total shows it for each
                // book ordered, plus the delivery charge. Neither is affected by is_gst.
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", isBook.equals("1") ? finalPrice * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : finalPrice));

                priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));

                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                // Tax rows are hidden when the tax is zero. Otherwise, gstShow chooses between the
                // single tax row and the split SGST/CGST rows, never both.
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

        } else if (coursesCouponArrayLis != null && !coursesCouponArrayLis.isEmpty() && coursesCouponArrayLis.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {

            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);

            String validityStr = "";

            if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                String s = courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                validityStr = "Valid till: " + s;
            } else {
                validityStr = activity.getResources().getString(R.string.validity_) +
                        courseDetail.getData().getCourseDetail().getValidity();
            }
            validityTV.setText(validityStr);

            float finalPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                    Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

            dummycoupon_layout.setVisibility(View.VISIBLE);

            int finalPrice1 = (int) finalPrice;

            if (finalPrice1 == 0) {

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
                float totalValue = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                        Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                if (is_gst.equalsIgnoreCase("0"))
                    if (isCouponGiven)
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (totalValue)));
                    else
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                else
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));


                pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                float halfTax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) / 2;

                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));

                price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", isBook.equals("1") ? finalPrice * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : finalPrice));

                priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));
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

        } else {
            withCouponLayout.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.GONE);
            // Throws NullPointerException on a null list and IndexOutOfBoundsException on an empty
            // one. Only the first coupon is shown.
            coursesCoupon = Objects.requireNonNull(coursesCouponArrayLis).get(0);

            // Coupon type "1" puts a space before the off label, while other types append off_
            // directly to the value. When the scholarship flag is "1", the label says scholarship
            // and the extra line with the second code is left unchanged.
            if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " +
                            getResources().getString(R.string.off));
                } else {
                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " +
                            getResources().getString(R.string.off));
                    coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                }
            } else {
                if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value()
                            + getResources().getString(R.string.off_));
                } else {
                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value()
                            + getResources().getString(R.string.off_));
                    coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                }
            }
            String validityStr = "";

            // Same colon rule as above, applied to the coupon's own validity instead of the
            // course's.
            if (coursesCoupon.getValidity().contains(":")) {
                String s = coursesCoupon.getValidity().split(":")[1];
                validityStr = "Valid till: " + s;
            } else {
                validityStr = activity.getResources().getString(R.string.validity_) +
                        coursesCoupon.getValidity();
            }
            validityTV.setText(validityStr);
            // The coupon branch writes the rupee sign directly instead of using
            // Constants.currencyType.
            tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));

            // These locals shadow the price and tax fields, so the fields keep whatever values
            // they had before this branch ran.
            float price = Float.parseFloat(coursesCoupon.getMrp());
            float tax = Float.parseFloat(coursesCoupon.getTax());
            float discount = Float.parseFloat(coursesCoupon.getDiscount());
            // The discount is added back to recover the pre-discount amount, which suggests the
            // coupon mrp is already discounted. For example, mrp 400, tax 72 and discount 100 give
            // a totalPrice of 572 and a totalPriceWithoutTax of 500.
            float totalPrice = tax + price + discount;
            float totalPriceWithoutTax = price + discount;
            // When is_gst is "0", the struck price includes tax. Otherwise it excludes tax.
            if (is_gst.equalsIgnoreCase("0")) {
                txtPriceValue1.setText("₹ " + String.format("%.2f", totalPrice));
                priceTxtCourse.setText("₹ " + String.format("%.2f", totalPrice));
            } else {
                txtPriceValue1.setText("₹ " + String.format("%.2f", totalPriceWithoutTax));
                priceTxtCourse.setText("₹ " + String.format("%.2f", totalPriceWithoutTax));
            }
            // When the discount covers the whole pre-discount total, every amount is shown as 0.00
            // and all tax rows are hidden. Because totalPrice already contains the discount, this
            // holds only when mrp plus tax is zero or negative.
            if (Float.parseFloat(coursesCoupon.getDiscount()) >= totalPrice) {
                txtPricesValue1.setText("₹ 0.00");
                txtTaxValue1.setText("₹ 0.00");
                cgstValueCoupon.setText("₹ 0.00");
                sgstValueCoupon.setText("₹ 0.00");
                txtGrandTotalValue1.setText("₹ 0.00");

                taxLayout.setVisibility(View.GONE);
                taxes_layout.setVisibility(View.GONE);
                sgstLayout.setVisibility(View.GONE);
                sgstLayoutCoupon.setVisibility(View.GONE);
                cgstLayout.setVisibility(View.GONE);
                cgstLayoutCoupon.setVisibility(View.GONE);
            } else {
                // Each half-tax row shows the coupon tax divided by 2. For example, a tax of 72
                // shows +36.00 on both CGST and SGST.
                txtTaxValue1.setText("+ ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
                cgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())) / 2));
                sgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())) / 2));
                txtPricesValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                // The grand total comes straight from final_mrp for each copy, plus a book's
                // delivery charge once, not from the displayed price, tax and discount.
                txtGrandTotalValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0)));

                // The tax rows appear only for a non-null, non-empty coupon tax above zero.
                // gstShow then chooses the single row or the split rows.
                if (coursesCoupon.getTax() != null && !TextUtils.isEmpty(coursesCoupon.getTax()) && Float.parseFloat(coursesCoupon.getTax()) > 0) {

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

                } else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }

            // final_mrp is truncated. Anything below 1, including negative values, switches the
            // button to opening the item in the library instead of proceeding to payment.
            int finalPrice1 = (int) Float.parseFloat(coursesCoupon.getFinal_mrp());

            if (finalPrice1 <= 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
            } else {
                procceed.setText(getResources().getString(R.string.proceed));
            }
        }


    }


    /**
     * Fills the price, tax and total labels from the course detail and
     * shows or hides the tax rows as per gstShow.
     */
    private void setRecordsAsPerCouponInfo() {
        // This is the full amount before any coupon. It is only shown when isCouponGiven is true
        // and is_gst is "0".
        float ttlAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+ Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")){
            // When cat_type is "2" the mrp is printed as a raw float, such as "250.0", rather than
            // to two decimals.
            pricevalue.setText(Constants.currencyType + " " + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
        }else{
            pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f",Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));

        }
        if(is_gst.equalsIgnoreCase("0")){
            if (isCouponGiven) {
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",ttlAmount));
            } else {
                if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")){
                    // quantityOfBooks must parse as an int, and the price line shows mrp
                    // multiplied by that quantity. For example, 2 × 250.0 prints as 500.0.
                    txtPriceValue.setText(Constants.currencyType + " " + Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
                }else{
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }
        }else{
            txtPriceValue.setText(Constants.currencyType + " " + (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        }
        tax_value.setText(Constants.currencyType + " " + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
        // The tax is halved into the sgst and cgst rows. For example, a tax of 180 shows as 90.00
        // in each.
        float cTax=Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())/2;
        sgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));
        cgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));

        // Price and tax are stored as float strings such as "0.0". This is why the zero check
        // below also tests for "0.0".
        price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
        tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // The grand total shows the ttlAmtCouponCase field, not ttlAmount computed above.
        txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f",ttlAmtCouponCase));

        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
            taxLayout.setVisibility(View.GONE);
            taxes_layout.setVisibility(View.GONE);
            sgstLayout.setVisibility(View.GONE);
            sgstLayoutCoupon.setVisibility(View.GONE);
            cgstLayout.setVisibility(View.GONE);
            cgstLayoutCoupon.setVisibility(View.GONE);

        } else {

            // gstShow chooses between the split sgst/cgst rows and the single combined tax row.
            // The two views are never visible together.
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

    /**
     * Apply a coupon discount as a PERCENT of the mrp+tax total.
     * Inputs:
     *  - coupondis: percent discount as a numeric string (e.g. "20"); 100 or more makes the course free.
     * Behavior:
     *  - Subtracts the discount from the total
     *  - Splits 18% GST into tax/price components
     *  - Updates labels, shows/hides tax rows as per gstShow
     *  - If discount >= 100%, switches CTA to "Open in My Library" and zeroes amounts
     */
    @SuppressLint("SetTextI18n")
    private void percentage_calculate(String coupondis) {

        if (courseDetail != null&&courseDetail.getData() != null) {

            coupon_value.setText(coupondis + "%");

            // The coupon value must be a whole-number string, because Integer.parseInt throws on
            // values such as "20.5" or "". At 100 or above the course is treated as free.
            if (Integer.parseInt(coupondis) >= 100) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                // The price and tax fields are zeroed so that calculateAmount charges nothing for
                // a free course.
                price = "" + 0;
                tax = "" + 0;
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));
                // Tax was set to "0" just above, so this check always hides every tax row in the
                // free case.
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
                procceed.setText(getResources().getString(R.string.proceed));
                float ttlAmounts=Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                // The discount is a percentage of mrp plus tax. For example, mrp 1000 and tax 180
                // give a total of 1180, and a coupon of "20" removes 236, leaving 944.
                float totalAfterDiscnt=ttlAmounts-Float.parseFloat(String.valueOf((Double.parseDouble(String.valueOf(ttlAmounts))/100)*(Integer.parseInt(coupondis))));

                DecimalFormat df = new DecimalFormat("##.#");
                // Tax is taken as 18% of the discounted total and rounded to one decimal by the
                // "##.#" pattern. For example, 0.18 × 944 = 169.92, which becomes 169.9.
                double finalAmount=Double.parseDouble(df.format(0.18f * totalAfterDiscnt));
                tax=String.valueOf(finalAmount);
                // Price is whatever remains after that tax, so price plus tax always equals
                // totalAfterDiscnt. With the numbers above, price is 944 − 169.9 = 774.1.
                price=String.valueOf(totalAfterDiscnt-finalAmount);

                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",totalAfterDiscnt-finalAmount));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f",Float.parseFloat(tax)));

                // The tax is split evenly into the sgst and cgst rows, so 169.9 shows as 84.95 in
                // each.
                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f",finalAmount/2));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f",finalAmount/2));


                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f",totalAfterDiscnt));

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
    }


    /**
     * Apply a coupon as a FLAT amount.
     * Inputs:
     *  - coupon_amount: flat amount off (string)
     *  - couponCode: applied code (string)
     * Behavior:
     *  - Marks coupon applied badge/label
     *  - Computes total = mrp+tax
     *  - If amount >= total ⇒ final price is 0; show "Open in My Library"; tax rows hidden
     *  - Else splits the remaining total with 18% GST, shown equally across sgst/cgst rows
     * Notes:
     *  - "Scholarship applied" text switches via SharedPreference flag
     */
    @SuppressLint("SetTextI18n")
    private void flat_percentage(String coupon_amount, String couponCode) {
        if (courseDetail != null&& courseDetail.getData() != null) {

            have_a_coupon.setText(" - " + Constants.currencyType + String.format("%.2f",Float.parseFloat(coupon_amount)));
            have_a_coupon.setTextColor(Color.parseColor("#545454"));
            have_a_coupon.setEnabled(false);
            coupon_applied_txt.setTypeface(Typeface.DEFAULT_BOLD);
            coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1"))
                coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
            else
                coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));
            coupon_value.setText("" + couponCode);
            coupon_value.setTextColor(getResources().getColor(R.color.blue));
            procceed.setText(getResources().getString(R.string.proceed));

            float ttlAmount= Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // The flat amount is parsed as an int here, while the label above parses it as a
            // float, so it must be a whole number. An amount equal to or above mrp plus tax makes
            // the course free.
            if (Integer.parseInt(coupon_amount) >= ttlAmount) {

                price = "" + 0;
                tax = "" + 0;
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));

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


            } else if (ttlAmount > Integer.parseInt(coupon_amount)) {
                double d = ttlAmount - Float.parseFloat(coupon_amount);
                DecimalFormat df = new DecimalFormat("##.#");
                double finalAmount=Double.parseDouble(df.format(0.18f * (float)d));
                tax=String.valueOf(finalAmount);
                // Price is the remainder after the rounded tax, so the price and tax fields add
                // back up to d.
                price=String.valueOf(d-finalAmount);

                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",(d-finalAmount)));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f",finalAmount));
                double cTax=finalAmount/2;
                sgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));
                cgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));
                // The grand total is d, the amount left after the flat discount.
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (float) d));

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
    }

    // Rounded amount to charge: coupon price if a coupon is shown, otherwise (EMI) price + tax
    private int calculateAmount() {

        // The coupon path is chosen by the visibility of withCouponLayout, so the layout's state
        // decides which price is charged.
        if (withCouponLayout.isShown()) {
            // coursesCoupon must be non-null and carry a numeric final_mrp whenever the coupon
            // layout is visible.
            Float finalAmount = Float.parseFloat(coursesCoupon.getFinal_mrp());

            // Charged for each copy; books also carry the delivery charge once
            finalAmount = finalAmount * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0);

            // The amount is rounded to whole currency units. For example, 943.6 becomes 944 and
            // 943.4 becomes 943.
            return Math.round(finalAmount);
        } else {

            float finalAmount = 0;
            // With EMI selected, both emiPriceToSend and finalTaxValue must hold numeric strings.
            if (isEmiSelected){
                float price = Float.parseFloat(emiPriceToSend);
                float tax = Float.parseFloat(finalTaxValue);
                finalAmount=price+tax;
            }else{
                // These locals shadow the price and tax fields, so the fields are read explicitly
                // through PurchaseActivity.this.
                float price = Float.parseFloat(PurchaseActivity.this.price);
                float tax = Float.parseFloat(PurchaseActivity.this.tax);
                finalAmount=(price+tax)*Integer.parseInt(quantityOfBooks);
            }
            // Books also carry the delivery charge
            return isBook.equals("1") ? Math.round(finalAmount + Float.parseFloat(deliveryCharge)) : Math.round(finalAmount);
        }
    }


    @Override
    public void ErrorCallBack(String jsonstring, String apitype,String typeApii) {
        // The raw error text from the network layer is shown to the user as is.
        Toast.makeText(PurchaseActivity.this, "" + jsonstring, Toast.LENGTH_SHORT).show();
    }


    /**
     * Razorpay success callback.
     * Inputs:
     *   - s: Razorpay payment id
     * Behavior:
     *   - Save txn id (pos_txn_id) and report the payment to the server
     */
    @Override
    public void onPaymentSuccess(String s) {

        // The payment id is stored before the request is made, so it is already set when the
        // payment call runs.
        pos_txn_id = s;
        // Success and failure post to the same endpoint. The isfailure flag is what separates the
        // two cases.
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);


    }

    /**
     * Razorpay error callback.
     * Inputs:
     *   - i: error code, s: description
     * Behavior:
     *   - Forwards to OnPaymentError() to inform the server
     */
    @Override
    public void onPaymentError(int i, String s) {
        OnPaymentError();
    }


    /**
     * On payment error:
     * - Marks isfailure = true
     * - Calls the same payment posting API so the server can record the failure
     * Notes:
     * - Wrapped in try/catch to avoid crashing due to missing context/state
     */
    private void OnPaymentError() {
        try {
            // The flag is set before the request so that the failure state is already in place
            // when the payment call runs.
            isfailure = true;
            networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
        } catch (Exception ignored) {
        }
    }


    /**
     * Show the success dialog after a purchase.
     *
     * Renders data (book/course name, order id, txn id), enforces a double-tap guard,
     * decides the button label (course, home page or purchase list) and navigates accordingly.
     *
     * Prereq:
     *  - pre_txtid/pos_txn_id/courseDetail set
     *  - isBook type and optional extra "test_mode" decide labels/routes
     */
    private void success_dailog() {
        try {
            // Ignore quick double taps (1s cooldown)
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000L) {
                return;
            }
            // The timestamp is updated only when the dialog is actually being built.
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            final Dialog dialog = new Dialog(PurchaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.success_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // This keeps the keyboard hidden on the activity behind the dialog.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The dialog takes 90% of the screen width. For example, a 1080 px wide screen gives
            // 972 px.
            int width = (int) (metrics.widthPixels * 0.90);

            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The dialog cannot be dismissed by back or an outside tap, so the button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextInputLayout cvrBookName = dialog.findViewById(R.id.cvrBookName);
            TextInputLayout cvrCourseName = dialog.findViewById(R.id.cvrCourseName);
            EditText et_order_id = dialog.findViewById(R.id.et_order_id);
            EditText et_transaction_id = dialog.findViewById(R.id.et_transaction_id);
            TextView course_name = dialog.findViewById(R.id.course_name);
            TextView book_name = dialog.findViewById(R.id.book_name);
            TextView test_textView = dialog.findViewById(R.id.test_textView);

            LinearLayout transactionLL = dialog.findViewById(R.id.transactionLL);
            LinearLayout admitCardLL = dialog.findViewById(R.id.admitCardLL);

            et_order_id.setText(pre_txtid);
            et_transaction_id.setText(pos_txn_id);
            course_name.setText(courseDetail.getData().getCourseDetail().getTitle());
            book_name.setText(courseDetail.getData().getCourseDetail().getTitle());
            Button btn_my_course = (Button) dialog.findViewById(R.id.btn_my_course);

            String test_mode;
            if (getIntent().hasExtra("test_mode")){
                test_mode=getIntent().getStringExtra("test_mode");
            }else{
                test_mode="";
            }
            // isBook "1" shows the book name and leads to the home page. "3" shows the admit-card
            // section and hides the transaction ids. Any other value is treated as a course.
            if (isBook.equals("1")) {
                btn_my_course.setText(getResources().getString(R.string.go_to_home_page));
                cvrCourseName.setVisibility(View.GONE);
                cvrBookName.setVisibility(View.VISIBLE);
            } else if (isBook.equalsIgnoreCase("3")){
                cvrCourseName.setVisibility(View.VISIBLE);
                cvrBookName.setVisibility(View.GONE);
                transactionLL.setVisibility(View.GONE);
                admitCardLL.setVisibility(View.VISIBLE);
                // In test_mode "1" the button leads to the purchase list. Otherwise it leads to
                // the home page.
                if (test_mode.equalsIgnoreCase("1")){
                    btn_my_course.setText(getResources().getString(R.string.go_to_purchase_list));
                }else{
                    btn_my_course.setText(getResources().getString(R.string.go_to_home_page));
                }
            }
            else {
                btn_my_course.setText(getResources().getString(R.string.go_to_course));
                cvrCourseName.setVisibility(View.VISIBLE);
                cvrBookName.setVisibility(View.GONE);
            }

            //for closing course activity
            try {
                // The course screen is finished so that navigating back does not return to it
                // after the purchase.
                if (CourseActivity.getInstance() != null)
                    CourseActivity.getInstance().finish();
            } catch (Exception ignored) {
            }


            btn_my_course.setOnClickListener(v -> {
                if (Helper.isConnected(this)) {
                    if (isBook.equalsIgnoreCase("3")){
                        if (test_mode.equalsIgnoreCase("1")){
                            // In test mode, tapping the button requests the admit card from the
                            // server.
                            callServiceForInvoice();
                        }else{
                            Helper.gotoActivity(new Intent(this, DashboardActivityTheme1.class),this);
                            // finishAffinity clears this task's activities so that back does not
                            // return to checkout.
                            finishAffinity();
                        }
                    } else if (isBook.equals("1")) {
                        Intent intent = new Intent(PurchaseActivity.this, DashboardActivityTheme2.class);
                        // CLEAR_TASK starts the dashboard as the only activity in a fresh task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity(intent, this);
                    } else {
                        boolean comboBaseCourse=false;
                        // The course counts as a combo if any of its tiles has type
                        // "course_combo".
                        for (TilesItem tiles : courseDetail.getData().getTiles()) {
                            if (tiles.getType().equalsIgnoreCase("course_combo")) {
                                comboBaseCourse = true;
                            }
                        }
                        boolean isComboCourse = comboBaseCourse;
                        Intent intent = new Intent(PurchaseActivity.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        // A non-empty SingleStudy.parentCourseId takes priority over this course's
                        // own id.
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                            intent.putExtra("course_id_main", SingleStudy.parentCourseId);
                        } else {
                            intent.putExtra("course_id_main", courseDetail.getData().getCourseDetail().getId());
                        }
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);
                        // The combo_id extra is only set, as empty, for courses that are not
                        // combos.
                        if (!isComboCourse)
                            intent.putExtra("combo_id", "");
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, this);
                    }
                } else
                    Helper.showInternetToast(this);
            });


            dialog.show();
            // The cancel listener is attached after show. Since the dialog is not cancelable, it
            // only runs on an explicit cancel.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dia) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void callServiceForInvoice() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/Payment/admit_card", "",true,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a free-book event with the logged-in user's name, mobile and email. It expects a user
     * to be logged in.
     */
    public void logBuyNowFreeEvent(String bookTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        bundle.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        bundle.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        bundle.putString("booktype", "free");
        bundle.putString("bookname", bookTitle);
        // logger must already be initialised, because otherwise this call throws on a null logger.
        logger.logEvent("BuyFreeBook", bundle);
    }

    /**
     * Records a paid purchase with the logged-in user's name, mobile and email; a user must be
     * logged in or these lookups fail.
     */
    public void logBuySuccessEvent(String bookTitle) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", "paid");
        params.putString("bookname", bookTitle);
        logger.logEvent("BuyPaidBook", params);
    }

    /**
     * Same as logBuySuccessEvent, but the book type is supplied by the caller and the event is a
     * preview.
     */
    public void logBuyPreviewEvent(String bookTitle, String bookType) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", bookType);
        params.putString("bookname", bookTitle);
        logger.logEvent("BookPreview", params);
    }

    /**
     * Builds the consent line whose trailing refund policy words open the policy in an in-app web
     * view.
     */
    private void setRefundRelatedData() {
        // The space and line break keep the link phrase on its own line after the lead-in
        // sentence.
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.refund_policy));
        Spannable wordtoSpan = new SpannableString(termCondTV.getText().toString());
        // the last 13 characters hold the refund policy link
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(PurchaseActivity.this, WebViewActivty.class);
                browserIntent.putExtra("type", "Refund Policy");
                browserIntent.putExtra("url", "https://api.learnhub.example/payment_privacy/695");
                Helper.gotoActivity(browserIntent, PurchaseActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new android.text.style.UnderlineSpan(), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(wordtoSpan);
        // Without a LinkMovementMethod the ClickableSpan would draw but never receive taps.
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops the whole span being tinted while it is pressed.
        termCondTV.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Same as setRefundRelatedData, but the trailing words open the terms of service.
     */
    private void setTermRelatedData() {
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our)+" \n" + getResources().getString(R.string.terms_amp_conditions));
        Spannable wordtoSpan = new SpannableString(termCondTV.getText().toString());
        // the last 18 characters hold the terms and conditions link
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(PurchaseActivity.this, WebViewActivty.class);
                browserIntent.putExtra("type", "Terms of Service");
                browserIntent.putExtra("url", "https://api.learnhub.example/term_cond/695");
                Helper.gotoActivity(browserIntent, PurchaseActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new android.text.style.UnderlineSpan(), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(wordtoSpan);
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        termCondTV.setHighlightColor(Color.TRANSPARENT);

    }



    @Override
    public void onViewDetailsClick(int pos, String type) {
        openAlertDialog(pos, type);
    }

    /**
     * Runs when an instalment plan is chosen at position p. The refresh is posted so it does not
     * run while the RecyclerView is still handling the click layout pass, then the totals are
     * recomputed for p.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onClick(String amount, int p) {
        emiRecyclerList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        doSetAllRecords(p);
    }
    /**
     * Shows the instalment breakdown for plan pos in a bottom sheet; pos must be a valid index
     * into the instalment list.
     */
    private void openAlertDialog(int pos, String title) {
        CommonEmiPlanModel emiPlanModel = new CommonEmiPlanModel(
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getCycle(),
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getPayment(),
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getTax(),
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getCycle_dates_ms());
        BottomSheetDialog videosheetDialog = new BottomSheetDialog(this, R.style.videosheetDialogTheme);
        videosheetDialog.setContentView(R.layout.dialog_installment_broucher);
        Objects.requireNonNull(videosheetDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Back press does not close the sheet, but a tap outside it and the back arrow do.
        videosheetDialog.setCancelable(false);
        videosheetDialog.setCanceledOnTouchOutside(true);
        videosheetDialog.show();
        RecyclerView installmentRecyclerView = videosheetDialog.findViewById(R.id.installmentRecyclerView);
        ImageView backBtn = videosheetDialog.findViewById(R.id.backBtn);
        TextView titleTxt = videosheetDialog.findViewById(R.id.titleTxt);
        titleTxt.setText(title);
        backBtn.setOnClickListener(v -> videosheetDialog.cancel());
        // The title and back views are used without a null check, but the list view is guarded, so
        // a layout without the list still opens.
        if (installmentRecyclerView != null) {
            installmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            AdapterInstallmentDetails installmentDetails = new AdapterInstallmentDetails(emiPlanModel, false);
            installmentRecyclerView.setAdapter(installmentDetails);
            installmentDetails.notifyDataSetChanged();
        }
    }
    /**
     * Opens a searchable picker over the given list. Key "1" means state, "2" district and "3"
     * country, and it sets only the hint here; the same key is passed to the adapter and to the
     * filter.
     */
    public void filterList(String key, StatesCities countryArrayList) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);
        etSearch = dialog.findViewById(R.id.et_search);
        if (key.equalsIgnoreCase("1"))
            etSearch.setHint(activity.getResources().getString(R.string.search_state));
        else if (key.equalsIgnoreCase("2"))
            etSearch.setHint(activity.getResources().getString(R.string.search_district));
        else if (key.equalsIgnoreCase("3"))
            etSearch.setHint(activity.getResources().getString(R.string.search_country));

        ivClearSearch = dialog.findViewById(R.id.iv_clear_search);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        ivClearSearch.setOnClickListener(v ->
                etSearch.setText(""));

        tvCancel.setOnClickListener(v -> dialog.cancel());

        searchRecyclerview = dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        stateCityAdapter = new StateCityAdapter(activity, countryArrayList.getData(), key, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);
        // A fresh watcher is attached to the new EditText each time the dialog opens, since
        // etSearch is replaced.
        textWatcher(key);
        dialog.show();

    }
    public void textWatcher(String key) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text to clear.
                if (s.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }
                filter(s.toString(), key);
            }
        });
    }
    /**
     * Rebuilds statesCitiesArrayList from the full state or city list on every keystroke, matching
     * names case-insensitively anywhere in the name. The list must be created before the first
     * keystroke because it is cleared first.
     */
    private void filter(String text, String key) {
        statesCitiesArrayList.clear();
        // Key "1" filters states and "2" cities; any other key, such as "3", leaves the list
        // empty, so the results are hidden.
        if (key.equalsIgnoreCase("1")) {
            for (StatesCitiesData item : states.getData()) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(item);
                }
            }
        } else if (key.equalsIgnoreCase("2")) {
            for (StatesCitiesData item : cities.getData()) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(item);
                }
            }
        }
        // With no match the list is made invisible rather than gone, so the dialog keeps its size;
        // the adapter is given the empty list.
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called back from the payment type dialog with the gateway name the user picked.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onPaymentType(String type, JSONObject obj) {
        String rzp_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
        String paytm_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
        String ccav_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
        String fone_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
        String easebuzz_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
        String billdesk_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
        String easyPay_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

        // Each gateway name maps to its own pay-via code. The code is set only if that gateway's
        // stored preference is non-empty; otherwise the view model keeps its earlier value, yet
        // the payment call below is still made.
        if (type.equals("RZP")){
            if (rzp_data != null && !rzp_data.isEmpty() )
                paymentViewModel.setPayVia("3");
        }else if (type.equals("PAYTM")){
            if (paytm_data != null && !paytm_data.isEmpty() )
                paymentViewModel.setPayVia("6");
        }else if (type.equals("CCAV")){
            if (ccav_data != null && !ccav_data.isEmpty() )
                paymentViewModel.setPayVia("7");
        }else if (type.equals("FONEPAY")){
            if (fone_data != null && !fone_data.isEmpty() )
                paymentViewModel.setPayVia("8");
        }else if (type.equals("EASEBUZZ")){
            if (easebuzz_data != null && !easebuzz_data.isEmpty() )
                paymentViewModel.setPayVia("9");
        }else if (type.equals("BILLDESK")){
            if (billdesk_data != null && !billdesk_data.isEmpty() )
                paymentViewModel.setPayVia("11");
        }else if (type.equals("EASYPAY")){
            if (easyPay_data != null && !easyPay_data.isEmpty() )
                paymentViewModel.setPayVia("13");
        }
        // Sent after the pay-via code is chosen, so the request reflects the user's choice.
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    private void hit_api_to_get_state() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_states", "",  false, false);
    }
    /**
     * Uses a relative path, unlike the state and city calls, so NetworkCall is expected to resolve
     * it against its base URL.
     */
    private void hitApiForGettingAddress(){
        networkCall.NetworkAPICall("data_model/payment/get_user_address", "",  false, false);
    }
    public void hitApiForGettingAddress(boolean isFirstTime){
        this.isFirstTime= isFirstTime;
        networkCall.NetworkAPICall("data_model/payment/get_user_address", "",  false, false);
    }
    private void hitApiForSavingAddress(){
        networkCall.NetworkAPICall("data_model/payment/save_user_address", "", false, false);
    }

    private void hit_api_to_get_city() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_cities", "", false, false);
    }
    /**
     * Applies a picked state or district. Selecting the same state again does nothing once its
     * cities are loaded, so no extra city request is sent.
     */
    public void onStateCityClick(String key, StatesCitiesData stateCityData) {
        if (key.equalsIgnoreCase("1")) {
            if (!stateCityData.getName().equals(stateindex) || cities == null || cities.getData() == null || cities.getData().isEmpty()) {
                // The id is taken from the loaded list by exact name match; a name not in that
                // list changes nothing.
                for (StatesCitiesData sData : states.getData()) {
                    if (sData.getName().equals(stateCityData.getName())) {
                        stateindex = stateCityData.getName();
                        SelectedStateid = sData.getId();
                        statesTV.setText(stateCityData.getName());
                        // A new state invalidates the chosen district, so its text is cleared and
                        // the city list for the new state is requested.
                        districtTV.setText("");
                        hit_api_to_get_city();
                        break;
                    }
                }
            }
        } else if (key.equalsIgnoreCase("2")) {
            // Picking a district only records it; no further request is made.
            if (!stateCityData.getName().equals(cityindex)) {
                for (StatesCitiesData sData : cities.getData()) {
                    if (sData.getName().equals(stateCityData.getName())) {
                        cityindex = stateCityData.getName();
                        SelectedCityid = sData.getId();
                        districtTV.setText(stateCityData.getName());

                        break;
                    }
                }

            }
        }
    }




    private void callPaymentMode() {
        if (isInApp) {
            try {
                // The billing screen is looked up by name at runtime, so this compiles without
                // that class; when it is absent the exception text is shown as a toast and no
                // purchase starts.
                Class<?> clas = Class.forName("com.welmelix.exoplayersample.googleplaybiiling.BillingActivity");
                Intent intent = new Intent(this, clas);
                // Request code 2121 must match whatever result handling this activity does for the
                // billing screen's answer.
                startActivityForResult(intent, 2121);
            } catch (ClassNotFoundException e) {
                Toast.makeText(activity, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList<JsonObject> stringArrayList = new ArrayList<>();
            try {
                String rzp_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
                String paytm_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
                String ccav_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
                String fone_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
                String easebuzz_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
                String billdesk_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
                String easyPay_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

                // A gateway is offered only when its stored JSON parses and its status is "1"; a
                // missing, empty or other status hides it. The list keeps this fixed order, which
                // is the order shown in the dialog.
                if (rzp_data != null && !rzp_data.isEmpty()) {
                    Rzp r = new Gson().fromJson(rzp_data, Rzp.class);
                    if (r != null && r.getStatus()!=null && r.getStatus().equalsIgnoreCase("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "RZP");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.razorpay));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (paytm_data != null && !paytm_data.isEmpty()) {
                    Paytm p = new Gson().fromJson(paytm_data, Paytm.class);
                    if (p != null && p.getStatus()!=null && p.getStatus().equalsIgnoreCase("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "PAYTM");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.paytm));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (ccav_data != null && !ccav_data.isEmpty()) {
                    Ccav c = new Gson().fromJson(ccav_data, Ccav.class);
                    if (c != null && c.getStatus()!=null && c.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "CCAV");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.ccavenue));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (fone_data != null && !fone_data.isEmpty()) {
                    FonePay f = new Gson().fromJson(fone_data, FonePay.class);
                    if (f != null && f.getStatus()!=null && f.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "FONEPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.fonepay));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (easebuzz_data != null && !easebuzz_data.isEmpty()) {
                    EaseBuzz e = new Gson().fromJson(easebuzz_data, EaseBuzz.class);
                    if (e != null && e.getStatus()!=null &&  e.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASEBUZZ");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easybuzz));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (billdesk_data != null && !billdesk_data.isEmpty()) {
                    BillDesk e = new Gson().fromJson(billdesk_data, BillDesk.class);
                    if (e != null && e.getStatus()!=null &&  e.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "BILLDESK");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.billdesk));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (easyPay_data != null && !easyPay_data.isEmpty()) {
                    EasyPay e = new Gson().fromJson(easyPay_data, EasyPay.class);
                    if (e != null && e.getStatus()!=null &&  e.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASYPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easypay));
                        stringArrayList.add(jsonObject);
                    }
                }
                JSONObject jsonObject = new JSONObject();

                // With two or more enabled gateways the user picks one in a dialog, and the choice
                // comes back through onPaymentType. The JSONObject passed along is always empty
                // here.
                if (stringArrayList.size() > 1)
                    Helper.callPaymentTypeDialog(activity, stringArrayList, this, jsonObject);
                else if (stringArrayList.size() == 1) {
                    String type = stringArrayList.get(0).get("name").getAsString();
                    if (type.equals("RZP")){
                        if (rzp_data != null && !rzp_data.isEmpty() )
                        paymentViewModel.setPayVia("3");
                    }else if (type.equals("PAYTM")){
                        if (paytm_data != null && !paytm_data.isEmpty() )
                        paymentViewModel.setPayVia("6");
                    }else if (type.equals("CCAV")){
                        if (ccav_data != null && !ccav_data.isEmpty() )
                        paymentViewModel.setPayVia("7");
                    }else if (type.equals("FONEPAY")){
                        if (fone_data != null && !fone_data.isEmpty() )
                        paymentViewModel.setPayVia("8");
                    }else if (type.equals("EASEBUZZ")){
                        if (easebuzz_data != null && !easebuzz_data.isEmpty() )
                        paymentViewModel.setPayVia("9");
                    }else if (type.equals("BILLDESK")){
                        if (billdesk_data != null && !billdesk_data.isEmpty() )
                        paymentViewModel.setPayVia("11");
                    }else if (type.equals("EASYPAY")){
                        if (easyPay_data != null && !easyPay_data.isEmpty() )
                            paymentViewModel.setPayVia("13");
                    }
                    networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
                } else {
                    Toast.makeText(activity, R.string.please_enable_payment_gateways, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Coupon Code Box
     */
    private void openApplyCouponDialogBox() {

        Dialog bottomSheetDialog = new Dialog(PurchaseActivity.this, R.style.BottomSheetDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_coupon);
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText couponCode = bottomSheetDialog.findViewById(R.id.coupon_edt);
        TextView cancel = bottomSheetDialog.findViewById(R.id.cancel);
        TextView apply = bottomSheetDialog.findViewById(R.id.apply);
        cancel.setOnClickListener(view -> bottomSheetDialog.dismiss());
        apply.setOnClickListener(view -> {
                // Empty input only shows a toast and leaves the sheet open. The dialog is
                // dismissed only when there is something to verify.
                if (!TextUtils.isEmpty(couponCode.getText().toString())) {
                    bottomSheetDialog.dismiss();
                    appliedCouponCode=couponCode.getText().toString();
                    secondCouponCode = "";
                    // The first coupon clears secondCouponCode, so a fresh coupon check never
                    // carries a second code left over from an earlier apply.
                    networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/coupon/coupon_verification","",true,false);
                } else {
                    Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
                }

        });
        bottomSheetDialog.show();

    }

    private void openApplyCouponDialogBoxBook() {

        Dialog bottomSheetDialog = new Dialog(PurchaseActivity.this, R.style.BottomSheetDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_coupon);
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText couponCode = bottomSheetDialog.findViewById(R.id.coupon_edt);
        TextView cancel = bottomSheetDialog.findViewById(R.id.cancel);
        TextView apply = bottomSheetDialog.findViewById(R.id.apply);
        cancel.setOnClickListener(view -> bottomSheetDialog.dismiss());
        apply.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(couponCode.getText().toString())) {
                bottomSheetDialog.dismiss();
                // Only the second code is replaced here. appliedCouponCode keeps its earlier
                // value, so both codes are in place when the verification request goes out.
                secondCouponCode = couponCode.getText().toString();
                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/coupon/coupon_verification","",true,false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }

        });
        bottomSheetDialog.show();

    }


    @Override
    public void onPaymentTypeCancel() {

    }
    private void setSubscriptionData(){
        // The price section is filled only for a course that is not yet bought (is_purchased "0")
        // and that has subscription data. Otherwise the views keep whatever they showed before.
        if (courseDetail!=null && courseDetail.getData().getCourseDetail()!=null && courseDetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("0") && courseDetail.getData().getSubscriptionAllData()!=null){
            subscriptionAllData = courseDetail.getData().getSubscriptionAllData();
            if (subscriptionAllData.getSubscriptionMeta()!=null && !subscriptionAllData.getSubscriptionMeta().isEmpty()){
                deliveryId1.setText(getString(R.string.select_delivery_method));
                deliveryId.setText(getString(R.string.select_your_subscription_plan));
                validityId.setText(getString(R.string.select_validity));
                // The grand total is mrp plus tax, parsed from strings. For example, mrp "100" and
                // tax "18" show as "<rs> 118.00". A value that is not numeric throws
                // NumberFormatException.
                float total = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", total)));
                txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f",Float.parseFloat( courseDetail.getData().getCourseDetail().getMrp()) )));
                tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f",Float.parseFloat( courseDetail.getData().getCourseDetail().getTax()))));
                subscriptionSectionId.setVisibility(View.VISIBLE);
            }
            else {
                // With no subscription plans the whole section is hidden, and the price texts are
                // left untouched.
                subscriptionSectionId.setVisibility(View.GONE);
            }

        }
    }
    private void setThumbRatio(CardView rlThum) {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams = rlThum.getLayoutParams();
        // The size is changed only for layout type "1". Other layouts keep the size from the XML.
        if (bottomSetting!=null && bottomSetting.getLayout_type()!=null && bottomSetting.getLayout_type().equals("1")) {

            // Helper's grid sizes are scaled by scaledDensity to get pixels. A scaledDensity of
            // 2.0 doubles them, and the cast drops the fraction.
            layoutParams.height = (int) (Helper.grideHeight * metrics.scaledDensity);
            layoutParams.width = (int) (Helper.grideWidth * metrics.scaledDensity);
            rlThum.setLayoutParams(layoutParams);
        }

    }

    private boolean setThumbAccordingRatio(){
        if (bottomSetting!=null && bottomSetting.getLayout_type()!=null && bottomSetting.getLayout_type().equals("1")) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2121 with a result Intent is handled. The toast appears only when a
        // "status" extra is present, and "msg" is printed even if it is null.
        if (requestCode == 2121 && data != null) {
            if (data.hasExtra("status"))
                Toast.makeText(activity, "Respo " + data.getStringExtra("status") + " " + data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one CourseDetailTable row from the course response for the tile at the given
     * position. jsonObject holds course_detail, tiles and instalment, while object is the full
     * response whose "data" may hold subscription_all_data.
     */
    private void setData(JSONObject jsonObject, JSONObject object, int position) throws JSONException {
        CourseDetailTable courseDetailTable = new CourseDetailTable();

        courseDetailTable.setCourse_title(jsonObject.getJSONObject("course_detail").getString("title"));
        // The stored course id is the parent course id and the course id joined by "_", e.g.
        // "12_34". This keeps the same course under different parents as separate rows.
        courseDetailTable.setCourse_id(SingleStudy.parentCourseId+"_"+jsonObject.getJSONObject("course_detail").getString("id"));
        courseDetailTable.setCover_image(jsonObject.getJSONObject("course_detail").getString("cover_image"));
        courseDetailTable.setDesc_header_image(jsonObject.getJSONObject("course_detail").getString("desc_header_image"));
        courseDetailTable.setMrp(jsonObject.getJSONObject("course_detail").getString("mrp"));
        courseDetailTable.setCourse_sp(jsonObject.getJSONObject("course_detail").getString("course_sp"));
        courseDetailTable.setValidity(jsonObject.getJSONObject("course_detail").getString("validity"));
        courseDetailTable.setIs_purchased(jsonObject.getJSONObject("course_detail").getString("is_purchased"));
        courseDetailTable.setIs_activated(jsonObject.getJSONObject("course_detail").getString("is_activated"));
        courseDetailTable.setToken_activation(jsonObject.getJSONObject("course_detail").getString("token_activation"));
        courseDetailTable.setTransaction_status(jsonObject.getJSONObject("course_detail").getString("transaction_status"));
        courseDetailTable.setTax(jsonObject.getJSONObject("course_detail").getString("tax"));
        courseDetailTable.setView_type(jsonObject.getJSONObject("course_detail").getString("view_type"));
        courseDetailTable.setIs_combo(jsonObject.getJSONObject("course_detail").getString("is_combo"));
        // A missing external_coupon_off is stored as "", not null.
        if (jsonObject.getJSONObject("course_detail").has("external_coupon_off")){
            courseDetailTable.setExternal_coupon_off(jsonObject.getJSONObject("course_detail").getString("external_coupon_off"));
        }else{
            courseDetailTable.setExternal_coupon_off("");
        }
        // avg_rating acts as the marker for the rating block. When it is present, user_rated and
        // stocks must also be present, because getString throws JSONException on a missing key.
        if (jsonObject.getJSONObject("course_detail").has("avg_rating")){
            courseDetailTable.setAvg_rating(jsonObject.getJSONObject("course_detail").getString("avg_rating"));
            courseDetailTable.setUser_rated(jsonObject.getJSONObject("course_detail").getString("user_rated"));
            courseDetailTable.setStocks(jsonObject.getJSONObject("course_detail").getString("stocks"));
        }

        courseDetailTable.setAuthor_title(jsonObject.getJSONObject("course_detail").getJSONObject("author").getString("title"));

        // position indexes the "tiles" array. A position outside the array throws JSONException,
        // and nothing is stored.
        courseDetailTable.setTile_id(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("id"));
        courseDetailTable.setTile_meta(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("meta"));
        courseDetailTable.setUser_id(MakeMyExam.userId);
        courseDetailTable.setContent_type(content_type);
        courseDetailTable.setTile_revert(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("revert_api"));
        courseDetailTable.setTile_title(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("tile_name"));
        courseDetailTable.setType(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("type"));
        // instalment is required and is stored as its JSON text.
        courseDetailTable.setInstallment(jsonObject.getJSONObject("instalment").toString());
        courseDetailTable.setDisplay_locked(jsonObject.getJSONObject("course_detail").getString("display_locked"));
        courseDetailTable.setIs_gst(jsonObject.getJSONObject("course_detail").getString("is_gst"));
        // org.json getString throws on a missing key rather than returning null. So skip_payment,
        // cat_type and delivery_charge must all be present for the row to be built.
        if (jsonObject.getJSONObject("course_detail").getString("skip_payment")!=null){
            courseDetailTable.setSkip_payment(jsonObject.getJSONObject("course_detail").getString("skip_payment"));
        }else{
            courseDetailTable.setSkip_payment("1");
        }

        if (jsonObject.getJSONObject("course_detail").getString("cat_type")!=null){
            courseDetailTable.setCat_type(jsonObject.getJSONObject("course_detail").getString("cat_type"));
        }else{
            courseDetailTable.setCat_type("");
        }
        if (jsonObject.getJSONObject("course_detail").getString("delivery_charge")!=null){
            courseDetailTable.setDelivery_charge(jsonObject.getJSONObject("course_detail").getString("delivery_charge"));
        }else{
            courseDetailTable.setDelivery_charge("0");
        }
        courseDetailTable.setTxn_id(jsonObject.getJSONObject("course_detail").getString("txn_id"));
        // The subscription block is optional. It goes through Gson into SubscriptionAllData and
        // back to JSON, so the stored text has the model's shape rather than the raw response.
        if (object.optJSONObject("data").optJSONObject("subscription_all_data")!=null) {
            SubscriptionAllData subscriptionAllData = new Gson().fromJson(object.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
            courseDetailTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
        }

        // Persistence happens only after every field is read. Any JSONException above leaves the
        // table unchanged.
        myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
    }

    /**
     * Asks the billing client for both in-app product ids in one query. The answer arrives
     * asynchronously on the listener.
     */
    private void querySkuDetails() {

        List<String> skuList = new ArrayList<>();
        skuList.add(inapp_billing_product_id_number_1);
        skuList.add(inapp_billing_product_id_number_2);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null && skuDetailsList.size() > 0) {

                            // Only the first returned product is kept. If the response is not OK
                            // or the list is empty, the field keeps its previous value, which may
                            // be null.
                            SkuDetails = skuDetailsList.get(0);
                        }
                    }
                });
    }

    /**
     * ***** Adapter class for state city
     */
    public class StateCityAdapter extends RecyclerView.Adapter<StateCityAdapter.MyViewHolder> {

        Context context;
        List<StatesCitiesData> countryArrayList;
        String searchType;
        Dialog searchDialog;

        public StateCityAdapter(Context context, List<StatesCitiesData> countryArrayList, String searchType, Dialog searchDialog) {
            this.context = context;
            this.countryArrayList = countryArrayList;
            this.searchType = searchType;
            this.searchDialog = searchDialog;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, viewGroup, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
            StatesCitiesData searchListModel = countryArrayList.get(position);
            myViewHolder.tvName.setText(searchListModel.getName());
            myViewHolder.tvName.setOnClickListener(view -> {
                // The dialog is closed before the click is passed on, so the handler runs with the
                // picker already gone.
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                // Types "1", "2" and "3" are all passed on unchanged. Any other searchType only
                // closes the dialog.
                switch (searchType) {
                    case "1":
                        onStateCityClick(searchType, searchListModel);
                        break;
                    case "2":
                        onStateCityClick(searchType, searchListModel);
                        break;
                    case "3":
                        onStateCityClick(searchType, searchListModel);
                        break;
                }

            });
        }

        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * This swaps in the given list itself and redraws everything. Later changes to that list
         * show up on the next bind.
         */
        public void filterCountryList(List<StatesCitiesData> newCountryArrayList) {
            countryArrayList = newCountryArrayList;
            notifyDataSetChanged();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;

            public MyViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.nameTv);

            }
        }
    }

    /**
     * Class for exam center explore
     */
     public  class ChooseCenterRecycler extends RecyclerView.Adapter<ChooseCenterRecycler.ViewHolder> {
        Context context;
        List<ExamCenter> examCenters;


        public ChooseCenterRecycler(Context context, List<ExamCenter> examCenters) {
            this.context = context;
            this.examCenters = examCenters;

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return  new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_center, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ExamCenter ec = examCenters.get(position);
            // Both states are set explicitly because recycled rows would otherwise keep the
            // previous item's checkbox state.
            if(ec.isChecked()){
                holder.check_box.setChecked(true);
            }
            else{
                holder.check_box.setChecked(false);
            }

            holder.exam_center_text.setText(ec.getName());
            holder.main_rl.setOnClickListener(view->{
                // Tapping a row records its position for the activity and makes it the only
                // checked center. notifyDataSetChanged then rebinds every row so the old checkmark
                // clears.
                exam_center_position = position;
                ((PurchaseActivity)context).changeLayoutExamCenter(ec.getName());
                for(int i= 0; i< examCenters.size();i ++){
                    if(i == position){
                        examCenters.get(i).setChecked(true);
                    }
                    else{
                        examCenters.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return examCenters.size();
        }


        public  class ViewHolder extends RecyclerView.ViewHolder {
            TextView exam_center_text;
            RelativeLayout main_rl;
            CheckBox check_box;

            public ViewHolder(View itemView) {
                super(itemView);
                exam_center_text = itemView.findViewById(R.id.exam_center_text);
                check_box = itemView.findViewById(R.id.check_box);
                main_rl = itemView.findViewById(R.id.main_rl);
            }
        }
    }
}
