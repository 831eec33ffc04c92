package com.selriren.android.Payment;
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
 * Checkout screen for a course. It receives network replies, Razorpay payment results,
 * payment-type checks, item clicks and popup-menu choices. It renders the price breakdown both
 * without and with a coupon.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick,
        ItemClickListener, PopupMenu.OnMenuItemClickListener {

    RecyclerView recyclerViewSavedAddress;
    TextView pricevalue,tax_value,txtGrandTotalValue,validityTV,txtPriceValue,cgstValue,sgstValue;
    TextView cgstValueCoupon,sgstValueCoupon,coupon_applied_value,tax_value1,txtGrandTotalValue1,txtPriceValue1,txtPricesValue1,txtTaxValue1;
    private TextView priceTxtCourse;
    Button procceed;
    String isBook = "",tax="",price="",is_gst="";
    RelativeLayout taxLayout,taxes_layout,cgstLayout,sgstLayout,sgstLayoutCoupon,cgstLayoutCoupon;
    RelativeLayout dummycoupon_layout,withCouponLayout,withoutCouponLayout;
    com.selriren.android.Model.AddressMaster addressMaster;
    StatesCities cities;
    CourseDetail courseDetail;
    Dialog dialogGettingSavedAddress;
    boolean isCouponGiven = false;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    boolean isFirstTime;

    TextView statesTV;
    TextView districtTV;
    BottomSheetDialog watchlist;
    Boolean gstShow=false;

    /**
     * Builds and shows the saved-address dialog. If anything fails while it is being built, the
     * trace is printed and nothing is shown. A failure in show() itself is swallowed separately.
     */
    private void getSavedAddressDailog() {
        try {
            // Empties the state/city list held from an earlier opening so this dialog starts
            // without old entries.
            if (cities != null) {
                if (cities.getData() != null)
                    cities.getData().clear();
            }

            dialogGettingSavedAddress = new Dialog(PurchaseActivityTheme2.this, R.style.address);
            dialogGettingSavedAddress.setCancelable(true);
            dialogGettingSavedAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGettingSavedAddress.setContentView(R.layout.add_address_layout);
            RelativeLayout SubRLAdd;
            ScrollView MainRLAdd;
            SubRLAdd=dialogGettingSavedAddress.findViewById(R.id.subRL);
            MainRLAdd = dialogGettingSavedAddress.findViewById(R.id.main_rl);
            RelativeLayout addAddressLayout;
            addAddressLayout = dialogGettingSavedAddress.findViewById(R.id.addAddressLayout);
            addAddressLayout.setOnClickListener(v -> {
                addressDailog(dialogGettingSavedAddress);
            });
            MainRLAdd.setVisibility(View.GONE);
            SubRLAdd.setVisibility(View.VISIBLE);
            Button save;
            TextView toolbarTitle;
            EditText nameET, addressET, cityTV, pinCodeET, orderNoteTV;
            save = dialogGettingSavedAddress.findViewById(R.id.saveAddress);
            toolbarTitle = dialogGettingSavedAddress.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Select Address");
            nameET = dialogGettingSavedAddress.findViewById(R.id.nameTV);
            addressET = dialogGettingSavedAddress.findViewById(R.id.fullAddressTV);
            recyclerViewSavedAddress = dialogGettingSavedAddress.findViewById(R.id.recyclerViewSavedAddress);
            statesTV = dialogGettingSavedAddress.findViewById(R.id.stateTV);
            districtTV = dialogGettingSavedAddress.findViewById(R.id.districtTV);
            cityTV = dialogGettingSavedAddress.findViewById(R.id.cityTV);
            pinCodeET = dialogGettingSavedAddress.findViewById(R.id.pincodeTV);
            orderNoteTV = dialogGettingSavedAddress.findViewById(R.id.orderNotesTV);
            ImageView ibBack = dialogGettingSavedAddress.findViewById(R.id.image_back);
            ibBack.setOnClickListener(view -> {
                dialogGettingSavedAddress.dismiss();
            });

            // Closes the dialog first, then passes on whatever address is held in addressMaster at
            // that moment.
            save.setOnClickListener(v -> {
                dialogGettingSavedAddress.dismiss();
                getAddressDetail(addressMaster);
            });

            nameET.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            // Saved addresses are fetched only when isBook is "1". isFirstTime is cleared before
            // the request goes out.
            if (isBook.equalsIgnoreCase("1")){
                isFirstTime =false;
                hitApiForGettingAddress();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        // Kept apart from the setup block so a failed show() cannot print a trace or skip anything
        // above.
        try {
            dialogGettingSavedAddress.show();
        } catch (Exception ignore) {

        }
    }

    CouponPurchaseAdapter extendAdapter;
    CoursesCoupon coursesCoupon;
    String selectedCouponId;
    boolean isSelfCoupon;

    /**
     * Opens the coupon sheet. Target type "1" goes to a typed-code field and target type "2" to a
     * selectable list. Coupons of any other target type are left out. Every coupon starts
     * unselected. A null course detail or coupon field ends in the outer catch, and then no sheet
     * appears.
     */
    public void openwatchlist_dailog_resource(Context context, ArrayList<CoursesCoupon> coupon) {
        try {
            ArrayList<CoursesCoupon> selfCoupon = new ArrayList<>();
            ArrayList<CoursesCoupon> preCouponArrayList = new ArrayList<>();
            for (CoursesCoupon data : coupon) {
                data.setIs_select(false);
                if (data.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    selfCoupon.add(data);
                } else if (data.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    preCouponArrayList.add(data);
                }
            }
            watchlist = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            // setCanceledOnTouchOutside(true) also makes a Dialog cancelable. The call order
            // therefore decides whether the back key dismisses the sheet.
            watchlist.setCancelable(false);
            watchlist.setCanceledOnTouchOutside(true);
            ImageView ivCourse;
            TextView chooseCouponTV, hiddenTV, orTV;
            EditText couponEdt;
            TextView cancelCoupon, applyCoupon;
            TextView tvCourseName;
            RecyclerView recyclerViewValidity;
            ivCourse = watchlist.findViewById(R.id.ibt_single_vd_iv);
            chooseCouponTV = watchlist.findViewById(R.id.view2);
            hiddenTV = watchlist.findViewById(R.id.view3);
            couponEdt = watchlist.findViewById(R.id.coupon_edt);
            orTV = watchlist.findViewById(R.id.orTxt);
            applyCoupon = watchlist.findViewById(R.id.apply_coupon);
            tvCourseName = watchlist.findViewById(R.id.cname);
            cancelCoupon = watchlist.findViewById(R.id.cancel_coupon);
            recyclerViewValidity = watchlist.findViewById(R.id.recycler_view_validy);
            Objects.requireNonNull(tvCourseName).setText(courseDetail.getData().getCourseDetail().getTitle());
            Objects.requireNonNull(hiddenTV).setVisibility(View.GONE);
            Objects.requireNonNull(chooseCouponTV).setText(getResources().getString(R.string.choose_coupon));

            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), ivCourse);

            // The "or" divider appears only when both the typed field and the list have something
            // to offer.
            if (!selfCoupon.isEmpty() && !preCouponArrayList.isEmpty()) {
                Objects.requireNonNull(orTV).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(orTV).setVisibility(View.GONE);
            }
            if (!selfCoupon.isEmpty()) {
                Objects.requireNonNull(couponEdt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(couponEdt).setVisibility(View.GONE);
            }
            if (!preCouponArrayList.isEmpty()) {
                Objects.requireNonNull(recyclerViewValidity).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(recyclerViewValidity).setVisibility(View.GONE);
            }


            // This runs before the watcher is attached, so restoring a typed code does not clear
            // the list selection.
            if (isSelfCoupon) {
                couponEdt.setText(selectedCouponId);
            }
            couponEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (editable != null && editable.length() > 0 && preCouponArrayList.size() > 0) {
                        for (CoursesCoupon data : preCouponArrayList) {
                            data.setIs_select(false);
                        }
                        extendAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Reselects the listed coupon whose id matches the last applied one.
            // equalsIgnoreCase(null) is false, so on a first opening nothing is selected.
            if (preCouponArrayList.size() > 0) {
                for (CoursesCoupon data : preCouponArrayList) {
                    if (data.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        data.setIs_select(true);
                    } else {
                        data.setIs_select(false);
                    }
                }
                extendAdapter = new CouponPurchaseAdapter(context, preCouponArrayList, watchlist, couponEdt);
                Objects.requireNonNull(recyclerViewValidity).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerViewValidity.setHasFixedSize(true);
                recyclerViewValidity.setAdapter(extendAdapter);
            }
            if (!watchlist.isShowing()) {
                watchlist.show();
            }
            Objects.requireNonNull(cancelCoupon).setOnClickListener(view -> {
                dismissCalculatorDialog(watchlist);
            });
            // A non-empty code field takes precedence over any list selection. Typed codes are
            // matched case-insensitively against coupon_title, and the first match wins. The
            // position is kept as a string, and "" means no match.
            Objects.requireNonNull(applyCoupon).setOnClickListener(view -> {
                // Index of the matched coupon, or empty when none matches
                String couponSelectedPosition = "";
                if (!TextUtils.isEmpty(couponEdt.getText().toString())) {
                    isSelfCoupon = true;
                    for (int i = 0; i < selfCoupon.size(); i++) {
                        if (selfCoupon.get(i).getCoupon().getCoupon_title().equalsIgnoreCase(couponEdt.getText().toString())) {
                            couponSelectedPosition = i + "";
                            break;
                        }
                    }
                } else {
                    isSelfCoupon = false;
                    for (int i = 0; i < preCouponArrayList.size(); i++) {
                        if (preCouponArrayList.get(i).isIs_select()) {
                            couponSelectedPosition = i + "";
                            break;
                        }
                    }
                }
                if (couponSelectedPosition.equalsIgnoreCase("")) {
                    Toast.makeText(context, isSelfCoupon ? "Please enter valid coupon code" : getResources().getString(R.string.select_any_coupon), Toast.LENGTH_SHORT).show();
                } else {
                    dismissCalculatorDialog(watchlist);
                    withoutCouponLayout.setVisibility(View.GONE);
                    dummycoupon_layout.setVisibility(View.GONE);
                    withCouponLayout.setVisibility(View.VISIBLE);
                    // selectedCouponId holds the title for a typed coupon and the id for a listed
                    // one. These are the forms compared when the sheet is reopened.
                    if (isSelfCoupon) {
                        coursesCoupon = selfCoupon.get(Integer.parseInt(couponSelectedPosition));
                        selectedCouponId = coursesCoupon.getCoupon().getCoupon_title();
                    } else {
                        coursesCoupon = preCouponArrayList.get(Integer.parseInt(couponSelectedPosition));
                        selectedCouponId = coursesCoupon.getCoupon().getId();
                    }
                    // Coupon type "1" puts a space between the value and R.string.off. Every other
                    // type appends R.string.off_ directly.
                    if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                        // The shared preference "show_scholarship_applied" set to "1" switches the
                        // label from coupon wording to scholarship wording.
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    " " + getResources().getString(R.string.off));
                        } else {
                            coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    " " + getResources().getString(R.string.off));
                        }
                    } else {
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    getResources().getString(R.string.off_));
                        } else {
                            coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() +
                                    getResources().getString(R.string.off_));
                        }
                    }
                    validityTV.setText(getResources().getString(R.string.validity_) + coursesCoupon.getValidity());
                    tax_value1.setText("- \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));
                    Float mrp = Float.parseFloat(coursesCoupon.getMrp());
                    Float tax = Float.parseFloat(coursesCoupon.getTax());
                    Float discount = Float.parseFloat(coursesCoupon.getDiscount());
                    // When is_gst is "0", the pre-discount price includes tax. Example: mrp 900,
                    // tax 162, discount 100 gives 1162.00, and 1000.00 otherwise.
                    Float mrpValueTotal = tax + mrp + discount;
                    Float mrpValueTotal1 = mrp + discount;
                    if (is_gst.equalsIgnoreCase("0")) {
                        txtPriceValue1.setText("\u20B9 " + String.format("%.2f", mrpValueTotal));
                    }else {
                        txtPriceValue1.setText("\u20B9 " + String.format("%.2f",  mrpValueTotal1));
                    }
                    // A discount at or above the tax-inclusive total zeroes every row. Example: a
                    // discount of 1200 against 1162 shows all rows as 0.00.
                    if (Float.parseFloat(coursesCoupon.getDiscount()) >= mrpValueTotal) {
                        txtPricesValue1.setText("\u20B9 0.00");
                        txtTaxValue1.setText("\u20B9 0.00");
                        cgstValueCoupon.setText("\u20B9 0.00");
                        sgstValueCoupon.setText("\u20B9 0.00");
                        txtGrandTotalValue1.setText("\u20B9 0.00");
                    } else {
                        txtTaxValue1.setText("+ \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
                        // Tax is split evenly into CGST and SGST. Example: tax 162 shows 81.00 on
                        // each row.
                        cgstValueCoupon.setText("+ \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) /2));
                        sgstValueCoupon.setText("+ \u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()) /2));
                        txtPricesValue1.setText("\u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                        txtGrandTotalValue1.setText("\u20B9 " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp())));
                    }
                    // The cast truncates, so any final price below 1 counts as free. Example:
                    // "0.75" becomes 0, and the button shows the open-in-library label.
                    int grandTotalValueInteger = (int) Float.parseFloat(coursesCoupon.getFinal_mrp());
                    if (grandTotalValueInteger <= 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                    } else {
                        procceed.setText(getResources().getString(R.string.proceed));
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the no-coupon price rows from mrp_string. The int cast treats anything below 1 as free
     * (for example "0.5"). A non-numeric or null string throws from here to the caller.
     */
    private void price_update(String mrp_string) {
        float price_value = Float.parseFloat(mrp_string);
        int checkprice = (int) price_value;
        if (checkprice == 0) {
            procceed.setText(getResources().getString(R.string.open_in_my_lib));
            // tax is set to "0" just above the check below. In this free branch the check
            // therefore always hides every tax row.
            price = "0";
            tax = "0";
            tax_value.setText(getResources().getString(R.string.free_));
            sgstValue.setText(getResources().getString(R.string.free__));
            cgstValue.setText(getResources().getString(R.string.free__));
            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
            txtPriceValue.setText(getResources().getString(R.string.free_));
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
            Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());

            Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // Only when is_gst is "0" and a coupon was given does the price row show mrp_string.
            // Otherwise it shows the course MRP.
            if (is_gst.equalsIgnoreCase("0")) {
                if (isCouponGiven) {
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(mrp_string)));
                }else {
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }else {
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
            }
            pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
            tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
            // Float-to-string conversion gives forms like "18.0", and zero becomes "0.0". That is
            // why the check below also compares against "0.0".
            price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + "";
            tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) + "";

            // Zero or empty tax hides all tax rows. Otherwise gstShow picks between split
            // CGST/SGST rows and a single tax row, in both the coupon and no-coupon layouts.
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
            // The grand total and the header price both show mrp_string as passed in. Tax is not
            // added here.
            txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", price_value));
            priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", price_value));
            // Each half gets the same share. Example: tax "18.0" shows 9.00 for both CGST and
            // SGST.
            Double cgst = Double.valueOf(tax);
            sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", cgst / 2));
            cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", cgst / 2));
        }

    }

}
