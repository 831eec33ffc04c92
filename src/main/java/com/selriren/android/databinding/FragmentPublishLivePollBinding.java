/*
 * Declares a binding base for the fragment_publish_live_poll layout that exposes no named views,
 * only what ViewDataBinding itself offers. Its static inflate and bind overloads differ only in
 * whether the caller supplies a DataBindingComponent. The ones that do not take one pass
 * DataBindingUtil.getDefaultComponent() to the variants that do.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selriren.android.R;

public abstract class FragmentPublishLivePollBinding extends ViewDataBinding {
  protected FragmentPublishLivePollBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // Only forwards to ViewDataBinding, since there are no view fields to store.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentPublishLivePollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPublishLivePollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPublishLivePollBinding>inflateInternal(inflater, R.layout.fragment_publish_live_poll, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPublishLivePollBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates in two steps: it calls the deprecated overload, which inflates with a null
    // parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPublishLivePollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPublishLivePollBinding>inflateInternal(inflater, R.layout.fragment_publish_live_poll, null, false, component);
  }

  @NonNull
  public static FragmentPublishLivePollBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPublishLivePollBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view tree against R.layout.fragment_publish_live_poll and casts the result
    // to this type.
    return (FragmentPublishLivePollBinding)bind(component, view, R.layout.fragment_publish_live_poll);
  }
}
