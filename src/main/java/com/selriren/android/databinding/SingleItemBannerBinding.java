/*
 * Wraps a view tree from the single_item_banner layout, whose root is a CardView, and exposes its
 * image and shadow children as typed fields. Both inflate overloads build the tree and pass it to
 * bind. bind looks up each child by ID and either returns a complete holder or throws, so no field
 * of an existing instance is null.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

public final class SingleItemBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bannerIV;

  @NonNull
  public final CardView mainCv;

  @NonNull
  public final RelativeLayout shadow;

  private SingleItemBannerBinding(@NonNull CardView rootView, @NonNull ImageView bannerIV,
      @NonNull CardView mainCv, @NonNull RelativeLayout shadow) {
    this.rootView = rootView;
    this.bannerIV = bannerIV;
    this.mainCv = mainCv;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleItemBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleItemBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so parent still supplies the
    // layout parameters while attaching follows the caller's flag; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.single_item_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleItemBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bannerIV;
      ImageView bannerIV = ViewBindings.findChildViewById(rootView, id);
      if (bannerIV == null) {
        break missingId;
      }

      // mainCv is the root view itself, not a child, so mainCv and getRoot return the same
      // CardView.
      CardView mainCv = (CardView) rootView;

      id = R.id.shadow;
      RelativeLayout shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new SingleItemBannerBinding((CardView) rootView, bannerIV, mainCv, shadow);
    }
    // id still holds the ID of the lookup that failed, because each step assigns it before
    // searching; a missing shadow, for example, puts its resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
