package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Model.subscription.SubscriptionMetaItem;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.R;
import com.selriren.android.Utils.DialogUtils;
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

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack,
        PaymentResultListener, PaymentTypeCheck,
        IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {


    Button procceed, addAddressBtn;
    NetworkCall networkCall;
    ImageView cross, imageCourse;
    TextView have_a_coupon, validityId, deliveryId, deliveryId1, display_referral_code, display_exam_center, validityTV;
    TextView coupon_applied_txt, coursenameTV, coursenameTV1, coursenameEmi;
    RoundedImageView imageIV;
    CourseDetail courseDetail;
    RecyclerView emiRecyclerList;
    TextView txtGrandTotalValue, txtPriceValue;
    TextView tax_value;
    TextView coupon_value;
    TextView scholarshipCouponTV, emi_scholarshipCouponTV;
    RelativeLayout cross_layout;
    ImageView clear_referral_code, clear_exam_center;
    RelativeLayout coupon_applied_rl, center_applied_rl;
    LinearLayout ll_scholorship_discount, ll_emi_scholorship_discount;
    PaymentViewModel paymentViewModel;
    BottomSetting bottomSetting;
    String isBook = "";
    private TextView txtValidityCourse;
    RelativeLayout deliveryChargeRL, deliveryChargeRL2;
    String deliveryCharge = "";
    String is_gst = "";
    String coupon_applied = "0";
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    Dialog bottomSheetDialogExamCenter;
    int exam_center_position = -1;
    String appliedCouponCode;
    private SubscriptionAllData subscriptionAllData;
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod;
    ArrayList<SubscriptionMetaItem> subscriptionValidityList;
    String clicktype,addressId;
    int addressPosition;
    AddressMaster addressMaster;
    List<AddressMaster> addressListMaster;
    AddressAdapter addressAdapter;
    private Activity activity;
    private TextView titleTxtCourse;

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
                networkCall.NetworkAPICall("https://api.example/index.php/data_model/coupon/coupon_verification", "", true, false);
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
                    validityId.setText(getString(R.string.select_validity));
                    txtGrandTotalValue.setText(String.format(""));
                    txtPriceValue.setText(String.format(""));
                    tax_value.setText(String.format(""));
                    courseDetail.getData().getCourseDetail().setMrp("");
                    courseDetail.getData().getCourseDetail().setTax("");
                    float price = 0;
                    // The delivery flag is read here before it is updated below for this plan, so
                    // the grand total may include delivery based on the plan picked earlier.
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
                    // A delivery charge of exactly "0" turns off the address requirement; any
                    // other string, including "0.00", keeps it on.
                    if (subscriptionMetaItem.getDelivery_charge_subscription().equalsIgnoreCase("0")) {
                        MakeMyExam.isDeliveryAddressNeeded = false;
                        deliveryCharge = "";
                    } else {
                        MakeMyExam.isDeliveryAddressNeeded = true;
                        deliveryCharge = subscriptionMetaItem.getDelivery_charge_subscription();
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
}
