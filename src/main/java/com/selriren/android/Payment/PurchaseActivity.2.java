package com.selriren.android.Payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.TestRegisteration.RegisterationTest;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.ThemeSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    private Activity activity;
    Button addAddressBtn;
    RelativeLayout addressCV;
    String amt;
    ArrayList<String> arrayList;
    TextView book_coupon_applied;
    BottomSetting bottomSetting;
    RelativeLayout checkTncRL;
    TextView coupon_applied_txt;
    TextView coupon_value;
    CourseDetail courseDetail;
    TextView coursenameEmi;
    TextView coursenameTV;
    TextView coursenameTV1;
    ImageView cross;
    RelativeLayout cross_layout;
    RelativeLayout deliveryChargeRL;
    RelativeLayout deliveryChargeRL2;
    TextView deliveryChargeTV;
    TextView deliveryChargeTV2;
    RelativeLayout dummycoupon_layout;
    RecyclerView emiRecyclerList;
    TextView emi_scholarshipCouponTV;
    TextView gstTv;
    TextView have_a_coupon;
    ImageView imageCourse;
    RoundedImageView imageIV;
    private boolean is_load_form;
    LeftMenu leftMenu;
    LinearLayout ll_emi_scholorship_discount;
    LinearLayout ll_scholorship_discount;
    AppEventsLogger logger;
    public UtkashRoom myDBClass;
    NetworkCall networkCall;
    TextView packagePriceTV1;
    TextView packagePriceTV2;
    PaymentViewModel paymentViewModel;
    Button procceed;
    RelativeLayout quantityLayout;
    RelativeLayout quantityMainLayout;
    String rid;
    TextView scholarshipCouponTV;
    RelativeLayout tax_layout1;
    ThemeSettings themeSettings;
    private TextView titleTxtCourse;
    TextView toolbarTitleTV;
    private TextView txtValidityCourse;
    TextView txt_coupon_applied;
    TextView validityTV;
    View viewQuantity;
    String isBook = "";
    String deliveryCharge = "";
    boolean hassCourseDetail = false;
    String is_gst = "";
    String content_type = "";
    String coupon_applied = "0";
    String pos_txn_id = "";
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    ArrayList<CoursesCoupon> coursesCouponArrayListMultiple = new ArrayList<>();
    Boolean gstShow = false;
    String quantityOfBooks = "1";
    String scd;
    String combo_id;
    String mainCourseId;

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
                    networkCall.NetworkAPICall("https://api.app-backend.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onSuccess(String posTxnId) {
                    pos_txn_id = posTxnId;
                    networkCall.NetworkAPICall("https://api.app-backend.example/index.php/data_model/payment/f_payment", "", true, false);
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
                            networkCall.NetworkAPICall("https://api.app-backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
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
                                networkCall.NetworkAPICall("https://api.app-backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                            }
                        }
                    } else {
                        networkCall.NetworkAPICall("https://api.app-backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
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

}
