/*
 * Declares the base binding for the fragment_pdf layout, exposing a FrameLayout and a RecyclerView
 * to callers. Every static factory ends in ViewDataBinding, which inflates or binds against
 * R.layout.fragment_pdf and returns a result typed as FragmentPdfBinding. Overloads without a
 * component argument fill in DataBindingUtil.getDefaultComponent().
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;

public abstract class FragmentPdfBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout pdfFragment;

  @NonNull
  public final RecyclerView recyclerViewPdf;

  /**
   * Subclasses pass the views they mapped plus their count of observable fields, and both view
   * references are stored as given.
   */
  protected FragmentPdfBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout pdfFragment, RecyclerView recyclerViewPdf) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pdfFragment = pdfFragment;
    this.recyclerViewPdf = recyclerViewPdf;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged to inflateInternal, together with the layout
    // id and the component.
    return ViewDataBinding.<FragmentPdfBinding>inflateInternal(inflater, R.layout.fragment_pdf, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes null and false, so the inflated view has no parent.
    return ViewDataBinding.<FragmentPdfBinding>inflateInternal(inflater, R.layout.fragment_pdf, null, false, component);
  }

  @NonNull
  public static FragmentPdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPdfBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the inherited three-argument bind with this layout's id. The cast assumes the view was
    // inflated from fragment_pdf.
    return (FragmentPdfBinding)bind(component, view, R.layout.fragment_pdf);
  }
}
