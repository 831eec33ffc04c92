package com.selriren.android.Payment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.home.Constants;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.Objects;

// Builds the purchase preview for course pricing and coupons, computes the payable amount
// and handles the payment callbacks.
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {

    ActivityPurchaseTheme9Binding binding;
    CourseDetail courseDetail;
    CoursesCoupon coursesCoupon;
    NetworkCall networkCall;
    boolean isCouponGiven = false;
    /**
     * "1" adds deliveryCharge to the payable amount in calculateAmount.
     */
    String isBook="0";
    String deliveryCharge = "";
    String tax="";
    String price = "";
    String is_gst = "";
    String pos_txn_id = "";
    boolean isfailure = false;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    Boolean gstShow=false;
    /**
     * Used as the displayed grand total by setRecordsAsPerCouponInfo.
     */
    float ttlAmtCouponCase=0;
    String quantityOfBooks = "1";
    /**
     * When true, calculateAmount uses emiPriceToSend and finalTaxValue instead of price and tax.
     */
    boolean isEmiSelected = false;
    String emiPriceToSend;
    String finalTaxValue;


    /**
     * Chooses how the price rows are filled from the coupon list. With more than one coupon and
     * target type "2", or a non-empty list with target type "1", course prices are used. Any other
     * list takes its first entry as the coupon. A null list throws from the first size() test, and
     * an empty list throws at get(0) in the last branch.
     */
    private void loadDataAspErCouponEmi(ArrayList<CoursesCoupon> coursesCouponArrayList) {
        if (coursesCouponArrayList.size() > 1 && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
            binding.withCouponLayout.setVisibility(View.GONE);
            binding.validityTV.setText(getResources().getString(R.string.validity_)+courseDetail.getData().getCourseDetail().getValidity());

            float myAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            // The cast truncates, so any total below 1, such as 0.99, takes the free path.
            if ((int)myAmt == 0) {
                binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                // Zeroing price and tax makes calculateAmount return 0 for a free course.
                price = "0";
                tax = "0";
                binding.taxValue.setText(getResources().getString(R.string.free_));
                binding.cgstValue.setText(getResources().getString(R.string.free_));
                binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                binding.txtPriceValue.setText("Free"+getResources().getString(R.string.free_));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                // tax was just set to "0", so this test always holds here and every tax row is
                // hidden.
                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
            else{
                float mm = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                // When is_gst is "0", the price row includes tax only if a coupon was given.
                // Otherwise it shows the bare mrp.
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        binding.txtPriceValue.setText(Constants.currencyType+" "+String.format("%.2f", mm));
                    } else {
                        binding.txtPriceValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                    }
                }
                else {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }

                binding.taxValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                // Tax is split equally into SGST and CGST, for example 18.00 gives 9.00 each.
                float gstAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                binding.sgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));
                binding.cgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));

                // Stored as a Float string, such as "499.0", so calculateAmount can parse it back.
                price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+"";
                tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())+"";

                // myAmt is mrp plus tax, for example 499 + 89.82 = 588.82.
                binding.txtGrandTotalValue.setText(Constants.currencyType +" " + String.format("%.2f", myAmt));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

                // tax was written with Float's toString, so a zero tax reads "0.0" rather than
                // "0", and both forms are tested.
                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }

        } else if(coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")){
            binding.withCouponLayout.setVisibility(View.GONE);
            binding.validityTV.setText(getResources().getString(R.string.validity_)+courseDetail.getData().getCourseDetail().getValidity());

            float myAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if ((int)myAmt == 0) {
                binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                price = "0";
                tax = "0";
                binding.taxValue.setText(getResources().getString(R.string.free_));
                binding.cgstValue.setText(getResources().getString(R.string.free_));
                binding.sgstValue.setText(getResources().getString(R.string.free_));
                binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                binding.txtPriceValue.setText("Free"+getResources().getString(R.string.free_));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
            else{
                float mm = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                if (is_gst.equalsIgnoreCase("0")) {
                    if (isCouponGiven) {
                        binding.txtPriceValue.setText(Constants.currencyType+" "+String.format("%.2f", mm));
                    } else {
                        binding.txtPriceValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                    }
                }
                else {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }

                binding.taxValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                float gstAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                binding.sgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));
                binding.cgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));

                price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+"";
                tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())+"";

                binding.txtGrandTotalValue.setText(Constants.currencyType +" " + String.format("%.2f", myAmt));
                logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

                if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // This branch makes withCouponLayout visible, which later sends calculateAmount down
            // its coupon path using coursesCoupon.
            binding.withCouponLayout.setVisibility(View.VISIBLE);
            coursesCoupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
            binding.validityTV.setText(getResources().getString(R.string.validity_)+coursesCoupon.getValidity());
            float mrpprice = Float.parseFloat(coursesCoupon.getMrp());
            float totalTax = Float.parseFloat(coursesCoupon.getTax());
            float disPrice = Float.parseFloat(coursesCoupon.getDiscount());
            // The discount is added back onto the price, for example mrp 400 + tax 72 + discount
            // 100 = 572. grandAmount leaves out tax, giving 500.
            float myAmount = mrpprice + totalTax + disPrice;
            float grandAmount = mrpprice + disPrice;

            if (is_gst.equalsIgnoreCase("0")) {
                binding.txtPriceValue.setText("₹ " + String.format("%.2f", myAmount));
            }
            else {
                binding.txtPriceValue.setText("₹ " + String.format("%.2f", grandAmount));
            }


            // When the discount covers the whole amount, the total shows zero and no tax rows are
            // shown.
            if (Float.parseFloat(coursesCoupon.getDiscount()) >= myAmount) {
                binding.txtGrandTotalValue.setText("₹ 0.00");
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            } else {
                binding.txtGrandTotalValue.setText("₹ " + String.format("%.2f", Float.parseFloat(coursesCoupon.getFinal_mrp())));
                // The null check comes first because TextUtils and parseFloat would otherwise act
                // on a null. A non-numeric tax still throws NumberFormatException.
                if (coursesCoupon.getTax() == null || TextUtils.isEmpty(coursesCoupon.getTax()) || !(Float.parseFloat(coursesCoupon.getTax()) > 0)) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }

                else{
                    if (gstShow) {
                        binding.taxLayout.setVisibility(View.GONE);
                        binding.taxesLayout.setVisibility(View.GONE);
                        binding.sgstLayout.setVisibility(View.VISIBLE);
                        binding.cgstLayout.setVisibility(View.VISIBLE);
                    }
                    else{
                        binding.taxLayout.setVisibility(View.VISIBLE);
                        binding.taxesLayout.setVisibility(View.VISIBLE);
                        binding.sgstLayout.setVisibility(View.GONE);
                        binding.cgstLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Truncation to int means a final_mrp of 0.5 still counts as nothing to pay.
            if ((int) Float.parseFloat(coursesCoupon.getFinal_mrp()) <= 0) {
                binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
            } else {
                binding.procceed.setText(getResources().getString(R.string.proceed));
            }

        }
    }

    /**
     * Fills the price rows from the course itself. For cat_type "2" (books) amounts scale by
     * quantityOfBooks, which must parse as an int.
     */
    private void setRecordsAsPerCouponInfo() {
        float ff = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
            // With mrp 200, tax 36 and quantity 3, ff = 708.
            ff = ff * Integer.parseInt(quantityOfBooks);
        }
        if (is_gst.equalsIgnoreCase("0")) {
            if (isCouponGiven) {
                binding.txtPriceValue.setText(Constants.currencyType+" "+String.format("%.2f", ff));
            } else {
                if (courseDetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("2")) {
                    // Printed without String.format, so 3 × 199.5 shows as "598.5" rather than two
                    // decimals.
                    binding.txtPriceValue.setText(Constants.currencyType+" "+Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
                } else {
                    binding.txtPriceValue.setText(Constants.currencyType +" " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                }
            }
        }
        else {
            binding.txtPriceValue.setText(Constants.currencyType + " " + Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()));
        }

        binding.taxValue.setText(Constants.currencyType +" " + Integer.parseInt(quantityOfBooks)*Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()));
        float gstAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
        // Multiplying before halving gives each half for the full quantity: tax 36 × 3 / 2 = 54.
        gstAmt = (Integer.parseInt(quantityOfBooks)*gstAmt)/ 2;
        binding.sgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));
        binding.cgstValue.setText(Constants.currencyType +" " + String.format("%.2f", gstAmt));

        // price and tax are stored per unit, not multiplied by quantityOfBooks, and
        // calculateAmount reads these values.
        price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+"";
        tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())+"";

        // The grand total is not computed here. It shows whatever ttlAmtCouponCase holds, so that
        // field must be set before this call.
        binding.txtGrandTotalValue.setText(Constants.currencyType +" " + String.format("%.2f", ttlAmtCouponCase));
        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

        if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0")|| tax.equalsIgnoreCase("0.0")) {
            binding.taxLayout.setVisibility(View.GONE);
            binding.taxesLayout.setVisibility(View.GONE);
            binding.sgstLayout.setVisibility(View.GONE);
            binding.cgstLayout.setVisibility(View.GONE);
        }
        else{
            if (gstShow) {
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.VISIBLE);
                binding.cgstLayout.setVisibility(View.VISIBLE);
            }
            else{
                binding.taxLayout.setVisibility(View.VISIBLE);
                binding.taxesLayout.setVisibility(View.VISIBLE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            }
        }
    }

    // Payable amount, rounded, including the delivery charge for books.
    private int calculateAmount() {
        int amount = 0;

        // isShown() is true only while the layout and all its ancestors are visible and attached.
        // The coupon path is therefore chosen by the state the screen was last drawn in, which is
        // set by loadDataAspErCouponEmi.
        if (binding.withCouponLayout.isShown()) {

            // When isBook is "1", deliveryCharge must hold a number. Its initial "" throws
            // NumberFormatException.
            Float intent_mrp = isBook.equals("1") ? Float.parseFloat(coursesCoupon.getFinal_mrp()) + Float.parseFloat(deliveryCharge) : Float.parseFloat(coursesCoupon.getFinal_mrp());
            // Math.round on a float rounds half up, so 588.82 becomes 589.
            amount = Math.round(intent_mrp);

        }
        else{
            float priceToSend = 0;
            float taxToSend = 0;
            // With EMI selected, emiPriceToSend and finalTaxValue must be set. parseFloat on a
            // null throws NullPointerException.
            if (isEmiSelected){
                priceToSend = Float.parseFloat(emiPriceToSend);
                taxToSend = Float.parseFloat(finalTaxValue);
            }
            else{
                priceToSend = Float.parseFloat(price);
                taxToSend = Float.parseFloat(tax);
            }
            float amtFinal = priceToSend+taxToSend;
            // Delivery is added before rounding, so 588.82 + 40 = 628.82 becomes 629.
            amount = isBook.equals("1") ? Math.round(amtFinal + Float.parseFloat(deliveryCharge)) : Math.round(amtFinal);
        }

        return amount;
    }

    @Override
    public void ErrorCallBack(String jsonstring, String apitype, String typeApi) {
        // Concatenating with "" turns a null message into the text "null".
        Toast.makeText(PurchaseActivityTheme9.this, "" + jsonstring, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onPaymentSuccess(String s) {
        // The Razorpay payment id is kept in pos_txn_id before the request is issued.
        pos_txn_id = s;
        networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    @Override
    public void onPaymentError(int i, String s) {
        // Success and failure call the same endpoint. isfailure is what tells the two apart.
        OnPaymentError();
    }
    private void OnPaymentError() {
        try {
            // The flag is set before the call so it is already true when the request runs.
            isfailure = true;
            networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
        } catch (Exception e) {
        }
    }


}
