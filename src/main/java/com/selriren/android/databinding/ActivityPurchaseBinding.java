/*
 * Binds the views of the purchase screen layout that carry ids to typed, final fields, so callers
 * can reach each view without calling findViewById themselves. Callers either go through inflate,
 * which builds a new tree from R.layout.activity_purchase and passes its root to bind, or call
 * bind on a tree that already exists. bind looks up every expected id beneath the root in a fixed
 * order. It stops at the first id it cannot find and throws; otherwise it passes every found view
 * to the private constructor. The finished object holds only these references, each set once, and
 * getRoot returns the RelativeLayout at the top of the tree.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An instance can only come from bind, either directly or through inflate, because the constructor
 * is private. So any holder of an instance can rely on every public field being non-null: bind
 * refuses to build the object when a lookup fails. The fields are public and final, so views are
 * read straight off the object, as in binding.procceed. The reference itself cannot be swapped,
 * but the view it points to stays fully mutable. The class is final, so nobody can subclass it to
 * add more bindings.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that was passed to bind, cast
   * to RelativeLayout. That cast runs only after every lookup has passed, so a layout whose top
   * element is not a RelativeLayout fails with ClassCastException at the constructor call, not at
   * an earlier lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field keeps the capital Q of its id, R.id.QuantityText. Ids written with underscores, such
   * as coupon_applied, appear here as camel-case fields such as couponApplied. So when searching
   * the layout for a field's view, use the id spelling from the matching lookup in bind, not the
   * field name.
   */
  @NonNull
  public final TextView QuantityText;

  @NonNull
  public final TextView QuantityText1;

  @NonNull
  public final Button addAddressBtn;

  @NonNull
  public final LinearLayout addedAddressLL;

  @NonNull
  public final TextView addedAddressTV;

  @NonNull
  public final RelativeLayout addressCV;

  /**
   * Found under R.id.apply_coupon, while applyCouponCvr below comes from R.id.apply_couponCvr.
   * Those ids mix underscores and camel case, and only the underscore parts differ from the field
   * names.
   */
  @NonNull
  public final TextView applyCoupon;

  @NonNull
  public final RelativeLayout applyCouponCvr;

  @NonNull
  public final RelativeLayout applyCouponRl;

  @NonNull
  public final TextView bookCouponApplied;

  @NonNull
  public final RelativeLayout centerAppliedRl;

  @NonNull
  public final RelativeLayout cgstLayout;

  @NonNull
  public final RelativeLayout cgstLayoutCoupon;

  @NonNull
  public final TextView cgstValue;

  @NonNull
  public final TextView cgstValueCoupon;

  /**
   * Each field's declared type is the type that bind assigns its lookup result to. If the layout
   * element under an id becomes a class that is not that type or a subtype, bind throws
   * ClassCastException at that lookup. For example, this field accepts a CheckBox or any subclass
   * of it.
   */
  @NonNull
  public final CheckBox checkBoxAddress;

  @NonNull
  public final RelativeLayout checkTncRL;

  @NonNull
  public final RelativeLayout chooseCenterRl;

  @NonNull
  public final TextView chooseCenterText;

  @NonNull
  public final ImageView clearExamCenter;

  @NonNull
  public final ImageView clearReferralCode;

  @NonNull
  public final TextView couponApplied;

  @NonNull
  public final TextView couponAppliedExtra;

  @NonNull
  public final RelativeLayout couponAppliedRl;

  @NonNull
  public final TextView couponAppliedTxt;

  @NonNull
  public final TextView couponValue;

  @NonNull
  public final TextView coursenameEmi;

  @NonNull
  public final TextView coursenameTV;

  @NonNull
  public final TextView coursenameTV1;

  /**
   * coverEmiPaymentBtn and coverOneTimePaymentBtn are CardViews, and the containers emiPayBtnCvr
   * and oneTimePayBtnCvr are LinearLayoutCompat. Both the EMI group and the one-time group are
   * required, so bind fails if the layout drops either set, even when a screen shows only one of
   * them.
   */
  @NonNull
  public final CardView coverEmiPaymentBtn;

  @NonNull
  public final CardView coverOneTimePaymentBtn;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final RelativeLayout crossLayout;

  /**
   * cvr1 and cvr2 are LinearLayoutCompat from AppCompat, not the platform LinearLayout used by
   * addedAddressLL and the ll fields. The layout element under each id must match the declared
   * class, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat cvr1;

  @NonNull
  public final LinearLayoutCompat cvr2;

  @NonNull
  public final CardView cvrImage;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView deliveringToText;

  @NonNull
  public final RelativeLayout deliveryChargeRL;

  @NonNull
  public final RelativeLayout deliveryChargeRL2;

  @NonNull
  public final TextView deliveryChargeTV;

  @NonNull
  public final TextView deliveryChargeTV2;

  @NonNull
  public final TextView deliveryChargeTVDefault1;

  @NonNull
  public final TextView deliveryId;

  @NonNull
  public final TextView deliveryId1;

  @NonNull
  public final TextView deliveryMethodText;

  @NonNull
  public final TextView deliveryMethodText1;

  @NonNull
  public final RelativeLayout detailRL;

  @NonNull
  public final TextView displayExamCenter;

  @NonNull
  public final TextView displayReferralCode;

  @NonNull
  public final RelativeLayout dummycouponLayout;

  @NonNull
  public final ImageView editAddressIV;

  @NonNull
  public final LinearLayoutCompat emiPayBtnCvr;

  /**
   * Bound only as a RecyclerView reference. bind sets no adapter and no layout manager on it, so
   * whatever fills the list must attach those itself after binding.
   */
  @NonNull
  public final RecyclerView emiRecyclerList;

  @NonNull
  public final TextView emiScholarshipCouponTV;

  @NonNull
  public final RelativeLayout emiTypeLayout;

  @NonNull
  public final RelativeLayout extraCoupon;

  @NonNull
  public final RelativeLayout extraCouponLayout;

  @NonNull
  public final RelativeLayout grandTotalLayout;

  @NonNull
  public final TextView gstTv;

  @NonNull
  public final RelativeLayout gtLl;

  @NonNull
  public final ImageView imEmiPayment;

  @NonNull
  public final ImageView imOneTimePayment;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final ImageView imageCourse;

  /**
   * Declared as a RoundedImageView from the com.makeramen library, so the element under
   * R.id.imageIV must be that class or a subclass. Its neighbour imageIVCount is a
   * ConstraintLayout found under R.id.imageIV_count, where an underscore part becomes Count in the
   * field name.
   */
  @NonNull
  public final RoundedImageView imageIV;

  @NonNull
  public final ConstraintLayout imageIVCount;

  @NonNull
  public final RelativeLayout installmentTB;

  @NonNull
  public final RelativeLayout layoutCourse;

  @NonNull
  public final LinearLayoutCompat layoutCourseCvr;

  @NonNull
  public final LinearLayout llEmiDetail;

  @NonNull
  public final LinearLayout llEmiScholorshipDiscount;

  @NonNull
  public final LinearLayout llScholorshipDiscount;

  @NonNull
  public final LinearLayout lltaxescoupon;

  /**
   * This is the AppCompat Toolbar (androidx.appcompat.widget.Toolbar), not android.widget.Toolbar.
   * The element under R.id.main_toolbar must be the AppCompat class, and the field can only be
   * passed where that class is expected.
   */
  @NonNull
  public final Toolbar mainToolbar;

  @NonNull
  public final TextView mobileNumber;

  @NonNull
  public final TextView mobileNumberAlternate;

  @NonNull
  public final TextView nameAddressTv;

  @NonNull
  public final TextView noOfQuantity;

  @NonNull
  public final TextView noOfQuantity1;

  @NonNull
  public final LinearLayoutCompat oneTimePayBtnCvr;

  @NonNull
  public final RelativeLayout onlinePaymentLayout;

  @NonNull
  public final TextView packagePriceTV1;

  @NonNull
  public final TextView packagePriceTV2;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final RelativeLayout priceLayout1;

  @NonNull
  public final TextView priceTxtCourse;

  @NonNull
  public final RelativeLayout pricerl;

  @NonNull
  public final RelativeLayout pricesLayout;

  @NonNull
  public final TextView pricevalue;

  /**
   * The field keeps the id's spelling, R.id.procceed. Code and layout edits that refer to this
   * button must use that exact spelling, or the lookup in bind will not match.
   */
  @NonNull
  public final Button procceed;

  @NonNull
  public final RelativeLayout quantityLayout;

  @NonNull
  public final RelativeLayout quantityLayout1;

  @NonNull
  public final RelativeLayout quantityMainLayout;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final RelativeLayout referralRl;

  @NonNull
  public final RelativeLayout rlEmiMain;

  @NonNull
  public final TextView scholarshipCouponTV;

  @NonNull
  public final CheckBox selectAllDelete;

  @NonNull
  public final RelativeLayout sgstLayout;

  @NonNull
  public final RelativeLayout sgstLayoutCoupon;

  @NonNull
  public final TextView sgstValue;

  @NonNull
  public final TextView sgstValueCoupon;

  @NonNull
  public final LinearLayoutCompat subscriptionSectionId;

  @NonNull
  public final TextView summaryTxt;

  @NonNull
  public final TextView summaryTxt1;

  /**
   * The number suffixes do not follow the ids. This LinearLayoutCompat is found under
   * R.id.tax_layout, taxLayout1 is a RelativeLayout under R.id.tax_layout1, and taxLayout2 is a
   * RelativeLayout under R.id.taxLayout. Check the lookup in bind for the exact id before editing
   * either the field use or the layout.
   */
  @NonNull
  public final LinearLayoutCompat taxLayout;

  @NonNull
  public final RelativeLayout taxLayout1;

  @NonNull
  public final RelativeLayout taxLayout2;

  @NonNull
  public final TextView taxValue;

  @NonNull
  public final TextView taxValue1;

  @NonNull
  public final TextView taxValue2;

  @NonNull
  public final RelativeLayout taxesLayout;

  @NonNull
  public final TextView termCondTV;

  /**
   * Declared as AppCompatCheckBox, unlike checkBoxAddress and selectAllDelete, which are platform
   * CheckBox. A plain CheckBox under R.id.terms_check would pass findChildViewById but fail the
   * cast where bind assigns the result.
   */
  @NonNull
  public final AppCompatCheckBox termsCheck;

  @NonNull
  public final TextView titleTxtCourse;

  @NonNull
  public final TextView toolbarTitleTV;

  @NonNull
  public final RelativeLayout totalAmountLayout1;

  @NonNull
  public final TextView txtAmountValue;

  @NonNull
  public final TextView txtCouponApplied;

  @NonNull
  public final TextView txtEmiPayment;

  @NonNull
  public final TextView txtGrandTotalValue;

  @NonNull
  public final TextView txtGrandTotalValue1;

  @NonNull
  public final TextView txtInstallment;

  @NonNull
  public final TextView txtInstallmentValue;

  @NonNull
  public final TextView txtOnetimePayment;

  @NonNull
  public final TextView txtPriceValue;

  @NonNull
  public final TextView txtPriceValue1;

  @NonNull
  public final TextView txtPricesValue;

  @NonNull
  public final TextView txtTaxValue;

  @NonNull
  public final TextView txtValidityCourse;

  @NonNull
  public final TextView validityId;

  @NonNull
  public final TextView validityTV;

  @NonNull
  public final TextView validityText;

  /**
   * view1 through view4, view11, view12, viewQuantity and viewQuantity1 are declared as plain
   * View. Any widget class is accepted under those ids. In return, callers can use only View
   * methods, such as setVisibility, without a cast.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  @NonNull
  public final View view2;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  @NonNull
  public final RelativeLayout viewAllCouponLayout;

  @NonNull
  public final TextView viewAllText;

  @NonNull
  public final TextView viewPlanTv;

  @NonNull
  public final View viewQuantity;

  @NonNull
  public final View viewQuantity1;

  /**
   * withCouponLayout and withoutCouponLayout are both required. bind looks up both whichever one
   * the screen shows, so hiding one through its visibility keeps binding working, but deleting
   * either from the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout withCouponLayout;

  @NonNull
  public final RelativeLayout withoutCouponLayout;

  /**
   * Private, so the only way to get an instance is through bind, which guarantees every argument
   * is a non-null view found beneath the root. The parameter order must match the argument order
   * of the call in bind exactly. Many neighbouring parameters share a type, for example long runs
   * of TextView, so swapping two of them still compiles but quietly wires a field to the wrong
   * view.
   */
  private ActivityPurchaseBinding(@NonNull RelativeLayout rootView, @NonNull TextView QuantityText,
      @NonNull TextView QuantityText1, @NonNull Button addAddressBtn,
      @NonNull LinearLayout addedAddressLL, @NonNull TextView addedAddressTV,
      @NonNull RelativeLayout addressCV, @NonNull TextView applyCoupon,
      @NonNull RelativeLayout applyCouponCvr, @NonNull RelativeLayout applyCouponRl,
      @NonNull TextView bookCouponApplied, @NonNull RelativeLayout centerAppliedRl,
      @NonNull RelativeLayout cgstLayout, @NonNull RelativeLayout cgstLayoutCoupon,
      @NonNull TextView cgstValue, @NonNull TextView cgstValueCoupon,
      @NonNull CheckBox checkBoxAddress, @NonNull RelativeLayout checkTncRL,
      @NonNull RelativeLayout chooseCenterRl, @NonNull TextView chooseCenterText,
      @NonNull ImageView clearExamCenter, @NonNull ImageView clearReferralCode,
      @NonNull TextView couponApplied, @NonNull TextView couponAppliedExtra,
      @NonNull RelativeLayout couponAppliedRl, @NonNull TextView couponAppliedTxt,
      @NonNull TextView couponValue, @NonNull TextView coursenameEmi,
      @NonNull TextView coursenameTV, @NonNull TextView coursenameTV1,
      @NonNull CardView coverEmiPaymentBtn, @NonNull CardView coverOneTimePaymentBtn,
      @NonNull ImageView cross, @NonNull RelativeLayout crossLayout,
      @NonNull LinearLayoutCompat cvr1, @NonNull LinearLayoutCompat cvr2,
      @NonNull CardView cvrImage, @NonNull TextView delete, @NonNull TextView deliveringToText,
      @NonNull RelativeLayout deliveryChargeRL, @NonNull RelativeLayout deliveryChargeRL2,
      @NonNull TextView deliveryChargeTV, @NonNull TextView deliveryChargeTV2,
      @NonNull TextView deliveryChargeTVDefault1, @NonNull TextView deliveryId,
      @NonNull TextView deliveryId1, @NonNull TextView deliveryMethodText,
      @NonNull TextView deliveryMethodText1, @NonNull RelativeLayout detailRL,
      @NonNull TextView displayExamCenter, @NonNull TextView displayReferralCode,
      @NonNull RelativeLayout dummycouponLayout, @NonNull ImageView editAddressIV,
      @NonNull LinearLayoutCompat emiPayBtnCvr, @NonNull RecyclerView emiRecyclerList,
      @NonNull TextView emiScholarshipCouponTV, @NonNull RelativeLayout emiTypeLayout,
      @NonNull RelativeLayout extraCoupon, @NonNull RelativeLayout extraCouponLayout,
      @NonNull RelativeLayout grandTotalLayout, @NonNull TextView gstTv,
      @NonNull RelativeLayout gtLl, @NonNull ImageView imEmiPayment,
      @NonNull ImageView imOneTimePayment, @NonNull ImageView imageBack,
      @NonNull ImageView imageCourse, @NonNull RoundedImageView imageIV,
      @NonNull ConstraintLayout imageIVCount, @NonNull RelativeLayout installmentTB,
      @NonNull RelativeLayout layoutCourse, @NonNull LinearLayoutCompat layoutCourseCvr,
      @NonNull LinearLayout llEmiDetail, @NonNull LinearLayout llEmiScholorshipDiscount,
      @NonNull LinearLayout llScholorshipDiscount, @NonNull LinearLayout lltaxescoupon,
      @NonNull Toolbar mainToolbar, @NonNull TextView mobileNumber,
      @NonNull TextView mobileNumberAlternate, @NonNull TextView nameAddressTv,
      @NonNull TextView noOfQuantity, @NonNull TextView noOfQuantity1,
      @NonNull LinearLayoutCompat oneTimePayBtnCvr, @NonNull RelativeLayout onlinePaymentLayout,
      @NonNull TextView packagePriceTV1, @NonNull TextView packagePriceTV2, @NonNull TextView price,
      @NonNull RelativeLayout priceLayout, @NonNull RelativeLayout priceLayout1,
      @NonNull TextView priceTxtCourse, @NonNull RelativeLayout pricerl,
      @NonNull RelativeLayout pricesLayout, @NonNull TextView pricevalue, @NonNull Button procceed,
      @NonNull RelativeLayout quantityLayout, @NonNull RelativeLayout quantityLayout1,
      @NonNull RelativeLayout quantityMainLayout, @NonNull TextView referralCode,
      @NonNull RelativeLayout referralRl, @NonNull RelativeLayout rlEmiMain,
      @NonNull TextView scholarshipCouponTV, @NonNull CheckBox selectAllDelete,
      @NonNull RelativeLayout sgstLayout, @NonNull RelativeLayout sgstLayoutCoupon,
      @NonNull TextView sgstValue, @NonNull TextView sgstValueCoupon,
      @NonNull LinearLayoutCompat subscriptionSectionId, @NonNull TextView summaryTxt,
      @NonNull TextView summaryTxt1, @NonNull LinearLayoutCompat taxLayout,
      @NonNull RelativeLayout taxLayout1, @NonNull RelativeLayout taxLayout2,
      @NonNull TextView taxValue, @NonNull TextView taxValue1, @NonNull TextView taxValue2,
      @NonNull RelativeLayout taxesLayout, @NonNull TextView termCondTV,
      @NonNull AppCompatCheckBox termsCheck, @NonNull TextView titleTxtCourse,
      @NonNull TextView toolbarTitleTV, @NonNull RelativeLayout totalAmountLayout1,
      @NonNull TextView txtAmountValue, @NonNull TextView txtCouponApplied,
      @NonNull TextView txtEmiPayment, @NonNull TextView txtGrandTotalValue,
      @NonNull TextView txtGrandTotalValue1, @NonNull TextView txtInstallment,
      @NonNull TextView txtInstallmentValue, @NonNull TextView txtOnetimePayment,
      @NonNull TextView txtPriceValue, @NonNull TextView txtPriceValue1,
      @NonNull TextView txtPricesValue, @NonNull TextView txtTaxValue,
      @NonNull TextView txtValidityCourse, @NonNull TextView validityId,
      @NonNull TextView validityTV, @NonNull TextView validityText, @NonNull View view1,
      @NonNull View view11, @NonNull View view12, @NonNull View view2, @NonNull View view3,
      @NonNull View view4, @NonNull RelativeLayout viewAllCouponLayout,
      @NonNull TextView viewAllText, @NonNull TextView viewPlanTv, @NonNull View viewQuantity,
      @NonNull View viewQuantity1, @NonNull RelativeLayout withCouponLayout,
      @NonNull RelativeLayout withoutCouponLayout) {
    // Plain field stores with no checks. The @NonNull annotations only guide tooling and do
    // nothing at run time, so the guarantee that no field is null rests entirely on the null
    // checks in bind.
    this.rootView = rootView;
    this.QuantityText = QuantityText;
    this.QuantityText1 = QuantityText1;
    this.addAddressBtn = addAddressBtn;
    this.addedAddressLL = addedAddressLL;
    this.addedAddressTV = addedAddressTV;
    this.addressCV = addressCV;
    this.applyCoupon = applyCoupon;
    this.applyCouponCvr = applyCouponCvr;
    this.applyCouponRl = applyCouponRl;
    this.bookCouponApplied = bookCouponApplied;
    this.centerAppliedRl = centerAppliedRl;
    this.cgstLayout = cgstLayout;
    this.cgstLayoutCoupon = cgstLayoutCoupon;
    this.cgstValue = cgstValue;
    this.cgstValueCoupon = cgstValueCoupon;
    this.checkBoxAddress = checkBoxAddress;
    this.checkTncRL = checkTncRL;
    this.chooseCenterRl = chooseCenterRl;
    this.chooseCenterText = chooseCenterText;
    this.clearExamCenter = clearExamCenter;
    this.clearReferralCode = clearReferralCode;
    this.couponApplied = couponApplied;
    this.couponAppliedExtra = couponAppliedExtra;
    this.couponAppliedRl = couponAppliedRl;
    this.couponAppliedTxt = couponAppliedTxt;
    this.couponValue = couponValue;
    this.coursenameEmi = coursenameEmi;
    this.coursenameTV = coursenameTV;
    this.coursenameTV1 = coursenameTV1;
    this.coverEmiPaymentBtn = coverEmiPaymentBtn;
    this.coverOneTimePaymentBtn = coverOneTimePaymentBtn;
    this.cross = cross;
    this.crossLayout = crossLayout;
    this.cvr1 = cvr1;
    this.cvr2 = cvr2;
    this.cvrImage = cvrImage;
    this.delete = delete;
    this.deliveringToText = deliveringToText;
    this.deliveryChargeRL = deliveryChargeRL;
    this.deliveryChargeRL2 = deliveryChargeRL2;
    this.deliveryChargeTV = deliveryChargeTV;
    this.deliveryChargeTV2 = deliveryChargeTV2;
    this.deliveryChargeTVDefault1 = deliveryChargeTVDefault1;
    this.deliveryId = deliveryId;
    this.deliveryId1 = deliveryId1;
    this.deliveryMethodText = deliveryMethodText;
    this.deliveryMethodText1 = deliveryMethodText1;
    this.detailRL = detailRL;
    this.displayExamCenter = displayExamCenter;
    this.displayReferralCode = displayReferralCode;
    this.dummycouponLayout = dummycouponLayout;
    this.editAddressIV = editAddressIV;
    this.emiPayBtnCvr = emiPayBtnCvr;
    this.emiRecyclerList = emiRecyclerList;
    this.emiScholarshipCouponTV = emiScholarshipCouponTV;
    this.emiTypeLayout = emiTypeLayout;
    this.extraCoupon = extraCoupon;
    this.extraCouponLayout = extraCouponLayout;
    this.grandTotalLayout = grandTotalLayout;
    this.gstTv = gstTv;
    this.gtLl = gtLl;
    this.imEmiPayment = imEmiPayment;
    this.imOneTimePayment = imOneTimePayment;
    this.imageBack = imageBack;
    this.imageCourse = imageCourse;
    this.imageIV = imageIV;
    this.imageIVCount = imageIVCount;
    this.installmentTB = installmentTB;
    this.layoutCourse = layoutCourse;
    this.layoutCourseCvr = layoutCourseCvr;
    this.llEmiDetail = llEmiDetail;
    this.llEmiScholorshipDiscount = llEmiScholorshipDiscount;
    this.llScholorshipDiscount = llScholorshipDiscount;
    this.lltaxescoupon = lltaxescoupon;
    this.mainToolbar = mainToolbar;
    this.mobileNumber = mobileNumber;
    this.mobileNumberAlternate = mobileNumberAlternate;
    this.nameAddressTv = nameAddressTv;
    this.noOfQuantity = noOfQuantity;
    this.noOfQuantity1 = noOfQuantity1;
    this.oneTimePayBtnCvr = oneTimePayBtnCvr;
    this.onlinePaymentLayout = onlinePaymentLayout;
    this.packagePriceTV1 = packagePriceTV1;
    this.packagePriceTV2 = packagePriceTV2;
    this.price = price;
    this.priceLayout = priceLayout;
    this.priceLayout1 = priceLayout1;
    this.priceTxtCourse = priceTxtCourse;
    this.pricerl = pricerl;
    this.pricesLayout = pricesLayout;
    this.pricevalue = pricevalue;
    this.procceed = procceed;
    this.quantityLayout = quantityLayout;
    this.quantityLayout1 = quantityLayout1;
    this.quantityMainLayout = quantityMainLayout;
    this.referralCode = referralCode;
    this.referralRl = referralRl;
    this.rlEmiMain = rlEmiMain;
    this.scholarshipCouponTV = scholarshipCouponTV;
    this.selectAllDelete = selectAllDelete;
    this.sgstLayout = sgstLayout;
    this.sgstLayoutCoupon = sgstLayoutCoupon;
    this.sgstValue = sgstValue;
    this.sgstValueCoupon = sgstValueCoupon;
    this.subscriptionSectionId = subscriptionSectionId;
    this.summaryTxt = summaryTxt;
    this.summaryTxt1 = summaryTxt1;
    this.taxLayout = taxLayout;
    this.taxLayout1 = taxLayout1;
    this.taxLayout2 = taxLayout2;
    this.taxValue = taxValue;
    this.taxValue1 = taxValue1;
    this.taxValue2 = taxValue2;
    this.taxesLayout = taxesLayout;
    this.termCondTV = termCondTV;
    this.termsCheck = termsCheck;
    this.titleTxtCourse = titleTxtCourse;
    this.toolbarTitleTV = toolbarTitleTV;
    this.totalAmountLayout1 = totalAmountLayout1;
    this.txtAmountValue = txtAmountValue;
    this.txtCouponApplied = txtCouponApplied;
    this.txtEmiPayment = txtEmiPayment;
    this.txtGrandTotalValue = txtGrandTotalValue;
    this.txtGrandTotalValue1 = txtGrandTotalValue1;
    this.txtInstallment = txtInstallment;
    this.txtInstallmentValue = txtInstallmentValue;
    this.txtOnetimePayment = txtOnetimePayment;
    this.txtPriceValue = txtPriceValue;
    this.txtPriceValue1 = txtPriceValue1;
    this.txtPricesValue = txtPricesValue;
    this.txtTaxValue = txtTaxValue;
    this.txtValidityCourse = txtValidityCourse;
    this.validityId = validityId;
    this.validityTV = validityTV;
    this.validityText = validityText;
    this.view1 = view1;
    this.view11 = view11;
    this.view12 = view12;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.viewAllCouponLayout = viewAllCouponLayout;
    this.viewAllText = viewAllText;
    this.viewPlanTv = viewPlanTv;
    this.viewQuantity = viewQuantity;
    this.viewQuantity1 = viewQuantity1;
    this.withCouponLayout = withCouponLayout;
    this.withoutCouponLayout = withoutCouponLayout;
  }

  /**
   * Meets the ViewBinding contract and narrows the return type from View to RelativeLayout through
   * a covariant override. A caller therefore gets the top layout, for example to pass to
   * setContentView, without casting, and every call returns the same object that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * For building the whole screen with no parent container at hand. It returns a new binding over
   * a newly inflated tree on each call.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false. With no parent, the inflater has no
    // ViewGroup to build LayoutParams from, so the root element's layout_ attributes have no
    // effect until something, such as an Activity's setContentView, attaches the root.
    return inflate(inflater, null, false);
  }

  /**
   * Builds a fresh view tree on every call, so two calls give two independent bindings over
   * different views. When attachToParent is true, parent must not be null, because addView is
   * called on it directly. When attachToParent is false, parent may be null and serves only for
   * layout parameters.
   */
  @NonNull
  public static ActivityPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching. That way the inflater only uses parent to create
    // LayoutParams for the root and returns the root itself. Passing true would add the root and
    // return parent instead, and bind needs the RelativeLayout root, not the container.
    View root = inflater.inflate(R.layout.activity_purchase, parent, false);
    // The view is added before bind runs. If bind then throws because an id is absent, the new
    // root is already a child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind looks up every view again by id, and inflate adds no shortcut. Inflated trees and
    // existing trees therefore go through the same checks and the same failure message.
    return bind(root);
  }

  /**
   * Works on any tree whose top is a RelativeLayout and whose descendants carry every required id,
   * whether inflated here or elsewhere. It either returns a complete binding or throws; it never
   * returns a binding with some fields unset, and it never returns null.
   */
  @NonNull
  public static ActivityPurchaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup leave early with break, which skips the
    // constructor call and lands on the error code after the block. The only other way out of the
    // block is the return. So reaching the code after the block always means a lookup returned
    // null, and id still holds that lookup's id.
    missingId: {
      id = R.id.QuantityText;
      // findChildViewById searches the views beneath rootView for one with this id and returns
      // null when none matches. Its generic result is cast to TextView here, where it is assigned.
      // A view of an unrelated class under this id therefore throws ClassCastException at this
      // line instead of taking the null break.
      TextView QuantityText = ViewBindings.findChildViewById(rootView, id);
      if (QuantityText == null) {
        // Jumps straight out of the labelled block. Any later lookups never run, and id keeps the
        // value set just above, which the error message then names.
        break missingId;
      }

      id = R.id.QuantityText1;
      TextView QuantityText1 = ViewBindings.findChildViewById(rootView, id);
      if (QuantityText1 == null) {
        break missingId;
      }

      id = R.id.addAddressBtn;
      Button addAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (addAddressBtn == null) {
        break missingId;
      }

      id = R.id.addedAddressLL;
      LinearLayout addedAddressLL = ViewBindings.findChildViewById(rootView, id);
      if (addedAddressLL == null) {
        break missingId;
      }

      id = R.id.addedAddressTV;
      TextView addedAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (addedAddressTV == null) {
        break missingId;
      }

      id = R.id.addressCV;
      RelativeLayout addressCV = ViewBindings.findChildViewById(rootView, id);
      if (addressCV == null) {
        break missingId;
      }

      // The id uses an underscore (apply_coupon) while the field is applyCoupon. Each lookup pairs
      // one exact id with one field, so renaming the id in the layout without changing it here
      // makes this lookup return null and bind fail.
      id = R.id.apply_coupon;
      TextView applyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (applyCoupon == null) {
        break missingId;
      }

      id = R.id.apply_couponCvr;
      RelativeLayout applyCouponCvr = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponCvr == null) {
        break missingId;
      }

      id = R.id.applyCouponRl;
      RelativeLayout applyCouponRl = ViewBindings.findChildViewById(rootView, id);
      if (applyCouponRl == null) {
        break missingId;
      }

      id = R.id.book_coupon_applied;
      TextView bookCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (bookCouponApplied == null) {
        break missingId;
      }

      id = R.id.center_applied_rl;
      RelativeLayout centerAppliedRl = ViewBindings.findChildViewById(rootView, id);
      if (centerAppliedRl == null) {
        break missingId;
      }

      id = R.id.cgstLayout;
      RelativeLayout cgstLayout = ViewBindings.findChildViewById(rootView, id);
      if (cgstLayout == null) {
        break missingId;
      }

      id = R.id.cgstLayoutCoupon;
      RelativeLayout cgstLayoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (cgstLayoutCoupon == null) {
        break missingId;
      }

      id = R.id.cgstValue;
      TextView cgstValue = ViewBindings.findChildViewById(rootView, id);
      if (cgstValue == null) {
        break missingId;
      }

      id = R.id.cgstValueCoupon;
      TextView cgstValueCoupon = ViewBindings.findChildViewById(rootView, id);
      if (cgstValueCoupon == null) {
        break missingId;
      }

      id = R.id.checkBoxAddress;
      CheckBox checkBoxAddress = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxAddress == null) {
        break missingId;
      }

      id = R.id.checkTncRL;
      RelativeLayout checkTncRL = ViewBindings.findChildViewById(rootView, id);
      if (checkTncRL == null) {
        break missingId;
      }

      id = R.id.choose_center_rl;
      RelativeLayout chooseCenterRl = ViewBindings.findChildViewById(rootView, id);
      if (chooseCenterRl == null) {
        break missingId;
      }

      id = R.id.choose_center_text;
      TextView chooseCenterText = ViewBindings.findChildViewById(rootView, id);
      if (chooseCenterText == null) {
        break missingId;
      }

      id = R.id.clear_exam_center;
      ImageView clearExamCenter = ViewBindings.findChildViewById(rootView, id);
      if (clearExamCenter == null) {
        break missingId;
      }

      id = R.id.clear_referral_code;
      ImageView clearReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (clearReferralCode == null) {
        break missingId;
      }

      id = R.id.coupon_applied;
      TextView couponApplied = ViewBindings.findChildViewById(rootView, id);
      if (couponApplied == null) {
        break missingId;
      }

      id = R.id.coupon_applied_extra;
      TextView couponAppliedExtra = ViewBindings.findChildViewById(rootView, id);
      if (couponAppliedExtra == null) {
        break missingId;
      }

      id = R.id.coupon_applied_rl;
      RelativeLayout couponAppliedRl = ViewBindings.findChildViewById(rootView, id);
      if (couponAppliedRl == null) {
        break missingId;
      }

      id = R.id.coupon_applied_txt;
      TextView couponAppliedTxt = ViewBindings.findChildViewById(rootView, id);
      if (couponAppliedTxt == null) {
        break missingId;
      }

      id = R.id.coupon_value;
      TextView couponValue = ViewBindings.findChildViewById(rootView, id);
      if (couponValue == null) {
        break missingId;
      }

      id = R.id.coursenameEmi;
      TextView coursenameEmi = ViewBindings.findChildViewById(rootView, id);
      if (coursenameEmi == null) {
        break missingId;
      }

      id = R.id.coursenameTV;
      TextView coursenameTV = ViewBindings.findChildViewById(rootView, id);
      if (coursenameTV == null) {
        break missingId;
      }

      id = R.id.coursenameTV1;
      TextView coursenameTV1 = ViewBindings.findChildViewById(rootView, id);
      if (coursenameTV1 == null) {
        break missingId;
      }

      id = R.id.coverEmiPaymentBtn;
      CardView coverEmiPaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (coverEmiPaymentBtn == null) {
        break missingId;
      }

      id = R.id.coverOneTimePaymentBtn;
      CardView coverOneTimePaymentBtn = ViewBindings.findChildViewById(rootView, id);
      if (coverOneTimePaymentBtn == null) {
        break missingId;
      }

      // Lookups run in the order shown, so when several ids are absent only the earliest one is
      // reported. For example, if both cross and view4 are absent, bind breaks here at cross,
      // never reaches view4, and the exception names cross alone. Restoring cross would then
      // expose the view4 failure on the next run.
      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.cross_layout;
      RelativeLayout crossLayout = ViewBindings.findChildViewById(rootView, id);
      if (crossLayout == null) {
        break missingId;
      }

      id = R.id.cvr1;
      LinearLayoutCompat cvr1 = ViewBindings.findChildViewById(rootView, id);
      if (cvr1 == null) {
        break missingId;
      }

      id = R.id.cvr2;
      LinearLayoutCompat cvr2 = ViewBindings.findChildViewById(rootView, id);
      if (cvr2 == null) {
        break missingId;
      }

      id = R.id.cvrImage;
      CardView cvrImage = ViewBindings.findChildViewById(rootView, id);
      if (cvrImage == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deliveringToText;
      TextView deliveringToText = ViewBindings.findChildViewById(rootView, id);
      if (deliveringToText == null) {
        break missingId;
      }

      id = R.id.deliveryChargeRL;
      RelativeLayout deliveryChargeRL = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeRL == null) {
        break missingId;
      }

      id = R.id.deliveryChargeRL2;
      RelativeLayout deliveryChargeRL2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeRL2 == null) {
        break missingId;
      }

      id = R.id.deliveryChargeTV;
      TextView deliveryChargeTV = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeTV == null) {
        break missingId;
      }

      id = R.id.deliveryChargeTV2;
      TextView deliveryChargeTV2 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeTV2 == null) {
        break missingId;
      }

      id = R.id.deliveryChargeTVDefault1;
      TextView deliveryChargeTVDefault1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryChargeTVDefault1 == null) {
        break missingId;
      }

      id = R.id.deliveryId;
      TextView deliveryId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryId == null) {
        break missingId;
      }

      id = R.id.deliveryId1;
      TextView deliveryId1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryId1 == null) {
        break missingId;
      }

      id = R.id.deliveryMethodText;
      TextView deliveryMethodText = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodText == null) {
        break missingId;
      }

      id = R.id.deliveryMethodText1;
      TextView deliveryMethodText1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodText1 == null) {
        break missingId;
      }

      id = R.id.detailRL;
      RelativeLayout detailRL = ViewBindings.findChildViewById(rootView, id);
      if (detailRL == null) {
        break missingId;
      }

      id = R.id.display_exam_center;
      TextView displayExamCenter = ViewBindings.findChildViewById(rootView, id);
      if (displayExamCenter == null) {
        break missingId;
      }

      id = R.id.display_referral_code;
      TextView displayReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (displayReferralCode == null) {
        break missingId;
      }

      id = R.id.dummycoupon_layout;
      RelativeLayout dummycouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (dummycouponLayout == null) {
        break missingId;
      }

      id = R.id.editAddressIV;
      ImageView editAddressIV = ViewBindings.findChildViewById(rootView, id);
      if (editAddressIV == null) {
        break missingId;
      }

      id = R.id.emiPayBtnCvr;
      LinearLayoutCompat emiPayBtnCvr = ViewBindings.findChildViewById(rootView, id);
      if (emiPayBtnCvr == null) {
        break missingId;
      }

      id = R.id.emiRecyclerList;
      // The result is cast to RecyclerView at this assignment, so the layout must use the androidx
      // RecyclerView class or a subclass under R.id.emiRecyclerList.
      RecyclerView emiRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (emiRecyclerList == null) {
        break missingId;
      }

      id = R.id.emi_scholarshipCouponTV;
      TextView emiScholarshipCouponTV = ViewBindings.findChildViewById(rootView, id);
      if (emiScholarshipCouponTV == null) {
        break missingId;
      }

      id = R.id.emiTypeLayout;
      RelativeLayout emiTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (emiTypeLayout == null) {
        break missingId;
      }

      id = R.id.extraCoupon;
      RelativeLayout extraCoupon = ViewBindings.findChildViewById(rootView, id);
      if (extraCoupon == null) {
        break missingId;
      }

      id = R.id.extraCouponLayout;
      RelativeLayout extraCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraCouponLayout == null) {
        break missingId;
      }

      id = R.id.grand_total_layout;
      RelativeLayout grandTotalLayout = ViewBindings.findChildViewById(rootView, id);
      if (grandTotalLayout == null) {
        break missingId;
      }

      id = R.id.gstTv;
      TextView gstTv = ViewBindings.findChildViewById(rootView, id);
      if (gstTv == null) {
        break missingId;
      }

      id = R.id.gt_ll;
      RelativeLayout gtLl = ViewBindings.findChildViewById(rootView, id);
      if (gtLl == null) {
        break missingId;
      }

      id = R.id.imEmiPayment;
      ImageView imEmiPayment = ViewBindings.findChildViewById(rootView, id);
      if (imEmiPayment == null) {
        break missingId;
      }

      id = R.id.imOneTimePayment;
      ImageView imOneTimePayment = ViewBindings.findChildViewById(rootView, id);
      if (imOneTimePayment == null) {
        break missingId;
      }

      id = R.id.image_back;
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.imageCourse;
      ImageView imageCourse = ViewBindings.findChildViewById(rootView, id);
      if (imageCourse == null) {
        break missingId;
      }

      id = R.id.imageIV;
      // The element under R.id.imageIV must be a RoundedImageView. A plain ImageView there would
      // be found and non-null, yet fail the cast at this assignment with ClassCastException rather
      // than the missing-view exception.
      RoundedImageView imageIV = ViewBindings.findChildViewById(rootView, id);
      if (imageIV == null) {
        break missingId;
      }

      id = R.id.imageIV_count;
      ConstraintLayout imageIVCount = ViewBindings.findChildViewById(rootView, id);
      if (imageIVCount == null) {
        break missingId;
      }

      id = R.id.installmentTB;
      RelativeLayout installmentTB = ViewBindings.findChildViewById(rootView, id);
      if (installmentTB == null) {
        break missingId;
      }

      id = R.id.layout_course;
      RelativeLayout layoutCourse = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourse == null) {
        break missingId;
      }

      id = R.id.layout_courseCvr;
      LinearLayoutCompat layoutCourseCvr = ViewBindings.findChildViewById(rootView, id);
      if (layoutCourseCvr == null) {
        break missingId;
      }

      id = R.id.ll_emi_detail;
      LinearLayout llEmiDetail = ViewBindings.findChildViewById(rootView, id);
      if (llEmiDetail == null) {
        break missingId;
      }

      id = R.id.ll_emi_scholorship_discount;
      LinearLayout llEmiScholorshipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llEmiScholorshipDiscount == null) {
        break missingId;
      }

      id = R.id.ll_scholorship_discount;
      LinearLayout llScholorshipDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llScholorshipDiscount == null) {
        break missingId;
      }

      id = R.id.lltaxescoupon;
      LinearLayout lltaxescoupon = ViewBindings.findChildViewById(rootView, id);
      if (lltaxescoupon == null) {
        break missingId;
      }

      id = R.id.main_toolbar;
      Toolbar mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }

      id = R.id.mobileNumber;
      TextView mobileNumber = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumber == null) {
        break missingId;
      }

      id = R.id.mobileNumberAlternate;
      TextView mobileNumberAlternate = ViewBindings.findChildViewById(rootView, id);
      if (mobileNumberAlternate == null) {
        break missingId;
      }

      id = R.id.nameAddressTv;
      TextView nameAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (nameAddressTv == null) {
        break missingId;
      }

      id = R.id.noOfQuantity;
      TextView noOfQuantity = ViewBindings.findChildViewById(rootView, id);
      if (noOfQuantity == null) {
        break missingId;
      }

      id = R.id.noOfQuantity1;
      TextView noOfQuantity1 = ViewBindings.findChildViewById(rootView, id);
      if (noOfQuantity1 == null) {
        break missingId;
      }

      id = R.id.oneTimePayBtnCvr;
      LinearLayoutCompat oneTimePayBtnCvr = ViewBindings.findChildViewById(rootView, id);
      if (oneTimePayBtnCvr == null) {
        break missingId;
      }

      id = R.id.online_payment_layout;
      RelativeLayout onlinePaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlinePaymentLayout == null) {
        break missingId;
      }

      id = R.id.packagePriceTV1;
      TextView packagePriceTV1 = ViewBindings.findChildViewById(rootView, id);
      if (packagePriceTV1 == null) {
        break missingId;
      }

      id = R.id.packagePriceTV2;
      TextView packagePriceTV2 = ViewBindings.findChildViewById(rootView, id);
      if (packagePriceTV2 == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.price_layout1;
      RelativeLayout priceLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout1 == null) {
        break missingId;
      }

      id = R.id.priceTxtCourse;
      TextView priceTxtCourse = ViewBindings.findChildViewById(rootView, id);
      if (priceTxtCourse == null) {
        break missingId;
      }

      id = R.id.pricerl;
      RelativeLayout pricerl = ViewBindings.findChildViewById(rootView, id);
      if (pricerl == null) {
        break missingId;
      }

      id = R.id.prices_layout;
      RelativeLayout pricesLayout = ViewBindings.findChildViewById(rootView, id);
      if (pricesLayout == null) {
        break missingId;
      }

      id = R.id.pricevalue;
      TextView pricevalue = ViewBindings.findChildViewById(rootView, id);
      if (pricevalue == null) {
        break missingId;
      }

      id = R.id.procceed;
      Button procceed = ViewBindings.findChildViewById(rootView, id);
      if (procceed == null) {
        break missingId;
      }

      id = R.id.quantityLayout;
      RelativeLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      id = R.id.quantityLayout1;
      RelativeLayout quantityLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout1 == null) {
        break missingId;
      }

      id = R.id.quantityMainLayout;
      RelativeLayout quantityMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityMainLayout == null) {
        break missingId;
      }

      id = R.id.referral_code;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.referral_rl;
      RelativeLayout referralRl = ViewBindings.findChildViewById(rootView, id);
      if (referralRl == null) {
        break missingId;
      }

      id = R.id.rl_emi_main;
      RelativeLayout rlEmiMain = ViewBindings.findChildViewById(rootView, id);
      if (rlEmiMain == null) {
        break missingId;
      }

      id = R.id.scholarshipCouponTV;
      TextView scholarshipCouponTV = ViewBindings.findChildViewById(rootView, id);
      if (scholarshipCouponTV == null) {
        break missingId;
      }

      id = R.id.select_all_delete;
      CheckBox selectAllDelete = ViewBindings.findChildViewById(rootView, id);
      if (selectAllDelete == null) {
        break missingId;
      }

      id = R.id.sgstLayout;
      RelativeLayout sgstLayout = ViewBindings.findChildViewById(rootView, id);
      if (sgstLayout == null) {
        break missingId;
      }

      id = R.id.sgstLayoutCoupon;
      RelativeLayout sgstLayoutCoupon = ViewBindings.findChildViewById(rootView, id);
      if (sgstLayoutCoupon == null) {
        break missingId;
      }

      id = R.id.sgstValue;
      TextView sgstValue = ViewBindings.findChildViewById(rootView, id);
      if (sgstValue == null) {
        break missingId;
      }

      id = R.id.sgstValueCoupon;
      TextView sgstValueCoupon = ViewBindings.findChildViewById(rootView, id);
      if (sgstValueCoupon == null) {
        break missingId;
      }

      id = R.id.subscriptionSectionId;
      LinearLayoutCompat subscriptionSectionId = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSectionId == null) {
        break missingId;
      }

      id = R.id.summary_txt;
      TextView summaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (summaryTxt == null) {
        break missingId;
      }

      id = R.id.summary_txt1;
      TextView summaryTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (summaryTxt1 == null) {
        break missingId;
      }

      // R.id.tax_layout feeds the LinearLayoutCompat field taxLayout, and R.id.taxLayout further
      // down feeds the RelativeLayout field taxLayout2. These are two distinct ids despite their
      // similar spelling, and each must be present with its own type.
      id = R.id.tax_layout;
      LinearLayoutCompat taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.tax_layout1;
      RelativeLayout taxLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout1 == null) {
        break missingId;
      }

      // Assigned to taxLayout2, not taxLayout, even though the id is spelled taxLayout. Code that
      // wants this RelativeLayout must read binding.taxLayout2.
      id = R.id.taxLayout;
      RelativeLayout taxLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout2 == null) {
        break missingId;
      }

      id = R.id.tax_value;
      TextView taxValue = ViewBindings.findChildViewById(rootView, id);
      if (taxValue == null) {
        break missingId;
      }

      id = R.id.tax_value1;
      TextView taxValue1 = ViewBindings.findChildViewById(rootView, id);
      if (taxValue1 == null) {
        break missingId;
      }

      id = R.id.tax_value2;
      TextView taxValue2 = ViewBindings.findChildViewById(rootView, id);
      if (taxValue2 == null) {
        break missingId;
      }

      id = R.id.taxes_layout;
      RelativeLayout taxesLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxesLayout == null) {
        break missingId;
      }

      id = R.id.termCondTV;
      TextView termCondTV = ViewBindings.findChildViewById(rootView, id);
      if (termCondTV == null) {
        break missingId;
      }

      id = R.id.terms_check;
      // Cast to AppCompatCheckBox at assignment. The widget under R.id.terms_check must be that
      // class or a subclass, not a plain platform CheckBox.
      AppCompatCheckBox termsCheck = ViewBindings.findChildViewById(rootView, id);
      if (termsCheck == null) {
        break missingId;
      }

      id = R.id.titleTxtCourse;
      TextView titleTxtCourse = ViewBindings.findChildViewById(rootView, id);
      if (titleTxtCourse == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTV;
      TextView toolbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTV == null) {
        break missingId;
      }

      id = R.id.total_amount_layout1;
      RelativeLayout totalAmountLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (totalAmountLayout1 == null) {
        break missingId;
      }

      id = R.id.txtAmountValue;
      TextView txtAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (txtAmountValue == null) {
        break missingId;
      }

      id = R.id.txt_coupon_applied;
      TextView txtCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponApplied == null) {
        break missingId;
      }

      id = R.id.txtEmiPayment;
      TextView txtEmiPayment = ViewBindings.findChildViewById(rootView, id);
      if (txtEmiPayment == null) {
        break missingId;
      }

      id = R.id.txtGrandTotalValue;
      TextView txtGrandTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotalValue == null) {
        break missingId;
      }

      id = R.id.txtGrandTotalValue1;
      TextView txtGrandTotalValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotalValue1 == null) {
        break missingId;
      }

      id = R.id.txtInstallment;
      TextView txtInstallment = ViewBindings.findChildViewById(rootView, id);
      if (txtInstallment == null) {
        break missingId;
      }

      id = R.id.txtInstallmentValue;
      TextView txtInstallmentValue = ViewBindings.findChildViewById(rootView, id);
      if (txtInstallmentValue == null) {
        break missingId;
      }

      id = R.id.txtOnetimePayment;
      TextView txtOnetimePayment = ViewBindings.findChildViewById(rootView, id);
      if (txtOnetimePayment == null) {
        break missingId;
      }

      id = R.id.txtPriceValue;
      TextView txtPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceValue == null) {
        break missingId;
      }

      id = R.id.txtPriceValue1;
      TextView txtPriceValue1 = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceValue1 == null) {
        break missingId;
      }

      id = R.id.txtPricesValue;
      TextView txtPricesValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPricesValue == null) {
        break missingId;
      }

      id = R.id.txtTaxValue;
      TextView txtTaxValue = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxValue == null) {
        break missingId;
      }

      id = R.id.txtValidityCourse;
      TextView txtValidityCourse = ViewBindings.findChildViewById(rootView, id);
      if (txtValidityCourse == null) {
        break missingId;
      }

      id = R.id.validityId;
      TextView validityId = ViewBindings.findChildViewById(rootView, id);
      if (validityId == null) {
        break missingId;
      }

      id = R.id.validityTV;
      TextView validityTV = ViewBindings.findChildViewById(rootView, id);
      if (validityTV == null) {
        break missingId;
      }

      id = R.id.validityText;
      TextView validityText = ViewBindings.findChildViewById(rootView, id);
      if (validityText == null) {
        break missingId;
      }

      id = R.id.view1;
      // Assigned to a plain View, so no class check beyond View applies. Only presence of the id
      // is enforced, and any widget type under R.id.view1 is accepted.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      id = R.id.viewAllCouponLayout;
      RelativeLayout viewAllCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewAllCouponLayout == null) {
        break missingId;
      }

      id = R.id.viewAllText;
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.view_plan_tv;
      TextView viewPlanTv = ViewBindings.findChildViewById(rootView, id);
      if (viewPlanTv == null) {
        break missingId;
      }

      id = R.id.viewQuantity;
      View viewQuantity = ViewBindings.findChildViewById(rootView, id);
      if (viewQuantity == null) {
        break missingId;
      }

      id = R.id.viewQuantity1;
      View viewQuantity1 = ViewBindings.findChildViewById(rootView, id);
      if (viewQuantity1 == null) {
        break missingId;
      }

      id = R.id.withCouponLayout;
      RelativeLayout withCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (withCouponLayout == null) {
        break missingId;
      }

      // The last required lookup. Passing its null check means every id checked above was found,
      // so all locals handed to the constructor are non-null.
      id = R.id.withoutCouponLayout;
      RelativeLayout withoutCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (withoutCouponLayout == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded. rootView is cast here, so a root that is
      // not a RelativeLayout throws ClassCastException at this point, after all child checks have
      // passed, and no partially built binding escapes.
      return new ActivityPurchaseBinding((RelativeLayout) rootView, QuantityText, QuantityText1,
          addAddressBtn, addedAddressLL, addedAddressTV, addressCV, applyCoupon, applyCouponCvr,
          applyCouponRl, bookCouponApplied, centerAppliedRl, cgstLayout, cgstLayoutCoupon,
          cgstValue, cgstValueCoupon, checkBoxAddress, checkTncRL, chooseCenterRl, chooseCenterText,
          clearExamCenter, clearReferralCode, couponApplied, couponAppliedExtra, couponAppliedRl,
          couponAppliedTxt, couponValue, coursenameEmi, coursenameTV, coursenameTV1,
          coverEmiPaymentBtn, coverOneTimePaymentBtn, cross, crossLayout, cvr1, cvr2, cvrImage,
          delete, deliveringToText, deliveryChargeRL, deliveryChargeRL2, deliveryChargeTV,
          deliveryChargeTV2, deliveryChargeTVDefault1, deliveryId, deliveryId1, deliveryMethodText,
          deliveryMethodText1, detailRL, displayExamCenter, displayReferralCode, dummycouponLayout,
          editAddressIV, emiPayBtnCvr, emiRecyclerList, emiScholarshipCouponTV, emiTypeLayout,
          extraCoupon, extraCouponLayout, grandTotalLayout, gstTv, gtLl, imEmiPayment,
          imOneTimePayment, imageBack, imageCourse, imageIV, imageIVCount, installmentTB,
          layoutCourse, layoutCourseCvr, llEmiDetail, llEmiScholorshipDiscount,
          llScholorshipDiscount, lltaxescoupon, mainToolbar, mobileNumber, mobileNumberAlternate,
          nameAddressTv, noOfQuantity, noOfQuantity1, oneTimePayBtnCvr, onlinePaymentLayout,
          packagePriceTV1, packagePriceTV2, price, priceLayout, priceLayout1, priceTxtCourse,
          pricerl, pricesLayout, pricevalue, procceed, quantityLayout, quantityLayout1,
          quantityMainLayout, referralCode, referralRl, rlEmiMain, scholarshipCouponTV,
          selectAllDelete, sgstLayout, sgstLayoutCoupon, sgstValue, sgstValueCoupon,
          subscriptionSectionId, summaryTxt, summaryTxt1, taxLayout, taxLayout1, taxLayout2,
          taxValue, taxValue1, taxValue2, taxesLayout, termCondTV, termsCheck, titleTxtCourse,
          toolbarTitleTV, totalAmountLayout1, txtAmountValue, txtCouponApplied, txtEmiPayment,
          txtGrandTotalValue, txtGrandTotalValue1, txtInstallment, txtInstallmentValue,
          txtOnetimePayment, txtPriceValue, txtPriceValue1, txtPricesValue, txtTaxValue,
          txtValidityCourse, validityId, validityTV, validityText, view1, view11, view12, view2,
          view3, view4, viewAllCouponLayout, viewAllText, viewPlanTv, viewQuantity, viewQuantity1,
          withCouponLayout, withoutCouponLayout);
    }
    // Runs only after a break, when id holds the id of the lookup that returned null.
    // getResourceName turns that int into the package:type/entry form, for example a name ending
    // in :id/cross, so the message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports that a required lookup came back null. With the example
    // above, the message reads "Missing required view with ID: " followed by the full name ending
    // in :id/cross. No binding is returned in this case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
