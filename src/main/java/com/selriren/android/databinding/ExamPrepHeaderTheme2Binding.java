/*
 * Binds the views of the exam_prep_header_theme_2 layout, whose root is a RelativeLayout, to typed
 * final fields so callers can reach them without repeated lookups. Callers either use one of the
 * inflate overloads, which inflates the layout and then delegates to bind, or pass an already
 * inflated root straight to bind. bind looks up each required child by id in a fixed order. It
 * builds the binding only when every child is found, and otherwise throws an exception that names
 * the first absent id.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ExamPrepHeaderTheme2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView authorname;

  @NonNull
  public final ImageView courseImagebg;

  @NonNull
  public final TextView courseName;

  @NonNull
  public final TextView courseid;

  /**
   * Holds the same object as rootView, not a child: bind casts the root itself instead of
   * searching for it.
   */
  @NonNull
  public final RelativeLayout headerLL;

  @NonNull
  public final LinearLayout imageRL;

  @NonNull
  public final LinearLayoutCompat llCompat;

  @NonNull
  public final View someView;

  @NonNull
  public final RecyclerView tileRv;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView validityTV;

  private ExamPrepHeaderTheme2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorname, @NonNull ImageView courseImagebg, @NonNull TextView courseName,
      @NonNull TextView courseid, @NonNull RelativeLayout headerLL,
      @NonNull LinearLayout imageRL, @NonNull LinearLayoutCompat llCompat, @NonNull View someView,
      @NonNull RecyclerView tileRv, @NonNull TextView type, @NonNull TextView validityTV) {
    this.rootView = rootView;
    this.authorname = authorname;
    this.courseImagebg = courseImagebg;
    this.courseName = courseName;
    this.courseid = courseid;
    this.headerLL = headerLL;
    this.imageRL = imageRL;
    this.llCompat = llCompat;
    this.someView = someView;
    this.tileRv = tileRv;
    this.type = type;
    this.validityTV = validityTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamPrepHeaderTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamPrepHeaderTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching happens explicitly below. When attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.exam_prep_header_theme_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamPrepHeaderTheme2Binding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break the error message can name the view
    // that failed.
    int id;
    // Labeled block: any null lookup breaks out to the throw below, so reaching the return inside
    // means every required child exists.
    missingId: {
      id = R.id.authorname;
      TextView authorname = ViewBindings.findChildViewById(rootView, id);
      if (authorname == null) {
        break missingId;
      }

      id = R.id.courseImagebg;
      ImageView courseImagebg = ViewBindings.findChildViewById(rootView, id);
      if (courseImagebg == null) {
        break missingId;
      }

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

      // Assumes the inflated root is a RelativeLayout; binding any other root type fails here with
      // a ClassCastException.
      RelativeLayout headerLL = (RelativeLayout) rootView;

      id = R.id.imageRL;
      LinearLayout imageRL = ViewBindings.findChildViewById(rootView, id);
      if (imageRL == null) {
        break missingId;
      }

      id = R.id.ll_compat;
      LinearLayoutCompat llCompat = ViewBindings.findChildViewById(rootView, id);
      if (llCompat == null) {
        break missingId;
      }

      id = R.id.someView;
      View someView = ViewBindings.findChildViewById(rootView, id);
      if (someView == null) {
        break missingId;
      }

      id = R.id.tileRv;
      RecyclerView tileRv = ViewBindings.findChildViewById(rootView, id);
      if (tileRv == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.validityTV;
      TextView validityTV = ViewBindings.findChildViewById(rootView, id);
      if (validityTV == null) {
        break missingId;
      }

      return new ExamPrepHeaderTheme2Binding((RelativeLayout) rootView, authorname, courseImagebg,
          courseName, courseid, headerLL, imageRL, llCompat, someView, tileRv, type, validityTV);
    }
    // Converts the numeric id into its resource name. For example, if the authorname lookup
    // returned null, the message names the authorname id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
