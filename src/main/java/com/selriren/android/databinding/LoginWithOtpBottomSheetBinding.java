/*
 * Binds the login_with_otp_bottom_sheet layout to typed fields: a LinearLayout root, two TextViews
 * and a nested binding for the included numbers layout. inflate builds the view tree and then
 * calls bind. bind looks up each required child by id and fails at once, naming the first id it
 * cannot find.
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
 * A view binding class for the layout : R.layout.login_with_otp_bottom_sheet
 */
public final class LoginWithOtpBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView anotherNumber;

  /**
   * Binding of the included numbers layout, giving access to that layout's own views.
   */
  @NonNull
  public final NumberPopupDialogBinding numbers;

  @NonNull
  public final TextView title;

  private LoginWithOtpBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView anotherNumber, @NonNull NumberPopupDialogBinding numbers,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.anotherNumber = anotherNumber;
    this.numbers = numbers;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginWithOtpBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards. When attachToParent is true, parent
    // must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.login_with_otp_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginWithOtpBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the missing
    // view's id. The code below turns that id into the error message.
    missingId: {
      id = R.id.another_number;
      TextView anotherNumber = ViewBindings.findChildViewById(rootView, id);
      if (anotherNumber == null) {
        break missingId;
      }

      id = R.id.numbers;
      View numbers = ViewBindings.findChildViewById(rootView, id);
      if (numbers == null) {
        break missingId;
      }
      // The included layout gets its own binding from the view just found, before title is
      // checked.
      NumberPopupDialogBinding binding_numbers = NumberPopupDialogBinding.bind(numbers);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException.
      return new LoginWithOtpBottomSheetBinding((LinearLayout) rootView, anotherNumber,
          binding_numbers, title);
    }
    // getResourceName turns the numeric id into its full resource name, in package:type/entry
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
