package com.selriren.android.Payment;

import android.annotation.SuppressLint;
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
import com.selriren.android.Utils.PreferencesUtil;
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

/**
 * Checkout screen for a course, book or registration fee. It shows the price, coupon, scholarship
 * and EMI details, then hands payment to the gateway held by PaymentViewModel. The course comes
 * either from the "single_study" extra or from the local Room cache.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    NetworkCall networkCall;
    CourseDetail courseDetail;
    private Activity activity;
    TextView validityTV, packagePriceTV1, packagePriceTV2, coursenameEmi, coursenameTV1;
    ImageView imageCourse;
    public UtkashRoom myDBClass;
    TextView toolbarTitleTV, deliveryChargeTV, deliveryChargeTV2, gstTv;
    RelativeLayout checkTncRL, deliveryChargeRL, deliveryChargeRL2;
    Button procceed;
    RoundedImageView imageIV;
    TextView coupon_applied_txt;
    RelativeLayout addressCV, cross_layout;
    Button addAddressBtn;
    TextView txt_coupon_applied, coupon_value;
    RelativeLayout dummycoupon_layout;
    ImageView cross;
    AppEventsLogger logger;
    LeftMenu leftMenu;
    RecyclerView emiRecyclerList;
    boolean hassCourseDetail = false;
    String amt;
    private boolean is_load_form;
    String is_gst = "", content_type = "";
    /**
     * "0" means no coupon is applied. The cross button sets it back to "0".
     */
    String coupon_applied = "0";
    TextView scholarshipCouponTV, emi_scholarshipCouponTV;
    LinearLayout ll_scholorship_discount, ll_emi_scholorship_discount;
    String rid;
    /**
     * Holds the gateway's transaction id once a payment succeeds. It stays empty until then.
     */
    String pos_txn_id = "";
    String scd;
    private TextView titleTxtCourse;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    TextView have_a_coupon;
    String isBook = "";
    ThemeSettings themeSettings;
    BottomSetting bottomSetting;
    String deliveryCharge = "";
    String combo_id;
    String mainCourseId;
    /**
     * Stays "1" unless the launching intent passes "quantityOfBooks".
     */
    String quantityOfBooks = "1";
    TextView coursenameTV;
    Boolean gstShow = false;
    private TextView txtValidityCourse;
    ArrayList<String> arrayList;
    PaymentViewModel paymentViewModel;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        logger = AppEventsLogger.newLogger(this);
        super.onCreate(savedInstanceState);
        Helper.setSystemBarLight(this);
        Helper.enableScreenShot(this);
        setContentView(R.layout.activity_purchase_theme2);
        networkCall = new NetworkCall(this, this);
        activity = this;
        myDBClass = UtkashRoom.getAppDatabase(this);
        // A missing extra counts as true, so test courses are redirected unless the caller passes
        // false explicitly.
        is_load_form = getIntent().getBooleanExtra("is_load_form", true);
        CourseDetail tempDetail = (CourseDetail) getIntent().getSerializableExtra("single_study");
        // A test-category course (cat_type "3") that still needs its registration form goes to
        // RegisterationTest with the same extras. finish() keeps this screen off the back stack.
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
            // bottomSetting and leftMenu stay null when no theme-settings row exists.
            if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                themeSettings = myDBClass.getthemeSettingdao().data();
                bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);
                leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
            }
            // Binds every view field, so it must run before any view is touched below.
            setIds();

            paymentViewModel = new ViewModelProvider(PurchaseActivityTheme2.this).get(PaymentViewModel.class);
            // Both success callbacks send the same f_payment request. The eSewa variant first
            // records product id, amount, reference id and scd in fields, with the product id used
            // as pos_txn_id.
            paymentViewModel.initPaymentGateway(PurchaseActivityTheme2.this, new PaymentGatewayListener() {
                @Override
                public void onSuccessEsewa(String productId, String totalAmount, String referenceId, String scdId) {
                    pos_txn_id = productId;
                    amt = totalAmount;
                    rid = referenceId;
                    scd = scdId;
                    networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onSuccess(String posTxnId) {
                    pos_txn_id = posTxnId;
                    networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/payment/f_payment", "", true, false);
                }

                @Override
                public void onFailed(boolean isFailure) {
                    // The isFailure flag is ignored, so every failure goes to OnPaymentError().
                    OnPaymentError();
                }
            }, "");

            // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
            // and FLAG_TRANSLUCENT_STATUS is cleared.
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            gstTv.setText(Constants.gstText);

            arrayList = new ArrayList<>();
            // A missing is_book is treated as "0", a course package.
            if (getIntent().getStringExtra("is_book") != null) {
                isBook = getIntent().getStringExtra("is_book");
            } else {
                isBook = "0";
            }

            // "1" is a book, "3" a registration fee and "0" a package. Any other value leaves the
            // price labels as defined in the layout.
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
            // A null or empty extra becomes "0", so the formatting below always has a number to
            // parse.
            if (getIntent().getStringExtra("delivery_charge") != null) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("delivery_charge"))) {
                    deliveryCharge = getIntent().getStringExtra("delivery_charge");
                } else {
                    deliveryCharge = "0";
                }
            } else {
                deliveryCharge = "0";
            }


            // The charge must parse as a float. For example, "40" displays as the currency symbol
            // followed by " 40.00".
            deliveryChargeTV.setText(Constants.currencyType + " " + ((deliveryCharge != null && !TextUtils.isEmpty(deliveryCharge)) ? String.format("%.2f", Float.parseFloat(deliveryCharge)) : ""));
            deliveryChargeTV2.setText(Constants.currencyType + " " + (deliveryCharge != null && !TextUtils.isEmpty(deliveryCharge) ? String.format("%.2f", Float.parseFloat(deliveryCharge)) : ""));

            // Rereads the left menu only if the first lookup found no settings row.
            if (leftMenu == null) {
                if (myDBClass != null && myDBClass.getthemeSettingdao().is_setting_exit()) {
                    themeSettings = myDBClass.getthemeSettingdao().data();
                    leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);

                }
            }

            // The refund text is shown only when payment_privacy is not "0" and share_content is
            // non-empty. Otherwise the terms text is used.
            if (leftMenu != null && !leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")) {
                setRefundRelatedData();
            } else {
                this.setTermRelatedData();
            }


            // Only "1" shows the terms checkbox. Other values keep the layout's default
            // visibility.
            if (bottomSetting.getInvoice_tnc().equals("1"))
                checkTncRL.setVisibility(View.VISIBLE);

            String igstInfo = SharedPreference.getInstance().getString("igst");
            // gstShow stays false unless the stored "igst" value is "1".
            if (igstInfo.equalsIgnoreCase("1")) {
                gstShow = true;
            }

            dummycoupon_layout.setVisibility(View.GONE);
            // This checks that the key exists, not that its value is non-null.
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

            // This path expects the extra to carry data with a course detail.
            if (hassCourseDetail) {
                is_gst = courseDetail.getData().getCourseDetail().getIs_gst();

                if (courseDetail != null && courseDetail.getData() != null) {
                    // The course id is set on the view model before the coupon list for this
                    // course is requested.
                    paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());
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

                    boolean isShowScholarshipMessage = false;
                    // Looks for a stored user coupon that covers this course and has not expired.
                    // The end value is in seconds and is multiplied by 1000 to compare with
                    // milliseconds, so an end of 100 means 100000 ms.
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
                                                // Coupon type "1" is a fixed amount with a rupee
                                                // sign. Any other type is shown as a percentage.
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
                        // The price view and the EMI view always show or hide the scholarship line
                        // together.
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


                    Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), imageCourse);
                    coursenameTV.setText(courseDetail.getData().getCourseDetail().getTitle());
                    // An empty author, or the one excluded by name, falls back to the app name.
                    if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getAuthor().getTitle()) && !courseDetail.getData().getCourseDetail().getAuthor().getTitle().equalsIgnoreCase("Example Academy")) {
                        coursenameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                        coursenameTV1.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                    } else {
                        coursenameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                        coursenameTV1.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                    }

                    titleTxtCourse.setText(courseDetail.getData().getCourseDetail().getTitle());

                    // The coupon dialog opens only if the first coupon's target_type is "1" or
                    // "2". Later entries are not checked.
                    have_a_coupon.setOnClickListener(new OnSingleClickListener(() -> {

                        if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {

                            openwatchlist_dailog_resource(PurchaseActivityTheme2.this, coursesCouponArrayList);

                        } else {
                            Toast.makeText(this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                        }
                        // The single-click listener's lambda must return a value, so null is
                        // returned.
                        return null;
                    }));

                    // Clears the applied coupon and restores the undiscounted price. With mrp
                    // "1000" and tax "180", price_update receives "1180.0".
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
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    });
                }
                // The installment JSON is parsed into a typed object. Malformed JSON is only
                // logged, which leaves the instalment unset.
                if (courseDetail != null && courseDetail.getData().getCourseDetail().getInstallment() != null && !courseDetail.getData().getCourseDetail().getInstallment().equalsIgnoreCase("")) {

                    try {
                        InstallmentResponse installment_object = new Gson().fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                        courseDetail.getData().setInstalment(installment_object);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                loadDataAsPerSubscriptions();
            } else {
                // Without a course extra, the course is rebuilt from the Room cache, keyed by
                // parentCourseId + "_" + mainCourseId and the user id, or fetched again.
                combo_id = getIntent().getStringExtra("combo_id");
                mainCourseId = getIntent().getStringExtra("mainCourseId");
                if (myDBClass.getCourseDetaildata() != null) {
                    // An empty combo_id means the main course is its own parent. A null combo_id
                    // keeps the current SingleStudy.parentCourseId.
                    if (combo_id != null && combo_id.isEmpty()) {
                        SingleStudy.parentCourseId = mainCourseId;
                    }
                    // There are three outcomes: no cached record fetches the detail; a
                    // "CourseDetailJS" flag of "1" deletes the cache and refetches; anything else
                    // reads the cache. The flag is reset to "0" in every branch.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + mainCourseId)) {
                        networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                    } else if (PreferencesUtil.INSTANCE.getStringPreference(this, "CourseDetailJS").equalsIgnoreCase("1")) {
                        myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
                    } else {
                        PreferencesUtil.INSTANCE.setStringPreference(this, "CourseDetailJS", "0");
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
                            // Cached ids are stored as "<parent>_<id>", so "12_34" yields "34".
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
                            // Each cached row holds one tile, while the course fields above come
                            // from the first row only.
                            List<TilesItem> list = new ArrayList<>();
                            for (int i = 0; i < course_detail.size(); i++) {
                                list.add(new TilesItem(course_detail.get(i).getTile_revert(), course_detail.get(i).getTile_title(), course_detail.get(i).getTile_id(), course_detail.get(i).getType(), course_detail.get(i).getTile_meta()));
                            }
                            data.setTiles(list);
                            courseDetail.setData(data);
                            // Only the cache path fills the course views here.
                            setCourseRelatedData();
                        } else {
                            // The record check passed but no rows came back, so the cache for this
                            // parent is cleared and the detail is fetched again.
                            myDBClass.getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                            networkCall.NetworkAPICall("https://appapi.backend.example/index.php/data_model/course_deprecated/get_course_detail", "", true, false);
                        }
                    }
                }
            }

            // The applied-coupon link is shown only when "user_coupon_to_apply" is "1".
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
            if (hassCourseDetail) {
                // Validity is hidden for "0", "0 Days", "-1" and "-1 Days". A null validity
                // reaches the else branch and displays "N/A".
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
                // For is_book "3", the address button and delivery rows keep their layout
                // defaults.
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
                setClicks();
            }
            // Books need a shipping address, so it is fetched even when the course came from the
            // cache path.
            if (isBook.equalsIgnoreCase("1")) {
                hitApiForGettingAddress(true);
            } else {
                addressCV.setVisibility(View.GONE);
            }



        }
    }
}
