/*
 * Holds typed references to the views of the leaderboard_poll layout. The inflate methods build
 * the view tree from that layout and pass its root to bind. bind looks up each of seventeen
 * required children by id and either returns a binding holding them plus the root, or throws
 * naming the first id it could not find. All fields are final and set once in the private
 * constructor, so bind is the only way to get an instance.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

/**
 * Implements ViewBinding so callers reach the top of the tree through getRoot, and the instance
 * does not change after construction.
 */
public final class LeaderboardPollBinding implements ViewBinding {
  /**
   * Set from the view given to bind, which casts it to RelativeLayout, so a root of any other type
   * fails with ClassCastException inside bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout LayRank;

  @NonNull
  public final RelativeLayout RankList;

  @NonNull
  public final RelativeLayout RelPollRank;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ImageView closeLb;

  @NonNull
  public final RelativeLayout layout1;

  @NonNull
  public final RelativeLayout layout2;

  @NonNull
  public final RelativeLayout layout3;

  @NonNull
  public final ImageView myImageIcon;

  @NonNull
  public final RecyclerView recyclerViewPollRank;

  @NonNull
  public final RecyclerView recyclerViewRank;

  @NonNull
  public final ScrollView scrollRank;

  @NonNull
  public final TextView student1;

  @NonNull
  public final TextView student2;

  @NonNull
  public final TextView student3;

  private LeaderboardPollBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout LayRank,
      @NonNull RelativeLayout RankList, @NonNull RelativeLayout RelPollRank,
      @NonNull CardView cardView1, @NonNull CardView cardView2, @NonNull CardView cardView3,
      @NonNull ImageView closeLb, @NonNull RelativeLayout layout1, @NonNull RelativeLayout layout2,
      @NonNull RelativeLayout layout3, @NonNull ImageView myImageIcon,
      @NonNull RecyclerView recyclerViewPollRank, @NonNull RecyclerView recyclerViewRank,
      @NonNull ScrollView scrollRank, @NonNull TextView student1, @NonNull TextView student2,
      @NonNull TextView student3) {
    this.rootView = rootView;
    this.LayRank = LayRank;
    this.RankList = RankList;
    this.RelPollRank = RelPollRank;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.closeLb = closeLb;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.myImageIcon = myImageIcon;
    this.recyclerViewPollRank = recyclerViewPollRank;
    this.recyclerViewRank = recyclerViewRank;
    this.scrollRank = scrollRank;
    this.student1 = student1;
    this.student2 = student2;
    this.student3 = student3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaderboardPollBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root comes back detached and its
    // layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeaderboardPollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout's own root rather
    // than the parent. Attaching is done separately below, which keeps bind working on the layout
    // root either way.
    View root = inflater.inflate(R.layout.leaderboard_poll, parent, false);
    // A true attachToParent needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeaderboardPollBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup just failed.
    int id;
    // Each lookup breaks out of this block on null, skipping the return and falling through to the
    // throw below. The order of the lookups decides which id is reported when several are missing;
    // LayRank is checked first.
    missingId: {
      id = R.id.LayRank;
      // findChildViewById searches the descendants of rootView for the id. The generic result is
      // cast on assignment, so a view of another class at that id throws ClassCastException here.
      LinearLayout LayRank = ViewBindings.findChildViewById(rootView, id);
      if (LayRank == null) {
        break missingId;
      }

      id = R.id.RankList;
      RelativeLayout RankList = ViewBindings.findChildViewById(rootView, id);
      if (RankList == null) {
        break missingId;
      }

      id = R.id.RelPollRank;
      RelativeLayout RelPollRank = ViewBindings.findChildViewById(rootView, id);
      if (RelPollRank == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.close_lb;
      ImageView closeLb = ViewBindings.findChildViewById(rootView, id);
      if (closeLb == null) {
        break missingId;
      }

      id = R.id.layout1;
      RelativeLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      RelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      RelativeLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.my_image_icon;
      ImageView myImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (myImageIcon == null) {
        break missingId;
      }

      id = R.id.recyclerViewPollRank;
      RecyclerView recyclerViewPollRank = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPollRank == null) {
        break missingId;
      }

      id = R.id.recyclerViewRank;
      RecyclerView recyclerViewRank = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRank == null) {
        break missingId;
      }

      id = R.id.scrollRank;
      ScrollView scrollRank = ViewBindings.findChildViewById(rootView, id);
      if (scrollRank == null) {
        break missingId;
      }

      id = R.id.student1;
      TextView student1 = ViewBindings.findChildViewById(rootView, id);
      if (student1 == null) {
        break missingId;
      }

      id = R.id.student2;
      TextView student2 = ViewBindings.findChildViewById(rootView, id);
      if (student2 == null) {
        break missingId;
      }

      id = R.id.student3;
      TextView student3 = ViewBindings.findChildViewById(rootView, id);
      if (student3 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded.
      return new LeaderboardPollBinding((RelativeLayout) rootView, LayRank, RankList, RelPollRank,
          cardView1, cardView2, cardView3, closeLb, layout1, layout2, layout3, myImageIcon,
          recyclerViewPollRank, recyclerViewRank, scrollRank, student1, student2, student3);
    }
    // Turns the numeric id into its full resource name. For example, if close_lb was missing this
    // gives com.selriren.android:id/close_lb.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException whose message ends with that resource
    // name, so the missing view can be identified from the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
