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

/**
 * Purchase screen for a course. It receives network results, Razorpay payment results, installment
 * selection and menu clicks.
 */
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {


long mLastClickTime_frame5 = 0;
    private Activity activity;
    NetworkCall networkCall;
    ActivityPurchaseTheme9Binding binding;
    CourseDetail courseDetail;
    AppEventsLogger logger;
    boolean isCouponGiven = false;
    String couponCode;
    /**
     * Takes the values "0", "1" and "3" from the "is_book" extra, and decides whether the address
     * section is shown.
     */
    String isBook = "0";
    public UtkashRoom myDBClass;
    ThemeSettings themeSettings;
    BottomSetting bottomSetting;
    LeftMenu leftMenu;
    String deliveryCharge = "";
    String tax = "";
    String price = "";
    boolean hassCourseDetail = false;
    String is_gst = "";
    String content_type = "";

    Dialog dialog;
    String coupon_applied = "0";
    String pos_txn_id = "";
    String pre_txtid = "";
    String tx_status = "0";
    boolean isfailure = false;
    ;

    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    CouponPurchaseAdapter extendAdapter;
    CoursesCoupon coursesCoupon;

    Boolean gstShow = false;
    float ttlAmtCouponCase = 0;

    boolean haveAddress = false;
    String quantityOfBooks = "1";
    int exam_center_position = -1;
    ArrayList<String> arrayList = new ArrayList<>();

    //EMI
    boolean isEmiSelected = false;
    boolean isCourseEmiRelated = false;
    Double installmentFirstPrice = 0.0;
    String finalPriceValue = "", planId = "";
    Double finalAmt = 0.0;
    String paymentModeValue = "0";
    String paymentMetaValue = "";
    String emiPriceToSend = "";
    String finalTaxValue = "";
    String subscription_code = "";
    String paymentAttemptValue = "0";
    private String txnToken = "";
    String enc_val = "";

    String rid;
    String amt;
    String scd = "";

    //Subscription related data
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod = new ArrayList<>();
    ArrayList<SubscriptionMetaItem> subscriptionValidityList = new ArrayList<>();
    String combo_id = "", mainCourseId = "";

    PaymentViewModel paymentViewModel;
    AdapterInstallmentDetails adapter;

    List<AddressMaster> addressListMaster = new ArrayList<>();

    private ArrayList<CommonEmiPlanModel> commonEmiPlanModel = new ArrayList<>();

    private SubscriptionAllData subscriptionAllData;
    String addressId = "";
    String clicktype = "";
    String addressJson;
    int addressPosition;

    boolean isAddressEdited = false;
    boolean isWantToUpdate = true;
    boolean isDefault = false;

    String selectedCouponId = "";
    boolean isSelfCoupon = false;

    Dialog bottomSheetDialogExamCenter;
    Dialog dialogGettingSavedAddress;
    RecyclerView recyclerViewSavedAddress;
    BottomSheetDialog watchlist;
    private boolean is_load_form;

    StatesCities states;
    StatesCities cities;
    TextView statesTV;
    TextView districtTV;
    EditText etSearch;
    ImageView ivClearSearch;
    RecyclerView searchRecyclerview;
    StateCityAdapter stateCityAdapter;
    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    String stateindex = "";
    String cityindex = "";
    String SelectedStateid = "";
    String SelectedCityid = "";
    boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The event logger is created from this activity before super.onCreate.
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
        networkCall = new NetworkCall(activity, PurchaseActivityTheme9.this);
        myDBClass = UtkashRoom.getAppDatabase(activity);
        // getIntents must run before the gateway setup and the isBook checks below, because it
        // sets courseDetail, hassCourseDetail and isBook from the launching intent.
        getIntents();
        if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
            themeSettings = myDBClass.getthemeSettingdao().data();
            bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);
            leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
        }
        // The view model owns the gateway. Its listener below reports success and failure back to
        // this screen.
        paymentViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
        paymentViewModel.initPaymentGateway(PurchaseActivityTheme9.this, new PaymentGatewayListener() {
            @Override
            public void onSuccessEsewa(String id, String amount, String rid, String scid) {
                // The eSewa result is kept in fields before f_payment is sent, and it stays
                // available after this callback returns.
                pos_txn_id = id;
                amt = amount;
                PurchaseActivityTheme9.this.rid = rid;
                scd = scid;
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);
            }

            @Override
            public void onSuccess(String txnid) {
                pos_txn_id = txnid;
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/payment/f_payment", "", true, false);

            }

            @Override
            public void onFailed(boolean isFailure) {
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
        // isBook "1" loads saved addresses and shows the add button. "3" hides only the address
        // card. "0" hides both. Any other value leaves the title and views as laid out.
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
        setDeliveryCharge();
        // The theme settings are read a second time only when leftMenu is still null.
        if (leftMenu == null) {// If left menu is empty then we have to check second time by fetch right data from data base
            if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                themeSettings = myDBClass.getthemeSettingdao().data();
                leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
            }
        }
        // Refund text is used only when leftMenu exists, payment_privacy is not "0" and
        // share_content is non-empty. Otherwise the terms text is shown.
        if (leftMenu != null && !leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
            setRefundRelatedData();
        } else {
            setTermRelatedData();
        }
        // The terms checkbox row is only ever made visible here, never hidden.
        if (bottomSetting != null && bottomSetting.getInvoice_tnc().equals("1")) {
            binding.checkTncRL.setVisibility(View.VISIBLE);
        }
        if (SharedPreference.getInstance().getString("igst").equalsIgnoreCase("1")) {
            gstShow = true;
        }

        // The quantity defaults to "1" when the extra is absent.
        if (getIntent().hasExtra("quantityOfBooks")) {
            quantityOfBooks = getIntent().getStringExtra("quantityOfBooks");
        } else {
            quantityOfBooks = "1";
        }
        //handle courses data
        if (hassCourseDetail) {
            setCourseRelatedDataByPaymentMode();

        } else {
            // Without a course in the intent, the course is loaded from the local database or
            // fetched, using combo_id and mainCourseId from the intent.
            combo_id = getIntent().getStringExtra("combo_id");
            mainCourseId = getIntent().getStringExtra("mainCourseId");
            if (myDBClass.getCourseDetaildata() != null) {
                // Without a combo the main course is its own parent
                if (combo_id != null && combo_id.isEmpty()) {
                    SingleStudy.parentCourseId = mainCourseId;
                }
                // The cache key joins parent and main course id. With parent "12" and main "34"
                // the key is "12_34". If no row exists, the detail is fetched from the server and
                // the reload flag is cleared.
                if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + mainCourseId)) {
                    networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                    PreferencesUtil.INSTANCE.setStringPreference(activity, "CourseDetailJS", "0");
                } else {
                    // A CourseDetailJS value of "1" forces the cached entry to be deleted and
                    // fetched again even though it exists. Every branch resets the flag to "0", so
                    // the next open reads the cache.
                    if (PreferencesUtil.INSTANCE.getStringPreference(activity, "CourseDetailJS").equalsIgnoreCase("1")) {
                        myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        PreferencesUtil.INSTANCE.setStringPreference(activity, "CourseDetailJS", "0");
                    } else {
                        PreferencesUtil.INSTANCE.setStringPreference(activity, "CourseDetailJS", "0");
                        // The result holds one row per tile. Course fields are read from the first
                        // row only, and every row adds one TilesItem below.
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
                            // Cached rows store course_id as "<parent>_<course>", so index 1 is
                            // the course id. For example, "12_34" gives "34". A stored id with no
                            // underscore throws here.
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
                            // Subscription data is parsed only from a non-empty JSON string.
                            // Otherwise it stays unset on Data.
                            if (courseDetailTables.size() > 0 && courseDetailTables.get(0) != null && courseDetailTables.get(0).getSubscription_all_data() != null && !courseDetailTables.get(0).getSubscription_all_data().isEmpty()) {
                                data.setSubscriptionAllData(new Gson().fromJson(courseDetailTables.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                            }
                            List<TilesItem> tilesItems = new ArrayList<>();
                            for (int i = 0; i < courseDetailTables.size(); i++) {
                                tilesItems.add(new TilesItem(courseDetailTables.get(i).getTile_revert(), courseDetailTables.get(i).getTile_title(), courseDetailTables.get(i).getTile_id(), courseDetailTables.get(i).getType(), courseDetailTables.get(i).getTile_meta()));
                            }
                            data.setTiles(tilesItems);
                            courseDetail.setData(data);
                            // This runs only after courseDetail has been rebuilt from cache. In
                            // the fetch branches it is not called here.
                            setCourseRelatedDataByPaymentMode();
                        } else {
                            // The record check passed but no rows came back, so the entry is
                            // cleared and fetched from the server.
                            myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                            networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        }
                    }
                }
            }
        }
        // The coupon entry layout is shown only when the "user_coupon_to_apply" preference is "1".
        // An unset preference hides it.
        if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("user_coupon_to_apply")) && SharedPreference.getInstance().getString("user_coupon_to_apply").equalsIgnoreCase("1")) {
            binding.withCouponLayout.setVisibility(View.VISIBLE);
        } else {
            binding.withCouponLayout.setVisibility(View.GONE);
        }

        // Listeners are attached last, after the course, address and coupon state above is set.
        setClicks();
    }

    AddressAdapter addressAdapter;

    Address address;
    Address address1;
    AddressMaster addressMaster;

    /**
     * deliveryCharge always holds the intent value or "0". A missing or empty extra becomes "0",
     * never "".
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

    private void getIntents() {
        // A course counts as passed in only when the extra exists and deserializes to non-null.
        // isBook keeps its default "0" when "is_book" is absent.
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
     * Bottom sheet for entering a coupon code that is verified on the server.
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

        apply.setOnClickListener(v -> {
            // An empty code shows a toast and keeps the sheet open. A non-empty one shows the
            // banner and dismisses the sheet after sending the request.
            if (!TextUtils.isEmpty(couponEdt.getText().toString())) {
                binding.couponAppliedRl.setVisibility(View.VISIBLE);
                binding.clearReferralCode.setVisibility(View.VISIBLE);
                binding.displayReferralCode.setText(couponEdt.getText().toString());
                // The code is stored before the verification call, so the request is made after
                // appliedCouponCode holds the new value.
                appliedCouponCode = couponEdt.getText().toString();
                networkCall.NetworkAPICall("https://appapi.platform.example/index.php/data_model/coupon/coupon_verification", "", true, false);

                dialog.dismiss();
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });

        // Clear referral code
        binding.clearReferralCode.setOnClickListener(v -> {
            appliedCouponCode = "";
            binding.couponAppliedRl.setVisibility(View.GONE);
            binding.clearReferralCode.setVisibility(View.GONE);
        });

        dialog.show();
    }

    String appliedCouponCode = "";

}
