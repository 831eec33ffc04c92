/*
 * Runs the checkout screen for a course or book. It loads the course from the intent, from cached
 * Room rows or from a get_course_detail reply, then lays out full-payment, instalment or
 * subscription pricing according to the course's payment_mode. Price, tax, quantity, delivery
 * charge and coupon state are kept in fields. Requests go through one NetworkCall: getAPIB builds
 * the AES-encrypted body for each API string, and SuccessCallBack handles the reply under the same
 * string. Paying takes two f_payment calls. The first, made while pos_txn_id is empty, returns a
 * pre_transaction_id and token, and paymentGateways launches the gateway chosen by pay_via; the
 * gateway callback then sets pos_txn_id or isfailure for a second call that reports the outcome.
 * The address dialogs, the state and district picker and the saved-address list share the
 * address1, addressJson, addressMaster, statesTV and districtTV fields, so the dialog opened last
 * owns them.
 */
package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Coupon.Adapter.CouponPurchaseAdapter;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Model.subscription.SubscriptionMetaItem;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.home.Constants;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.ThemeSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import android.view.Gravity;
import android.view.MenuItem;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.Profile.ProfileActivity;
import com.selriren.android.Utils.DialogUtils;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.folder.model.ExamCenter;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.core.content.res.ResourcesCompat;
import com.selriren.android.Model.Courses.InstallmentResponse;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Network.APIInterface;
import java.util.Objects;
import retrofit2.Call;
import android.content.Intent;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.table.UserWiseCourseTable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Model.BillDesk;
import com.selriren.android.Model.Ccav;
import com.selriren.android.Model.EaseBuzz;
import com.selriren.android.Model.EasyPay;
import com.selriren.android.Model.FonePay;
import com.selriren.android.Model.Paytm;
import com.selriren.android.Model.Rzp;
import java.util.Calendar;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import com.selriren.android.Theme.DashboardActivityTheme9;
import com.selriren.android.Webview.WebViewActivty;
import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import com.google.gson.JsonObject;

/**
 * Purchase screen for a course. It receives network results, Razorpay payment results, installment
 * selection and menu clicks.
 *
 * Checkout screen that switches between full payment and EMI plans, collects a delivery address
 * and receives Razorpay payment results.
 *
 * Checkout screen that also hosts the address dialogs. The dialogs share state through fields
 * (address1, addressMaster, addressJson, statesTV, districtTV, clicktype), so a field set in one
 * dialog is the one the others and the callbacks see.
 *
 * This is the purchase screen. Every network response arrives in SuccessCallBack and is routed by
 * API string. The class also receives Razorpay payment results, the payment type choice, address
 * and coupon clicks, popup menu picks and instalment selections.
 *
 * Checkout screen for one course. It lays out the payment choices from the course's payment mode
 * and launches the gateway the server names, using gateway settings stored in preferences.
 *
 * Purchase screen. It also serves as the callback target for network results, Razorpay
 * results, payment-type choice, popup menus and installment data.
 */
// Builds the purchase preview for course pricing and coupons, computes the payable amount
// and handles the payment callbacks.
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {


/**
 * Holds SystemClock.elapsedRealtime from the last time the success dialog was built.
 * success_dailog returns early when it is called again less than 1000 ms later, so two success
 * replies that arrive close together show one dialog.
 */
long mLastClickTime_frame5 = 0;
    /**
     * Holds the activity itself. Toasts, dialogs and helpers that take an Activity or Context use
     * this field.
     */
    private Activity activity;
    /**
     * The single NetworkCall, bound to this activity as its callback. Every request in the class
     * goes through it, and the reply comes back to SuccessCallBack or ErrorCallBack under the same
     * API string.
     */
    NetworkCall networkCall;
    ActivityPurchaseTheme9Binding binding;
    /**
     * The course being bought. It comes from the "single_study" extra, from cached Room rows, or
     * from rows cached by a get_course_detail reply. Many pricing and payment methods dereference
     * it without a null check, so they work only after one of those paths has filled it.
     */
    CourseDetail courseDetail;
    AppEventsLogger logger;
    /**
     * A successful get_coupon_over_course reply sets this to true, and the no-coupon reply sets it
     * to false just before setRecordsAsPerCouponInfo runs. While it is true and is_gst is "0", the
     * price row shows mrp plus tax rather than mrp alone.
     */
    boolean isCouponGiven = false;
    String couponCode;
    /**
     * Takes the values "0", "1" and "3" from the "is_book" extra, and decides whether the address
     * section is shown.
     *
     * A value of "1" marks a book purchase, which adds deliveryCharge to the total.
     *
     * "1" adds deliveryCharge to the payable amount in calculateAmount.
     */
    String isBook = "0";
    /**
     * Room database handle. Course detail rows, theme settings and user-wise course rows are read
     * and written through its DAOs.
     */
    public UtkashRoom myDBClass;
    ThemeSettings themeSettings;
    /**
     * Parsed with Gson from the theme row. Its invoice_tnc value "1" shows the terms checkbox and
     * makes the proceed button require it.
     */
    BottomSetting bottomSetting;
    /**
     * Parsed from the theme row's left-menu JSON. Its payment_privacy and share_content values
     * decide between the refund-policy text and the terms text, and between the matching toasts.
     */
    LeftMenu leftMenu;
    /**
     * Delivery charge as a numeric string; the totals parse it with Float.parseFloat.
     * setDeliveryCharge makes it "0" when the extra is missing or empty, and a subscription plan
     * pick replaces it with the plan's charge.
     */
    String deliveryCharge = "";
    /**
     * Tax of the current pricing as a float string, for example "89.82", or "0" for a free course.
     * price_update and the coupon paths set it, callApiIntPayment sends it, and calculateAmount
     * parses it for full payment.
     */
    String tax = "";
    /**
     * Price before tax as a float string, for example "499.0". It is set together with tax, and
     * calculateAmount parses it when no coupon and no instalment plan is active, so a pricing path
     * must fill it first.
     */
    String price = "";
    /**
     * True only when the intent carried a non-null "single_study" course. onCreate then prices
     * that course directly and skips the cache and network lookup.
     */
    boolean hassCourseDetail = false;
    /**
     * Copied from the course's is_gst at the end of setCourseRelatedDataByPaymentMode. The price
     * rows test it for "0" to decide whether tax is folded into the shown price.
     */
    String is_gst = "";
    /**
     * Content type of the course, from a cached row or the get_course_detail reply. The value "1"
     * changes which tiles that reply caches.
     */
    String content_type = "";

    Dialog dialog;
    /**
     * Sent unchanged as coupon_applied in the non-coupon free_transaction body and
     * payment-initiation body.
     */
    String coupon_applied = "0";
    /**
     * Gateway transaction id. While it is empty, an f_payment request starts a payment. Once a
     * gateway callback fills it, the next f_payment request reports success with it. A reply to a
     * failure report empties it again.
     */
    String pos_txn_id = "";
    /**
     * The pre_transaction_id returned by the initiating f_payment reply. paymentGateways stores
     * it, the success and failure bodies send it back, and the success dialog shows it as the
     * order id.
     */
    String pre_txtid = "";
    String tx_status = "0";
    /**
     * OnPaymentError sets it just before sending f_payment, so getAPIB builds the failure body.
     * Both the success and failure branches of the f_payment reply clear it and empty pos_txn_id.
     */
    boolean isfailure = false;
    ;

    /**
     * Coupons for this course. A coupon_verification reply leaves one entry, the verified coupon;
     * a get_coupon_over_course reply replaces the list with every returned coupon.
     */
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    CouponPurchaseAdapter extendAdapter;
    /**
     * The coupon whose figures are charged whenever withCouponLayout is shown. Its getId is sent
     * as the course id and its Final_mrp drives calculateAmount in that case.
     */
    CoursesCoupon coursesCoupon;

    /**
     * True when the "igst" preference is "1" at onCreate. Tax is then shown in separate SGST and
     * CGST rows, each half the tax, instead of the single tax row.
     */
    Boolean gstShow = false;
    /**
     * Total for all books in the no-coupon path: quantity × (mrp + tax) + delivery.
     *
     * Used as the displayed grand total by setRecordsAsPerCouponInfo.
     */
    float ttlAmtCouponCase = 0;

    /**
     * Whether the user has at least one saved address. The add-address button opens the
     * saved-address list when it is true and the new-address form when it is false.
     */
    boolean haveAddress = false;
    /**
     * Integer string, parsed when computing ttlAmtCouponCase and the amount charged.
     */
    String quantityOfBooks = "1";
    /**
     * Row index last tapped in the exam centre sheet, written by ChooseCenterRecycler.
     */
    int exam_center_position = -1;
    /**
     * Names of the instalment plans, rebuilt by handleEmiOptions on each call.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    //EMI
    boolean isEmiSelected = false;
    boolean isCourseEmiRelated = false;
    /**
     * First instalment payment plus its tax, for example 1000 + 180 = 1180, shown in
     * priceTxtCourseEmi.
     */
    Double installmentFirstPrice = 0.0;
    /**
     * planId holds the chosen instalment plan's id, or the subscription plan id from
     * setSubscriptionData, and callApiIntPayment sends it as plan_id for payment modes "1" and
     * "3".
     */
    String finalPriceValue = "", planId = "";
    /**
     * Sum of the chosen plan's total_amount entries, set by calculateGrandTotal.
     */
    Double finalAmt = 0.0;
    /**
     * "0" full payment, "1" instalments, "2" both offered, "3" subscription. callApiIntPayment
     * adds plan fields only for "1" and "3"; any other value sends plain price and tax.
     */
    String paymentModeValue = "0";
    /**
     * Gson JSON of the whole chosen instalment plan, sent as payment_meta in instalment mode.
     */
    String paymentMetaValue = "";
    /**
     * First instalment payment without tax, for example "1000". It is sent as course_price and
     * used by calculateAmount while an instalment plan is selected.
     */
    String emiPriceToSend = "";
    /**
     * Tax of the first instalment as Double text, for example "180.0", paired with emiPriceToSend.
     */
    String finalTaxValue = "";
    String subscription_code = "";
    /**
     * The initiation body sends this value plus one as the attempt, so "0" goes out as "1".
     */
    String paymentAttemptValue = "0";
    /**
     * Token from the initiating f_payment reply for the "PAYTM" gateway.
     */
    private String txnToken = "";
    /**
     * Token from the initiating reply for the "CCAV" gateway, passed to the view model as its
     * encrypted value.
     */
    String enc_val = "";

    /**
     * rid, amt and scd are assigned only in onSuccessEsewa and are sent in the success report
     * body.
     */
    String rid;
    String amt;
    String scd = "";

    //Subscription related data
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod = new ArrayList<>();
    /**
     * Two-level filter for the subscription menus: the list above holds every plan on the picked
     * platform, and this list holds those with the picked plan title, offered in the validity
     * menu.
     */
    ArrayList<SubscriptionMetaItem> subscriptionValidityList = new ArrayList<>();
    /**
     * Read from extras when no course came with the intent. An empty combo_id makes mainCourseId
     * the parent course id.
     */
    String combo_id = "", mainCourseId = "";

    /**
     * Activity-scoped view model that holds pay_via and the course id and launches each gateway.
     */
    PaymentViewModel paymentViewModel;
    /**
     * Adapter of the instalment plan list. getDataFromEmi asks it for the selected position to
     * reprice that plan.
     */
    AdapterInstallmentDetails adapter;

    /**
     * Saved addresses from the last get_user_address reply. A successful delete removes the entry
     * from it.
     */
    List<AddressMaster> addressListMaster = new ArrayList<>();

    /**
     * One entry per instalment plan, with its cycle, payment, tax and cycle-date lists, in the
     * order the course lists them.
     */
    private ArrayList<CommonEmiPlanModel> commonEmiPlanModel = new ArrayList<>();

    /**
     * Subscription platforms and plans, set by setSubscriptionData and read by the three
     * subscription menus.
     */
    private SubscriptionAllData subscriptionAllData;
    /**
     * Id of the address whose deletion is pending; the delete body and the delete reply both use
     * it.
     */
    String addressId = "";
    // Which popup opened the menu: "1" platform, "2" subscription plan, "3" validity
    String clicktype = "";
    /**
     * JSON of address1 as saved or selected. For a book, proceed needs it non-empty and address1
     * non-null, and every payment body sends it, or "" when it is null.
     */
    String addressJson;
    int addressPosition;

    /**
     * When true, the save request sends addressMaster's id so the saved record is updated; when
     * false, a new record is created.
     */
    boolean isAddressEdited = false;
    /**
     * Decides what a successful save does next: reload the whole list and auto-select the default,
     * or select only the record just saved.
     */
    boolean isWantToUpdate = true;
    /**
     * The "set as default" checkbox value at submit, sent as is_default "1" or "0".
     */
    boolean isDefault = false;

    /**
     * Id of the coupon to show as chosen in the coupon sheet. With isSelfCoupon it is also typed
     * into the private code field.
     */
    String selectedCouponId = "";
    boolean isSelfCoupon = false;

    Dialog bottomSheetDialogExamCenter;
    /**
     * Saved-address dialog. The Save button inside it commits the record that
     * setDataForSaveAddress stored.
     */
    Dialog dialogGettingSavedAddress;
    /**
     * List inside the saved-address dialog; a get_user_address reply fills it when isFirstTime is
     * false.
     */
    RecyclerView recyclerViewSavedAddress;
    /**
     * Coupon-choice bottom sheet built by openwatchlist_dailog_resource.
     */
    BottomSheetDialog watchlist;
    private boolean is_load_form;

    /**
     * Parsed get_states and get_cities replies. Each address dialog clears the cities so a
     * district can be picked only after a state.
     */
    StatesCities states;
    StatesCities cities;
    /**
     * Views of the address dialog opened last. Each dialog reassigns them, and onStateCityClick
     * writes the picked names into them.
     */
    TextView statesTV;
    TextView districtTV;
    /**
     * Views of the open search dialog, reassigned by each filterList call and used by textWatcher
     * and filter.
     */
    EditText etSearch;
    ImageView ivClearSearch;
    RecyclerView searchRecyclerview;
    StateCityAdapter stateCityAdapter;
    /**
     * Matches for the search text; each filter call clears and refills it.
     */
    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    /**
     * Names of the last picked state and city. Each address dialog resets them, and
     * onStateCityClick compares against them to skip a repeated pick.
     */
    String stateindex = "";
    String cityindex = "";
    /**
     * Id of the picked state, sent as state_id in the get_cities body. The id of the picked city
     * is stored beside it.
     */
    String SelectedStateid = "";
    String SelectedCityid = "";
    /**
     * When true, a get_user_address reply selects the default address on the main screen. When
     * false, it only fills the saved-address list.
     */
    boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event logger is created before anything else in onCreate. The log helpers use it
        // when pricing replies arrive.
        logger = AppEventsLogger.newLogger(this);
        super.onCreate(savedInstanceState);
        Helper.setSystemBarLight(this);
        Helper.enableScreenShot(this);
        binding = ActivityPurchaseTheme9Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        activity = PurchaseActivityTheme9.this;
        // Built before getIntents, because every request, including the course lookup below,
        // reports back through this activity.
        networkCall = new NetworkCall(activity, PurchaseActivityTheme9.this);
        myDBClass = UtkashRoom.getAppDatabase(activity);
        // Reads the extras first: the payment view model below takes the course id from a course
        // passed in the intent, and the isBook checks that follow need is_book.
        getIntents();
        if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
            themeSettings = myDBClass.getthemeSettingdao().data();
            bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);
            leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
        }
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        // The gateway listener turns each outcome into a second f_payment call. Both success paths
        // store the transaction id so getAPIB builds the success body, and a failure goes through
        // OnPaymentError. The course id given to the view model is empty unless the intent
        // supplied a course, because the cache and network paths run later in this method.
        paymentViewModel.initPaymentGateway(PurchaseActivityTheme9.this, new PaymentGatewayListener() {
            @Override
            public void onSuccessEsewa(String id, String amount, String rid, String scid) {
                // The eSewa-style result also carries a reference id, amount and extra code, which
                // are kept here for the success body.
                pos_txn_id = id;
                amt = amount;
                PurchaseActivityTheme9.this.rid = rid;
                scd = scid;
                // pos_txn_id is now non-empty, so getAPIB builds callApiIntPaymentOnSuccess,
                // provided isfailure is false.
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
            }

            @Override
            public void onSuccess(String txnid) {
                // This callback gives only the transaction id; rid, amt and scd keep whatever they
                // last held.
                pos_txn_id = txnid;
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);

            }

            @Override
            public void onFailed(boolean isFailure) {
                // Failure is reported to the server through the same path as a Razorpay error.
                OnPaymentError();
            }
        }, courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getCourseDetail().getId() != null ? courseDetail.getData().getCourseDetail().getId() : "");

        if (SharedPreference.getInstance().getString("neet_based_test") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("neet_based_test"))) {
            if (SharedPreference.getInstance().getString("neet_based_test").equalsIgnoreCase("1")) {

            }
        }
        if (bottomSetting != null && bottomSetting.getLayout_type() != null) {
            if (bottomSetting.getLayout_type().equals("1")) {

            } else {

            }
        }
        binding.gstTv.setText(Constants.gstText);
        // For a book ("1"), saved addresses are requested with isFirstTime true, so the reply
        // shows the default address on the card. For "3" and "0" the address card is hidden.
        if (isBook.equals("1")) {
            binding.toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
            PurchaseActivityTheme9.this.hitApiForGettingAddress(true);
            binding.addAddressBtn.setVisibility(View.VISIBLE);
        } else if (isBook.equals("3")) {
            binding.toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
            binding.addressCV.setVisibility(View.GONE);
        } else if (isBook.equals("0")) {
            binding.toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
            binding.addressCV.setVisibility(View.GONE);
            binding.addAddressBtn.setVisibility(View.GONE);
        }
        // Reads delivery_charge from the intent; a later subscription plan pick may replace it.
        setDeliveryCharge();
        if (leftMenu == null) {// If left menu is empty then we have to check second time by fetch right data from data base
            if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                themeSettings = myDBClass.getthemeSettingdao().data();
                leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
            }
        }
        // The refund-policy text is used only when payment_privacy is not "0" and share_content is
        // non-empty; otherwise the terms text is shown.
        if (leftMenu != null && !leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
            setRefundRelatedData();
        } else {
            setTermRelatedData();
        }
        // With invoice_tnc "1", the checkbox appears and the proceed handler refuses to continue
        // until it is ticked.
        if (bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1")) {
            binding.checkTncRL.setVisibility(View.VISIBLE);
        }
        // gstShow is read only here, so an "igst" value written by a later get_course_detail reply
        // affects the next opening of this screen.
        if (SharedPreference.getInstance().getString("igst").equalsIgnoreCase("1")) {
            gstShow = true;
        }

        // The quantity is parsed as an integer by every total, so the extra must be a whole-number
        // string; it defaults to "1".
        if (getIntent().hasExtra("quantityOfBooks")) {
            quantityOfBooks = getIntent().getStringExtra("quantityOfBooks");
        } else {
            quantityOfBooks = "1";
        }
        //handle courses data
        if (hassCourseDetail) {
            // A course passed in the intent is priced at once, without Room or network.
            setCourseRelatedDataByPaymentMode();

        } else {
            // With no course in the intent, the ids come from extras and the course is looked up
            // in Room under the key parentCourseId + "_" + mainCourseId, for example "12_34".
            combo_id = getIntent().getStringExtra("combo_id");
            mainCourseId = getIntent().getStringExtra("mainCourseId");
            if (myDBClass.getCourseDetaildata() != null) {
                // Without a combo the main course is its own parent
                if (combo_id != null && combo_id.isEmpty()) {
                    // Only an empty combo_id resets the parent; a null one leaves
                    // SingleStudy.parentCourseId as it was.
                    SingleStudy.parentCourseId = mainCourseId;
                }
                // No cached record for this user and key, so the course is fetched. The reply
                // caches it and then prices it.
                if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + mainCourseId)) {
                    networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                    PreferencesUtil.INSTANCE.setStringPreference(activity, "CourseDetailJS", "0");
                } else {
                    // A CourseDetailJS value of "1" forces a refetch by deleting the cached course
                    // first. Every branch writes "0" back, so a forced refetch happens once per
                    // setting.
                    if (PreferencesUtil.INSTANCE.getStringPreference(activity, "CourseDetailJS").equalsIgnoreCase("1")) {
                        myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        PreferencesUtil.INSTANCE.setStringPreference(activity, "CourseDetailJS", "0");
                    } else {
                        PreferencesUtil.INSTANCE.setStringPreference(activity, "CourseDetailJS", "0");
                        // The cache stores one row per tile and repeats the course fields on each
                        // row, so row 0 supplies the course and every row supplies a tile.
                        List<CourseDetailTable> courseDetailTables = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                        CourseDetailData courseDetailData = new CourseDetailData();
                        if (courseDetailTables.size() > 0) {
                            courseDetailData.setTitle(courseDetailTables.get(0).getCourse_title());
                            courseDetailData.setCourseSp(courseDetailTables.get(0).getCourse_sp());
                            Author author = new Author();
                            author.setTitle(courseDetailTables.get(0).getAuthor_title());
                            courseDetailData.setAuthor(author);
                            courseDetailData.setMrp(courseDetailTables.get(0).getMrp());
                            courseDetailData.setTax(courseDetailTables.get(0).getTax());
                            courseDetailData.setValidity(courseDetailTables.get(0).getValidity());
                            // The cached id holds both ids, so the part after "_" is the course
                            // id: "12_34" gives "34".
                            courseDetailData.setId(courseDetailTables.get(0).getCourse_id().split("_")[1]);
                            courseDetailData.setCourseSp(courseDetailTables.get(0).getCourse_sp());
                            courseDetailData.setCover_image(courseDetailTables.get(0).getCover_image());
                            courseDetailData.setDescHeaderImage(courseDetailTables.get(0).getDesc_header_image());
                            courseDetailData.setIsPurchased(courseDetailTables.get(0).getIs_purchased());
                            courseDetailData.setViewType(courseDetailTables.get(0).getView_type());
                            courseDetailData.setIs_combo(courseDetailTables.get(0).getIs_combo());
                            courseDetailData.setSkip_payment(courseDetailTables.get(0).getSkip_payment());
                            courseDetailData.setCat_type(courseDetailTables.get(0).getCat_type());
                            courseDetailData.setDelivery_charge(courseDetailTables.get(0).getDelivery_charge());
                            courseDetailData.setIs_activated(courseDetailTables.get(0).getIs_activated());
                            courseDetailData.setToken_activation(courseDetailTables.get(0).getToken_activation());
                            courseDetailData.setPayment_mode(courseDetailTables.get(0).getPayment_mode());
                            courseDetailData.setTxn_id(courseDetailTables.get(0).getTxn_id());
                            courseDetailData.setInstallment(courseDetailTables.get(0).getInstallment());
                            courseDetailData.setIs_gst(courseDetailTables.get(0).getIs_gst());
                            courseDetailData.setDisplay_locked(courseDetailTables.get(0).getDisplay_locked());
                            content_type = courseDetailTables.get(0).getContent_type();
                            courseDetail = new CourseDetail();
                            Data data = new Data();
                            data.setCourseDetail(courseDetailData);
                            // Subscription plans are cached as Gson JSON and rebuilt only when the
                            // column is non-empty.
                            if (courseDetailTables.size() > 0 && courseDetailTables.get(0) != null && courseDetailTables.get(0).getSubscription_all_data() != null && !courseDetailTables.get(0).getSubscription_all_data().isEmpty()) {
                                data.setSubscriptionAllData(new Gson().fromJson(courseDetailTables.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                            }
                            // One TilesItem per cached row, in row order. The free-transaction and
                            // success paths look through these tiles for a "course_combo" type.
                            List<TilesItem> tilesItems = new ArrayList<>();
                            for (int i = 0; i < courseDetailTables.size(); i++) {
                                tilesItems.add(new TilesItem(courseDetailTables.get(i).getTile_revert(), courseDetailTables.get(i).getTile_title(), courseDetailTables.get(i).getTile_id(), courseDetailTables.get(i).getType(), courseDetailTables.get(i).getTile_meta()));
                            }
                            data.setTiles(tilesItems);
                            courseDetail.setData(data);
                            // Same pricing entry point as the intent path, now with the course
                            // rebuilt from the cache.
                            setCourseRelatedDataByPaymentMode();
                        } else {
                            // The record check passed but the user-scoped query returned no rows,
                            // so the course is deleted and fetched again.
                            myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                            networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        }
                    }
                }
            }
        }
        // Sets the first visibility of the coupon layout. Later replies and the instalment switch
        // change it, and payment bodies test whether it is shown.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("user_coupon_to_apply")) && SharedPreference.getInstance().getString("user_coupon_to_apply").equalsIgnoreCase("1")) {
            binding.withCouponLayout.setVisibility(View.VISIBLE);
        } else {
            binding.withCouponLayout.setVisibility(View.GONE);
        }

        // Listeners are attached last; each one reads the fields at click time, not when it is
        // attached.
        setClicks();
    }

    AddressAdapter addressAdapter;

    Address address;
    Address address1;
    AddressMaster addressMaster;

    /**
     * Any missing or empty delivery_charge extra becomes "0", so Float.parseFloat on it in the
     * totals never sees an empty string.
     */
    private void setDeliveryCharge() {
        if (getIntent().getStringExtra("delivery_charge") != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("delivery_charge"))) {
                deliveryCharge = getIntent().getStringExtra("delivery_charge");
            } else {
                deliveryCharge = "0";
            }
        } else {
            deliveryCharge = "0";
        }

    }

    /**
     * A "single_study" extra that is present and not null is taken as the course. is_book keeps
     * its default "0" when the extra is absent.
     */
    private void getIntents() {
        if (getIntent().hasExtra("single_study") && (CourseDetail) getIntent().getSerializableExtra("single_study") != null) {
            hassCourseDetail = true;
            courseDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
        } else {
            hassCourseDetail = false;
        }
        if (getIntent().getStringExtra("is_book") != null) {
            isBook = getIntent().getStringExtra("is_book");
        }

    }

    /**
     * Referral-code sheet. Apply shows the typed code on the main screen and verifies it as a
     * coupon through coupon_verification.
     */
    private void openApplyReferralDialogBox() {
        final Dialog dialog = new Dialog(this, R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.bottom_sheet_referral);
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        EditText couponEdt = dialog.findViewById(R.id.coupon_edt);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView apply = dialog.findViewById(R.id.apply);

        cancel.setOnClickListener(v -> dialog.dismiss());

        // The code is stored before the request because getAPIB reads appliedCouponCode while
        // building the verification body.
        apply.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(couponEdt.getText().toString())) {
                binding.couponAppliedRl.setVisibility(View.VISIBLE);
                binding.clearReferralCode.setVisibility(View.VISIBLE);
                binding.displayReferralCode.setText(couponEdt.getText().toString());
                appliedCouponCode = couponEdt.getText().toString();
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/coupon/coupon_verification", "", true, false);

                dialog.dismiss();
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });

        // Clear referral code
        binding.clearReferralCode.setOnClickListener(v -> {
            // Clearing blanks the code and hides the row only; pricing set by an earlier
            // verification reply stays as it is.
            appliedCouponCode = "";
            binding.couponAppliedRl.setVisibility(View.GONE);
            binding.clearReferralCode.setVisibility(View.GONE);
        });

        dialog.show();
    }

    /**
     * Code that the next coupon_verification request sends, set by each coupon entry point.
     */
    String appliedCouponCode = "";

    /**
     * Sheet listing exam centres. Tapping a row stores its position in exam_center_position and
     * calls changeLayoutExamCenter.
     */
    private void openApplyExamCenterDialogBox(List<ExamCenter> exam) {
        bottomSheetDialogExamCenter = new Dialog(this, R.style.BottomSheetDialog);
        bottomSheetDialogExamCenter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialogExamCenter.setCancelable(true);
        bottomSheetDialogExamCenter.setCanceledOnTouchOutside(true);

        bottomSheetDialogExamCenter.setContentView(R.layout.bottom_sheet_exam_center);
        bottomSheetDialogExamCenter.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        RecyclerView recycler_center = (RecyclerView) bottomSheetDialogExamCenter.findViewById(R.id.recycler_center);
        recycler_center.setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme9.this));
        recycler_center.setAdapter(new ChooseCenterRecycler(PurchaseActivityTheme9.this, exam));
        bottomSheetDialogExamCenter.show();
    }

    /**
     * Only closes the exam-centre sheet; the chosen row stays marked in the adapter's list.
     */
    public void changeLayoutExamCenter(String id) {
        bottomSheetDialogExamCenter.dismiss();
    }

    /**
     * Handles all three subscription popups. clicktype records which popup was opened last, and
     * the menu item is matched to plan data by its title text, so two items with the same title
     * are both applied in list order.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Plan pick ("2"): validity choices are narrowed to the picked title, and price, tax and
        // delivery come from the matching item.
        if (clicktype.equalsIgnoreCase("2")) {
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                if (subscriptionMetaItem.getPlanTitle().equalsIgnoreCase(item.getTitle().toString())) {
                    binding.deliveryId.setText(subscriptionMetaItem.getPlanTitle());
                    subscriptionValidityList.clear();
                    // Keeps, from the picked platform's plans, those whose title equals the picked
                    // title; the validity menu offers exactly these.
                    for (SubscriptionMetaItem v : subscriptionValidityListForDeliveryMethod) if (v.getPlanTitle().equalsIgnoreCase(subscriptionMetaItem.getPlanTitle())) subscriptionValidityList.add(v);
                    binding.validityId.setText(getString(R.string.select_validity));
                    binding.txtGrandTotalValue.setText(String.format(""));
                    binding.txtPriceValue.setText(String.format(""));
                    binding.taxValue.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    // A delivery_charge_subscription of "0" clears the app-wide delivery flag and
                    // zeroes deliveryCharge; any other value sets the flag and becomes the charge.
                    if (subscriptionMetaItem.getDelivery_charge_subscription().equalsIgnoreCase("0")) {
                        MakeMyExam.isDeliveryAddressNeeded = false;
                        deliveryCharge = "0";
                    } else {
                        MakeMyExam.isDeliveryAddressNeeded = true;
                        deliveryCharge = subscriptionMetaItem.getDelivery_charge_subscription();
                    }
                    // With delivery, price "499", tax "89.82" and charge "40" give 628.82; without
                    // delivery the total is 588.82.
                    float totalPrice = 0;
                    if (MakeMyExam.isDeliveryAddressNeeded) {
                        totalPrice = Float.parseFloat(subscriptionMetaItem.getPrice()) + Float.parseFloat(subscriptionMetaItem.getTax()) + Float.parseFloat(subscriptionMetaItem.getDelivery_charge_subscription());
                    } else {
                        totalPrice = Float.parseFloat(subscriptionMetaItem.getPrice()) + Float.parseFloat(subscriptionMetaItem.getTax());
                    }


                    // The item's own validity is filled in at once, so a plan with one validity
                    // needs no second pick.
                    binding.validityId.setText(subscriptionMetaItem.getValidityMy());
                    binding.txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", totalPrice)));
                    binding.txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    binding.taxValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getTax()))));
                    // The plan's price and tax are written into the course so that price_update
                    // and the payment body charge this plan.
                    courseDetail.getData().getCourseDetail().setMrp(subscriptionMetaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(subscriptionMetaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(subscriptionMetaItem.getSubscriptionId());
                    // price_update gets mrp plus tax as text, such as "588.82". It rewrites the
                    // price and grand-total rows; a plan that totals 0 switches the screen to the
                    // free flow.
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty())
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                }
            }
        } else if (clicktype.equalsIgnoreCase("3")) {
            // Validity pick ("3"): charges the price and tax of the item with that validity.
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                if (subscriptionMetaItem.getValidityMy().equalsIgnoreCase(item.getTitle().toString())) {
                    binding.validityId.setText(subscriptionMetaItem.getValidityMy());
                    // These rows are set from the item, then price_update below rewrites them from
                    // the new mrp and tax.
                    binding.txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    binding.txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getPrice()))));
                    binding.taxValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(subscriptionMetaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(subscriptionMetaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(subscriptionMetaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(subscriptionMetaItem.getSubscriptionId());
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty())
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                }
            }
        } else if (clicktype.equalsIgnoreCase("1")) {
            // Platform pick ("1"): plan, validity, totals and the course's mrp and tax are cleared
            // until a plan is chosen from the rebuilt list.
            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionAllData.getSubscriptionMeta()) {
                if (subscriptionMetaItem.getPlateformsName().equalsIgnoreCase(item.getTitle().toString())) {
                    binding.deliveryId1.setText(subscriptionMetaItem.getPlateformsName());
                    subscriptionValidityListForDeliveryMethod.clear();
                    subscriptionValidityList.clear();
                    binding.validityId.setText(getString(R.string.select_validity));
                    binding.deliveryId.setText(getString(R.string.select_your_subscription_plan));
                    binding.txtGrandTotalValue.setText(String.format(""));
                    binding.txtPriceValue.setText(String.format(""));
                    binding.taxValue.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");

                    // Every plan on the picked platform goes into the plan menu's list, in data
                    // order.
                    for (SubscriptionMetaItem subscriptionMetaItem1 : subscriptionAllData.getSubscriptionMeta()) {
                        if (subscriptionMetaItem1.getPlateformsName().equalsIgnoreCase(subscriptionMetaItem.getPlateformsName())) {
                            subscriptionValidityListForDeliveryMethod.add(subscriptionMetaItem1);

                        }
                    }

                }
            }
        }
        // Returning false marks the click as not consumed; the choice has already been applied
        // above.
        return false;
    }

    /**
     * Stores the record chosen in the saved-address list; the dialog's Save button passes it to
     * getAddressDetail.
     */
    public void setDataForSaveAddress(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
    }

    /**
     * Confirms, then stores the adapter, list, id and position before the request, because the
     * delete reply uses these fields to update the list.
     */
    public void deleteAddress(List<AddressMaster> addressData, AddressAdapter addressAdapter, int position) {
        DialogUtils.makeDialog(this, "Delete", "Are you sure?", getResources().getString(R.string.yes), getResources().getString(R.string.no), true, new DialogUtils.onDialogUtilsOkClick() {
            @Override
            public void onOKClick() {
                AddressMaster addressMaster = addressData.get(position);
                PurchaseActivityTheme9.this.addressAdapter = addressAdapter;
                addressListMaster = addressData;
                addressId = addressMaster.getId();
                addressPosition = position;
                networkCall.NetworkAPICall("data_model/payment/delete_user_address", "", false, false);
            }
        }, new DialogUtils.onDialogUtilsCancelClick() {
            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Callback from the instalment adapter with the chosen plan's total, value and validity texts.
     * It fills the instalment summary rows, then reprices the plan the adapter reports as
     * selected.
     */
    @Override
    public void getDataFromEmi(String totaltxt, String valueTxt, String validityTxt) {
        binding.dueInstallment.setText(totaltxt);
        binding.courseTitleEmi.setText(valueTxt);
        // courseTitleValidity and courseTitleEmi are written again below; those later writes
        // decide what stays.
        binding.courseTitleValidity.setText("Validity: " + validityTxt);
        binding.subtotalEmi.setText(valueTxt);
        binding.validityEmi.setText(validityTxt);

        // The "by" line shows the course title, or the app name when the title is empty.
        if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getTitle())) {
            binding.courseNameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getTitle());
        } else {
            binding.courseNameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
        }

        // An empty validity shows "N/A" rather than a bare "Validity: " label.
        if (!validityTxt.equalsIgnoreCase("")) {
            binding.courseTitleValidity.setText("Validity: " + validityTxt);
        } else {
            binding.courseTitleValidity.setText("N/A");
        }
        binding.courseTitleEmi.setText(courseDetail.getData().getCourseDetail().getTitle());
        binding.priceTxtCourseEmi.setText(valueTxt);

        // Installment prices are recomputed for the chosen plan only when the course has a
        // non-empty installment list.
        if (courseDetail.getData().getInstalment() != null) {
            // Reprices using the adapter's selected position, which also sets the fields the
            // payment body and calculateAmount read.
            if (courseDetail.getData().getInstalment().getInstallment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
                doSetAllRecords(adapter.getSelectedPosition());
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void openProfileIfConnected() {
        if (Helper.isConnected(this)) {
            Helper.gotoActivity(this, ProfileActivity.class);
        } else {

            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void setClicks() {
        // Full payment and instalments are two tabs; each handler switches the visible layout and
        // paymentModeValue.
        binding.fullPaymentId.setOnClickListener(v -> {
            handleFullPayment();
        });
        binding.emiOptionsId.setOnClickListener(v -> {
            handleEmiOptions();
        });
        // The edit icon opens the form prefilled with the current address, if there is one.
        binding.editAddressIV.setOnClickListener(v -> {
            addressDailog();
        });
        // With saved addresses the user picks from a list; otherwise the empty form opens.
        binding.addAddressBtn.setOnClickListener(v -> {
            if (haveAddress) {
                getSavedAddressDailog();
            } else {
                addressDailog();
            }
        });

        binding.imageBack.setOnClickListener(v -> finish());
        // Single-click wrapper, so a quick double tap does not start two payments. The lambda's
        // return null only ends the click.
        binding.procceed.setOnClickListener(new OnSingleClickListener(() -> {
            if (!Helper.isConnected(this)) {
                Helper.showInternetToast(this);
                return null;
            }
            // A user id of "0" makes the button do nothing.
            if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")) {
                return null;
            }
            // When the terms checkbox is mandatory, proceed goes on only while it is ticked;
            // otherwise the toast names the refund policy or the terms, using the same leftMenu
            // test as onCreate.
            if (bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1")) {
                if (binding.termsCheck.isChecked()) {
                    // The button label decides the flow. Only the proceed label starts a payment
                    // mode; any other label calls free_transaction.
                    if (binding.procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.proceed))) {
                        // A book cannot be paid for until an address is selected, meaning both
                        // addressJson and address1 are set.
                        if (isBook.equalsIgnoreCase("1")) {
                            if (!GenericUtils.isEmpty(addressJson) && address1 != null)
                                callPaymentMode();
                            else {
                                Toast.makeText(this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            callPaymentMode();
                        }
                    } else {
                        // Any other label means a free course, which is claimed through
                        // free_transaction without a gateway.
                        networkCall.NetworkAPICall("https://app-api.example/index.php/data_model/payment/free_transaction", "", true, false);
                    }
                } else if (!leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
                    // Same test as the text chosen in onCreate, so the toast names the policy the
                    // user sees.
                    Toast.makeText(this, getResources().getString(R.string.please_select_refund_policy), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.please_select_terms_and_conditions), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Without mandatory terms, the same label test and address check decide between
                // payment and the free claim.
                if (binding.procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.proceed))) {
                    if (isBook.equalsIgnoreCase("1")) {
                        if (!GenericUtils.isEmpty(addressJson) && address1 != null)
                            callPaymentMode();
                        else {
                            Toast.makeText(this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        callPaymentMode();
                    }
                } else {
                    networkCall.NetworkAPICall("https://app-api.example/index.php/data_model/payment/free_transaction", "", true, false);
                }
            }

            return null;
        }));

        // The platform menu lists each platform name once, in the order first seen in the plan
        // data, and records clicktype "1" for onMenuItemClick.
        binding.deliveryId1.setOnClickListener(v -> {
            if (Helper.isNetworkConnected(activity)) {
                PopupMenu popup = new PopupMenu(activity, binding.deliveryId1, Gravity.START);
                List<String> platformNameList = new ArrayList<>();
                for (SubscriptionMetaItem f : subscriptionAllData.getSubscriptionMeta()) {
                    if (!platformNameList.contains(f.getPlateformsName())) {
                        platformNameList.add(f.getPlateformsName());
                    }
                }
                for (String subscriptionMetaItem : platformNameList) {
                    popup.getMenu().add(subscriptionMetaItem);
                }
                clicktype = "1";
                popup.setOnMenuItemClickListener(this);
                popup.show();
            } else {
                Helper.showInternetToast(activity);
            }
        });

        // The plan menu opens only after a platform has filled the per-platform list; otherwise a
        // toast asks for a delivery method.
        binding.deliveryId.setOnClickListener(v -> {
           if (subscriptionValidityListForDeliveryMethod != null && !subscriptionValidityListForDeliveryMethod.isEmpty()) {
                if (Helper.isNetworkConnected(activity)) {
                    PopupMenu popup = new PopupMenu(activity, binding.deliveryId, Gravity.START);
                    for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                        popup.getMenu().add(subscriptionMetaItem.getPlanTitle());
                    }
                    clicktype = "2";
                    popup.setOnMenuItemClickListener(this);
                    popup.show();
                } else {
                    Helper.showInternetToast(activity);
                }
            } else {
                Toast.makeText(this, "Select Deliver Method", Toast.LENGTH_SHORT).show();
           }
        });

        // The validity menu needs a plan pick first, since that pick fills
        // subscriptionValidityList.
        binding.validityId.setOnClickListener(v -> {
            if (subscriptionAllData != null) {
                if (subscriptionAllData.getSubscriptionMeta() != null) {
                    if (!subscriptionValidityList.isEmpty()) {
                        if (Helper.isNetworkConnected(activity)) {
                            PopupMenu popup = new PopupMenu(activity, binding.validityId, Gravity.START);
                            for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                                popup.getMenu().add(subscriptionMetaItem.getValidityMy());
                            }
                            clicktype = "3";
                            popup.setOnMenuItemClickListener(this);
                            popup.show();
                        } else {
                            Helper.showInternetToast(activity);
                        }
                    }else {
                        Toast.makeText(this, "Please Select Plan.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        binding.referralCode.setOnClickListener(v -> {
            openApplyReferralDialogBox();
        });

        // Inline coupon field: the typed code is verified, and the reply reprices through
        // loadDataAspErCouponEmi.
        binding.applyCoupon.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(binding.enterCouponId.getText().toString())) {
                appliedCouponCode = binding.enterCouponId.getText().toString();
                networkCall.NetworkAPICall("https://app-api.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Switches to instalments. The course's instalment JSON string is parsed on every call and
     * stored on the course data, the coupon layout is hidden, and plan 0 is priced. It must run
     * before any other instalment method, because they read the parsed plans.
     */
    private void handleEmiOptions(){
        Gson gson = new Gson();
        InstallmentResponse installmentResponse = gson.fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
        courseDetail.getData().setInstalment(installmentResponse);

        binding.fullPaymentLayout.setVisibility(View.GONE);
        binding.fullPaymentIcon.setVisibility(View.GONE);
        binding.emiIcon.setVisibility(View.VISIBLE);
        binding.emiOptionsPaymentLayout.setVisibility(View.VISIBLE);
        isEmiSelected = true;
        // Hiding the coupon layout makes the payment bodies and calculateAmount take the
        // non-coupon branch, which sends the instalment fields.
        binding.withCouponLayout.setVisibility(View.GONE);
        binding.emiRecyclerList.setVisibility(View.VISIBLE);
        paymentModeValue = "1";


        binding.emiRecyclerList.setVisibility(View.VISIBLE);
        binding.emiRecyclerList.setHasFixedSize(true);
        binding.emiRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        // Plan names and plan models are rebuilt from scratch, so a repeat call does not duplicate
        // entries.
        arrayList.clear();
        if (courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null) {
            if (!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
                commonEmiPlanModel = new ArrayList<>();
                for (int i = 0; i < courseDetail.getData().getInstalment().getInstallment().size(); i++) {
                    arrayList.add(courseDetail.getData().getInstalment().getInstallment().get(i).getName());
                    List<String> cycles = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getCycle();
                    List<String> payment = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getPayment();
                    List<String> tax = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getTax();
                    List<String> cycle_dates_ms = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getCycle_dates_ms();
                    commonEmiPlanModel.add(new CommonEmiPlanModel(cycles, payment, tax, cycle_dates_ms));
                }
                // Rough figure for plan 0: the sum of each cycle's payment plus tax and the sum of
                // its days. Payments "1000","1000", taxes "180","180" and cycles "30","30" give
                // 2360.00 and "60 Days". The three lists must be the same length as the cycle
                // list, or indexing fails.
                double estimatedAmount = 0;
                int totalDays = 0;
                for(int i = 0; i < commonEmiPlanModel.get(0).getCycleList().size(); i++){
                    estimatedAmount += (Double.parseDouble((String) commonEmiPlanModel.get(0).getEmiList().get(i)) + Double.parseDouble((String) commonEmiPlanModel.get(0).getTaxList().get(i)));
                    totalDays += Integer.valueOf((String) commonEmiPlanModel.get(0).getCycleList().get(i));
                }
                binding.totalAmtEmi.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f", estimatedAmount)));
                binding.validityTotal.setText(totalDays + " Days");

                // The adapter gets this activity as its listener, so a plan tap reaches onClick
                // and getDataFromEmi.
                adapter = new AdapterInstallmentDetails(commonEmiPlanModel, true, this);
                binding.emiRecyclerList.setAdapter(adapter);

            }

            // Plan 0 is priced by default: calculateInstallmentPrice shows its first instalment in
            // priceTxtCourseEmi and calculateGrandTotal its total in totalAmtEmi.
            if (courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
                calculateInstallmentPrice(0);
                calculateGrandTotal(0);
            }
        }
    }

    /**
     * Switches back to full payment and reprices with mrp plus tax through price_update, so price
     * and tax hold the full amounts again. Course mrp and tax must be numeric strings here.
     */
    private void handleFullPayment(){
        binding.fullPaymentLayout.setVisibility(View.VISIBLE);
        binding.fullPaymentIcon.setVisibility(View.VISIBLE);
        binding.emiIcon.setVisibility(View.GONE);
        binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
        isEmiSelected = false;
        paymentModeValue = "0";

        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
        binding.taxLayout.setVisibility(View.VISIBLE);
        binding.emiRecyclerList.setVisibility(View.GONE);
    }

    /**
     * Reprices the plan at the given index, but only when the course has a non-empty instalment
     * list.
     */
    private void doSetAllRecords(int position){
        if (courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
            calculateInstallmentPrice(position);
            calculateGrandTotal(position);
        }
    }

    /**
     * Description: This method is used calculate total price
     */

    private void calculateGrandTotal(int position) {
        Double grandTotal = 0.0;
        for (int i = 0; i < courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().size(); i++) {
            grandTotal += Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(i));
        }
        finalAmt = grandTotal;
        binding.totalAmtEmi.setText(Constants.currencyType + " " + String.format("%.2f", finalAmt));
    }

    /**
     * Reads the first entry of the plan's payment, tax and total lists and sets every field the
     * instalment payment sends. With payment[0] "1000" and tax[0] "180", the first price is
     * 1180.00, emiPriceToSend is "1000", finalTaxValue is "180.0", and SGST and CGST show 90.00
     * each.
     */
    private void calculateInstallmentPrice(int position) {

        /*** Calculating first instalment Price ***/
        Double firstInstallmentPrice = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0)) +
                Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        Double totalTax = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        installmentFirstPrice = firstInstallmentPrice;
        finalPriceValue = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(0);

        emiPriceToSend = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0);
        paymentModeValue = "1";
        finalTaxValue = String.valueOf(totalTax);
        binding.taxLayout.setVisibility(View.VISIBLE);
        // The full plan JSON goes out as payment_meta, and its subscription_code and id as
        // subscription_code and plan_id.
        paymentMetaValue = new Gson().toJson(courseDetail.getData().getInstalment().getInstallment().get(position));
        subscription_code = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getSubscription_code();
        planId = courseDetail.getData().getInstalment().getInstallment().get(position).getId();
        binding.priceTxtCourseEmi.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", installmentFirstPrice)));
        Double cgstAndSgstValue = totalTax / 2;
        binding.sgstValueEmi.setText(Constants.currencyType + " " + String.format("%.2f", cgstAndSgstValue));
        binding.cgstValueEmi.setText(Constants.currencyType + " " + String.format("%.2f", cgstAndSgstValue));
    }

    /**
     * Makes a saved record the current address: addressMaster, address1 and addressJson are set
     * together, then the card is redrawn on the UI thread, because network replies and adapters
     * call this method.
     */
    public void getAddressDetail(AddressMaster addressMaster1) {

        addressMaster = addressMaster1;
        address1 = new Gson().fromJson(addressMaster.getAddress(), Address.class);
        addressJson = addressMaster.getAddress();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.addedAddressLL.setVisibility(View.VISIBLE);
                binding.addressCV.setVisibility(View.VISIBLE);
                binding.addAddressBtn.setVisibility(View.VISIBLE);
                binding.addAddressBtn.setBackground(getResources().getDrawable(R.drawable.out_of_stocks_bg_round));
                binding.addAddressBtn.setText("CHANGE ADDRESS");

                binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));

                // Shows street, city, state and pin code on separate lines; the district is not
                // part of the card.
                binding.addedAddressTV.setText(address1.getAddress() + ",\n" + address1.getCity() + "\n" + address1.getState() + ",\n" + address1.getPincode());
                binding.nameAddressTv.setText(address1.getName());
                binding.mobileNumber.setText(address1.getMainMobileNumber());
                // The alternate number row is shown only when the address has a non-empty one.
                if(address1.getAlternateMobileNumber()!=null && !TextUtils.isEmpty(address1.getAlternateMobileNumber())) {
                    binding.mobileNumberAlternate.setVisibility(View.VISIBLE);
                    binding.mobileNumberAlternate.setText(address1.getAlternateMobileNumber());
                }else
                    binding.mobileNumberAlternate.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Form for a new address opened from the saved-address list. A valid submit closes both this
     * form and the list, and saves as a new record. Ticking default reloads the list afterwards;
     * otherwise the reply's new record is selected directly.
     */
    private void addressDailog(Dialog addresEdidOnBuyDialog) {
        try {
            // Cached cities are dropped so that the district picker asks for a state first.
            if (cities != null && cities.getData() != null) {
                cities.getData().clear();
            }

            /*** Clearing state and district index  ***/
            stateindex = "";
            cityindex = "";
            // States are requested each time the form opens. The reply fills states later, so
            // until it arrives the state field only shows a toast.
            hit_api_to_get_state();

            Dialog dialog = new Dialog(this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = dialog.findViewById(R.id.main_rl);
            main_rl.setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);
            Button submit = dialog.findViewById(R.id.submit);
            Button saveAddress = dialog.findViewById(R.id.saveAddress);

            TextView toolbarTitleTV = dialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");
            EditText nameTV = dialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog.findViewById(R.id.alternateMobileTV);

            // The shared statesTV and districtTV now point into this form, so picks from the
            // search dialog land here.
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);
            ImageView image_back = dialog.findViewById(R.id.image_back);

            image_back.setOnClickListener(view1 -> {
                dialog.dismiss();
            });

            // Name and mobile start from the logged-in user.
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
            // The state search opens only when states have loaded; clicktype "1" and filter type
            // "1" select state mode.
            statesTV.setOnClickListener(view -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                } else {
                    clicktype = "1";
                    filterList("1", states);
                }
            });
            // Districts come from the cities loaded after a state pick; before that a toast asks
            // for a state.
            districtTV.setOnClickListener(view -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();

                } else {
                    clicktype = "2";
                    filterList("2", cities);
                }
            });

            // Lets through only digit input while the field holds at most five characters, so
            // typing stops at six digits; an empty source, as when deleting, always passes.
            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                    if (src.equals("")) { // for backspace
                        return src;
                    }
                    if (src.toString().matches("[0-9]+")) {
                        String count = pincodeTV.getText().toString();
                        if (count.length() > 5) {
                            return "";
                        }
                        return src;
                    }
                    return "";
                }
            }});

            // Checks run in order and the first failure shows its toast with the form still open;
            // only the last branch saves.
            submit.setOnClickListener(view -> {

                try {

                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();

                    } else if (pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {

                        String name, streetAddress, mobileStr, alternateMobileStr, stateName, districtName, pincodeStr, msg;

                        name = nameTV.getText().toString().trim();
                        streetAddress = fullAddressTV.getText().toString().trim();
                        mobileStr = mobileTV.getText().toString().trim();
                        alternateMobileStr = alternateMobileTV.getText().toString().trim();
                        stateName = statesTV.getText().toString().trim();
                        districtName = districtTV.getText().toString().trim();
                        pincodeStr = pincodeTV.getText().toString().trim();
                        msg = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        /*** Adding user address  ***/
                        address1 = new Address(name, streetAddress, stateName, districtName, pincodeStr, msg, cityTV.getText().toString().trim(), mobileStr, alternateMobileStr);

                        addressJson = new Gson().toJson(address1);
                        isAddressEdited = false;
                        // Only a default address triggers a full reload after saving; a
                        // non-default one is selected from the save reply.
                        isWantToUpdate = isDefault;
                        hitApiForSavingAddress();
                        addresEdidOnBuyDialog.dismiss();
                        dialog.dismiss();


                    }

                } catch (Exception e) {

                }

            });

            dialog.show();


        } catch (Exception e) {

        }


    }

    /**
     * Add or edit form opened from the main screen. It prefills from address1 when a record is
     * selected, and saves as an edit whenever the user already has addresses.
     */
    private void addressDailog() {
        try {
            if (this.cities != null) {
                if (this.cities.getData() != null) {
                    this.cities.getData().clear();
                }
            }
            // Clearing the picked names lets onStateCityClick treat the next pick as new.
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog dialog1 = new Dialog(this, R.style.address);
            dialog1.setCancelable(true);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.add_address_layout);
            RelativeLayout subRLInner = dialog1.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = dialog1.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = dialog1.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView mainLl = dialog1.findViewById(R.id.main_rl);
            mainLl.setVisibility(View.VISIBLE);
            subRLInner.setVisibility(View.GONE);
            Button submit = dialog1.findViewById(R.id.submit);
            TextView toolbarTitleTV = dialog1.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");
            EditText nameTV = dialog1.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog1.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog1.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog1.findViewById(R.id.alternateMobileTV);
            statesTV = dialog1.findViewById(R.id.stateTV);
            districtTV = dialog1.findViewById(R.id.districtTV);
            EditText city = dialog1.findViewById(R.id.cityTV);
            EditText pinCodeTV = dialog1.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog1.findViewById(R.id.orderNotesTV);
            ImageView ImageViewBack = dialog1.findViewById(R.id.image_back);
            ImageViewBack.setOnClickListener(v -> dialog1.dismiss());

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // Prefill needs both the parsed address and its record; otherwise the form starts
            // empty apart from the name.
            if (address1 != null && addressMaster != null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                } else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                // The prefilled state name is recorded, so picking it again counts as no change
                // once its cities have loaded.
                stateindex = address1.getState();
                city.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                } else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                // The default box mirrors the record's is_default, where "1" means ticked.
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1") ? true : false);
            }
            statesTV.setOnClickListener(view -> {
                if (states != null && states.getData().size() != 0) {
                    clicktype = "1";
                    filterList(clicktype, states);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(view -> {
                if (cities != null && cities.getData().size() != 0) {
                    clicktype = "2";
                    filterList(clicktype, cities);
                } else {

                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();

                }
            });
            // Pin code accepts digits only, up to six of them
            pinCodeTV.setFilters(new InputFilter[] {
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (source.equals("")) {
                                return source;
                            }
                            if (source.toString().matches("[0-9]+")) {
                                if (pinCodeTV.getText().toString().length() > 5) {
                                    return "";
                                }
                                return source;
                            }
                            return "";
                        }

                    }
            });
            // Same validation chain as the other form, with the three pin code checks merged into
            // one branch.
            submit.setOnClickListener(view -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String landline = mobileTV.getText().toString().trim();
                        String landline2 = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, city.getText().toString().trim(), landline, landline2);
                        addressJson = new Gson().toJson(address1);
                        // With saved addresses the save updates addressMaster's record; otherwise
                        // a new one is created. isWantToUpdate keeps whatever value it last had.
                        if (!haveAddress){
                            isAddressEdited = false;
                        } else {
                            isAddressEdited = true;
                        }
                        hitApiForSavingAddress();
                        dialog1.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            try {
                dialog1.show();
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Edit form for a given saved record. The record becomes addressMaster and its JSON becomes
     * address1 before prefilling, and a valid submit always saves an edit of that record and
     * closes the calling dialog too.
     */
    public void addressDailogInner(Dialog leftOverDialog, AddressMaster addressMasterTemp) {
        try {
            if (this.cities != null) {

                if (this.cities.getData() != null) {
                    this.cities.getData().clear();
                }
            }
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog dialog1 = new Dialog(this, R.style.address);
            dialog1.setCancelable(true);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.add_address_layout);
            RelativeLayout subRLInner = dialog1.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = dialog1.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = dialog1.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView mainLl = dialog1.findViewById(R.id.main_rl);
            mainLl.setVisibility(View.VISIBLE);
            subRLInner.setVisibility(View.GONE);
            Button submit = dialog1.findViewById(R.id.submit);
            TextView toolbarTitleTV = dialog1.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");
            EditText nameTV = dialog1.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog1.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog1.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog1.findViewById(R.id.alternateMobileTV);
            statesTV = dialog1.findViewById(R.id.stateTV);
            districtTV = dialog1.findViewById(R.id.districtTV);
            EditText city = dialog1.findViewById(R.id.cityTV);
            EditText pinCodeTV = dialog1.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog1.findViewById(R.id.orderNotesTV);
            ImageView ImageViewBack = dialog1.findViewById(R.id.image_back);
            ImageViewBack.setOnClickListener(v -> dialog1.dismiss());

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // The record is made current before the form is shown, so the save body carries its id
            // even if the user cancels nothing else.
            address1 = new Gson().fromJson(addressMasterTemp.getAddress(), Address.class);
            addressMaster = addressMasterTemp;

            if (address1 != null && addressMaster != null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                } else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                city.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                } else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1") ? true : false);
            }
            statesTV.setOnClickListener(view -> {
                if (states != null && states.getData().size() != 0) {
                    clicktype = "1";
                    filterList(clicktype, states);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(view -> {
                if (cities != null && cities.getData().size() != 0) {
                    clicktype = "2";
                    filterList(clicktype, cities);
                } else {

                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();

                }
            });
            // Pin code accepts digits only, up to six of them
            pinCodeTV.setFilters(new InputFilter[] {
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (source.equals("")) {
                                return source;
                            }
                            if (source.toString().matches("[0-9]+")) {
                                if (pinCodeTV.getText().toString().length() > 5) {
                                    return "";
                                }
                                return source;
                            }
                            return "";
                        }

                    }
            });
            submit.setOnClickListener(view -> {
                try {

                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();

                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    }
                    else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();

                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String landline = mobileTV.getText().toString().trim();
                        String landline2 = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, city.getText().toString().trim(), landline, landline2);
                        addressJson = new Gson().toJson(address1);
                        // Always an update of addressMasterTemp's record; isWantToUpdate is left
                        // as it was.
                        isAddressEdited = true;
                        hitApiForSavingAddress();
                        leftOverDialog.dismiss();
                        dialog1.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            try {
                dialog1.show();
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Reuses the address layout with the form hidden and the list shown. For a book it requests
     * the saved list with isFirstTime false, so the reply fills this dialog's list instead of
     * changing the main card.
     */
    private void getSavedAddressDailog() {
        try {

            if (cities != null) {
                if (cities.getData() != null) {
                    cities.getData().clear();
                }
            }
            dialogGettingSavedAddress = new Dialog(this, R.style.address);
            dialogGettingSavedAddress.setCancelable(true);
            dialogGettingSavedAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGettingSavedAddress.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = dialogGettingSavedAddress.findViewById(R.id.subRL);
            RelativeLayout addNewAddress = dialogGettingSavedAddress.findViewById(R.id.addAddressLayout);

            // Adding from here opens the new-address form, which closes this list on a valid
            // submit.
            addNewAddress.setOnClickListener(v -> {
                addressDailog(dialogGettingSavedAddress);
            });
            ScrollView mainLl = dialogGettingSavedAddress.findViewById(R.id.main_rl);
            mainLl.setVisibility(View.GONE);
            subRL.setVisibility(View.VISIBLE);
            Button saveAddress = dialogGettingSavedAddress.findViewById(R.id.saveAddress);
            TextView toolbarTitleTV = dialogGettingSavedAddress.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Select Address");
            EditText nameTV = dialogGettingSavedAddress.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialogGettingSavedAddress.findViewById(R.id.fullAddressTV);
            recyclerViewSavedAddress = dialogGettingSavedAddress.findViewById(R.id.recyclerViewSavedAddress);
            statesTV = dialogGettingSavedAddress.findViewById(R.id.stateTV);
            districtTV = dialogGettingSavedAddress.findViewById(R.id.districtTV);
            EditText city = dialogGettingSavedAddress.findViewById(R.id.cityTV);
            EditText pinCodeTV = dialogGettingSavedAddress.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialogGettingSavedAddress.findViewById(R.id.orderNotesTV);
            ImageView ImageViewBack = dialogGettingSavedAddress.findViewById(R.id.image_back);
            ImageViewBack.setOnClickListener(v -> dialogGettingSavedAddress.dismiss());

            // Save commits the record last stored by setDataForSaveAddress, which holds the
            // previous selection if nothing was tapped.
            saveAddress.setOnClickListener(view -> {
                dialogGettingSavedAddress.dismiss();
                getAddressDetail(addressMaster);
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            if (isBook.equalsIgnoreCase("1")) {
                isFirstTime = false;
                // Other purchase types never request the list, so the dialog opens empty.
                hitApiForGettingAddress();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Shown outside the setup block; a setup exception returns above and no dialog appears.
        try {
            dialogGettingSavedAddress.show();
        } catch (Exception e) {

        }

    }

    /**
     * Coupon-choice sheet. Target type "1" coupons enable the private code field, type "2" coupons
     * are listed for picking, and the "or" divider appears only when both kinds exist. Every
     * coupon's selection flag is reset first, then the one matching selectedCouponId is marked.
     */
    public void openwatchlist_dailog_resource(Context context, ArrayList<CoursesCoupon> coursesCouponArrayList) {
        try {
            ArrayList<CoursesCoupon> singleCouponArrayList = new ArrayList();
            ArrayList<CoursesCoupon> preCouponArrayList = new ArrayList<>();
            for (CoursesCoupon courses : coursesCouponArrayList) {
                // Resets the flag on the shared coupon objects themselves, so the list held by the
                // caller changes too.
                courses.setIs_select(false);
                if (courses.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    singleCouponArrayList.add(courses);
                } else if (courses.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    preCouponArrayList.add(courses);
                }

            }
            watchlist = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            // Animation is set through the window attributes, so the sheet must have a window at
            // this point.
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            watchlist.setCancelable(false);
            watchlist.setCanceledOnTouchOutside(true);
            ImageView course_logo = watchlist.findViewById(R.id.ibt_single_vd_iv);
            TextView choose_coupon_txt = watchlist.findViewById(R.id.view2);
            TextView view3Txt = watchlist.findViewById(R.id.view3);
            EditText privateCouponEdt = watchlist.findViewById(R.id.coupon_edt);
            TextView orTxt = watchlist.findViewById(R.id.orTxt);
            TextView applycoupon = watchlist.findViewById(R.id.apply_coupon);
            TextView cname = watchlist.findViewById(R.id.cname);
            TextView cancelcoupon = watchlist.findViewById(R.id.cancel_coupon);
            RecyclerView recyclerViewPreCoupon = watchlist.findViewById(R.id.recycler_view_validy);
            Objects.requireNonNull(cname).setText(courseDetail.getData().getCourseDetail().getTitle());
            Objects.requireNonNull(view3Txt).setVisibility(View.GONE);
            Objects.requireNonNull(choose_coupon_txt).setText(getResources().getString(R.string.choose_coupon));
            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), course_logo);
            if (!singleCouponArrayList.isEmpty() && !preCouponArrayList.isEmpty()) {

                Objects.requireNonNull(orTxt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(orTxt).setVisibility(View.GONE);
            }
            if (!singleCouponArrayList.isEmpty()) {

                Objects.requireNonNull(privateCouponEdt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(privateCouponEdt).setVisibility(View.GONE);
            }
            if (!preCouponArrayList.isEmpty()) {

                Objects.requireNonNull(recyclerViewPreCoupon).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(recyclerViewPreCoupon).setVisibility(View.GONE);
            }
            if (isSelfCoupon) {
                privateCouponEdt.setText(selectedCouponId);
            }
            // Typing a private code unticks every listed coupon; extendAdapter exists whenever
            // that list is non-empty, which is the only case that reaches it.
            privateCouponEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // typing a private code clears any preset coupon selection
                    if (s != null && s.length() > 0) {
                        if (preCouponArrayList.size() > 0) {
                            for (CoursesCoupon courses : preCouponArrayList
                            ) {
                                courses.setIs_select(false);
                            }
                            extendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Marks the listed coupon whose id equals selectedCouponId, so reopening the sheet
            // shows the earlier pick.
            if (preCouponArrayList.size() > 0) {
                for (CoursesCoupon courses : preCouponArrayList) {
                    if (courses.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        courses.setIs_select(true);
                    } else {
                        courses.setIs_select(false);
                    }
                }
                extendAdapter = new CouponPurchaseAdapter(context, preCouponArrayList, watchlist, privateCouponEdt);
                Objects.requireNonNull(recyclerViewPreCoupon).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerViewPreCoupon.setHasFixedSize(true);
                recyclerViewPreCoupon.setAdapter(extendAdapter);
            }

            // The show call is guarded, so a sheet that is already showing is not shown twice.
            if (!watchlist.isShowing())
                watchlist.show();

            Objects.requireNonNull(cancelcoupon).setOnClickListener(v -> {
                dismissCalculatorDialog(watchlist);
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws the price rows from a total string f, which is mrp plus tax as passed in. The total
     * is cut to int for the free test, so "0.75" counts as free. The free branch relabels proceed
     * so the click makes a free_transaction request, and sets price and tax to "0".
     */
    private void price_update(String f) {
        float finalPrice = Float.parseFloat(f);
        if (((int) finalPrice) == 0) {

            binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
            price = "0";
            tax = "0";
            binding.taxValue.setText(getResources().getString(R.string.free_));
            binding.sgstValue.setText(getResources().getString(R.string.free__));
            binding.cgstValue.setText(getResources().getString(R.string.free__));
            binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
            binding.txtPriceValue.setText(getResources().getString(R.string.free_));

            // tax was set to "0" just above, so this branch hides every tax row.
            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            } else {
                if (gstShow) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                } else {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
            }
        } else {
            // With mrp "499", tax "89.82" and is_gst "0", the price row shows 588.82 when a coupon
            // list was given and 499.00 otherwise; tax shows 89.82 and price and tax become
            // "499.0" and "89.82".
            float priceWithTax = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if (is_gst.equalsIgnoreCase("0")) {
                binding.txtPriceValue.setText(Constants.currencyType + " " + priceWithTax);
                if (isCouponGiven) {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(f)));
                } else {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                }
            } else {
                binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

            }
            binding.taxValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
            // These strings are what calculateAmount and the full-payment body use, so the amount
            // charged follows the course's mrp and tax, not f.
            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            } else {
                if (gstShow) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.VISIBLE);
                    binding.cgstLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.taxLayout.setVisibility(View.VISIBLE);
                    binding.taxesLayout.setVisibility(View.VISIBLE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
            }
            // The grand total shows f as given, not MRP plus tax, for each copy of a book plus the
            // book's delivery charge once.
            binding.txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", isBook.equals("1") ? finalPrice * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : finalPrice));
            // tax is split evenly between SGST and CGST
            double result = Double.parseDouble(tax);
            // With tax "89.82", SGST and CGST show 44.91 each.
            Double result1 = result / 2;
            binding.sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", result1));
            binding.cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", result1));
        }
    }

    /**
     * Acts only on a dialog that is showing; a null or hidden dialog is left alone.
     */
    private void dismissCalculatorDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }

    }

    /**
     * Builds the request for each API string NetworkCall sends. Bodies are EncryptionData objects
     * turned into Gson JSON and then AES-encrypted. Each body reads fields at send time, so
     * callers set those fields before calling NetworkAPICall.
     */
    @Override
    public Call<String> getAPIB(String API_TYPE, String responseState, APIInterface request) {
        // The scheme and host of an absolute API string are replaced with the one the cases use,
        // so an endpoint matches whichever host the caller wrote; relative keys such as
        // data_model/payment/get_user_address have no scheme and pass unchanged.
        switch (API_TYPE.replaceFirst("^https://[^/]+/", "https://appapi.example/")) {
            case "data_model/payment/get_user_address":
                EncryptionData userAddressData = new EncryptionData();
                return request.GET_USER_ADDRESS(AES.encrypt(new Gson().toJson(userAddressData)));
            case "data_model/payment/save_user_address":
                EncryptionData userAddressSaveData = new EncryptionData();
                // The id is sent only when editing, so a save without it creates a new record.
                userAddressSaveData.setAddress(addressJson);
                if (isAddressEdited) {
                    userAddressSaveData.setId(addressMaster.getId());
                }
                userAddressSaveData.setIs_default(isDefault ? "1" : "0");
                return request.SAVE_USER_ADDRESS(AES.encrypt(new Gson().toJson(userAddressSaveData)));
            case "data_model/payment/delete_user_address":
                EncryptionData deleteUserAddress = new EncryptionData();
                // Deletion sends the id chosen in deleteAddress together with the current address
                // JSON.
                deleteUserAddress.setAddress(addressJson);
                deleteUserAddress.setId(addressId);
                return request.DELETE_USER_ADDRESS(AES.encrypt(new Gson().toJson(deleteUserAddress)));
            case "https://appapi.example/index.php/data_model/master_hit/get_states":
                EncryptionData getAllStates = new EncryptionData();
                // An empty country id is sent for the state list.
                getAllStates.setCountry_id("");
                return request.GetState(AES.encrypt(new Gson().toJson(getAllStates)));
            case "https://appapi.example/index.php/data_model/master_hit/get_cities":
                EncryptionData getAllCities = new EncryptionData();
                // Cities are asked for the state id stored by the last state pick.
                getAllCities.setState_id(SelectedStateid);
                return request.GetCity(AES.encrypt(new Gson().toJson(getAllCities)));
            case "https://appapi.example/index.php/data_model/coupon/coupon_verification":
                EncryptionData verify_coupon = new EncryptionData();
                // Verifies appliedCouponCode for this course; the reply reprices through
                // loadDataAspErCouponEmi.
                verify_coupon.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                verify_coupon.setCoupon_code(appliedCouponCode);
                return request.verifyCoupon(AES.encrypt(new Gson().toJson(verify_coupon)));
            case "https://appapi.example/index.php/data_model/payment/free_transaction":
                // isShown is true only when the coupon layout and its ancestors are visible and
                // attached. In that case the coupon entry's id is the course and parent "0" is
                // sent; otherwise the course id and the parent course id are sent.
                if (binding.withCouponLayout.isShown()) {
                    EncryptionData free_transaction = new EncryptionData();
                    free_transaction.setCourse_id(coursesCoupon.getId());
                    free_transaction.setCoupon_applied(coursesCoupon.getCoupon().getId());
                    free_transaction.setParent_id("0");
                    return request.free_transaction(AES.encrypt(new Gson().toJson(free_transaction)));
                }
                EncryptionData free_transaction_old = new EncryptionData();
                free_transaction_old.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                free_transaction_old.setCoupon_applied(coupon_applied);
                free_transaction_old.setParent_id(SingleStudy.parentCourseId);
                return request.free_transaction(AES.encrypt(new Gson().toJson(free_transaction_old)));

            case "https://appapi.example/index.php/data_model/course_deprecated/get_course_detail":
                EncryptionData data = new EncryptionData();
                // The course is fetched by mainCourseId under the current parent course id,
                // matching the Room key used before and after.
                data.setCourse_id(mainCourseId);
                data.setParent_id(SingleStudy.parentCourseId);
                return request.getCourseData(AES.encrypt(new Gson().toJson(data)));
            case "https://appapi.example/index.php/data_model/payment/f_payment":
                // The order matters. A pending failure report wins, an empty pos_txn_id means a
                // new payment, and anything else reports success. Starting a payment gives the
                // first body; a gateway success then gives the third; a gateway error gives the
                // second.
                if (isfailure) {
                    return request.int_payment(callApiIntPaymentOnFailure());
                } else if (pos_txn_id.equalsIgnoreCase("")) {
                    return request.int_payment(callApiIntPayment());
                } else {
                    return request.int_payment(callApiIntPaymentOnSuccess());
                }
            case "https://appapi.example/index.php/data_model/cart/addToCart":
                EncryptionData cartData = new EncryptionData();
                cartData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                cartData.setCourse_name(courseDetail.getData().getCourseDetail().getTitle());
                cartData.setQuantity("1");
                // The price is formatted to two decimals and the quantity is fixed at "1".
                cartData.setCourse_price(String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                return request.addItemInCart(AES.encrypt(new Gson().toJson(cartData)));
            case "https://appapi.example/index.php/data_model/cart/cartcount":
                EncryptionData dataCount = new EncryptionData();
                dataCount.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());
                return request.getCartCount(AES.encrypt(new Gson().toJson(dataCount)));
            case "data_model/coupon/get_coupon_over_course":
                EncryptionData couponOverCourse = new EncryptionData();
                couponOverCourse.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                couponOverCourse.setParent_id(SingleStudy.parentCourseId);
                return request.GET_COUPON_OVER_COURSE(AES.encrypt(new Gson().toJson(couponOverCourse)));

        }
        // An API string with no case gets a null call.
        return null;
    }

    /**
     * Body that starts a payment, type "1". With the coupon layout shown it charges the coupon's
     * mrp and tax. Otherwise it charges by paymentModeValue: "1" sends the first instalment, plan
     * meta, attempt, subscription code and plan id; "3" sends plan id with price and tax; any
     * other value sends price and tax. Delivery is sent only for books.
     */
    private String callApiIntPayment() {
        EncryptionData paymentData = new EncryptionData();
        paymentData.setType("1");
        paymentData.setParent_id(SingleStudy.parentCourseId);
        paymentData.setCoupon_applied(coupon_applied);
        // test_id is passed on from the intent, or empty.
        paymentData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");
        if (binding.withCouponLayout.isShown()) {
            paymentData.setCourse_id(coursesCoupon.getId());
            paymentData.setCoupon_applied(coursesCoupon.getCoupon().getId());
            paymentData.setCourse_price(String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
            paymentData.setTax(String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
            paymentData.setDelivery_charge(isBook.equals("1") ? deliveryCharge : "0");
        } else {
            paymentData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
            if (isBook.equals("1")) {

                paymentData.setDelivery_charge(deliveryCharge);
            } else {

                paymentData.setDelivery_charge("0");
            }
            if (paymentModeValue.equals("1")){

                // Instalment amounts go out as Float text, so "1000" is sent as "1000.0".
                paymentData.setCourse_price(String.valueOf(Float.parseFloat(emiPriceToSend)));
                paymentData.setTax(String.valueOf(Float.parseFloat(finalTaxValue)));
                paymentData.setPayment_meta(paymentMetaValue);
                int attempt=Integer.parseInt(paymentAttemptValue)+1;
                paymentData.setAttempt(String.valueOf(attempt));
                paymentData.setSubscription_code(subscription_code);
                paymentData.setPayment_for("1");
                paymentData.setPlan_id(planId);
                paymentData.setPayment_mode("1");
            }
            else
            if (paymentModeValue.equals("3")){

                paymentData.setPlan_id(planId);
                paymentData.setCourse_price(price);
                paymentData.setTax(tax);
                paymentData.setPayment_mode("3");
            }
            else {
                paymentData.setCourse_price(price);
                paymentData.setTax(tax);
            }
        }
        // pay_via comes from the view model, set by onPaymentType or callPaymentMode just before
        // this request.
        paymentData.setPay_via(paymentViewModel.getPayVia());
        paymentData.setQuantity(quantityOfBooks);
        if (addressJson != null) {
            paymentData.setAddress(addressJson);
        } else {
            paymentData.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(paymentData));
    }

    /**
     * Failure report, type "2" with transaction_status "2" and an empty post id, tied to the
     * payment by pre_txtid. The coupon branch also sends the coupon id, as the initiation body
     * did.
     */
    private String callApiIntPaymentOnFailure() {
        EncryptionData paymentFailureData = new EncryptionData();
        paymentFailureData.setType("2");
        paymentFailureData.setParent_id(SingleStudy.parentCourseId);
        paymentFailureData.setPre_transaction_id(pre_txtid);
        paymentFailureData.setTransaction_status("2");
        paymentFailureData.setPost_transaction_id("");
        paymentFailureData.setQuantity(quantityOfBooks);
        paymentFailureData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");
        if (binding.withCouponLayout.isShown()) {
            paymentFailureData.setCourse_id(coursesCoupon.getId());
            paymentFailureData.setCoupon_applied(coursesCoupon.getCoupon().getId());
        } else {
            paymentFailureData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            paymentFailureData.setAddress(addressJson);
        } else {
            paymentFailureData.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(paymentFailureData));
    }

    /**
     * Success report, type "2" with transaction_status "1". The gateway id is sent as post
     * transaction id, pid and order id together.
     */
    private String callApiIntPaymentOnSuccess() {
        EncryptionData paymentSuccessData = new EncryptionData();
        paymentSuccessData.setType("2");
        paymentSuccessData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");

        paymentSuccessData.setParent_id(SingleStudy.parentCourseId);
        paymentSuccessData.setPre_transaction_id(pre_txtid);
        paymentSuccessData.setTransaction_status("1");
        paymentSuccessData.setPost_transaction_id(pos_txn_id);
        paymentSuccessData.setRid(rid);
        paymentSuccessData.setScd(scd);
        paymentSuccessData.setPid(pos_txn_id);
        paymentSuccessData.setAmt(amt);
        paymentSuccessData.setOrder_id(pos_txn_id);
        paymentSuccessData.setQuantity(quantityOfBooks);
        if (binding.withCouponLayout.isShown()) {
            paymentSuccessData.setCourse_id(coursesCoupon.getId());
        } else {
            paymentSuccessData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            paymentSuccessData.setAddress(addressJson);
        } else {
            paymentSuccessData.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(paymentSuccessData));
    }

    /**
     * Handles every reply, keyed by the same normalised API string as getAPIB. The cases update
     * fields and views and may start follow-up requests.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonobject, String apitype, String typeApi, boolean showprogress) throws JSONException {

        switch (apitype.replaceFirst("^https://[^/]+/", "https://appapi.example/")) {
            case "https://appapi.example/index.php/data_model/coupon/coupon_verification":
                // A verified code becomes the only coupon: the first data item is both
                // coursesCoupon and the single list entry, so loadDataAspErCouponEmi takes its
                // coupon branch and prices from it.
                if (jsonobject.optBoolean("status")) {
                    coursesCouponArrayList.clear();
                    coursesCoupon = new Gson().fromJson(jsonobject.optJSONArray("data").opt(0).toString(), CoursesCoupon.class);
                    coursesCouponArrayList.add(coursesCoupon);
                    binding.couponCodeEnterSection.setVisibility(View.GONE);
                    binding.couponApplied.setVisibility(View.VISIBLE);
                    loadDataAspErCouponEmi(coursesCouponArrayList);
                } else {
                    Toast.makeText(this, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
            case "https://appapi.example/index.php/data_model/payment/f_payment":
                try {
                    // Status is compared as the string "true", so a JSON boolean true also matches
                    // through optString.
                    if (jsonobject.optString("status").equals("true")) {
                        // A reply to a failure report only resets the flags; nothing else changes
                        // on screen.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        } else {
                            // A reply to a new payment launches the gateway chosen by pay_via: "3"
                            // RZP, "6" PAYTM, "7" CCAV, "8" FONEPAY, "9" EASEBUZZ, "11" BILLDESK,
                            // "13" EASYPAY; any other value launches nothing.
                            if (pos_txn_id.equalsIgnoreCase("")) {
                                JSONObject jsonObject = jsonobject.getJSONObject("data");
                                if (paymentViewModel.getPayVia().equalsIgnoreCase("3")) {
                                    paymentGateways(jsonObject, "RZP");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("6")) {
                                    paymentGateways(jsonObject, "PAYTM");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("7")) {
                                    paymentGateways(jsonObject, "CCAV");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("8")) {
                                    paymentGateways(jsonObject, "FONEPAY");

                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("9")) {
                                    paymentGateways(jsonObject, "EASEBUZZ");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("11")) {
                                    paymentGateways(jsonObject, "BILLDESK");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("13")) {
                                    paymentGateways(jsonObject, "EASYPAY");
                                }

                            } else {
                                // After a confirmed payment the cached course is deleted so that
                                // the next open fetches its purchased state; the parent id is used
                                // when set, else the course id.
                                if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                } else {
                                    if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                        UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                                    }
                                }
                                // Refreshes the cart count stored in preferences, then logs the
                                // purchase and shows the success dialog.
                                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/cart/cartcount", "", true, false);
                                logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                                success_dailog();
                                Toast.makeText(this, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();

                            }
                        }

                    } else {
                        // On a rejected request the failure flags are reset and the message and
                        // auth code go to RetrofitResponse.GetApiData.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        String auth_code = "";
                        if (jsonobject.has("auth_code")) {
                            auth_code = jsonobject.getString("auth_code");
                        }
                        RetrofitResponse.GetApiData(this, auth_code, jsonobject.getString("message"), false);

                    }
                } catch (Exception e) {
                }
                break;
            case "data_model/payment/delete_user_address":
                // Removes the deleted id from the list. The first remaining address then becomes
                // current; with none left, address1 and addressJson are cleared so a book cannot
                // proceed.
                if (jsonobject.optBoolean("status")) {
                    for (int i = 0; i < addressListMaster.size(); i++) {
                        if (addressListMaster.get(i).getId().equalsIgnoreCase(addressId)) {
                            addressListMaster.remove(i);
                        }
                    }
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
                // A default save reloads the list with auto-select. Otherwise the new record,
                // built from addressJson, the returned address_id and is_default "0", is selected
                // directly.
                if (jsonobject.optBoolean("status")) {
                    if (isWantToUpdate) {
                        isFirstTime = true;
                        haveAddress = true;
                        hitApiForGettingAddress();
                    } else {
                        getAddressDetail(new AddressMaster(addressJson, jsonobject.optJSONObject("data").getString("address_id"), "0", false));
                    }
                }
                break;
            case "data_model/payment/get_user_address":
                // Rebuilds the list and marks the record whose id matches the current
                // addressMaster, so the picker shows the active choice.
                if (jsonobject.getBoolean("status")) {
                    binding.addedAddressLL.setVisibility(View.VISIBLE);
                    binding.addressCV.setVisibility(View.VISIBLE);

                    binding.addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.out_of_stocks_bg_round, getTheme()));
                    binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));

                    binding.addAddressBtn.setText("CHANGE ADDRESS");
                    JSONArray dataAddress = jsonobject.optJSONArray("data");
                    if (dataAddress.length() > 0) {
                        addressListMaster.clear();
                        for (int i = 0; i < dataAddress.length(); i++) {
                            AddressMaster addressMaster = new Gson().fromJson(dataAddress.opt(i).toString(), AddressMaster.class);
                            if (PurchaseActivityTheme9.this.addressMaster != null && addressMaster.getId().equalsIgnoreCase(PurchaseActivityTheme9.this.addressMaster.getId())) {
                                addressMaster.setChecked(true);
                            } else {
                                addressMaster.setChecked(false);
                            }
                            addressListMaster.add(addressMaster);
                        }
                        haveAddress = true;
                        // Auto-select mode: getAddressDetail runs for each default, so the last
                        // default in the list ends up in address1 and addressJson.
                        if (isFirstTime) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean selectOne = false;

                                    // every default address is checked and shown; the first one is the fallback
                                    for (AddressMaster addressMaster : addressListMaster) {
                                        if (addressMaster.getIs_default().equalsIgnoreCase("1")) {
                                            addressMaster.setChecked(true);
                                            getAddressDetail(addressMaster);
                                            selectOne = true;
                                        }

                                    }
                                    if (!selectOne) {
                                        addressListMaster.get(0).setChecked(true);
                                        getAddressDetail(addressListMaster.get(0));

                                    }


                                }
                            });
                        } else {

                            // List mode needs the saved-address dialog open, since only
                            // getSavedAddressDailog sets recyclerViewSavedAddress.
                            recyclerViewSavedAddress.setLayoutManager(new LinearLayoutManager(this));
                            recyclerViewSavedAddress.setAdapter(new AddressAdapter(PurchaseActivityTheme9.this, dialogGettingSavedAddress, addressListMaster));

                        }
                    } else {
                        // An empty list resets the button to add mode and sets haveAddress to
                        // false, so the next tap opens the form.
                        binding.addedAddressLL.setVisibility(View.GONE);
                        binding.addressCV.setVisibility(View.GONE);

                        binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                        binding.addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));

                        binding.addAddressBtn.setText("Add ADDRESS");
                        haveAddress = false;
                    }
                } else {
                    // A failed status is treated like an empty list.
                    binding.addedAddressLL.setVisibility(View.GONE);
                    binding.addressCV.setVisibility(View.GONE);
                    binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                    binding.addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));

                    binding.addAddressBtn.setText("Add ADDRESS");
                    haveAddress = false;
                }
                break;
            case "https://appapi.example/index.php/data_model/master_hit/get_states":
                if (jsonobject.optBoolean("status")) {
                    // The whole reply is parsed, so its data array becomes the state list.
                    states = new Gson().fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;
            case "https://appapi.example/index.php/data_model/master_hit/get_cities":
                if (jsonobject.optBoolean("status")) {
                    cities = new Gson().fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;
            case "https://appapi.example/index.php/data_model/payment/free_transaction":
                try {
                    // A confirmed free claim deletes the cached course, logs the event and opens
                    // the course screen, clearing activities above it. The parent id is used when
                    // it is set.
                    if (jsonobject.optString("status").equals("true")) {
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase(""))
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(""))
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        logBuyNowFreeEvent(courseDetail.getData().getCourseDetail().getTitle());
                        Intent intent;
                        boolean isCombo = false;
                        for (TilesItem item :
                                courseDetail.getData().getTiles()) {
                            // A "course_combo" tile adds an empty combo_id extra; is_combo is
                            // always sent as false.
                            if (item.getType().equalsIgnoreCase("course_combo")) {
                                isCombo = true;
                                break;
                            }
                        }
                        intent = new Intent(this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);

                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);
                        if (isCombo) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, this);
                    } else {
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        String auth_code = "";
                        if (jsonobject.has("auth_code")) {
                            auth_code = jsonobject.getString("auth_code");
                        }
                        RetrofitResponse.GetApiData(this, auth_code, jsonobject.getString("message"), false);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case "data_model/coupon/get_coupon_over_course":
                // Coupons exist for this course: the coupon UI is shown and the list is replaced.
                // When the first coupon is of target type "1" or "2", loadDataAspErCouponEmi
                // prices the list.
                if (jsonobject.optString("status").equals("true")) {
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    coursesCouponArrayList.clear();
                    binding.withCouponLayout.setVisibility(View.VISIBLE);
                    binding.couponCodeEnterSection.setVisibility(View.VISIBLE);
                    JSONArray dataArray = jsonobject.optJSONArray("data");
                    for (int i = 0; i < Objects.requireNonNull(dataArray).length(); i++) {
                        CoursesCoupon coursesCoupon = gson.fromJson(dataArray.optJSONObject(i).toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupon);
                    }
                    if (coursesCouponArrayList != null &&
                            !coursesCouponArrayList.isEmpty() &&
                            (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") ||
                                    coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                        if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null &&
                                courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        } else {
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        }
                    } else {
                        // Other target types are priced from the course, with delivery added for
                        // books. With mrp 499, tax 89.82 and delivery 40 the grand total is
                        // 628.82, and the delivery charge alone keeps a zero-priced book off the
                        // free path.
                        binding.validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                        float totalAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        if (isBook.equals("1")) {
                            totalAmount = totalAmount + Float.parseFloat(deliveryCharge);
                        }
                        if ((int) totalAmount == 0) {
                            binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            binding.taxValue.setText(getResources().getString(R.string.free_));
                            binding.cgstValue.setText(getResources().getString(R.string.free_));
                            binding.sgstValue.setText(getResources().getString(R.string.free_));
                            binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));

                            binding.txtPriceValue.setText(getResources().getString(R.string.free_));

                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                            // tax was set to "0" above, so the rows are hidden here.
                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                                if (gstShow) {
                                    binding.taxLayout.setVisibility(View.GONE);
                                    binding.taxesLayout.setVisibility(View.GONE);
                                    binding.sgstLayout.setVisibility(View.VISIBLE);
                                    binding.cgstLayout.setVisibility(View.VISIBLE);

                                } else {
                                    binding.taxLayout.setVisibility(View.VISIBLE);
                                    binding.taxesLayout.setVisibility(View.VISIBLE);
                                    binding.sgstLayout.setVisibility(View.GONE);
                                    binding.cgstLayout.setVisibility(View.GONE);

                                }
                            } else {
                                binding.taxLayout.setVisibility(View.GONE);
                                binding.taxesLayout.setVisibility(View.GONE);
                                binding.sgstLayout.setVisibility(View.GONE);
                                binding.cgstLayout.setVisibility(View.GONE);

                            }
                        } else {
                            float mrpAndTaxAddPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            if (is_gst.equalsIgnoreCase("0")) {
                                if (isCouponGiven) {
                                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", mrpAndTaxAddPrice));
                                } else {
                                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                                }
                            } else {
                                binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            }

                            binding.taxValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                            // SGST and CGST are each half of the course tax.
                            float totalAmountSgst = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                            binding.sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", totalAmountSgst));
                            binding.cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", totalAmountSgst));
                            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            binding.txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", totalAmount));

                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                                if (gstShow) {
                                    binding.taxLayout.setVisibility(View.GONE);
                                    binding.taxesLayout.setVisibility(View.GONE);
                                    binding.sgstLayout.setVisibility(View.VISIBLE);
                                    binding.cgstLayout.setVisibility(View.VISIBLE);
                                } else {
                                    binding.taxLayout.setVisibility(View.VISIBLE);
                                    binding.taxesLayout.setVisibility(View.VISIBLE);
                                    binding.sgstLayout.setVisibility(View.GONE);
                                    binding.cgstLayout.setVisibility(View.GONE);

                                }
                            } else {
                                binding.taxLayout.setVisibility(View.GONE);
                                binding.taxesLayout.setVisibility(View.GONE);
                                binding.sgstLayout.setVisibility(View.GONE);
                                binding.cgstLayout.setVisibility(View.GONE);

                            }
                        }
                    }
                } else {
                    // No coupon: the coupon UI is hidden. An auth_code reply goes to
                    // RetrofitResponse.GetApiData; otherwise the course is priced without a
                    // coupon.
                    binding.withCouponLayout.setVisibility(View.GONE);
                    binding.couponCodeEnterSection.setVisibility(View.GONE);
                    if (jsonobject.has("auth_code")) {
                        RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                    } else {
                        binding.validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                        float totalAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                        // The price and tax scale by the book count and the delivery is added
                        // once, so 2 × 588.82 + 50 = 1227.64. quantityOfBooks must be an integer
                        // string. The value is set before the free check, so it is also filled
                        // for free courses.
                        ttlAmtCouponCase = Integer.parseInt(quantityOfBooks) * totalAmount;
                        if (isBook.equals("1")) {
                            totalAmount = totalAmount + Float.parseFloat(deliveryCharge);
                            ttlAmtCouponCase = ttlAmtCouponCase + Float.parseFloat(deliveryCharge);
                        }
                        // Only the free test uses totalAmount; paid pricing is shown by
                        // setRecordsAsPerCouponInfo from ttlAmtCouponCase.
                        if ((int) totalAmount == 0) {
                            binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            binding.taxValue.setText(getResources().getString(R.string.free_));
                            binding.cgstValue.setText(getResources().getString(R.string.free_));
                            binding.sgstValue.setText(getResources().getString(R.string.free_));
                            binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                            binding.txtPriceValue.setText(getResources().getString(R.string.free_));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                                if (gstShow) {
                                    binding.taxLayout.setVisibility(View.GONE);
                                    binding.taxesLayout.setVisibility(View.GONE);
                                    binding.sgstLayout.setVisibility(View.VISIBLE);
                                    binding.cgstLayout.setVisibility(View.VISIBLE);

                                } else {
                                    binding.taxLayout.setVisibility(View.VISIBLE);
                                    binding.taxesLayout.setVisibility(View.VISIBLE);
                                    binding.sgstLayout.setVisibility(View.GONE);
                                    binding.cgstLayout.setVisibility(View.GONE);

                                }
                            } else {
                                binding.taxLayout.setVisibility(View.GONE);
                                binding.taxesLayout.setVisibility(View.GONE);
                                binding.sgstLayout.setVisibility(View.GONE);
                                binding.cgstLayout.setVisibility(View.GONE);

                            }
                        } else {
                            // Cleared before the call, so the price row there shows mrp alone when
                            // is_gst is "0".
                            isCouponGiven = false;
                            setRecordsAsPerCouponInfo();

                        }
                    }
                }
                break;
            case "https://appapi.example/index.php/data_model/course_deprecated/get_course_detail":
                // Course reply. It records content type, purchase state and the "igst" preference,
                // caches the course as one Room row per tile when not yet cached, then rebuilds
                // the course from Room and prices it.
                if (jsonobject.optString("status").equals("true")) {
                    JSONObject dataJsonObj = jsonobject.optJSONObject("data");
                    if (dataJsonObj.has("course_detail")) {
                        if (dataJsonObj.optJSONObject("course_detail").has("content_type")) {
                            content_type = dataJsonObj.optJSONObject("course_detail").optString("content_type");
                        }
                    }
                    String isPurchased = "0";
                    if (dataJsonObj.has("course_detail")) {
                        if (dataJsonObj.optJSONObject("course_detail").has("is_purchased")) {
                            isPurchased = dataJsonObj.optJSONObject("course_detail").optString("is_purchased");

                        }
                    }
                    SharedPreference.getInstance().putString("igst", dataJsonObj.optString("igst"));
                    // Adds one user-wise row per user and course id, with its expiry taken from
                    // the server time.
                    if (!myDBClass.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"))) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                        myDBClass.getuserwisecourse().addUser(userWiseCourseTable);
                    }
                    // Rows are written only when the parent_course key is not cached yet, so a
                    // repeat reply adds no duplicates.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"))) {
                        for (int i = 0; i < jsonobject.getJSONObject("data").getJSONArray("tiles").length(); i++) {
                            // With content type "1", tiles named "content" are left out.
                            if (content_type != null && !TextUtils.isEmpty(content_type) && content_type.equalsIgnoreCase("1")) {
                                if (!jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {

                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setPayment_mode(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("payment_mode"));
                                    courseDetailTable.setTax(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    // The instalment object is stored as a JSON string;
                                    // handleEmiOptions parses it again later.
                                    courseDetailTable.setInstallment(jsonobject.getJSONObject("data").getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_gst"));
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment") != null) {
                                        courseDetailTable.setSkip_payment(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment"));
                                    } else {
                                        courseDetailTable.setSkip_payment("1");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type") != null) {
                                        courseDetailTable.setCat_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type"));
                                    } else {
                                        courseDetailTable.setCat_type("");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge") != null) {
                                        courseDetailTable.setDelivery_charge(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge"));
                                    } else {
                                        courseDetailTable.setDelivery_charge("0");
                                    }
                                    courseDetailTable.setTxn_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("txn_id"));
                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData data = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(data));
                                    }
                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }
                            } else {
                                // Other content types also leave out "content" tiles while the
                                // course is unpurchased; a purchased course caches every tile.
                                if (isPurchased.equalsIgnoreCase("0")) {
                                    if (!jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                        CourseDetailTable courseDetailTable = new CourseDetailTable();
                                        courseDetailTable.setCourse_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("title"));
                                        courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                                        courseDetailTable.setCover_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cover_image"));
                                        courseDetailTable.setDesc_header_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("desc_header_image"));
                                        courseDetailTable.setMrp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("mrp"));
                                        courseDetailTable.setCourse_sp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("course_sp"));
                                        courseDetailTable.setValidity(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("validity"));
                                        courseDetailTable.setIs_purchased(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_purchased"));
                                        courseDetailTable.setIs_activated(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_activated"));
                                        courseDetailTable.setToken_activation(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("token_activation"));
                                        courseDetailTable.setPayment_mode(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("payment_mode"));
                                        courseDetailTable.setTax(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("tax"));
                                        courseDetailTable.setView_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("view_type"));
                                        courseDetailTable.setIs_combo(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_combo"));
                                        courseDetailTable.setAuthor_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                        courseDetailTable.setTile_id(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("id"));
                                        courseDetailTable.setTile_meta(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                        courseDetailTable.setUser_id(MakeMyExam.userId);
                                        courseDetailTable.setContent_type(content_type);
                                        courseDetailTable.setTile_revert(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                        courseDetailTable.setTile_title(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                        courseDetailTable.setType(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("type"));
                                        courseDetailTable.setInstallment(jsonobject.getJSONObject("data").getJSONObject("instalment").toString());
                                        courseDetailTable.setIs_gst(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_gst"));
                                        if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment") != null) {
                                            courseDetailTable.setSkip_payment(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment"));
                                        } else {
                                            courseDetailTable.setSkip_payment("1");
                                        }
                                        if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type") != null) {
                                            courseDetailTable.setCat_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type"));
                                        } else {
                                            courseDetailTable.setCat_type("");
                                        }
                                        if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge") != null) {
                                            courseDetailTable.setDelivery_charge(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge"));
                                        } else {
                                            courseDetailTable.setDelivery_charge("0");
                                        }
                                        courseDetailTable.setTxn_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("txn_id"));
                                        if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                            SubscriptionAllData data = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                            courseDetailTable.setSubscription_all_data(new Gson().toJson(data));
                                        }

                                        myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                    }
                                } else {
                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setPayment_mode(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("payment_mode"));
                                    courseDetailTable.setTax(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    courseDetailTable.setInstallment(jsonobject.getJSONObject("data").getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_gst"));
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment") != null) {
                                        courseDetailTable.setSkip_payment(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment"));
                                    } else {
                                        courseDetailTable.setSkip_payment("1");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type") != null) {
                                        courseDetailTable.setCat_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type"));
                                    } else {
                                        courseDetailTable.setCat_type("");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge") != null) {
                                        courseDetailTable.setDelivery_charge(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge"));
                                    } else {
                                        courseDetailTable.setDelivery_charge("0");
                                    }
                                    courseDetailTable.setTxn_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("txn_id"));
                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData data = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(data));
                                    }
                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }
                            }
                        }
                    }
                }
                // The course is read back from Room under the parent and mainCourseId key, so
                // pricing always uses the cached form, even on the intent-less path.
                List<CourseDetailTable> courseDetailTableList = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                if (courseDetailTableList != null && courseDetailTableList.size() > 0) {
                    CourseDetailData courseData = new CourseDetailData();
                    courseData.setTitle(courseDetailTableList.get(0).getCourse_title());
                    courseData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                    Author author = new Author();
                    author.setTitle(courseDetailTableList.get(0).getAuthor_title());
                    courseData.setAuthor(author);
                    courseData.setMrp(courseDetailTableList.get(0).getMrp());
                    courseData.setTax(courseDetailTableList.get(0).getTax());
                    courseData.setValidity(courseDetailTableList.get(0).getValidity());
                    // The cached id is parent_course, so index 1 is the course id.
                    courseData.setId(courseDetailTableList.get(0).getCourse_id().split("_")[1]);
                    courseData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                    courseData.setCover_image(courseDetailTableList.get(0).getCover_image());
                    courseData.setDescHeaderImage(courseDetailTableList.get(0).getDesc_header_image());
                    courseData.setIsPurchased(courseDetailTableList.get(0).getIs_purchased());
                    courseData.setViewType(courseDetailTableList.get(0).getView_type());
                    courseData.setIs_combo(courseDetailTableList.get(0).getIs_combo());
                    courseData.setSkip_payment(courseDetailTableList.get(0).getSkip_payment());
                    courseData.setCat_type(courseDetailTableList.get(0).getCat_type());
                    courseData.setDelivery_charge(courseDetailTableList.get(0).getDelivery_charge());

                    courseData.setIs_activated(courseDetailTableList.get(0).getIs_activated());
                    courseData.setToken_activation(courseDetailTableList.get(0).getToken_activation());
                    courseData.setPayment_mode(courseDetailTableList.get(0).getPayment_mode());
                    courseData.setTxn_id(courseDetailTableList.get(0).getTxn_id());
                    courseData.setInstallment(courseDetailTableList.get(0).getInstallment());
                    courseData.setIs_gst(courseDetailTableList.get(0).getIs_gst());
                    courseData.setDisplay_locked(courseDetailTableList.get(0).getDisplay_locked());
                    courseDetail = new CourseDetail();
                    Data data = new Data();
                    data.setCourseDetail(courseData);
                    if (courseDetailTableList.size() > 0 && courseDetailTableList.get(0) != null) {
                        if ((courseDetailTableList.get(0).getSubscription_all_data() != null) && (!(courseDetailTableList.get(0).getSubscription_all_data().isEmpty()))) {
                            SubscriptionAllData subscriptionAllData = new Gson().fromJson(courseDetailTableList.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                            data.setSubscriptionAllData(subscriptionAllData);

                        }
                    }
                    List<TilesItem> tilesItems = new ArrayList<>();
                    for (int i = 0; i < courseDetailTableList.size(); i++) {
                        tilesItems.add(new TilesItem(courseDetailTableList.get(i).getTile_revert(), courseDetailTableList.get(i).getTile_title(), courseDetailTableList.get(i).getTile_id(), courseDetailTableList.get(i).getType(), courseDetailTableList.get(i).getTile_meta()));

                    }
                    data.setTiles(tilesItems);
                    courseDetail.setData(data);
                    setCourseRelatedDataByPaymentMode();

                } else {
                    // No cached rows, whether caching was skipped or the reply failed, sends the
                    // reply's auth code and message to RetrofitResponse.GetApiData.
                    RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                }
                break;
            case "https://appapi.example/index.php/data_model/cart/addToCart":
                try {
                    if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity, "" + jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                        // A successful add refreshes the cart count.
                        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/cart/cartcount", "", true, false);

                    } else {
                        Toast.makeText(activity, jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://appapi.example/index.php/data_model/cart/cartcount":
                if (jsonobject.optString("status").equals("true")) {
                    if (jsonobject.has("data")) {
                        String totalCount = jsonobject.getJSONObject("data").getString("total_count");
                        // total_count must be an integer string, because it is stored with
                        // Integer.parseInt.
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(totalCount));
                    }
                } else {

                    if (jsonobject.optString("auth_code") != null) {
                        jsonobject.optString("auth_code").equalsIgnoreCase("100100");
                    }

                }
        }
    }

    /**
     * Lays out the payment options for the course's payment_mode and prices them. It then reads
     * is_gst and requests the course's coupons, whose reply reprices the screen. Pricing done
     * inside the switch sees the previous is_gst, and the coupon reply redraws with the new value.
     */
    private void setCourseRelatedDataByPaymentMode() {
        paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());

        if (courseDetail != null && courseDetail.getData() != null) {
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
                    binding.emiOptionsId.setVisibility(View.VISIBLE);
                    binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
                    binding.emiIcon.setVisibility(View.GONE);
                    setOneTimeData();
                    handleEmiOptions();
                    handleFullPayment();
                    break;
                // Subscription Payment
                case "3":
                    // Subscription mode hides both payment tabs and uses the platform, plan and
                    // validity pickers instead.
                    paymentModeValue = "3";
                    binding.fullPaymentLayout.setVisibility(View.GONE);
                    binding.fullPaymentIcon.setVisibility(View.GONE);
                    binding.fullPaymentId.setVisibility(View.GONE);
                    binding.emiIcon.setVisibility(View.GONE);
                    binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
                    binding.emiOptionsId.setVisibility(View.GONE);
                    setSubscriptionData();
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
            // Every course gets a coupon lookup after layout; its reply decides the coupon UI and
            // the final price rows.
            networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
            // Look up an unexpired coupon of the user that applies to this course
            if (SharedPreference.getInstance().getUserCoupon() != null && SharedPreference.getInstance().getUserCoupon().getAvailable() != null) {
                CouponPojo userCoupon = SharedPreference.getInstance().getUserCoupon();
                if (userCoupon != null && userCoupon.getAvailable() != null && userCoupon.getAvailable().size() > 0) {
                    for (Available mAvailable : userCoupon.getAvailable()) {
                        if (mAvailable.getCourses().size() > 0) {
                            for (CoursesCoupon mCoupon : mAvailable.getCourses()) {
                                // A coupon matches when it lists this course id and its end time,
                                // in seconds, is later than now in milliseconds.
                                if (courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(mCoupon.getId()) &&
                                        (Long.parseLong(mAvailable.getEnd()) * 1000 > Calendar.getInstance().getTimeInMillis())) {
                                    String couponValue = mAvailable.getCoupon_value();
                                    String couponType = mAvailable.getCoupon_type();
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
     * Fills the course name, validity and price rows, then selects full payment.
     */
    private void setOneTimeData() {
        if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getTitle()))
            binding.coursenameTV.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getTitle());
        else
            binding.coursenameTV.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));

        // Validity "0", "0 Days", "-1" or "-1 Days" hides both validity rows; any other value
        // shows them, with "N/A" when it is empty.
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
     * Launches the gateway named by paymentType once the initiating reply has arrived. The
     * gateway's settings are read from the preference stored under the same key, and it launches
     * only when those settings parse and have status "1". Every gateway is charged
     * calculateAmount().
     */
    private void paymentGateways(JSONObject jsonObject, String paymentType) {
        try {
            // Stored before any launch, so the failure and success reports carry this payment's
            // id.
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

    /**
     * Prices the screen from a coupon list. More than one coupon led by a type "2" coupon, or a
     * type "1" coupon that is not the verified one, hides the coupon layout and shows course
     * pricing. Otherwise the first coupon is charged and the layout stays visible, so the payment
     * bodies use it.
     */
    private void loadDataAspErCouponEmi(ArrayList<CoursesCoupon> coursesCouponArrayList) {
        if (coursesCouponArrayList.size() > 1 && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
            binding.withCouponLayout.setVisibility(View.GONE);
            binding.validityTV.setText(getResources().getString(R.string.validity_)+courseDetail.getData().getCourseDetail().getValidity());

            float myAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // A course whose mrp plus tax truncates to 0 switches to the free label and flow.
            if ((int)myAmt == 0) {
                binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
                binding.taxValue.setText(getResources().getString(R.string.free_));
                binding.cgstValue.setText(getResources().getString(R.string.free_));
                binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                binding.txtPriceValue.setText(getResources().getString(R.string.free_));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
            else{
                float mm = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        // With is_gst "0" and a coupon list given, the price row includes tax.
                        binding.txtPriceValue.setText(Constants.currencyType+" "+String.format("%.2f", mm));
                    } else {
                        binding.txtPriceValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                    }
                }
                else {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }

                binding.taxValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                float gstAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                binding.sgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));
                binding.cgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));

                price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+"";
                tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())+"";

                // myAmt is mrp plus tax, for example 499 + 89.82 = 588.82; a book shows it for
                // each copy, plus the delivery charge once.
                binding.txtGrandTotalValue.setText(Constants.currencyType +" " + String.format("%.2f", isBook.equals("1") ? myAmt * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : myAmt));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if(coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1") && coursesCouponArrayList.get(0) != coursesCoupon){
            // (a typed code that coupon_verification accepted is coursesCoupon: priced below, as a single coupon)
            binding.withCouponLayout.setVisibility(View.GONE);
            // This branch shows course pricing with the coupon layout hidden, priced the same way
            // as the branch above.
            binding.validityTV.setText(getResources().getString(R.string.validity_)+courseDetail.getData().getCourseDetail().getValidity());

            float myAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if ((int)myAmt == 0) {
                binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
                binding.taxValue.setText(getResources().getString(R.string.free_));
                binding.cgstValue.setText(getResources().getString(R.string.free_));
                binding.sgstValue.setText(getResources().getString(R.string.free_));
                binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                binding.txtPriceValue.setText(getResources().getString(R.string.free_));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
            else{
                float mm = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        binding.txtPriceValue.setText(Constants.currencyType+" "+String.format("%.2f", mm));
                    } else {
                        binding.txtPriceValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                    }
                }
                else {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }

                binding.taxValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                float gstAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                binding.sgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));
                binding.cgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));

                price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+"";
                tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())+"";

                binding.txtGrandTotalValue.setText(Constants.currencyType +" " + String.format("%.2f", isBook.equals("1") ? myAmt * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : myAmt));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            binding.withCouponLayout.setVisibility(View.VISIBLE);
            // The first coupon becomes coursesCoupon, which calculateAmount and the payment bodies
            // use while the layout is shown.
            coursesCoupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
            binding.validityTV.setText(getResources().getString(R.string.validity_)+coursesCoupon.getValidity());
            float mrpprice = Float.parseFloat(coursesCoupon.getMrp());
            float totalTax = Float.parseFloat(coursesCoupon.getTax());
            float disPrice = Float.parseFloat(coursesCoupon.getDiscount());
            // With mrp 400, tax 72 and discount 100, the price row shows 572.00 when is_gst is "0"
            // and 500.00 otherwise.
            float myAmount = mrpprice + totalTax + disPrice;
            float grandAmount = mrpprice + disPrice;

            if (is_gst.equalsIgnoreCase("0")) {
                binding.txtPriceValue.setText("₹ " + String.format("%.2f", myAmount));
            }
            else {
                binding.txtPriceValue.setText("₹ " + String.format("%.2f", grandAmount));
            }


            // A discount at least as large as mrp plus tax plus discount shows a total of 0.00 and
            // hides the tax rows.
            if (Float.parseFloat(coursesCoupon.getDiscount()) >= myAmount) {
                binding.txtGrandTotalValue.setText("₹ 0.00");
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            } else {
                // The charge is final_mrp for each copy, plus delivery once for books. A final_mrp
                // of 472 with quantity 2 and delivery 40 shows 984.00.
                binding.txtGrandTotalValue.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0)));
                if (coursesCoupon.getTax() == null || TextUtils.isEmpty(coursesCoupon.getTax()) || !(Float.parseFloat(coursesCoupon.getTax()) > 0)) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }

                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
            // The label decides the click path: a final_mrp that truncates to 0 or less claims the
            // course for free, anything else pays.
            if ((int) Float.parseFloat(coursesCoupon.getFinal_mrp()) <= 0) {
                binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
            } else {
                binding.procceed.setText(getResources().getString(R.string.proceed));
            }

        }
    }

    /**
     * No-coupon paid pricing. Category "2" multiplies price and tax by the quantity, and the grand
     * total is the ttlAmtCouponCase the caller computed. With mrp 499, tax 89.82 and quantity 2,
     * tax shows 179.64 and SGST and CGST show 89.82 each.
     */
    private void setRecordsAsPerCouponInfo() {
        float ff = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
            ff = ff * Integer.parseInt(quantityOfBooks);
        }
        if (is_gst.equalsIgnoreCase("0")) {
            if (isCouponGiven) {
                binding.txtPriceValue.setText(Constants.currencyType+" "+String.format("%.2f", ff));
            } else {
                if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
                    // These rows skip the %.2f format, so 2 × 499 prints as "998.0".
                    binding.txtPriceValue.setText(Constants.currencyType+" "+Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
                } else {
                    binding.txtPriceValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }
        }
        else {
            binding.txtPriceValue.setText(Constants.currencyType + " " + Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
        }

        binding.taxValue.setText(Constants.currencyType +" " + Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
        float gstAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        gstAmt = (Integer.parseInt(quantityOfBooks)*gstAmt)/ 2;
        binding.sgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));
        binding.cgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));

        // price and tax hold the single-copy amounts; calculateAmount multiplies them by the
        // quantity.
        price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+"";
        tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())+"";

        binding.txtGrandTotalValue.setText(Constants.currencyType +" " + String.format("%.2f", ttlAmtCouponCase));
        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
            binding.taxLayout.setVisibility(View.GONE);
            binding.taxesLayout.setVisibility(View.GONE);
            binding.sgstLayout.setVisibility(View.GONE);
            binding.cgstLayout.setVisibility(View.GONE);
        }
        else{
            if (gstShow) {
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.VISIBLE);
                binding.cgstLayout.setVisibility(View.VISIBLE);
            }
            else{
                binding.taxLayout.setVisibility(View.VISIBLE);
                binding.taxesLayout.setVisibility(View.VISIBLE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            }
        }
    }

    // Payable amount, rounded, including the delivery charge for books.
    private int calculateAmount() {
        // The coupon path charges final_mrp for each copy plus delivery for books, rounded with
        // Math.round: a final_mrp of 472.5 for one non-book copy gives 473.
        int amount = 0;

        if (binding.withCouponLayout.isShown()) {

            Float intent_mrp = Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0);
            amount = Math.round(intent_mrp);

        }
        else{
            float priceToSend = 0;
            float taxToSend = 0;
            // An instalment charges only the first payment and its tax, for example 1000 + 180 =
            // 1180 for each copy.
            if (isEmiSelected){
                priceToSend = Float.parseFloat(emiPriceToSend);
                taxToSend = Float.parseFloat(finalTaxValue);
            }
            else{
                priceToSend = Float.parseFloat(price);
                taxToSend = Float.parseFloat(tax);
            }
            float amtFinal = (priceToSend+taxToSend) * Integer.parseInt(quantityOfBooks);
            // Delivery is added once, before rounding, so 588.82 + 40 = 628.82 becomes 629.
            amount = isBook.equals("1") ? Math.round(amtFinal + Float.parseFloat(deliveryCharge)) : Math.round(amtFinal);
        }

        return amount;
    }

    @Override
    public void ErrorCallBack(String jsonstring, String apitype, String typeApi) {
        // Shows the raw error string; the screen state is left unchanged.
        Toast.makeText(PurchaseActivityTheme9.this, "" + jsonstring, Toast.LENGTH_SHORT).show();

    }

    /**
     * Razorpay success: the payment id becomes pos_txn_id, so the f_payment request sends the
     * success report.
     */
    @Override
    public void onPaymentSuccess(String s) {
        pos_txn_id = s;
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    @Override
    public void onPaymentError(int i, String s) {
        OnPaymentError();
    }

    private void OnPaymentError() {
        try {
            // The flag is set before the request, so getAPIB builds the failure body for it.
            isfailure = true;
            networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
        } catch (Exception e) {
        }
    }

    /**
     * Confirmation dialog after a paid purchase. It cannot be cancelled by touch, shows the order
     * and transaction ids, and sets its button by purchase type. Any open CourseActivity is
     * finished first, so the course opens fresh.
     */
    private void success_dailog() {
        try {

            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {

                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            Dialog dialog = new Dialog(PurchaseActivityTheme9.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.success_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            EditText etOrderId = dialog.findViewById(R.id.et_order_id);
            EditText ettxtId = dialog.findViewById(R.id.et_transaction_id);
            TextView courseTitleTv = dialog.findViewById(R.id.course_name);
            TextView notesTV = dialog.findViewById(R.id.test_textView);
            LinearLayout transactionLL = dialog.findViewById(R.id.transactionLL);
            LinearLayout admitCardLL = dialog.findViewById(R.id.admitCardLL);

            etOrderId.setText(pre_txtid);
            ettxtId.setText(pos_txn_id);
            courseTitleTv.setText(courseDetail.getData().getCourseDetail().getTitle());
            Button my_res = (Button) dialog.findViewById(R.id.btn_my_course);
            String test_mode = "";
            if (getIntent().hasExtra("test_mode")) {
                test_mode = getIntent().getStringExtra("test_mode");
            }
            // A book leads home. Type "3" shows the admit-card row instead of the ids, and its
            // label depends on test_mode. A course leads to the course screen.
            if (isBook.equals("1")) {
                my_res.setText(getResources().getString(R.string.go_to_home_page));

            } else {
                if (isBook.equalsIgnoreCase("3")) {
                    transactionLL.setVisibility(View.GONE);
                    admitCardLL.setVisibility(View.VISIBLE);

                    if (test_mode.equalsIgnoreCase("1")) {
                        my_res.setText(getResources().getString(R.string.go_to_purchase_list));
                    } else {
                        my_res.setText(getResources().getString(R.string.go_to_home_page));
                    }

                } else {
                    my_res.setText(getResources().getString(R.string.go_to_course));


                }


            }


            try {
                if (CourseActivity.getInstance() != null)
                    CourseActivity.getInstance().finish();
            } catch (Exception e) {
            }

            // The lambda below needs an effectively final copy of test_mode.
            String finalTest_mode = test_mode;
            my_res.setOnClickListener(view -> {
                if (!Helper.isConnected(PurchaseActivityTheme9.this)) {
                    Helper.showInternetToast(PurchaseActivityTheme9.this);
                    return;
                }


                // For type "3", unless test_mode is "1", the button opens the dashboard and
                // finishes every activity in the task.
                if (isBook.equalsIgnoreCase("3")) {

                    if (!finalTest_mode.equalsIgnoreCase("1")) {
                        Helper.gotoActivity(new Intent(PurchaseActivityTheme9.this, DashboardActivityTheme9.class), PurchaseActivityTheme9.this);
                        PurchaseActivityTheme9.this.finishAffinity();
                    }
                } else {
                    if (isBook.equals("1")) {
                        // A book returns to the dashboard in a cleared task.
                        Intent intent = new Intent(PurchaseActivityTheme9.this, DashboardActivityTheme9.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Helper.gotoActivity(intent, PurchaseActivityTheme9.this);
                    } else {
                        boolean into_combo = false;
                        for (TilesItem tilesItem : courseDetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("course_combo")) {
                                into_combo = true;
                            }
                        }
                        // A course opens its screen under the parent id when one is set, otherwise
                        // its own id, and the purchase screen finishes.
                        Intent intent = new Intent(PurchaseActivityTheme9.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);
                        if (into_combo) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, PurchaseActivityTheme9.this);
                    }
                }


            });
            dialog.show();
            dialog.setOnCancelListener(dialog1 -> {
                dialog.dismiss();
                dialog.cancel();
            });
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a "BuyFreeBook" event with the user's name, mobile and email, booktype "free" and the
     * title.
     */
    public void logBuyNowFreeEvent(String book_name) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());

        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());

        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());

        params.putString("booktype", "free");

        params.putString("bookname", book_name);

        logger.logEvent("BuyFreeBook", params);
    }

    /**
     * Logs a "BuyPaidBook" event with the same user fields and booktype "paid".
     */
    public void logBuySuccessEvent(String book_name) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());

        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());

        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());

        params.putString("booktype", "paid");

        params.putString("bookname", book_name);

        logger.logEvent("BuyPaidBook", params);
    }

    /**
     * Logs a "BookPreview" event; ispaid is "free" or "paid" depending on the pricing path that
     * ran.
     */
    public void logBuyPreviewEvent(String book_name, String ispaid) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());

        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());

        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());

        params.putString("booktype", ispaid);

        params.putString("bookname", book_name);

        logger.logEvent("BookPreview", params);
    }

    /**
     * Shows the consent line with its last 13 characters bold, underlined and clickable; a tap
     * opens the refund page in WebViewActivty. The text must be at least 13 characters long, or
     * the span range is invalid.
     */
    private void setRefundRelatedData() {
        binding.termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.refund_policy));

        SpannableString spanTxt = new SpannableString(binding.termCondTV.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(PurchaseActivityTheme9.this, WebViewActivty.class);
                i.putExtra("type", "Refund Policy");
                // The "type" extra is the title WebViewActivty receives with the page.
                i.putExtra("url", "https://appapi.example/payment_privacy/695");
                Helper.gotoActivity(i, PurchaseActivityTheme9.this);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        int length = binding.termCondTV.getText().toString().length();
        spanTxt.setSpan(clickableSpan, length - 13, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTxt.setSpan(new UnderlineSpan(), length - 13, length, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), length - 13, length, 0);

        binding.termCondTV.setText(spanTxt);
        binding.termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        binding.termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same as the refund text, but the last 18 characters link to the terms page.
     */
    private void setTermRelatedData() {
        binding.termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.terms_amp_conditions));

        SpannableString spanTxt = new SpannableString(binding.termCondTV.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(PurchaseActivityTheme9.this, WebViewActivty.class);
                i.putExtra("type", "Terms of Service");
                i.putExtra("url", "https://appapi.example/term_cond/695");
                Helper.gotoActivity(i, PurchaseActivityTheme9.this);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        int length = binding.termCondTV.getText().toString().length();
        spanTxt.setSpan(clickableSpan, length - 18, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTxt.setSpan(new UnderlineSpan(), length - 18, length, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), length - 18, length, 0);

        binding.termCondTV.setText(spanTxt);
        binding.termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        binding.termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens the detail sheet for the plan at the given position.
     */
    @Override
    public void onViewDetailsClick(int position, String ttl) {
        openAlertDialog(position, ttl);
    }

    /**
     * A plan tap reprices that plan at once. The list refresh is posted to run after the current
     * click handling.
     */
    @Override
    public void onClick(String item, int position) {
        binding.emiRecyclerList.post(() -> adapter.notifyDataSetChanged());
        doSetAllRecords(position);
    }

    /**
     * Read-only sheet of one plan's cycles, payments and taxes, built from the same four lists as
     * the selectable plan models.
     */
    private void openAlertDialog(int position, String ttl) {
        List<String> cycle = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle();
        List<String> payment = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment();
        List<String> tax = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax();
        List<String> cycle_dates_ms = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle_dates_ms();
        CommonEmiPlanModel data = new CommonEmiPlanModel(cycle, payment, tax, cycle_dates_ms);

        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.videosheetDialogTheme);
        dialog.setContentView(R.layout.dialog_installment_broucher);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        RecyclerView installmentRecyclerView = dialog.findViewById(R.id.installmentRecyclerView);
        ImageView backBtn = dialog.findViewById(R.id.backBtn);
        TextView titletxt = dialog.findViewById(R.id.titleTxt);
        titletxt.setText(ttl);
        backBtn.setOnClickListener(view -> dialog.cancel());

        if (installmentRecyclerView != null) {
            Objects.requireNonNull(installmentRecyclerView).setLayoutManager(new LinearLayoutManager(this));
            // The two-argument adapter is the read-only variant, with no selection listener.
            AdapterInstallmentDetails detailsAdapter = new AdapterInstallmentDetails(data, false);
            installmentRecyclerView.setAdapter(detailsAdapter);
            detailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search dialog for states ("1") or districts ("2"), with type "3" setting a country hint. The
     * adapter starts with the full list, and a row tap calls onStateCityClick with the same type.
     */
    public void filterList(String type, StatesCities statesCities) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);

        etSearch = (EditText) dialog.findViewById(R.id.et_search);
        if (type.equalsIgnoreCase("1")) {
            etSearch.setHint(activity.getResources().getString(R.string.search_state));
        } else if (type.equalsIgnoreCase("2")) {
            etSearch.setHint(activity.getResources().getString(R.string.search_district));
        } else if (type.equalsIgnoreCase("3")) {
            etSearch.setHint(activity.getResources().getString(R.string.search_country));
        }
        ivClearSearch = (ImageView) dialog.findViewById(R.id.iv_clear_search);
        TextView textView = dialog.findViewById(R.id.tv_cancel);

        ivClearSearch.setOnClickListener(v -> {
            etSearch.setText("");
        });
        textView.setOnClickListener(v -> {
            dialog.cancel();
        });

        searchRecyclerview = (RecyclerView) dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        stateCityAdapter = new StateCityAdapter(activity, statesCities.getData(), type, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);

        // The watcher is attached to this dialog's search field, which is new on each call, so
        // each field gets exactly one watcher.
        textWatcher(type);

        dialog.show();
    }

    /**
     * After each edit the clear icon is shown only while text exists, and the list is filtered for
     * the given type.
     */
    public void textWatcher(String statecity_type) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }
                filter(editable.toString(), statecity_type);
            }
        });
    }

    /**
     * Case-insensitive substring match on names, so "kar" matches "Karnataka". A type other than
     * "1" or "2" leaves the list empty.
     */
    private void filter(String text, String statecity_type) {

        statesCitiesArrayList.clear();
        if (statecity_type.equalsIgnoreCase("1")) {
            for (StatesCitiesData modal : states.getData()) {
                if (modal.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(modal);
                }
            }
        } else if (statecity_type.equalsIgnoreCase("2")) {
            for (StatesCitiesData modal : cities.getData()) {
                if (modal.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(modal);
                }
            }
        }


        // With no matches the adapter is given the empty list and hidden.
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Payment choice from the gateway dialog. pay_via is set only when that gateway's preference
     * is non-empty; otherwise it keeps its last value. The payment is then started with f_payment
     * in either case.
     */
    @Override
    public void onPaymentType(String type, JSONObject jsonObject) {
        String rzp_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
        String paytm_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
        String ccav_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
        String fonepay_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
        String easebuzz_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
        String billdesk_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
        String easypay_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

        if (type.equals("RZP")) {
            if (rzp_type != null && !rzp_type.isEmpty()) {
                paymentViewModel.setPayVia("3");
            }
        } else if (type.equals("PAYTM")) {
            if (paytm_type != null && !paytm_type.isEmpty()) {
                paymentViewModel.setPayVia("6");
            }
        } else if (type.equals("CCAV")) {
            if (ccav_type != null && !ccav_type.isEmpty()) {
                paymentViewModel.setPayVia("7");
            }
        } else if (type.equals("FONEPAY")) {
            if (fonepay_type != null && !fonepay_type.isEmpty()) paymentViewModel.setPayVia("8");
        } else if (type.equals("EASEBUZZ")) {
            if (easebuzz_type != null && !easebuzz_type.isEmpty()) paymentViewModel.setPayVia("9");
        } else if (type.equals("BILLDESK")) {
            if (billdesk_type != null && !billdesk_type.isEmpty())
                paymentViewModel.setPayVia("11");
        } else if (type.equals("EASYPAY")) {
            if (easypay_type != null && !easypay_type.isEmpty())
                paymentViewModel.setPayVia("13");
        }

        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    /**
     * States are requested without a progress indicator; the reply only fills states.
     */
    private void hit_api_to_get_state() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_states", "", false, false);
    }

    /**
     * Keeps isFirstTime as it is, so the save-reply path decides auto-select by setting it first.
     */
    private void hitApiForGettingAddress() {
        networkCall.NetworkAPICall("data_model/payment/get_user_address", "", false, false);
    }

    /**
     * Sets isFirstTime before the request, so the reply either auto-selects the default address or
     * fills the list.
     */
    public void hitApiForGettingAddress(boolean status) {

        this.isFirstTime = status;

        networkCall.NetworkAPICall("data_model/payment/get_user_address", "", false, false);
    }

    /**
     * The body is built from addressJson, isAddressEdited and isDefault at send time.
     */
    private void hitApiForSavingAddress() {
        networkCall.NetworkAPICall("data_model/payment/save_user_address", "", false, false);
    }

    /**
     * Uses SelectedStateid, which the state pick sets just before.
     */
    private void hit_api_to_get_city() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_cities", "", false, false);
    }

        /**
         * searchType "1" selects a state and "2" a city. Any other type changes nothing. A name
         * not found in the loaded list is ignored, and picking the name already selected does
         * nothing, for a state once its cities are loaded.
         */
        public void onStateCityClick(String searchType, StatesCitiesData country) {


            switch (searchType) {
                case "1": {
                    // stateindex starts null, so the first pick always passes this check; a
                    // prefilled state passes it again while its cities are not loaded.
                    if (!country.getName().equals(stateindex) || cities == null || cities.getData() == null || cities.getData().isEmpty()) {
                        // Only a name found in the loaded states is applied. The district text is
                        // cleared, and cities are fetched for the new state id.
                        for (StatesCitiesData data2 : states.getData()) {
                            if (data2.getName().equals(country.getName())) {
                                stateindex = country.getName();
                                SelectedStateid = data2.getId();
                                statesTV.setText(country.getName());
                                districtTV.setText("");
                                hit_api_to_get_city();
                                break;
                            }
                        }

                    }
                    break;
                }

                case "2": {
                    // Picking the city already recorded in cityindex changes nothing; otherwise
                    // the name from the loaded cities is written into the district field.
                    if (!country.getName().equals(cityindex)) {
                        for (StatesCitiesData data2 : cities.getData()) {
                            if (data2.getName().equals(country.getName())) {
                                cityindex = country.getName();
                                SelectedCityid = data2.getId();

                                districtTV.setText(country.getName());
                                break;
                            }
                        }

                    }
                    break;
                }
            }
        }

        /**
         * Cancelling the gateway dialog sends no request, so no payment starts.
         */
        @Override
        public void onPaymentTypeCancel() {

        }

        /**
         * Offers every gateway whose stored preference parses and has status "1", in a fixed
         * order. Two or more open a chooser that answers through onPaymentType; exactly one sets
         * pay_via and starts the payment; none shows a toast.
         */
        private void callPaymentMode() {
        ArrayList<JsonObject> list = new ArrayList<>();
        try {
            String rzp = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
            String paytm = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
            String ccav = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
            String fonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
            String easebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
            String billdesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
            String easypay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

            if (rzp != null && !rzp.isEmpty()) {
                Gson gson = new Gson();
                final Rzp paymentModes = gson.fromJson(rzp, Rzp.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equalsIgnoreCase("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "RZP");
                        object.addProperty("mode_name", activity.getString(R.string.razorpay));
                        list.add(object);
                    }
                }
            }
            //paytm
            if (paytm != null && !paytm.isEmpty()) {
                Gson gson = new Gson();
                final Paytm paymentModes = gson.fromJson(paytm, Paytm.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equalsIgnoreCase("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "PAYTM");
                        object.addProperty("mode_name", activity.getString(R.string.paytm));
                        list.add(object);
                    }
                }
            }
            //ccav
            if (ccav != null && !ccav.isEmpty()) {
                Gson gson = new Gson();
                final Ccav paymentModes = gson.fromJson(ccav, Ccav.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "CCAV");
                        object.addProperty("mode_name", activity.getString(R.string.ccavenue));
                        list.add(object);
                    }
                }
            }
            //fonepay
            if (fonepay != null && !fonepay.isEmpty()) {
                Gson gson = new Gson();
                final FonePay paymentModes = gson.fromJson(fonepay, FonePay.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "FONEPAY");
                        object.addProperty("mode_name", activity.getString(R.string.fonepay));
                        list.add(object);
                    }
                }
            }
            //easebuzz
            if (easebuzz != null && !easebuzz.isEmpty()) {
                Gson gson = new Gson();
                final EaseBuzz paymentModes = gson.fromJson(easebuzz, EaseBuzz.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "EASEBUZZ");
                        object.addProperty("mode_name", activity.getString(R.string.easybuzz));
                        list.add(object);
                    }
                }
            }
            //billdesk
            if (billdesk != null && !billdesk.isEmpty()) {
                Gson gson = new Gson();
                final BillDesk paymentModes = gson.fromJson(billdesk, BillDesk.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "BILLDESK");
                        object.addProperty("mode_name", activity.getString(R.string.billdesk));
                        list.add(object);
                    }
                }
            }
            //easypay
            if (easypay != null && !easypay.isEmpty()) {
                Gson gson = new Gson();
                final EasyPay paymentModes = gson.fromJson(easypay, EasyPay.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "EASYPAY");
                        object.addProperty("mode_name", activity.getString(R.string.easypay));
                        list.add(object);
                    }
                }
            }
            // An empty JSONObject is passed to the chooser, and onPaymentType receives it back.
            JSONObject obj = new JSONObject();
            if (list.size() > 1) {
                Helper.callPaymentTypeDialog(activity, list, this, obj);
            } else if (list.size() == 1) {
                // With a single gateway the choice is made without a dialog.
                JsonObject object = list.get(0);
                String name = object.get("name").getAsString();

                if (name.equals("RZP")) {
                    if (rzp != null && !rzp.isEmpty()) {
                        paymentViewModel.setPayVia("3");
                    }
                } else if (name.equals("PAYTM")) {
                    //paytm
                    if (paytm != null && !paytm.isEmpty()) {
                        paymentViewModel.setPayVia("6");
                    }
                } else if (name.equals("CCAV")) {
                    //ccav
                    if (ccav != null && !ccav.isEmpty()) {
                        paymentViewModel.setPayVia("7");
                    }
                } else if (name.equals("FONEPAY")) {
                    //fonepay
                    if (fonepay != null && !fonepay.isEmpty()) {
                        paymentViewModel.setPayVia("8");
                    }
                } else if (name.equals("EASEBUZZ")) {
                    //easebuzz
                    if (easebuzz != null && !easebuzz.isEmpty()) {
                        paymentViewModel.setPayVia("9");
                    }
                } else if (name.equals("BILLDESK")) {
                    //billdesk
                    if (billdesk != null && !billdesk.isEmpty()) {
                        paymentViewModel.setPayVia("11");
                    }
                } else if (name.equals("EASYPAY")) {
                    //easypay
                    if (easypay != null && !easypay.isEmpty()) {
                        paymentViewModel.setPayVia("13");
                    }
                }
                networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
            } else {
                Toast.makeText(activity, R.string.please_enable_payment_gateways, Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        /**
         * Bottom sheet for typing a coupon code. Apply stores the code and verifies it through
         * coupon_verification, whose reply reprices the screen.
         */
        @SuppressLint("SetTextI18n")
        private void openApplyCouponDialogBox() {
        // bottom sheet dialog for entering a coupon code
        final Dialog dialogPhone = new Dialog(this, R.style.BottomSheetDialog);
        dialogPhone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPhone.setCancelable(true);
        dialogPhone.setCanceledOnTouchOutside(true);
        dialogPhone.setContentView(R.layout.bottom_sheet_coupon);
        dialogPhone.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText coupon_edt = dialogPhone.findViewById(R.id.coupon_edt);
        TextView cancel = dialogPhone.findViewById(R.id.cancel);
        TextView apply = dialogPhone.findViewById(R.id.apply);

        cancel.setOnClickListener(view -> {
            dialogPhone.dismiss();
        });
        apply.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(coupon_edt.getText().toString())) {
                dialogPhone.dismiss();
                appliedCouponCode = coupon_edt.getText().toString();
                networkCall.NetworkAPICall("https://api.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });
        dialogPhone.show();
    }

        /**
         * Subscription layout. The stored plan id becomes planId, and for an unpurchased course
         * with plans the three pickers start at their prompts while the totals show mrp plus tax.
         * The plan data is kept in subscriptionAllData for the menus.
         */
        private void setSubscriptionData() {
        if (courseDetail != null && courseDetail.getData().getSubscriptionAllData() != null) {
            planId = courseDetail.getData().getSubscriptionAllData().getPlanId();
        }
        if (courseDetail != null && courseDetail.getData().getCourseDetail() != null && courseDetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("0")) {
            if (courseDetail.getData().getSubscriptionAllData() != null) {
                subscriptionAllData = courseDetail.getData().getSubscriptionAllData();
                if (subscriptionAllData.getSubscriptionMeta() != null && !subscriptionAllData.getSubscriptionMeta().isEmpty()) {
                    binding.deliveryId1.setText(getString(R.string.select_delivery_method));
                    binding.deliveryId.setText(getString(R.string.select_your_subscription_plan));
                    binding.validityId.setText(getString(R.string.select_validity));

                    // The total shown first is mrp plus tax, such as 499 + 89.82 = 588.82, until a
                    // plan is picked.
                    float tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                    binding.txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", tax)));
                    binding.txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));

                    binding.subscriptionSectionId.setVisibility(View.VISIBLE);
                } else {
                    binding.subscriptionSectionId.setVisibility(View.GONE);
                }
            }
        }

    }

        /**
         * Rows of the state or city search. A tap closes the search dialog, then forwards the row
         * to onStateCityClick for types "1" to "3".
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

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
            // The row is read at bind time, so a tap forwards the entry shown, even after the list
            // was filtered.
            final StatesCitiesData data = countryArrayList.get(i);
            myViewHolder.tvName.setText(data.getName());
            myViewHolder.tvName.setOnClickListener(view -> {
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                switch (searchType) {
                    case "1":
                    case "2":
                    case "3":
                        onStateCityClick(searchType, data);
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * Swaps in the filtered list by reference and redraws every row.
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
         * Exam centre rows with single selection: a tap stores the position, closes the sheet and
         * leaves only the tapped row checked.
         */
        public class ChooseCenterRecycler extends RecyclerView.Adapter<ChooseCenterRecycler.ViewHolder> {
        Context context;
        List<ExamCenter> examCenters;

        public ChooseCenterRecycler(Context context, List<ExamCenter> examCenters) {
            this.context = context;
            this.examCenters = examCenters;
        }

        @NonNull
        @Override
        public ChooseCenterRecycler.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exam_center, parent, false);
            return new ChooseCenterRecycler.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseCenterRecycler.ViewHolder holder, int position) {
            ExamCenter data = examCenters.get(position);

            if (data.isChecked()) {
                holder.check_box.setChecked(true);
            } else {
                holder.check_box.setChecked(false);
            }
            holder.exam_center_text.setText(data.getName());
            holder.main_rl.setOnClickListener(v -> {
                // The context must be this activity, because the tap calls back into it directly.
                exam_center_position = position;
                ((PurchaseActivityTheme9) context).changeLayoutExamCenter(data.getName());

                // Every other centre is unchecked, so at most one stays checked after the redraw.
                for (int i = 0; i < examCenters.size(); i++) {
                    if (i == position)
                        examCenters.get(i).setChecked(true);
                    else
                        examCenters.get(i).setChecked(false);

                }
                notifyDataSetChanged();

            });


        }

        @Override
        public int getItemCount() {
            return examCenters.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView exam_center_text;
            CheckBox check_box;
            RelativeLayout main_rl;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                exam_center_text = itemView.findViewById(R.id.exam_center_text);
                check_box = itemView.findViewById(R.id.check_box);
                main_rl = itemView.findViewById(R.id.main_rl);


            }
        }
    }

}
