/*
 * Gives typed access to the 60 views of the activity_purchase_theme9 layout, covering course
 * details, price and tax rows, emi rows, coupon and referral views, the address block, the terms
 * check and the proceed button. inflate builds the view tree and passes it to bind, which looks
 * each view up by id in field order and builds the object only when all 60 are found. A missing
 * view stops the lookups at once and raises an exception naming its id, so the layout and these
 * fields must change together.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

/**
 * A view binding class for the layout : R.layout.activity_purchase_theme9
 */
public final class ActivityPurchaseTheme9Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout, so the layout's top view
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * imageBack is found under image_back, the one id here whose name differs from its field; every
   * other field shares its id's name exactly.
   */
  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView toolbarTitleTV;

  /**
   * courseName and coursenameTV are two separate ids, each looked up and required on its own.
   */
  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView coursenameTV;

  @NonNull
  public final TextView validityTV;

  @NonNull
  public final TextView courseValidity;

  @NonNull
  public final TextView coursePrice;

  /**
   * fullPaymentId, like emiOptionsId and subscriptionSectionId, is a LinearLayout; the Id ending
   * is part of the view's name, not a number.
   */
  @NonNull
  public final LinearLayout fullPaymentId;

  @NonNull
  public final ImageView fullPaymentIcon;

  @NonNull
  public final LinearLayout fullPaymentLayout;

  @NonNull
  public final TextView txtPriceValue;

  /**
   * taxLayout, sgstLayout, cgstLayout, couponAppliedRl and checkTncRL are RelativeLayouts while
   * the other containers are LinearLayouts; changing a container's class in the layout needs the
   * field type changed too, or bind fails the cast.
   */
  @NonNull
  public final RelativeLayout taxLayout;

  @NonNull
  public final TextView gstTv;

  @NonNull
  public final TextView taxValue;

  @NonNull
  public final LinearLayout taxesLayout;

  @NonNull
  public final RelativeLayout sgstLayout;

  @NonNull
  public final TextView sgstValue;

  @NonNull
  public final RelativeLayout cgstLayout;

  @NonNull
  public final TextView cgstValue;

  @NonNull
  public final TextView txtGrandTotalValue;

  @NonNull
  public final LinearLayout emiOptionsId;

  @NonNull
  public final ImageView emiIcon;

  @NonNull
  public final LinearLayout emiOptionsPaymentLayout;

  /**
   * The only RecyclerView here; the binding only holds it and sets no adapter or layout manager on
   * it.
   */
  @NonNull
  public final RecyclerView emiRecyclerList;

  @NonNull
  public final TextView courseTitleEmi;

  @NonNull
  public final TextView courseNameEmi;

  @NonNull
  public final TextView courseTitleValidity;

  @NonNull
  public final TextView priceTxtCourseEmi;

  @NonNull
  public final TextView dueInstallment;

  @NonNull
  public final TextView subtotalEmi;

  @NonNull
  public final TextView validityEmi;

  @NonNull
  public final TextView sgstValueEmi;

  @NonNull
  public final TextView cgstValueEmi;

  @NonNull
  public final TextView totalAmtEmi;

  @NonNull
  public final TextView validityTotal;

  @NonNull
  public final LinearLayout subscriptionSectionId;

  /**
   * deliveryId1 and deliveryId are distinct TextViews; deliveryId1 is looked up first, so it is
   * the one reported if both are missing.
   */
  @NonNull
  public final TextView deliveryId1;

  @NonNull
  public final TextView deliveryId;

  @NonNull
  public final TextView validityId;

  @NonNull
  public final LinearLayout withCouponLayout;

  @NonNull
  public final LinearLayout couponCodeEnterSection;

  /**
   * The only EditText in this binding, typed so its text can be read without a cast.
   */
  @NonNull
  public final EditText enterCouponId;

  /**
   * applyCoupon is a TextView rather than a Button; any View accepts a click listener, so it can
   * still act on taps.
   */
  @NonNull
  public final TextView applyCoupon;

  @NonNull
  public final RelativeLayout couponAppliedRl;

  @NonNull
  public final TextView couponApplied;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final TextView displayReferralCode;

  @NonNull
  public final ImageView clearReferralCode;

  @NonNull
  public final LinearLayout addressCV;

  /**
   * addAddressBtn and procceed are the two Buttons in this binding.
   */
  @NonNull
  public final Button addAddressBtn;

  @NonNull
  public final LinearLayout addedAddressLL;

  @NonNull
  public final TextView nameAddressTv;

  @NonNull
  public final TextView addedAddressTV;

  @NonNull
  public final TextView mobileNumber;

  @NonNull
  public final TextView mobileNumberAlternate;

  @NonNull
  public final ImageView editAddressIV;

  @NonNull
  public final RelativeLayout checkTncRL;

  /**
   * The only CheckBox here, typed so its checked state can be read without a cast.
   */
  @NonNull
  public final CheckBox termsCheck;

  @NonNull
  public final TextView termCondTV;

  @NonNull
  public final Button procceed;

  /**
   * Private; reached only from bind once every one of the 60 lookups has found its view.
   */
  private ActivityPurchaseTheme9Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack, @NonNull TextView toolbarTitleTV, @NonNull TextView courseName, @NonNull TextView coursenameTV, @NonNull TextView validityTV, @NonNull TextView courseValidity, @NonNull TextView coursePrice, @NonNull LinearLayout fullPaymentId, @NonNull ImageView fullPaymentIcon, @NonNull LinearLayout fullPaymentLayout, @NonNull TextView txtPriceValue, @NonNull RelativeLayout taxLayout, @NonNull TextView gstTv, @NonNull TextView taxValue, @NonNull LinearLayout taxesLayout, @NonNull RelativeLayout sgstLayout, @NonNull TextView sgstValue, @NonNull RelativeLayout cgstLayout, @NonNull TextView cgstValue, @NonNull TextView txtGrandTotalValue, @NonNull LinearLayout emiOptionsId, @NonNull ImageView emiIcon, @NonNull LinearLayout emiOptionsPaymentLayout, @NonNull RecyclerView emiRecyclerList, @NonNull TextView courseTitleEmi, @NonNull TextView courseNameEmi, @NonNull TextView courseTitleValidity, @NonNull TextView priceTxtCourseEmi, @NonNull TextView dueInstallment, @NonNull TextView subtotalEmi, @NonNull TextView validityEmi, @NonNull TextView sgstValueEmi, @NonNull TextView cgstValueEmi, @NonNull TextView totalAmtEmi, @NonNull TextView validityTotal, @NonNull LinearLayout subscriptionSectionId, @NonNull TextView deliveryId1, @NonNull TextView deliveryId, @NonNull TextView validityId, @NonNull LinearLayout withCouponLayout, @NonNull LinearLayout couponCodeEnterSection, @NonNull EditText enterCouponId, @NonNull TextView applyCoupon, @NonNull RelativeLayout couponAppliedRl, @NonNull TextView couponApplied, @NonNull TextView referralCode, @NonNull TextView displayReferralCode, @NonNull ImageView clearReferralCode, @NonNull LinearLayout addressCV, @NonNull Button addAddressBtn, @NonNull LinearLayout addedAddressLL, @NonNull TextView nameAddressTv, @NonNull TextView addedAddressTV, @NonNull TextView mobileNumber, @NonNull TextView mobileNumberAlternate, @NonNull ImageView editAddressIV, @NonNull RelativeLayout checkTncRL, @NonNull CheckBox termsCheck, @NonNull TextView termCondTV, @NonNull Button procceed) {
    // Each field is final and set once, so the binding always refers to the views of the tree it
    // was built from.
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.toolbarTitleTV = toolbarTitleTV;
    this.courseName = courseName;
    this.coursenameTV = coursenameTV;
    this.validityTV = validityTV;
    this.courseValidity = courseValidity;
    this.coursePrice = coursePrice;
    this.fullPaymentId = fullPaymentId;
    this.fullPaymentIcon = fullPaymentIcon;
    this.fullPaymentLayout = fullPaymentLayout;
    this.txtPriceValue = txtPriceValue;
    this.taxLayout = taxLayout;
    this.gstTv = gstTv;
    this.taxValue = taxValue;
    this.taxesLayout = taxesLayout;
    this.sgstLayout = sgstLayout;
    this.sgstValue = sgstValue;
    this.cgstLayout = cgstLayout;
    this.cgstValue = cgstValue;
    this.txtGrandTotalValue = txtGrandTotalValue;
    this.emiOptionsId = emiOptionsId;
    this.emiIcon = emiIcon;
    this.emiOptionsPaymentLayout = emiOptionsPaymentLayout;
    this.emiRecyclerList = emiRecyclerList;
    this.courseTitleEmi = courseTitleEmi;
    this.courseNameEmi = courseNameEmi;
    this.courseTitleValidity = courseTitleValidity;
    this.priceTxtCourseEmi = priceTxtCourseEmi;
    this.dueInstallment = dueInstallment;
    this.subtotalEmi = subtotalEmi;
    this.validityEmi = validityEmi;
    this.sgstValueEmi = sgstValueEmi;
    this.cgstValueEmi = cgstValueEmi;
    this.totalAmtEmi = totalAmtEmi;
    this.validityTotal = validityTotal;
    this.subscriptionSectionId = subscriptionSectionId;
    this.deliveryId1 = deliveryId1;
    this.deliveryId = deliveryId;
    this.validityId = validityId;
    this.withCouponLayout = withCouponLayout;
    this.couponCodeEnterSection = couponCodeEnterSection;
    this.enterCouponId = enterCouponId;
    this.applyCoupon = applyCoupon;
    this.couponAppliedRl = couponAppliedRl;
    this.couponApplied = couponApplied;
    this.referralCode = referralCode;
    this.displayReferralCode = displayReferralCode;
    this.clearReferralCode = clearReferralCode;
    this.addressCV = addressCV;
    this.addAddressBtn = addAddressBtn;
    this.addedAddressLL = addedAddressLL;
    this.nameAddressTv = nameAddressTv;
    this.addedAddressTV = addedAddressTV;
    this.mobileNumber = mobileNumber;
    this.mobileNumberAlternate = mobileNumberAlternate;
    this.editAddressIV = editAddressIV;
    this.checkTncRL = checkTncRL;
    this.termsCheck = termsCheck;
    this.termCondTV = termCondTV;
    this.procceed = procceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view bind received, typed as LinearLayout.
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseTheme9Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseTheme9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only its layout params here; attaching happens in the next step, so parent
    // must be non-null whenever attachToParent is true or addView throws.
    View root = inflater.inflate(R.layout.activity_purchase_theme9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseTheme9Binding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup; after a break it names the missing view.
    int id;
    // A null lookup breaks out of this labelled block, skipping every later lookup and the return.
    missingId: {
      id = R.id.image_back;
      // The lookup result is cast to ImageView at this assignment, so a view of another class
      // under image_back throws ClassCastException rather than giving null.
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.toolbarTitleTV;
      TextView toolbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTV == null) {
        break missingId;
      }

      id = R.id.courseName;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.coursenameTV;
      TextView coursenameTV = ViewBindings.findChildViewById(rootView, id);
      if (coursenameTV == null) {
        break missingId;
      }

      id = R.id.validityTV;
      TextView validityTV = ViewBindings.findChildViewById(rootView, id);
      if (validityTV == null) {
        break missingId;
      }

      id = R.id.courseValidity;
      TextView courseValidity = ViewBindings.findChildViewById(rootView, id);
      if (courseValidity == null) {
        break missingId;
      }

      id = R.id.coursePrice;
      TextView coursePrice = ViewBindings.findChildViewById(rootView, id);
      if (coursePrice == null) {
        break missingId;
      }

      id = R.id.fullPaymentId;
      // First of the container lookups; as with every lookup here, a view of a different class
      // under this id fails the LinearLayout cast.
      LinearLayout fullPaymentId = ViewBindings.findChildViewById(rootView, id);
      if (fullPaymentId == null) {
        break missingId;
      }

      id = R.id.fullPaymentIcon;
      ImageView fullPaymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullPaymentIcon == null) {
        break missingId;
      }

      id = R.id.fullPaymentLayout;
      LinearLayout fullPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullPaymentLayout == null) {
        break missingId;
      }

      id = R.id.txtPriceValue;
      TextView txtPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (txtPriceValue == null) {
        break missingId;
      }

      id = R.id.taxLayout;
      RelativeLayout taxLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxLayout == null) {
        break missingId;
      }

      id = R.id.gstTv;
      TextView gstTv = ViewBindings.findChildViewById(rootView, id);
      if (gstTv == null) {
        break missingId;
      }

      id = R.id.taxValue;
      TextView taxValue = ViewBindings.findChildViewById(rootView, id);
      if (taxValue == null) {
        break missingId;
      }

      id = R.id.taxesLayout;
      LinearLayout taxesLayout = ViewBindings.findChildViewById(rootView, id);
      if (taxesLayout == null) {
        break missingId;
      }

      id = R.id.sgstLayout;
      RelativeLayout sgstLayout = ViewBindings.findChildViewById(rootView, id);
      if (sgstLayout == null) {
        break missingId;
      }

      id = R.id.sgstValue;
      TextView sgstValue = ViewBindings.findChildViewById(rootView, id);
      if (sgstValue == null) {
        break missingId;
      }

      id = R.id.cgstLayout;
      RelativeLayout cgstLayout = ViewBindings.findChildViewById(rootView, id);
      if (cgstLayout == null) {
        break missingId;
      }

      id = R.id.cgstValue;
      TextView cgstValue = ViewBindings.findChildViewById(rootView, id);
      if (cgstValue == null) {
        break missingId;
      }

      id = R.id.txtGrandTotalValue;
      TextView txtGrandTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (txtGrandTotalValue == null) {
        break missingId;
      }

      id = R.id.emiOptionsId;
      LinearLayout emiOptionsId = ViewBindings.findChildViewById(rootView, id);
      if (emiOptionsId == null) {
        break missingId;
      }

      id = R.id.emiIcon;
      ImageView emiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emiIcon == null) {
        break missingId;
      }

      id = R.id.emiOptionsPaymentLayout;
      LinearLayout emiOptionsPaymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (emiOptionsPaymentLayout == null) {
        break missingId;
      }

      id = R.id.emiRecyclerList;
      // A view under emiRecyclerList that is not a RecyclerView fails the cast here, before the
      // later emi rows are looked up.
      RecyclerView emiRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (emiRecyclerList == null) {
        break missingId;
      }

      id = R.id.courseTitleEmi;
      TextView courseTitleEmi = ViewBindings.findChildViewById(rootView, id);
      if (courseTitleEmi == null) {
        break missingId;
      }

      id = R.id.courseNameEmi;
      TextView courseNameEmi = ViewBindings.findChildViewById(rootView, id);
      if (courseNameEmi == null) {
        break missingId;
      }

      id = R.id.courseTitleValidity;
      TextView courseTitleValidity = ViewBindings.findChildViewById(rootView, id);
      if (courseTitleValidity == null) {
        break missingId;
      }

      id = R.id.priceTxtCourseEmi;
      TextView priceTxtCourseEmi = ViewBindings.findChildViewById(rootView, id);
      if (priceTxtCourseEmi == null) {
        break missingId;
      }

      id = R.id.dueInstallment;
      TextView dueInstallment = ViewBindings.findChildViewById(rootView, id);
      if (dueInstallment == null) {
        break missingId;
      }

      id = R.id.subtotalEmi;
      TextView subtotalEmi = ViewBindings.findChildViewById(rootView, id);
      if (subtotalEmi == null) {
        break missingId;
      }

      id = R.id.validityEmi;
      TextView validityEmi = ViewBindings.findChildViewById(rootView, id);
      if (validityEmi == null) {
        break missingId;
      }

      id = R.id.sgstValueEmi;
      TextView sgstValueEmi = ViewBindings.findChildViewById(rootView, id);
      if (sgstValueEmi == null) {
        break missingId;
      }

      id = R.id.cgstValueEmi;
      TextView cgstValueEmi = ViewBindings.findChildViewById(rootView, id);
      if (cgstValueEmi == null) {
        break missingId;
      }

      id = R.id.totalAmtEmi;
      TextView totalAmtEmi = ViewBindings.findChildViewById(rootView, id);
      if (totalAmtEmi == null) {
        break missingId;
      }

      id = R.id.validityTotal;
      TextView validityTotal = ViewBindings.findChildViewById(rootView, id);
      if (validityTotal == null) {
        break missingId;
      }

      id = R.id.subscriptionSectionId;
      LinearLayout subscriptionSectionId = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionSectionId == null) {
        break missingId;
      }

      id = R.id.deliveryId1;
      TextView deliveryId1 = ViewBindings.findChildViewById(rootView, id);
      if (deliveryId1 == null) {
        break missingId;
      }

      id = R.id.deliveryId;
      TextView deliveryId = ViewBindings.findChildViewById(rootView, id);
      if (deliveryId == null) {
        break missingId;
      }

      id = R.id.validityId;
      TextView validityId = ViewBindings.findChildViewById(rootView, id);
      if (validityId == null) {
        break missingId;
      }

      id = R.id.withCouponLayout;
      LinearLayout withCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (withCouponLayout == null) {
        break missingId;
      }

      id = R.id.couponCodeEnterSection;
      LinearLayout couponCodeEnterSection = ViewBindings.findChildViewById(rootView, id);
      if (couponCodeEnterSection == null) {
        break missingId;
      }

      id = R.id.enterCouponId;
      // Cast to EditText here, so the layout must keep an EditText under enterCouponId.
      EditText enterCouponId = ViewBindings.findChildViewById(rootView, id);
      if (enterCouponId == null) {
        break missingId;
      }

      id = R.id.applyCoupon;
      TextView applyCoupon = ViewBindings.findChildViewById(rootView, id);
      if (applyCoupon == null) {
        break missingId;
      }

      id = R.id.couponAppliedRl;
      RelativeLayout couponAppliedRl = ViewBindings.findChildViewById(rootView, id);
      if (couponAppliedRl == null) {
        break missingId;
      }

      id = R.id.couponApplied;
      TextView couponApplied = ViewBindings.findChildViewById(rootView, id);
      if (couponApplied == null) {
        break missingId;
      }

      id = R.id.referralCode;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.displayReferralCode;
      TextView displayReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (displayReferralCode == null) {
        break missingId;
      }

      id = R.id.clearReferralCode;
      ImageView clearReferralCode = ViewBindings.findChildViewById(rootView, id);
      if (clearReferralCode == null) {
        break missingId;
      }

      id = R.id.addressCV;
      LinearLayout addressCV = ViewBindings.findChildViewById(rootView, id);
      if (addressCV == null) {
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

      id = R.id.nameAddressTv;
      TextView nameAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (nameAddressTv == null) {
        break missingId;
      }

      id = R.id.addedAddressTV;
      TextView addedAddressTV = ViewBindings.findChildViewById(rootView, id);
      if (addedAddressTV == null) {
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

      id = R.id.editAddressIV;
      ImageView editAddressIV = ViewBindings.findChildViewById(rootView, id);
      if (editAddressIV == null) {
        break missingId;
      }

      id = R.id.checkTncRL;
      RelativeLayout checkTncRL = ViewBindings.findChildViewById(rootView, id);
      if (checkTncRL == null) {
        break missingId;
      }

      id = R.id.termsCheck;
      // Cast to CheckBox here; swapping the layout's view for another class fails at bind time.
      CheckBox termsCheck = ViewBindings.findChildViewById(rootView, id);
      if (termsCheck == null) {
        break missingId;
      }

      id = R.id.termCondTV;
      TextView termCondTV = ViewBindings.findChildViewById(rootView, id);
      if (termCondTV == null) {
        break missingId;
      }

      id = R.id.procceed;
      // The last lookup; a missing procceed is reported only after all 59 earlier views were
      // found.
      Button procceed = ViewBindings.findChildViewById(rootView, id);
      if (procceed == null) {
        break missingId;
      }

      // Reached only on a full pass; all 60 views and the root go into the binding in field order.
      return new ActivityPurchaseTheme9Binding((LinearLayout) rootView, imageBack, toolbarTitleTV, courseName, coursenameTV, validityTV, courseValidity, coursePrice, fullPaymentId, fullPaymentIcon, fullPaymentLayout, txtPriceValue, taxLayout, gstTv, taxValue, taxesLayout, sgstLayout, sgstValue, cgstLayout, cgstValue, txtGrandTotalValue, emiOptionsId, emiIcon, emiOptionsPaymentLayout, emiRecyclerList, courseTitleEmi, courseNameEmi, courseTitleValidity, priceTxtCourseEmi, dueInstallment, subtotalEmi, validityEmi, sgstValueEmi, cgstValueEmi, totalAmtEmi, validityTotal, subscriptionSectionId, deliveryId1, deliveryId, validityId, withCouponLayout, couponCodeEnterSection, enterCouponId, applyCoupon, couponAppliedRl, couponApplied, referralCode, displayReferralCode, clearReferralCode, addressCV, addAddressBtn, addedAddressLL, nameAddressTv, addedAddressTV, mobileNumber, mobileNumberAlternate, editAddressIV, checkTncRL, termsCheck, termCondTV, procceed);
    }
    // Only reached by a break; with termsCheck missing, for example, id still holds
    // R.id.termsCheck, and the message ends with the package name followed by ":id/termsCheck".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a missing view surfaces as soon as the binding is made rather than
    // at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
