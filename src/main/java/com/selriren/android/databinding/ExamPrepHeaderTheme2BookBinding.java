/*
 * Maps the views of the exam_prep_header_theme_2_book layout to final typed fields, so callers
 * need no repeated findViewById calls or casts. The inflate overloads build the view tree and hand
 * its root to bind. bind looks up each child by resource ID and stops at the first one it cannot
 * find, throwing with that ID's resource name. Otherwise it passes every view to the private
 * constructor. The layout root must be a RelativeLayout, because it is both returned by getRoot
 * and exposed as headerLL.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. All view references
 * are fixed at construction, and bind has checked each one for null.
 */
public final class ExamPrepHeaderTheme2BookBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is kept private, is exposed only through getRoot, and is the
   * same object as headerLL.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView authorname;

  @NonNull
  public final TextView buyNowId;

  @NonNull
  public final TextView cartCountText;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final TextView cartRating;

  @NonNull
  public final RelativeLayout cartSection;

  @NonNull
  public final ImageView courseImagebg;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView courseid;

  @NonNull
  public final LinearLayout currentAffairRL;

  @NonNull
  public final RelativeLayout cvrLayout;

  @NonNull
  public final TextView dicountValue;

  /**
   * Not found by ID: bind takes it from the root itself, so it is the same RelativeLayout as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout headerLL;

  @NonNull
  public final TextView ibtSingleVdTvDay;

  @NonNull
  public final LinearLayout imageRL;

  @NonNull
  public final TextView inStockText;

  @NonNull
  public final LinearLayout layout1;

  /**
   * Typed as GifImageView from pl.droidsonroids.gif, so the layout must declare this view with
   * that class or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GifImageView liveIV;

  @NonNull
  public final LinearLayoutCompat llCompat;

  @NonNull
  public final RelativeLayout maiView;

  @NonNull
  public final TextView mrpCutTV;

  @NonNull
  public final GifImageView newCourse;

  @NonNull
  public final TextView offerinside;

  @NonNull
  public final TextView priceTV;

  @NonNull
  public final LinearLayoutCompat quantityCountRl;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView someText;

  @NonNull
  public final Button subtractButton;

  @NonNull
  public final RecyclerView tagRecyclerview;

  @NonNull
  public final RelativeLayout tileRL;

  @NonNull
  public final RecyclerView tileRv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCourseExpireDate;

  @NonNull
  public final TextView tvStreamOffered;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView userRatedCounts;

  @NonNull
  public final TextView validityTV;

  @NonNull
  public final TextView validityTextTV;

  @NonNull
  public final RelativeLayout videoplayerRL;

  /**
   * Private, so instances come only from bind, which has already rejected null views. The
   * constructor only stores references and makes no checks of its own.
   */
  private ExamPrepHeaderTheme2BookBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull TextView authorname, @NonNull TextView buyNowId, @NonNull TextView cartCountText,
      @NonNull ImageView cartIcon, @NonNull TextView cartRating, @NonNull RelativeLayout cartSection,
      @NonNull ImageView courseImagebg, @NonNull TextView courseName, @NonNull TextView courseid,
      @NonNull LinearLayout currentAffairRL, @NonNull RelativeLayout cvrLayout,
      @NonNull TextView dicountValue, @NonNull RelativeLayout headerLL,
      @NonNull TextView ibtSingleVdTvDay, @NonNull LinearLayout imageRL,
      @NonNull TextView inStockText, @NonNull LinearLayout layout1, @NonNull GifImageView liveIV,
      @NonNull LinearLayoutCompat llCompat, @NonNull RelativeLayout maiView,
      @NonNull TextView mrpCutTV, @NonNull GifImageView newCourse, @NonNull TextView offerinside,
      @NonNull TextView priceTV, @NonNull LinearLayoutCompat quantityCountRl,
      @NonNull TextView quantityText, @NonNull TextView someText, @NonNull Button subtractButton,
      @NonNull RecyclerView tagRecyclerview, @NonNull RelativeLayout tileRL,
      @NonNull RecyclerView tileRv, @NonNull TextView title, @NonNull TextView tvCourseExpireDate,
      @NonNull TextView tvStreamOffered, @NonNull TextView type, @NonNull TextView userRatedCounts,
      @NonNull TextView validityTV, @NonNull TextView validityTextTV,
      @NonNull RelativeLayout videoplayerRL) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.authorname = authorname;
    this.buyNowId = buyNowId;
    this.cartCountText = cartCountText;
    this.cartIcon = cartIcon;
    this.cartRating = cartRating;
    this.cartSection = cartSection;
    this.courseImagebg = courseImagebg;
    this.courseName = courseName;
    this.courseid = courseid;
    this.currentAffairRL = currentAffairRL;
    this.cvrLayout = cvrLayout;
    this.dicountValue = dicountValue;
    this.headerLL = headerLL;
    this.ibtSingleVdTvDay = ibtSingleVdTvDay;
    this.imageRL = imageRL;
    this.inStockText = inStockText;
    this.layout1 = layout1;
    this.liveIV = liveIV;
    this.llCompat = llCompat;
    this.maiView = maiView;
    this.mrpCutTV = mrpCutTV;
    this.newCourse = newCourse;
    this.offerinside = offerinside;
    this.priceTV = priceTV;
    this.quantityCountRl = quantityCountRl;
    this.quantityText = quantityText;
    this.someText = someText;
    this.subtractButton = subtractButton;
    this.tagRecyclerview = tagRecyclerview;
    this.tileRL = tileRL;
    this.tileRv = tileRv;
    this.title = title;
    this.tvCourseExpireDate = tvCourseExpireDate;
    this.tvStreamOffered = tvStreamOffered;
    this.type = type;
    this.userRatedCounts = userRatedCounts;
    this.validityTV = validityTV;
    this.validityTextTV = validityTextTV;
    this.videoplayerRL = videoplayerRL;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object as headerLL; this is the view a caller attaches or shows.
    return rootView;
  }

  @NonNull
  public static ExamPrepHeaderTheme2BookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams generated from a parent,
    // and the view is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamPrepHeaderTheme2BookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root instead of
    // parent, which is what bind needs. parent is still passed so LayoutParams are generated from
    // it.
    View root = inflater.inflate(R.layout.exam_prep_header_theme_2_book, parent, false);
    // Attachment is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if bind throws for a missing view, root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ExamPrepHeaderTheme2BookBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the resource ID of
    // the lookup that failed.
    int id;
    // The labeled block is the single exit for a missing view: each failed lookup breaks out to
    // the throw below, and only the path where all lookups succeed reaches the return.
    missingId: {
      id = R.id.addButton;
      // findChildViewById searches the descendants of rootView and returns null when none has the
      // ID. Its generic result is cast to the declared type on assignment, so a view of another
      // class fails here with ClassCastException instead of breaking out.
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.authorname;
      TextView authorname = ViewBindings.findChildViewById(rootView, id);
      if (authorname == null) {
        break missingId;
      }

      id = R.id.buyNowId;
      TextView buyNowId = ViewBindings.findChildViewById(rootView, id);
      if (buyNowId == null) {
        break missingId;
      }

      id = R.id.cartCountText;
      TextView cartCountText = ViewBindings.findChildViewById(rootView, id);
      if (cartCountText == null) {
        break missingId;
      }

      id = R.id.cartIcon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.cartRating;
      TextView cartRating = ViewBindings.findChildViewById(rootView, id);
      if (cartRating == null) {
        break missingId;
      }

      id = R.id.cartSection;
      RelativeLayout cartSection = ViewBindings.findChildViewById(rootView, id);
      if (cartSection == null) {
        break missingId;
      }

      id = R.id.courseImagebg;
      ImageView courseImagebg = ViewBindings.findChildViewById(rootView, id);
      if (courseImagebg == null) {
        break missingId;
      }

      // The field is camelCase but the resource ID keeps the layout's underscore form,
      // course_name. Several lookups below follow the same pattern.
      id = R.id.course_name;
      TextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.courseid;
      TextView courseid = ViewBindings.findChildViewById(rootView, id);
      if (courseid == null) {
        break missingId;
      }

      id = R.id.currentAffairRL;
      LinearLayout currentAffairRL = ViewBindings.findChildViewById(rootView, id);
      if (currentAffairRL == null) {
        break missingId;
      }

      id = R.id.cvrLayout;
      RelativeLayout cvrLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvrLayout == null) {
        break missingId;
      }

      id = R.id.dicount_value;
      TextView dicountValue = ViewBindings.findChildViewById(rootView, id);
      if (dicountValue == null) {
        break missingId;
      }

      // The root itself serves as headerLL, so no lookup or null check is needed. The cast throws
      // ClassCastException if the layout root is not a RelativeLayout, before any of the lookups
      // that follow run.
      RelativeLayout headerLL = (RelativeLayout) rootView;

      id = R.id.ibt_single_vd_tv_day;
      TextView ibtSingleVdTvDay = ViewBindings.findChildViewById(rootView, id);
      if (ibtSingleVdTvDay == null) {
        break missingId;
      }

      id = R.id.imageRL;
      LinearLayout imageRL = ViewBindings.findChildViewById(rootView, id);
      if (imageRL == null) {
        break missingId;
      }

      id = R.id.inStockText;
      TextView inStockText = ViewBindings.findChildViewById(rootView, id);
      if (inStockText == null) {
        break missingId;
      }

      id = R.id.layout1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.liveIV;
      GifImageView liveIV = ViewBindings.findChildViewById(rootView, id);
      if (liveIV == null) {
        break missingId;
      }

      id = R.id.ll_compat;
      LinearLayoutCompat llCompat = ViewBindings.findChildViewById(rootView, id);
      if (llCompat == null) {
        break missingId;
      }

      id = R.id.maiView;
      RelativeLayout maiView = ViewBindings.findChildViewById(rootView, id);
      if (maiView == null) {
        break missingId;
      }

      id = R.id.mrpCutTV;
      TextView mrpCutTV = ViewBindings.findChildViewById(rootView, id);
      if (mrpCutTV == null) {
        break missingId;
      }

      id = R.id.new_course;
      GifImageView newCourse = ViewBindings.findChildViewById(rootView, id);
      if (newCourse == null) {
        break missingId;
      }

      id = R.id.offerinside;
      TextView offerinside = ViewBindings.findChildViewById(rootView, id);
      if (offerinside == null) {
        break missingId;
      }

      id = R.id.priceTV;
      TextView priceTV = ViewBindings.findChildViewById(rootView, id);
      if (priceTV == null) {
        break missingId;
      }

      id = R.id.quantity_count_rl;
      LinearLayoutCompat quantityCountRl = ViewBindings.findChildViewById(rootView, id);
      if (quantityCountRl == null) {
        break missingId;
      }

      id = R.id.quantityText;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.someText;
      TextView someText = ViewBindings.findChildViewById(rootView, id);
      if (someText == null) {
        break missingId;
      }

      id = R.id.subtractButton;
      Button subtractButton = ViewBindings.findChildViewById(rootView, id);
      if (subtractButton == null) {
        break missingId;
      }

      id = R.id.tag_recyclerview;
      RecyclerView tagRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerview == null) {
        break missingId;
      }

      id = R.id.tileRL;
      RelativeLayout tileRL = ViewBindings.findChildViewById(rootView, id);
      if (tileRL == null) {
        break missingId;
      }

      id = R.id.tileRv;
      RecyclerView tileRv = ViewBindings.findChildViewById(rootView, id);
      if (tileRv == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_course_expire_date;
      TextView tvCourseExpireDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseExpireDate == null) {
        break missingId;
      }

      id = R.id.tv_stream_offered;
      TextView tvStreamOffered = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamOffered == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.userRatedCounts;
      TextView userRatedCounts = ViewBindings.findChildViewById(rootView, id);
      if (userRatedCounts == null) {
        break missingId;
      }

      id = R.id.validityTV;
      TextView validityTV = ViewBindings.findChildViewById(rootView, id);
      if (validityTV == null) {
        break missingId;
      }

      id = R.id.validityTextTV;
      TextView validityTextTV = ViewBindings.findChildViewById(rootView, id);
      if (validityTextTV == null) {
        break missingId;
      }

      id = R.id.videoplayerRL;
      RelativeLayout videoplayerRL = ViewBindings.findChildViewById(rootView, id);
      if (videoplayerRL == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. Argument order must match the
      // constructor's parameters, because many neighbouring parameters are TextView and a swap
      // would still compile.
      return new ExamPrepHeaderTheme2BookBinding((RelativeLayout) rootView, addButton, authorname,
          buyNowId, cartCountText, cartIcon, cartRating, cartSection, courseImagebg, courseName,
          courseid, currentAffairRL, cvrLayout, dicountValue, headerLL, ibtSingleVdTvDay, imageRL,
          inStockText, layout1, liveIV, llCompat, maiView, mrpCutTV, newCourse, offerinside, priceTV,
          quantityCountRl, quantityText, someText, subtractButton, tagRecyclerview, tileRL, tileRv,
          title, tvCourseExpireDate, tvStreamOffered, type, userRatedCounts, validityTV,
          validityTextTV, videoplayerRL);
    }
    // getResourceName turns the ID left by the failed lookup into its full package:type/entry
    // name. For example, a missing addButton is reported by its id/addButton entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, instead of returning null, means a caller never receives a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
