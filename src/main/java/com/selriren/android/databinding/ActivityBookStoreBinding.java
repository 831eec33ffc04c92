/*
 * Gives typed access to the views of the activity_book_store layout, so callers reach them without
 * findViewById. inflate builds the view tree and hands it to bind; bind looks each view up by id
 * in field order and builds the object only when all are found. The first missing view stops the
 * lookups and raises an exception naming its id. The included no-data layout is held as its own
 * NoDataFoundBinding rather than as a plain view.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.chip.Chip;
import com.selriren.android.R;

/**
 * A view binding class for the layout : R.layout.activity_book_store
 */
public final class ActivityBookStoreBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts the view it receives to RelativeLayout,
   * so the layout must have one at its top.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The Chip fields take the views under ids allFilter, freeFilter and paidFilter; a view of
   * another class under those ids fails the cast when bind runs.
   */
  @NonNull
  public final Chip allFilter;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final RelativeLayout cartRl;

  @NonNull
  public final RelativeLayout courseListLL;

  @NonNull
  public final RecyclerView courseListRV;

  @NonNull
  public final Chip freeFilter;

  @NonNull
  public final ImageView hamburgerIcon;

  @NonNull
  public final RelativeLayout hamburgerRl;

  @NonNull
  public final ImageView isPaidIV;

  /**
   * Not a plain view but the binding of an included layout, so its inner views are reached through
   * this object.
   */
  @NonNull
  public final NoDataFoundBinding noDataFoundRl;

  @NonNull
  public final Chip paidFilter;

  @NonNull
  public final SwipeRefreshLayout pullToReferesh;

  @NonNull
  public final ViewPager2 sliderViewPager;

  @NonNull
  public final RelativeLayout subCatRl;

  @NonNull
  public final RecyclerView subCatTabRecycler;

  @NonNull
  public final TextView subChatLayout;

  @NonNull
  public final TextView subChatLayout2;

  @NonNull
  public final RelativeLayout subRl;

  @NonNull
  public final RelativeLayout titleinnerRL;

  @NonNull
  public final RelativeLayout titleRlMain;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView toolbartitleTV;

  @NonNull
  public final RelativeLayout viewPagerRL;

  /**
   * Private: instances come only from bind, which passes every view after checking it is non-null.
   */
  private ActivityBookStoreBinding(@NonNull RelativeLayout rootView,
      @NonNull Chip allFilter,
      @NonNull ImageView cartIcon,
      @NonNull RelativeLayout cartRl,
      @NonNull RelativeLayout courseListLL,
      @NonNull RecyclerView courseListRV,
      @NonNull Chip freeFilter,
      @NonNull ImageView hamburgerIcon,
      @NonNull RelativeLayout hamburgerRl,
      @NonNull ImageView isPaidIV,
      @NonNull NoDataFoundBinding noDataFoundRl,
      @NonNull Chip paidFilter,
      @NonNull SwipeRefreshLayout pullToReferesh,
      @NonNull ViewPager2 sliderViewPager,
      @NonNull RelativeLayout subCatRl,
      @NonNull RecyclerView subCatTabRecycler,
      @NonNull TextView subChatLayout,
      @NonNull TextView subChatLayout2,
      @NonNull RelativeLayout subRl,
      @NonNull RelativeLayout titleinnerRL,
      @NonNull RelativeLayout titleRlMain,
      @NonNull TextView titleTv,
      @NonNull TextView toolbartitleTV,
      @NonNull RelativeLayout viewPagerRL) {
    // Every field is final and set once here, so a binding always points at the views of the one
    // tree it was made from.
    this.rootView = rootView;
    this.allFilter = allFilter;
    this.cartIcon = cartIcon;
    this.cartRl = cartRl;
    this.courseListLL = courseListLL;
    this.courseListRV = courseListRV;
    this.freeFilter = freeFilter;
    this.hamburgerIcon = hamburgerIcon;
    this.hamburgerRl = hamburgerRl;
    this.isPaidIV = isPaidIV;
    this.noDataFoundRl = noDataFoundRl;
    this.paidFilter = paidFilter;
    this.pullToReferesh = pullToReferesh;
    this.sliderViewPager = sliderViewPager;
    this.subCatRl = subCatRl;
    this.subCatTabRecycler = subCatTabRecycler;
    this.subChatLayout = subChatLayout;
    this.subChatLayout2 = subChatLayout2;
    this.subRl = subRl;
    this.titleinnerRL = titleinnerRL;
    this.titleRlMain = titleRlMain;
    this.titleTv = titleTv;
    this.toolbartitleTV = toolbartitleTV;
    this.viewPagerRL = viewPagerRL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view bind received, already typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ActivityBookStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params while attaching is left to the next step, so
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_book_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookStoreBinding bind(@NonNull View rootView) {
    // id always holds the id of the latest lookup, so after a break it names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the rest; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.allFilter;
      // findChildViewById searches among the children of rootView, and its result is cast to the
      // declared type at this assignment, so a view of the wrong class throws ClassCastException
      // here instead of giving null.
      Chip allFilter = ViewBindings.findChildViewById(rootView, id);
      if (allFilter == null) {
        break missingId;
      }

      id = R.id.cartIcon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.cartRl;
      RelativeLayout cartRl = ViewBindings.findChildViewById(rootView, id);
      if (cartRl == null) {
        break missingId;
      }

      id = R.id.courseListLL;
      RelativeLayout courseListLL = ViewBindings.findChildViewById(rootView, id);
      if (courseListLL == null) {
        break missingId;
      }

      id = R.id.courseListRV;
      RecyclerView courseListRV = ViewBindings.findChildViewById(rootView, id);
      if (courseListRV == null) {
        break missingId;
      }

      id = R.id.freeFilter;
      Chip freeFilter = ViewBindings.findChildViewById(rootView, id);
      if (freeFilter == null) {
        break missingId;
      }

      id = R.id.hamburgerIcon;
      ImageView hamburgerIcon = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerIcon == null) {
        break missingId;
      }

      id = R.id.hamburgerRl;
      RelativeLayout hamburgerRl = ViewBindings.findChildViewById(rootView, id);
      if (hamburgerRl == null) {
        break missingId;
      }

      id = R.id.isPaidIV;
      ImageView isPaidIV = ViewBindings.findChildViewById(rootView, id);
      if (isPaidIV == null) {
        break missingId;
      }

      id = R.id.noDataFoundRl;
      // Looked up as a plain View because only the included layout's root is needed; the next step
      // binds that root's own children.
      View noDataFoundRl = ViewBindings.findChildViewById(rootView, id);
      if (noDataFoundRl == null) {
        break missingId;
      }
      NoDataFoundBinding binding_noDataFoundRl = NoDataFoundBinding.bind(noDataFoundRl);

      id = R.id.paidFilter;
      Chip paidFilter = ViewBindings.findChildViewById(rootView, id);
      if (paidFilter == null) {
        break missingId;
      }

      id = R.id.pullToReferesh;
      SwipeRefreshLayout pullToReferesh = ViewBindings.findChildViewById(rootView, id);
      if (pullToReferesh == null) {
        break missingId;
      }

      id = R.id.sliderViewPager;
      ViewPager2 sliderViewPager = ViewBindings.findChildViewById(rootView, id);
      if (sliderViewPager == null) {
        break missingId;
      }

      id = R.id.subCatRl;
      RelativeLayout subCatRl = ViewBindings.findChildViewById(rootView, id);
      if (subCatRl == null) {
        break missingId;
      }

      id = R.id.subCatTabRecycler;
      RecyclerView subCatTabRecycler = ViewBindings.findChildViewById(rootView, id);
      if (subCatTabRecycler == null) {
        break missingId;
      }

      id = R.id.subChatLayout;
      TextView subChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (subChatLayout == null) {
        break missingId;
      }

      id = R.id.subChatLayout2;
      TextView subChatLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (subChatLayout2 == null) {
        break missingId;
      }

      id = R.id.subRl;
      RelativeLayout subRl = ViewBindings.findChildViewById(rootView, id);
      if (subRl == null) {
        break missingId;
      }

      id = R.id.titleinnerRL;
      RelativeLayout titleinnerRL = ViewBindings.findChildViewById(rootView, id);
      if (titleinnerRL == null) {
        break missingId;
      }

      id = R.id.titleRlMain;
      RelativeLayout titleRlMain = ViewBindings.findChildViewById(rootView, id);
      if (titleRlMain == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbartitleTV;
      TextView toolbartitleTV = ViewBindings.findChildViewById(rootView, id);
      if (toolbartitleTV == null) {
        break missingId;
      }

      id = R.id.viewPagerRL;
      RelativeLayout viewPagerRL = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerRL == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the root and 23 bound fields are stored, one of
      // them the NoDataFoundBinding instead of a view.
      return new ActivityBookStoreBinding((RelativeLayout) rootView, allFilter, cartIcon, cartRl, courseListLL, courseListRV, freeFilter, hamburgerIcon, hamburgerRl, isPaidIV, binding_noDataFoundRl, paidFilter, pullToReferesh, sliderViewPager, subCatRl, subCatTabRecycler, subChatLayout, subChatLayout2, subRl, titleinnerRL, titleRlMain, titleTv, toolbartitleTV, viewPagerRL);
    }
    // Only reached by a break; getResourceName gives the full resource name, so with cartIcon
    // missing the message ends in the package name followed by ":id/cartIcon".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a missing view surfaces as soon as the binding is made rather than
    // at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
