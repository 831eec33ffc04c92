package com.selriren.android.Payment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.R;
import com.selriren.android.Theme.DashboardActivityTheme1;
import com.selriren.android.Theme.DashboardActivityTheme2;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.razorpay.PaymentResultListener;

import java.text.DecimalFormat;

/**
 * This screen shows a course's price breakdown, applies percentage or flat coupons, and takes
 * Razorpay results through PaymentResultListener. It then reports each outcome to the server
 * through NetworkCall.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    TextView pricevalue;
    TextView tax_value;
    TextView cgstValue;
    Button procceed;
    TextView coupon_value;

    RelativeLayout taxes_layout;

    RelativeLayout taxLayout;

    RelativeLayout cgstLayout;
    RelativeLayout sgstLayout;
    RelativeLayout sgstLayoutCoupon;

    RelativeLayout cgstLayoutCoupon;
    TextView sgstValue;
    TextView txtPriceValue;
    TextView have_a_coupon;
    TextView coupon_applied_txt;
    TextView txtGrandTotalValue;
    RelativeLayout withCouponLayout;
    boolean isCouponGiven = false;
    Dialog dialog;
    NetworkCall networkCall;
    String isBook = "";
    CourseDetail courseDetail;
    String deliveryCharge = "";
    CoursesCoupon coursesCoupon;
    String tax = "";
    String price = "";
    String is_gst = "";
    String pos_txn_id = "";
    String pre_txtid = "";
    /**
     * Time of the last shown success dialog, used to ignore repeats within one second.
     */
    long mLastClickTime_frame5;
    boolean isfailure = false;
    Boolean gstShow = false;
    float ttlAmtCouponCase = 0;
    /**
     * This is parsed with Integer.parseInt in several places, so it must stay a whole-number
     * string.
     */
    String quantityOfBooks = "1";
    boolean isEmiSelected = false;
    String emiPriceToSend;
    /**
     * These are used instead of price and tax only while isEmiSelected is true.
     */
    String finalTaxValue;

    /**
     * Fill the price, tax and total views from the course details
     */
    private void setRecordsAsPerCouponInfo() {
        float ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
            ttlAmt = ttlAmt * Integer.parseInt(quantityOfBooks);
            // Only cat_type "2" multiplies by quantity, and that text is not formatted to two
            // decimals. For example, MRP 500 with quantity 3 shows "1500.0".
            pricevalue.setText(Constants.currencyType + " " + (Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        } else {
            pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        }
        if (is_gst.equalsIgnoreCase("0")) {
            if (isCouponGiven) {
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
            } else {
                if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
                    txtPriceValue.setText(Constants.currencyType + " " + (Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }
        } else {
            txtPriceValue.setText(Constants.currencyType + " " + ((Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
        }
        // Tax is multiplied by quantity for every cat_type, unlike the price line above.
        tax_value.setText(Constants.currencyType + " " + (Integer.parseInt(quantityOfBooks) * Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
        float singleAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // The tax is split equally into SGST and CGST. For example, tax 90 with quantity 3 gives
        // 135.00 each.
        float half = ((Integer.parseInt(quantityOfBooks) * singleAmt) / 2);
        sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
        cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
        // These store per-unit values, unlike the quantity-multiplied figures shown above.
        // Formatting through Float yields strings like "0.0", which is why the tax checks below
        // also test "0.0".
        price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
        tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // The grand total shows ttlAmtCouponCase, not the ttlAmt computed above.
        txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmtCouponCase)));
        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
        // An empty or zero tax hides every tax row. Otherwise gstShow chooses between the split
        // SGST/CGST rows and the single tax row.
        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
            taxLayout.setVisibility(View.GONE);
            taxes_layout.setVisibility(View.GONE);
            sgstLayout.setVisibility(View.GONE);
            sgstLayoutCoupon.setVisibility(View.GONE);
            cgstLayout.setVisibility(View.GONE);
            cgstLayoutCoupon.setVisibility(View.GONE);
        } else {
            if(gstShow){
                taxLayout.setVisibility(View.GONE);
                taxes_layout.setVisibility(View.GONE);
                sgstLayout.setVisibility(View.VISIBLE);
                sgstLayoutCoupon.setVisibility(View.VISIBLE);
                cgstLayout.setVisibility(View.VISIBLE);
                cgstLayoutCoupon.setVisibility(View.VISIBLE);
            }else {
                taxLayout.setVisibility(View.VISIBLE);
                taxes_layout.setVisibility(View.VISIBLE);
                sgstLayout.setVisibility(View.GONE);
                sgstLayoutCoupon.setVisibility(View.GONE);
                cgstLayout.setVisibility(View.GONE);
                cgstLayoutCoupon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calculate the new updated total price and tax if user applied coupon with percentage type
     *
     * @param coupondis coupon discount percentage
     */
    private void percentage_calculate(String coupondis) {
        if (courseDetail != null && courseDetail.getData() != null) {

            coupon_value.setText(coupondis + "%");
            // coupondis must be a whole-number string, since Integer.parseInt throws on anything
            // else. Any value of 100 or more makes the course free.
            if (Integer.parseInt(coupondis) >= 100) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                // Setting these to "0" before the check below means every tax row gets hidden in
                // the free case.
                price = "0";
                tax = "0";
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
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
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxes_layout.setVisibility(View.VISIBLE);
                        sgstLayout.setVisibility(View.GONE);
                        sgstLayoutCoupon.setVisibility(View.GONE);
                        cgstLayout.setVisibility(View.GONE);
                        cgstLayoutCoupon.setVisibility(View.GONE);
                    }
                }
            } else {
                procceed.setText(getResources().getString(R.string.proceed));
                float ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                // The discount is a percentage of MRP plus tax, not of MRP alone. For example, MRP
                // 1000 and tax 180 give 1180; a 10 coupon removes 118, leaving 1062.
                float discountPriceData = (Float.parseFloat(String.valueOf((Double.parseDouble(String.valueOf(ttlAmt)) / 100) * Integer.parseInt(coupondis))));
                ttlAmt = ttlAmt - discountPriceData;
                // Tax is taken as 18% of the discounted total and cut to at most one decimal by
                // the "##.#" pattern, which rounds half-even. For example, 1062 × 0.18 = 191.16
                // becomes 191.2.
                Double taxVPrice = Double.parseDouble(new DecimalFormat("##.#").format((ttlAmt * Float.parseFloat("0.18"))));
                tax = String.valueOf(taxVPrice);
                // The price is whatever remains after removing that tax, so price plus tax always
                // equals the discounted total. For example, 1062 − 191.2 = 870.8.
                taxVPrice = ttlAmt - taxVPrice;
                price = String.valueOf(taxVPrice);
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (taxVPrice)));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(tax)));

                Double half = Double.parseDouble(tax) / 2;
                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                } else {
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxes_layout.setVisibility(View.VISIBLE);
                        sgstLayout.setVisibility(View.GONE);
                        sgstLayoutCoupon.setVisibility(View.GONE);
                        cgstLayout.setVisibility(View.GONE);
                        cgstLayoutCoupon.setVisibility(View.GONE);
                    }
                }

            }
        }
    }

    /**
     * Calculate the new updated total price and tax if user applied coupon with flat type
     *
     * @param coupon_amount flat coupon discount amount
     * @param couponCode    applied coupon code
     */
    private void flat_percentage(String coupon_amount, String couponCode) {
        if (courseDetail != null && courseDetail.getData() != null) {
            have_a_coupon.setText(" - " + Constants.currencyType + String.format("%.2f", Float.parseFloat(coupon_amount)));
            have_a_coupon.setTextColor(Color.parseColor("#545454"));
            have_a_coupon.setEnabled(false);
            coupon_applied_txt.setTypeface(Typeface.DEFAULT_BOLD);
            coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
            if(SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")){
                coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
            }
            else {
                coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));
            }
            coupon_value.setText("" + couponCode);
            coupon_value.setTextColor(getResources().getColor(R.color.blue));
            procceed.setText(getResources().getString(R.string.proceed));
            float ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // coupon_amount goes through Integer.parseInt, so it must be a whole-number string or
            // this throws. An amount equal to the total also counts as free.
            if (Integer.parseInt(coupon_amount) >= ttlAmt) {
                // Zeroing price and tax makes calculateAmount return 0 when the coupon layout is
                // not shown.
                price = "0";
                tax = "0";
                procceed.setText(getResources().getString(R.string.open_in_my_lib));

                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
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
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxes_layout.setVisibility(View.VISIBLE);
                        sgstLayout.setVisibility(View.GONE);
                        sgstLayoutCoupon.setVisibility(View.GONE);
                        cgstLayout.setVisibility(View.GONE);
                        cgstLayoutCoupon.setVisibility(View.GONE);
                    }
                }
            } else if (ttlAmt > Integer.parseInt(coupon_amount)) {
                ttlAmt = ttlAmt - Float.parseFloat(coupon_amount);
                // This uses the same 18% split as the percentage coupon. For example, a total of
                // 1180 less a flat 200 gives 980; the tax is 176.4 and the price is 803.6.
                Double taxVPrice = Double.parseDouble(new DecimalFormat("##.#").format((ttlAmt * Float.parseFloat("0.18"))));
                tax = String.valueOf(taxVPrice);
                taxVPrice = ttlAmt - taxVPrice;
                price = String.valueOf(taxVPrice);
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", taxVPrice));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Double.parseDouble(tax)));

                Double half = Double.parseDouble(tax) / 2;
                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", (half)));
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                } else {
                    if(gstShow){
                        taxLayout.setVisibility(View.GONE);
                        taxes_layout.setVisibility(View.GONE);
                        sgstLayout.setVisibility(View.VISIBLE);
                        sgstLayoutCoupon.setVisibility(View.VISIBLE);
                        cgstLayout.setVisibility(View.VISIBLE);
                        cgstLayoutCoupon.setVisibility(View.VISIBLE);
                    }else {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxes_layout.setVisibility(View.VISIBLE);
                        sgstLayout.setVisibility(View.GONE);
                        sgstLayoutCoupon.setVisibility(View.GONE);
                        cgstLayout.setVisibility(View.GONE);
                        cgstLayoutCoupon.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Calculate price for payment
     *
     * @return rounded amount to pay
     */
    private int calculateAmount() {
        int amount;
        // isShown is true only when the coupon layout and all its ancestors are visible. In that
        // case the server's final_mrp is charged and the locally computed price and tax are
        // ignored.
        if (withCouponLayout.isShown()) {
            float ttlAmt = Float.parseFloat(coursesCoupon.getFinal_mrp());
            if (isBook.equals("1")) {
                // deliveryCharge must hold a number whenever isBook is "1". Its empty default
                // would make parseFloat throw.
                ttlAmt = ttlAmt + Float.parseFloat(deliveryCharge);
            }
            // Math.round rounds half up to a whole amount. For example, 1061.5 becomes 1062.
            amount = Math.round(ttlAmt);

        } else {
            float mainpice;
            float taxPrice;
            // With EMI selected, the EMI price and its tax replace the full price and tax.
            if (isEmiSelected) {
                mainpice = Float.parseFloat(emiPriceToSend);
                taxPrice = Float.parseFloat(finalTaxValue);
            } else {
                mainpice = Float.parseFloat(price);
                taxPrice = Float.parseFloat(tax);
            }
            // price and tax hold per-unit values, so the quantity is not applied here.
            float ttlPrc = mainpice + taxPrice;

            if (isBook.equals("1")) {
                ttlPrc = ttlPrc + Float.parseFloat(deliveryCharge);
                amount = Math.round(ttlPrc);
            } else {
                amount = Math.round(ttlPrc);
            }
        }
        return amount;
    }

    @Override
    public void ErrorCallBack(String jsonstring, String apitype, String typeApi) {
        // The raw error payload is shown to the user as-is.
        Toast.makeText(this, "" + jsonstring, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPaymentSuccess(String txn_id) {
        // report the successful payment to the server
        pos_txn_id = txn_id;
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);

    }

    @Override
    public void onPaymentError(int i, String s) {
        OnPaymentError();
    }

    /**
     * Making payment error status to the server
     */
    private void OnPaymentError() {
        try {
            // Success and failure hit the same endpoint. isfailure is the only state set
            // differently here, so it must be set before the call.
            isfailure = true;
            networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
        } catch (Exception ignored) {
        }

    }

    /**
     * Showing payment successful page with details
     */
    private void success_dailog() {
        try {
            // Calls within one second of the last shown dialog are ignored. elapsedRealtime is
            // used because it is not moved by wall-clock changes.
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {
                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            Dialog dialog = new Dialog(PurchaseActivityTheme2.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.success_dialog);

            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // Define the width of the dialog
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;

            // Set the width and height of the dialog
            dialog.getWindow().setLayout(width, height);

            // Center the dialog on screen
            dialog.getWindow().setGravity(Gravity.CENTER);

            // The dialog cannot be dismissed with back or an outside touch, so the user has to
            // leave through the button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            EditText OrderID = dialog.findViewById(R.id.et_order_id);
            EditText TranscationID = dialog.findViewById(R.id.et_transaction_id);
            TextView courseName = dialog.findViewById(R.id.course_name);
            TextView testTextViw = dialog.findViewById(R.id.test_textView);
            LinearLayout linearLayout=dialog.findViewById(R.id.transactionLL);
            LinearLayout linearLayout1=dialog.findViewById(R.id.admitCardLL);
            OrderID.setText(pre_txtid);
            TranscationID.setText(pos_txn_id);
            courseName.setText(courseDetail.getData().getCourseDetail().getTitle());
            Button btn = dialog.findViewById(R.id.btn_my_course);
            String test_mode = "";
            if (getIntent().hasExtra("test_mode")) {
                test_mode = getIntent().getStringExtra("test_mode");
            }
            if (isBook.equals("1")) {
                btn.setText(getResources().getString(R.string.go_to_home_page));
            } else if (isBook.equalsIgnoreCase("3")) {
                linearLayout.setVisibility(View.GONE);
                linearLayout1.setVisibility(View.VISIBLE);
                if(test_mode.equalsIgnoreCase("1")){
                    btn.setText(getResources().getString(R.string.go_to_purchase_list));
                }else {
                    btn.setText(getResources().getString(R.string.go_to_home_page));
                }
            } else {
                btn.setText(getResources().getString(R.string.go_to_course));
            }
            // Any open CourseActivity is finished so the course screen can be opened fresh from
            // the button.
            try {
                if (CourseActivity.getInstance() != null) {
                    CourseActivity.getInstance().finish();
                }
            } catch (Exception e) {
            }
            String finalTest_mode = test_mode;
            btn.setOnClickListener(view -> {
                // Navigation from the dialog is blocked while offline, and the dialog stays open.
                if (!Helper.isConnected(this)) {
                    Helper.showInternetToast(this);
                    return;
                }
                if (isBook.equalsIgnoreCase("3")) {
                    if(finalTest_mode.equalsIgnoreCase("1")){
                        // When test_mode is "1" and isBook is "3", the button requests the admit
                        // card instead of navigating.
                        callServiceForInvoice();
                    }else {
                        Intent intent = new Intent(PurchaseActivityTheme2.this, DashboardActivityTheme1.class);
                        Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
                        // finishAffinity closes this activity and those below it in the task, so
                        // back does not return to the purchase flow.
                        finishAffinity();
                    }

                } else if (isBook.equals("1")) {
                    Intent intent = new Intent(PurchaseActivityTheme2.this, DashboardActivityTheme2.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
                } else {
                    boolean isCombo = false;
                    // Every tile is checked. combo_id is added, empty, only if some tile has type
                    // course_combo.
                    for (TilesItem item : courseDetail.getData().getTiles()) {
                        if (item.getType().equalsIgnoreCase("course_combo")) {
                            isCombo = true;
                        }
                    }
                    Intent intent = new Intent(PurchaseActivityTheme2.this, CourseActivity.class);
                    intent.putExtra("frag_type", "single_study");
                    // An empty SingleStudy.parentCourseId falls back to this course's own id.
                    intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);
                    intent.putExtra("course_parent_id", "");
                    intent.putExtra("is_combo", false);
                    if (isCombo) {
                        intent.putExtra("combo_id", "");
                    }
                    intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Helper.gotoActivity_finish(intent, PurchaseActivityTheme2.this);
                }
            });
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
        } catch (Exception ignored) {
        }

    }

    private void callServiceForInvoice() {
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/Payment/admit_card","",true,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
