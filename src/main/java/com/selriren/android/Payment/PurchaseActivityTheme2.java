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

/**
 * Razorpay reports the checkout result through the PaymentResultListener callbacks on this
 * activity, so whatever state they read must already be in the fields below when checkout opens.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack , PaymentResultListener , PaymentTypeCheck , IOnViewDetailsClick , ItemClickListener, PopupMenu.OnMenuItemClickListener {


    private Activity activity;
    TextView toolbarTitleTV;

    CoursesCoupon coursesCoupon;
    CourseDetailTable courseDetailTable;
    CourseDetail courseDetail;
    boolean isCouponGiven = false;
    Button procceed;
    public UtkashRoom myDBClass;
    TextView coursenameTV;
    String amt;
    TextView validityTV;
    TextView deliveryChargeTV;
    TextView coupon_value;
    TextView pricevalue;
    TextView gstTv;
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
    PaymentViewModel paymentViewModel;


    TextView addAddress;
    TextView mobileNumberAlternate;
    TextView nameAddressTv;
    private boolean is_load_form = false;
    String isBook="";
    String deliveryCharge="";
    String tax = "";
    String price = "";
    boolean hassCourseDetail = false;
    NetworkCall networkCall;
    RelativeLayout addressCV;
    RelativeLayout taxes_layout;
    RelativeLayout taxLayout;
    RecyclerView recyclerViewSavedAddress;
    AddressAdapter addressAdapter;
    Address address;
    Address address1;
    String addressJson;
    AddressMaster addressMaster;
    int addressPosition;
    ArrayList<String> arrayList;
    CheckBox terms_check;
    TextView have_a_coupon;
    String couponCode;
    RelativeLayout coupon_applied_rl;
    RelativeLayout center_applied_rl;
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
    LeftMenu leftMenu;
    String is_gst = "";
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
     */
    String coupon_applied = "0";
    TextView txtGrandTotalValue;
    TextView txtGrandTotalValue1;
    String pos_txn_id = "";
    String pre_txtid = "";
    /**
     * This starts at "0" rather than null, so equals() calls on it cannot throw before it is set.
     */
    String tx_status = "0";
    String fonePayKey = "";
    boolean isfailure = false;
    RelativeLayout layout_course;
    /**
     * Lists are created with the activity, so they start empty and never null. Code may call
     * size() or add() on them before any data arrives.
     */
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    /**
     * This is boxed. It starts at false so that unboxing in a condition is safe. If it is ever
     * assigned null, that unboxing throws a NullPointerException.
     */
    Boolean gstShow = false;
    /**
     * A float holds only about seven significant digits, so large amounts with paise can lose
     * their last digits. Amounts kept as Double or String here do not lose precision in this way.
     */
    float ttlAmtCouponCase = 0.0f;
    RelativeLayout checkTncRL;
    RelativeLayout cgstLayout;
    RelativeLayout sgstLayout;
    RelativeLayout cgstLayoutCoupon;
    RelativeLayout sgstLayoutCoupon;
    RelativeLayout withCouponLayout;
    RelativeLayout installmentTB;
    RelativeLayout emiTypeLayout;
    RelativeLayout withoutCouponLayout;
    private TextView priceTxtCourse;
    private TextView titleTxtCourse;
    private TextView txtValidityCourse;
    TextView statesTV;
    Button addAddressBtn;
    RelativeLayout cross_layout;
    StatesCities states;
    LinearLayoutCompat oneTimePayBtnCvr;
    ImageView imageCourse;
    boolean haveAddress = false;
    TextView view_plan_tv;
    TextView districtTV;
    String quantityOfBooks = "1";
    CardView cvrImage;
    ImageView cross;
    LinearLayoutCompat emiPayBtnCvr;
    long mLastClickTime_frame5 = 0;
    BottomSheetDialog watchlist;
    TextView coursenameEmi;
    TextView emi_scholarshipCouponTV,scholarshipCouponTV;
    Dialog bottomSheetDialogExamCenter;
    /**
     * -1 can never be a list index, so it marks "nothing chosen". It must be checked for before it
     * is used to index a list.
     */
    int exam_center_position = -1;


    LinearLayout ll_scholorship_discount;
    LinearLayout ll_emi_scholorship_discount;
    ImageView imEmiPayment;
    TextView txtEmiPayment;
    String rid;
    TextView packagePriceTV2;
    StatesCities cities;

    ImageView ivClearSearch;
    TextView txtOnetimePayment;

    LinearLayoutCompat subscriptionSectionId;
    ImageView imOneTimePayment;
    CouponPurchaseAdapter extendAdapter;
    private SubscriptionAllData subscriptionAllData;
    EditText etSearch;
    RecyclerView emiRecyclerList;
    TextView txtInstallmentValue;

    RecyclerView searchRecyclerview;
    CardView coverOneTimePaymentBtn;
    CardView coverEmiPaymentBtn;
    StateCityAdapter stateCityAdapter;

    /**
     * This is boxed like gstShow. It starts at 0.0, so arithmetic on it will not throw on unboxing
     * unless null is later assigned.
     */
    Double installmentFirstPrice = 0.0;
    String finalPriceValue = "";
    String planId  = "";
    /**
     * The total starts at 0.0 instead of null, so it can be read safely before any price has been
     * worked out.
     */
    Double finalAmt  = 0.0;
    /**
     * Modes and counters kept as strings start at "0", not "". This lets them be parsed as numbers
     * without a NumberFormatException before they are first set.
     */
    String paymentModeValue = "0";
    String paymentMetaValue = "";
    boolean isEmiSelected = false;
    String emiPriceToSend="";
    boolean isCourseEmiRelated = false;
    String finalTaxValue="";
    String subscription_code = "";
    Dialog dialog;

    String paymentAttemptValue = "0";

    private String txnToken = "";

    String enc_val="";
    String scd="";


    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod = new ArrayList<>();
    ArrayList<SubscriptionMetaItem> subscriptionValidityList = new ArrayList<>();

    String combo_id="";


    String mainCourseId = "";

    /**
     * This list is separate from addressMaster, which holds a single entry. The list stays empty
     * rather than null until addresses are loaded.
     */
    List<AddressMaster> addressListMaster = new ArrayList<>();
    private boolean isInApp = false;
    String addressId = "";
    String clicktype="";
    boolean isAddressEdited=false;

    boolean isWantToUpdate = true;
    boolean isDefault = false;
    String selectedCouponId = "";
    boolean isSelfCoupon = false;

    String appliedCouponCode ="";


    boolean isAnotherCouponCodeFilled = false;
    boolean isFirstCouponCodeApplied = false;

    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    String stateindex = "",cityindex = "";
    String SelectedStateid = "",SelectedCityid = "";


    Dialog dialogGettingSavedAddress;
    boolean isFirstTime = false;

    String secondCouponCode = "";

}
