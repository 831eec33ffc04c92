package com.selriren.android.Payment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.selriren.android.R;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Theme.DashboardActivityTheme1;
import com.selriren.android.Theme.DashboardActivityTheme2;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.textfield.TextInputLayout;
import com.razorpay.PaymentResultListener;

import java.text.DecimalFormat;

/**
 * Checkout screen: price, coupon and tax display, payment results and the success dialog.
 */
public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    boolean isfailure = false;
    RelativeLayout cgstLayout,cgstLayoutCoupon;
    RelativeLayout sgstLayout,sgstLayoutCoupon;
    CourseDetail courseDetail;
    TextView cgstValue;
    TextView sgstValue;
    boolean isEmiSelected=false;
    String emiPriceToSend;
    String finalTaxValue;
    CoursesCoupon coursesCoupon;
    RelativeLayout withCouponLayout;
    TextView coupon_applied_txt;
    TextView coupon_value;
    Dialog dialog;
    TextView have_a_coupon;
    AppEventsLogger logger;
    long mLastClickTime_frame5;
    NetworkCall networkCall;
    TextView pricevalue;
    Button procceed;
    RelativeLayout taxLayout;
    TextView tax_value;
    RelativeLayout taxes_layout;
    TextView txtGrandTotalValue;
    TextView txtPriceValue;
    boolean isCouponGiven = false;
    String isBook = "";
    String deliveryCharge = "";
    String tax = "";
    String price = "";
    String is_gst = "";
    String pos_txn_id = "";
    String pre_txtid = "";
    Boolean gstShow = false;
    float ttlAmtCouponCase = 0.0F;
    String quantityOfBooks = "1";


    /**
     * Fills the price, tax and total labels from the course detail and
     * shows or hides the tax rows as per gstShow.
     */
    private void setRecordsAsPerCouponInfo() {
        // This is the full amount before any coupon. It is only shown when isCouponGiven is true
        // and is_gst is "0".
        float ttlAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+ Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")){
            // When cat_type is "2" the mrp is printed as a raw float, such as "250.0", rather than
            // to two decimals.
            pricevalue.setText(Constants.currencyType + " " + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
        }else{
            pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f",Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));

        }
        if(is_gst.equalsIgnoreCase("0")){
            if (isCouponGiven) {
                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",ttlAmount));
            } else {
                if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")){
                    // quantityOfBooks must parse as an int, and the price line shows mrp
                    // multiplied by that quantity. For example, 2 × 250.0 prints as 500.0.
                    txtPriceValue.setText(Constants.currencyType + " " + Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
                }else{
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }
        }else{
            txtPriceValue.setText(Constants.currencyType + " " + (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
        }
        tax_value.setText(Constants.currencyType + " " + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
        // The tax is halved into the sgst and cgst rows. For example, a tax of 180 shows as 90.00
        // in each.
        float cTax=Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())/2;
        sgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));
        cgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));

        // Price and tax are stored as float strings such as "0.0". This is why the zero check
        // below also tests for "0.0".
        price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
        tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // The grand total shows the ttlAmtCouponCase field, not ttlAmount computed above.
        txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f",ttlAmtCouponCase));

        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
            taxLayout.setVisibility(View.GONE);
            taxes_layout.setVisibility(View.GONE);
            sgstLayout.setVisibility(View.GONE);
            sgstLayoutCoupon.setVisibility(View.GONE);
            cgstLayout.setVisibility(View.GONE);
            cgstLayoutCoupon.setVisibility(View.GONE);

        } else {

            // gstShow chooses between the split sgst/cgst rows and the single combined tax row.
            // The two views are never visible together.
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
    }

    /**
     * Apply a coupon discount as a PERCENT of the mrp+tax total.
     * Inputs:
     *  - coupondis: percent discount as a numeric string (e.g. "20"); 100 or more makes the course free.
     * Behavior:
     *  - Subtracts the discount from the total
     *  - Splits 18% GST into tax/price components
     *  - Updates labels, shows/hides tax rows as per gstShow
     *  - If discount >= 100%, switches CTA to "Open in My Library" and zeroes amounts
     */
    @SuppressLint("SetTextI18n")
    private void percentage_calculate(String coupondis) {

        if (courseDetail != null&&courseDetail.getData() != null) {

            coupon_value.setText(coupondis + "%");

            // The coupon value must be a whole-number string, because Integer.parseInt throws on
            // values such as "20.5" or "". At 100 or above the course is treated as free.
            if (Integer.parseInt(coupondis) >= 100) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                // The price and tax fields are zeroed so that calculateAmount charges nothing for
                // a free course.
                price = "" + 0;
                tax = "" + 0;
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));
                // Tax was set to "0" just above, so this check always hides every tax row in the
                // free case.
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
                procceed.setText(getResources().getString(R.string.proceed));
                float ttlAmounts=Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                // The discount is a percentage of mrp plus tax. For example, mrp 1000 and tax 180
                // give a total of 1180, and a coupon of "20" removes 236, leaving 944.
                float totalAfterDiscnt=ttlAmounts-Float.parseFloat(String.valueOf((Double.parseDouble(String.valueOf(ttlAmounts))/100)*(Integer.parseInt(coupondis))));

                DecimalFormat df = new DecimalFormat("##.#");
                // Tax is taken as 18% of the discounted total and rounded to one decimal by the
                // "##.#" pattern. For example, 0.18 × 944 = 169.92, which becomes 169.9.
                double finalAmount=Double.parseDouble(df.format(0.18f * totalAfterDiscnt));
                tax=String.valueOf(finalAmount);
                // Price is whatever remains after that tax, so price plus tax always equals
                // totalAfterDiscnt. With the numbers above, price is 944 − 169.9 = 774.1.
                price=String.valueOf(totalAfterDiscnt-finalAmount);

                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",totalAfterDiscnt-finalAmount));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f",Float.parseFloat(tax)));

                // The tax is split evenly into the sgst and cgst rows, so 169.9 shows as 84.95 in
                // each.
                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f",finalAmount/2));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f",finalAmount/2));


                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f",totalAfterDiscnt));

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
            }
        }
    }


    /**
     * Apply a coupon as a FLAT amount.
     * Inputs:
     *  - coupon_amount: flat amount off (string)
     *  - couponCode: applied code (string)
     * Behavior:
     *  - Marks coupon applied badge/label
     *  - Computes total = mrp+tax
     *  - If amount >= total ⇒ final price is 0; show "Open in My Library"; tax rows hidden
     *  - Else splits the remaining total with 18% GST, shown equally across sgst/cgst rows
     * Notes:
     *  - "Scholarship applied" text switches via SharedPreference flag
     */
    @SuppressLint("SetTextI18n")
    private void flat_percentage(String coupon_amount, String couponCode) {
        if (courseDetail != null&& courseDetail.getData() != null) {

            have_a_coupon.setText(" - " + Constants.currencyType + String.format("%.2f",Float.parseFloat(coupon_amount)));
            have_a_coupon.setTextColor(Color.parseColor("#545454"));
            have_a_coupon.setEnabled(false);
            coupon_applied_txt.setTypeface(Typeface.DEFAULT_BOLD);
            coupon_applied_txt.setTextColor(Color.parseColor("#545454"));
            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1"))
                coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
            else
                coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));
            coupon_value.setText("" + couponCode);
            coupon_value.setTextColor(getResources().getColor(R.color.blue));
            procceed.setText(getResources().getString(R.string.proceed));

            float ttlAmount= Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // The flat amount is parsed as an int here, while the label above parses it as a
            // float, so it must be a whole number. An amount equal to or above mrp plus tax makes
            // the course free.
            if (Integer.parseInt(coupon_amount) >= ttlAmount) {

                price = "" + 0;
                tax = "" + 0;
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


            } else if (ttlAmount > Integer.parseInt(coupon_amount)) {
                double d = ttlAmount - Float.parseFloat(coupon_amount);
                DecimalFormat df = new DecimalFormat("##.#");
                double finalAmount=Double.parseDouble(df.format(0.18f * (float)d));
                tax=String.valueOf(finalAmount);
                // Price is the remainder after the rounded tax, so the price and tax fields add
                // back up to d.
                price=String.valueOf(d-finalAmount);

                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f",(d-finalAmount)));
                tax_value.setText(Constants.currencyType + " " + String.format("%.2f",finalAmount));
                double cTax=finalAmount/2;
                sgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));
                cgstValue.setText(Constants.currencyType+" "+String.format("%.2f",cTax));
                // The grand total is d, the amount left after the flat discount.
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (float) d));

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
            }
        }
    }

    // Rounded amount to charge: coupon price if a coupon is shown, otherwise (EMI) price + tax
    private int calculateAmount() {

        // The coupon path is chosen by the visibility of withCouponLayout, so the layout's state
        // decides which price is charged.
        if (withCouponLayout.isShown()) {
            // coursesCoupon must be non-null and carry a numeric final_mrp whenever the coupon
            // layout is visible.
            Float finalAmount = Float.parseFloat(coursesCoupon.getFinal_mrp());

            // Books also carry the delivery charge
            finalAmount = isBook.equals("1") ? finalAmount + Float.parseFloat(deliveryCharge) : finalAmount;

            // The amount is rounded to whole currency units. For example, 943.6 becomes 944 and
            // 943.4 becomes 943.
            return Math.round(finalAmount);
        } else {

            float finalAmount = 0;
            // With EMI selected, both emiPriceToSend and finalTaxValue must hold numeric strings.
            if (isEmiSelected){
                float price = Float.parseFloat(emiPriceToSend);
                float tax = Float.parseFloat(finalTaxValue);
                finalAmount=price+tax;
            }else{
                // These locals shadow the price and tax fields, so the fields are read explicitly
                // through PurchaseActivity.this.
                float price = Float.parseFloat(PurchaseActivity.this.price);
                float tax = Float.parseFloat(PurchaseActivity.this.tax);
                finalAmount=price+tax;
            }
            // Books also carry the delivery charge
            return isBook.equals("1") ? Math.round(finalAmount + Float.parseFloat(deliveryCharge)) : Math.round(finalAmount);
        }
    }


    @Override
    public void ErrorCallBack(String jsonstring, String apitype,String typeApii) {
        // The raw error text from the network layer is shown to the user as is.
        Toast.makeText(PurchaseActivity.this, "" + jsonstring, Toast.LENGTH_SHORT).show();
    }


    /**
     * Razorpay success callback.
     * Inputs:
     *   - s: Razorpay payment id
     * Behavior:
     *   - Save txn id (pos_txn_id) and report the payment to the server
     */
    @Override
    public void onPaymentSuccess(String s) {

        // The payment id is stored before the request is made, so it is already set when the
        // payment call runs.
        pos_txn_id = s;
        // Success and failure post to the same endpoint. The isfailure flag is what separates the
        // two cases.
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);


    }

    /**
     * Razorpay error callback.
     * Inputs:
     *   - i: error code, s: description
     * Behavior:
     *   - Forwards to OnPaymentError() to inform the server
     */
    @Override
    public void onPaymentError(int i, String s) {
        OnPaymentError();
    }


    /**
     * On payment error:
     * - Marks isfailure = true
     * - Calls the same payment posting API so the server can record the failure
     * Notes:
     * - Wrapped in try/catch to avoid crashing due to missing context/state
     */
    private void OnPaymentError() {
        try {
            // The flag is set before the request so that the failure state is already in place
            // when the payment call runs.
            isfailure = true;
            networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
        } catch (Exception ignored) {
        }
    }


    /**
     * Show the success dialog after a purchase.
     *
     * Renders data (book/course name, order id, txn id), enforces a double-tap guard,
     * decides the button label (course, home page or purchase list) and navigates accordingly.
     *
     * Prereq:
     *  - pre_txtid/pos_txn_id/courseDetail set
     *  - isBook type and optional extra "test_mode" decide labels/routes
     */
    private void success_dailog() {
        try {
            // Ignore quick double taps (1s cooldown)
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000L) {
                return;
            }
            // The timestamp is updated only when the dialog is actually being built.
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            final Dialog dialog = new Dialog(PurchaseActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.success_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // This keeps the keyboard hidden on the activity behind the dialog.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // The dialog takes 90% of the screen width. For example, a 1080 px wide screen gives
            // 972 px.
            int width = (int) (metrics.widthPixels * 0.90);

            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // The dialog cannot be dismissed by back or an outside tap, so the button is the only
            // way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            TextInputLayout cvrBookName = dialog.findViewById(R.id.cvrBookName);
            TextInputLayout cvrCourseName = dialog.findViewById(R.id.cvrCourseName);
            EditText et_order_id = dialog.findViewById(R.id.et_order_id);
            EditText et_transaction_id = dialog.findViewById(R.id.et_transaction_id);
            TextView course_name = dialog.findViewById(R.id.course_name);
            TextView book_name = dialog.findViewById(R.id.book_name);
            TextView test_textView = dialog.findViewById(R.id.test_textView);

            LinearLayout transactionLL = dialog.findViewById(R.id.transactionLL);
            LinearLayout admitCardLL = dialog.findViewById(R.id.admitCardLL);

            et_order_id.setText(pre_txtid);
            et_transaction_id.setText(pos_txn_id);
            course_name.setText(courseDetail.getData().getCourseDetail().getTitle());
            book_name.setText(courseDetail.getData().getCourseDetail().getTitle());
            Button btn_my_course = (Button) dialog.findViewById(R.id.btn_my_course);

            String test_mode;
            if (getIntent().hasExtra("test_mode")){
                test_mode=getIntent().getStringExtra("test_mode");
            }else{
                test_mode="";
            }
            // isBook "1" shows the book name and leads to the home page. "3" shows the admit-card
            // section and hides the transaction ids. Any other value is treated as a course.
            if (isBook.equals("1")) {
                btn_my_course.setText(getResources().getString(R.string.go_to_home_page));
                cvrCourseName.setVisibility(View.GONE);
                cvrBookName.setVisibility(View.VISIBLE);
            } else if (isBook.equalsIgnoreCase("3")){
                cvrCourseName.setVisibility(View.VISIBLE);
                cvrBookName.setVisibility(View.GONE);
                transactionLL.setVisibility(View.GONE);
                admitCardLL.setVisibility(View.VISIBLE);
                // In test_mode "1" the button leads to the purchase list. Otherwise it leads to
                // the home page.
                if (test_mode.equalsIgnoreCase("1")){
                    btn_my_course.setText(getResources().getString(R.string.go_to_purchase_list));
                }else{
                    btn_my_course.setText(getResources().getString(R.string.go_to_home_page));
                }
            }
            else {
                btn_my_course.setText(getResources().getString(R.string.go_to_course));
                cvrCourseName.setVisibility(View.VISIBLE);
                cvrBookName.setVisibility(View.GONE);
            }

            //for closing course activity
            try {
                // The course screen is finished so that navigating back does not return to it
                // after the purchase.
                if (CourseActivity.getInstance() != null)
                    CourseActivity.getInstance().finish();
            } catch (Exception ignored) {
            }


            btn_my_course.setOnClickListener(v -> {
                if (Helper.isConnected(this)) {
                    if (isBook.equalsIgnoreCase("3")){
                        if (test_mode.equalsIgnoreCase("1")){
                            // In test mode, tapping the button requests the admit card from the
                            // server.
                            callServiceForInvoice();
                        }else{
                            Helper.gotoActivity(new Intent(this, DashboardActivityTheme1.class),this);
                            // finishAffinity clears this task's activities so that back does not
                            // return to checkout.
                            finishAffinity();
                        }
                    } else if (isBook.equals("1")) {
                        Intent intent = new Intent(PurchaseActivity.this, DashboardActivityTheme2.class);
                        // CLEAR_TASK starts the dashboard as the only activity in a fresh task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity(intent, this);
                    } else {
                        boolean comboBaseCourse=false;
                        // The course counts as a combo if any of its tiles has type
                        // "course_combo".
                        for (TilesItem tiles : courseDetail.getData().getTiles()) {
                            if (tiles.getType().equalsIgnoreCase("course_combo")) {
                                comboBaseCourse = true;
                            }
                        }
                        boolean isComboCourse = comboBaseCourse;
                        Intent intent = new Intent(PurchaseActivity.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        // A non-empty SingleStudy.parentCourseId takes priority over this course's
                        // own id.
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                            intent.putExtra("course_id_main", SingleStudy.parentCourseId);
                        } else {
                            intent.putExtra("course_id_main", courseDetail.getData().getCourseDetail().getId());
                        }
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);
                        // The combo_id extra is only set, as empty, for courses that are not
                        // combos.
                        if (!isComboCourse)
                            intent.putExtra("combo_id", "");
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, this);
                    }
                } else
                    Helper.showInternetToast(this);
            });


            dialog.show();
            // The cancel listener is attached after show. Since the dialog is not cancelable, it
            // only runs on an explicit cancel.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dia) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
        } catch (Exception ignored) {
        }
    }

    private void callServiceForInvoice() {
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/Payment/admit_card", "",true,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a free-book event with the logged-in user's name, mobile and email. It expects a user
     * to be logged in.
     */
    public void logBuyNowFreeEvent(String bookTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        bundle.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        bundle.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        bundle.putString("booktype", "free");
        bundle.putString("bookname", bookTitle);
        // logger must already be initialised, because otherwise this call throws on a null logger.
        logger.logEvent("BuyFreeBook", bundle);
    }
}
