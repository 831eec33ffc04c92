/*
 * Declares typed fields for the four views of the student_list layout on top of the
 * ViewDataBinding base class. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.student_list, and every bind overload ends in the base class's static bind with the
 * same layout ID. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated variant that accepts one.
 * The class is abstract, so callers obtain instances only through these factory methods.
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

public abstract class StudentListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView rank;

  @NonNull
  public final TextView time;

  protected StudentListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView img, @NonNull TextView name, @NonNull TextView rank,
      @NonNull TextView time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.img = img;
    this.name = name;
    this.rank = rank;
    this.time = time;
  }

  @NonNull
  public static StudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded unchanged, so the base-class inflation attaches the new
    // tree itself when attachToRoot is true.
    return ViewDataBinding.<StudentListBinding>inflateInternal(inflater, R.layout.student_list, root, attachToRoot, component);
  }

  @NonNull
  public static StudentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree stays detached and its root layout parameters are not
    // resolved against any container.
    return ViewDataBinding.<StudentListBinding>inflateInternal(inflater, R.layout.student_list, null, false, component);
  }

  @NonNull
  public static StudentListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StudentListBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind takes the component first and returns a general ViewDataBinding, hence the
    // cast; view must come from the student_list layout.
    return (StudentListBinding)bind(component, view, R.layout.student_list);
  }
}
