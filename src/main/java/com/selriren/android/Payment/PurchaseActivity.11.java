package com.selriren.android.Payment;

import android.app.Activity;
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

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    Button procceed;

    CourseDetail courseDetail;
    CoursesCoupon coursesCoupon;
    boolean isCouponGiven = false;
    String tax = "";
    String price = "";
    TextView pricevalue;
    String is_gst = "";
    String secondCouponCode;
    private Activity activity;
    Boolean gstShow = false;

    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    RelativeLayout dummycoupon_layout;
    RelativeLayout sgstLayout, sgstLayoutCoupon;
    RelativeLayout cgstLayout, cgstLayoutCoupon;
    RelativeLayout taxLayout;
    RelativeLayout taxes_layout;
    RelativeLayout withCouponLayout, withoutCouponLayout;

    TextView validityTV, coupon_applied_value, coupon_applied_extra;
    TextView txtPriceValue, tax_value, txtGrandTotalValue;
    TextView tax_value1, txtPriceValue1, txtTaxValue1, txtGrandTotalValue1, txtPricesValue1;
    TextView cgstValue, sgstValue, cgstValueCoupon, sgstValueCoupon;
    private TextView priceTxtCourse;

    // Fills the price breakdown depending on the target type of the first coupon
    private void loadDataAspErCouponEmi(final ArrayList<CoursesCoupon> coursesCouponArrayLis) {

        // The size check runs before the null check, so this condition must only be reached with a
        // non-null list.
        if (coursesCouponArrayLis.size() > 1 && coursesCouponArrayLis.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {

            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);
            String validityStr = "";

            // Only the text between the first and second colon is kept. For example, "Valid:2
            // years" shows "Valid till: 2 years", and "a:b:c" shows just "b".
            if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                String s = courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                validityStr = "Valid till: " + s;
            } else {
                validityStr = activity.getResources().getString(R.string.validity_) +
                        courseDetail.getData().getCourseDetail().getValidity();
            }
            validityTV.setText(validityStr);

            float finalPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                    Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

            dummycoupon_layout.setVisibility(View.VISIBLE);

            // The cast truncates rather than rounds, so any total under 1 counts as free. For
            // example, mrp 0.50 plus tax 0.40 gives 0.90, which becomes 0.
            int finalPrice1 = (int) finalPrice;
            if (finalPrice1 == 0) {

                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                // price and tax are set to "0" just before the check below, so in the free case
                // the tax rows are always hidden.
                price = "0";
                tax = "0";

                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));

                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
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
                // This equals finalPrice. It is kept separate only for the price line that is
                // shown when is_gst is "0" and a coupon was given.
                float totalValue = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                        Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                // When is_gst is "0" and a coupon was given, the price row shows mrp plus tax. In
                // every other case it shows mrp alone, and the tax appears on its own row.
                if (is_gst.equalsIgnoreCase("0"))
                    if (isCouponGiven)
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (totalValue)));
                    else
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                else
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                // The tax is split evenly between the SGST and CGST rows. For example, a tax of 18
                // shows 9.00 on each.
                float halfTax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) / 2;

                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));

                // These fields hold Float.toString output, for example "499.0" or "0.0". That is
                // why the check below also compares against "0.0" as well as "0".
                price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                // The grand total and the course price header both show mrp plus tax. The header
                // is not affected by is_gst.
                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));

                priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));

                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                // Tax rows are hidden when the tax is zero. Otherwise, gstShow chooses between the
                // single tax row and the split SGST/CGST rows, never both.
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

        } else if (coursesCouponArrayLis != null && !coursesCouponArrayLis.isEmpty() && coursesCouponArrayLis.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {

            withCouponLayout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.VISIBLE);

            String validityStr = "";

            if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                String s = courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                validityStr = "Valid till: " + s;
            } else {
                validityStr = activity.getResources().getString(R.string.validity_) +
                        courseDetail.getData().getCourseDetail().getValidity();
            }
            validityTV.setText(validityStr);

            float finalPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                    Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

            dummycoupon_layout.setVisibility(View.VISIBLE);

            int finalPrice1 = (int) finalPrice;

            if (finalPrice1 == 0) {

                procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";

                tax_value.setText(getResources().getString(R.string.free_));
                cgstValue.setText(getResources().getString(R.string.free_));
                sgstValue.setText(getResources().getString(R.string.free_));
                txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                txtPriceValue.setText(getResources().getString(R.string.free_));

                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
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
                float totalValue = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) +
                        Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                if (is_gst.equalsIgnoreCase("0"))
                    if (isCouponGiven)
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (totalValue)));
                    else
                        txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                else
                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));


                pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));

                float halfTax = (Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())) / 2;

                sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));
                cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", halfTax));

                price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());

                txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));

                priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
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

        } else {
            withCouponLayout.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            withoutCouponLayout.setVisibility(View.GONE);
            // Throws NullPointerException on a null list and IndexOutOfBoundsException on an empty
            // one. Only the first coupon is shown.
            coursesCoupon = Objects.requireNonNull(coursesCouponArrayLis).get(0);

            // Coupon type "1" puts a space before the off label, while other types append off_
            // directly to the value. When the scholarship flag is "1", the label says scholarship
            // and the extra line with the second code is left unchanged.
            if (coursesCoupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " +
                            getResources().getString(R.string.off));
                } else {
                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value() + " " +
                            getResources().getString(R.string.off));
                    coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                }
            } else {
                if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                    coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coursesCoupon.getCoupon().getCoupon_value()
                            + getResources().getString(R.string.off_));
                } else {
                    coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coursesCoupon.getCoupon().getCoupon_value()
                            + getResources().getString(R.string.off_));
                    coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                }
            }
            String validityStr = "";

            // Same colon rule as above, applied to the coupon's own validity instead of the
            // course's.
            if (coursesCoupon.getValidity().contains(":")) {
                String s = coursesCoupon.getValidity().split(":")[1];
                validityStr = "Valid till: " + s;
            } else {
                validityStr = activity.getResources().getString(R.string.validity_) +
                        coursesCoupon.getValidity();
            }
            validityTV.setText(validityStr);
            // The coupon branch writes the rupee sign directly instead of using
            // Constants.currencyType.
            tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getDiscount())));

            // These locals shadow the price and tax fields, so the fields keep whatever values
            // they had before this branch ran.
            float price = Float.parseFloat(coursesCoupon.getMrp());
            float tax = Float.parseFloat(coursesCoupon.getTax());
            float discount = Float.parseFloat(coursesCoupon.getDiscount());
            // The discount is added back to recover the pre-discount amount, which suggests the
            // coupon mrp is already discounted. For example, mrp 400, tax 72 and discount 100 give
            // a totalPrice of 572 and a totalPriceWithoutTax of 500.
            float totalPrice = tax + price + discount;
            float totalPriceWithoutTax = price + discount;
            // When is_gst is "0", the struck price includes tax. Otherwise it excludes tax.
            if (is_gst.equalsIgnoreCase("0")) {
                txtPriceValue1.setText("₹ " + String.format("%.2f", totalPrice));
                priceTxtCourse.setText("₹ " + String.format("%.2f", totalPrice));
            } else {
                txtPriceValue1.setText("₹ " + String.format("%.2f", totalPriceWithoutTax));
                priceTxtCourse.setText("₹ " + String.format("%.2f", totalPriceWithoutTax));
            }
            // When the discount covers the whole pre-discount total, every amount is shown as 0.00
            // and all tax rows are hidden. Because totalPrice already contains the discount, this
            // holds only when mrp plus tax is zero or negative.
            if (Float.parseFloat(coursesCoupon.getDiscount()) >= totalPrice) {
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
                // Each half-tax row shows the coupon tax divided by 2. For example, a tax of 72
                // shows +36.00 on both CGST and SGST.
                txtTaxValue1.setText("+ ₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
                cgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())) / 2));
                sgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coursesCoupon.getTax())) / 2));
                txtPricesValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
                // The grand total comes straight from final_mrp, not from the displayed price, tax
                // and discount.
                txtGrandTotalValue1.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp())));

                // The tax rows appear only for a non-null, non-empty coupon tax above zero.
                // gstShow then chooses the single row or the split rows.
                if (coursesCoupon.getTax() != null && !TextUtils.isEmpty(coursesCoupon.getTax()) && Float.parseFloat(coursesCoupon.getTax()) > 0) {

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

            // final_mrp is truncated. Anything below 1, including negative values, switches the
            // button to opening the item in the library instead of proceeding to payment.
            int finalPrice1 = (int) Float.parseFloat(coursesCoupon.getFinal_mrp());

            if (finalPrice1 <= 0) {
                procceed.setText(getResources().getString(R.string.open_in_my_lib));
            } else {
                procceed.setText(getResources().getString(R.string.proceed));
            }
        }


    }
}
