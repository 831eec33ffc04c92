/*
 * Wraps the no_data_found layout, whose root is also its only exposed view. inflate builds the
 * layout without attaching it, adds it to the parent only when asked, and hands the root to bind,
 * which uses that same RelativeLayout for both the root and noDataFoundRL.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selriren.android.R;

/**
 * A view binding class for the layout : R.layout.no_data_found
 */
public final class NoDataFoundBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noDataFoundRL;

  private NoDataFoundBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noDataFoundRL) {
    this.rootView = rootView;
    this.noDataFoundRL = noDataFoundRL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params; attaching is
    // done separately with addView, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.no_data_found, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoDataFoundBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no id lookup here, because the root and noDataFoundRL are the same object; a root
    // that is not a RelativeLayout fails with ClassCastException.
    RelativeLayout noDataFoundRL = (RelativeLayout) rootView;

    return new NoDataFoundBinding((RelativeLayout) rootView, noDataFoundRL);
  }
}
