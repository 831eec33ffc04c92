package com.selriren.android.Payment;

import static java.util.Objects.requireNonNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Adapter.CouponPurchaseAdapter;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Purchase screen. It shows course price, tax and coupon rows, handles coupon choice and address
 * selection, and receives Razorpay payment results through the listener it implements.
 */
public class PurchaseActivity extends AppCompatActivity implements
        NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    String isBook = "";
    TextView txtPriceValue, tax_value, txtPriceValue1, txt_coupon_applied, coupon_applied_value,
            txtGrandTotalValue, txtGrandTotalValue1, txtTaxValue1, txtPricesValue1, tax_value1, pricevalue,
            book_coupon_applied;
    TextView cgstValue, cgstValueCoupon, sgstValue, sgstValueCoupon, statesTV, districtTV;
    RelativeLayout cgstLayout, cgstLayoutCoupon, sgstLayout, sgstLayoutCoupon, taxLayout, taxes_layout;
    private Activity activity;
    private TextView priceTxtCourse;
    String tax = "";
    String price = "";
    String is_gst = "";
    Boolean gstShow = false;
    Button procceed;
    CourseDetail courseDetail;
    CoursesCoupon coursesCoupon;
    AddressMaster addressMaster;
    StatesCities cities;
    Dialog dialogGettingSavedAddress;
    RecyclerView recyclerViewSavedAddress;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    RelativeLayout withoutCouponLayout, withCouponLayout, dummycoupon_layout, extraCouponLayout;
    BottomSheetDialog watchlist;
    CouponPurchaseAdapter extendAdapter;
    String selectedCouponId;
    boolean isSelfCoupon;
    String appliedCouponCode;
    String appliedCouponCodeId;
    boolean isFirstCouponCodeApplied;
    boolean isFirstTime;


    /**
     * Opens the saved-address dialog in list mode: the add-address form is hidden and the saved
     * list is shown. Saved addresses are fetched only when isBook is "1".
     */
    private void getSavedAddressDailog() {
        try {
            // Any previously loaded state or city data is cleared, so the dialog never starts with
            // stale entries.
            if (cities != null && cities.getData() != null) {
                cities.getData().clear();
            }
            dialogGettingSavedAddress = new Dialog(PurchaseActivity.this, R.style.address);
            dialogGettingSavedAddress.setCancelable(true);
            dialogGettingSavedAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGettingSavedAddress.setContentView(R.layout.add_address_layout);

            RelativeLayout subRL = dialogGettingSavedAddress.findViewById(R.id.subRL);
            RelativeLayout addAddressLayout = dialogGettingSavedAddress.findViewById(R.id.addAddressLayout);
            ScrollView main_rl = dialogGettingSavedAddress.findViewById(R.id.main_rl);
            addAddressLayout.setOnClickListener(v ->
                    addressDailog(dialogGettingSavedAddress));


            main_rl.setVisibility(View.GONE);
            subRL.setVisibility(View.VISIBLE);

            Button submit = dialogGettingSavedAddress.findViewById(R.id.saveAddress);
            TextView toolbarTitle = dialogGettingSavedAddress.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Select Address");
            EditText nameTV = dialogGettingSavedAddress.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialogGettingSavedAddress.findViewById(R.id.fullAddressTV);
            recyclerViewSavedAddress = dialogGettingSavedAddress.findViewById(R.id.recyclerViewSavedAddress);
            statesTV = dialogGettingSavedAddress.findViewById(R.id.stateTV);
            districtTV = dialogGettingSavedAddress.findViewById(R.id.districtTV);
            EditText cityTV = dialogGettingSavedAddress.findViewById(R.id.cityTV);
            EditText pincodeTV = dialogGettingSavedAddress.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialogGettingSavedAddress.findViewById(R.id.orderNotesTV);


            ImageView cancel = dialogGettingSavedAddress.findViewById(R.id.image_back);

            cancel.setOnClickListener(view -> dialogGettingSavedAddress.dismiss());
            submit.setOnClickListener(view -> {
                // The dialog is closed before the address detail is handled, using whatever
                // addressMaster currently holds.
                dialogGettingSavedAddress.dismiss();
                getAddressDetail(addressMaster);


            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            if (isBook.equalsIgnoreCase("1")) {

                isFirstTime = false;

                hitApiForGettingAddress();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Returning here means show is never called on a dialog whose setup failed partway.
            return;
        }

        // An exception from show is swallowed, so an address dialog that cannot be displayed fails
        // silently.
        try {
            dialogGettingSavedAddress.show();
        } catch (Exception ignored) {

        }


    }

    boolean isCouponGiven = false;
    TextView validityTV;

    /**
     * Builds and shows the coupon sheet for this course. The user either types a code or picks a
     * listed coupon, and applying one fills in the coupon price rows. Any exception while building
     * the sheet is printed and the sheet is not shown.
     */
    public void openwatchlist_dailog_resource(final Context context, ArrayList<CoursesCoupon> couponList) {
        try {
            ArrayList<CoursesCoupon> allList = new ArrayList<>();
            final ArrayList<CoursesCoupon> preCouponArrayList = new ArrayList<>();
            // Every selection flag is reset first. Target type "1" coupons are only reachable by
            // typing a code, type "2" coupons are listed, and coupons of any other target type are
            // left out of the dialog.
            for (CoursesCoupon coupon : couponList) {
                coupon.setIs_select(false);
                if (coupon.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    allList.add(coupon);
                } else if (coupon.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    preCouponArrayList.add(coupon);
                }
            }

            watchlist = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            watchlist.setCancelable(false);
            // setCancelable(false) blocks the back key, but a touch outside the sheet still
            // dismisses it.
            watchlist.setCanceledOnTouchOutside(true);
            ImageView ibt_single_vd_iv = watchlist.findViewById(R.id.ibt_single_vd_iv);
            TextView view2 = watchlist.findViewById(R.id.view2);
            TextView view3 = watchlist.findViewById(R.id.view3);
            EditText coupon_edt = watchlist.findViewById(R.id.coupon_edt);
            TextView orTxt = watchlist.findViewById(R.id.orTxt);
            TextView apply_coupon = watchlist.findViewById(R.id.apply_coupon);
            TextView cname = watchlist.findViewById(R.id.cname);
            TextView cancel_coupon = watchlist.findViewById(R.id.cancel_coupon);
            RecyclerView recycler_view_validy = watchlist.findViewById(R.id.recycler_view_validy);

            requireNonNull(cname).setText(courseDetail.getData().getCourseDetail().getTitle());
            requireNonNull(view3).setVisibility(View.GONE);
            requireNonNull(view2).setText(getResources().getString(R.string.choose_coupon));
            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getCover_image(),
                    PurchaseActivity.this.getDrawable(R.drawable.book_logo), ibt_single_vd_iv);

            // The "or" separator appears only when both the typed entry and the list are shown.
            if (!allList.isEmpty() && !preCouponArrayList.isEmpty()) {
                orTxt.setVisibility(View.VISIBLE);
            } else {
                orTxt.setVisibility(View.GONE);
            }

            if (!allList.isEmpty()) {
                coupon_edt.setVisibility(View.VISIBLE);
            } else {
                coupon_edt.setVisibility(View.GONE);
            }

            if (!preCouponArrayList.isEmpty()) {
                recycler_view_validy.setVisibility(View.VISIBLE);
            } else {
                recycler_view_validy.setVisibility(View.GONE);
            }

            // The previous code goes back into the box only when the last coupon applied was
            // typed. Otherwise selectedCouponId holds a list id, which the list preselection above
            // uses instead.
            if (isSelfCoupon) {
                coupon_edt.setText(selectedCouponId);
            }

            coupon_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Typing a code clears any list selection, so only one source, typed or
                    // listed, is active when apply is pressed.
                    if (editable != null && editable.length() > 0) {
                        if (preCouponArrayList.size() > 0) {
                            for (CoursesCoupon coupon : preCouponArrayList) {
                                coupon.setIs_select(false);
                            }
                            extendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });


            if (preCouponArrayList.size() > 0) {
                for (CoursesCoupon coupon : preCouponArrayList) {
                    // The row whose id equals the last applied id is preselected; all others are
                    // cleared.
                    if (coupon.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        coupon.setIs_select(true);
                    } else {
                        coupon.setIs_select(false);
                    }
                }
                // The adapter is created only when there are listed coupons, and the text watcher
                // above relies on it for that same case.
                extendAdapter = new CouponPurchaseAdapter(context, preCouponArrayList, watchlist,coupon_edt);
                requireNonNull(recycler_view_validy).setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                recycler_view_validy.setHasFixedSize(true);
                recycler_view_validy.setAdapter(extendAdapter);

            }
            if (!watchlist.isShowing()) {
                watchlist.show();
            }

            requireNonNull(cancel_coupon).setOnClickListener(v -> {
                dismissCalculatorDialog(watchlist);
            });

            requireNonNull(apply_coupon).setOnClickListener(v -> {

                String pos = "";
                // Typed text takes precedence over a list selection. A typed code matches a type
                // "1" coupon title, ignoring case, and the first match wins.
                if (!TextUtils.isEmpty(coupon_edt.getText().toString())) {
                    isSelfCoupon = true;
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).getCoupon()
                                .getCoupon_title().equalsIgnoreCase(
                                        coupon_edt.getText().toString())) {
                            pos = "" + i;
                            break;
                        }
                    }

                } else {
                    isSelfCoupon = false;
                    for (int i = 0; i < preCouponArrayList.size(); i++) {
                        if (preCouponArrayList.get(i).isIs_select()) {
                            pos = "" + i;
                            break;
                        }
                    }
                }

                // An empty pos means no match. The dialog stays open and the toast names the
                // source that failed, either the typed code or the list.
                if (pos.equalsIgnoreCase("")) {
                    String text;
                    if (isSelfCoupon) {
                        text = "Please enter valid coupon code";
                    } else {
                        text = getResources().getString(R.string.select_any_coupon);
                    }
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                } else {
                    // On success the dialog closes and the coupon layout replaces both the plain
                    // and the placeholder layouts before any values are filled in.
                    dismissCalculatorDialog(watchlist);
                    withoutCouponLayout.setVisibility(View.GONE);
                    dummycoupon_layout.setVisibility(View.GONE);
                    withCouponLayout.setVisibility(View.VISIBLE);

                    // A typed coupon is remembered by its title and a listed one by its id, which
                    // is what restores the choice on the next opening: the title goes back into
                    // the text box, the id preselects a row.
                    if (isSelfCoupon) {
                        // pos holds the matched index as text; it stays empty only when nothing
                        // matched, so the parse here always gets a valid index into the list
                        // searched above.
                        coursesCoupon = allList.get(Integer.parseInt(pos));
                        selectedCouponId = coursesCoupon.getCoupon().getCoupon_title();
                    } else {
                        coursesCoupon = preCouponArrayList.get(Integer.parseInt(pos));
                        selectedCouponId = coursesCoupon.getCoupon().getId();
                    }


                    // Coupon type "1" puts a space before the "off" text, while every other type
                    // uses the off_ string directly after the value. Both branches switch the
                    // label to scholarship wording when the show_scholarship_applied preference is
                    // "1".
                    if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                        } else {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                        }

                    } else {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                        } else {
                            coupon_applied_value.setText(getResources()
                                    .getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                        }
                    }
                    String validity;
                    // A validity holding a colon shows only the text after the first colon; "x:y"
                    // becomes "Valid till: y". Without a colon the whole value follows the
                    // validity label.
                    if (coursesCoupon.getValidity().contains(":")) {
                        validity = "Valid till: " + coursesCoupon.getValidity().split(":")[1];

                    } else {
                        validity = activity.getResources().getString(R.string.validity_) + coursesCoupon.getValidity();

                    }
                    validityTV.setText(validity);
                    tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));
                    float course_mrp = Float.parseFloat(coursesCoupon.getMrp());
                    float course_tax = Float.parseFloat(coursesCoupon.getTax());
                    float course_couponAppliedPrice = Float.parseFloat(coursesCoupon.getDiscount());
                    float course_with_tax = course_mrp + course_tax + course_couponAppliedPrice;
                    float course_without_tax = course_mrp + course_couponAppliedPrice;

                    // When is_gst is "0" the price line includes tax; otherwise tax is left out of
                    // it and listed on its own rows.
                    if (is_gst.equalsIgnoreCase("0")) {
                        txtPriceValue1.setText("₹ " + String.format("%.2f", course_with_tax));
                    } else {
                        txtPriceValue1.setText("₹ " + String.format("%.2f", course_without_tax));
                    }


                    // When the discount is at least the with-tax figure, every coupon row shows
                    // zero instead of the server's tax and final MRP values.
                    if (Float.parseFloat(coursesCoupon.getDiscount()) >= course_with_tax) {
                        txtPricesValue1.setText("₹ 0.00");
                        txtTaxValue1.setText("₹ 0.00");
                        cgstValueCoupon.setText("₹ 0.00");
                        sgstValueCoupon.setText("₹ 0.00");
                        txtGrandTotalValue1.setText("₹ 0.00");

                    } else {
                        txtTaxValue1.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()))));
                        cgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) / 2)));
                        sgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) / 2)));

                        txtPricesValue1.setText("₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp()))));
                        txtGrandTotalValue1.setText("₹ " + (String.format("%.2f", (Float.parseFloat(coursesCoupon.getFinal_mrp())))));

                    }

                    // The cast truncates, so a final MRP of 0.99 counts as zero and the button
                    // switches to the open-in-library text instead of proceed.
                    if ((int) Float.parseFloat(coursesCoupon.getFinal_mrp()) <= 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                    } else {
                        procceed.setText(getResources().getString(R.string.proceed));
                    }


                    // These record the applied coupon so later steps can refer to it by both its
                    // title and its id.
                    isFirstCouponCodeApplied = true;
                    appliedCouponCode = coursesCoupon.getCoupon().getCoupon_title();
                    appliedCouponCodeId = coursesCoupon.getCoupon().getId();
                    txt_coupon_applied.setVisibility(View.GONE);

                    // The book coupon label appears only when the course's external_coupon_off
                    // flag is "1"; a null or empty flag hides it.
                    if(courseDetail.getData().getCourseDetail().getExternal_coupon_off()!=null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off())
                    && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")){
                        book_coupon_applied.setVisibility(View.VISIBLE);
                    }else {
                        book_coupon_applied.setVisibility(View.GONE);
                    }
                    extraCouponLayout.setVisibility(View.GONE);


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Fills the non-coupon price rows from amount and the course detail, and stores price and tax
     * as strings. amount must parse as a float, or a NumberFormatException is thrown.
     */
    private void price_update(@NonNull String amount) {
        float course_mrp = Float.parseFloat(amount);
        // The cast truncates before comparing, so any amount below 1 (for example 0.75) takes the
        // free path, not only an exact zero.
        if ((int) course_mrp == 0.0) {
            procceed.setText(getResources().getString(R.string.open_in_my_lib));
            price = "0";
            tax = "0";
            tax_value.setText(getResources().getString(R.string.free_));
            sgstValue.setText(getResources().getString(R.string.free__));
            cgstValue.setText(getResources().getString(R.string.free__));
            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
            txtPriceValue.setText(getResources().getString(R.string.free_));

            // tax was set to "0" just above, so on the free path only this first branch runs and
            // every tax row is hidden.
            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                taxLayout.setVisibility(View.GONE);
                taxes_layout.setVisibility(View.GONE);
                sgstLayout.setVisibility(View.GONE);
                sgstLayoutCoupon.setVisibility(View.GONE);
                cgstLayout.setVisibility(View.GONE);
                cgstLayoutCoupon.setVisibility(View.GONE);
            } else {
                if (gstShow) {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.VISIBLE);
                    sgstLayoutCoupon.setVisibility(View.VISIBLE);
                    cgstLayout.setVisibility(View.VISIBLE);
                    cgstLayoutCoupon.setVisibility(View.VISIBLE);
                } else {
                    taxLayout.setVisibility(View.VISIBLE);
                    taxes_layout.setVisibility(View.VISIBLE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }

        } else {
            // parsed only so that invalid course values fail here
            float total_price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
            float total_tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if (is_gst.equalsIgnoreCase("0")) {
                // The passed amount replaces the MRP only when is_gst is "0" and a coupon was
                // given; in every other case the course MRP is shown.
                if (isCouponGiven) {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(amount))));
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
                }
            } else {
                txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
            }

            pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
            tax_value.setText(Constants.currencyType + " " + (String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));


            // These hold the float's string form, so an MRP of "100" is stored as "100.0", not
            // "100".
            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());


            // tax always comes from Float's toString here, so a zero tax reads "0.0" and the "0.0"
            // test is the one that matches; TextUtils.isEmpty and "0" cannot match on this path.
            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                taxLayout.setVisibility(View.GONE);
                taxes_layout.setVisibility(View.GONE);
                sgstLayout.setVisibility(View.GONE);
                sgstLayoutCoupon.setVisibility(View.GONE);
                cgstLayout.setVisibility(View.GONE);
                cgstLayoutCoupon.setVisibility(View.GONE);
            } else {
                if (gstShow) {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.VISIBLE);
                    sgstLayoutCoupon.setVisibility(View.VISIBLE);
                    cgstLayout.setVisibility(View.VISIBLE);
                    cgstLayoutCoupon.setVisibility(View.VISIBLE);
                } else {
                    taxLayout.setVisibility(View.VISIBLE);
                    taxes_layout.setVisibility(View.VISIBLE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }

            // The grand total and the header price show the amount passed in, not the course MRP,
            // so a discounted amount is what the user sees as payable.
            txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", course_mrp));
            priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", course_mrp));
            Double taxPrice = Double.parseDouble(tax);
            // The tax is split evenly between SGST and CGST; a tax of 18.00 shows 9.00 on each
            // row.
            sgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", taxPrice / 2)));
            cgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", taxPrice / 2)));


        }
    }


}
