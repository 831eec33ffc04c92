/*
 * Runs one checkout from start to finish. onCreate gets the course: from the intent, from cached
 * Room rows, or by fetching it. It then asks for coupons, and that reply draws the price layout.
 * Every request goes out through NetworkCall. getAPIB builds each request body from fields set
 * just before the call, and the reply comes back to SuccessCallBack under the same endpoint
 * string. A payment uses the f_payment endpoint twice: while pos_txn_id is empty, the reply
 * carries a pre-transaction id and starts the gateway chosen by pay-via; a later gateway callback
 * fills pos_txn_id or sets isfailure and calls f_payment again to report the result. The display
 * routines write price, tax, emiPriceToSend and finalTaxValue, and calculateAmount and the request
 * builders read them back, so whichever routine ran last decides what is charged.
 */
package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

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
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.google.gson.Gson;
import java.util.Calendar;
import android.view.MenuItem;
import com.selriren.android.folder.model.ExamCenter;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selriren.android.Profile.ProfileActivity;
import com.selriren.android.Utils.DialogUtils;
import android.content.res.ColorStateList;
import android.view.Gravity;
import androidx.core.content.res.ResourcesCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.ScrollView;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import java.util.Objects;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.ViewGroup;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Network.APIInterface;
import retrofit2.Call;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Activity.PdfDetailScreen;
import com.selriren.android.Theme.DashboardActivityTheme1;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.table.UserWiseCourseTable;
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
import com.selriren.android.Theme.DashboardActivityTheme2;
import java.text.DecimalFormat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import androidx.annotation.NonNull;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.Webview.WebViewActivty;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import com.google.gson.JsonObject;

/**
 * Razorpay reports the checkout result through the PaymentResultListener callbacks on this
 * activity, so whatever state they read must already be in the fields below when checkout opens.
 *
 * Checkout screen for a course, book or registration fee. It shows the price, coupon, scholarship
 * and EMI details, then hands payment to the gateway held by PaymentViewModel. The course comes
 * either from the "single_study" extra or from the local Room cache.
 *
 * Purchase screen. It also receives network callbacks, Razorpay payment results and popup menu
 * clicks for choosing a platform, plan and validity.
 *
 * Purchase screen for a course or subscription. It switches between one-time and EMI (instalment)
 * payment, collects a delivery address for books, and receives Razorpay payment results through
 * PaymentResultListener.
 *
 * Purchase screen holding the add/edit address forms. The three dialog methods share the address
 * fields below, so whichever dialog submitted last decides what they hold.
 *
 * Checkout screen for a course. It receives network replies, Razorpay payment results,
 * payment-type checks, item clicks and popup-menu choices. It renders the price breakdown both
 * without and with a coupon.
 *
 * Purchase screen that builds the encrypted request bodies for coupon, cart, address and payment
 * calls, and receives the payment gateway result.
 *
 * Checkout screen that handles every network response for a purchase in SuccessCallBack: course
 * detail caching, coupons, addresses, cart, payment and free enrolment.
 *
 * This screen shows a course's price breakdown, applies percentage or flat coupons, and takes
 * Razorpay results through PaymentResultListener. It then reports each outcome to the server
 * through NetworkCall.
 *
 * Checkout screen: picks the payment gateway, shows instalment breakdowns, runs the state and
 * district picker, and links the terms and refund pages from the consent text.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack , PaymentResultListener , PaymentTypeCheck , IOnViewDetailsClick , ItemClickListener, PopupMenu.OnMenuItemClickListener {


    /**
     * Set to this in onCreate. Helpers, toasts and PopupMenu anchors use it wherever a Context is
     * needed, including inside listeners where this would mean the listener.
     */
    private Activity activity;
    TextView toolbarTitleTV;

    /**
     * The coupon applied in the with-coupon layout. The picker, coupon_verification and
     * loadDataAspErCouponEmi set it. While withCouponLayout is shown, the free_transaction body,
     * every f_payment body and calculateAmount take the course id, coupon id and final_mrp from it
     * instead of from courseDetail.
     */
    CoursesCoupon coursesCoupon;
    CourseDetailTable courseDetailTable;
    /**
     * The course being bought. It comes from the "single_study" extra or is rebuilt from cached
     * Room rows. The subscription popup writes the chosen plan's price and tax into its mrp and
     * tax, so every later total reads the plan rather than the original course price.
     */
    CourseDetail courseDetail;
    /**
     * Set true when get_coupon_over_course succeeds, and false again when that request fails
     * without an auth_code and the price is not zero. It decides whether the one-time button
     * redraws the coupon layout. When is_gst is "0", it also decides whether the price row shows
     * mrp plus tax or mrp alone.
     */
    boolean isCouponGiven = false;
    /**
     * The button's label also acts as state. The click handler compares it with R.string.proceed.
     * Any other label, such as the open-in-library text set for a zero total, sends
     * free_transaction instead of opening the gateway flow.
     */
    Button procceed;
    public UtkashRoom myDBClass;
    TextView coursenameTV;
    /**
     * Total amount reported by the onSuccessEsewa callback. The success body sends it as amt; on
     * other gateways it stays null.
     */
    String amt;
    TextView validityTV;
    TextView deliveryChargeTV;
    TextView coupon_value;
    TextView pricevalue;
    TextView gstTv;
    /**
     * AppEventsLogger for the preview, paid and free purchase events. It is created in onCreate
     * before super.onCreate.
     */
    AppEventsLogger logger;
    TextView deliveryId;
    TextView validityId;
    ImageView img_back;
    RoundedImageView imageIV;
    TextView addedAddressTV;
    ImageView editAddressIV;
    TextView mobileNumber;
    LinearLayout addedAddressLL;
    ThemeSettings themeSettings;
    BottomSetting bottomSetting;
    MainAdapter adapter;
    /**
     * Holds the course id and the pay-via code, and launches the gateways. Its listener, set in
     * onCreate, sends gateway results back through f_payment.
     */
    PaymentViewModel paymentViewModel;


    TextView addAddress;
    TextView mobileNumberAlternate;
    TextView nameAddressTv;
    /**
     * Read from the intent with a default of true. Together with a "test_data" extra and cat_type
     * "3", it sends the user to the registration form instead of this screen.
     */
    private boolean is_load_form = false;
    /**
     * Kind of purchase: "1" is a book with a delivery charge and an address, "3" a registration
     * fee, "0" a course. onCreate stores "0" when the extra is absent. Any other value keeps the
     * layout's price labels.
     */
    String isBook="";
    /**
     * After onCreate this is always a number string, "0" when the extra is missing or empty. The
     * plan popup may replace it with the plan's delivery charge. Book totals parse it with
     * Float.parseFloat, so it must stay numeric.
     */
    String deliveryCharge="";
    /**
     * Per-unit tax as text. It is written by price_update, the coupon routines and the no-coupon
     * branches, and read back by calculateAmount and callApiIntPayment; a free result stores "0".
     */
    String tax = "";
    /**
     * Per-unit price, paired with tax. Whichever display routine wrote them last decides what is
     * charged and what the start request reports.
     */
    String price = "";
    /**
     * True when the "single_study" extra is present; that path draws the screen at once. False
     * means the course is loaded from Room or fetched first.
     */
    boolean hassCourseDetail = false;
    /**
     * Every request goes through this object. getAPIB supplies the encrypted body for the
     * endpoint, and the reply returns to SuccessCallBack or ErrorCallBack with the same endpoint
     * string.
     */
    NetworkCall networkCall;
    RelativeLayout addressCV;
    RelativeLayout taxes_layout;
    RelativeLayout taxLayout;
    RecyclerView recyclerViewSavedAddress;
    /**
     * Adapter of the saved-address list. deleteAddress stores it so the delete reply can hand it
     * the shorter list.
     */
    AddressAdapter addressAdapter;
    Address address;
    /**
     * Address currently chosen for delivery. The proceed button accepts a book purchase only when
     * this and addressJson are both set. It is cleared when the last saved address is deleted.
     */
    Address address1;
    /**
     * JSON of the chosen address, sent by the save and delete requests and in every f_payment
     * body. A null value is sent as an empty string.
     */
    String addressJson;
    /**
     * Saved-address record last chosen or edited. Save requests send its id when isAddressEdited
     * is true, and the address-list reply uses it to mark the matching row as checked.
     */
    AddressMaster addressMaster;
    int addressPosition;
    /**
     * Names of the instalment plans shown in emiRecyclerList. playWithBgColorEMIPayment clears and
     * refills it before building a new adapter.
     */
    ArrayList<String> arrayList;
    CheckBox terms_check;
    TextView have_a_coupon;
    /**
     * Code typed into the coupon popup. apply_coupon sends it, and a successful reply shows it on
     * the coupon row.
     */
    String couponCode;
    RelativeLayout coupon_applied_rl;
    RelativeLayout center_applied_rl;
    /**
     * Coupon link row shown under the no-coupon prices when coupons can still be chosen. Applying
     * a coupon or choosing EMI hides it.
     */
    RelativeLayout dummycoupon_layout;
    RelativeLayout referral_rl;
    TextView txt_coupon_applied;
    TextView tax_value;
    TextView tax_value1;
    ImageView clear_referral_code;
    TextView coupon_applied_value;
    TextView display_referral_code;
    RelativeLayout choose_center_rl;
    TextView choose_center_text;
    TextView display_exam_center;
    TextView referral_code;
    TextView termCondTV;
    ImageView clear_exam_center;
    /**
     * Left-menu settings. payment_privacy and share_content choose between the refund and the
     * terms consent text, and between the two unticked-box messages.
     */
    LeftMenu leftMenu;
    /**
     * The course's GST flag. "0" makes some price rows include tax; any other value shows mrp
     * without tax.
     */
    String is_gst = "";
    /**
     * Content type of the course. While course detail is being cached, "1" leaves out the tile
     * named "content" whatever the purchase state.
     */
    String content_type = "";
    TextView coupon_applied_txt;
    TextView cgstValue;
    TextView sgstValue;
    TextView cgstValueCoupon;
    TextView sgstValueCoupon;
    RelativeLayout deliveryChargeRL;
    RelativeLayout deliveryChargeRL2;
    RelativeLayout price_layout;
    RelativeLayout pricerl;
    TextView deliveryChargeTV2;
    TextView coursenameTV1;
    TextView deliveryId1;
    TextView packagePriceTV1;
    TextView txtPriceValue;
    TextView txtPriceValue1;
    TextView txtPricesValue1;
    LinearLayoutCompat tax_layout;
    TextView txtTaxValue1;
    /**
     * Status values are held as strings, not ints. Compare them with equals(), because == on
     * strings compares references.
     *
     * "0" means no coupon is applied. The cross button sets it back to "0".
     *
     * "0" means no coupon has been applied.
     */
    String coupon_applied = "0";
    TextView txtGrandTotalValue;
    TextView txtGrandTotalValue1;
    /**
     * Holds the gateway's transaction id once a payment succeeds. It stays empty until then.
     *
     * Empty until a gateway transaction id exists; f_payment success treats a non-empty value as
     * payment completion.
     */
    String pos_txn_id = "";
    /**
     * Pre-transaction id from the first f_payment reply. paymentGateways stores it and passes it
     * to the gateway. The success and failure reports send it back, and the success dialog shows
     * it as the order id.
     */
    String pre_txtid = "";
    String tx_status = "0";
    String fonePayKey = "";
    /**
     * Set by OnPaymentError just before f_payment is called, so that getAPIB builds the failure
     * body. The f_payment reply clears it together with pos_txn_id.
     */
    boolean isfailure = false;
    /**
     * Plain course card, shown when the one-time/EMI switch is not.
     */
    RelativeLayout layout_course;
    /**
     * Coupons offered for this course. The first entry's target type drives the layout: "1" is a
     * code the user types, "2" a coupon picked from a list. coupon_verification replaces the whole
     * list with the one coupon it verified.
     */
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    /**
     * This is boxed. It starts at false so that unboxing in a condition is safe. If it is ever
     * assigned null, that unboxing throws a NullPointerException.
     *
     * Picks between the split CGST and SGST rows and the single combined tax rows.
     */
    Boolean gstShow = false;
    /**
     * Grand total for the no-coupon case, with quantity and delivery included. It is written only
     * when get_coupon_over_course fails without an auth_code, and shown by
     * setRecordsAsPerCouponInfo.
     */
    float ttlAmtCouponCase = 0.0f;
    RelativeLayout checkTncRL;
    RelativeLayout cgstLayout;
    RelativeLayout sgstLayout;
    RelativeLayout cgstLayoutCoupon;
    RelativeLayout sgstLayoutCoupon;
    /**
     * getAPIB, the f_payment bodies and calculateAmount check isShown() on this layout to decide
     * whether coupon prices apply. Hiding it switches the charge back to the course price.
     */
    RelativeLayout withCouponLayout;
    /**
     * Row showing the first instalment amount; visible only in EMI mode.
     */
    RelativeLayout installmentTB;
    /**
     * Holds the one-time/EMI switch. It is shown when the course has instalment plans, or when
     * coupons load for a course that has them.
     */
    RelativeLayout emiTypeLayout;
    /**
     * No-coupon price breakdown. It is shown whenever withCouponLayout is hidden, so the two
     * always swap.
     */
    RelativeLayout withoutCouponLayout;
    private TextView priceTxtCourse;
    private TextView titleTxtCourse;
    private TextView txtValidityCourse;
    TextView statesTV;
    Button addAddressBtn;
    /**
     * Clears an applied coupon. Its listener resets every coupon field and re-prices from the
     * course.
     */
    RelativeLayout cross_layout;
    /**
     * States list parsed from the get_states reply. The state picker refuses to open while it is
     * null or empty.
     */
    StatesCities states;
    LinearLayoutCompat oneTimePayBtnCvr;
    ImageView imageCourse;
    /**
     * True once the address-list reply holds at least one address. The add button then opens the
     * saved-address list instead of a new form, and addressDailog treats its save as an edit.
     */
    boolean haveAddress = false;
    TextView view_plan_tv;
    TextView districtTV;
    /**
     * Stays "1" unless the launching intent passes "quantityOfBooks".
     *
     * Parsed as an int when the book total is computed, so it must stay numeric.
     *
     * This is parsed with Integer.parseInt in several places, so it must stay a whole-number
     * string.
     */
    String quantityOfBooks = "1";
    CardView cvrImage;
    ImageView cross;
    LinearLayoutCompat emiPayBtnCvr;
    /**
     * Time of the last accepted call, shared by showCouponCodePopup and success_dailog. A call to
     * either method within 1000 ms of the previous one returns without showing anything.
     */
    long mLastClickTime_frame5 = 0;
    /**
     * The coupon picker sheet. It is kept in a field so the apply and cancel handlers can dismiss
     * it.
     */
    BottomSheetDialog watchlist;
    TextView coursenameEmi;
    TextView emi_scholarshipCouponTV,scholarshipCouponTV;
    /**
     * Exam center sheet. changeLayoutExamCenter dismisses it, so it must have been opened first.
     */
    Dialog bottomSheetDialogExamCenter;
    /**
     * -1 can never be a list index, so it marks "nothing chosen". It must be checked for before it
     * is used to index a list.
     *
     * -1 means no exam center is selected.
     *
     * -1 means no exam center has been chosen. Any other value is an index into the center list
     * built on each tap.
     */
    int exam_center_position = -1;


    LinearLayout ll_scholorship_discount;
    LinearLayout ll_emi_scholorship_discount;
    ImageView imEmiPayment;
    TextView txtEmiPayment;
    /**
     * Reference id from the onSuccessEsewa callback, sent as rid in the success body.
     */
    String rid;
    TextView packagePriceTV2;
    /**
     * Districts of the chosen state, parsed from the get_cities reply. Each address dialog empties
     * this data when it opens, so the district picker asks for a state first.
     */
    StatesCities cities;

    /**
     * Replaced each time a picker opens. The search watcher of that picker shows it while text is
     * present.
     */
    ImageView ivClearSearch;
    TextView txtOnetimePayment;

    LinearLayoutCompat subscriptionSectionId;
    ImageView imOneTimePayment;
    /**
     * Adapter of listed coupons. The code box's watcher redraws it after unchecking every row.
     */
    CouponPurchaseAdapter extendAdapter;
    /**
     * Subscription data of the course, set by setSubscriptionData. The platform popup lists its
     * meta items.
     */
    private SubscriptionAllData subscriptionAllData;
    /**
     * Search box of the picker opened last. textWatcher attaches to whichever box this holds at
     * that moment.
     */
    EditText etSearch;
    RecyclerView emiRecyclerList;
    TextView txtInstallmentValue;

    RecyclerView searchRecyclerview;
    CardView coverOneTimePaymentBtn;
    CardView coverEmiPaymentBtn;
    StateCityAdapter stateCityAdapter;

    /**
     * First instalment payment plus its tax for the selected plan, shown as the grand total in EMI
     * mode.
     */
    Double installmentFirstPrice = 0.0;
    String finalPriceValue = "";
    /**
     * Plan id sent with EMI and subscription payments. It comes from the selected instalment plan
     * or from the subscription data.
     */
    String planId  = "";
    /**
     * Sum of every instalment of the selected plan, shown in priceTxtCourse.
     */
    Double finalAmt  = 0.0;
    /**
     * Payment mode sent to the server: "0" one-time, "1" EMI, "3" subscription. callApiIntPayment
     * chooses which price fields to send by this value.
     */
    String paymentModeValue = "0";
    /**
     * JSON of the selected instalment plan, sent as payment_meta in EMI mode.
     */
    String paymentMetaValue = "";
    /**
     * When true, calculateAmount charges emiPriceToSend and finalTaxValue instead of price and
     * tax.
     */
    boolean isEmiSelected = false;
    /**
     * First payment of the selected instalment plan, without tax. It is sent as the course price
     * in EMI mode.
     */
    String emiPriceToSend="";
    boolean isCourseEmiRelated = false;
    /**
     * Tax of the first instalment of the selected plan, as a Double's text such as "180.0".
     */
    String finalTaxValue="";
    /**
     * Subscription code of the selected instalment plan, sent in EMI mode.
     */
    String subscription_code = "";
    /**
     * Coupon popup. The apply_coupon success reply dismisses it.
     */
    Dialog dialog;

    /**
     * Not changed in this class. The EMI body sends it plus one, so "0" gives attempt "1".
     */
    String paymentAttemptValue = "0";

    /**
     * Token from the first f_payment reply, passed to the PAYTM gateway launch.
     */
    private String txnToken = "";

    /**
     * Value taken from the reply's txnToken for the CCAV launch.
     */
    String enc_val="";
    /**
     * Value from the onSuccessEsewa callback, sent as scd in the success body.
     */
    String scd="";


    /**
     * Every plan of the chosen platform. The plan popup lists their titles.
     */
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod = new ArrayList<>();
    /**
     * Entries for the chosen plan title, one per validity. The validity popup lists them.
     */
    ArrayList<SubscriptionMetaItem> subscriptionValidityList = new ArrayList<>();

    String combo_id="";


    /**
     * Course id from the intent when no "single_study" extra is given. The Room cache key is
     * parentCourseId, an underscore, then this id.
     */
    String mainCourseId = "";

    /**
     * Saved addresses from the last address-list reply. deleteAddress replaces it with the list
     * the adapter holds.
     */
    List<AddressMaster> addressListMaster = new ArrayList<>();
    /**
     * Never set to true in this class, so callPaymentMode takes the gateway branch.
     */
    private boolean isInApp = false;
    /**
     * Id of the address to delete. delete_user_address sends it, and the reply handler matches it.
     */
    String addressId = "";
    /**
     * Shared by the subscription popups ("1" platform, "2" plan, "3" validity) and by the state
     * and district pickers ("1", "2"). onMenuItemClick reads it, so whichever tap set it last
     * decides how a menu pick is handled.
     */
    String clicktype="";
    /**
     * When true, the save request sends addressMaster's id, so the server updates that address
     * instead of adding a new one.
     */
    boolean isAddressEdited=false;

    /**
     * Decides what the save reply does. True reloads the list and selects the default address;
     * false builds a record from the reply's address_id. Only addressDailog(Dialog) changes it, to
     * the value of the default checkbox.
     */
    boolean isWantToUpdate = true;
    /**
     * Default checkbox of the last submitted form, sent as is_default "1" or "0".
     */
    boolean isDefault = false;
    /**
     * Last applied coupon: its title if it was typed, its id if it was picked from the list.
     * Reopening the picker uses it to refill the code box or re-check the list row.
     */
    String selectedCouponId = "";
    /**
     * True when the last applied coupon was typed, false when it was picked from the list.
     */
    boolean isSelfCoupon = false;

    /**
     * Code sent by coupon_verification. The cross button and the referral clear button empty it.
     */
    String appliedCouponCode ="";


    boolean isAnotherCouponCodeFilled = false;
    /**
     * Decides where openApplyCouponDialogBox stores a typed code: appliedCouponCode while false,
     * secondCouponCode once true.
     */
    boolean isFirstCouponCodeApplied = false;

    /**
     * Matches for the current search text. The same list object is handed to the adapter, so
     * filter clears and refills exactly what the adapter shows.
     */
    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    /**
     * Names of the picked state and district. Each address dialog clears them when it opens, and
     * onStateCityClick compares against them to skip a repeated pick.
     */
    String stateindex = "",cityindex = "";
    /**
     * Id of the picked state, sent by get_cities. A district pick stores SelectedCityid.
     */
    String SelectedStateid = "",SelectedCityid = "";


    /**
     * Saved-address dialog. It is also given to AddressAdapter, and its save and back buttons
     * dismiss it.
     */
    Dialog dialogGettingSavedAddress;
    /**
     * Tells the address-list reply what to do: true picks the default address for checkout, false
     * fills the list inside the saved-address dialog.
     */
    boolean isFirstTime = false;

    /**
     * A second code typed after a first coupon is applied. The cross button clears it.
     */
    String secondCouponCode = "";

    /**
     * Sets up the screen in this order: theme settings, views, gateway listener, labels from the
     * intent, then either the passed course or the cached or fetched one. setIds must run before
     * any view field is used, and the gateway listener must be in place before a payment can
     * start.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger = AppEventsLogger.newLogger(this);
        super.onCreate(savedInstanceState);
        Helper.setSystemBarLight(this);
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_purchase_theme2);
        // This activity is both the Context and the callback, so every reply returns to
        // SuccessCallBack here.
        networkCall = new NetworkCall(this, this);
        activity = this;
        myDBClass = UtkashRoom.getAppDatabase(this);
        is_load_form = getIntent().getBooleanExtra("is_load_form", true);
        CourseDetail tempDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
        // A cat_type "3" course opened with the form flag and test data goes to the registration
        // form instead. The test extras are forwarded and this screen finishes without building
        // anything. With a null detail the whole condition is false.
        if (tempDetail != null && tempDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3") && is_load_form && getIntent().hasExtra("test_data")) {
            Intent it = new Intent(activity, RegisterationTest.class);
            it.putExtra("single_study", tempDetail);
            it.putExtra("test_data", getIntent().getStringExtra("test_data"));
            it.putExtra("test_id", getIntent().getStringExtra("test_id"));
            it.putExtra("is_book", getIntent().getStringExtra("is_book"));
            it.putExtra("delivery_charge", getIntent().getStringExtra("delivery_charge"));
            Helper.gotoActivity(it, PurchaseActivityTheme2.this);
            finish();
        } else {
            // Theme settings come from Room. bottomSetting and leftMenu are parsed from their JSON
            // strings and stay null when no settings row exists.
            if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                themeSettings = myDBClass.getthemeSettingdao().data();
                bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);
                leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
            }
            // Binds every view field. It must run before the first view is touched, such as gstTv
            // a few steps below.
            setIds();

            // The ViewModel is scoped to this activity. initPaymentGateway gives it a listener
            // whose callbacks store the gateway's ids and call f_payment. Because pos_txn_id is no
            // longer empty, getAPIB turns that call into a success body.
            paymentViewModel = new ViewModelProvider(PurchaseActivityTheme2.this).get(PaymentViewModel.class);
            paymentViewModel.initPaymentGateway(PurchaseActivityTheme2.this, new PaymentGatewayListener() {
                @Override
                public void onSuccessEsewa(String productId, String totalAmount, String referenceId, String scdId) {
                    // All four ids are stored before the call, because callApiIntPaymentOnSuccess
                    // reads them from these fields when it builds the body.
                    pos_txn_id = productId;
                    amt = totalAmount;
                    rid = referenceId;
                    scd = scdId;
                    networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onSuccess(String posTxnId) {
                    // Gateways on this path report only a transaction id, so rid, scd and amt keep
                    // their earlier values.
                    pos_txn_id = posTxnId;
                    networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onFailed(boolean isFailure) {
                    // Goes through OnPaymentError, which sets isfailure so the report is sent as a
                    // failure.
                    OnPaymentError();
                }
            }, "");

            // Draws the status bar in colorPrimaryDark instead of translucent.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            gstTv.setText(Constants.gstText);

            arrayList = new ArrayList<>();
            if (getIntent().getStringExtra("is_book") != null) {
                isBook = getIntent().getStringExtra("is_book");
            } else {
                isBook = "0";
            }

            // Sets the invoice title and the price label for books, registration fees and courses;
            // the three cases differ only in the label.
            if (isBook.equals("1")) {
                toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
                packagePriceTV1.setText(getResources().getString(R.string.book_price));
                packagePriceTV2.setText(getResources().getString(R.string.book_price));
            } else if (isBook.equals("3")) {
                toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
                packagePriceTV1.setText(getResources().getString(R.string.registration_fee));
                packagePriceTV2.setText(getResources().getString(R.string.registration_fee));
            } else if (isBook.equals("0")) {
                toolbarTitleTV.setText(getResources().getString(R.string.course_invoice));
                packagePriceTV1.setText(getResources().getString(R.string.package_price));
                packagePriceTV2.setText(getResources().getString(R.string.package_price));
            }
            // A missing or empty delivery charge becomes "0", so later Float.parseFloat calls on
            // it never see an empty string.
            if (getIntent().getStringExtra("delivery_charge") != null) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("delivery_charge"))) {
                    deliveryCharge = getIntent().getStringExtra("delivery_charge");
                } else {
                    deliveryCharge = "0";
                }
            } else {
                deliveryCharge = "0";
            }


            // Shows the charge with two decimals, so "40" appears as "40.00" after the currency. A
            // non-numeric extra throws NumberFormatException here.
            deliveryChargeTV.setText(Constants.currencyType + " " + ((deliveryCharge != null && !TextUtils.isEmpty(deliveryCharge)) ? String.format("%.2f", Float.parseFloat(deliveryCharge)) : ""));
            deliveryChargeTV2.setText(Constants.currencyType + " " + (deliveryCharge != null && !TextUtils.isEmpty(deliveryCharge) ? String.format("%.2f", Float.parseFloat(deliveryCharge)) : ""));

            // Reloads leftMenu only if the earlier read left it null.
            if (leftMenu == null) {
                if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                    themeSettings = myDBClass.getthemeSettingdao().data();
                    leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);

                }
            }

            // The refund text is used when payment_privacy is not "0" and share_content is not
            // empty; otherwise the terms text is used. A null leftMenu also gives the terms text.
            if (leftMenu != null && !leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
                setRefundRelatedData();
            } else {
                this.setTermRelatedData();
            }


            // When invoice_tnc is "1", the checkbox row is shown, and the proceed button refuses
            // to continue until the box is ticked.
            if (bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1"))
                checkTncRL.setVisibility(View.VISIBLE);

            // An igst value of "1" turns gstShow on, so taxes show as separate CGST and SGST rows.
            String igstInfo = SharedPreference.getInstance().getString("igst");
            if (igstInfo.equalsIgnoreCase("1")) {
                gstShow = true;
            }

            dummycoupon_layout.setVisibility(View.GONE);
            // The extra is read again here; tempDetail above served only the redirect check.
            if (getIntent().hasExtra("single_study")) {
                hassCourseDetail = true;
                courseDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
            } else {
                hassCourseDetail = false;
            }

            // Defaults to "1"; book totals multiply by it.
            if (getIntent().hasExtra("quantityOfBooks")) {
                quantityOfBooks = getIntent().getStringExtra("quantityOfBooks");
            } else {
                quantityOfBooks = "1";
            }

            // Course passed in: fill the screen at once, with the same steps setCourseRelatedData
            // runs for a cached course.
            if (hassCourseDetail) {
                is_gst = courseDetail.getData().getCourseDetail().getIs_gst();

                if (courseDetail != null && courseDetail.getData() != null) {
                    paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());
                    // Coupon request. Its reply chooses between the coupon and no-coupon layouts
                    // and fills the totals.
                    networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
                    //set Thumbnails
                    if (bottomSetting != null && bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {
                        if (!TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getCover_image()))
                            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getCover_image(), getDrawable(R.mipmap.square_placeholder), imageIV);
                        else
                            imageIV.setImageResource(R.mipmap.square_placeholder);
                    } else {
                        if (!TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getDescHeaderImage()))
                            Helper.setThumbnailImage(activity, courseDetail.getData().getCourseDetail().getDescHeaderImage(), activity.getResources().getDrawable(R.mipmap.placeholder_course), imageIV);
                        else
                            imageIV.setImageResource(R.mipmap.placeholder_course);
                    }

                    // The banner shows when a stored user coupon lists this course and its end
                    // time, in seconds, is still ahead. An end of "100" means 100000 ms, which is
                    // compared with the clock in ms.
                    boolean isShowScholarshipMessage = false;
                    if (SharedPreference.getInstance().getUserCoupon() != null && SharedPreference.getInstance().getUserCoupon().getAvailable() != null) {
                        CouponPojo couponPojo = SharedPreference.getInstance().getUserCoupon();
                        if (couponPojo != null && couponPojo.getAvailable() != null && couponPojo.getAvailable().size() > 0) {
                            // only the inner loop stops on a match; later coupons may still overwrite the message
                            for (Available available : couponPojo.getAvailable()) {
                                if (available.getCourses().size() > 0) {
                                    for (CoursesCoupon coursesCoupon : available.getCourses()) {
                                        if (courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(coursesCoupon.getId())) {
                                            if (Long.parseLong(available.getEnd()) * 1000 > Calendar.getInstance().getTimeInMillis()) {
                                                isShowScholarshipMessage = true;
                                                // Type "1" is shown as an amount after the rupee
                                                // sign; any other type as a percentage, such as "10%
                                                // Scholarship is applied.".
                                                if (available.getCoupon_type().equalsIgnoreCase("1")) {
                                                    scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees) + available.getCoupon_value() + " Scholarship is applied.");
                                                    emi_scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees) + available.getCoupon_value() + " Scholarship is applied.");
                                                } else {
                                                    scholarshipCouponTV.setText(available.getCoupon_value() + "% Scholarship is applied.");
                                                    emi_scholarshipCouponTV.setText(available.getCoupon_value() + "% Scholarship is applied.");
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (isShowScholarshipMessage) {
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


                    // The small course image and the titles use the header image and the title.
                    // The author line falls back to the app name when the author title is empty or
                    // equals one fixed name.
                    Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), imageCourse);
                    coursenameTV.setText(courseDetail.getData().getCourseDetail().getTitle());
                    if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getAuthor().getTitle()) && !courseDetail.getData().getCourseDetail().getAuthor().getTitle().equalsIgnoreCase("Example Academy")) {
                        coursenameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                        coursenameTV1.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                    } else {
                        coursenameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                        coursenameTV1.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                    }

                    titleTxtCourse.setText(courseDetail.getData().getCourseDetail().getTitle());

                    // Opens the coupon picker only when the first coupon's target type is "1" or
                    // "2". Otherwise, including an empty list, it shows a toast. The lambda
                    // returns null because the listener expects a result.
                    have_a_coupon.setOnClickListener(new OnSingleClickListener(() -> {

                        if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {

                            openwatchlist_dailog_resource(PurchaseActivityTheme2.this, coursesCouponArrayList);

                        } else {
                            Toast.makeText(this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                        }
                        return null;
                    }));

                    // The cross clears every coupon field and restores the no-coupon layout, then
                    // re-prices from the course alone. An mrp of "1000" and a tax of "180" give
                    // price_update("1180.0").
                    cross_layout.setOnClickListener(view -> {
                        procceed.setText(getResources().getString(R.string.proceed));
                        coupon_applied = "0";
                        cross_layout.setVisibility(View.GONE);
                        cross.setVisibility(View.GONE);
                        withCouponLayout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.VISIBLE);
                        isFirstCouponCodeApplied = false;
                        appliedCouponCode = "";
                        secondCouponCode = "";
                        coupon_applied_txt.setText(getResources().getString(R.string.apply_coupon));
                        coupon_applied_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
                        have_a_coupon.setText(getResources().getString(R.string.have_a_coupon));
                        have_a_coupon.setTextColor(getResources().getColor(R.color.blue));
                        have_a_coupon.setEnabled(true);
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    });
                }
                // The instalment JSON string is parsed into courseDetail's instalment. A parse
                // failure is only printed and leaves it null, so the EMI option stays hidden.
                if (courseDetail != null && courseDetail.getData().getCourseDetail().getInstallment() != null && !courseDetail.getData().getCourseDetail().getInstallment().equalsIgnoreCase("")) {

                    try {
                        InstallmentResponse installment_object = new Gson().fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                        courseDetail.getData().setInstalment(installment_object);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Switches to subscription mode when the course's subscription data has payment
                // mode "3".
                loadDataAsPerSubscriptions();
            } else {
                // No course passed: look it up under the ids from the intent.
                combo_id = getIntent().getStringExtra("combo_id");
                mainCourseId = getIntent().getStringExtra("mainCourseId");
                if (myDBClass.getCourseDetaildata() != null) {
                    // An empty combo id makes the main course its own parent, so the cache key
                    // becomes mainCourseId, an underscore, mainCourseId. parentCourseId is a
                    // static field on SingleStudy, so the value set here is seen wherever it is
                    // read.
                    if (combo_id != null && combo_id.isEmpty()) {
                        SingleStudy.parentCourseId = mainCourseId;
                    }
                    // Three cases. No cached rows: fetch the detail. A "CourseDetailJS" flag of
                    // "1": delete the cache and fetch. Anything else: build the course from the
                    // rows. Each way resets the flag to "0".
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + mainCourseId)) {
                        networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                    } else if (PreferencesUtil.INSTANCE.getStringPreference(this, "CourseDetailJS").equalsIgnoreCase("1")) {
                        myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                    } else {
                        PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                        // Each cached row is one tile of the course. Course-level fields are
                        // copied from the first row.
                        List<CourseDetailTable> course_detail = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                        CourseDetailData obj = new CourseDetailData();
                        if (course_detail.size() > 0) {
                            obj.setTitle(course_detail.get(0).getCourse_title());
                            obj.setCourseSp(course_detail.get(0).getCourse_sp());
                            Author author = new Author();
                            author.setTitle(course_detail.get(0).getAuthor_title());
                            obj.setAuthor(author);
                            obj.setMrp(course_detail.get(0).getMrp());
                            obj.setTax(course_detail.get(0).getTax());
                            obj.setValidity(course_detail.get(0).getValidity());
                            // The stored id is the parent id, an underscore, then the course id,
                            // so "12_34" gives "34".
                            obj.setId(course_detail.get(0).getCourse_id().split("_")[1]);
                            obj.setCourseSp(course_detail.get(0).getCourse_sp());
                            obj.setCover_image(course_detail.get(0).getCover_image());
                            obj.setDescHeaderImage(course_detail.get(0).getDesc_header_image());
                            obj.setIsPurchased(course_detail.get(0).getIs_purchased());
                            obj.setViewType(course_detail.get(0).getView_type());
                            obj.setIs_combo(course_detail.get(0).getIs_combo());

                            obj.setSkip_payment(course_detail.get(0).getSkip_payment());
                            obj.setCat_type(course_detail.get(0).getCat_type());
                            obj.setDelivery_charge(course_detail.get(0).getDelivery_charge());
                            obj.setIs_activated(course_detail.get(0).getIs_activated());
                            obj.setToken_activation(course_detail.get(0).getToken_activation());
                            obj.setTxn_id(course_detail.get(0).getTxn_id());
                            obj.setInstallment(course_detail.get(0).getInstallment());
                            obj.setIs_gst(course_detail.get(0).getIs_gst());
                            obj.setDisplay_locked(course_detail.get(0).getDisplay_locked());
                            content_type = course_detail.get(0).getContent_type();
                            courseDetail = new CourseDetail();
                            Data data = new Data();
                            data.setCourseDetail(obj);
                            if (course_detail.size() > 0) {
                                if (course_detail.get(0) != null && course_detail.get(0).getSubscription_all_data() != null && !course_detail.get(0).getSubscription_all_data().isEmpty()) {
                                    SubscriptionAllData sub = new Gson().fromJson(course_detail.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                                    data.setSubscriptionAllData(sub);
                                }
                            }
                            // One TilesItem per row, in stored order.
                            List<TilesItem> list = new ArrayList<>();
                            for (int i = 0; i < course_detail.size(); i++) {
                                list.add(new TilesItem(course_detail.get(i).getTile_revert(), course_detail.get(i).getTile_title(), course_detail.get(i).getTile_id(), course_detail.get(i).getType(), course_detail.get(i).getTile_meta()));
                            }
                            data.setTiles(list);
                            courseDetail.setData(data);
                            // Fills the screen from the rebuilt course, the same way the detail
                            // reply does.
                            setCourseRelatedData();
                        } else {
                            // An empty result deletes whatever is stored under the parent id and
                            // fetches the detail again.
                            myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                            networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        }
                    }
                }
            }

            // The typed-coupon link shows only when "user_coupon_to_apply" is "1". It opens the
            // same picker as have_a_coupon, under the same target-type rule.
            if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("user_coupon_to_apply")) && SharedPreference.getInstance().getString("user_coupon_to_apply").equalsIgnoreCase("1")) {
                txt_coupon_applied.setVisibility(View.VISIBLE);
            } else {
                txt_coupon_applied.setVisibility(View.GONE);
            }
            txt_coupon_applied.setOnClickListener(view -> {
                if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                    openwatchlist_dailog_resource(PurchaseActivityTheme2.this, coursesCouponArrayList);
                } else {
                    Toast.makeText(this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                }
            });
            // For a passed course, the validity rows, delivery rows and click handlers are set
            // here. The cached path does the same inside setCourseRelatedData.
            if (hassCourseDetail) {
                // Validity "0", "0 Days", "-1" and "-1 Days" hide both validity views. Any other
                // value is shown, or "N/A" when empty.
                if (courseDetail.getData().getCourseDetail().getValidity() != null && (courseDetail.getData().getCourseDetail().getValidity().equals("0") || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("0 Days") || (courseDetail.getData().getCourseDetail().getValidity().equals("-1") || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("-1 Days")))) {
                    validityTV.setVisibility(View.GONE);
                    txtValidityCourse.setVisibility(View.GONE);
                } else {
                    validityTV.setVisibility(View.VISIBLE);
                    txtValidityCourse.setVisibility(View.VISIBLE);
                    String validData = courseDetail.getData().getCourseDetail().getValidity();
                    if (validData != null && !validData.equalsIgnoreCase(""))
                        txtValidityCourse.setText(validData);
                    else
                        txtValidityCourse.setText("N/A");
                }
                // Books show the address button and both delivery rows; courses hide them. Other
                // kinds keep the layout's default.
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
                emiRecyclerList.setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme2.this));
                // The click handlers read courseDetail when tapped, so they are attached only once
                // it exists.
                setClicks();
            }
            // Books fetch saved addresses with isFirstTime true, so the reply selects the default
            // address for checkout. Other kinds hide the address card.
            if (isBook.equalsIgnoreCase("1")) {
                hitApiForGettingAddress(true);
            } else {
                addressCV.setVisibility(View.GONE);
            }



        }
    }

    /**
     * Fills the screen once courseDetail has been rebuilt from Room rows: coupon request, images,
     * scholarship banner, instalment parsing, subscription mode, validity, delivery rows and click
     * handlers. Everything runs in one try block, so an exception stops the remaining steps and is
     * only printed.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setCourseRelatedData() {
        try {
            is_gst = courseDetail.getData().getCourseDetail().getIs_gst();

            if (courseDetail != null && courseDetail.getData() != null) {
                paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());
                // Starts the coupon request as soon as the course id is known; its reply arrives
                // in SuccessCallBack.
                networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
                if(bottomSetting!=null&&bottomSetting.getLayout_type()!=null&&bottomSetting.getLayout_type().equals("1")){


                    if (!TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getCover_image())) {
                        Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getCover_image(), getDrawable(R.mipmap.square_placeholder), imageIV);
                    } else {
                        imageIV.setImageResource(R.mipmap.square_placeholder);
                    }

                }else{
                    if (!TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getDescHeaderImage())) {
                        Helper.setThumbnailImage(activity, courseDetail.getData().getCourseDetail().getDescHeaderImage(), activity.getResources().getDrawable(R.mipmap.placeholder_course), imageIV);
                    } else {
                        imageIV.setImageResource(R.mipmap.placeholder_course);
                    }
                }

                if ( SharedPreference.getInstance().getUserCoupon() != null && SharedPreference.getInstance().getUserCoupon().getAvailable() != null) {

                    // Show the scholarship banner when an unexpired coupon covers this course
                    boolean flag=false;
                    CouponPojo couponPojo = SharedPreference.getInstance().getUserCoupon();
                    if (couponPojo!=null&&couponPojo.getAvailable()!=null&&couponPojo.getAvailable().size() > 0) {
                        for (Available available : couponPojo.getAvailable()) {
                            if (available.getCourses().size() > 0) {
                                for (CoursesCoupon coursesCoupon : available.getCourses()) {
                                    if (courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(coursesCoupon.getId())) {
                                        // End times are in seconds and are multiplied by 1000
                                        // before comparing with the clock in ms. The break leaves
                                        // only the inner loop, so a later coupon can still
                                        // overwrite the message.
                                        Long millis = Long.parseLong(available.getEnd()) * 1000;
                                        if (millis > Calendar.getInstance().getTimeInMillis()) {
                                            String amount = available.getCoupon_value();
                                            if(available.getCoupon_type().equalsIgnoreCase("1")){
                                                scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees)+ amount +  " Scholarship is applied.");
                                                emi_scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees)+ amount +  " Scholarship is applied.");
                                            }else{
                                                scholarshipCouponTV.setText(amount + "% Scholarship is applied.");
                                                emi_scholarshipCouponTV.setText(amount + "% Scholarship is applied.");

                                            }
                                            flag=true;
                                            break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                    if(flag){
                        ll_scholorship_discount.setVisibility(View.VISIBLE);
                        ll_emi_scholorship_discount.setVisibility(View.VISIBLE);
                    }else{
                        ll_scholorship_discount.setVisibility(View.GONE);
                        ll_emi_scholorship_discount.setVisibility(View.GONE);
                    }

                } else {
                    ll_scholorship_discount.setVisibility(View.GONE);
                    ll_emi_scholorship_discount.setVisibility(View.GONE);
                }

                Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), imageCourse);
                coursenameTV.setText(courseDetail.getData().getCourseDetail().getTitle());
                if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getAuthor().getTitle()) && !courseDetail.getData().getCourseDetail().getAuthor().getTitle().equalsIgnoreCase("Example Academy")) {
                    coursenameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                    coursenameTV1.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                }else{
                    coursenameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                    coursenameTV1.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                }
                titleTxtCourse.setText(courseDetail.getData().getCourseDetail().getTitle());


                have_a_coupon.setOnClickListener(new OnSingleClickListener(() -> {

                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                        openwatchlist_dailog_resource(this, coursesCouponArrayList);
                    } else {
                        Toast.makeText(this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }));
                // Same reset as in onCreate: clears the coupon fields and re-prices from mrp plus
                // tax.
                cross_layout.setOnClickListener(view ->
                {
                    procceed.setText(getResources().getString(R.string.proceed));
                    coupon_applied = "0";

                    cross_layout.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                    withCouponLayout.setVisibility(View.GONE);
                    withoutCouponLayout.setVisibility(View.VISIBLE);
                    isFirstCouponCodeApplied = false;
                    appliedCouponCode = "";
                    secondCouponCode = "";
                    coupon_applied_txt.setText(getResources().getString(R.string.apply_coupon));
                    coupon_applied_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
                    have_a_coupon.setText(getResources().getString(R.string.have_a_coupon));
                    have_a_coupon.setTextColor(getResources().getColor(R.color.blue));
                    have_a_coupon.setEnabled(true);
                    price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                });



            }


            // A parse error leaves the instalment null, which keeps the EMI option hidden.
            if (courseDetail != null && courseDetail.getData().getCourseDetail().getInstallment() != null && !courseDetail.getData().getCourseDetail().getInstallment().equalsIgnoreCase("")) {
                try {
                    Gson gson = new Gson();
                    InstallmentResponse installmentResponse = gson.fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                    courseDetail.getData().setInstalment(installmentResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            // Runs before the validity check, so a subscription course shows its plan section.
            loadDataAsPerSubscriptions();


            // Same validity rule as in onCreate: zero and minus-one values hide both views.
            if (courseDetail.getData().getCourseDetail().getValidity() != null && ((courseDetail.getData().getCourseDetail().getValidity().equals("0")) || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("0 Days" ) ||
                    (courseDetail.getData().getCourseDetail().getValidity().equals("-1")) || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("-1 Days" ))) {
                validityTV.setVisibility(View.GONE);
                txtValidityCourse.setVisibility(View.GONE);
            } else {
                validityTV.setVisibility(View.VISIBLE);
                txtValidityCourse.setVisibility(View.VISIBLE);
                String validityMy = courseDetail.getData().getCourseDetail().getValidity();
                if (!validityMy.equalsIgnoreCase("")) {
                    txtValidityCourse.setText(validityMy);
                } else
                    txtValidityCourse.setText("N/A");

            }
            if (isBook.equalsIgnoreCase("1")) {
                addAddressBtn.setVisibility(View.VISIBLE);
                deliveryChargeRL.setVisibility(View.VISIBLE);
                deliveryChargeRL2.setVisibility(View.VISIBLE);
            } else if (isBook.equalsIgnoreCase("0")) {
                addAddressBtn.setVisibility(View.GONE);
                deliveryChargeRL.setVisibility(View.GONE);
                deliveryChargeRL2.setVisibility(View.GONE);
            }

            // setClicks attaches new listeners each time this runs, replacing the earlier ones.
            emiRecyclerList.setHasFixedSize(true);
            emiRecyclerList.setLayoutManager(new LinearLayoutManager(this));
            setClicks();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the exam centers in a full-width sheet. The dialog is kept in a field because
     * changeLayoutExamCenter, called from a row click, dismisses it.
     */
    private void openApplyExamCenterDialogBox(List<ExamCenter> examCenter) {
        bottomSheetDialogExamCenter = new Dialog(this, R.style.BottomSheetDialog);
        bottomSheetDialogExamCenter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialogExamCenter.setCancelable(true);
        bottomSheetDialogExamCenter.setCanceledOnTouchOutside(true);
        bottomSheetDialogExamCenter.setContentView(R.layout.bottom_sheet_exam_center);
        bottomSheetDialogExamCenter.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        RecyclerView recyclerView = bottomSheetDialogExamCenter.findViewById(R.id.recycler_center);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ChooseCenterRecycler(this,examCenter));
        bottomSheetDialogExamCenter.show();
    }

    /**
     * Called by a ChooseCenterRecycler row after it stores the position. Closes the sheet, shows
     * the chosen name and shows a clear button. Clearing sets the position back to -1, so the next
     * list opens with nothing checked.
     */
    public void changeLayoutExamCenter(String centerName) {
        bottomSheetDialogExamCenter.dismiss();
        clear_exam_center.setVisibility(View.VISIBLE);
        center_applied_rl.setVisibility(View.VISIBLE);
        display_exam_center.setText(centerName);
        clear_exam_center.setOnClickListener(view -> {
            exam_center_position=-1;
            clear_exam_center.setVisibility(View.GONE);
            center_applied_rl.setVisibility(View.GONE);
        });

    }

    /**
     * Handles the three subscription popups. The item's title is matched against platform names,
     * plan titles or validity labels, and clicktype says which popup it came from. Each pick
     * resets the levels below it, so the user goes platform, then plan, then validity. Always
     * returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (clicktype.equalsIgnoreCase("2")) {
            // subscription plan chosen
            for (SubscriptionMetaItem metaItem : subscriptionValidityListForDeliveryMethod) {
                // Every entry with this title is handled in turn, so when one plan has several
                // validities, the last entry's price ends up on screen.
                if (metaItem.getPlanTitle().equalsIgnoreCase(item.getTitle().toString())) {
                    deliveryId.setText(metaItem.getPlanTitle());
                    subscriptionValidityList.clear();
                    // Keeps only the entries of the chosen plan for the validity popup.
                    for (SubscriptionMetaItem v : subscriptionValidityListForDeliveryMethod) if (v.getPlanTitle().equalsIgnoreCase(metaItem.getPlanTitle())) subscriptionValidityList.add(v);
                    validityId.setText(getString(R.string.select_validity));
                    txtGrandTotalValue.setText(String.format(""));
                    txtPriceValue.setText(String.format(""));
                    tax_value.setText(String.format(""));
                    // Emptying mrp and tax marks that no priced plan is chosen yet; the isEmpty
                    // check below relies on this.
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    // A delivery charge of "0" means no address is needed. Otherwise the plan's
                    // charge replaces deliveryCharge and sets the static flag
                    // MakeMyExam.isDeliveryAddressNeeded.
                    if (metaItem.getDelivery_charge_subscription().equalsIgnoreCase("0")) {
                        MakeMyExam.isDeliveryAddressNeeded = false;
                        deliveryCharge = "0";
                    } else {
                        MakeMyExam.isDeliveryAddressNeeded = true;
                        deliveryCharge = metaItem.getDelivery_charge_subscription();
                    }
                    float subTotal;
                    float extra;
                    // With delivery, the total is price plus tax plus delivery: 500, 90 and 40
                    // give 630.00. Without delivery it is price plus tax: 500 and 90 give 590.00.
                    if (MakeMyExam.isDeliveryAddressNeeded) {
                        subTotal = Float.parseFloat(metaItem.getPrice()) + Float.parseFloat(metaItem.getTax());
                        extra = Float.parseFloat(metaItem.getDelivery_charge_subscription());
                    } else {
                        subTotal = Float.parseFloat(metaItem.getPrice());
                        extra = Float.parseFloat(metaItem.getTax());
                    }
                    float grandTotal = subTotal + extra;
                    validityId.setText(metaItem.getValidityMy());
                    txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", grandTotal)));
                    txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(metaItem.getPrice()))));
                    tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(metaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(metaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(metaItem.getTax());
                    // Stores the chosen plan's id on the subscription data, where later requests
                    // read planId from.
                    courseDetail.getData().getSubscriptionAllData().setPlanId(metaItem.getSubscriptionId());
                    // price_update then redraws the price rows from mrp plus tax and rewrites the
                    // grand total label, so its result is what stays on screen.
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty()) {
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("3")) {
            // validity chosen
            for (SubscriptionMetaItem metaItem : subscriptionValidityList) {
                if (metaItem.getValidityMy().equalsIgnoreCase(item.getTitle().toString())) {
                    validityId.setText(metaItem.getValidityMy());
                    txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(metaItem.getPrice()))));
                    txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(metaItem.getPrice()))));
                    tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(metaItem.getTax()))));
                    courseDetail.getData().getCourseDetail().setMrp(metaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(metaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(metaItem.getSubscriptionId());
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty()) {
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("1")) {
            // platform chosen: reset plan, validity and prices, then collect the platform's plans
            for (SubscriptionMetaItem metaItem : subscriptionAllData.getSubscriptionMeta()) {
                if (metaItem.getPlateformsName().equalsIgnoreCase(item.getTitle().toString())) {
                    deliveryId1.setText(metaItem.getPlateformsName());
                    subscriptionValidityListForDeliveryMethod.clear();
                    subscriptionValidityList.clear();
                    validityId.setText(getString(R.string.select_validity));
                    deliveryId.setText(getString(R.string.select_your_subscription_plan));
                    txtGrandTotalValue.setText(String.format(""));
                    txtPriceValue.setText(String.format(""));
                    tax_value.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    for (SubscriptionMetaItem platformItem : subscriptionAllData.getSubscriptionMeta()) {
                        if (platformItem.getPlateformsName().equalsIgnoreCase(metaItem.getPlateformsName())) {
                            subscriptionValidityListForDeliveryMethod.add(platformItem);
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Stores the record that the saved-address dialog's save button later passes to
     * getAddressDetail.
     */
    public void setDataForSaveAddress(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
    }

    /**
     * Referral sheet. A non-empty code is shown in the referral row, stored as appliedCouponCode
     * and sent by coupon_verification. The clear button on the screen is bound again each time the
     * sheet opens; it empties the code and hides the row.
     */
    private void openApplyReferralDialogBox() {

        final Dialog bottomSheetDialog = new Dialog(this, R.style.BottomSheetDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);

        bottomSheetDialog.setContentView(R.layout.bottom_sheet_referral);
        bottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        EditText coupon_edt = bottomSheetDialog.findViewById(R.id.coupon_edt);
        TextView cancel_txt = bottomSheetDialog.findViewById(R.id.cancel);
        TextView apply_txt=bottomSheetDialog.findViewById(R.id.apply);



        cancel_txt.setOnClickListener(view -> {
            bottomSheetDialog.dismiss();
        });
        apply_txt.setOnClickListener(view -> {
            if(!TextUtils.isEmpty(coupon_edt.getText().toString())){
                coupon_applied_rl.setVisibility(View.VISIBLE);
                clear_referral_code.setVisibility(View.VISIBLE);
                display_referral_code.setText(coupon_edt.getText().toString());
                appliedCouponCode=coupon_edt.getText().toString();
                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/coupon/coupon_verification", "", true, false);
                bottomSheetDialog.dismiss();
            }else{
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }

        });
        clear_referral_code.setOnClickListener(view -> {
            appliedCouponCode="";
            coupon_applied_rl.setVisibility(View.GONE);
            clear_referral_code.setVisibility(View.GONE);
        });

        bottomSheetDialog.show();

    }

    /**
     * Asks for confirmation first. On yes, it stores the list, adapter, id and position in fields
     * before sending delete_user_address, because the reply handler reads them from there. No does
     * nothing.
     */
    public void deleteAddress(List<AddressMaster> addressMasterList, AddressAdapter addressAdapter, int position) {
        DialogUtils.makeDialog(this, "Delete", "Are you sure?", getResources().getString(R.string.yes),
                getResources().getString(R.string.no), true, new DialogUtils.onDialogUtilsOkClick() {
                    @Override
                    public void onOKClick() {
                        AddressMaster addressMaster = addressMasterList.get(position);
                        PurchaseActivityTheme2.this.addressAdapter = addressAdapter;
                        addressListMaster = addressMasterList;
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
     * Binds the view fields and the listeners that need no course data. It must follow
     * setContentView, and it reads bottomSetting, so theme settings have to be loaded first.
     */
    private void setIds() {
        scholarshipCouponTV = findViewById(R.id.scholarshipCouponTV);
        emi_scholarshipCouponTV = findViewById(R.id.emi_scholarshipCouponTV);
        ll_scholorship_discount = findViewById(R.id.ll_scholorship_discount);
        ll_emi_scholorship_discount = findViewById(R.id.ll_emi_scholorship_discount);

        emiPayBtnCvr = findViewById(R.id.emiPayBtnCvr);
        referral_rl = (RelativeLayout) findViewById(R.id.referral_rl);
        view_plan_tv = (TextView) findViewById(R.id.view_plan_tv);
        coupon_applied_rl = (RelativeLayout) findViewById(R.id.coupon_applied_rl);
        choose_center_rl = (RelativeLayout) findViewById(R.id.choose_center_rl);
        center_applied_rl = (RelativeLayout) findViewById(R.id.center_applied_rl);
        referral_code = (TextView) findViewById(R.id.referral_code);
        display_referral_code = (TextView) findViewById(R.id.display_referral_code);
        choose_center_text = findViewById(R.id.choose_center_text);
        display_exam_center = findViewById(R.id.display_exam_center);
        clear_referral_code = (ImageView) findViewById(R.id.clear_referral_code);
        clear_exam_center = findViewById(R.id.clear_exam_center);
        subscriptionSectionId = (LinearLayoutCompat) findViewById(R.id.subscriptionSectionId);
        deliveryId1 = (TextView) findViewById(R.id.deliveryId1);
        validityId = (TextView) findViewById(R.id.validityId);
        deliveryId = (TextView) findViewById(R.id.deliveryId);
        txt_coupon_applied = (TextView) findViewById(R.id.txt_coupon_applied);
        // The referral row opens the referral sheet. The row is visible only when
        // "neet_based_test" is "1".
        referral_code.setOnClickListener(v -> openApplyReferralDialogBox());

        // Shows the instalment breakdown of the plan selected in the adapter. Nothing happens
        // before the plan list exists.
        view_plan_tv.setOnClickListener(view -> {
            if (adapter != null && adapter.arrayList != null && adapter.arrayList.size() > 0)
                onViewDetailsClick(adapter.selectedPosition, adapter.arrayList.get(adapter.selectedPosition));

        });

        // Builds a fixed list of eight unchecked centers on every tap, then checks the one at the
        // stored position so an earlier choice shows as selected.
        choose_center_text.setOnClickListener(view -> {
            List<ExamCenter> examCenterList = new ArrayList<>();

            examCenterList.add(new ExamCenter("nnbdshdsbjk", false));
            examCenterList.add(new ExamCenter("nmbjhbjjbkj", false));
            examCenterList.add(new ExamCenter("kjnjkbkjbjk", false));
            examCenterList.add(new ExamCenter("kkjjkbjkbjn", false));
            examCenterList.add(new ExamCenter("jkkjbjkbbkj", false));
            examCenterList.add(new ExamCenter("lknklnknkln", false));
            examCenterList.add(new ExamCenter("llknklklnkk", false));
            examCenterList.add(new ExamCenter("jknjknkjkjj", false));

            // Re-check the previously chosen center
            if (exam_center_position != -1) {
                for (int i = 0; i < examCenterList.size(); i++) {
                    examCenterList.get(i).setChecked(i == exam_center_position);
                }
            }

            openApplyExamCenterDialogBox(examCenterList);
        });

        txtEmiPayment = (TextView) findViewById(R.id.txtEmiPayment);
        txtOnetimePayment = (TextView) findViewById(R.id.txtOnetimePayment);
        layout_course = (RelativeLayout) findViewById(R.id.layout_course);
        emiTypeLayout = (RelativeLayout) findViewById(R.id.emiTypeLayout);
        txtValidityCourse = (TextView) findViewById(R.id.txtValidityCourse);
        price_layout = (RelativeLayout) findViewById(R.id.price_layout);
        titleTxtCourse = (TextView) findViewById(R.id.titleTxtCourse);
        priceTxtCourse = (TextView) findViewById(R.id.priceTxtCourse);
        imageCourse = (ImageView) findViewById(R.id.imageCourse);
        cvrImage = (CardView) findViewById(R.id.cvrImage);
        imEmiPayment = (ImageView) findViewById(R.id.imEmiPayment);
        imOneTimePayment = (ImageView) findViewById(R.id.imOneTimePayment);
        coverEmiPaymentBtn = (CardView) findViewById(R.id.coverEmiPaymentBtn);
        coverOneTimePaymentBtn = (CardView) findViewById(R.id.coverOneTimePaymentBtn);
        installmentTB = (RelativeLayout) findViewById(R.id.installmentTB);
        txtInstallmentValue = (TextView) findViewById(R.id.txtInstallmentValue);
        emiRecyclerList = findViewById(R.id.emiRecyclerList);
        tax_layout = (LinearLayoutCompat) findViewById(R.id.tax_layout);
        gstTv = (TextView) findViewById(R.id.gstTv);
        oneTimePayBtnCvr = (LinearLayoutCompat) findViewById(R.id.oneTimePayBtnCvr);
        imageIV = (RoundedImageView) findViewById(R.id.imageIV);
        tax_value = (TextView) findViewById(R.id.tax_value);
        validityTV = (TextView) findViewById(R.id.validityTV);
        txtPriceValue1 = (TextView) findViewById(R.id.txtPriceValue1);
        pricerl = (RelativeLayout) findViewById(R.id.pricerl);
        pricevalue = (TextView) findViewById(R.id.pricevalue);
        tax_value1 = (TextView) findViewById(R.id.tax_value1);
        txtPricesValue1 = (TextView) findViewById(R.id.txtPricesValue);
        termCondTV = findViewById(R.id.termCondTV);
        txtTaxValue1 = (TextView) findViewById(R.id.txtTaxValue);
        sgstValueCoupon = (TextView) findViewById(R.id.sgstValueCoupon);
        cgstValueCoupon = (TextView) findViewById(R.id.cgstValueCoupon);
        txtGrandTotalValue1 = (TextView) findViewById(R.id.txtGrandTotalValue1);
        img_back = (ImageView) findViewById(R.id.image_back);
        terms_check = (CheckBox) findViewById(R.id.terms_check);
        coupon_applied_txt = (TextView) findViewById(R.id.coupon_applied_txt);
        checkTncRL = findViewById(R.id.checkTncRL);
        coupon_applied_value = (TextView) findViewById(R.id.coupon_applied);
        taxLayout = (RelativeLayout) findViewById(R.id.taxLayout);
        cgstLayout = (RelativeLayout) findViewById(R.id.cgstLayout);
        cgstLayoutCoupon = (RelativeLayout) findViewById(R.id.cgstLayoutCoupon);
        sgstLayout = (RelativeLayout) findViewById(R.id.sgstLayout);
        sgstLayoutCoupon = (RelativeLayout) findViewById(R.id.sgstLayoutCoupon);
        taxes_layout = (RelativeLayout) findViewById(R.id.taxes_layout);
        cgstValue = (TextView) findViewById(R.id.cgstValue);
        sgstValue = (TextView) findViewById(R.id.sgstValue);
        cross_layout = (RelativeLayout) findViewById(R.id.cross_layout);
        coupon_value = (TextView) findViewById(R.id.coupon_value);
        txtGrandTotalValue = (TextView) findViewById(R.id.txtGrandTotalValue);
        coursenameTV = (TextView) findViewById(R.id.coursenameTV);
        coursenameTV1 = (TextView) findViewById(R.id.coursenameTV1);
        coursenameEmi = (TextView) findViewById(R.id.coursenameEmi);
        procceed = (Button) findViewById(R.id.procceed);
        txtPriceValue = (TextView) findViewById(R.id.txtPriceValue);
        have_a_coupon = (TextView) findViewById(R.id.apply_coupon);
        cross = (ImageView) findViewById(R.id.cross);
        withCouponLayout = findViewById(R.id.withCouponLayout);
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

        if (SharedPreference.getInstance().getString("neet_based_test") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("neet_based_test")) && SharedPreference.getInstance().getString("neet_based_test").equalsIgnoreCase("1"))
            referral_rl.setVisibility(View.VISIBLE);
        else referral_rl.setVisibility(View.GONE);

        // Layout type "1" makes the cover image square by setting its ConstraintLayout ratio to
        // 1:1.
        if (bottomSetting != null && bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals(("1"))) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageIV.getLayoutParams();
            params.dimensionRatio = "1:1";
        }


        // Resizes the card that holds the course image to the grid size of that layout.
        setThumbRatio(cvrImage);
    }

    protected void onResume() {
        super.onResume();
    }

    private void openProfileIfConnected() {
        if (Helper.isConnected(PurchaseActivityTheme2.this))
            Helper.gotoActivity(PurchaseActivityTheme2.this, ProfileActivity.class);
        else
            Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }

    /**
     * Attaches the payment-mode, address, proceed and subscription listeners. Each reads
     * courseDetail when tapped, so this is called only after the course is known.
     */
    private void setClicks() {
        // One-time payment. Without loaded coupons, it re-prices from the course. With coupons, it
        // redraws the coupon layout and lets loadDataAspErCouponEmi decide which price layout
        // stays.
        oneTimePayBtnCvr.setOnClickListener(v -> {
            isEmiSelected = false;
            paymentModeValue = "0";
            oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
            txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
            imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
            emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
            txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
            view_plan_tv.setVisibility(View.GONE);
            if (!isCouponGiven){
                playWithBgColorOneTimePayment();
            }else{
                withCouponLayout.setVisibility(View.VISIBLE);
                withoutCouponLayout.setVisibility(View.GONE);
                setRecordsAsPerCouponInfo();
                emiRecyclerList.setVisibility(View.GONE);
                price_layout.setVisibility(View.VISIBLE);
                installmentTB.setVisibility(View.GONE);
                loadDataAspErCouponEmi( coursesCouponArrayList);
                dummycoupon_layout.setVisibility(View.VISIBLE);
            }
        });

        // EMI: selects plan 0 through playWithBgColorEMIPayment and shows the plan list and the
        // details link.
        emiPayBtnCvr.setOnClickListener(v -> {
            isEmiSelected = true;
            playWithBgColorEMIPayment();
            withoutCouponLayout.setVisibility(View.VISIBLE);
            withCouponLayout.setVisibility(View.GONE);
            emiRecyclerList.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            view_plan_tv.setVisibility(View.VISIBLE);
        });


        // Edit opens the form filled with the current address.
        editAddressIV.setOnClickListener(view -> {
            addressDailog();
        });
        // With saved addresses the list opens; without them, an empty form.
        addAddressBtn.setOnClickListener(view -> {
            if (haveAddress){
                getSavedAddressDailog();
            }else{
                addressDailog();
            }

        });


        img_back.setOnClickListener(v -> {
          finish();
        });

        // Checks in order: network, a logged-in user (user id "0" returns silently), the terms box
        // when invoice_tnc is "1", then the label. A proceed label opens payment, and for books
        // only once an address is chosen. Any other label claims the course free through
        // free_transaction.
        procceed.setOnClickListener(new OnSingleClickListener(() -> {
                if (!Helper.isConnected(PurchaseActivityTheme2.this)) {
                    Helper.showInternetToast(PurchaseActivityTheme2.this);
                    return null;
                }
                if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")){
                    return null;
                }
                if (bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1")){
                    if (terms_check.isChecked()){
                        if (procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.proceed))) {
                            if(isBook.equalsIgnoreCase("1")) {
                                if (!GenericUtils.isEmpty(addressJson) && address1!=null) {
                                    callPaymentMode();
                                } else {
                                    Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                callPaymentMode();
                            }
                        } else {
                            networkCall.NetworkAPICall("https://backend.example/index.php/data_model/payment/free_transaction", "", true, false);

                        }
                    }else{
                        // The message names the terms or the refund policy, matching the consent
                        // text chosen in onCreate.
                        if (leftMenu.getPayment_privacy().equalsIgnoreCase("0") || leftMenu.getShare_content().equalsIgnoreCase("")) {
                            Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_select_terms_and_conditions), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_select_refund_policy), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if (procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.proceed))) {
                        if(isBook.equalsIgnoreCase("1")) {
                            if (!GenericUtils.isEmpty(addressJson) && address1!=null) {
                                callPaymentMode();
                            } else {
                                Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            callPaymentMode();
                        }
                    } else {
                        networkCall.NetworkAPICall("https://backend.example/index.php/data_model/payment/free_transaction", "", true, false);

                    }
                }
                return null;
        }));


        // Platform popup. Each platform name is listed once, in order of first appearance, so
        // entries A, B, A give menu items A and B.
        deliveryId1.setOnClickListener(v -> {
            if (Helper.isNetworkConnected(activity) ) {
                PopupMenu popupMenu = new PopupMenu(activity, deliveryId1, Gravity.START);
                List<String> data = new ArrayList<>();
                for (SubscriptionMetaItem subscriptionMetaItem : subscriptionAllData.getSubscriptionMeta()){
                    if (!data.contains(subscriptionMetaItem.getPlateformsName())){
                        data.add(subscriptionMetaItem.getPlateformsName());
                    }
                }
                for (String str : data) {
                    popupMenu.getMenu().add(str);
                }
                clicktype = "1";
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
            }
            else {
                Helper.showInternetToast(activity);
            }
        });
        // Plan popup. It needs a platform picked first, since only a platform pick fills the plan
        // list.
        deliveryId.setOnClickListener(v -> {
            if (subscriptionValidityListForDeliveryMethod!=null && !subscriptionValidityListForDeliveryMethod.isEmpty()){
                    if (Helper.isNetworkConnected(activity) ) {
                        PopupMenu popupMenu = new PopupMenu(activity, deliveryId, Gravity.START);
                        for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                            popupMenu.getMenu().add(subscriptionMetaItem.getPlanTitle());
                        }
                        clicktype = "2";
                        popupMenu.setOnMenuItemClickListener(this);
                        popupMenu.show();
                    }
                    else {
                        Helper.showInternetToast(activity);
                    }
            }else{
                Toast.makeText(PurchaseActivityTheme2.this , "Select Deliver Method" , Toast.LENGTH_SHORT).show();
            }
        });
        // Validity popup. It needs subscription data and a plan picked first.
        validityId.setOnClickListener(v -> {
                    if (subscriptionAllData!=null && subscriptionAllData.getSubscriptionMeta()!=null){
                        if (!subscriptionValidityList.isEmpty()) {
                            if (Helper.isNetworkConnected(activity) ) {
                    PopupMenu popupMenu = new PopupMenu(activity, validityId, Gravity.START);

                        for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                            popupMenu.getMenu().add(subscriptionMetaItem.getValidityMy());
                        }
                        clicktype = "3";
                        popupMenu.setOnMenuItemClickListener(this);


                    popupMenu.show();
                    }
                    else {
                        Helper.showInternetToast(activity);
                    }
                }else{
                      Toast.makeText(PurchaseActivityTheme2.this , "Please Select Plan." , Toast.LENGTH_SHORT).show();
                }
                    }
        });
    }

    /**
     * Sets up the payment-mode switch from the instalment data. Mode "0" hides the switch; "1"
     * allows EMI only and selects plan 0; "2" offers both with one-time selected. Without plans,
     * the switch is hidden and the course card shown. It runs only from the get_coupon_over_course
     * failure branch without an auth_code.
     */
    private void loadDataAsPerEmiOrNot() {
        if (courseDetail.getData().getInstalment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
            switch (courseDetail.getData().getInstalment().getPayment_mode()) {
                case "0":
                    emiTypeLayout.setVisibility(View.GONE);
                    isCourseEmiRelated = false;
                    break;
                // EMI only: the one-time button is hidden and plan 0's amounts are loaded into the
                // EMI fields.
                case "1":
                    isCourseEmiRelated = true;
                    isEmiSelected = true;
                    layout_course.setVisibility(View.GONE);
                    emiTypeLayout.setVisibility(View.VISIBLE);
                    coverOneTimePaymentBtn.setVisibility(View.GONE);
                    tax_layout.setVisibility(View.VISIBLE);
                    paymentModeValue = "1";

                    playWithBgColorEMIPayment();
                    doSetAllRecords(0);
                    break;
                case "2":
                    isCourseEmiRelated = true;
                    layout_course.setVisibility(View.GONE);
                    emiTypeLayout.setVisibility(View.VISIBLE);
                    emiRecyclerList.setVisibility(View.GONE);
                    playWithBgColorOneTimePayment();
                    paymentModeValue = "0";
                    // Mode "2" starts on one-time payment, so the price rows come from mrp plus
                    // tax.
                    price_update(String.valueOf((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));
                    pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
                    break;
            }
        } else {
            isCourseEmiRelated = false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Calculates the chosen plan's first instalment before its grand total; both read the plan at
     * the same position.
     */
    private void doSetAllRecords(int position) {
        calculateInstallmentPrice(position);
        calculateGrandTotal(position);
    }

    /**
     * Highlights the one-time button, hides the plan list and re-prices from mrp plus tax;
     * paymentModeValue becomes "0".
     */
    private void playWithBgColorOneTimePayment() {
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
        emiRecyclerList.setVisibility(View.GONE);
        paymentModeValue = "0";
        price_update(String.valueOf((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));
        installmentTB.setVisibility(View.GONE);
        price_layout.setVisibility(View.VISIBLE);
        tax_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Highlights EMI, rebuilds the plan names and the adapter, and selects plan 0. getInstalment()
     * must be non-null here, or the call throws.
     */
    private void playWithBgColorEMIPayment() {
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.black));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        paymentModeValue = "1";
        installmentTB.setVisibility(View.VISIBLE);
        emiRecyclerList.setVisibility(View.VISIBLE);
        arrayList.clear();
        if (!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
            for (int i = 0; i < courseDetail.getData().getInstalment().getInstallment().size(); i++) {
                arrayList.add(courseDetail.getData().getInstalment().getInstallment().get(i).getName());
            }
        }
        // The adapter reports a plan click through onClick and a details click through
        // onViewDetailsClick.
        adapter = new MainAdapter(arrayList, this::onClick,this::onViewDetailsClick);
        emiRecyclerList.setAdapter(adapter);

        calculateInstallmentPrice(0);
        calculateGrandTotal(0);

        price_layout.setVisibility(View.GONE);
    }

    /**
     * Adds up every total_amount entry of the plan at this position: "1180", "1180" and "1180"
     * give 3540.00. Each entry must be a String; any other type throws ClassCastException.
     */
    private void calculateGrandTotal(int position) {

        Double totalPrice = 0.0;
        for (int i = 0;i<courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().size()
                ; i++){
            totalPrice += Double.parseDouble((String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(i));
        }
        finalAmt = totalPrice;
        priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", (finalAmt)));
    }

    /**
     * Takes the first payment and tax of the plan and stores everything the EMI request needs. For
     * payment "1000" and tax "180", the instalment row shows 1000.00, the tax 180.00, the grand
     * total 1180.00, and SGST and CGST 90.00 each.
     */
    private void calculateInstallmentPrice(int position) {
        Double amountIns = Double.parseDouble((String) courseDetail.getData().getInstalment().getInstallment().get(position).
                getAmountDescription().getPayment().get(0));
        Double taxIns = Double.parseDouble((String) courseDetail.getData().getInstalment().getInstallment().get(position)
                .getAmountDescription().getTax().get(0));
        Double totalIns = (amountIns + taxIns);
        txtInstallmentValue.setText(
                String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat((String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().
                        getPayment().get(0))))
        );
        installmentFirstPrice = totalIns;
        finalPriceValue = (String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(0);
        emiPriceToSend = (String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0);
        paymentModeValue = "1";
        finalTaxValue = String.valueOf(taxIns);
        tax_layout.setVisibility(View.VISIBLE);
        tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat((String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().
                getTax().get(0)))));
        paymentMetaValue = new Gson().toJson(courseDetail.getData().getInstalment().getInstallment().get(position));
        subscription_code = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getSubscription_code();
        planId = courseDetail.getData().getInstalment().getInstallment().get(position).getId();
        txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", installmentFirstPrice)));
        // the tax is split equally into SGST and CGST
        Double sgstAndcgstValue = taxIns / 2;
        sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", sgstAndcgstValue));
        cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", sgstAndcgstValue));
    }

    /**
     * Makes this record the delivery address. address1 and addressJson are set at once, for the
     * proceed check and the payment body, and the card is redrawn on the UI thread. The address
     * text shows address, city, state and pincode on separate lines.
     */
    public void getAddressDetail(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
        address1 = new Gson().fromJson(addressMaster.getAddress(), Address.class);
        addressJson = addressMaster.getAddress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addedAddressLL.setVisibility(View.VISIBLE);
                addressCV.setVisibility(View.VISIBLE);
                addAddressBtn.setVisibility(View.VISIBLE);
                addAddressBtn.setBackground(getResources().getDrawable(R.drawable.out_of_stocks_bg_round));
                addAddressBtn.setText("CHANGE ADDRESS");
                addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));
                addedAddressTV.setText(address1.getAddress()+ ",\n" + address1.getCity() +"\n"+ address1.getState()+"," + "\n" + address1.getPincode());
                nameAddressTv.setText(address1.getName());
                mobileNumber.setText(address1.getMainMobileNumber());
                if (address1.getAlternateMobileNumber() != null && !TextUtils.isEmpty(address1.getAlternateMobileNumber())){
                    mobileNumberAlternate.setVisibility(View.VISIBLE);
                    mobileNumberAlternate.setText(address1.getAlternateMobileNumber());
                }else{
                    mobileNumberAlternate.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * New-address form opened from the saved-address list. It empties the district list and picked
     * names, fetches states, and points statesTV and districtTV at this form so picker choices
     * land here. A valid submit saves a new address, sets isWantToUpdate to the default box, and
     * closes both dialogs. Errors are dropped without a message.
     */
    private void addressDailog(Dialog  dialogOk) {
        try {

            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }

            stateindex= "";
            cityindex= "";

            // States are fetched again each time a form opens; the picker can only open once the
            // reply has arrived.
            hit_api_to_get_state();
            final Dialog dialog = new Dialog(PurchaseActivityTheme2.this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = (RelativeLayout) dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = (CheckBox) dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = (ScrollView) dialog.findViewById(R.id.main_rl);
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
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);

            ImageView image_back = dialog.findViewById(R.id.image_back);
            image_back.setOnClickListener(v -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
            // Picker type "1" is states and "2" districts; clicktype is set to the same value.
            statesTV.setOnClickListener(v -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                    return;
                }

                clicktype = "1";
                filterList("1", states);

            });
            // Districts need a state picked first, because cities was emptied when the form
            // opened.
            districtTV.setOnClickListener(v -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "2";
                filterList("2", cities);
            });

            // Accepts only digits, and only while the box holds at most five characters. Typing 1
            // after "56001" is accepted; a seventh digit is dropped. An empty source, as on
            // delete, always passes.
            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[0-9]+")) { // only digits, at most 6 of them
                        if (pincodeTV.getText().toString().length() > 5) {
                            return "";
                        }
                        return source;
                    }
                    return "";
                }

            }});

            // Validates in order and stops at the first problem with a toast: name, mobile
            // present, mobile valid, address, state, district, pincode.
            submit.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim()) || pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alternateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pincodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        // Constructor order: name, address, state, district, pincode, notes, city,
                        // mobile, alternate mobile.
                        address1 = new Address(name, address, state, district, pincode, orderNotes, cityTV.getText().toString().trim(), mobile, alternateMobile);
                        addressJson = new Gson().toJson(address1);
                        isAddressEdited = false;
                        isWantToUpdate = isDefault;
                        hitApiForSavingAddress();
                        dialogOk.dismiss();
                        dialog.dismiss();
                    }
                }catch (Exception e){}
            });
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Add or edit form opened from the screen. With a chosen address it is filled in, and the save
     * counts as an edit when saved addresses exist. isWantToUpdate is not touched, so the save
     * reply follows whatever value was set last.
     */
    private void addressDailog() {
        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }

            stateindex= "";
            cityindex= "";

            hit_api_to_get_state();
            final Dialog dialog = new Dialog(this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = (RelativeLayout) dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = (CheckBox) dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = dialog.findViewById(R.id.main_rl);
            main_rl.setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);

            Button submit = dialog.findViewById(R.id.submit);
            TextView toolbarTitleTV = dialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");

            EditText nameTV = dialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog.findViewById(R.id.alternateMobileTV);
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);

            ImageView image_back = dialog.findViewById(R.id.image_back);
            image_back.setOnClickListener(v -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // Fills the form only when both the parsed address and its record are known. Name and
            // mobile fall back to the logged-in user when empty.
            if (address1!=null && addressMaster!=null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName()))
                    nameTV.setText(address1.getName());
                else
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                // Stores the shown state, so picking it again does not refetch cities once they
                // are loaded.
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pincodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber()))
                    mobileTV.setText(address1.getMainMobileNumber());
                else
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());

                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }

            statesTV.setOnClickListener(v -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "1";
                filterList("1", states);
            });
            districtTV.setOnClickListener(v -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "2";
                filterList("2", cities);
            });

            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[0-9]+")) { // only digits, at most 6 of them
                        if (pincodeTV.getText().toString().length() > 5) {
                            return "";
                        }
                        return source;
                    }
                    return "";
                }

            }});

            submit.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim()) || pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alternateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pincodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        address1 = new Address(name, address, state, district, pincode, orderNotes, cityTV.getText().toString().trim(), mobile, alternateMobile);
                        addressJson = new Gson().toJson(address1);

                        if (!haveAddress) {
                            isAddressEdited = false;
                        } else {
                            isAddressEdited = true;
                        }

                        hitApiForSavingAddress();
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Edit form for one row of the saved-address list. The record becomes address1 and
     * addressMaster before the form is filled. A valid submit is always sent as an edit of that
     * record, then the list dialog closes too.
     */
    public void addressDailogInner(Dialog dialog1, AddressMaster addressMaster) {
        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }

            stateindex= "";
            cityindex= "";

            hit_api_to_get_state();
            final Dialog dialog = new Dialog(this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL1 = (RelativeLayout) dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = (RelativeLayout) dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = (CheckBox) dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = (ScrollView) dialog.findViewById(R.id.main_rl);
            main_rl.setVisibility(View.VISIBLE);
            subRL1.setVisibility(View.GONE);


            Button submit = dialog.findViewById(R.id.submit);

            TextView toolbarTitleTV = dialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");

            EditText nameTV = dialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog.findViewById(R.id.alternateMobileTV);
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);

            ImageView image_back = dialog.findViewById(R.id.image_back);
            image_back.setOnClickListener(v -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            PurchaseActivityTheme2.this.address1 = new Gson().fromJson(addressMaster.getAddress(),Address.class);
            PurchaseActivityTheme2.this.addressMaster = addressMaster;
            if (address1 != null && addressMaster!=null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName()))
                    nameTV.setText(address1.getName());
                else
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pincodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber()))
                    mobileTV.setText(address1.getMainMobileNumber());
                else
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());

                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }

            statesTV.setOnClickListener(v -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "1";
                filterList("1", states);
            });
            districtTV.setOnClickListener(v -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "2";
                filterList("2", cities);
            });

            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[0-9]+")) { // only digits, at most 6 of them
                        if (pincodeTV.getText().toString().length() > 5) {
                            return "";
                        }
                        return source;
                    }
                    return "";
                }

            }});

            submit.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim()) || pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alternateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pincodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        address1 = new Address(name, address, state, district, pincode, orderNotes, cityTV.getText().toString().trim(), mobile, alternateMobile);
                        addressJson = new Gson().toJson(address1);
                        isAddressEdited = true;
                        hitApiForSavingAddress();
                        dialog1.dismiss();

                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Shows the same layout in list mode, with the form hidden and the saved-address list shown.
     * The list is filled when the address reply arrives, because isFirstTime is set to false
     * before the request. Save makes the stored record the delivery address. If setup throws, the
     * dialog is not shown.
     */
    private void getSavedAddressDailog() {
        try {
            if (cities != null) {
                if (cities.getData() != null)
                    cities.getData().clear();
            }

            dialogGettingSavedAddress = new Dialog(PurchaseActivityTheme2.this, R.style.address);
            dialogGettingSavedAddress.setCancelable(true);
            dialogGettingSavedAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGettingSavedAddress.setContentView(R.layout.add_address_layout);
            RelativeLayout SubRLAdd;
            ScrollView MainRLAdd;
            SubRLAdd=dialogGettingSavedAddress.findViewById(R.id.subRL);
            MainRLAdd = dialogGettingSavedAddress.findViewById(R.id.main_rl);
            RelativeLayout addAddressLayout;
            addAddressLayout = dialogGettingSavedAddress.findViewById(R.id.addAddressLayout);
            // Adding from the list opens the new-address form, which closes this dialog after a
            // valid save.
            addAddressLayout.setOnClickListener(v -> {
                addressDailog(dialogGettingSavedAddress);
            });
            MainRLAdd.setVisibility(View.GONE);
            SubRLAdd.setVisibility(View.VISIBLE);
            Button save;
            TextView toolbarTitle;
            EditText nameET, addressET, cityTV, pinCodeET, orderNoteTV;
            save = dialogGettingSavedAddress.findViewById(R.id.saveAddress);
            toolbarTitle = dialogGettingSavedAddress.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Select Address");
            nameET = dialogGettingSavedAddress.findViewById(R.id.nameTV);
            addressET = dialogGettingSavedAddress.findViewById(R.id.fullAddressTV);
            recyclerViewSavedAddress = dialogGettingSavedAddress.findViewById(R.id.recyclerViewSavedAddress);
            statesTV = dialogGettingSavedAddress.findViewById(R.id.stateTV);
            districtTV = dialogGettingSavedAddress.findViewById(R.id.districtTV);
            cityTV = dialogGettingSavedAddress.findViewById(R.id.cityTV);
            pinCodeET = dialogGettingSavedAddress.findViewById(R.id.pincodeTV);
            orderNoteTV = dialogGettingSavedAddress.findViewById(R.id.orderNotesTV);
            ImageView ibBack = dialogGettingSavedAddress.findViewById(R.id.image_back);
            ibBack.setOnClickListener(view -> {
                dialogGettingSavedAddress.dismiss();
            });

            // addressMaster here is whichever record was stored last, through
            // setDataForSaveAddress or an earlier choice.
            save.setOnClickListener(v -> {
                dialogGettingSavedAddress.dismiss();
                getAddressDetail(addressMaster);
            });

            nameET.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            if (isBook.equalsIgnoreCase("1")){
                isFirstTime =false;
                // The request is sent only for books; for other kinds the list stays empty.
                hitApiForGettingAddress();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        try {
            dialogGettingSavedAddress.show();
        } catch (Exception ignore) {

        }
    }

    /**
     * Coupon picker. Coupons with target type "1" are entered by code; type "2" are picked from a
     * list. The code box, the list and the "or" divider appear only for the kinds present. Apply
     * finds the coupon, switches to the coupon layout and fills its rows from the coupon's mrp,
     * tax, discount and final_mrp. Exceptions are only printed.
     */
    public void openwatchlist_dailog_resource(Context context, ArrayList<CoursesCoupon> coupon) {
        try {
            ArrayList<CoursesCoupon> selfCoupon = new ArrayList<>();
            ArrayList<CoursesCoupon> preCouponArrayList = new ArrayList<>();
            for (CoursesCoupon data : coupon) {
                // Every selection flag is cleared first; the list row matching selectedCouponId is
                // checked again further down.
                data.setIs_select(false);
                if (data.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    selfCoupon.add(data);
                } else if (data.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    preCouponArrayList.add(data);
                }
            }
            watchlist = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            watchlist.setCancelable(false);
            watchlist.setCanceledOnTouchOutside(true);
            ImageView ivCourse;
            TextView chooseCouponTV, hiddenTV, orTV;
            EditText couponEdt;
            TextView cancelCoupon, applyCoupon;
            TextView tvCourseName;
            RecyclerView recyclerViewValidity;
            ivCourse = watchlist.findViewById(R.id.ibt_single_vd_iv);
            chooseCouponTV = watchlist.findViewById(R.id.view2);
            hiddenTV = watchlist.findViewById(R.id.view3);
            couponEdt = watchlist.findViewById(R.id.coupon_edt);
            orTV = watchlist.findViewById(R.id.orTxt);
            applyCoupon = watchlist.findViewById(R.id.apply_coupon);
            tvCourseName = watchlist.findViewById(R.id.cname);
            cancelCoupon = watchlist.findViewById(R.id.cancel_coupon);
            recyclerViewValidity = watchlist.findViewById(R.id.recycler_view_validy);
            Objects.requireNonNull(tvCourseName).setText(courseDetail.getData().getCourseDetail().getTitle());
            Objects.requireNonNull(hiddenTV).setVisibility(View.GONE);
            Objects.requireNonNull(chooseCouponTV).setText(getResources().getString(R.string.choose_coupon));

            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), ivCourse);

            if (!selfCoupon.isEmpty() && !preCouponArrayList.isEmpty()) {
                Objects.requireNonNull(orTV).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(orTV).setVisibility(View.GONE);
            }
            if (!selfCoupon.isEmpty()) {
                Objects.requireNonNull(couponEdt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(couponEdt).setVisibility(View.GONE);
            }
            if (!preCouponArrayList.isEmpty()) {
                Objects.requireNonNull(recyclerViewValidity).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(recyclerViewValidity).setVisibility(View.GONE);
            }


            // Refills the code box when the last applied coupon was typed.
            if (isSelfCoupon) {
                couponEdt.setText(selectedCouponId);
            }
            couponEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing a code unchecks every list row, so a typed code takes priority on
                    // apply.
                    if (editable != null && editable.length() > 0 && preCouponArrayList.size() > 0) {
                        for (CoursesCoupon data : preCouponArrayList) {
                            data.setIs_select(false);
                        }
                        extendAdapter.notifyDataSetChanged();
                    }
                }
            });
            if (preCouponArrayList.size() > 0) {
                for (CoursesCoupon data : preCouponArrayList) {
                    if (data.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        data.setIs_select(true);
                    } else {
                        data.setIs_select(false);
                    }
                }
                // The adapter gets the sheet and the code box so a row tap can act on them.
                extendAdapter = new CouponPurchaseAdapter(context, preCouponArrayList, watchlist, couponEdt);
                Objects.requireNonNull(recyclerViewValidity).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerViewValidity.setHasFixedSize(true);
                recyclerViewValidity.setAdapter(extendAdapter);
            }
            if (!watchlist.isShowing()) {
                watchlist.show();
            }
            Objects.requireNonNull(cancelCoupon).setOnClickListener(view -> {
                dismissCalculatorDialog(watchlist);
            });
            Objects.requireNonNull(applyCoupon).setOnClickListener(view -> {
                // Index of the matched coupon, or empty when none matches
                String couponSelectedPosition = "";
                // A non-empty box is matched against coupon titles, ignoring case; otherwise the
                // first checked row is used. The index is kept as text, empty when nothing
                // matched.
                if (!TextUtils.isEmpty(couponEdt.getText().toString())) {
                    isSelfCoupon = true;
                    for (int i = 0; i < selfCoupon.size(); i++) {
                        if (selfCoupon.get(i).getCoupon().getCoupon_title().equalsIgnoreCase(couponEdt.getText().toString())) {
                            couponSelectedPosition = i + "";
                            break;
                        }
                    }
                } else {
                    isSelfCoupon = false;
                    for (int i = 0; i < preCouponArrayList.size(); i++) {
                        if (preCouponArrayList.get(i).isIs_select()) {
                            couponSelectedPosition = i + "";
                            break;
                        }
                    }
                }
                if (couponSelectedPosition.equalsIgnoreCase("")) {
                    Toast.makeText(context, isSelfCoupon ? "Please enter valid coupon code" : getResources().getString(R.string.select_any_coupon), Toast.LENGTH_SHORT).show();
                } else {
                    dismissCalculatorDialog(watchlist);
                    withoutCouponLayout.setVisibility(View.GONE);
                    dummycoupon_layout.setVisibility(View.GONE);
                    withCouponLayout.setVisibility(View.VISIBLE);
                    cross_layout.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                    // A typed coupon is remembered by title and a listed one by id, matching how
                    // the picker selects it again.
                    if (isSelfCoupon) {
                        coursesCoupon = selfCoupon.get(Integer.parseInt(couponSelectedPosition));
                        selectedCouponId = coursesCoupon.getCoupon().getCoupon_title();
                    } else {
                        coursesCoupon = preCouponArrayList.get(Integer.parseInt(couponSelectedPosition));
                        selectedCouponId = coursesCoupon.getCoupon().getId();
                    }
                    // Type "1" puts a space before the "off" text; other types use the second
                    // "off" string. The scholarship wording replaces the coupon wording when
                    // "show_scholarship_applied" is "1".
                    if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    " " + getResources().getString(R.string.off));
                        } else {
                            coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    " " + getResources().getString(R.string.off));
                        }
                    } else {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    getResources().getString(R.string.off_));
                        } else {
                            coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    getResources().getString(R.string.off_));
                        }
                    }
                    validityTV.setText(getResources().getString(R.string.validity_) + coursesCoupon.getValidity());
                    tax_value1.setText("- \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));
                    Float mrp = Float.parseFloat(coursesCoupon.getMrp());
                    Float tax = Float.parseFloat(coursesCoupon.getTax());
                    Float discount = Float.parseFloat(coursesCoupon.getDiscount());
                    // The price before the coupon adds the discount back. mrp 800, tax 144 and
                    // discount 200 show 1144.00 when is_gst is "0", and 1000.00 otherwise.
                    Float mrpValueTotal = tax + mrp + discount;
                    Float mrpValueTotal1 = mrp + discount;
                    if (is_gst.equalsIgnoreCase("0")) {
                        txtPriceValue1.setText("\u20B9 " + String.format("%.2f", mrpValueTotal));
                    }else {
                        txtPriceValue1.setText("\u20B9 " + String.format("%.2f",  mrpValueTotal1));
                    }
                    // A discount at least as large as that total sets every coupon row to zero.
                    if (Float.parseFloat(coursesCoupon.getDiscount()) >= mrpValueTotal) {
                        txtPricesValue1.setText("\u20B9 0.00");
                        txtTaxValue1.setText("\u20B9 0.00");
                        cgstValueCoupon.setText("\u20B9 0.00");
                        sgstValueCoupon.setText("\u20B9 0.00");
                        txtGrandTotalValue1.setText("\u20B9 0.00");
                    } else {
                        txtTaxValue1.setText("+ \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
                        cgstValueCoupon.setText("+ \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) /2));
                        sgstValueCoupon.setText("+ \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) /2));
                        txtPricesValue1.setText("\u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                        // The grand total is final_mrp per book plus delivery once: 944 with
                        // quantity "2" and delivery 50 gives 1938.00.
                        txtGrandTotalValue1.setText("\u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0)));
                    }
                    // The cast truncates, so a final_mrp of "0.99" counts as 0. The button then
                    // gets the open-in-library label, which sends free_transaction.
                    int grandTotalValueInteger = (int) Float.parseFloat(coursesCoupon.getFinal_mrp());
                    if (grandTotalValueInteger <= 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                    } else {
                        procceed.setText(getResources().getString(R.string.proceed));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redraws the no-coupon price rows for a total given as text, usually mrp plus tax. A total
     * whose whole part is 0 is shown as free and sets price and tax to "0". Otherwise price and
     * tax are copied from the course, and the tax rows follow gstShow.
     */
    private void price_update(String mrp_string) {
        float price_value = Float.parseFloat(mrp_string);
        // Truncates, so "0.5" gives 0 and is shown as free.
        int checkprice = (int) price_value;
        if (checkprice == 0) {
            procceed.setText(getResources().getString(R.string.open_in_my_lib));
            price = "0";
            tax = "0";
            tax_value.setText(getResources().getString(R.string.free_));
            sgstValue.setText(getResources().getString(R.string.free__));
            cgstValue.setText(getResources().getString(R.string.free__));
            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
            txtPriceValue.setText(getResources().getString(R.string.free_));
            // tax was just set to "0", so this branch hides every tax row.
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
            Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());

            Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // With is_gst "0" and coupons loaded, the price row shows the total passed in;
            // otherwise it shows mrp alone.
            if (is_gst.equalsIgnoreCase("0")) {
                if (isCouponGiven) {
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(mrp_string)));
                }else {
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }else {
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
            }
            pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
            tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
            price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + "";
            tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) + "";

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
            // The header price shows mrp_string as passed in, and the grand total shows it for
            // each copy of a book, plus the book's delivery charge once. Tax is not added here.
            txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", isBook.equals("1") ? price_value * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : price_value));
            priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", price_value));
            // CGST and SGST are each half the tax: "180.0" shows 90.00 in both.
            Double cgst = Double.valueOf(tax);
            sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", cgst / 2));
            cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", cgst / 2));
        }

    }

    private void showCouponCodePopup() {
        try {
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {
                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            dialog = new Dialog(PurchaseActivityTheme2.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.coupon_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
                    couponCode = couponcode;
                    networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/apply_coupon", "", true, false);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.enter_coupon_code_to_get_discount), Toast.LENGTH_SHORT).show();
                }
            });

            btn__cancel.setOnClickListener(v -> {
                dismissCalculatorDialog(dialog);
            });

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
     * Closes the dialog only when it exists and is showing; a null or hidden dialog is ignored.
     */
    private void dismissCalculatorDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * Builds the request for an endpoint from fields set before NetworkAPICall. The scheme and
     * host are replaced with one fixed host, so the same path called on different hosts reaches
     * the same case. Relative paths have no scheme and match as written. Each body is the JSON of
     * an EncryptionData passed through AES.encrypt. An unknown endpoint returns null.
     */
    @Override
    public Call<String> getAPIB(String apitype, String typeApi, APIInterface apiService) {
        // A full f_payment URL on any host maps to the fixed-host f_payment case, while
        // "data_model/payment/get_user_address" stays unchanged.
        switch (apitype.replaceFirst("^https://[^/]+/", "https://api.example/")) {
            case "https://api.example/index.php/data_model/course_deprecated/get_course_detail":
                EncryptionData encryptionData = new EncryptionData();
                // Uses the ids from the intent, since no course object exists yet on this path.
                encryptionData.setCourse_id(mainCourseId);
                encryptionData.setParent_id(SingleStudy.parentCourseId);
                String request = AES.encrypt(new Gson().toJson(encryptionData));
                return apiService.getCourseData(request);


            case "data_model/coupon/get_coupon_over_course":
                EncryptionData encryptionData2 = new EncryptionData();
                // Needs courseDetail set; it is read when the coupon request is built.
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


            // Three reports share one endpoint: the failure body when isfailure is set, the start
            // body while pos_txn_id is empty, and the success body once a gateway has filled it.
            // isfailure is checked first, so a failure wins even when a transaction id is set.
            case "https://api.example/index.php/data_model/payment/f_payment":
                if (isfailure)
                    return apiService.int_payment(callApiIntPaymentOnFailure());
                if (pos_txn_id.equalsIgnoreCase(""))
                    return apiService.int_payment(callApiIntPayment());
                else
                    return apiService.int_payment(callApiIntPaymentOnSuccess());

            case "https://api.example/index.php/data_model/payment/free_transaction":
                // With the coupon layout on screen, the coupon's course id and coupon id are sent
                // with parent "0". Otherwise the course id, coupon_applied ("0" when none) and the
                // parent id are sent.
                if (withCouponLayout.isShown()) {
                    EncryptionData encryptionData1 = new EncryptionData();
                    encryptionData1.setCourse_id(coursesCoupon.getId());
                    encryptionData1.setCoupon_applied(coursesCoupon.getCoupon().getId());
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
                // The admit card is looked up by the transaction id of the completed payment.
                encryptionDataTs.setTxn_id(pos_txn_id);
                String testSeriesAdmitCardRequest = AES.encrypt(new Gson().toJson(encryptionDataTs));
                return apiService.getAdmitCardUrl(testSeriesAdmitCardRequest);

            case "https://api.example/index.php/data_model/cart/addToCart":
                EncryptionData encryptionDataAT = new EncryptionData();
                // Adds the course at quantity "1" with its mrp to two decimals.
                encryptionDataAT.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                encryptionDataAT.setCourse_name(courseDetail.getData().getCourseDetail().getTitle());
                encryptionDataAT.setQuantity("1");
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
                // An empty country id is sent with the state request.
                encryptionData4.setCountry_id("");


                String requestapply_state = AES.encrypt(new Gson().toJson(encryptionData4));
                return apiService.GetState(requestapply_state);

            case "https://api.example/index.php/data_model/master_hit/get_cities":
                EncryptionData encryptionDatacity = new EncryptionData();
                // Cities of the state picked last.
                encryptionDatacity.setState_id(SelectedStateid);


                String requestapply_city = AES.encrypt(new Gson().toJson(encryptionDatacity));
                return apiService.GetCity(requestapply_city);

            case "data_model/payment/save_user_address":
                EncryptionData encryptionDatasaveAd = new EncryptionData();
                encryptionDatasaveAd.setAddress(addressJson);
                // Only an edit sends the record id; a new address is sent without one.
                if (isAddressEdited) {
                    encryptionDatasaveAd.setId(addressMaster.getId());
                }
                encryptionDatasaveAd.setIs_default(isDefault ? "1" : "0");

                String requestsaveadd = AES.encrypt(new Gson().toJson(encryptionDatasaveAd));
                return apiService.SAVE_USER_ADDRESS(requestsaveadd);

            case "data_model/payment/get_user_address":
                // An empty EncryptionData is still encrypted and sent as the body.
                EncryptionData encryptionDataget = new EncryptionData();
                String requestget = AES.encrypt(new Gson().toJson(encryptionDataget));
                return apiService.GET_USER_ADDRESS(requestget);

            case "data_model/payment/delete_user_address":
                EncryptionData encryptionDataDel = new EncryptionData();
                // Sends the chosen address JSON together with the id of the address being deleted.
                encryptionDataDel.setAddress(addressJson);
                encryptionDataDel.setId(addressId);

                String requestde = AES.encrypt(new Gson().toJson(encryptionDataDel));
                return apiService.DELETE_USER_ADDRESS(requestde);
            case "https://api.example/index.php/data_model/coupon/coupon_verification":
                EncryptionData encryptionDataVer = new EncryptionData();
                encryptionDataVer.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                // Verifies appliedCouponCode against this course.
                encryptionDataVer.setCoupon_code(appliedCouponCode);


                String requestver = AES.encrypt(new Gson().toJson(encryptionDataVer));
                return apiService.verifyCoupon(requestver);
        }

        return null;
    }

    /**
     * Start body (type "1") for f_payment. In the coupon layout it sends the coupon's course,
     * coupon id, price and tax to two decimals. Otherwise it sends the course id and the price
     * fields chosen by paymentModeValue. Pay-via, quantity and address are added in every case.
     */
    private String callApiIntPayment() {
        EncryptionData encryptionData = new EncryptionData();
        encryptionData.setType("1");
        encryptionData.setParent_id(SingleStudy.parentCourseId);
        // coupon_applied is the default; the coupon branch overwrites it with the coupon's id.
        encryptionData.setCoupon_applied(coupon_applied);
        encryptionData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id"):"");
        if (withCouponLayout.isShown()) {
            encryptionData.setCourse_id(coursesCoupon.getId());
            encryptionData.setCoupon_applied(coursesCoupon.getCoupon().getId());
            encryptionData.setCourse_price(String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
            encryptionData.setTax(String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
            encryptionData.setDelivery_charge(isBook.equals("1") ? deliveryCharge : "0");

        } else {
            encryptionData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
            if (isBook.equals("1")) {
                encryptionData.setDelivery_charge(deliveryCharge);
            } else {
                encryptionData.setDelivery_charge("0");
            }


            // EMI sends the first payment and its tax as Float text, so "1000" becomes "1000.0",
            // along with the plan metadata, attempt, subscription code and plan id.
            if (paymentModeValue.equals("1")) {
                encryptionData.setCourse_price(String.valueOf(Float.parseFloat(emiPriceToSend)));
                encryptionData.setTax(String.valueOf(Float.parseFloat(finalTaxValue)));
                encryptionData.setPayment_meta(paymentMetaValue);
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
        // A null address is sent as an empty string.
        if (addressJson != null) {
            encryptionData.setAddress(addressJson);
        } else {
            encryptionData.setAddress("");
        }
        String request = AES.encrypt(new Gson().toJson(encryptionData));

        return request;
    }

    /**
     * Failure report (type "2", status "2") for the pre-transaction id, with an empty
     * post-transaction id. In the coupon layout the coupon's ids are sent.
     */
    private String callApiIntPaymentOnFailure() {
        EncryptionData encryptionData = new EncryptionData();
        encryptionData.setType("2");
        encryptionData.setParent_id(SingleStudy.parentCourseId);
        encryptionData.setPre_transaction_id(pre_txtid);
        encryptionData.setTransaction_status("2");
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

    /**
     * Success report (type "2", status "1"). The gateway transaction id fills the post id, pid and
     * order id. rid, scd and amt are set only by onSuccessEsewa, and Gson leaves null fields out
     * by default.
     */
    private String callApiIntPaymentOnSuccess() {
        EncryptionData encryptionData = new EncryptionData();
        encryptionData.setType("2");
        encryptionData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id"):"");
        encryptionData.setParent_id(SingleStudy.parentCourseId);
        encryptionData.setPre_transaction_id(pre_txtid);
        encryptionData.setTransaction_status("1");
        encryptionData.setPost_transaction_id(pos_txn_id);
        encryptionData.setRid(rid);
        encryptionData.setScd(scd);
        encryptionData.setPid(pos_txn_id);
        encryptionData.setAmt(amt);
        encryptionData.setOrder_id(pos_txn_id);
        encryptionData.setQuantity(quantityOfBooks);

        // Unlike the start body, only the coupon's course id is sent here, not its coupon id.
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

    /**
     * Handles each reply by endpoint, after the same host replacement as getAPIB. Order matters
     * across calls. The course detail reply builds courseDetail and starts the coupon request. The
     * coupon reply draws the price layout. The f_payment replies move a payment from start, to
     * gateway, to final report.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonobject, String apitype, String typeApi, boolean showprogress) throws JSONException {
        switch (apitype.replaceFirst("^https://[^/]+/", "https://api.example/")) {

            case "https://api.example/index.php/data_model/course_deprecated/get_course_detail":
                // Status is compared as text, so both a boolean true and the string "true" pass
                // through optString.
                if (jsonobject.optString("status").equals("true")) {
                    JSONObject courseData = jsonobject.optJSONObject("data");
                    if (courseData.has("course_detail")) {
                        if (courseData.optJSONObject("course_detail").has("content_type")) {
                            content_type = courseData.optJSONObject("course_detail").optString("content_type");
                        }
                    }
                    String isPurchased = "0";
                    if (courseData.has("course_detail")) {
                        if (courseData.optJSONObject("course_detail").has("is_purchased")) {
                            isPurchased = courseData.optJSONObject("course_detail").optString("is_purchased");
                        }
                    }

                    // igst is stored for gstShow, which is read only in onCreate, so a value saved
                    // here takes effect the next time the screen opens.
                    String igstNumberString = courseData.optString("igst");
                    SharedPreference.getInstance().putString("igst", igstNumberString);

                    // Records the course in the per-user table once, with a fixed code and version
                    // and the server time as exp.
                    if (!myDBClass.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, courseData.getJSONObject("course_detail").getString("id"))) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(courseData.getJSONObject("course_detail").getString("id"));
                        myDBClass.getuserwisecourse().addUser(userWiseCourseTable);
                    }

                    // Caches one row per tile, but only when no rows exist yet for the parent id
                    // plus course id.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"))) {
                        for (int i = 0; i < courseData.getJSONArray("tiles").length(); i++) {

                            // Content type "1" stores every tile except "content", even for a
                            // purchased course.
                            if (content_type != null && !TextUtils.isEmpty(content_type) && content_type.equalsIgnoreCase("1")) {

                                if (!courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(courseData.getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(courseData.getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(courseData.getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(courseData.getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(courseData.getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(courseData.getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(courseData.getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(courseData.getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(courseData.getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setTax(courseData.getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(courseData.getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(courseData.getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(courseData.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(courseData.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(courseData.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(courseData.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(courseData.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    // The instalment object is stored as JSON text, which the
                                    // rebuild later parses back into InstallmentResponse.
                                    courseDetailTable.setInstallment(courseData.getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(courseData.getJSONObject("course_detail").getString("is_gst"));
                                    if (courseData.getJSONObject("course_detail").getString("skip_payment") != null)
                                        courseDetailTable.setSkip_payment(courseData.getJSONObject("course_detail").getString("skip_payment"));
                                    else
                                        courseDetailTable.setSkip_payment("1");

                                    if (courseData.getJSONObject("course_detail").getString("cat_type") != null)
                                        courseDetailTable.setCat_type(courseData.getJSONObject("course_detail").getString("cat_type"));
                                    else
                                        courseDetailTable.setCat_type("");

                                    if (courseData.getJSONObject("course_detail").getString("delivery_charge") != null)
                                        courseDetailTable.setDelivery_charge(courseData.getJSONObject("course_detail").getString("delivery_charge"));
                                    else
                                        courseDetailTable.setDelivery_charge("0");

                                    courseDetailTable.setTxn_id(courseData.getJSONObject("course_detail").getString("txn_id"));

                                    // Subscription data goes through Gson and back to a JSON
                                    // string, so the cached form is what the rebuild parses.
                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData finalData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(finalData));
                                    }

                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }
                            } else if (isPurchased.equalsIgnoreCase("0")) {
                                // An unpurchased course also leaves out the "content" tile.
                                if (!courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(courseData.getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(courseData.getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(courseData.getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(courseData.getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(courseData.getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(courseData.getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(courseData.getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(courseData.getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(courseData.getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setTax(courseData.getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(courseData.getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(courseData.getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(courseData.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(courseData.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(courseData.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(courseData.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(courseData.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    courseDetailTable.setInstallment(courseData.getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(courseData.getJSONObject("course_detail").getString("is_gst"));
                                    if (courseData.getJSONObject("course_detail").getString("skip_payment") != null)
                                        courseDetailTable.setSkip_payment(courseData.getJSONObject("course_detail").getString("skip_payment"));
                                    else
                                        courseDetailTable.setSkip_payment("1");

                                    if (courseData.getJSONObject("course_detail").getString("cat_type") != null)
                                        courseDetailTable.setCat_type(courseData.getJSONObject("course_detail").getString("cat_type"));
                                    else
                                        courseDetailTable.setCat_type("");

                                    if (courseData.getJSONObject("course_detail").getString("delivery_charge") != null)
                                        courseDetailTable.setDelivery_charge(courseData.getJSONObject("course_detail").getString("delivery_charge"));
                                    else
                                        courseDetailTable.setDelivery_charge("0");

                                    courseDetailTable.setTxn_id(courseData.getJSONObject("course_detail").getString("txn_id"));


                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData finalData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(finalData));

                                    }

                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }

                            } else {

                                // A purchased course with any other content type stores every
                                // tile.
                                CourseDetailTable courseDetailTable = new CourseDetailTable();
                                courseDetailTable.setCourse_title(courseData.getJSONObject("course_detail").getString("title"));
                                courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + courseData.getJSONObject("course_detail").getString("id"));
                                courseDetailTable.setCover_image(courseData.getJSONObject("course_detail").getString("cover_image"));
                                courseDetailTable.setDesc_header_image(courseData.getJSONObject("course_detail").getString("desc_header_image"));
                                courseDetailTable.setMrp(courseData.getJSONObject("course_detail").getString("mrp"));
                                courseDetailTable.setCourse_sp(courseData.getJSONObject("course_detail").getString("course_sp"));
                                courseDetailTable.setValidity(courseData.getJSONObject("course_detail").getString("validity"));
                                courseDetailTable.setIs_purchased(courseData.getJSONObject("course_detail").getString("is_purchased"));
                                courseDetailTable.setIs_activated(courseData.getJSONObject("course_detail").getString("is_activated"));
                                courseDetailTable.setToken_activation(courseData.getJSONObject("course_detail").getString("token_activation"));
                                courseDetailTable.setTax(courseData.getJSONObject("course_detail").getString("tax"));
                                courseDetailTable.setView_type(courseData.getJSONObject("course_detail").getString("view_type"));
                                courseDetailTable.setIs_combo(courseData.getJSONObject("course_detail").getString("is_combo"));
                                courseDetailTable.setAuthor_title(courseData.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                courseDetailTable.setTile_id(courseData.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                courseDetailTable.setTile_meta(courseData.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                courseDetailTable.setUser_id(MakeMyExam.userId);
                                courseDetailTable.setContent_type(content_type);
                                courseDetailTable.setTile_revert(courseData.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                courseDetailTable.setTile_title(courseData.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                courseDetailTable.setType(courseData.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                courseDetailTable.setInstallment(courseData.getJSONObject("instalment").toString());
                                courseDetailTable.setIs_gst(courseData.getJSONObject("course_detail").getString("is_gst"));
                                if (courseData.getJSONObject("course_detail").getString("skip_payment") != null)
                                    courseDetailTable.setSkip_payment(courseData.getJSONObject("course_detail").getString("skip_payment"));
                                else
                                    courseDetailTable.setSkip_payment("1");

                                if (courseData.getJSONObject("course_detail").getString("cat_type") != null)
                                    courseDetailTable.setCat_type(courseData.getJSONObject("course_detail").getString("cat_type"));
                                else
                                    courseDetailTable.setCat_type("");

                                if (courseData.getJSONObject("course_detail").getString("delivery_charge") != null)
                                    courseDetailTable.setDelivery_charge(courseData.getJSONObject("course_detail").getString("delivery_charge"));
                                else
                                    courseDetailTable.setDelivery_charge("0");

                                courseDetailTable.setTxn_id(courseData.getJSONObject("course_detail").getString("txn_id"));

                                if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                    SubscriptionAllData finalData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                    courseDetailTable.setSubscription_all_data(new Gson().toJson(finalData));
                                }

                                myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                            }
                        }
                    }

                    // rebuild the course detail from the locally stored rows
                    List<CourseDetailTable> localData = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                    if (localData != null && localData.size() > 0) {
                        CourseDetailData courseDetailData = new CourseDetailData();
                        courseDetailData.setTitle(localData.get(0).getCourse_title());
                        courseDetailData.setCourseSp(localData.get(0).getCourse_sp());
                        Author author = new Author();
                        author.setTitle(localData.get(0).getAuthor_title());
                        courseDetailData.setAuthor(author);
                        courseDetailData.setMrp(localData.get(0).getMrp());
                        courseDetailData.setTax(localData.get(0).getTax());
                        courseDetailData.setValidity(localData.get(0).getValidity());
                        // Same id split as in onCreate: "12_34" gives "34".
                        courseDetailData.setId(localData.get(0).getCourse_id().split("_")[1]);
                        courseDetailData.setCourseSp(localData.get(0).getCourse_sp());
                        courseDetailData.setCover_image(localData.get(0).getCover_image());
                        courseDetailData.setDescHeaderImage(localData.get(0).getDesc_header_image());
                        courseDetailData.setIsPurchased(localData.get(0).getIs_purchased());
                        courseDetailData.setViewType(localData.get(0).getView_type());
                        courseDetailData.setIs_combo(localData.get(0).getIs_combo());
                        courseDetailData.setSkip_payment(localData.get(0).getSkip_payment());
                        courseDetailData.setCat_type(localData.get(0).getCat_type());
                        courseDetailData.setDelivery_charge(localData.get(0).getDelivery_charge());
                        courseDetailData.setIs_activated(localData.get(0).getIs_activated());
                        courseDetailData.setToken_activation(localData.get(0).getToken_activation());
                        courseDetailData.setTxn_id(localData.get(0).getTxn_id());
                        courseDetailData.setInstallment(localData.get(0).getInstallment());
                        courseDetailData.setIs_gst(localData.get(0).getIs_gst());
                        courseDetailData.setDisplay_locked(localData.get(0).getDisplay_locked());

                        courseDetail = new CourseDetail();
                        Data data = new Data();
                        data.setCourseDetail(courseDetailData);

                        // Subscription data is taken from the first row only.
                        if (localData.size() > 0 && localData.get(0) != null && localData.get(0).getSubscription_all_data() != null && !localData.get(0).getSubscription_all_data().isEmpty()) {
                            SubscriptionAllData finalData = new Gson().fromJson(localData.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                            data.setSubscriptionAllData(finalData);
                        }

                        List<TilesItem> tilesItemList = new ArrayList<>();
                        for (int i = 0; i < localData.size(); i++) {
                            TilesItem tilesItem = new TilesItem(localData.get(i).getTile_revert(), localData.get(i).getTile_title(), localData.get(i).getTile_id(), localData.get(i).getType(), localData.get(i).getTile_meta());
                            tilesItemList.add(tilesItem);
                        }

                        data.setTiles(tilesItemList);
                        courseDetail.setData(data);
                        // Draws the screen and starts the coupon request.
                        setCourseRelatedData();
                    }
                    break;
                } else {
                    // Failure replies go to RetrofitResponse.GetApiData with their auth code and
                    // message.
                    RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                }
                break;

            case "https://api.example/index.php/data_model/payment/apply_coupon":
                try {
                    if (jsonobject.optString("status").equals("true")) {

                        // On success the popup closes, the code appears on the coupon row, and the
                        // coupon id becomes coupon_applied, which the start and free bodies send.
                        dismissCalculatorDialog(dialog);
                        JSONObject jsonObject = jsonobject.getJSONObject("data");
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
                        coupon_applied = jsonObject.optString("id");

                        // Type "1" subtracts a flat amount and type "2" a percentage; any other
                        // type changes no price.
                        if (jsonObject.optString("coupon_type").equalsIgnoreCase("1")) {
                            flat_percentage(jsonObject.optString("coupon_value"), couponCode);
                        } else if (jsonObject.optString("coupon_type").equalsIgnoreCase("2")) {
                            percentage_calculate(jsonObject.optString("coupon_value"));
                        }
                    } else {
                        // Replies with an auth code go to GetApiData; others only show the
                        // message.
                        if (jsonobject.has("auth_code")) {

                            RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                        } else {
                            ErrorCallBack(jsonobject.getString("message"), apitype, typeApi);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


            case "data_model/payment/get_user_address":
                // A true status switches the button to "change address". Each saved address is
                // parsed, and the one whose id matches addressMaster is marked checked.
                if (jsonobject.getBoolean("status")) {
                    addedAddressLL.setVisibility(View.VISIBLE);
                    addressCV.setVisibility(View.VISIBLE);
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.out_of_stocks_bg_round, getTheme()));
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));
                    addAddressBtn.setText("CHANGE ADDRESS");

                    JSONArray jsonArray = jsonobject.optJSONArray("data");
                    if (jsonArray.length() > 0) {

                        addressListMaster.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            AddressMaster addressMaster = new Gson().fromJson(jsonArray.opt(i).toString(), AddressMaster.class);

                            if (this.addressMaster != null && addressMaster.getId().equalsIgnoreCase(this.addressMaster.getId())) {
                                addressMaster.setChecked(true);
                            } else {
                                addressMaster.setChecked(false);
                            }
                            addressListMaster.add(addressMaster);
                        }
                        haveAddress = true;
                        // On the first load, every address marked is_default "1" is checked and
                        // passed to getAddressDetail in list order. When none is marked, the first
                        // address is used.
                        if (isFirstTime) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    boolean containsDefault = false;
                                    for (AddressMaster addressMaster : addressListMaster) {
                                        if (addressMaster.getIs_default().equalsIgnoreCase("1")) {
                                            addressMaster.setChecked(true);

                                            getAddressDetail(addressMaster);
                                            containsDefault = true;
                                        }

                                    }

                                    if (!containsDefault) {
                                        addressListMaster.get(0).setChecked(true);
                                        getAddressDetail(addressListMaster.get(0));
                                    }
                                }
                            });

                        } else {

                            // isFirstTime is false only when the saved-address dialog asked for
                            // the list, and that dialog has already set recyclerViewSavedAddress.
                            recyclerViewSavedAddress.setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme2.this));
                            recyclerViewSavedAddress.setAdapter(new AddressAdapter(PurchaseActivityTheme2.this, dialogGettingSavedAddress, addressListMaster));
                        }

                    } else {
                        // No addresses shows the "add address" button again and clears
                        // haveAddress; address1 is kept.
                        addedAddressLL.setVisibility(View.GONE);
                        addressCV.setVisibility(View.GONE);
                        addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                        addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));
                        addAddressBtn.setText("Add ADDRESS");
                        haveAddress = false;
                    }
                } else {
                    // A failed request gives the same "add address" state as an empty list.
                    addedAddressLL.setVisibility(View.GONE);
                    addressCV.setVisibility(View.GONE);
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));
                    addAddressBtn.setText("Add ADDRESS");
                    haveAddress = false;
                }
                break;


            case "data_model/payment/save_user_address":
                // After a successful save, isWantToUpdate true reloads the list and picks the
                // default. False uses the saved JSON with the address_id from the reply, marked as
                // not default.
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

            case "https://api.example/index.php/data_model/master_hit/get_states":
                if (jsonobject.optBoolean("status")) {
                    Gson gson = new Gson();
                    // The whole reply, status and data, is parsed into StatesCities.
                    states = gson.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;

            case "https://api.example/index.php/data_model/master_hit/get_cities":
                if (jsonobject.optBoolean("status")) {
                    Gson gson = new Gson();
                    cities = gson.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;

            case "data_model/payment/delete_user_address":
                // Removes the deleted id, then selects the first remaining address, or clears the
                // chosen address when none remain. Finally it updates the adapter stored by
                // deleteAddress.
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


            case "https://api.example/index.php/data_model/cart/addToCart":
                try {
                    // Success refreshes the cart count; either way the server message is shown.
                    if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity, "" + jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                        networkCall.NetworkAPICall("https://api.example/index.php/data_model/cart/cartcount", "", true, false);

                    } else {
                        Toast.makeText(activity, jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;

            case "https://api.example/index.php/data_model/cart/cartcount":
                if (jsonobject.optString("status").equals("true")) {
                    if (jsonobject.has("data")) {
                        JSONObject jsonobjectdata = jsonobject.getJSONObject("data");
                        String cartCount = jsonobjectdata.getString("total_count");
                        // Stores the cart count as an int in preferences. A non-numeric
                        // total_count throws NumberFormatException.
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(cartCount));
                    }

                } else {
                    if (jsonobject.optString("auth_code") != null) {
                        if (jsonobject.optString("auth_code").equalsIgnoreCase("100100")) {

                            return;
                        }
                    }
                }
                break;

            case "https://api.example/index.php/data_model/payment/f_payment":
                try {
                    // A true reply means one of three things. After a failure it only resets. With
                    // no transaction id it carries the pre-transaction id and gateway token, so
                    // the gateway matching the pay-via code starts. With a transaction id, the
                    // purchase is complete.
                    if (jsonobject.optString("status").equals("true")) {
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        } else {
                            if (pos_txn_id.equalsIgnoreCase("")) {
                                JSONObject data = jsonobject.getJSONObject("data");
                                // Pay-via codes map to gateway keys: "3" RZP, "6" PAYTM, "7" CCAV,
                                // "8" FONEPAY, "9" EASEBUZZ, "11" BILLDESK, "13" EASYPAY. Any
                                // other code starts nothing.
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
                                // clear the cached course detail so it is loaded again
                                if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                                    // Deletes the cached course, by parent id when set and by
                                    // course id otherwise, so it is loaded fresh the next time.
                                    // Then it refreshes the cart count, logs the purchase and
                                    // shows the success dialog.
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                } else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                                }
                                networkCall.NetworkAPICall("https://api.example/index.php/data_model/cart/cartcount", "", true, false);

                                logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                                success_dailog();
                                Toast.makeText(PurchaseActivityTheme2.this, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A false reply also clears the failure state, shows the message and
                        // passes it to GetApiData.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                    }
                } catch (Exception ignored) {
                    // failures while handling the payment response are ignored
                }
                break;

            case "https://api.example/index.php/data_model/payment/free_transaction":

                try {
                    // Free claim accepted. The cache is dropped as after a paid purchase, and the
                    // course screen opens with this course's id, clearing activities above it and
                    // finishing this one.
                    if (jsonobject.optString("status").equals("true")) {
                        Toast.makeText(PurchaseActivityTheme2.this, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();

                        // clear the cached course detail so it is loaded again
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        } else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        }
                        logBuyNowFreeEvent(courseDetail.getData().getCourseDetail().getTitle());
                        boolean isCombo = false;
                        // A tile of type "course_combo" adds an empty combo_id extra.
                        for (TilesItem tilesItem : courseDetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("course_combo")) {
                                isCombo = true;
                                break;
                            }
                        }

                        Intent intent = new Intent(PurchaseActivityTheme2.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);
                        if (isCombo) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, PurchaseActivityTheme2.this);


                    } else {
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case "https://api.example/index.php/data_model/Payment/admit_card":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        // An empty admit-card URL returns to the dashboard. Otherwise the PDF
                        // screen opens with the URL and every activity in the task is finished.
                        String admit_card_url = jsonobject.optString("data");
                        if (admit_card_url == null || admit_card_url.equals("")) {
                            Intent intent = new Intent(this, DashboardActivityTheme2.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Helper.gotoActivity_finish(intent, this);
                        } else {
                            Intent intent = new Intent(this, PdfDetailScreen.class);
                            intent.putExtra("url", admit_card_url);
                            intent.putExtra("title", courseDetail.getData().getCourseDetail().getTitle());
                            intent.putExtra("pdf_name", "Admit Card");
                            intent.putExtra("cat_type", "3");
                            intent.putExtra("course_id", courseDetail.getData().getCourseDetail().getId());
                            intent.putExtra("save", false);
                            intent.putExtra("download_file", false);
                            intent.putExtra("is_download", true);
                            intent.putExtra("backPressed", "1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                            Helper.gotoActivity(intent, this);
                            this.finishAffinity();
                        }
                    } else {
                        // A false status also returns to the dashboard.
                        Intent intent = new Intent(this, DashboardActivityTheme2.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Helper.gotoActivity_finish(intent, this);
                    }

                } catch (Exception ignored) {
                    // failures while opening the admit card are ignored
                }
                break;

            case "data_model/coupon/get_coupon_over_course":
                if (jsonobject.optString("status").equals("true")) {
                    // Coupons exist: the list is rebuilt from the reply and the layout chosen by
                    // the first coupon's target type. Both known types select one-time payment and
                    // call loadDataAspErCouponEmi. They differ only in whether the EMI switch or
                    // the plain course card is shown.
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    coursesCouponArrayList.clear();
                    JSONArray jsonArray = jsonobject.optJSONArray("data");
                    for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        CoursesCoupon coursesCoupon = gson.fromJson(jsonObject.toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupon);
                    }

                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.round_grey_background, getTheme()));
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
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.round_grey_background, getTheme()));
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
                        // Any other first target type draws no-coupon prices. For a book, mrp
                        // 1000, tax 180 and delivery 50 give a grand total of 1230.00, with price
                        // "1000.0" and tax "180.0". A total whose whole part is 0 shows everything
                        // as free.
                        withCouponLayout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.VISIBLE);
                        validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                        float total = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        if (isBook.equals("1")) {
                            total = total + Float.parseFloat(deliveryCharge);
                        }
                        dummycoupon_layout.setVisibility(View.GONE);
                        if ((int) total == 0) {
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
                            float finalAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            if (is_gst.equalsIgnoreCase("0")) {
                                if (isCouponGiven) {
                                    // With is_gst "0" the price row includes tax, since
                                    // isCouponGiven is already true here.
                                    txtPriceValue.setText(Constants.currencyType + ' ' + String.format("%.2f", finalAmount));
                                } else {
                                    txtPriceValue.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                                }

                            } else {
                                txtPriceValue.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            }
                            pricevalue.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            tax_value.setText(Constants.currencyType + ' ' + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                            float cgstAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2f;
                            sgstValue.setText(Constants.currencyType + ' ' + String.format("%.2f", cgstAmount));
                            cgstValue.setText(Constants.currencyType + ' ' + String.format("%.2f", cgstAmount));

                            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            txtGrandTotalValue.setText(Constants.currencyType + ' ' + String.format("%.2f", total));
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
                    }
                } else if (!jsonobject.has("auth_code")) {
                    // No coupons and no auth code: draw prices without a coupon, then set up the
                    // EMI switch. loadDataAsPerEmiOrNot runs only from here, so EMI is offered
                    // only on this path.
                    withoutCouponLayout.setVisibility(View.VISIBLE);
                    validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                    float total = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                    // The stored total is price and tax for each book plus the delivery charge
                    // once: quantity "2" with 590 and delivery 50 gives 1230. quantityOfBooks must
                    // parse as an int.
                    ttlAmtCouponCase = Integer.parseInt(quantityOfBooks) * total;
                    if (isBook.equals("1")) {
                        total = total + Float.parseFloat(deliveryCharge);
                        ttlAmtCouponCase = ttlAmtCouponCase + Float.parseFloat(deliveryCharge);
                    }
                    dummycoupon_layout.setVisibility(View.GONE);
                    if ((int) total == 0) {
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
                        // A paid total clears isCouponGiven, so the one-time button later
                        // re-prices instead of drawing the coupon layout.
                        isCouponGiven = false;
                        setRecordsAsPerCouponInfo();
                    }
                    loadDataAsPerEmiOrNot();
                } else {
                    RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                }
                break;


            case "https://api.example/index.php/data_model/coupon/coupon_verification":
                if (jsonobject.optBoolean("status")) {
                    // The verified coupon replaces the whole list, and one-time payment is
                    // selected.
                    coursesCouponArrayList.clear();
                    coursesCoupon = new Gson().fromJson(jsonobject.optJSONArray("data").opt(0).toString(), CoursesCoupon.class);
                    coursesCouponArrayList.add(coursesCoupon);
                    oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                    txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                    imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                    emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
                    txtEmiPayment.setTextColor(getResources().getColor(R.color.black));

                    if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                        emiTypeLayout.setVisibility(View.VISIBLE);
                        layout_course.setVisibility(View.GONE);
                    } else {
                        emiTypeLayout.setVisibility(View.GONE);
                        layout_course.setVisibility(View.VISIBLE);
                    }

                    // Target type "1" applies the coupon at once. With mrp 800, tax 144 and
                    // discount 200, the price before the coupon shows 1144.00 or 1000.00 depending
                    // on is_gst. The grand total is final_mrp per book plus delivery.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                        withCouponLayout.setVisibility(View.VISIBLE);
                        dummycoupon_layout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.GONE);

                        coursesCoupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
                        if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                            }
                        } else {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                            }
                        }
                        validityTV.setText(getResources().getString(R.string.validity_) + coursesCoupon.getValidity());
                        tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));
                        float onlyMRPPrice = Float.parseFloat(coursesCoupon.getMrp());
                        float tax = Float.parseFloat(coursesCoupon.getTax());
                        float calculateDiscountAmount = Float.parseFloat(coursesCoupon.getDiscount());
                        float total = onlyMRPPrice + tax + calculateDiscountAmount;
                        float total1 = onlyMRPPrice + calculateDiscountAmount;
                        if (is_gst.equalsIgnoreCase("0")) {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", total));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", total));
                        } else {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", total1));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", total1));
                        }

                        if (Float.parseFloat(coursesCoupon.getDiscount()) >= total) {
                            txtPricesValue1.setText("₹ 0.00");
                            txtTaxValue1.setText("₹ 0.00");
                            cgstValueCoupon.setText("₹ 0.00");
                            sgstValueCoupon.setText("₹ 0.00");
                            txtGrandTotalValue1.setText("₹ 0.00");
                        } else {

                            float tax1 = Float.parseFloat(coursesCoupon.getTax());
                            txtTaxValue1.setText("+ ₹ " + String.format("%.2f", tax1));

                            cgstValueCoupon.setText("+ ₹ " + String.format("%.2f", tax1 / 2));
                            sgstValueCoupon.setText("+ ₹ " + String.format("%.2f", tax1 / 2));

                            txtPricesValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                            // The grand total is the server's final_mrp for each book, plus the
                            // delivery charge once; it is not recomputed from the lines above.
                            txtGrandTotalValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0)));
                        }

                        // A final_mrp whose whole part is 0 switches to the free label.
                        if ((int) Float.parseFloat(coursesCoupon.getFinal_mrp()) <= 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        } else {
                            procceed.setText(getResources().getString(R.string.proceed));
                        }

                    } else {
                        // Any other target type goes through loadDataAspErCouponEmi, which still
                        // applies the coupon when it is the only one.
                        loadDataAspErCouponEmi(coursesCouponArrayList);
                    }
                } else {
                    Toast.makeText(this, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Starts the gateway named by paymentType with the amount from calculateAmount. The
     * pre-transaction id is saved first, for the later success or failure report. Each gateway's
     * settings are stored as JSON under its key and must parse with status "1"; otherwise nothing
     * starts and no message is shown. Exceptions are only printed.
     */
    private void paymentGateways(JSONObject jsonObject, String paymentType) {
        try {
            pre_txtid = jsonObject.optString("pre_transaction_id");
            String rzp = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
            String paytm = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
            String ccave = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
            String fonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
            String easebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
            String billdesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
            String easypay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");
            if (paymentType.equals("RZP")) {
                if (rzp != null && !rzp.isEmpty()) {
                    Rzp rzpDetailModel = new Gson().fromJson(rzp, Rzp.class);
                    if (rzpDetailModel != null && rzpDetailModel.getStatus() != null && rzpDetailModel.getStatus().equalsIgnoreCase("1")) {
                        // Razorpay is also given whether the coupon layout is shown, plus the
                        // coupon, the course and the key from settings.
                        paymentViewModel.launchRazorPayPaymentGateway(withCouponLayout.isShown(), pre_txtid, calculateAmount(), coursesCoupon, courseDetail, rzpDetailModel.getKey());
                    }
                }
            } else if (paymentType.equals("PAYTM")) {
                if (paytm != null && !paytm.isEmpty()) {
                    Paytm paytmDetailModel = new Gson().fromJson(paytm, Paytm.class);
                    if (paytmDetailModel != null && paytmDetailModel.getStatus() != null && paytmDetailModel.getStatus().equalsIgnoreCase("1")) {
                        // Every gateway other than RZP takes its token from the reply's txnToken.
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
            e.printStackTrace();
        }
    }

    /**
     * Subscription courses (payment mode "3") set the mode, take the plan id and show the plan
     * section. A course without subscription data hides the EMI switch and shows the plain course
     * card. Subscription data with any other mode changes nothing.
     */
    private void loadDataAsPerSubscriptions() {
        if (courseDetail != null && courseDetail.getData().getSubscriptionAllData() != null) {
            if (courseDetail.getData().getSubscriptionAllData().getPaymentMode() != null && courseDetail.getData().getSubscriptionAllData().getPaymentMode().equalsIgnoreCase("3")) {
                paymentModeValue = "3";
                planId = courseDetail.getData().getSubscriptionAllData().getPlanId();
                setSubscriptionData();
            }
        } else {
            isCourseEmiRelated = false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Draws prices for a coupon list. With more than one coupon and a first target type "2", or
     * with a first target type "1", the no-coupon prices are drawn and the coupon link row is
     * shown. Otherwise the first coupon is applied at once; this includes a single coupon of type
     * "2". An empty list reaches the last branch, where get(0) throws.
     */
    private void loadDataAspErCouponEmi(ArrayList<CoursesCoupon> coursesCouponArrayList) {


        if (coursesCouponArrayList.size() > 1 && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);
            validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());

            float mrp = 0;
            // The cast drops fractions, so mrp 0 and tax 0.5 give 0 and are shown as free.
            mrp = (int) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
            dummycoupon_layout.setVisibility(View.VISIBLE);
            if ((int) mrp == 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));

                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                // tax was set to "0" just above, so the tax rows are hidden here.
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
                float total = 0;
                total = ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                    } else {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));
                    }
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                }
                pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                tax_value.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())))));
                // tax is split equally between SGST and CGST
                float tax;
                // SGST and CGST each show half the course tax.
                tax = (float) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))/2);
               sgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                cgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                price = (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + "";
                this.tax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) + "";
                // Books multiply by quantity and add delivery once: 1180 with quantity "2" and
                // delivery 50 gives 2410.00.
                txtGrandTotalValue.setText(Constants.currencyType + " " + (String.format("%.2f", isBook.equals("1") ? total * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : total)));
                priceTxtCourse.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                if (!TextUtils.isEmpty(this.tax) && !this.tax.equalsIgnoreCase("0") && !this.tax.equalsIgnoreCase("0.0")) {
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
        } else if (!coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);
            validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());

            float mrp = 0;
            // Same free check as the branch above, for a first coupon of target type "1".
            mrp = (int) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
            dummycoupon_layout.setVisibility(View.VISIBLE);
            if ((int) mrp == 0) {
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
                float total = 0;
                total = ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                    } else {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));
                    }
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                }
                pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                tax_value.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())))));
                // tax is split equally between SGST and CGST
                float tax;
                tax = (float) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))/2);
                sgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                cgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                price = (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + "";
                this.tax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) + "";
                txtGrandTotalValue.setText(Constants.currencyType + " " + (String.format("%.2f", isBook.equals("1") ? total * Integer.parseInt(quantityOfBooks) + Float.parseFloat(deliveryCharge) : total)));
                priceTxtCourse.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                if (!TextUtils.isEmpty(this.tax) && !this.tax.equalsIgnoreCase("0") && !this.tax.equalsIgnoreCase("0.0")) {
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
        } else {
            withCouponLayout.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.GONE);
            // Applies the first coupon directly.
            coursesCoupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
            if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                if(SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")){
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                }
                else {
                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                }
            } else {
                if(SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")){
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                }
                else {

                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                }

            }
            validityTV.setText(getResources().getString(R.string.validity_) + coursesCoupon.getValidity());
            tax_value1.setText("- ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount()))));
            float total = 0;
            float price;
            price = Float.parseFloat(coursesCoupon.getMrp());
            float tax = 0;
            float discount = 0;
            tax = Float.parseFloat(coursesCoupon.getTax());
            discount = Float.parseFloat(coursesCoupon.getDiscount());
            // Adds the discount back to show the price before the coupon: 800, 144 and 200 give
            // 1144.00, or 1000.00 without tax when is_gst is not "0".
            total = price + tax + discount;
            float total_without_tax =  (price + discount);
            if(is_gst.equalsIgnoreCase("0")) {
                txtPriceValue1.setText("₹ " + String.format("%.2f", total));
                priceTxtCourse.setText("₹ " + String.format("%.2f", total));
            }
            else {
                txtPriceValue1.setText("₹ " + String.format("%.2f", total_without_tax));
                priceTxtCourse.setText("₹ " + String.format("%.2f", total_without_tax));
            }
            // A discount at least as large as that total zeroes every coupon row and hides the tax
            // rows.
            if (Float.parseFloat(coursesCoupon.getDiscount()) >= total) {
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

                txtTaxValue1.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()))));
                cgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())/2))));
                sgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())/2))));
                txtPricesValue1.setText("₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp()))));
                // The grand total comes from final_mrp as given on the coupon, for each book plus
                // the delivery charge once; it is not recomputed from the price, tax and discount
                // shown above it.
                txtGrandTotalValue1.setText("₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks) + (isBook.equals("1") ? Float.parseFloat(deliveryCharge) : 0))));
                // Tax rows show only when the coupon's tax is above zero, split or combined
                // according to gstShow.
                if(coursesCoupon.getTax() != null && !TextUtils.isEmpty(coursesCoupon.getTax())
                        && Float.parseFloat(coursesCoupon.getTax()) > 0){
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
                else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }
            // final_mrp is truncated, so 0.99 counts as free.
            if ((int) (Float.parseFloat(coursesCoupon.getFinal_mrp())) <= 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
            } else {
                procceed.setText(getResources().getString(R.string.proceed));
            }
        }
    }

    /**
     * Fill the price, tax and total views from the course details
     */
    private void setRecordsAsPerCouponInfo() {
        float ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // cat_type "2" multiplies by quantity. mrp 500 and tax 90 with quantity "2" give ttlAmt
        // 1180, and the price row shows "1000.0", Float's default text, not two decimals.
        if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
            ttlAmt = ttlAmt * Integer.parseInt(quantityOfBooks);
            pricevalue.setText(Constants.currencyType + " " + (Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        } else {
            pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        }
        if (is_gst.equalsIgnoreCase("0")) {
            if (isCouponGiven) {
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
            } else {
                if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
                    txtPriceValue.setText(Constants.currencyType + " " + (Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }
        } else {
            // When is_gst is not "0", the price is mrp times quantity, whatever the cat_type.
            txtPriceValue.setText(Constants.currencyType + " " + ((Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
        }
        tax_value.setText(Constants.currencyType + " " + (Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
        float singleAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // SGST and CGST each get half of the tax times quantity: tax 90 with quantity "2" gives
        // 90.00 each.
        float half = ((Integer.parseInt(quantityOfBooks) * singleAmt) / 2);
        sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
        cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
        price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
        tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // The grand total comes from ttlAmtCouponCase, not from ttlAmt.
        txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmtCouponCase)));
        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
            taxLayout.setVisibility(View.GONE);
            taxes_layout.setVisibility(View.GONE);
            sgstLayout.setVisibility(View.GONE);
            sgstLayoutCoupon.setVisibility(View.GONE);
            cgstLayout.setVisibility(View.GONE);
            cgstLayoutCoupon.setVisibility(View.GONE);
        } else {
            if(gstShow){
                taxLayout.setVisibility(View.GONE);
                taxes_layout.setVisibility(View.GONE);
                sgstLayout.setVisibility(View.VISIBLE);
                sgstLayoutCoupon.setVisibility(View.VISIBLE);
                cgstLayout.setVisibility(View.VISIBLE);
                cgstLayoutCoupon.setVisibility(View.VISIBLE);
            }else {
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
     * Calculate the new updated total price and tax if user applied coupon with percentage type
     *
     * @param coupondis coupon discount percentage
     */
    private void percentage_calculate(String coupondis) {
        if (courseDetail != null && courseDetail.getData() != null) {

            coupon_value.setText(coupondis + "%");
            // Integer.parseInt needs a whole percentage; "12.5" throws, and the apply_coupon
            // handler catches it. 100 or more makes the course free.
            if (Integer.parseInt(coupondis) >= 100) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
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
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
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
                // Takes the percentage off mrp plus tax, then splits the rest into tax and price
                // using 0.18, rounded to one decimal. Example: 1000 and 180 give 1180; 10% removes
                // 118, leaving 1062; the tax 191.16 rounds to 191.2, and the price is 870.8.
                float ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                float discountPriceData = (Float.parseFloat(String.valueOf((Double.parseDouble(String.valueOf(ttlAmt)) / 100) * Integer.parseInt(coupondis))));
                ttlAmt = ttlAmt - discountPriceData;
                Double taxVPrice = Double.parseDouble(new DecimalFormat("##.#").format((ttlAmt * Float.parseFloat("0.18"))));
                tax = String.valueOf(taxVPrice);
                taxVPrice = ttlAmt - taxVPrice;
                price = String.valueOf(taxVPrice);
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (taxVPrice)));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(tax)));

                // Each half of the new tax: 191.2 gives 95.60.
                Double half = Double.parseDouble(tax) / 2;
                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                } else {
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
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
     * Calculate the new updated total price and tax if user applied coupon with flat type
     *
     * @param coupon_amount flat coupon discount amount
     * @param couponCode    applied coupon code
     */
    private void flat_percentage(String coupon_amount, String couponCode) {
        if (courseDetail != null && courseDetail.getData() != null) {
            // The coupon row shows a minus, currencyType and the amount to two decimals, so "200"
            // appears as 200.00.
            have_a_coupon.setText(" - " + Constants.currencyType + String.format("%.2f", Float.parseFloat(coupon_amount)));
            have_a_coupon.setTextColor(Color.parseColor("#545454"));
            have_a_coupon.setEnabled(false);
            coupon_applied_txt.setTypeface(Typeface.DEFAULT_BOLD);
            coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
            if(SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")){
                coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
            }
            else {
                coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));
            }
            coupon_value.setText("" + couponCode);
            coupon_value.setTextColor(getResources().getColor(R.color.blue));
            procceed.setText(getResources().getString(R.string.proceed));
            float ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // parseInt needs a whole amount, although the label above accepted decimals. An amount
            // at least equal to mrp plus tax makes the course free.
            if (Integer.parseInt(coupon_amount) >= ttlAmt) {
                price = "0";
                tax = "0";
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
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxes_layout.setVisibility(View.VISIBLE);
                        sgstLayout.setVisibility(View.GONE);
                        sgstLayoutCoupon.setVisibility(View.GONE);
                        cgstLayout.setVisibility(View.GONE);
                        cgstLayoutCoupon.setVisibility(View.GONE);
                    }
                }
            } else if (ttlAmt > Integer.parseInt(coupon_amount)) {
                // Example: 1180 minus 200 is 980; the tax is 980 × 0.18 = 176.4, the price 803.6,
                // and the grand total 980.00.
                ttlAmt = ttlAmt - Float.parseFloat(coupon_amount);
                Double taxVPrice = Double.parseDouble(new DecimalFormat("##.#").format((ttlAmt * Float.parseFloat("0.18"))));
                tax = String.valueOf(taxVPrice);
                taxVPrice = ttlAmt - taxVPrice;
                price = String.valueOf(taxVPrice);
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", taxVPrice));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Double.parseDouble(tax)));

                Double half = Double.parseDouble(tax) / 2;
                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                } else {
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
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
     * Calculate price for payment
     *
     * @return rounded amount to pay
     */
    private int calculateAmount() {
        int amount;
        // While the coupon layout is on screen, the coupon's final_mrp is charged: 944 with
        // quantity 1 and delivery 50 gives 994.
        if (withCouponLayout.isShown()) {
            float ttlAmt = Float.parseFloat(coursesCoupon.getFinal_mrp()) * Integer.parseInt(quantityOfBooks);
            if (isBook.equals("1")) {
                // deliveryCharge must hold a number whenever isBook is "1". Its empty default
                // would make parseFloat throw. It is charged once, whatever the quantity.
                ttlAmt = ttlAmt + Float.parseFloat(deliveryCharge);
            }
            // Math.round rounds halves up, so 1180.5 becomes 1181 and 1180.4 becomes 1180.
            amount = Math.round(ttlAmt);

        } else {
            float mainpice;
            float taxPrice;
            // EMI charges the first instalment and its tax: "1000" and "180.0" give 1180.
            if (isEmiSelected) {
                mainpice = Float.parseFloat(emiPriceToSend);
                taxPrice = Float.parseFloat(finalTaxValue);
            } else {
                mainpice = Float.parseFloat(price);
                taxPrice = Float.parseFloat(tax);
            }
            // price and tax hold per-unit values, so they are charged for each book ordered.
            float ttlPrc = (mainpice + taxPrice) * Integer.parseInt(quantityOfBooks);

            if (isBook.equals("1")) {
                ttlPrc = ttlPrc + Float.parseFloat(deliveryCharge);
                amount = Math.round(ttlPrc);
            } else {
                amount = Math.round(ttlPrc);
            }
        }
        return amount;
    }

    /**
     * Shows the raw error text for any endpoint; no state is reset.
     */
    @Override
    public void ErrorCallBack(String jsonstring, String apitype, String typeApi) {
        Toast.makeText(this, "" + jsonstring, Toast.LENGTH_SHORT).show();
    }

    /**
     * Razorpay success callback. With pos_txn_id filled, getAPIB builds the success body for this
     * f_payment call.
     */
    @Override
    public void onPaymentSuccess(String txn_id) {
        // report the successful payment to the server
        pos_txn_id = txn_id;
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);

    }

    /**
     * Razorpay failure callback. The code and description are ignored and a failure report is
     * sent.
     */
    @Override
    public void onPaymentError(int i, String s) {
        OnPaymentError();
    }

    /**
     * Making payment error status to the server
     */
    private void OnPaymentError() {
        try {
            // isfailure must be set before the request so getAPIB picks the failure body; the
            // reply clears it again.
            isfailure = true;
            networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
        } catch (Exception ignored) {
        }

    }

    /**
     * Showing payment successful page with details
     */
    private void success_dailog() {
        try {
            // Shares the 1000 ms guard with showCouponCodePopup, so a second success within that
            // time shows nothing.
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {
                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            Dialog dialog = new Dialog(PurchaseActivityTheme2.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.success_dialog);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // Define the width of the dialog
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Set the width and height of the dialog
            dialog.getWindow().setLayout(width, height);

            // Center the dialog on screen
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            EditText OrderID = dialog.findViewById(R.id.et_order_id);
            EditText TranscationID = dialog.findViewById(R.id.et_transaction_id);
            TextView courseName = dialog.findViewById(R.id.course_name);
            TextView testTextViw = dialog.findViewById(R.id.test_textView);
            LinearLayout linearLayout=dialog.findViewById(R.id.transactionLL);
            LinearLayout linearLayout1=dialog.findViewById(R.id.admitCardLL);
            // The order id is the pre-transaction id; the transaction id is the gateway's.
            OrderID.setText(pre_txtid);
            TranscationID.setText(pos_txn_id);
            courseName.setText(courseDetail.getData().getCourseDetail().getTitle());
            Button btn = dialog.findViewById(R.id.btn_my_course);
            String test_mode = "";
            if (getIntent().hasExtra("test_mode")) {
                test_mode = getIntent().getStringExtra("test_mode");
            }
            // Books go home. Registration fees hide the transaction row, show the admit-card row,
            // and go to the purchase list in test mode "1" or home otherwise. Courses go to the
            // course.
            if (isBook.equals("1")) {
                btn.setText(getResources().getString(R.string.go_to_home_page));
            } else if (isBook.equalsIgnoreCase("3")) {
                linearLayout.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                if(test_mode.equalsIgnoreCase("1")){
                    btn.setText(getResources().getString(R.string.go_to_purchase_list));
                }else {
                    btn.setText(getResources().getString(R.string.go_to_home_page));
                }
            } else {
                btn.setText(getResources().getString(R.string.go_to_course));
            }
            try {
                // Closes a course screen still open under this one, ignoring any error.
                if (CourseActivity.getInstance() != null) {
                    CourseActivity.getInstance().finish();
                }
            } catch (Exception e) {
            }
            String finalTest_mode = test_mode;
            btn.setOnClickListener(view -> {
                if (!Helper.isConnected(this)) {
                    Helper.showInternetToast(this);
                    return;
                }
                // Test mode "1" fetches the admit card; its reply opens the PDF or returns to the
                // dashboard.
                if (isBook.equalsIgnoreCase("3")) {
                    if(finalTest_mode.equalsIgnoreCase("1")){
                        callServiceForInvoice();
                    }else {
                        Intent intent = new Intent(PurchaseActivityTheme2.this, DashboardActivityTheme2.class);
                        Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
                        finishAffinity();
                    }

                } else if (isBook.equals("1")) {
                    Intent intent = new Intent(PurchaseActivityTheme2.this, DashboardActivityTheme2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
                } else {
                    // Opens the purchased course the same way as the free path, with an empty
                    // combo_id extra when any tile is a course combo.
                    boolean isCombo = false;
                    for (TilesItem item : courseDetail.getData().getTiles()) {
                        if (item.getType().equalsIgnoreCase("course_combo")) {
                            isCombo = true;
                        }
                    }
                    Intent intent = new Intent(PurchaseActivityTheme2.this, CourseActivity.class);
                    intent.putExtra("frag_type", "single_study");
                    intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);
                    intent.putExtra("course_parent_id", "");
                    intent.putExtra("is_combo", false);
                    if (isCombo) {
                        intent.putExtra("combo_id", "");
                    }
                    intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Helper.gotoActivity_finish(intent, PurchaseActivityTheme2.this);
                }
            });
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
        } catch (Exception ignored) {
        }

    }

    /**
     * Asks for the admit card of the completed transaction.
     */
    private void callServiceForInvoice() {
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/Payment/admit_card","",true,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a "BuyFreeBook" event with the logged-in user's username, mobile and email, the type
     * "free" and the given name.
     */
    public void logBuyNowFreeEvent(String name) {

        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", "free");
        params.putString("bookname", name);
        logger.logEvent("BuyFreeBook", params);
    }

    /**
     * Same fields under "BuyPaidBook", with the type "paid".
     */
    public void logBuySuccessEvent(String name) {

        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", "paid");
        params.putString("bookname", name);
        logger.logEvent("BuyPaidBook", params);

    }

    /**
     * Same fields under "BookPreview", with the type the caller passes ("free" or "paid" in this
     * class).
     */
    public void logBuyPreviewEvent(String name, String type) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", type);
        params.putString("bookname", name);
        logger.logEvent("BookPreview", params);
    }

    /**
     * Builds the consent text and makes its last 13 characters a bold, underlined link to the
     * refund page in WebViewActivty. The span is counted from the end, so a translation of a
     * different length links a different stretch of text.
     */
    private void setRefundRelatedData() {
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.refund_policy));
        SpannableString ss = new SpannableString(termCondTV.getText().toString());
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PurchaseActivityTheme2.this, WebViewActivty.class);
                intent.putExtra("type", "Refund Policy");
                intent.putExtra("url", "https://appapi.example/payment_privacy/695");
                Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(myClickableSpan, termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(ss);
        // LinkMovementMethod makes the span clickable, and a transparent highlight leaves no
        // colour behind on tap.
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same as the refund text, but links the last 18 characters to the terms page.
     */
    private void setTermRelatedData() {
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.terms_amp_conditions));
        SpannableString ss = new SpannableString(termCondTV.getText().toString());
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PurchaseActivityTheme2.this, WebViewActivty.class);
                intent.putExtra("type", "Terms of Service");
                intent.putExtra("url", "https://appapi.example/term_cond/695");
                Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        ss.setSpan(myClickableSpan, termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(ss);
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Opens the breakdown sheet for the plan at this position, titled with ttl.
     */
    @Override
    public void onViewDetailsClick(int position, String ttl) {
        openAlertDialog(position, ttl);
    }

    /**
     * Plan picked in the list. The redraw is posted so it runs after the current click, and the
     * plan's instalment and grand total are recalculated.
     */
    @Override
    public void onClick(String pos, int position) {
        emiRecyclerList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        doSetAllRecords(position);

    }

    /**
     * Shows every cycle, payment, tax and due date of the plan at this position in a bottom sheet;
     * back cancels it.
     */
    private void openAlertDialog(int position, String ttl) {

        List<String> cycle = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle();
        List<String> payment = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment();
        List<String> tax = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax();
        List<String> cycleDatesMS = (courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle_dates_ms());
        CommonEmiPlanModel commonEmiPlanModel = new CommonEmiPlanModel(cycle, payment, tax, cycleDatesMS);

        // USING BOTTOM SHEET DIALOG
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.videosheetDialogTheme);

        dialog.setContentView(R.layout.dialog_installment_broucher);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        RecyclerView installmentRecyclerView = dialog.findViewById(R.id.installmentRecyclerView);
        ImageView backBtn = dialog.findViewById(R.id.backBtn);
        TextView titleTxt = dialog.findViewById(R.id.titleTxt);


        titleTxt.setText(ttl);
        backBtn.setOnClickListener(v -> dialog.cancel());

        if (installmentRecyclerView != null) {
            Objects.requireNonNull(installmentRecyclerView).setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme2.this));
            AdapterInstallmentDetails adapterInstallmentDetails = new AdapterInstallmentDetails(commonEmiPlanModel, false);
            installmentRecyclerView.setAdapter(adapterInstallmentDetails);
            adapterInstallmentDetails.notifyDataSetChanged();
        }
    }

    //<----------------------------Search Operation------------------------>
    public void filterList(String stateCityDistrict, StatesCities states) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations  = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);
        etSearch = dialog.findViewById(R.id.et_search);
        if (stateCityDistrict.equalsIgnoreCase("1"))
            etSearch.setHint(activity.getResources().getString(R.string.search_state));
        else if (stateCityDistrict.equalsIgnoreCase("2"))
            etSearch.setHint(activity.getResources().getString(R.string.search_district));
        else if (stateCityDistrict.equalsIgnoreCase("3"))
            etSearch.setHint(activity.getResources().getString(R.string.search_country));
        ivClearSearch = dialog.findViewById(R.id.iv_clear_search);
        TextView tcancel = dialog.findViewById(R.id.tv_cancel);
        ivClearSearch.setOnClickListener(view -> etSearch.setText(""));
        tcancel.setOnClickListener(view -> dialog.cancel());
        searchRecyclerview = dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter receives the data list itself, so the first view shows every entry.
        stateCityAdapter = new StateCityAdapter(activity, states.getData(), stateCityDistrict, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);
        textWatcher(stateCityDistrict);
        dialog.show();


    }

    /**
     * Attaches a watcher to the current search box. The clear icon shows while there is text, and
     * every change refilters.
     */
    public void textWatcher(String stateCountry) {
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    ivClearSearch.setVisibility(View.VISIBLE);
                else
                    ivClearSearch.setVisibility(View.GONE);
                filter(s.toString(), stateCountry);
            }
        });
    }

    /**
     * Case-insensitive substring match on names, against the activity's states or cities field.
     * Empty text matches every entry, since every name contains "".
     */
    private void filter(String text, String stateCountry) {
        statesCitiesArrayList.clear();

        if (stateCountry.equalsIgnoreCase("1"))

        {
            for (StatesCitiesData countries : states.getData()) {
                if (countries.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(countries);
                }

            }
        } else if (stateCountry.equalsIgnoreCase("2")) {
            for (StatesCitiesData countries : cities.getData()) {
                if (countries.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(countries);
                }

            }
        }


        // When nothing matches, the adapter is given the empty list and is hidden.
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gateway chosen in the payment-type dialog. The key sets the pay-via code when its settings
     * string is not empty, then the start request goes out. An empty setting leaves the code as it
     * was. The JSONObject argument is not read.
     */
    @Override
    public void onPaymentType(@NonNull String paymentType, JSONObject name) {
        String razorpay = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
        String paytmGtway = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
        String ccav = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
        String fonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
        String easebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
        String billDesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
        String easyPay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

        if (paymentType.equals("RZP")) {
            if (razorpay != null && !razorpay.isEmpty()) {
                paymentViewModel.setPayVia("3");
            }
        } else if (paymentType.equals("PAYTM")) {
            if (paytmGtway != null && !paytmGtway.isEmpty()) {
                paymentViewModel.setPayVia("6");
            }
        } else if (paymentType.equals("CCAV")) {
            if (ccav != null && !ccav.isEmpty()) {
                paymentViewModel.setPayVia("7");
            }
        } else if (paymentType.equals("FONEPAY")) {
            if (fonepay != null && !fonepay.isEmpty()) {
                paymentViewModel.setPayVia("8");
            }
        } else if (paymentType.equals("EASEBUZZ")) {
            if (easebuzz != null && !easebuzz.isEmpty()) {
                paymentViewModel.setPayVia("9");
            }
        } else if (paymentType.equals("BILLDESK")) {
            if (billDesk != null && !billDesk.isEmpty()) {
                paymentViewModel.setPayVia("11");
            }
        } else if (paymentType.equals("EASYPAY")) {
            if (easyPay != null && !easyPay.isEmpty()) {
                paymentViewModel.setPayVia("13");
            }
        }
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);

    }

    /**
     * States are fetched without a progress indicator; the reply only stores them.
     */
    private void hit_api_to_get_state() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_states", "", false, false);
    }

    private void hitApiForGettingAddress() {
        networkCall.NetworkAPICall("data_model/payment/get_user_address" , "" , false,false);
    }

    /**
     * Sets how the reply will be used before sending the request.
     */
    public void hitApiForGettingAddress(boolean isOnFirstTimeCalled) {
        this.isFirstTime = isOnFirstTimeCalled;
        networkCall.NetworkAPICall("data_model/payment/get_user_address" , "" , false,false);
    }

    private void hitApiForSavingAddress() {
        networkCall.NetworkAPICall("data_model/payment/save_user_address", "", false, false);
    }

    /**
     * Cities of SelectedStateid; the reply replaces the cities field.
     */
    private void hit_api_to_get_city() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_cities", "", false, false);
    }

    /**
     * Applies a pick from the picker dialog. Picking the state already shown returns early once
     * its cities are loaded, so they are not fetched again.
     */
    public void onStateCityClick(String stateCityDistrictCountry, StatesCitiesData statesCitiesData) {

        if (stateCityDistrictCountry.equalsIgnoreCase("1")) {
            if(statesCitiesData.getName().equals(stateindex) && cities != null && cities.getData() != null && !cities.getData().isEmpty())
                return;
            // The pick is matched by name against the loaded states. A match stores the name and
            // id, clears the district and fetches the state's cities.
            for (StatesCitiesData statesCitiesData1 : states.getData()) {
                if (statesCitiesData1.getName().equals(statesCitiesData.getName())) {
                    stateindex=statesCitiesData.getName();
                    SelectedStateid = statesCitiesData1.getId();
                    statesTV.setText(statesCitiesData.getName());
                    districtTV.setText("");
                    hit_api_to_get_city();
                    break;
                }
            }
        } else if (stateCityDistrictCountry.equalsIgnoreCase("2")) {
            // Picking the same district again returns; otherwise the first name match becomes the
            // district.
            if(statesCitiesData.getName().equals(cityindex))
                return;
            for (StatesCitiesData statesCitiesData1 : cities.getData()) {
                if (statesCitiesData1.getName().equals(statesCitiesData.getName())) {
                    cityindex=statesCitiesData.getName();
                    SelectedCityid = statesCitiesData1.getId();
                    districtTV.setText(statesCitiesData.getName());
                    break;
                }
            }
        }

    }

    /**
     * Lists the gateways whose stored settings parse with status "1", in a fixed order. Several
     * open the chooser dialog, whose pick arrives in onPaymentType. Exactly one is chosen at once
     * and the start request is sent. None shows a toast. The in-app branch instead opens a billing
     * screen by class name with request code 2121.
     */
    private void callPaymentMode() {
        if (isInApp) {
            try {
                Intent intent = new Intent(this, Class.forName("com.welmelix.exoplayersample.googleplaybiiling.BillingActivity"));
                startActivityForResult(intent, 2121);
            } catch (ClassNotFoundException e) {
                Toast.makeText(activity, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {

            ArrayList<JsonObject> list = new ArrayList<>();
            try {
                String RZP = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
                String PAYTM = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
                String CCAV = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
                String FONEPAY = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
                String EASEBUZZ = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
                String BILLDESK = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
                String EASYPAY = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

                if (RZP != null && !RZP.isEmpty()) {
                    Rzp rzpModeList = new com.google.gson.Gson().fromJson(RZP, Rzp.class);
                    if (rzpModeList != null && rzpModeList.getStatus() != null && rzpModeList.getStatus().equalsIgnoreCase("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "RZP");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.razorpay));
                        list.add(jsonObject);


                    }
                }
                if (PAYTM != null && !PAYTM.isEmpty()) {
                    Paytm paymentModeList = new com.google.gson.Gson().fromJson(PAYTM, Paytm.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equalsIgnoreCase("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "PAYTM");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.paytm));
                        list.add(jsonObject);


                    }
                }
                if (CCAV != null && !CCAV.isEmpty()) {
                    Ccav paymentModeList = new com.google.gson.Gson().fromJson(CCAV, Ccav.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "CCAV");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.ccavenue));
                        list.add(jsonObject);


                    }
                }
                if (FONEPAY != null && !FONEPAY.isEmpty()) {
                    FonePay paymentModeList = new com.google.gson.Gson().fromJson(FONEPAY, FonePay.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "FONEPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.fonepay));
                        list.add(jsonObject);


                    }
                }
                if (EASEBUZZ != null && !EASEBUZZ.isEmpty()) {
                    EaseBuzz paymentModeList = new com.google.gson.Gson().fromJson(EASEBUZZ, EaseBuzz.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASEBUZZ");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easybuzz));
                        list.add(jsonObject);


                    }
                }

                if (BILLDESK != null && !BILLDESK.isEmpty()) {
                    BillDesk paymentModeList = new com.google.gson.Gson().fromJson(BILLDESK, BillDesk.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "BILLDESK");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.billdesk));
                        list.add(jsonObject);


                    }
                }
                if (EASYPAY != null && !EASYPAY.isEmpty()) {
                    EasyPay paymentModeList = new com.google.gson.Gson().fromJson(EASYPAY, EasyPay.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASYPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easypay));
                        list.add(jsonObject);


                    }
                }

                JSONObject courseJson = new JSONObject();


                if (list.size() > 1) {

                    // The chooser calls onPaymentType or onPaymentTypeCancel; courseJson is passed
                    // empty.
                    Helper.callPaymentTypeDialog(activity, list, this, courseJson);


                } else if (list.size() == 1) {
                    // Only one gateway is enabled: select it directly and start the payment
                    String str = list.get(0).get("name").getAsString();


                    if (str.equals("RZP")) {
                        if (RZP != null && !RZP.isEmpty()) {

                            paymentViewModel.setPayVia("3");
                        }
                    } else if (str.equals("PAYTM")) {
                        if (PAYTM != null && !PAYTM.isEmpty()) {
                            paymentViewModel.setPayVia("6");
                        }
                    } else if (str.equals("CCAV")) {
                        if (CCAV != null && !CCAV.isEmpty()) {
                            paymentViewModel.setPayVia("7");
                        }
                    } else if (str.equals("FONEPAY")) {
                        if (FONEPAY != null && !FONEPAY.isEmpty()) {
                            paymentViewModel.setPayVia("8");
                        }
                    } else if (str.equals("EASEBUZZ")) {
                        if (EASEBUZZ != null && !EASEBUZZ.isEmpty()) {
                            paymentViewModel.setPayVia("9");

                        }
                    } else if (str.equals("BILLDESK")) {
                        if (BILLDESK != null && !BILLDESK.isEmpty()) {
                            paymentViewModel.setPayVia("11");
                        }
                    } else if (str.equals("EASYPAY")) {
                        if (EASYPAY != null && !EASYPAY.isEmpty()) {
                            paymentViewModel.setPayVia("13");
                        }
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
     * Closing the chooser leaves everything as it was.
     */
    @Override
    public void onPaymentTypeCancel() {

    }

    private void openApplyCouponDialogBox() {
        Dialog dialog = new Dialog(this, R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.bottom_sheet_coupon);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText couponCodeEds = dialog.findViewById(R.id.coupon_edt);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView apply = dialog.findViewById(R.id.apply);
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        apply.setOnClickListener(view -> {

            if (!TextUtils.isEmpty(couponCodeEds.getText().toString())) {
                dialog.dismiss();
                if (!isFirstCouponCodeApplied) {
                    appliedCouponCode = couponCodeEds.getText().toString();


                } else {
                    secondCouponCode = couponCodeEds.getText().toString();
                }
                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(PurchaseActivityTheme2.this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * For an unpurchased course with subscription items, shows the plan section with a prompt at
     * each level and totals from the course's own mrp and tax; 500 and 90 give 590.00. Without
     * items the section is hidden.
     */
    private void setSubscriptionData() {
        if (courseDetail != null && courseDetail.getData().getCourseDetail() != null) {
            if (courseDetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("0")) {
                if (courseDetail.getData().getSubscriptionAllData() != null) {
                    subscriptionAllData = courseDetail.getData().getSubscriptionAllData();
                    if (subscriptionAllData.getSubscriptionMeta() != null && !subscriptionAllData.getSubscriptionMeta().isEmpty()) {

                        deliveryId1.setText(getString(com.selriren.android.R.string.select_delivery_method));
                        deliveryId.setText(getString(com.selriren.android.R.string.select_your_subscription_plan));
                        validityId.setText(getString(com.selriren.android.R.string.select_validity));

                        float totalPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(com.selriren.android.R.string.rs), String.format("%.2f", totalPrice)));
                        txtPriceValue.setText(String.format("%s %s", getResources().getString(com.selriren.android.R.string.rs), String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
                        tax_value.setText(String.format("%s %s", getResources().getString(com.selriren.android.R.string.rs), String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));

                        subscriptionSectionId.setVisibility(View.VISIBLE);

                    } else {
                        subscriptionSectionId.setVisibility(View.GONE);
                    }


                }
            }
        }
    }

    /**
     * In layout type "1" the card is sized from Helper.grideHeight and grideWidth times
     * scaledDensity; other layouts keep the XML size.
     */
    private void setThumbRatio(CardView rlThum) {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        ViewGroup.LayoutParams params = rlThum.getLayoutParams();
        if (bottomSetting != null) {

            if (bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {

                params.height = (int) (Helper.grideHeight * outMetrics.scaledDensity);
                params.width = (int) (Helper.grideWidth * outMetrics.scaledDensity);
                rlThum.setLayoutParams(params);
            }

        }

    }

    private boolean setThumbAccordingRatio() {
        if (bottomSetting != null) {
            if (bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1"))
                return true;
            else
                return false;
        } else {
            return false;

        }
    }

    /**
     * Only the billing result with code 2121 and a "status" extra is handled, by showing its
     * status and msg.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2121 && data != null && data.hasExtra("status")) {
            Toast.makeText(activity, "Respo " + data.getStringExtra("status") + " " + data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Exam-center rows. A tap records the position in exam_center_position, updates the screen and
     * checks only that row.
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
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_center, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each bind sets the checkbox from the model, since a recycled row would otherwise
            // keep its old state.
            ExamCenter center = examCenters.get(position);
            if (center.isChecked()) {
                holder.check_box.setChecked(true);
            } else {
                holder.check_box.setChecked(false);
            }
            holder.exam_center_text.setText(center.getName());

            holder.main_rl.setOnClickListener(view -> {
                // The context must be this activity, because it is cast to call
                // changeLayoutExamCenter.
                exam_center_position = position;
                ((PurchaseActivityTheme2) context).changeLayoutExamCenter(center.getName());
                // Unchecks every center, checks only the tapped one, then redraws all rows.
                for (int i = 0; i < examCenters.size(); i++) {
                    examCenters.get(i).setChecked(false);
                    if (i == position) {
                        examCenters.get(i).setChecked(true);
                    }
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

    /**
     * Rows of the state or district picker. A tap closes the dialog and passes the row to
     * onStateCityClick with the picker's type.
     */
    public class StateCityAdapter extends RecyclerView.Adapter<StateCityAdapter.MyViewHolder> {

        Context context;
        List<StatesCitiesData> countryArrayList;
        String searchType;
        Dialog searchDialog;

        public StateCityAdapter(Context context, List<StatesCitiesData> dataArrayList, String searchType, Dialog searchDialog) {
            this.context = context;
            this.countryArrayList = dataArrayList;
            this.searchType = searchType;
            this.searchDialog = searchDialog;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.nameTv);

            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            final StatesCitiesData data = countryArrayList.get(position);

            holder.tvName.setText(data.getName());

            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the pick is applied.
                    if (searchDialog != null) {
                        searchDialog.dismiss();

                    }
                    // Every picker type goes through onStateCityClick; type "3" matches no branch
                    // there, so it changes nothing.
                    switch (searchType) {
                        case "1":
                            onStateCityClick(searchType, data);

                            break;

                        case "2":
                            onStateCityClick(searchType, data);

                            break;

                        case "3":
                            onStateCityClick(searchType, data);

                            break;
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * Keeps the list object as given. filter passes its own field and clears and refills it on
         * each keystroke, so notifyDataSetChanged shows the latest matches.
         */
        public void filterCountryList(List<StatesCitiesData> filterCountryList) {
            countryArrayList = filterCountryList;
            notifyDataSetChanged();
        }

    }

}
