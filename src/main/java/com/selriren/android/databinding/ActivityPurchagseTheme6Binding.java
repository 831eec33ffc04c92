/*
 * Gives typed access to the views of the activity_purchagse_theme6 layout, with field names in
 * camel case made from the snake-case ids, such as batch_name to batchName. inflate builds the
 * view tree and passes it to bind, which looks up the 18 views in field order and builds the
 * object only if every one is found; otherwise it throws naming the first missing id. The root
 * must be a LinearLayout.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

/**
 * A view binding class for the layout : R.layout.activity_purchagse_theme6
 */
public final class ActivityPurchagseTheme6Binding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageBack;

  @NonNull
  public final TextView batchName;

  @NonNull
  public final TextView batchCode;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView validity;

  @NonNull
  public final TextView courseFee;

  @NonNull
  public final TextView price;

  /**
   * ll_discount_fee, ll_sgst and ll_cgst are LinearLayouts, bound separately from the TextViews
   * under discount_fee, sgst and cgst.
   */
  @NonNull
  public final LinearLayout llDiscountFee;

  @NonNull
  public final TextView discountFee;

  @NonNull
  public final LinearLayout llSgst;

  @NonNull
  public final TextView sgst;

  @NonNull
  public final LinearLayout llCgst;

  @NonNull
  public final TextView cgst;

  @NonNull
  public final TextView tax;

  @NonNull
  public final TextView total;

  @NonNull
  public final TextView txtCouponApplied;

  @NonNull
  public final TextView couponApplied;

  /**
   * The only Button in this binding; the id procceed maps to a field of the same name.
   */
  @NonNull
  public final Button procceed;

  /**
   * Private; reached only from bind after all 18 lookups succeed.
   */
  private ActivityPurchagseTheme6Binding(@NonNull LinearLayout rootView, @NonNull ImageView imageBack, @NonNull TextView batchName, @NonNull TextView batchCode, @NonNull TextView teacherName, @NonNull TextView validity, @NonNull TextView courseFee, @NonNull TextView price, @NonNull LinearLayout llDiscountFee, @NonNull TextView discountFee, @NonNull LinearLayout llSgst, @NonNull TextView sgst, @NonNull LinearLayout llCgst, @NonNull TextView cgst, @NonNull TextView tax, @NonNull TextView total, @NonNull TextView txtCouponApplied, @NonNull TextView couponApplied, @NonNull Button procceed) {
    // Each field is final and assigned once, so the binding stays tied to the tree it was built
    // from.
    this.rootView = rootView;
    this.imageBack = imageBack;
    this.batchName = batchName;
    this.batchCode = batchCode;
    this.teacherName = teacherName;
    this.validity = validity;
    this.courseFee = courseFee;
    this.price = price;
    this.llDiscountFee = llDiscountFee;
    this.discountFee = discountFee;
    this.llSgst = llSgst;
    this.sgst = sgst;
    this.llCgst = llCgst;
    this.cgst = cgst;
    this.tax = tax;
    this.total = total;
    this.txtCouponApplied = txtCouponApplied;
    this.couponApplied = couponApplied;
    this.procceed = procceed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root stored by the constructor, the same view bind received.
    return rootView;
  }

  @NonNull
  public static ActivityPurchagseTheme6Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchagseTheme6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately below, so parent must be non-null when attachToParent is true
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_purchagse_theme6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchagseTheme6Binding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup; after a break it is the id of the missing view.
    int id;
    // A null result breaks out of this labelled block, skipping all later lookups and the return.
    missingId: {
      id = R.id.image_back;
      // The lookup result is cast to ImageView at this assignment, so a view of another class
      // under image_back throws ClassCastException.
      ImageView imageBack = ViewBindings.findChildViewById(rootView, id);
      if (imageBack == null) {
        break missingId;
      }

      id = R.id.batch_name;
      TextView batchName = ViewBindings.findChildViewById(rootView, id);
      if (batchName == null) {
        break missingId;
      }

      id = R.id.batch_code;
      TextView batchCode = ViewBindings.findChildViewById(rootView, id);
      if (batchCode == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.validity;
      TextView validity = ViewBindings.findChildViewById(rootView, id);
      if (validity == null) {
        break missingId;
      }

      id = R.id.course_fee;
      TextView courseFee = ViewBindings.findChildViewById(rootView, id);
      if (courseFee == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // Lookups follow field order, so a missing ll_discount_fee stops the check before the tax
      // and total views are looked at.
      id = R.id.ll_discount_fee;
      LinearLayout llDiscountFee = ViewBindings.findChildViewById(rootView, id);
      if (llDiscountFee == null) {
        break missingId;
      }

      id = R.id.discount_fee;
      TextView discountFee = ViewBindings.findChildViewById(rootView, id);
      if (discountFee == null) {
        break missingId;
      }

      id = R.id.ll_sgst;
      LinearLayout llSgst = ViewBindings.findChildViewById(rootView, id);
      if (llSgst == null) {
        break missingId;
      }

      id = R.id.sgst;
      TextView sgst = ViewBindings.findChildViewById(rootView, id);
      if (sgst == null) {
        break missingId;
      }

      id = R.id.ll_cgst;
      LinearLayout llCgst = ViewBindings.findChildViewById(rootView, id);
      if (llCgst == null) {
        break missingId;
      }

      id = R.id.cgst;
      TextView cgst = ViewBindings.findChildViewById(rootView, id);
      if (cgst == null) {
        break missingId;
      }

      id = R.id.tax;
      TextView tax = ViewBindings.findChildViewById(rootView, id);
      if (tax == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.txt_coupon_applied;
      TextView txtCouponApplied = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponApplied == null) {
        break missingId;
      }

      id = R.id.coupon_applied;
      TextView couponApplied = ViewBindings.findChildViewById(rootView, id);
      if (couponApplied == null) {
        break missingId;
      }

      id = R.id.procceed;
      Button procceed = ViewBindings.findChildViewById(rootView, id);
      if (procceed == null) {
        break missingId;
      }

      // Reached only when all 18 lookups found a view.
      return new ActivityPurchagseTheme6Binding((LinearLayout) rootView, imageBack, batchName, batchCode, teacherName, validity, courseFee, price, llDiscountFee, discountFee, llSgst, sgst, llCgst, cgst, tax, total, txtCouponApplied, couponApplied, procceed);
    }
    // Example: with ll_sgst missing, id was last set to R.id.ll_sgst, so the message ends with
    // that view's resource name, of the form package:id/ll_sgst.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
