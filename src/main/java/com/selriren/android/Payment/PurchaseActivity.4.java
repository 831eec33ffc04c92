package com.selriren.android.Payment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.R;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Profile.ProfileActivity;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.folder.model.ExamCenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the checkout screen for a purchase. It takes Razorpay payment results, network
 * callbacks, plan detail clicks, payment type checks and item clicks, and it also handles popup
 * menu item clicks.
 */
public class PurchaseActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, PaymentResultListener, NetworkCall.MyNetworkCallBack, IOnViewDetailsClick, PaymentTypeCheck, ItemClickListener {
    MainAdapter adapter;
    Button addAddressBtn;
    LinearLayout addedAddressLL;
    TextView addedAddressTV;
    RelativeLayout addressCV;
    TextView book_coupon_applied;
    BottomSetting bottomSetting;
    RelativeLayout center_applied_rl;
    RelativeLayout cgstLayout;
    RelativeLayout cgstLayoutCoupon;
    TextView cgstValue;
    TextView cgstValueCoupon;
    RelativeLayout checkTncRL;
    RelativeLayout choose_center_rl;
    TextView choose_center_text;
    ImageView clear_exam_center;
    ImageView clear_referral_code;
    TextView coupon_applied_extra;
    RelativeLayout coupon_applied_rl;
    TextView coupon_applied_txt;
    TextView coupon_applied_value;
    TextView coupon_value;
    TextView coursenameEmi;
    TextView coursenameTV;
    TextView coursenameTV1;
    CardView coverEmiPaymentBtn;
    CardView coverOneTimePaymentBtn;
    ImageView cross;
    RelativeLayout cross_layout;
    CardView cvrImage;
    RelativeLayout deliveryChargeRL;
    RelativeLayout deliveryChargeRL2;
    TextView deliveryChargeTV;
    TextView deliveryChargeTV2;
    TextView deliveryId;
    TextView deliveryId1;
    TextView display_exam_center;
    TextView display_referral_code;
    RelativeLayout dummycoupon_layout;
    ImageView editAddressIV;
    LinearLayoutCompat emiPayBtnCvr;
    RecyclerView emiRecyclerList;
    RelativeLayout emiTypeLayout;
    TextView emi_scholarshipCouponTV;
    RelativeLayout extraCouponLayout;
    TextView gstTv;
    TextView have_a_coupon;
    ImageView imEmiPayment;
    ImageView imOneTimePayment;
    ImageView imageCourse;
    RoundedImageView imageIV;
    ImageView img_back;
    RelativeLayout installmentTB;
    RelativeLayout layout_course;
    LinearLayout ll_emi_scholorship_discount;
    LinearLayout ll_scholorship_discount;
    Toolbar main_toolbar;
    TextView mobileNumber;
    TextView mobileNumberAlternate;
    TextView nameAddressTv;
    LinearLayoutCompat oneTimePayBtnCvr;
    TextView packagePriceTV1;
    TextView packagePriceTV2;
    private TextView priceTxtCourse;
    RelativeLayout price_layout;
    RelativeLayout pricerl;
    TextView pricevalue;
    Button procceed;
    RelativeLayout quantityLayout;
    RelativeLayout quantityMainLayout;
    TextView referral_code;
    RelativeLayout referral_rl;
    TextView scholarshipCouponTV;
    RelativeLayout sgstLayout;
    RelativeLayout sgstLayoutCoupon;
    TextView sgstValue;
    TextView sgstValueCoupon;
    LinearLayoutCompat subscriptionSectionId;
    RelativeLayout taxLayout;
    LinearLayoutCompat tax_layout;
    RelativeLayout tax_layout1;
    TextView tax_value;
    TextView tax_value1;
    TextView tax_value2;
    RelativeLayout taxes_layout;
    TextView termCondTV;
    CheckBox terms_check;
    private TextView titleTxtCourse;
    TextView toolbarTitleTV;
    TextView txtEmiPayment;
    TextView txtGrandTotalValue;
    TextView txtGrandTotalValue1;
    TextView txtInstallmentValue;
    TextView txtOnetimePayment;
    TextView txtPriceValue;
    TextView txtPriceValue1;
    TextView txtPricesValue1;
    TextView txtTaxValue1;
    private TextView txtValidityCourse;
    TextView txt_coupon_applied;
    TextView validityId;
    TextView validityTV;
    RelativeLayout viewAllCouponLayout;
    TextView viewAllText;
    View viewQuantity;
    TextView view_plan_tv;
    RelativeLayout withCouponLayout;
    RelativeLayout withoutCouponLayout;
    /**
     * This holds the index of the exam centre picked in the dialog, with -1 meaning nothing has
     * been picked. It is kept across dialog openings so the earlier choice is shown as checked
     * again.
     */
    int exam_center_position = -1;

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

}
