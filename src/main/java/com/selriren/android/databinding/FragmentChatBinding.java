/*
 * Holds typed references to the views of the fragment_chat layout, which are built through the
 * data binding library instead of by direct lookups. Each inflate and bind overload without a
 * component argument fills in DataBindingUtil's default component and forwards to the deprecated
 * overload that takes one. That overload hands R.layout.fragment_chat to ViewDataBinding's
 * inflateInternal or bind.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView chatAddButton;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final ImageView fileUpload;

  @NonNull
  public final ImageView googleAssistantImageView;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout linearLayoutChat;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Called by a subclass. The binding component, root view and local field count go to the
   * superclass, and each view argument is stored in a final field.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chatAddButton, EditText etMessage, ImageView fileUpload,
      ImageView googleAssistantImageView, ImageView ivSend, LinearLayout linearLayoutChat,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatAddButton = chatAddButton;
    this.etMessage = etMessage;
    this.fileUpload = fileUpload;
    this.googleAssistantImageView = googleAssistantImageView;
    this.ivSend = ivSend;
    this.linearLayoutChat = linearLayoutChat;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers without one take the same inflation path as the
    // deprecated overload below.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * behavior is same as {@link DataBindingUtil#inflate(LayoutInflater, int,
   * ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_chat against root and returns the binding typed
    // by the explicit type argument. attachToRoot is passed through, not handled here.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * behavior is same as {@link DataBindingUtil#inflate(LayoutInflater, int,
   * ViewGroup, boolean)}.
   */
  @NonNull
  @Deprecated
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the result is not attached to any view.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * behavior is same as {@link DataBindingUtil#bind(View)}.
   */
  @Deprecated
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets the library pick the binding for view. The cast relies on the binding for
    // R.layout.fragment_chat being a FragmentChatBinding.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
