/*
 * Stores the seven views of the live poll layout that every screen-width variant shares, so
 * callers use the same fields whichever layout was inflated. Each variant's subclass supplies the
 * views through the protected constructor.
 */
package com.selriren.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

/**
 * Data binding base for the live poll layout (fragment_live_poll and its sw600dp / sw720dp variants);
 * the Impl of each variant fills the fields.
 */
public abstract class FragmentLivePollBinding extends ViewDataBinding {
  @NonNull
  public final Button createBtn;

  @NonNull
  public final CardView createCard;

  @NonNull
  public final FragmentContainerView fragmentContainerView1;

  @NonNull
  public final ScrollView layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final Button publishBtn;

  @NonNull
  public final RelativeLayout rel1;

  protected FragmentLivePollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button createBtn, CardView createCard, FragmentContainerView fragmentContainerView1,
      ScrollView layout1, RelativeLayout layout2, Button publishBtn, RelativeLayout rel1) {
    // _localFieldCount goes to ViewDataBinding, which sizes its observer slots by it.
    super(_bindingComponent, _root, _localFieldCount);
    this.createBtn = createBtn;
    this.createCard = createCard;
    this.fragmentContainerView1 = fragmentContainerView1;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.publishBtn = publishBtn;
    this.rel1 = rel1;
  }
}
