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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Profile.ProfileActivity;
import com.selriren.android.R;
import com.selriren.android.Utils.DialogUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.folder.model.ExamCenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;

public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * adapter can be null until plans are loaded; the view-plan click checks for this before use.
     */
    MainAdapter adapter;
    private TextView priceTxtCourse, titleTxtCourse, txtValidityCourse;
    TextView toolbarTitleTV, coursenameTV, termCondTV, coursenameTV1, validityTV, coursenameEmi,
            txt_coupon_applied, tax_value, txtPriceValue1, txtTaxValue1, txtPricesValue1, have_a_coupon,
            packagePriceTV2, packagePriceTV1, cgstValue, sgstValue, cgstValueCoupon, sgstValueCoupon, coupon_applied_txt, coupon_value,
            referral_code, view_plan_tv, display_referral_code, deliveryId, deliveryId1, validityId, coupon_applied_value, choose_center_text, display_exam_center;
    CardView cvrImage, coverEmiPaymentBtn, coverOneTimePaymentBtn;
    TextView txtPriceValue, pricevalue, tax_value1, txtGrandTotalValue1,
            txtEmiPayment, txtOnetimePayment, txtInstallmentValue, gstTv, txtGrandTotalValue;
    RelativeLayout layout_course, installmentTB, emiTypeLayout, choose_center_rl, center_applied_rl,
            pricerl, checkTncRL, price_layout, coupon_applied_rl, taxLayout, cgstLayout, sgstLayout,
            cgstLayoutCoupon, sgstLayoutCoupon, taxes_layout, cross_layout, deliveryChargeRL, deliveryChargeRL2, referral_rl;

    RecyclerView emiRecyclerList;
    ImageView imEmiPayment, imOneTimePayment, imageCourse,
            img_back, cross, editAddressIV, clear_referral_code, clear_exam_center;
    LinearLayoutCompat emiPayBtnCvr, subscriptionSectionId, tax_layout, oneTimePayBtnCvr;
    RelativeLayout withCouponLayout, withoutCouponLayout, dummycoupon_layout, addressCV;
    RoundedImageView imageIV;
    AddressAdapter addressAdapter;
    Button procceed, addAddressBtn;
    TextView nameAddressTv, mobileNumber, mobileNumberAlternate, addedAddressTV, deliveryChargeTV, deliveryChargeTV2, scholarshipCouponTV, emi_scholarshipCouponTV;
    CheckBox terms_check;
    LinearLayout addedAddressLL, ll_scholorship_discount, ll_emi_scholorship_discount;
    BottomSetting bottomSetting;
    NetworkCall networkCall;
    /**
     * addressPosition, addressListMaster and addressId are set only in deleteAddress, and only
     * after the user confirms.
     */
    int addressPosition;
    /**
     * -1 means no exam center has been chosen. Any other value is an index into the center list
     * built on each tap.
     */
    int exam_center_position = -1;
    List<AddressMaster> addressListMaster;
    String addressId;


    /**
     * Asks for confirmation before deleting. Cancel does nothing. The list and adapter are not
     * changed here; only the delete request is sent.
     */
    public void deleteAddress(List<AddressMaster> addressMasterList, AddressAdapter addressAdapter, int position) {
        DialogUtils.makeDialog(this, "Delete", "Are you sure?", getResources().getString(R.string.yes),
                getResources().getString(R.string.no), true, new DialogUtils.onDialogUtilsOkClick() {
                    @Override
                    public void onOKClick() {
                        // position must be a valid index into addressMasterList; get throws
                        // IndexOutOfBoundsException otherwise. It is read only after the user
                        // confirms, so the list must still hold that entry when OK is tapped.
                        AddressMaster addressMaster = addressMasterList.get(position);
                        // These four fields are written just before the request so they hold this
                        // address's adapter, list, id and position while the reply is pending. A
                        // second confirmed delete before the reply overwrites them.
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
     * Must run after the content view is set, otherwise findViewById returns null for every view.
     * Click listeners and the referral and image-ratio settings are applied here, so it must also
     * run before the screen is shown.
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
        // Tapping the referral label opens the referral dialog. Whether the row is shown at all is
        // decided further down from the stored preference.
        referral_code.setOnClickListener(v -> openApplyReferralDialogBox());

        view_plan_tv.setOnClickListener(view -> {
            // Runs only when the plan list has entries. adapter.selectedPosition must then be a
            // valid index into that list.
            if (adapter != null && adapter.arrayList != null && adapter.arrayList.size() > 0)
                onViewDetailsClick(adapter.selectedPosition, adapter.arrayList.get(adapter.selectedPosition));

        });

        // Opens the exam center dialog with a fixed list of eight entries.
        choose_center_text.setOnClickListener(view -> {
            // A new list is built on each tap, so checked flags set in the dialog do not carry
            // over to the next opening.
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

        // The referral row shows only when the stored value equals "1", ignoring case. A null,
        // empty or any other value hides it.
        if (SharedPreference.getInstance().getString("neet_based_test") != null && !TextUtils.isEmpty(SharedPreference.getInstance().getString("neet_based_test")) && SharedPreference.getInstance().getString("neet_based_test").equalsIgnoreCase("1"))
            referral_rl.setVisibility(View.VISIBLE);
        else referral_rl.setVisibility(View.GONE);

        // Layout type "1" makes the image square. The cast assumes imageIV sits inside a
        // ConstraintLayout; any other parent throws ClassCastException. bottomSetting must be
        // assigned before setIds runs, or this branch is skipped.
        if (bottomSetting != null && bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals(("1"))) {
            // The params object is changed in place without setLayoutParams, so the ratio takes
            // effect at the next layout pass. Here that is the first layout, since this runs
            // during setup.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageIV.getLayoutParams();
            params.dimensionRatio = "1:1";
        }


        setThumbRatio(cvrImage);
    }

    /**
     * Only calls the superclass; nothing on this screen is refreshed on resume.
     */
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks connectivity first so the profile screen is not opened offline. Without a connection,
     * a short toast is shown and the user stays on this screen.
     */
    private void openProfileIfConnected() {
        if (Helper.isConnected(PurchaseActivityTheme2.this))
            Helper.gotoActivity(PurchaseActivityTheme2.this, ProfileActivity.class);
        else
            Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
    }
}
