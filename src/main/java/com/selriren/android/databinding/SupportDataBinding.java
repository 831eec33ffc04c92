/*
 * Holds typed references to the thirteen views of the support_data layout: three LinearLayout
 * containers, the admin and user text views, two upvote images and two fields typed as plain View.
 * Instances come only from static factories. The inflate overloads call
 * ViewDataBinding.inflateInternal with R.layout.support_data, and the bind overloads pass an
 * existing view to the base class's bind. Overloads that take no component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated variant that accepts one,
 * so every path ends in one of the same two base-class calls.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

public abstract class SupportDataBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout LHLinearLayout;

  @NonNull
  public final LinearLayout LHLinearLayoutMessage;

  @NonNull
  public final LinearLayout RHLinearLayoutMessage;

  @NonNull
  public final TextView adminTextDetailL;

  @NonNull
  public final TextView adminTextL;

  @NonNull
  public final TextView adminTimeText;

  /**
   * Typed only as View, so callers get the base View API here, such as visibility and click
   * listeners, without a cast.
   */
  @NonNull
  public final View adminViewDescriptionText;

  @NonNull
  public final ImageView upvote;

  @NonNull
  public final ImageView upvoteRight;

  @NonNull
  public final TextView userPdfText;

  @NonNull
  public final TextView userTextDetailR;

  @NonNull
  public final TextView userTextR;

  /**
   * Like adminViewDescriptionText, this field is a plain View, and any narrower type would need an
   * explicit cast by the caller.
   */
  @NonNull
  public final View userViewPdf;

  protected SupportDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull LinearLayout LHLinearLayout, @NonNull LinearLayout LHLinearLayoutMessage,
      @NonNull LinearLayout RHLinearLayoutMessage, @NonNull TextView adminTextDetailL,
      @NonNull TextView adminTextL, @NonNull TextView adminTimeText,
      @NonNull View adminViewDescriptionText, @NonNull ImageView upvote,
      @NonNull ImageView upvoteRight, @NonNull TextView userPdfText,
      @NonNull TextView userTextDetailR, @NonNull TextView userTextR, @NonNull View userViewPdf) {
    // The base constructor runs first with the component, root and local field count; the thirteen
    // view fields are assigned only after it returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.LHLinearLayout = LHLinearLayout;
    this.LHLinearLayoutMessage = LHLinearLayoutMessage;
    this.RHLinearLayoutMessage = RHLinearLayoutMessage;
    this.adminTextDetailL = adminTextDetailL;
    this.adminTextL = adminTextL;
    this.adminTimeText = adminTimeText;
    this.adminViewDescriptionText = adminViewDescriptionText;
    this.upvote = upvote;
    this.upvoteRight = upvoteRight;
    this.userPdfText = userPdfText;
    this.userTextDetailR = userTextDetailR;
    this.userTextR = userTextR;
    this.userViewPdf = userViewPdf;
  }

  @NonNull
  public static SupportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass straight through, so when attachToRoot is true the inflated tree
    // is already attached when this returns.
    return ViewDataBinding.<SupportDataBinding>inflateInternal(inflater, R.layout.support_data, root, attachToRoot, component);
  }

  @NonNull
  public static SupportDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the tree comes back detached, and its root layout
    // parameters are not resolved against any container.
    return ViewDataBinding.<SupportDataBinding>inflateInternal(inflater, R.layout.support_data, null, false, component);
  }

  @NonNull
  public static SupportDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes the component first and returns a general ViewDataBinding, hence the
    // cast; view must be the root of a support_data layout for the binding to match.
    return (SupportDataBinding)bind(component, view, R.layout.support_data);
  }
}
