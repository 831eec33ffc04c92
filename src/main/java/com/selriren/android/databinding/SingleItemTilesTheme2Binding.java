/*
 * Wraps a view tree from the single_item_tiles_theme_2 layout, whose root is a LinearLayout, and
 * exposes its bottom background, image, text container and text view as typed fields. Both inflate
 * overloads create the tree and hand it to bind. bind looks up each child by ID and builds the
 * holder only if every lookup succeeds, so all fields are non-null once construction returns. If a
 * lookup fails, bind throws and names the missing resource.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;

public final class SingleItemTilesTheme2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout parentBottom;

  @NonNull
  public final RelativeLayout textRl;

  @NonNull
  public final TextView tilesTextTv;

  private SingleItemTilesTheme2Binding(@NonNull LinearLayout rootView, @NonNull View bgBottom,
      @NonNull ImageView imageView, @NonNull LinearLayout parentBottom,
      @NonNull RelativeLayout textRl, @NonNull TextView tilesTextTv) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.imageView = imageView;
    this.parentBottom = parentBottom;
    this.textRl = textRl;
    this.tilesTextTv = tilesTextTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleItemTilesTheme2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleItemTilesTheme2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets parent shape the layout parameters without
    // attaching yet; when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.single_item_tiles_theme_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleItemTilesTheme2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order bg_bottom, imageView, text_rl, tilesTextTv. The first one that
      // comes back null breaks out of the block, so the views after it are never searched.
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // parentBottom is the root view cast to LinearLayout, not a looked-up child, so it is the
      // same object getRoot returns.
      LinearLayout parentBottom = (LinearLayout) rootView;

      id = R.id.text_rl;
      RelativeLayout textRl = ViewBindings.findChildViewById(rootView, id);
      if (textRl == null) {
        break missingId;
      }

      id = R.id.tilesTextTv;
      TextView tilesTextTv = ViewBindings.findChildViewById(rootView, id);
      if (tilesTextTv == null) {
        break missingId;
      }

      return new SingleItemTilesTheme2Binding((LinearLayout) rootView, bgBottom, imageView,
          parentBottom, textRl, tilesTextTv);
    }
    // Because id is reassigned before each search, it names the first view that was not found,
    // such as text_rl when only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
