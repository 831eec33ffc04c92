/*
 * Wraps one inflated tile_recycler layout in an object that exposes its root RelativeLayout and 57
 * child views as final, typed fields, so callers reach them without repeated id lookups. Control
 * runs from either inflate overload into bind. bind searches below the root for each required id
 * in a fixed order, and only when every one is found does it hand them all to the private
 * constructor. The first id that cannot be found ends the search and is reported by name in a
 * NullPointerException, so a partly filled binding is never returned. Nothing can be reassigned
 * after construction, and the binding holds no state beyond these view references.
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

/**
 * Implements ViewBinding so code that only knows the interface can still call getRoot. Instances
 * come only from inflate or bind, because the constructor is private.
 */
public final class TileRecyclerBinding implements ViewBinding {
  /**
   * The layout's root, kept private and returned through getRoot. bind casts the view it receives
   * to RelativeLayout, so a root of any other class fails with a ClassCastException at that cast,
   * after all child lookups have succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Containers found by id under the root. Like every public field here they are final and
   * non-null once the constructor returns, because bind refuses to build the binding when any
   * lookup comes back null.
   */
  @NonNull
  public final LinearLayout LHLinearLayout;

  @NonNull
  public final LinearLayout LHLinearLayoutAudio;

  @NonNull
  public final LinearLayout LHLinearLayoutImage;

  @NonNull
  public final LinearLayout LHLinearLayoutMessage;

  @NonNull
  public final LinearLayout LHLinearLayoutPDF;

  @NonNull
  public final LinearLayout LHLinearLayoutVideo;

  /**
   * The RH-prefixed containers sit beside the LH ones for Audio, Image, Message, PDF and Video.
   * LH_LinearLayout alone has no RH counterpart in this class, so adding one means a new field,
   * constructor parameter and lookup in bind.
   */
  @NonNull
  public final LinearLayout RHLinearLayoutAudio;

  @NonNull
  public final LinearLayout RHLinearLayoutImage;

  @NonNull
  public final LinearLayout RHLinearLayoutMessage;

  @NonNull
  public final LinearLayout RHLinearLayoutPDF;

  @NonNull
  public final LinearLayout RHLinearLayoutVideo;

  /**
   * Each declared field type must be the class the layout gives that id, or a supertype of it.
   * bind casts the lookup result to the field type on assignment, and a mismatch throws
   * ClassCastException instead of the missing-id message.
   */
  @NonNull
  public final ImageView adminAudioL;

  @NonNull
  public final TextView adminAudioText;

  @NonNull
  public final TextView adminAudioTextL;

  @NonNull
  public final ImageView adminImageIcon;

  @NonNull
  public final ImageView adminImageL;

  @NonNull
  public final TextView adminImageText;

  @NonNull
  public final TextView adminImageTextL;

  @NonNull
  public final ImageView adminPdfL;

  @NonNull
  public final TextView adminPdfText;

  @NonNull
  public final TextView adminPdfTextL;

  @NonNull
  public final TextView adminTextDetailL;

  @NonNull
  public final TextView adminTextL;

  @NonNull
  public final TextView adminTimeText;

  @NonNull
  public final TextView adminTitlePdf;

  @NonNull
  public final ImageView adminVideoL;

  @NonNull
  public final TextView adminVideoText;

  @NonNull
  public final TextView adminVideoTextL;

  /**
   * These are declared as plain View, so they accept whatever widget class the layout uses for
   * their ids. Changing that element's tag in the layout needs no change here, but removing the id
   * still does.
   */
  @NonNull
  public final View adminViewAudio;

  @NonNull
  public final View adminViewDescriptionText;

  @NonNull
  public final View adminViewImage;

  @NonNull
  public final View adminViewPDFText;

  @NonNull
  public final View adminViewPdf;

  @NonNull
  public final View adminViewVideoText;

  /**
   * The user-prefixed widgets are looked up after all the admin-prefixed ones in bind. A missing
   * admin id is therefore reported ahead of any missing user id.
   */
  @NonNull
  public final ImageView userAudioR;

  @NonNull
  public final TextView userAudioText;

  @NonNull
  public final TextView userAudioTextR;

  @NonNull
  public final ImageView userImageIcon;

  @NonNull
  public final ImageView userImageR;

  @NonNull
  public final TextView userImageText;

  @NonNull
  public final TextView userImageTextR;

  /**
   * userPdf is typed TextView while userPdfR is an ImageView, so text setters belong on the former
   * and image setters on the latter.
   */
  @NonNull
  public final TextView userPdf;

  @NonNull
  public final ImageView userPdfR;

  @NonNull
  public final TextView userPdfText;

  @NonNull
  public final TextView userPdfTextR;

  @NonNull
  public final TextView userTextDetailR;

  @NonNull
  public final TextView userTextR;

  @NonNull
  public final TextView userTitlePdf;

  @NonNull
  public final ImageView userVideoR;

  @NonNull
  public final TextView userVideoText;

  @NonNull
  public final TextView userVideoTextR;

  /**
   * userView is required like every other field. Removing its id from the layout makes bind throw
   * rather than leave this field null.
   */
  @NonNull
  public final View userView;

  @NonNull
  public final View userViewAudio;

  @NonNull
  public final View userViewImage;

  @NonNull
  public final View userViewPDFText;

  @NonNull
  public final View userViewPdf;

  @NonNull
  public final View userViewVideo;

  private TileRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout LHLinearLayout, @NonNull LinearLayout LHLinearLayoutAudio,
      @NonNull LinearLayout LHLinearLayoutImage, @NonNull LinearLayout LHLinearLayoutMessage,
      @NonNull LinearLayout LHLinearLayoutPDF, @NonNull LinearLayout LHLinearLayoutVideo,
      @NonNull LinearLayout RHLinearLayoutAudio, @NonNull LinearLayout RHLinearLayoutImage,
      @NonNull LinearLayout RHLinearLayoutMessage, @NonNull LinearLayout RHLinearLayoutPDF,
      @NonNull LinearLayout RHLinearLayoutVideo, @NonNull ImageView adminAudioL,
      @NonNull TextView adminAudioText, @NonNull TextView adminAudioTextL,
      @NonNull ImageView adminImageIcon, @NonNull ImageView adminImageL,
      @NonNull TextView adminImageText, @NonNull TextView adminImageTextL,
      @NonNull ImageView adminPdfL, @NonNull TextView adminPdfText,
      @NonNull TextView adminPdfTextL, @NonNull TextView adminTextDetailL,
      @NonNull TextView adminTextL, @NonNull TextView adminTimeText, @NonNull TextView adminTitlePdf,
      @NonNull ImageView adminVideoL, @NonNull TextView adminVideoText,
      @NonNull TextView adminVideoTextL, @NonNull View adminViewAudio,
      @NonNull View adminViewDescriptionText, @NonNull View adminViewImage,
      @NonNull View adminViewPDFText, @NonNull View adminViewPdf,
      @NonNull View adminViewVideoText, @NonNull ImageView userAudioR,
      @NonNull TextView userAudioText, @NonNull TextView userAudioTextR,
      @NonNull ImageView userImageIcon, @NonNull ImageView userImageR,
      @NonNull TextView userImageText, @NonNull TextView userImageTextR,
      @NonNull TextView userPdf, @NonNull ImageView userPdfR, @NonNull TextView userPdfText,
      @NonNull TextView userPdfTextR, @NonNull TextView userTextDetailR,
      @NonNull TextView userTextR, @NonNull TextView userTitlePdf, @NonNull ImageView userVideoR,
      @NonNull TextView userVideoText, @NonNull TextView userVideoTextR, @NonNull View userView,
      @NonNull View userViewAudio, @NonNull View userViewImage, @NonNull View userViewPDFText,
      @NonNull View userViewPdf, @NonNull View userViewVideo) {
    this.rootView = rootView;
    this.LHLinearLayout = LHLinearLayout;
    this.LHLinearLayoutAudio = LHLinearLayoutAudio;
    this.LHLinearLayoutImage = LHLinearLayoutImage;
    this.LHLinearLayoutMessage = LHLinearLayoutMessage;
    this.LHLinearLayoutPDF = LHLinearLayoutPDF;
    this.LHLinearLayoutVideo = LHLinearLayoutVideo;
    this.RHLinearLayoutAudio = RHLinearLayoutAudio;
    this.RHLinearLayoutImage = RHLinearLayoutImage;
    this.RHLinearLayoutMessage = RHLinearLayoutMessage;
    this.RHLinearLayoutPDF = RHLinearLayoutPDF;
    this.RHLinearLayoutVideo = RHLinearLayoutVideo;
    this.adminAudioL = adminAudioL;
    this.adminAudioText = adminAudioText;
    this.adminAudioTextL = adminAudioTextL;
    this.adminImageIcon = adminImageIcon;
    this.adminImageL = adminImageL;
    this.adminImageText = adminImageText;
    this.adminImageTextL = adminImageTextL;
    this.adminPdfL = adminPdfL;
    this.adminPdfText = adminPdfText;
    this.adminPdfTextL = adminPdfTextL;
    this.adminTextDetailL = adminTextDetailL;
    this.adminTextL = adminTextL;
    this.adminTimeText = adminTimeText;
    this.adminTitlePdf = adminTitlePdf;
    this.adminVideoL = adminVideoL;
    this.adminVideoText = adminVideoText;
    this.adminVideoTextL = adminVideoTextL;
    this.adminViewAudio = adminViewAudio;
    this.adminViewDescriptionText = adminViewDescriptionText;
    this.adminViewImage = adminViewImage;
    this.adminViewPDFText = adminViewPDFText;
    this.adminViewPdf = adminViewPdf;
    this.adminViewVideoText = adminViewVideoText;
    this.userAudioR = userAudioR;
    this.userAudioText = userAudioText;
    this.userAudioTextR = userAudioTextR;
    this.userImageIcon = userImageIcon;
    this.userImageR = userImageR;
    this.userImageText = userImageText;
    this.userImageTextR = userImageTextR;
    this.userPdf = userPdf;
    this.userPdfR = userPdfR;
    this.userPdfText = userPdfText;
    this.userPdfTextR = userPdfTextR;
    this.userTextDetailR = userTextDetailR;
    this.userTextR = userTextR;
    this.userTitlePdf = userTitlePdf;
    this.userVideoR = userVideoR;
    this.userVideoText = userVideoText;
    this.userVideoTextR = userVideoTextR;
    this.userView = userView;
    this.userViewAudio = userViewAudio;
    this.userViewImage = userViewImage;
    this.userViewPDFText = userViewPDFText;
    this.userViewPdf = userViewPdf;
    this.userViewVideo = userViewVideo;
  }

  /**
   * Returns the RelativeLayout itself, narrowing the View return type declared by ViewBinding, so
   * callers need no cast to use RelativeLayout methods on it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the root element of tile_recycler are
   * not turned into LayoutParams. The returned root is detached, and the caller must attach it.
   */
  @NonNull
  public static TileRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent only so the root gets LayoutParams that suit that parent. It always
   * passes false so the inflater itself never attaches, and attaching, when asked for, is done
   * separately below.
   */
  @NonNull
  public static TileRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tile_recycler, parent, false);
    // Passing attachToParent as true requires a non-null parent, otherwise addView is called on
    // null. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing id still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Builds a binding over a view that is already inflated, whether it came from inflate or from
   * inflating the same layout elsewhere. rootView must be a RelativeLayout that holds every
   * required id among its descendants.
   */
  @NonNull
  public static TileRecyclerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // The labelled block lets each failed lookup jump straight to the error report with id still
    // holding the value that failed. Control cannot fall off the end of the block normally,
    // because its last statement returns.
    missingId: {
      // The lookups run in a fixed order, and only the first missing id is reported. For example,
      // if both LH_LinearLayout and userView are absent, the message names LH_LinearLayout alone.
      id = R.id.LH_LinearLayout;
      // findChildViewById searches the children of rootView and their descendants, and returns
      // null when no view has the id. The result is cast to the declared local type as it is
      // assigned.
      LinearLayout LHLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (LHLinearLayout == null) {
        break missingId;
      }

      id = R.id.LH_LinearLayout_Audio;
      LinearLayout LHLinearLayoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (LHLinearLayoutAudio == null) {
        break missingId;
      }

      id = R.id.LH_LinearLayout_Image;
      LinearLayout LHLinearLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (LHLinearLayoutImage == null) {
        break missingId;
      }

      id = R.id.LH_LinearLayout_Message;
      LinearLayout LHLinearLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (LHLinearLayoutMessage == null) {
        break missingId;
      }

      id = R.id.LH_LinearLayout_PDF;
      LinearLayout LHLinearLayoutPDF = ViewBindings.findChildViewById(rootView, id);
      if (LHLinearLayoutPDF == null) {
        break missingId;
      }

      id = R.id.LH_LinearLayout_Video;
      LinearLayout LHLinearLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (LHLinearLayoutVideo == null) {
        break missingId;
      }

      id = R.id.RH_LinearLayout_Audio;
      LinearLayout RHLinearLayoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (RHLinearLayoutAudio == null) {
        break missingId;
      }

      id = R.id.RH_LinearLayout_Image;
      LinearLayout RHLinearLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (RHLinearLayoutImage == null) {
        break missingId;
      }

      id = R.id.RH_LinearLayout_Message;
      LinearLayout RHLinearLayoutMessage = ViewBindings.findChildViewById(rootView, id);
      if (RHLinearLayoutMessage == null) {
        break missingId;
      }

      id = R.id.RH_LinearLayout_PDF;
      LinearLayout RHLinearLayoutPDF = ViewBindings.findChildViewById(rootView, id);
      if (RHLinearLayoutPDF == null) {
        break missingId;
      }

      id = R.id.RH_LinearLayout_Video;
      LinearLayout RHLinearLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (RHLinearLayoutVideo == null) {
        break missingId;
      }

      // The admin-prefixed ids are checked from here. ImageView, TextView and View lookups differ
      // only in the cast applied to the result, and every one ends the block on null.
      id = R.id.adminAudioL;
      ImageView adminAudioL = ViewBindings.findChildViewById(rootView, id);
      if (adminAudioL == null) {
        break missingId;
      }

      id = R.id.adminAudioText;
      TextView adminAudioText = ViewBindings.findChildViewById(rootView, id);
      if (adminAudioText == null) {
        break missingId;
      }

      id = R.id.adminAudioTextL;
      TextView adminAudioTextL = ViewBindings.findChildViewById(rootView, id);
      if (adminAudioTextL == null) {
        break missingId;
      }

      id = R.id.adminImageIcon;
      ImageView adminImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (adminImageIcon == null) {
        break missingId;
      }

      id = R.id.adminImageL;
      ImageView adminImageL = ViewBindings.findChildViewById(rootView, id);
      if (adminImageL == null) {
        break missingId;
      }

      id = R.id.adminImageText;
      TextView adminImageText = ViewBindings.findChildViewById(rootView, id);
      if (adminImageText == null) {
        break missingId;
      }

      id = R.id.adminImageTextL;
      TextView adminImageTextL = ViewBindings.findChildViewById(rootView, id);
      if (adminImageTextL == null) {
        break missingId;
      }

      id = R.id.adminPdfL;
      ImageView adminPdfL = ViewBindings.findChildViewById(rootView, id);
      if (adminPdfL == null) {
        break missingId;
      }

      id = R.id.adminPdfText;
      TextView adminPdfText = ViewBindings.findChildViewById(rootView, id);
      if (adminPdfText == null) {
        break missingId;
      }

      id = R.id.adminPdfTextL;
      TextView adminPdfTextL = ViewBindings.findChildViewById(rootView, id);
      if (adminPdfTextL == null) {
        break missingId;
      }

      id = R.id.adminTextDetailL;
      TextView adminTextDetailL = ViewBindings.findChildViewById(rootView, id);
      if (adminTextDetailL == null) {
        break missingId;
      }

      id = R.id.adminTextL;
      TextView adminTextL = ViewBindings.findChildViewById(rootView, id);
      if (adminTextL == null) {
        break missingId;
      }

      id = R.id.adminTimeText;
      TextView adminTimeText = ViewBindings.findChildViewById(rootView, id);
      if (adminTimeText == null) {
        break missingId;
      }

      id = R.id.adminTitlePdf;
      TextView adminTitlePdf = ViewBindings.findChildViewById(rootView, id);
      if (adminTitlePdf == null) {
        break missingId;
      }

      id = R.id.adminVideoL;
      ImageView adminVideoL = ViewBindings.findChildViewById(rootView, id);
      if (adminVideoL == null) {
        break missingId;
      }

      id = R.id.adminVideoText;
      TextView adminVideoText = ViewBindings.findChildViewById(rootView, id);
      if (adminVideoText == null) {
        break missingId;
      }

      id = R.id.adminVideoTextL;
      TextView adminVideoTextL = ViewBindings.findChildViewById(rootView, id);
      if (adminVideoTextL == null) {
        break missingId;
      }

      // A lookup typed as View still fails on a null result, so the id must exist in the layout
      // even though any widget class satisfies the type.
      id = R.id.adminViewAudio;
      View adminViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (adminViewAudio == null) {
        break missingId;
      }

      id = R.id.adminViewDescriptionText;
      View adminViewDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (adminViewDescriptionText == null) {
        break missingId;
      }

      id = R.id.adminViewImage;
      View adminViewImage = ViewBindings.findChildViewById(rootView, id);
      if (adminViewImage == null) {
        break missingId;
      }

      id = R.id.adminViewPDFText;
      View adminViewPDFText = ViewBindings.findChildViewById(rootView, id);
      if (adminViewPDFText == null) {
        break missingId;
      }

      id = R.id.adminViewPdf;
      View adminViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (adminViewPdf == null) {
        break missingId;
      }

      id = R.id.adminViewVideoText;
      View adminViewVideoText = ViewBindings.findChildViewById(rootView, id);
      if (adminViewVideoText == null) {
        break missingId;
      }

      // The user-prefixed ids follow, in the same order as their fields. Keeping this order tied
      // to the field order keeps the constructor call below easy to check.
      id = R.id.userAudioR;
      ImageView userAudioR = ViewBindings.findChildViewById(rootView, id);
      if (userAudioR == null) {
        break missingId;
      }

      id = R.id.userAudioText;
      TextView userAudioText = ViewBindings.findChildViewById(rootView, id);
      if (userAudioText == null) {
        break missingId;
      }

      id = R.id.userAudioTextR;
      TextView userAudioTextR = ViewBindings.findChildViewById(rootView, id);
      if (userAudioTextR == null) {
        break missingId;
      }

      id = R.id.userImageIcon;
      ImageView userImageIcon = ViewBindings.findChildViewById(rootView, id);
      if (userImageIcon == null) {
        break missingId;
      }

      id = R.id.userImageR;
      ImageView userImageR = ViewBindings.findChildViewById(rootView, id);
      if (userImageR == null) {
        break missingId;
      }

      id = R.id.userImageText;
      TextView userImageText = ViewBindings.findChildViewById(rootView, id);
      if (userImageText == null) {
        break missingId;
      }

      id = R.id.userImageTextR;
      TextView userImageTextR = ViewBindings.findChildViewById(rootView, id);
      if (userImageTextR == null) {
        break missingId;
      }

      id = R.id.userPdf;
      TextView userPdf = ViewBindings.findChildViewById(rootView, id);
      if (userPdf == null) {
        break missingId;
      }

      id = R.id.userPdfR;
      ImageView userPdfR = ViewBindings.findChildViewById(rootView, id);
      if (userPdfR == null) {
        break missingId;
      }

      id = R.id.userPdfText;
      TextView userPdfText = ViewBindings.findChildViewById(rootView, id);
      if (userPdfText == null) {
        break missingId;
      }

      id = R.id.userPdfTextR;
      TextView userPdfTextR = ViewBindings.findChildViewById(rootView, id);
      if (userPdfTextR == null) {
        break missingId;
      }

      id = R.id.userTextDetailR;
      TextView userTextDetailR = ViewBindings.findChildViewById(rootView, id);
      if (userTextDetailR == null) {
        break missingId;
      }

      id = R.id.userTextR;
      TextView userTextR = ViewBindings.findChildViewById(rootView, id);
      if (userTextR == null) {
        break missingId;
      }

      id = R.id.userTitlePdf;
      TextView userTitlePdf = ViewBindings.findChildViewById(rootView, id);
      if (userTitlePdf == null) {
        break missingId;
      }

      id = R.id.userVideoR;
      ImageView userVideoR = ViewBindings.findChildViewById(rootView, id);
      if (userVideoR == null) {
        break missingId;
      }

      id = R.id.userVideoText;
      TextView userVideoText = ViewBindings.findChildViewById(rootView, id);
      if (userVideoText == null) {
        break missingId;
      }

      id = R.id.userVideoTextR;
      TextView userVideoTextR = ViewBindings.findChildViewById(rootView, id);
      if (userVideoTextR == null) {
        break missingId;
      }

      // userView is checked like the rest. Its lookup returns whichever view carries the id, with
      // no further test on its class beyond the cast to View.
      id = R.id.userView;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }

      id = R.id.userViewAudio;
      View userViewAudio = ViewBindings.findChildViewById(rootView, id);
      if (userViewAudio == null) {
        break missingId;
      }

      id = R.id.userViewImage;
      View userViewImage = ViewBindings.findChildViewById(rootView, id);
      if (userViewImage == null) {
        break missingId;
      }

      id = R.id.userViewPDFText;
      View userViewPDFText = ViewBindings.findChildViewById(rootView, id);
      if (userViewPDFText == null) {
        break missingId;
      }

      id = R.id.userViewPdf;
      View userViewPdf = ViewBindings.findChildViewById(rootView, id);
      if (userViewPdf == null) {
        break missingId;
      }

      id = R.id.userViewVideo;
      View userViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (userViewVideo == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out of the block. The RelativeLayout cast is
      // the last check, so a root of another class that still holds every id fails here with a
      // ClassCastException.
      return new TileRecyclerBinding((RelativeLayout) rootView, LHLinearLayout, LHLinearLayoutAudio,
          LHLinearLayoutImage, LHLinearLayoutMessage, LHLinearLayoutPDF, LHLinearLayoutVideo,
          RHLinearLayoutAudio, RHLinearLayoutImage, RHLinearLayoutMessage, RHLinearLayoutPDF,
          RHLinearLayoutVideo, adminAudioL, adminAudioText, adminAudioTextL, adminImageIcon,
          adminImageL, adminImageText, adminImageTextL, adminPdfL, adminPdfText, adminPdfTextL,
          adminTextDetailL, adminTextL, adminTimeText, adminTitlePdf, adminVideoL, adminVideoText,
          adminVideoTextL, adminViewAudio, adminViewDescriptionText, adminViewImage,
          adminViewPDFText, adminViewPdf, adminViewVideoText, userAudioR, userAudioText,
          userAudioTextR, userImageIcon, userImageR, userImageText, userImageTextR, userPdf,
          userPdfR, userPdfText, userPdfTextR, userTextDetailR, userTextR, userTitlePdf, userVideoR,
          userVideoText, userVideoTextR, userView, userViewAudio, userViewImage, userViewPDFText,
          userViewPdf, userViewVideo);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // shows which id is absent. For example, a missing adminTimeText gives a name ending in
    // id/adminTimeText.
    String missingId = rootView.getResources().getResourceName(id);
    // A break out of the labelled block is the only way to reach this line, so id always holds the
    // first id whose lookup returned null. That id's resource name is appended to the fixed prefix
    // in the thrown NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
