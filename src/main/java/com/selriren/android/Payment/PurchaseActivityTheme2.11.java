package com.selriren.android.Payment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Objects;

public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack,
        PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    boolean isCouponGiven = false;
    /**
     * Filled by loadDataAspErCouponEmi: both are "0" for a free course, otherwise Float.toString
     * of mrp and tax.
     */
    String tax = "", price = "", is_gst="";
    Button procceed;
    CourseDetail courseDetail;
    CoursesCoupon coursesCoupon;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();

    RelativeLayout withoutCouponLayout, taxes_layout, dummycoupon_layout, withCouponLayout, taxLayout,cgstLayoutCoupon,sgstLayoutCoupon,cgstLayout,sgstLayout;
    TextView validityTV, txtTaxValue1, txtPriceValue1, txtGrandTotalValue, txtGrandTotalValue1, tax_value, tax_value1,cgstValue,sgstValue, txtPriceValue, txtPricesValue1, pricevalue, coupon_applied_value,cgstValueCoupon,sgstValueCoupon;
    private TextView priceTxtCourse;
    /**
     * Picks between the split CGST and SGST rows and the single combined tax rows.
     */
    Boolean gstShow = false;

    private void loadDataAspErCouponEmi(ArrayList<CoursesCoupon> coursesCouponArrayList) {


        // A single coupon with target type "2" fails this size check and falls through to the
        // coupon branch at the end, not the type "1" branch.
        if (coursesCouponArrayList.size() > 1 && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);
            // Validity is taken from the course detail because no coupon price applies in this
            // branch.
            validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());

            float mrp = 0;
            // The sum is cut to an int before the free test, so any mrp plus tax below 1 counts as
            // free: mrp "0.40" and tax "0.30" give 0.70, then 0. An empty, null or non-numeric mrp
            // or tax throws here.
            mrp = (int) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
            dummycoupon_layout.setVisibility(View.VISIBLE);
            if ((int) mrp == 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));

                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                // In this free branch tax was just set to "0", so only the else part runs and
                // every tax row is hidden.
                if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                    // Rule for the tax rows when tax is non-zero: gstShow shows the split CGST and
                    // SGST rows and hides the single tax rows, otherwise the reverse. Zero tax
                    // hides all of them.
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
                } else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);


                }

            } else {
                float total = 0;
                total = ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
                // Only when is_gst is "0" and a coupon was given does the price row show mrp plus
                // tax; in every other case it shows mrp alone.
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                    } else {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));
                    }
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                }
                pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                tax_value.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())))));
                // tax is split equally between SGST and CGST
                float tax;
                // Each half is rounded on its own by %.2f (half-up), so the shown halves can
                // exceed the shown total: tax "17.25" gives 8.625, printed as 8.63 twice, summing
                // to 17.26.
                tax = (float) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))/2);
               sgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                cgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                // Float.toString output keeps a decimal point, so mrp "499" is stored as "499.0"
                // and tax "0" as "0.0"; the check below therefore also tests "0.0".
                price = (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + "";
                this.tax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) + "";
                txtGrandTotalValue.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                // The course price text always shows mrp plus tax here, whatever is_gst holds.
                priceTxtCourse.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                if (!TextUtils.isEmpty(this.tax) && !this.tax.equalsIgnoreCase("0") && !this.tax.equalsIgnoreCase("0.0")) {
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
                } else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }
        } else if (!coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);
            validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());

            float mrp = 0;
            mrp = (int) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
            dummycoupon_layout.setVisibility(View.VISIBLE);
            if ((int) mrp == 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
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
                } else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }

            } else {
                float total = 0;
                total = ((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                    } else {
                        txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));
                    }
                } else {
                    txtPriceValue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                }
                pricevalue.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())))));

                tax_value.setText(Constants.currencyType + " " + (String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())))));
                // tax is split equally between SGST and CGST
                float tax;
                tax = (float) ((Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))/2);
                sgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                cgstValue.setText(Constants.currencyType + " " + (String.format("%.2f", tax)));
                price = (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())) + "";
                this.tax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) + "";
                txtGrandTotalValue.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                priceTxtCourse.setText(Constants.currencyType + " " + (String.format("%.2f", total)));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                if (!TextUtils.isEmpty(this.tax) && !this.tax.equalsIgnoreCase("0") && !this.tax.equalsIgnoreCase("0.0")) {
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
                } else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }
        } else {
            // An empty list also reaches this branch, so the list must hold at least one coupon;
            // get(0) below throws on an empty list, and requireNonNull guards only null.
            withCouponLayout.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.GONE);
            coursesCoupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
            // The two coupon types differ only in the suffix text after the value, R.string.off
            // after a space versus R.string.off_.
            if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                // The stored flag "show_scholarship_applied" being "1" swaps the coupon label for
                // the scholarship label; the amount text is the same either way.
                if(SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")){
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                }
                else {
                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));

                }
            } else {
                if(SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")){
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                }
                else {

                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                }

            }
            // Validity comes from the coupon here, but from the course detail in the two branches
            // above.
            validityTV.setText(getResources().getString(R.string.validity_) + coursesCoupon.getValidity());
            // This branch prints a fixed rupee sign, while the two branches above use
            // Constants.currencyType.
            tax_value1.setText("- ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount()))));
            float total = 0;
            float price;
            price = Float.parseFloat(coursesCoupon.getMrp());
            float tax = 0;
            float discount = 0;
            tax = Float.parseFloat(coursesCoupon.getTax());
            discount = Float.parseFloat(coursesCoupon.getDiscount());
            // The discount is added to the price, not taken off: mrp 400, tax 72 and discount 100
            // give total 572 and total_without_tax 500.
            total = price + tax + discount;
            float total_without_tax =  (price + discount);
            if(is_gst.equalsIgnoreCase("0")) {
                // With is_gst "0" the tax is included in the shown price; otherwise only price
                // plus discount is shown.
                txtPriceValue1.setText("₹ " + String.format("%.2f", total));
                priceTxtCourse.setText("₹ " + String.format("%.2f", total));
            }
            else {
                txtPriceValue1.setText("₹ " + String.format("%.2f", total_without_tax));
                priceTxtCourse.setText("₹ " + String.format("%.2f", total_without_tax));
            }
            // Because total already includes the discount, this holds only when mrp plus tax is
            // zero or negative: mrp 0, tax 0 and discount 100 give total 100, so every row shows
            // 0.00.
            if (Float.parseFloat(coursesCoupon.getDiscount()) >= total) {
                txtPricesValue1.setText("₹ 0.00");
                txtTaxValue1.setText("₹ 0.00");
                cgstValueCoupon.setText("₹ 0.00");
                sgstValueCoupon.setText("₹ 0.00");
                txtGrandTotalValue1.setText("₹ 0.00");
                taxLayout.setVisibility(View.GONE);
                taxes_layout.setVisibility(View.GONE);
                sgstLayout.setVisibility(View.GONE);
                sgstLayoutCoupon.setVisibility(View.GONE);
                cgstLayout.setVisibility(View.GONE);
                cgstLayoutCoupon.setVisibility(View.GONE);
            } else {

                txtTaxValue1.setText("+ ₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getTax()))));
                cgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())/2))));
                sgstValueCoupon.setText("+ ₹ " + (String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())/2))));
                txtPricesValue1.setText("₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp()))));
                // The grand total comes from final_mrp as given on the coupon; it is not
                // recomputed from the price, tax and discount shown above it.
                txtGrandTotalValue1.setText("₹ " + (String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp()))));
                if(coursesCoupon.getTax() != null && !TextUtils.isEmpty(coursesCoupon.getTax())
                        && Float.parseFloat(coursesCoupon.getTax()) > 0){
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
                else {
                    taxLayout.setVisibility(View.GONE);
                    taxes_layout.setVisibility(View.GONE);
                    sgstLayout.setVisibility(View.GONE);
                    sgstLayoutCoupon.setVisibility(View.GONE);
                    cgstLayout.setVisibility(View.GONE);
                    cgstLayoutCoupon.setVisibility(View.GONE);
                }
            }
            // The label follows final_mrp cut to an int, so a final_mrp of "0.99" counts as 0 and
            // shows the open-in-library text.
            if ((int) (Float.parseFloat(coursesCoupon.getFinal_mrp())) <= 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
            } else {
                procceed.setText(getResources().getString(R.string.proceed));
            }
        }
    }
}
