/*
 * Wraps the inflated activity_main_bill layout so callers reach its root ConstraintLayout and its
 * btn_hit button as typed fields. Both inflate overloads lead into bind, which looks up the button
 * under the given root and either builds the binding or throws when the button is absent.
 */
package com.example.billinglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.billinglibrary.R;

public final class ActivityMainBillBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnHit;

  private ActivityMainBillBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnHit) {
    this.rootView = rootView;
    this.btnHit = btnHit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view keeps the parent's layout
    // parameters for the root. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_hit;
      Button btnHit = ViewBindings.findChildViewById(rootView, id);
      if (btnHit == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Any other view type throws
      // ClassCastException here.
      return new ActivityMainBillBinding((ConstraintLayout) rootView, btnHit);
    }
    // This point is reached only when the button lookup returned null, so the id is turned into
    // its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
