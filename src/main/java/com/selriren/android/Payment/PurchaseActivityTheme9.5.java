package com.selriren.android.Payment;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Coupon.Adapter.CouponPurchaseAdapter;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.APIInterface;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.home.Constants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;

public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {
    ActivityPurchaseTheme9Binding binding;
    boolean isSelfCoupon;
    BottomSheetDialog watchlist;
    String appliedCouponCode;


    boolean isCouponGiven = false;
    CourseDetail courseDetail;
    PaymentViewModel paymentViewModel;
    String isBook = "0";
    String deliveryCharge = "";
    String tax = "";
    String price = "";
    String is_gst = "";
    String coupon_applied = "0";
    String pos_txn_id = "";
    String pre_txtid = "";
    boolean isfailure = false;
    String rid;
    String scd;

    String amt;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    CoursesCoupon coursesCoupon;
    CouponPurchaseAdapter extendAdapter;
    Boolean gstShow = false;
    String quantityOfBooks = "1";
    String mainCourseId;
    boolean isAddressEdited,isDefault;

    String selectedCouponId;
    String SelectedStateid;
    String planId;
    String paymentModeValue;
    String paymentMetaValue;
    String emiPriceToSend;
    String finalTaxValue;

    String subscription_code;

    String paymentAttemptValue;
    String addressId;
    AddressMaster addressMaster;
    String addressJson;




    /**
     * Opens a bottom sheet for choosing a coupon for the current course, split into a code field
     * and a pick list.
     */
    public void openwatchlist_dailog_resource(Context context, ArrayList<CoursesCoupon> coursesCouponArrayList) {
        try {
            ArrayList<CoursesCoupon> singleCouponArrayList = new ArrayList();
            ArrayList<CoursesCoupon> preCouponArrayList = new ArrayList<>();
            // Every coupon is deselected first. Type "1" coupons are entered by code in the text
            // field and type "2" coupons are listed for picking. Any other type is left out of the
            // sheet.
            for (CoursesCoupon courses : coursesCouponArrayList) {
                courses.setIs_select(false);
                if (courses.getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                    singleCouponArrayList.add(courses);
                } else if (courses.getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                    preCouponArrayList.add(courses);
                }

            }
            watchlist = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            watchlist.setContentView(R.layout.choose_coupun_layout);
            Objects.requireNonNull(watchlist.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            watchlist.setCancelable(false);
            // This must come after setCancelable(false). Turning on cancel-on-outside-touch also
            // makes the dialog cancelable again, so the back key closes it too. If the two calls
            // were swapped, neither outside touch nor back would close it.
            watchlist.setCanceledOnTouchOutside(true);
            ImageView course_logo = watchlist.findViewById(R.id.ibt_single_vd_iv);
            TextView choose_coupon_txt = watchlist.findViewById(R.id.view2);
            TextView view3Txt = watchlist.findViewById(R.id.view3);
            EditText privateCouponEdt = watchlist.findViewById(R.id.coupon_edt);
            TextView orTxt = watchlist.findViewById(R.id.orTxt);
            TextView applycoupon = watchlist.findViewById(R.id.apply_coupon);
            TextView cname = watchlist.findViewById(R.id.cname);
            TextView cancelcoupon = watchlist.findViewById(R.id.cancel_coupon);
            RecyclerView recyclerViewPreCoupon = watchlist.findViewById(R.id.recycler_view_validy);
            Objects.requireNonNull(cname).setText(courseDetail.getData().getCourseDetail().getTitle());
            Objects.requireNonNull(view3Txt).setVisibility(View.GONE);
            Objects.requireNonNull(choose_coupon_txt).setText(getResources().getString(R.string.choose_coupon));
            Helper.setThumbnailImage(this, courseDetail.getData().getCourseDetail().getDescHeaderImage(), getDrawable(R.drawable.book_logo), course_logo);
            if (!singleCouponArrayList.isEmpty() && !preCouponArrayList.isEmpty()) {

                Objects.requireNonNull(orTxt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(orTxt).setVisibility(View.GONE);
            }
            if (!singleCouponArrayList.isEmpty()) {

                Objects.requireNonNull(privateCouponEdt).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(privateCouponEdt).setVisibility(View.GONE);
            }
            if (!preCouponArrayList.isEmpty()) {

                Objects.requireNonNull(recyclerViewPreCoupon).setVisibility(View.VISIBLE);
            } else {
                Objects.requireNonNull(recyclerViewPreCoupon).setVisibility(View.GONE);
            }
            if (isSelfCoupon) {
                // A self-entered coupon refills the text field with selectedCouponId.
                privateCouponEdt.setText(selectedCouponId);
            }
            privateCouponEdt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // typing a private code clears any preset coupon selection
                    if (s != null && s.length() > 0) {
                        if (preCouponArrayList.size() > 0) {
                            for (CoursesCoupon courses : preCouponArrayList
                            ) {
                                courses.setIs_select(false);
                            }
                            extendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            // Re-selects the listed coupon whose id matches selectedCouponId; a null id matches
            // none. The adapter exists only when this list is non-empty, which is why the text
            // watcher checks the size before notifying it.
            if (preCouponArrayList.size() > 0) {
                for (CoursesCoupon courses : preCouponArrayList) {
                    if (courses.getCoupon().getId().equalsIgnoreCase(selectedCouponId)) {
                        courses.setIs_select(true);
                    } else {
                        courses.setIs_select(false);
                    }
                }
                extendAdapter = new CouponPurchaseAdapter(context, preCouponArrayList, watchlist, privateCouponEdt);
                Objects.requireNonNull(recyclerViewPreCoupon).setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerViewPreCoupon.setHasFixedSize(true);
                recyclerViewPreCoupon.setAdapter(extendAdapter);
            }

            if (!watchlist.isShowing())
                watchlist.show();

            Objects.requireNonNull(cancelcoupon).setOnClickListener(v -> {
                dismissCalculatorDialog(watchlist);
            });


        } catch (Exception e) {
            // Any failure while building the sheet is only logged, so the sheet may not appear.
            e.printStackTrace();
        }

    }


    private void price_update(String f) {
        float finalPrice = Float.parseFloat(f);
        // The cast truncates, so any total below 1 (e.g. 0.75) is treated as free. In that case
        // price and tax are stored as "0" for the payment body. f must parse as a float or this
        // throws.
        if (((int) finalPrice) == 0) {

            binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
            price = "0";
            tax = "0";
            binding.taxValue.setText(getResources().getString(R.string.free_));
            binding.sgstValue.setText(getResources().getString(R.string.free__));
            binding.cgstValue.setText(getResources().getString(R.string.free__));
            binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
            binding.txtPriceValue.setText(getResources().getString(R.string.free_));

            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            } else {
                if (gstShow) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                } else {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
            }
        } else {
            float priceWithTax = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if (is_gst.equalsIgnoreCase("0")) {
                binding.txtPriceValue.setText(Constants.currencyType + " " + priceWithTax);
                // Under is_gst "0", a given coupon shows the discounted f as the price. Otherwise,
                // and whenever is_gst is not "0", the MRP is shown.
                if (isCouponGiven) {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(f)));
                } else {
                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                }
            } else {
                binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

            }
            binding.taxValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
            // price and tax are kept as Float strings, so an MRP of "499" becomes "499.0". The
            // plain and mode "3" payment bodies send them in that form. This is why the zero check
            // below also matches "0.0".
            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
            if (TextUtils.isEmpty(tax) || tax.equalsIgnoreCase("0") || tax.equalsIgnoreCase("0.0")) {
                binding.taxLayout.setVisibility(View.GONE);
                binding.taxesLayout.setVisibility(View.GONE);
                binding.sgstLayout.setVisibility(View.GONE);
                binding.cgstLayout.setVisibility(View.GONE);
            } else {
                // gstShow replaces the single tax row with separate SGST and CGST rows. A zero tax
                // hides all of them.
                if (gstShow) {
                    binding.taxLayout.setVisibility(View.GONE);
                    binding.taxesLayout.setVisibility(View.GONE);
                    binding.sgstLayout.setVisibility(View.VISIBLE);
                    binding.cgstLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.taxLayout.setVisibility(View.VISIBLE);
                    binding.taxesLayout.setVisibility(View.VISIBLE);
                    binding.sgstLayout.setVisibility(View.GONE);
                    binding.cgstLayout.setVisibility(View.GONE);
                }
            }
            // The grand total shows f as given, not MRP plus tax.
            binding.txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", finalPrice));
            // tax is split evenly between SGST and CGST
            double result = Double.parseDouble(tax);
            // Each half is shown with two decimals; a tax of 90.0 gives 45.00 for SGST and 45.00
            // for CGST.
            Double result1 = result / 2;
            binding.sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", result1));
            binding.cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", result1));
        }
    }

    /**
     * Acts only on a showing dialog. The cancel() after dismiss() still runs any cancel listener,
     * even though the dialog is already gone.
     */
    private void dismissCalculatorDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog.cancel();
        }

    }
    /**
     * Chooses the request body by API_TYPE, which must equal the key string exactly. Each body is
     * serialized with Gson and encrypted with AES before the request is built. An unknown type
     * returns null.
     */
    @Override
    public Call<String> getAPIB(String API_TYPE, String responseState, APIInterface request) {
        switch (API_TYPE) {
            case "data_model/payment/get_user_address":
                EncryptionData userAddressData = new EncryptionData();
                return request.GET_USER_ADDRESS(AES.encrypt(new Gson().toJson(userAddressData)));
            case "data_model/payment/save_user_address":
                EncryptionData userAddressSaveData = new EncryptionData();
                userAddressSaveData.setAddress(addressJson);
                // An id is sent only when editing an existing address; a new address goes without
                // one.
                if (isAddressEdited) {
                    userAddressSaveData.setId(addressMaster.getId());
                }
                userAddressSaveData.setIs_default(isDefault ? "1" : "0");
                return request.SAVE_USER_ADDRESS(AES.encrypt(new Gson().toJson(userAddressSaveData)));
            case "data_model/payment/delete_user_address":
                EncryptionData deleteUserAddress = new EncryptionData();
                deleteUserAddress.setAddress(addressJson);
                deleteUserAddress.setId(addressId);
                return request.DELETE_USER_ADDRESS(AES.encrypt(new Gson().toJson(deleteUserAddress)));
            case "https://appapi.videocrypt.in/index.php/data_model/master_hit/get_states":
                EncryptionData getAllStates = new EncryptionData();
                getAllStates.setCountry_id("");
                return request.GetState(AES.encrypt(new Gson().toJson(getAllStates)));
            case "https://appapi.videocrypt.in/index.php/data_model/master_hit/get_cities":
                EncryptionData getAllCities = new EncryptionData();
                getAllCities.setState_id(SelectedStateid);
                return request.GetCity(AES.encrypt(new Gson().toJson(getAllCities)));
            case "https://appapi.videocrypt.in/index.php/data_model/coupon/coupon_verification":
                EncryptionData verify_coupon = new EncryptionData();
                verify_coupon.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                verify_coupon.setCoupon_code(appliedCouponCode);
                return request.verifyCoupon(AES.encrypt(new Gson().toJson(verify_coupon)));
            case "https://appapi.videocrypt.in/index.php/data_model/payment/free_transaction":
                // With the coupon layout shown, the free transaction names the coupon's course and
                // coupon id with parent "0". Otherwise it uses the course detail id,
                // coupon_applied and the parent course id.
                if (binding.withCouponLayout.isShown()) {
                    EncryptionData free_transaction = new EncryptionData();
                    free_transaction.setCourse_id(coursesCoupon.getId());
                    free_transaction.setCoupon_applied(coursesCoupon.getCoupon().getId());
                    free_transaction.setParent_id("0");
                    return request.free_transaction(AES.encrypt(new Gson().toJson(free_transaction)));
                }
                EncryptionData free_transaction_old = new EncryptionData();
                free_transaction_old.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                free_transaction_old.setCoupon_applied(coupon_applied);
                free_transaction_old.setParent_id(SingleStudy.parentCourseId);
                return request.free_transaction(AES.encrypt(new Gson().toJson(free_transaction_old)));

            case "https://appapi.videocrypt.in/index.php/data_model/course_deprecated/get_course_detail":
                EncryptionData data = new EncryptionData();
                data.setCourse_id(mainCourseId);
                data.setParent_id(SingleStudy.parentCourseId);
                return request.getCourseData(AES.encrypt(new Gson().toJson(data)));
            case "https://appapi.videocrypt.in/index.php/data_model/payment/f_payment":
                // The order of these checks decides which message is sent. A failure is reported
                // first, even if a post-transaction id exists. An empty post id means the initial
                // order call. Anything else reports success.
                if (isfailure) {
                    return request.int_payment(callApiIntPaymentOnFailure());
                } else if (pos_txn_id.equalsIgnoreCase("")) {
                    return request.int_payment(callApiIntPayment());
                } else {
                    return request.int_payment(callApiIntPaymentOnSuccess());
                }
            case "https://appapi.videocrypt.in/index.php/data_model/cart/addToCart":
                EncryptionData cartData = new EncryptionData();
                cartData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                cartData.setCourse_name(courseDetail.getData().getCourseDetail().getTitle());
                cartData.setQuantity("1");
                // The cart always gets quantity "1" and the MRP formatted with two decimals.
                cartData.setCourse_price(String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                return request.addItemInCart(AES.encrypt(new Gson().toJson(cartData)));
            case "https://appapi.videocrypt.in/index.php/data_model/cart/cartcount":
                EncryptionData dataCount = new EncryptionData();
                dataCount.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());
                return request.getCartCount(AES.encrypt(new Gson().toJson(dataCount)));
            case "data_model/coupon/get_coupon_over_course":
                EncryptionData couponOverCourse = new EncryptionData();
                couponOverCourse.setCourse_id(courseDetail.getData().getCourseDetail().getId());
                couponOverCourse.setParent_id(SingleStudy.parentCourseId);
                return request.GET_COUPON_OVER_COURSE(AES.encrypt(new Gson().toJson(couponOverCourse)));

        }
        return null;
    }
    private String callApiIntPayment() {
        EncryptionData paymentData = new EncryptionData();
        paymentData.setType("1");
        paymentData.setParent_id(SingleStudy.parentCourseId);
        paymentData.setCoupon_applied(coupon_applied);
        paymentData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");
        // View.isShown() is true only while the coupon layout and all its ancestors are visible.
        // Only then do the coupon's own course id, coupon id, MRP and tax replace the course
        // detail values. In that case the coupon_applied set above is overwritten.
        if (binding.withCouponLayout.isShown()) {
            paymentData.setCourse_id(coursesCoupon.getId());
            paymentData.setCoupon_applied(coursesCoupon.getCoupon().getId());
            paymentData.setCourse_price(String.format("%.2f", Float.parseFloat(coursesCoupon.getMrp())));
            paymentData.setTax(String.format("%.2f", Float.parseFloat(coursesCoupon.getTax())));
        } else {
            paymentData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
            if (isBook.equals("1")) {

                paymentData.setDelivery_charge(deliveryCharge);
            } else {

                paymentData.setDelivery_charge("0");
            }
            // Mode "1" passes emiPriceToSend and finalTaxValue through Float, so "1200" is sent as
            // "1200.0". The attempt sent is one past paymentAttemptValue: "2" sends "3". A
            // non-numeric value throws.
            if (paymentModeValue.equals("1")){

                paymentData.setCourse_price(String.valueOf(Float.parseFloat(emiPriceToSend)));
                paymentData.setTax(String.valueOf(Float.parseFloat(finalTaxValue)));
                paymentData.setPayment_meta(paymentMetaValue);
                int attempt=Integer.parseInt(paymentAttemptValue)+1;
                paymentData.setAttempt(String.valueOf(attempt));
                paymentData.setSubscription_code(subscription_code);
                paymentData.setPayment_for("1");
                paymentData.setPlan_id(planId);
                paymentData.setPayment_mode("1");
            }
            else
            if (paymentModeValue.equals("3")){

                // Mode "3" carries the plan id along with the price and tax left by price_update.
                // Any other mode sends only price and tax.
                paymentData.setPlan_id(planId);
                paymentData.setCourse_price(price);
                paymentData.setTax(tax);
                paymentData.setPayment_mode("3");
            }
            else {
                paymentData.setCourse_price(price);
                paymentData.setTax(tax);
            }
        }
        paymentData.setPay_via(paymentViewModel.getPayVia());
        paymentData.setQuantity(quantityOfBooks);
        // The address is always sent, as an empty string when addressJson is null.
        if (addressJson != null) {
            paymentData.setAddress(addressJson);
        } else {
            paymentData.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(paymentData));
    }

    /**
     * Builds the failure report: type "2", status "2" and an empty post-transaction id. The coupon
     * id is added only while the coupon layout is shown.
     */
    private String callApiIntPaymentOnFailure() {
        EncryptionData paymentFailureData = new EncryptionData();
        paymentFailureData.setType("2");
        paymentFailureData.setParent_id(SingleStudy.parentCourseId);
        paymentFailureData.setPre_transaction_id(pre_txtid);
        paymentFailureData.setTransaction_status("2");
        paymentFailureData.setPost_transaction_id("");
        paymentFailureData.setQuantity(quantityOfBooks);
        paymentFailureData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");
        if (binding.withCouponLayout.isShown()) {
            paymentFailureData.setCourse_id(coursesCoupon.getId());
            paymentFailureData.setCoupon_applied(coursesCoupon.getCoupon().getId());
        } else {
            paymentFailureData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            paymentFailureData.setAddress(addressJson);
        } else {
            paymentFailureData.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(paymentFailureData));
    }

    /**
     * Builds the success report. The single post-transaction id is reused as pid and order_id as
     * well.
     */
    private String callApiIntPaymentOnSuccess() {
        EncryptionData paymentSuccessData = new EncryptionData();
        paymentSuccessData.setType("2");
        paymentSuccessData.setTest_id(getIntent().hasExtra("test_id") ? getIntent().getStringExtra("test_id") : "");

        paymentSuccessData.setParent_id(SingleStudy.parentCourseId);
        paymentSuccessData.setPre_transaction_id(pre_txtid);
        paymentSuccessData.setTransaction_status("1");
        paymentSuccessData.setPost_transaction_id(pos_txn_id);
        paymentSuccessData.setRid(rid);
        paymentSuccessData.setScd(scd);
        paymentSuccessData.setPid(pos_txn_id);
        paymentSuccessData.setAmt(amt);
        paymentSuccessData.setOrder_id(pos_txn_id);
        paymentSuccessData.setQuantity(quantityOfBooks);
        if (binding.withCouponLayout.isShown()) {
            paymentSuccessData.setCourse_id(coursesCoupon.getId());
        } else {
            paymentSuccessData.setCourse_id(courseDetail.getData().getCourseDetail().getId());
        }
        if (addressJson != null) {
            paymentSuccessData.setAddress(addressJson);
        } else {
            paymentSuccessData.setAddress("");
        }
        return AES.encrypt(new Gson().toJson(paymentSuccessData));
    }


}
