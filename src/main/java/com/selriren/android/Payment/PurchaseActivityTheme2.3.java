package com.selriren.android.Payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.R;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Model.subscription.SubscriptionMetaItem;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.folder.model.ExamCenter;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Purchase screen. It also receives network callbacks, Razorpay payment results and popup menu
 * clicks for choosing a platform, plan and validity.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    private TextView txtValidityCourse, titleTxtCourse;
    TextView txtGrandTotalValue, tax_value, txtPriceValue;
    private SubscriptionAllData subscriptionAllData;
    TextView deliveryId, scholarshipCouponTV;
    TextView deliveryId1;
    TextView validityId, coupon_applied_txt, display_exam_center;
    TextView display_referral_code;
    TextView have_a_coupon,coursenameTV1,emi_scholarshipCouponTV;
    LinearLayout ll_scholorship_discount,ll_emi_scholorship_discount;
    RelativeLayout deliveryChargeRL;
    RelativeLayout deliveryChargeRL2,cross_layout,coupon_applied_rl,center_applied_rl;
    ImageView imageCourse,cross,clear_referral_code,clear_exam_center;
    private Activity activity;

    CourseDetail courseDetail;
    PaymentViewModel paymentViewModel;
    Button addAddressBtn, procceed;

    RoundedImageView imageIV;
    TextView coursenameTV,coursenameEmi;
    TextView validityTV,coupon_value;
    NetworkCall networkCall;
    BottomSetting bottomSetting;
    AddressMaster addressMaster;
    String isBook = "";
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod;
    ArrayList<SubscriptionMetaItem> subscriptionValidityList;

    String clicktype;
    RecyclerView emiRecyclerList;
    String deliveryCharge = "";
    String is_gst = "";
    String coupon_applied = "0";
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();

    Dialog bottomSheetDialogExamCenter;
    /**
     * -1 means no exam center is selected.
     */
    int exam_center_position=-1;
    String appliedCouponCode;
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    private void setCourseRelatedData() {
        try {
            is_gst = courseDetail.getData().getCourseDetail().getIs_gst();

            if (courseDetail != null && courseDetail.getData() != null) {
                paymentViewModel.setCourseId(courseDetail.getData().getCourseDetail().getId());
                networkCall.NetworkAPICall("data_model/coupon/get_coupon_over_course", "", true, false);
                // Layout type "1" uses the cover image with a square placeholder. Every other
                // layout, including a null setting, uses the header image.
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
                                        // The coupon end time is in seconds and is scaled to
                                        // milliseconds to compare with the clock; an end of 1000
                                        // becomes 1,000,000 ms. A non-numeric end throws, and the
                                        // outer catch then skips the rest of this setup.
                                        Long millis = Long.parseLong(available.getEnd()) * 1000;
                                        if (millis > Calendar.getInstance().getTimeInMillis()) {
                                            String amount = available.getCoupon_value();
                                            // Coupon type "1" is shown as a flat rupee amount.
                                            // Every other type is shown as a percentage of the
                                            // same number.
                                            if(available.getCoupon_type().equalsIgnoreCase("1")){
                                                scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees)+ amount +  " Scholarship is applied.");
                                                emi_scholarshipCouponTV.setText(activity.getResources().getString(R.string.rupees)+ amount +  " Scholarship is applied.");
                                            }else{
                                                scholarshipCouponTV.setText(amount + "% Scholarship is applied.");
                                                emi_scholarshipCouponTV.setText(amount + "% Scholarship is applied.");

                                            }
                                            flag=true;
                                            // This break leaves only the inner courses loop. Later
                                            // Available entries are still scanned, so when several
                                            // unexpired coupons cover this course, the last match
                                            // sets the banner text.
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
                // The author title is shown unless it is empty or equals the excluded name,
                // ignoring case; in those cases the app name is shown.
                if (!GenericUtils.isEmpty(courseDetail.getData().getCourseDetail().getAuthor().getTitle()) && !courseDetail.getData().getCourseDetail().getAuthor().getTitle().equalsIgnoreCase("Example Academy")) {
                    coursenameEmi.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                    coursenameTV1.setText(activity.getResources().getString(R.string.by) + courseDetail.getData().getCourseDetail().getAuthor().getTitle());
                }else{
                    coursenameEmi.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                    coursenameTV1.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                }
                titleTxtCourse.setText(courseDetail.getData().getCourseDetail().getTitle());


                have_a_coupon.setOnClickListener(new OnSingleClickListener(() -> {

                    // Only the first coupon's target type is checked. The list opens when it is
                    // "1" or "2"; otherwise a toast is shown.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") || coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                        openwatchlist_dailog_resource(this, coursesCouponArrayList);
                    } else {
                        Toast.makeText(this, "Coupon Not Available", Toast.LENGTH_SHORT).show();
                    }
                    return null;
                }));
                cross_layout.setOnClickListener(view ->
                {
                    procceed.setText(getResources().getString(R.string.proceed));
                    // "0" marks that no coupon is applied.
                    coupon_applied = "0";

                    cross_layout.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                    coupon_applied_txt.setText(getResources().getString(R.string.apply_coupon));
                    coupon_applied_txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
                    have_a_coupon.setText(getResources().getString(R.string.have_a_coupon));
                    have_a_coupon.setTextColor(getResources().getColor(R.color.blue));
                    have_a_coupon.setEnabled(true);
                    // Clearing the coupon restores the tax-inclusive price. With mrp "100" and tax
                    // "18", price_update receives "118.0".
                    price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                });



            }


            // The instalment arrives as a JSON string and is parsed into InstallmentResponse. A
            // parse failure is printed and the instalment stays unset.
            if (courseDetail != null && courseDetail.getData().getCourseDetail().getInstallment() != null && !courseDetail.getData().getCourseDetail().getInstallment().equalsIgnoreCase("")) {
                try {
                    Gson gson = new Gson();
                    InstallmentResponse installmentResponse = gson.fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                    courseDetail.getData().setInstalment(installmentResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            loadDataAsPerSubscriptions();


            // Validity "0", "-1" or their " Days" forms hide both validity rows.
            if (courseDetail.getData().getCourseDetail().getValidity() != null && ((courseDetail.getData().getCourseDetail().getValidity().equals("0")) || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("0 Days" ) ||
                    (courseDetail.getData().getCourseDetail().getValidity().equals("-1")) || courseDetail.getData().getCourseDetail().getValidity().equalsIgnoreCase("-1 Days" ))) {
                validityTV.setVisibility(View.GONE);
                txtValidityCourse.setVisibility(View.GONE);
            } else {
                validityTV.setVisibility(View.VISIBLE);
                txtValidityCourse.setVisibility(View.VISIBLE);
                String validityMy = courseDetail.getData().getCourseDetail().getValidity();
                // An empty validity is shown as "N/A".
                if (!validityMy.equalsIgnoreCase("")) {
                    txtValidityCourse.setText(validityMy);
                } else
                    txtValidityCourse.setText("N/A");

            }
            // isBook "1" shows the address and delivery rows, and "0" hides them. Any other value,
            // including the default "", leaves them as the layout set them.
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
            setClicks();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The dialog is kept in a field so changeLayoutExamCenter can dismiss it. Each call replaces
     * the previous reference.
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
     * openApplyExamCenterDialogBox must have run first, because this dismisses the dialog it
     * stored.
     */
    public void changeLayoutExamCenter(String centerName) {
        bottomSheetDialogExamCenter.dismiss();
        clear_exam_center.setVisibility(View.VISIBLE);
        center_applied_rl.setVisibility(View.VISIBLE);
        display_exam_center.setText(centerName);
        // Clearing resets exam_center_position to -1 and hides the row, but leaves the displayed
        // name text as it was.
        clear_exam_center.setOnClickListener(view -> {
            exam_center_position=-1;
            clear_exam_center.setVisibility(View.GONE);
            center_applied_rl.setVisibility(View.GONE);
        });

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // clicktype tells which popup produced the click: "1" platform, "2" subscription plan, "3"
        // validity. It must be set before any menu is shown. Items are matched by title, ignoring
        // case.
        if (clicktype.equalsIgnoreCase("2")) {
            // subscription plan chosen
            for (SubscriptionMetaItem metaItem : subscriptionValidityListForDeliveryMethod) {
                // Every item whose title matches is applied in list order, so with duplicate
                // titles the last one wins.
                if (metaItem.getPlanTitle().equalsIgnoreCase(item.getTitle().toString())) {
                    deliveryId.setText(metaItem.getPlanTitle());
                    subscriptionValidityList.clear();
                    validityId.setText(getString(R.string.select_validity));
                    txtGrandTotalValue.setText(String.format(""));
                    txtPriceValue.setText(String.format(""));
                    tax_value.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    float subTotal;
                    float extra;
                    // When delivery is needed, tax is folded into the subtotal and the delivery
                    // charge is the extra. Otherwise tax is the extra. With price 500, tax 90 and
                    // delivery 50 the total is 640; without delivery it is 590.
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
                    // Writing price and tax back into courseDetail lets price_update and the cross
                    // reset read the chosen plan.
                    courseDetail.getData().getCourseDetail().setMrp(metaItem.getPrice());
                    courseDetail.getData().getCourseDetail().setTax(metaItem.getTax());
                    courseDetail.getData().getSubscriptionAllData().setPlanId(metaItem.getSubscriptionId());
                    if (!courseDetail.getData().getCourseDetail().getMrp().isEmpty()) {
                        // price_update gets price plus tax only. With price "500" and tax "90" it
                        // receives "590.0"; the delivery charge is not part of it.
                        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    }
                    // Only the exact string "0" turns delivery off. Any other value, such as
                    // "0.00", turns it on and keeps that value as deliveryCharge.
                    if (metaItem.getDelivery_charge_subscription().equalsIgnoreCase("0")) {
                        MakeMyExam.isDeliveryAddressNeeded = false;
                        deliveryCharge = "";
                    } else {
                        MakeMyExam.isDeliveryAddressNeeded = true;
                        deliveryCharge = metaItem.getDelivery_charge_subscription();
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
                    // Price and tax are blanked so no earlier plan's amount remains until a plan
                    // is picked from the refilled list.
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    // Only items of the chosen platform are collected, so the plan menu lists just
                    // that platform's plans.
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


    public void setDataForSaveAddress(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
    }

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
            // TextUtils.isEmpty checks only length, so a code of spaces is accepted. The code is
            // stored before the verification call is made.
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
        // This listener is bound again each time the dialog opens. Clearing empties
        // appliedCouponCode and hides the referral row.
        clear_referral_code.setOnClickListener(view -> {
            appliedCouponCode="";
            coupon_applied_rl.setVisibility(View.GONE);
            clear_referral_code.setVisibility(View.GONE);
        });

        bottomSheetDialog.show();

    }

}
