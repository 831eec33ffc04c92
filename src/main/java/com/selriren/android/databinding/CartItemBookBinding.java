/*
 * Holds typed references to the ten views of the cart_item_book layout, so callers can reach them
 * without findViewById. The abstract class only stores views. A concrete subclass looks them up
 * and passes them into the protected constructor, and inflate lets the data binding library choose
 * and build that subclass for the layout.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

/**
 * Abstract base for the cart_item_book layout; CartItemBookBindingImpl is the concrete class.
 */
public abstract class CartItemBookBinding extends ViewDataBinding {
  @NonNull
  public final TextView addButton;

  @NonNull
  public final TextView cartCountText;

  @NonNull
  public final ImageView cartImage;

  @NonNull
  public final TextView cartOffPrice;

  @NonNull
  public final TextView cartPrice;

  @NonNull
  public final TextView cartSubTitle;

  @NonNull
  public final TextView cartTitle;

  @NonNull
  public final ImageView deleteId;

  @NonNull
  public final TextView subtractButton;

  @NonNull
  public final TextView userRated;

  /**
   * Each view argument goes into the field of the same name. Subclasses must pass them in this
   * parameter order: two ImageViews and eight TextViews share types, so a swapped pair would still
   * compile.
   */
  protected CartItemBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView addButton,
      @NonNull TextView cartCountText,
      @NonNull ImageView cartImage,
      @NonNull TextView cartOffPrice,
      @NonNull TextView cartPrice,
      @NonNull TextView cartSubTitle,
      @NonNull TextView cartTitle,
      @NonNull ImageView deleteId,
      @NonNull TextView subtractButton,
      @NonNull TextView userRated) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.cartCountText = cartCountText;
    this.cartImage = cartImage;
    this.cartOffPrice = cartOffPrice;
    this.cartPrice = cartPrice;
    this.cartSubTitle = cartSubTitle;
    this.cartTitle = cartTitle;
    this.deleteId = deleteId;
    this.subtractButton = subtractButton;
    this.userRated = userRated;
  }

  @NonNull
  public static CartItemBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates cart_item_book under root, attaching only when attachToRoot is true. It returns the
    // binding the library built for the layout, using the app-wide default binding component.
    return ViewDataBinding.<CartItemBookBinding>inflateInternal(inflater, R.layout.cart_item_book, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
