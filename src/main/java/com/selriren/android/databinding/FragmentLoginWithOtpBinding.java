/*
 * Holds typed references to the views of the fragment_login_with_otp layout, looked up once so
 * callers avoid repeated id searches. Callers either call inflate, which inflates the layout and
 * delegates to bind, or call bind directly on an already inflated tree. bind looks up all 29 child
 * views by id in a fixed order and stops at the first one absent, throwing with that view's
 * resource name. Only when all are found does it call the private constructor, so every public
 * field of a returned binding is non-null.
 */
package com.selriren.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selriren.android.R;
import com.selriren.android.Utils.country_picker.CountryCodePicker;

/**
 * A view binding class for the layout : R.layout.fragment_login_with_otp
 */
public final class FragmentLoginWithOtpBinding implements ViewBinding {
  /**
   * This is the layout's root, and getRoot returns it. bind casts whatever view it receives to
   * RelativeLayout, so the root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contactNumber;

  @NonNull
  public final LinearLayout contactUsLinear;

  @NonNull
  public final CountryCodePicker countryDropDown;

  @NonNull
  public final CountryCodePicker countryDropDown1;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final RelativeLayout flagCountryLL;

  @NonNull
  public final RelativeLayout flagMainLL;

  @NonNull
  public final RelativeLayout flagRL;

  @NonNull
  public final ImageView imagestate;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final Button loginBtn2;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View loginView1;

  @NonNull
  public final EditText mobileNo;

  @NonNull
  public final RelativeLayout mobileRL;

  @NonNull
  public final LinearLayout mobileVerifyLL;

  @NonNull
  public final LinearLayout orRowId;

  @NonNull
  public final RelativeLayout rlGoogleSignin;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCode1;

  @NonNull
  public final TextView tvTermAndCondition;

  @NonNull
  public final EditText verifyEmail;

  @NonNull
  public final EditText verifyIdET;

  @NonNull
  public final LinearLayout verifyIdLL;

  @NonNull
  public final EditText verifyMobile;

  @NonNull
  public final EditText verifyName;

  @NonNull
  public final Button verifyNumberBtn;

  @NonNull
  public final LinearLayout verifyUserDetails;

  @NonNull
  public final TextView welcomeTV;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * this constructor just stores the references.
   */
  private FragmentLoginWithOtpBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contactNumber, @NonNull LinearLayout contactUsLinear,
      @NonNull CountryCodePicker countryDropDown, @NonNull CountryCodePicker countryDropDown1,
      @NonNull EditText etEmail, @NonNull RelativeLayout flagCountryLL,
      @NonNull RelativeLayout flagMainLL, @NonNull RelativeLayout flagRL,
      @NonNull ImageView imagestate, @NonNull ImageView ivGoogle, @NonNull Button loginBtn,
      @NonNull Button loginBtn2, @NonNull View loginView1, @NonNull EditText mobileNo,
      @NonNull RelativeLayout mobileRL, @NonNull LinearLayout mobileVerifyLL,
      @NonNull LinearLayout orRowId, @NonNull RelativeLayout rlGoogleSignin,
      @NonNull TextView tvCode, @NonNull TextView tvCode1, @NonNull TextView tvTermAndCondition,
      @NonNull EditText verifyEmail, @NonNull EditText verifyIdET, @NonNull LinearLayout verifyIdLL,
      @NonNull EditText verifyMobile, @NonNull EditText verifyName, @NonNull Button verifyNumberBtn,
      @NonNull LinearLayout verifyUserDetails, @NonNull TextView welcomeTV) {
    this.rootView = rootView;
    this.contactNumber = contactNumber;
    this.contactUsLinear = contactUsLinear;
    this.countryDropDown = countryDropDown;
    this.countryDropDown1 = countryDropDown1;
    this.etEmail = etEmail;
    this.flagCountryLL = flagCountryLL;
    this.flagMainLL = flagMainLL;
    this.flagRL = flagRL;
    this.imagestate = imagestate;
    this.ivGoogle = ivGoogle;
    this.loginBtn = loginBtn;
    this.loginBtn2 = loginBtn2;
    this.loginView1 = loginView1;
    this.mobileNo = mobileNo;
    this.mobileRL = mobileRL;
    this.mobileVerifyLL = mobileVerifyLL;
    this.orRowId = orRowId;
    this.rlGoogleSignin = rlGoogleSignin;
    this.tvCode = tvCode;
    this.tvCode1 = tvCode1;
    this.tvTermAndCondition = tvTermAndCondition;
    this.verifyEmail = verifyEmail;
    this.verifyIdET = verifyIdET;
    this.verifyIdLL = verifyIdLL;
    this.verifyMobile = verifyMobile;
    this.verifyName = verifyName;
    this.verifyNumberBtn = verifyNumberBtn;
    this.verifyUserDetails = verifyUserDetails;
    this.welcomeTV = welcomeTV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentLoginWithOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container and the result is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWithOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With attachment it would return the parent
    // instead of the layout root, and bind needs the layout root. Attaching is then done by hand
    // with addView, which requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_login_with_otp, parent, false);
    if (attachToParent) {
      // addView with a single argument places the root after any existing children of parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated view of this layout. It throws NullPointerException if a
   * required child is missing, and ClassCastException if a child or the root has an unexpected
   * class.
   */
  @NonNull
  public static FragmentLoginWithOtpBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with break.
    // Control cannot fall off its end, because the last statement inside returns.
    missingId: {
      id = R.id.contactNumber;
      // findChildViewById searches the descendants of rootView, and the result is cast to the
      // declared variable type at this assignment.
      TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contactUsLinear;
      LinearLayout contactUsLinear = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLinear == null) {
        break missingId;
      }

      // Each lookup repeats the same three steps: set id, search, break on null. The order here
      // decides which view is reported when several are absent.
      id = R.id.countryDropDown;
      CountryCodePicker countryDropDown = ViewBindings.findChildViewById(rootView, id);
      if (countryDropDown == null) {
        break missingId;
      }

      id = R.id.countryDropDown1;
      CountryCodePicker countryDropDown1 = ViewBindings.findChildViewById(rootView, id);
      if (countryDropDown1 == null) {
        break missingId;
      }

      // Resource ids in the layout use underscores, such as et_email, while the local and field
      // names are camelCase.
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.flagCountryLL;
      RelativeLayout flagCountryLL = ViewBindings.findChildViewById(rootView, id);
      if (flagCountryLL == null) {
        break missingId;
      }

      id = R.id.flagMainLL;
      RelativeLayout flagMainLL = ViewBindings.findChildViewById(rootView, id);
      if (flagMainLL == null) {
        break missingId;
      }

      id = R.id.flagRL;
      RelativeLayout flagRL = ViewBindings.findChildViewById(rootView, id);
      if (flagRL == null) {
        break missingId;
      }

      id = R.id.imagestate;
      ImageView imagestate = ViewBindings.findChildViewById(rootView, id);
      if (imagestate == null) {
        break missingId;
      }

      id = R.id.iv_google;
      ImageView ivGoogle = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogle == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginBtn2;
      Button loginBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn2 == null) {
        break missingId;
      }

      id = R.id.loginView1;
      View loginView1 = ViewBindings.findChildViewById(rootView, id);
      if (loginView1 == null) {
        break missingId;
      }

      id = R.id.mobileNo;
      EditText mobileNo = ViewBindings.findChildViewById(rootView, id);
      if (mobileNo == null) {
        break missingId;
      }

      id = R.id.mobileRL;
      RelativeLayout mobileRL = ViewBindings.findChildViewById(rootView, id);
      if (mobileRL == null) {
        break missingId;
      }

      id = R.id.mobileVerifyLL;
      LinearLayout mobileVerifyLL = ViewBindings.findChildViewById(rootView, id);
      if (mobileVerifyLL == null) {
        break missingId;
      }

      id = R.id.orRowId;
      LinearLayout orRowId = ViewBindings.findChildViewById(rootView, id);
      if (orRowId == null) {
        break missingId;
      }

      id = R.id.rl_google_signin;
      RelativeLayout rlGoogleSignin = ViewBindings.findChildViewById(rootView, id);
      if (rlGoogleSignin == null) {
        break missingId;
      }

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_code1;
      TextView tvCode1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCode1 == null) {
        break missingId;
      }

      id = R.id.tv_term_and_condition;
      TextView tvTermAndCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvTermAndCondition == null) {
        break missingId;
      }

      id = R.id.verifyEmail;
      EditText verifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (verifyEmail == null) {
        break missingId;
      }

      id = R.id.verifyId_ET;
      EditText verifyIdET = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdET == null) {
        break missingId;
      }

      id = R.id.verifyId_LL;
      LinearLayout verifyIdLL = ViewBindings.findChildViewById(rootView, id);
      if (verifyIdLL == null) {
        break missingId;
      }

      id = R.id.verifyMobile;
      EditText verifyMobile = ViewBindings.findChildViewById(rootView, id);
      if (verifyMobile == null) {
        break missingId;
      }

      id = R.id.verifyName;
      EditText verifyName = ViewBindings.findChildViewById(rootView, id);
      if (verifyName == null) {
        break missingId;
      }

      id = R.id.verifyNumberBtn;
      Button verifyNumberBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyNumberBtn == null) {
        break missingId;
      }

      id = R.id.verifyUserDetails;
      LinearLayout verifyUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (verifyUserDetails == null) {
        break missingId;
      }

      id = R.id.welcomeTV;
      TextView welcomeTV = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTV == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeed. rootView is cast only here, so a root of another
      // class fails at this point, after every lookup has run.
      return new FragmentLoginWithOtpBinding((RelativeLayout) rootView, contactNumber,
          contactUsLinear, countryDropDown, countryDropDown1, etEmail, flagCountryLL, flagMainLL,
          flagRL, imagestate, ivGoogle, loginBtn, loginBtn2, loginView1, mobileNo, mobileRL,
          mobileVerifyLL, orRowId, rlGoogleSignin, tvCode, tvCode1, tvTermAndCondition, verifyEmail,
          verifyIdET, verifyIdLL, verifyMobile, verifyName, verifyNumberBtn, verifyUserDetails,
          welcomeTV);
    }
    // id still holds the last value assigned, which belongs to the lookup that returned null. For
    // example, if every view through tv_code is found but tv_code1 is absent, id is R.id.tv_code1,
    // and getResourceName gives a name of the form package:id/tv_code1.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown rather than returned as null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
