/*
 * Binds the number_popup_dialog layout. inflate builds the view tree without attaching it, adds it
 * to the parent only when asked, then passes the root to bind. bind looks up the two row layouts
 * and the two phone-number text views by id inside the root. It either returns a binding holding
 * all four plus the root, or throws naming the first id it could not find. The root must be a
 * LinearLayout for the final cast to succeed.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

/**
 * A view binding class for the layout : R.layout.number_popup_dialog
 */
public final class NumberPopupDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout numberPopupLinerLayout1;

  @NonNull
  public final LinearLayout numberPopupLinerLayout2;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneNumber2;

  private NumberPopupDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout numberPopupLinerLayout1, @NonNull LinearLayout numberPopupLinerLayout2,
      @NonNull TextView phoneNumber, @NonNull TextView phoneNumber2) {
    this.rootView = rootView;
    this.numberPopupLinerLayout1 = numberPopupLinerLayout1;
    this.numberPopupLinerLayout2 = numberPopupLinerLayout2;
    this.phoneNumber = phoneNumber;
    this.phoneNumber2 = phoneNumber2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.number_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPopupDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming exactly the missing view. The checks run in a fixed order, so with both phone views
    // absent the error names phone_number, not phone_number2.
    missingId: {
      id = R.id.numberPopup_LinerLayout1;
      LinearLayout numberPopupLinerLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (numberPopupLinerLayout1 == null) {
        break missingId;
      }

      id = R.id.numberPopup_LinerLayout2;
      LinearLayout numberPopupLinerLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (numberPopupLinerLayout2 == null) {
        break missingId;
      }

      id = R.id.phone_number;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number2;
      TextView phoneNumber2 = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber2 == null) {
        break missingId;
      }

      return new NumberPopupDialogBinding((LinearLayout) rootView, numberPopupLinerLayout1,
          numberPopupLinerLayout2, phoneNumber, phoneNumber2);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
