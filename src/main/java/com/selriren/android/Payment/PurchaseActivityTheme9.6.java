package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.home.Constants;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.UserWiseCourseTable;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the purchase screen. Every network response arrives in SuccessCallBack and is routed by
 * API string. The class also receives Razorpay payment results, the payment type choice, address
 * and coupon clicks, popup menu picks and instalment selections.
 */
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {
    ActivityPurchaseTheme9Binding binding;
    NetworkCall networkCall;
    public UtkashRoom myDBClass;
    CourseDetail courseDetail;
    /**
     * A value of "1" marks a book purchase, which adds deliveryCharge to the total.
     */
    String isBook = "0";
    /**
     * Stays empty until a gateway transaction exists, and selects which phase of the f_payment
     * response runs.
     */
    String pos_txn_id = "";
    /**
     * Set while a failed payment is being reported, so the next f_payment response only resets
     * state.
     */
    boolean isfailure = false;
    AddressAdapter addressAdapter;
    String deliveryCharge = "";
    StatesCities states;
    StatesCities cities;
    Dialog dialogGettingSavedAddress;
    /**
     * Set when the server returns course coupons, and cleared when a paid course is priced without
     * one.
     */
    boolean isCouponGiven = false;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    /**
     * Tax and price hold the last priced values as strings, "0" for free courses.
     */
    String tax = "";
    String price = "";
    private Activity activity;
    PaymentViewModel paymentViewModel;
    CoursesCoupon coursesCoupon;
    RecyclerView recyclerViewSavedAddress;
    String is_gst = "";
    String content_type = "";
    Boolean gstShow = false;
    /**
     * Total for all books in the no-coupon path: quantity × (mrp + tax + delivery).
     */
    float ttlAmtCouponCase = 0;
    boolean haveAddress = false;
    /**
     * Integer string, parsed when computing ttlAmtCouponCase.
     */
    String quantityOfBooks = "1";
    /**
     * Course id used to read the cached detail rows back after a detail load.
     */
    String mainCourseId;
    List<AddressMaster> addressListMaster;
    /**
     * True when an existing address is being saved, so the list is reloaded instead of showing the
     * saved one directly.
     */
    boolean isWantToUpdate;
    AddressMaster addressMaster;
    String addressJson;
    /**
     * When true, the next address list load auto-selects the default address instead of filling
     * the picker.
     */
    boolean isFirstTime;
    /**
     * Id of the address sent for deletion, matched against the list when the delete succeeds.
     */
    String addressId;

    @Override
    public void SuccessCallBack(JSONObject jsonobject, String apitype, String typeApi, boolean showprogress) throws JSONException {

        switch (apitype) {
            case "https://appapi.example/index.php/data_model/coupon/coupon_verification":
                if (jsonobject.optBoolean("status")) {
                    coursesCouponArrayList.clear();
                    // Only the first entry of data is used, replacing any previous coupon. data
                    // must be a non-empty array, since opt(0) on an empty array returns null.
                    coursesCoupon = new Gson().fromJson(jsonobject.optJSONArray("data").opt(0).toString(), CoursesCoupon.class);
                    coursesCouponArrayList.add(coursesCoupon);
                    binding.couponCodeEnterSection.setVisibility(View.GONE);
                    binding.couponApplied.setVisibility(View.VISIBLE);
                    loadDataAspErCouponEmi(coursesCouponArrayList);
                } else {
                    Toast.makeText(this, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                }
                break;
            // This endpoint answers in two phases. While pos_txn_id is empty, the response carries
            // order data that opens the gateway chosen by payVia. Once pos_txn_id is non-empty, a
            // true status completes the purchase. A pending failure report (isfailure) takes
            // precedence over both.
            case "https://appapi.example/index.php/data_model/payment/f_payment":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        // The response to a failure report only clears the flag and the
                        // transaction id. The next attempt then starts again from the
                        // order-creation branch.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        } else {
                            // An empty pos_txn_id means no gateway transaction exists yet. A
                            // payVia value not listed here opens no gateway and shows no message.
                            if (pos_txn_id.equalsIgnoreCase("")) {
                                JSONObject jsonObject = jsonobject.getJSONObject("data");
                                if (paymentViewModel.getPayVia().equalsIgnoreCase("3")) {
                                    paymentGateways(jsonObject, "RZP");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("6")) {
                                    paymentGateways(jsonObject, "PAYTM");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("7")) {
                                    paymentGateways(jsonObject, "CCAV");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("8")) {
                                    paymentGateways(jsonObject, "FONEPAY");

                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("9")) {
                                    paymentGateways(jsonObject, "EASEBUZZ");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("11")) {
                                    paymentGateways(jsonObject, "BILLDESK");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("13")) {
                                    paymentGateways(jsonObject, "EASYPAY");
                                }

                            } else {
                                // Cached detail rows are dropped for the parent course when one is
                                // set, otherwise for the course itself, scoped to the current
                                // user.
                                if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                } else {
                                    if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                        UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                                    }
                                }
                                // After a purchase the cart count is re-fetched, and its response
                                // updates "cart_count".
                                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/cart/cartcount", "", true, false);
                                logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                                success_dailog();
                                Toast.makeText(this, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();

                            }
                        }

                    } else {
                        // On failure the pending failure state is cleared, the message is shown,
                        // and the response goes to GetApiData with auth_code, or an empty string
                        // when it is absent.
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        String auth_code = "";
                        if (jsonobject.has("auth_code")) {
                            auth_code = jsonobject.getString("auth_code");
                        }
                        RetrofitResponse.GetApiData(this, auth_code, jsonobject.getString("message"), false);

                    }
                } catch (Exception e) {
                }
                break;
            case "data_model/payment/delete_user_address":
                if (jsonobject.optBoolean("status")) {
                    for (int i = 0; i < addressListMaster.size(); i++) {
                        if (addressListMaster.get(i).getId().equalsIgnoreCase(addressId)) {
                            addressListMaster.remove(i);
                        }
                    }
                    // After a delete the first remaining address becomes the shown one. When none
                    // remain, no address is reselected.
                    if (addressListMaster.size() > 0) {
                        getAddressDetail(addressListMaster.get(0));
                    }
                    addressAdapter.setList(addressListMaster);
                }
                break;
            // An updated address reloads the whole list with isFirstTime set, so the default
            // selection runs again. A new address is shown at once, built from the submitted
            // addressJson and the address_id the server returns.
            case "data_model/payment/save_user_address":
                if (jsonobject.optBoolean("status")) {
                    if (isWantToUpdate) {
                        isFirstTime = true;
                        haveAddress = true;
                        hitApiForGettingAddress();
                    } else {
                        getAddressDetail(new AddressMaster(addressJson, jsonobject.optJSONObject("data").getString("address_id"), "0", false));
                    }
                }
                break;
            case "data_model/payment/get_user_address":
                // A true status first switches the button to "CHANGE ADDRESS". An empty data array
                // then reverts it to the add state and clears haveAddress.
                if (jsonobject.getBoolean("status")) {
                    binding.addedAddressLL.setVisibility(View.VISIBLE);
                    binding.addressCV.setVisibility(View.VISIBLE);

                    binding.addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.out_of_stocks_bg_round, getTheme()));
                    binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));

                    binding.addAddressBtn.setText("CHANGE ADDRESS");
                    JSONArray dataAddress = jsonobject.optJSONArray("data");
                    if (dataAddress.length() > 0) {
                        addressListMaster.clear();
                        for (int i = 0; i < dataAddress.length(); i++) {
                            AddressMaster addressMaster = new Gson().fromJson(dataAddress.opt(i).toString(), AddressMaster.class);
                            // The current selection stays checked across reloads by matching ids.
                            // With no addressMaster selected yet, every entry is unchecked.
                            if (PurchaseActivityTheme9.this.addressMaster != null && addressMaster.getId().equalsIgnoreCase(PurchaseActivityTheme9.this.addressMaster.getId())) {
                                addressMaster.setChecked(true);
                            } else {
                                addressMaster.setChecked(false);
                            }
                            addressListMaster.add(addressMaster);
                        }
                        haveAddress = true;
                        // On the first load the default address is picked automatically. Later
                        // loads only refill the picker dialog's list.
                        if (isFirstTime) {
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    // When several addresses are marked default, getAddressDetail
                                    // is called for each of them in list order.
                                    boolean selectOne = false;

                                    // every default address is checked and shown; the first one is the fallback
                                    for (AddressMaster addressMaster : addressListMaster) {
                                        if (addressMaster.getIs_default().equalsIgnoreCase("1")) {
                                            addressMaster.setChecked(true);
                                            getAddressDetail(addressMaster);
                                            selectOne = true;
                                        }

                                    }
                                    // Index 0 exists here because this branch is reached only when
                                    // the server returned at least one address.
                                    if (!selectOne) {
                                        addressListMaster.get(0).setChecked(true);
                                        getAddressDetail(addressListMaster.get(0));

                                    }


                                }
                            });
                        } else {

                            // The picker dialog gets a fresh adapter on every reload.
                            // recyclerViewSavedAddress and dialogGettingSavedAddress must be set
                            // up before this response arrives.
                            recyclerViewSavedAddress.setLayoutManager(new LinearLayoutManager(this));
                            recyclerViewSavedAddress.setAdapter(new AddressAdapter(PurchaseActivityTheme9.this, dialogGettingSavedAddress, addressListMaster));

                        }
                    } else {
                        binding.addedAddressLL.setVisibility(View.GONE);
                        binding.addressCV.setVisibility(View.GONE);

                        binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                        binding.addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));

                        binding.addAddressBtn.setText("Add ADDRESS");
                        haveAddress = false;
                    }
                } else {
                    binding.addedAddressLL.setVisibility(View.GONE);
                    binding.addressCV.setVisibility(View.GONE);
                    binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                    binding.addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));

                    binding.addAddressBtn.setText("Add ADDRESS");
                    haveAddress = false;
                }
                break;
            // The whole response is kept for later lookups. A false status leaves any previous
            // list in place.
            case "https://appapi.example/index.php/data_model/master_hit/get_states":
                if (jsonobject.optBoolean("status")) {
                    states = new Gson().fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;
            // The same applies to cities: a false status keeps the previously loaded list.
            case "https://appapi.example/index.php/data_model/master_hit/get_cities":
                if (jsonobject.optBoolean("status")) {
                    cities = new Gson().fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;
            // A free enrolment drops the cached detail, then opens the course on the single_study
            // screen. CLEAR_TOP is set and this screen finishes. The course_id_main extra prefers
            // the parent id when one is set.
            case "https://appapi.example/index.php/data_model/payment/free_transaction":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase(""))
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        else if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase(""))
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        logBuyNowFreeEvent(courseDetail.getData().getCourseDetail().getTitle());
                        Intent intent;
                        boolean isCombo = false;
                        for (TilesItem item :
                                courseDetail.getData().getTiles()) {
                            if (item.getType().equalsIgnoreCase("course_combo")) {
                                isCombo = true;
                                break;
                            }
                        }
                        intent = new Intent(this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);

                        intent.putExtra("course_parent_id", "");
                        // is_combo is always sent as false. A course_combo tile only adds an empty
                        // combo_id extra.
                        intent.putExtra("is_combo", false);
                        if (isCombo) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, this);
                    } else {
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        // auth_code defaults to an empty string when the key is absent, so
                        // GetApiData always receives a non-null code.
                        String auth_code = "";
                        if (jsonobject.has("auth_code")) {
                            auth_code = jsonobject.getString("auth_code");
                        }
                        RetrofitResponse.GetApiData(this, auth_code, jsonobject.getString("message"), false);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            // A true status replaces the coupon list with every coupon returned and shows the
            // coupon entry section.
            case "data_model/coupon/get_coupon_over_course":
                if (jsonobject.optString("status").equals("true")) {
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    coursesCouponArrayList.clear();
                    binding.withCouponLayout.setVisibility(View.VISIBLE);
                    binding.couponCodeEnterSection.setVisibility(View.VISIBLE);
                    JSONArray dataArray = jsonobject.optJSONArray("data");
                    for (int i = 0; i < Objects.requireNonNull(dataArray).length(); i++) {
                        CoursesCoupon coursesCoupon = gson.fromJson(dataArray.optJSONObject(i).toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupon);
                    }
                    // Only the first coupon's target_type decides the path. Values "1" and "2" use
                    // the coupon and EMI layout, and anything else prices straight from the course
                    // detail.
                    if (coursesCouponArrayList != null &&
                            !coursesCouponArrayList.isEmpty() &&
                            (coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2") ||
                                    coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1"))) {
                        if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null &&
                                courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        } else {
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        }
                    } else {
                        binding.validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                        // The total is mrp plus tax, plus the delivery charge for books. For
                        // example, mrp "499", tax "89.82" and delivery "50" give 638.82.
                        // Float.parseFloat throws on empty or non-numeric text, so deliveryCharge
                        // must hold a number whenever isBook is "1"; its initial empty string
                        // would not parse.
                        float totalAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        if (isBook.equals("1")) {
                            totalAmount = totalAmount + Float.parseFloat(deliveryCharge);
                        }
                        // The int cast truncates, so any total below 1 counts as free. For
                        // example, 0.5 shows "free" everywhere and the button switches to opening
                        // the library.
                        if ((int) totalAmount == 0) {
                            binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            binding.taxValue.setText(getResources().getString(R.string.free_));
                            binding.cgstValue.setText(getResources().getString(R.string.free_));
                            binding.sgstValue.setText(getResources().getString(R.string.free_));
                            binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));

                            binding.txtPriceValue.setText(getResources().getString(R.string.free_));

                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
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
                            } else {
                                binding.taxLayout.setVisibility(View.GONE);
                                binding.taxesLayout.setVisibility(View.GONE);
                                binding.sgstLayout.setVisibility(View.GONE);
                                binding.cgstLayout.setVisibility(View.GONE);

                            }
                        } else {
                            float mrpAndTaxAddPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            // When is_gst is "0" and a coupon is given, the price line already
                            // includes tax, so 499 + 89.82 shows 588.82. Otherwise it shows mrp
                            // alone, with tax on its own row.
                            if (is_gst.equalsIgnoreCase("0")) {
                                if (isCouponGiven) {
                                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", mrpAndTaxAddPrice));
                                } else {
                                    binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                                }
                            } else {
                                binding.txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            }

                            binding.taxValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                            // The tax is split evenly into SGST and CGST for display, so 89.82
                            // shows as 44.91 on each row. String.format uses the default locale,
                            // so the decimal separator follows the device setting.
                            float totalAmountSgst = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                            binding.sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", totalAmountSgst));
                            binding.cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", totalAmountSgst));
                            // Price and tax are stored as float strings, so "499" becomes "499.0"
                            // and "0" becomes "0.0". The tax checks below therefore compare
                            // against both "0" and "0.0".
                            price = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp());
                            tax = "" + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            binding.txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", totalAmount));

                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");

                            // A non-zero tax shows either the split SGST/CGST rows (gstShow) or
                            // the single tax rows. A zero tax hides all four.
                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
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
                            } else {
                                binding.taxLayout.setVisibility(View.GONE);
                                binding.taxesLayout.setVisibility(View.GONE);
                                binding.sgstLayout.setVisibility(View.GONE);
                                binding.cgstLayout.setVisibility(View.GONE);

                            }
                        }
                    }
                } else {
                    // With no coupon, a response carrying auth_code goes only to GetApiData and
                    // leaves the price rows unfilled.
                    binding.withCouponLayout.setVisibility(View.GONE);
                    binding.couponCodeEnterSection.setVisibility(View.GONE);
                    if (jsonobject.has("auth_code")) {
                        RetrofitResponse.GetApiData(this, jsonobject.has("auth_code") ? jsonobject.getString("auth_code") : "", jsonobject.getString("message"), false);
                    } else {
                        binding.validityTV.setText(getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity());
                        float totalAmount = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        if (isBook.equals("1")) {
                            totalAmount = totalAmount + Float.parseFloat(deliveryCharge);
                        }

                        // The total scales by the book count, so 2 × 638.82 = 1277.64.
                        // quantityOfBooks must be an integer string. The value is set before the
                        // free check, so it is also filled for free courses.
                        ttlAmtCouponCase = Integer.parseInt(quantityOfBooks) * totalAmount;
                        if ((int) totalAmount == 0) {
                            binding.procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            binding.taxValue.setText(getResources().getString(R.string.free_));
                            binding.cgstValue.setText(getResources().getString(R.string.free_));
                            binding.sgstValue.setText(getResources().getString(R.string.free_));
                            binding.txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                            binding.txtPriceValue.setText(getResources().getString(R.string.free_));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");

                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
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
                            } else {
                                binding.taxLayout.setVisibility(View.GONE);
                                binding.taxesLayout.setVisibility(View.GONE);
                                binding.sgstLayout.setVisibility(View.GONE);
                                binding.cgstLayout.setVisibility(View.GONE);

                            }
                        } else {
                            // A paid course with no coupon clears isCouponGiven before
                            // setRecordsAsPerCouponInfo fills the price rows.
                            isCouponGiven = false;
                            setRecordsAsPerCouponInfo();

                        }
                    }
                }
                break;
            case "https://appapi.example/index.php/data_model/course_deprecated/get_course_detail":
                if (jsonobject.optString("status").equals("true")) {
                    JSONObject dataJsonObj = jsonobject.optJSONObject("data");
                    if (dataJsonObj.has("course_detail")) {
                        if (dataJsonObj.optJSONObject("course_detail").has("content_type")) {
                            content_type = dataJsonObj.optJSONObject("course_detail").optString("content_type");
                        }
                    }
                    // This stays "0" unless the course detail carries is_purchased, so a missing
                    // flag is treated as not purchased.
                    String isPurchased = "0";
                    if (dataJsonObj.has("course_detail")) {
                        if (dataJsonObj.optJSONObject("course_detail").has("is_purchased")) {
                            isPurchased = dataJsonObj.optJSONObject("course_detail").optString("is_purchased");

                        }
                    }
                    // The igst value is shared app-wide and overwritten on every detail load. It
                    // is empty when the key is absent, since optString defaults to "".
                    SharedPreference.getInstance().putString("igst", dataJsonObj.optString("igst"));
                    // One user-wise course row is added per user and course id. Its exp is the
                    // server time at insert, and the code and version literals are stored as they
                    // stand.
                    if (!myDBClass.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"))) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                        myDBClass.getuserwisecourse().addUser(userWiseCourseTable);
                    }
                    // Tiles are cached only when no row exists yet for this user and key, so
                    // existing rows are never refreshed by this response. Every row repeats the
                    // course fields. Reads take course fields from row 0 and one tile from each
                    // row.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"))) {
                        for (int i = 0; i < jsonobject.getJSONObject("data").getJSONArray("tiles").length(); i++) {
                            // With content_type "1", every tile except "content" is cached.
                            // Otherwise an unpurchased course skips the "content" tile and a
                            // purchased one keeps all tiles.
                            if (content_type != null && !TextUtils.isEmpty(content_type) && content_type.equalsIgnoreCase("1")) {
                                if (!jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {

                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setPayment_mode(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("payment_mode"));
                                    courseDetailTable.setTax(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    courseDetailTable.setInstallment(jsonobject.getJSONObject("data").getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_gst"));
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment") != null) {
                                        courseDetailTable.setSkip_payment(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment"));
                                    } else {
                                        courseDetailTable.setSkip_payment("1");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type") != null) {
                                        courseDetailTable.setCat_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type"));
                                    } else {
                                        courseDetailTable.setCat_type("");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge") != null) {
                                        courseDetailTable.setDelivery_charge(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge"));
                                    } else {
                                        courseDetailTable.setDelivery_charge("0");
                                    }
                                    courseDetailTable.setTxn_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("txn_id"));
                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData data = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(data));
                                    }
                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }
                            } else {
                                if (isPurchased.equalsIgnoreCase("0")) {
                                    if (!jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                        CourseDetailTable courseDetailTable = new CourseDetailTable();
                                        courseDetailTable.setCourse_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("title"));
                                        courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                                        courseDetailTable.setCover_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cover_image"));
                                        courseDetailTable.setDesc_header_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("desc_header_image"));
                                        courseDetailTable.setMrp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("mrp"));
                                        courseDetailTable.setCourse_sp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("course_sp"));
                                        courseDetailTable.setValidity(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("validity"));
                                        courseDetailTable.setIs_purchased(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_purchased"));
                                        courseDetailTable.setIs_activated(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_activated"));
                                        courseDetailTable.setToken_activation(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("token_activation"));
                                        courseDetailTable.setPayment_mode(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("payment_mode"));
                                        courseDetailTable.setTax(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("tax"));
                                        courseDetailTable.setView_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("view_type"));
                                        courseDetailTable.setIs_combo(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_combo"));
                                        courseDetailTable.setAuthor_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                        courseDetailTable.setTile_id(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("id"));
                                        courseDetailTable.setTile_meta(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                        courseDetailTable.setUser_id(MakeMyExam.userId);
                                        courseDetailTable.setContent_type(content_type);
                                        courseDetailTable.setTile_revert(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                        courseDetailTable.setTile_title(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                        courseDetailTable.setType(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("type"));
                                        courseDetailTable.setInstallment(jsonobject.getJSONObject("data").getJSONObject("instalment").toString());
                                        courseDetailTable.setIs_gst(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_gst"));
                                        if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment") != null) {
                                            courseDetailTable.setSkip_payment(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment"));
                                        } else {
                                            courseDetailTable.setSkip_payment("1");
                                        }
                                        if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type") != null) {
                                            courseDetailTable.setCat_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type"));
                                        } else {
                                            courseDetailTable.setCat_type("");
                                        }
                                        if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge") != null) {
                                            courseDetailTable.setDelivery_charge(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge"));
                                        } else {
                                            courseDetailTable.setDelivery_charge("0");
                                        }
                                        courseDetailTable.setTxn_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("txn_id"));
                                        if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                            SubscriptionAllData data = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                            courseDetailTable.setSubscription_all_data(new Gson().toJson(data));
                                        }

                                        myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                    }
                                } else {
                                    CourseDetailTable courseDetailTable = new CourseDetailTable();
                                    courseDetailTable.setCourse_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("title"));
                                    courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("id"));
                                    courseDetailTable.setCover_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cover_image"));
                                    courseDetailTable.setDesc_header_image(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("desc_header_image"));
                                    courseDetailTable.setMrp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("mrp"));
                                    courseDetailTable.setCourse_sp(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("course_sp"));
                                    courseDetailTable.setValidity(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("validity"));
                                    courseDetailTable.setIs_purchased(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_purchased"));
                                    courseDetailTable.setIs_activated(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_activated"));
                                    courseDetailTable.setToken_activation(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("token_activation"));
                                    courseDetailTable.setPayment_mode(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("payment_mode"));
                                    courseDetailTable.setTax(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("tax"));
                                    courseDetailTable.setView_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("view_type"));
                                    courseDetailTable.setIs_combo(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_combo"));
                                    courseDetailTable.setAuthor_title(jsonobject.getJSONObject("data").getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                    courseDetailTable.setTile_id(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("id"));
                                    courseDetailTable.setTile_meta(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                    courseDetailTable.setUser_id(MakeMyExam.userId);
                                    courseDetailTable.setContent_type(content_type);
                                    courseDetailTable.setTile_revert(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                    courseDetailTable.setTile_title(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                    courseDetailTable.setType(jsonobject.getJSONObject("data").getJSONArray("tiles").getJSONObject(i).getString("type"));
                                    courseDetailTable.setInstallment(jsonobject.getJSONObject("data").getJSONObject("instalment").toString());
                                    courseDetailTable.setIs_gst(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("is_gst"));
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment") != null) {
                                        courseDetailTable.setSkip_payment(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("skip_payment"));
                                    } else {
                                        courseDetailTable.setSkip_payment("1");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type") != null) {
                                        courseDetailTable.setCat_type(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("cat_type"));
                                    } else {
                                        courseDetailTable.setCat_type("");
                                    }
                                    if (jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge") != null) {
                                        courseDetailTable.setDelivery_charge(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("delivery_charge"));
                                    } else {
                                        courseDetailTable.setDelivery_charge("0");
                                    }
                                    courseDetailTable.setTxn_id(jsonobject.getJSONObject("data").getJSONObject("course_detail").getString("txn_id"));
                                    if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                        SubscriptionAllData data = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                        courseDetailTable.setSubscription_all_data(new Gson().toJson(data));
                                    }
                                    myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
                                }
                            }
                        }
                    }
                }
                // This cache read runs whatever the status above was. A failed detail call still
                // shows previously cached rows, and only an empty cache sends the server message
                // to GetApiData. The key uses mainCourseId, not the id in this response, so
                // mainCourseId must be set before the detail call returns.
                List<CourseDetailTable> courseDetailTableList = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                if (courseDetailTableList != null && courseDetailTableList.size() > 0) {
                    CourseDetailData courseData = new CourseDetailData();
                    courseData.setTitle(courseDetailTableList.get(0).getCourse_title());
                    courseData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                    Author author = new Author();
                    author.setTitle(courseDetailTableList.get(0).getAuthor_title());
                    courseData.setAuthor(author);
                    courseData.setMrp(courseDetailTableList.get(0).getMrp());
                    courseData.setTax(courseDetailTableList.get(0).getTax());
                    courseData.setValidity(courseDetailTableList.get(0).getValidity());
                    // Cached rows are keyed as parentCourseId + "_" + course id, so index 1 of the
                    // split recovers the course id. For example, "12_345" gives "345". With an
                    // empty parent the key is "_345", which splits to ["", "345"], so index 1
                    // still holds the id. A course id that itself contains "_" would come back cut
                    // at its first underscore.
                    courseData.setId(courseDetailTableList.get(0).getCourse_id().split("_")[1]);
                    courseData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                    courseData.setCover_image(courseDetailTableList.get(0).getCover_image());
                    courseData.setDescHeaderImage(courseDetailTableList.get(0).getDesc_header_image());
                    courseData.setIsPurchased(courseDetailTableList.get(0).getIs_purchased());
                    courseData.setViewType(courseDetailTableList.get(0).getView_type());
                    courseData.setIs_combo(courseDetailTableList.get(0).getIs_combo());
                    courseData.setSkip_payment(courseDetailTableList.get(0).getSkip_payment());
                    courseData.setCat_type(courseDetailTableList.get(0).getCat_type());
                    courseData.setDelivery_charge(courseDetailTableList.get(0).getDelivery_charge());

                    courseData.setIs_activated(courseDetailTableList.get(0).getIs_activated());
                    courseData.setToken_activation(courseDetailTableList.get(0).getToken_activation());
                    courseData.setPayment_mode(courseDetailTableList.get(0).getPayment_mode());
                    courseData.setTxn_id(courseDetailTableList.get(0).getTxn_id());
                    courseData.setInstallment(courseDetailTableList.get(0).getInstallment());
                    courseData.setIs_gst(courseDetailTableList.get(0).getIs_gst());
                    courseData.setDisplay_locked(courseDetailTableList.get(0).getDisplay_locked());
                    courseDetail = new CourseDetail();
                    Data data = new Data();
                    data.setCourseDetail(courseData);
                    if (courseDetailTableList.size() > 0 && courseDetailTableList.get(0) != null) {
                        if ((courseDetailTableList.get(0).getSubscription_all_data() != null) && (!(courseDetailTableList.get(0).getSubscription_all_data().isEmpty()))) {
                            SubscriptionAllData subscriptionAllData = new Gson().fromJson(courseDetailTableList.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                            data.setSubscriptionAllData(subscriptionAllData);

                        }
                    }
                    // Tiles are rebuilt one per cached row, in the order the table returns them.
                    List<TilesItem> tilesItems = new ArrayList<>();
                    for (int i = 0; i < courseDetailTableList.size(); i++) {
                        tilesItems.add(new TilesItem(courseDetailTableList.get(i).getTile_revert(), courseDetailTableList.get(i).getTile_title(), courseDetailTableList.get(i).getTile_id(), courseDetailTableList.get(i).getType(), courseDetailTableList.get(i).getTile_meta()));

                    }
                    data.setTiles(tilesItems);
                    courseDetail.setData(data);
                    // Pricing and layout are filled only after courseDetail has been rebuilt from
                    // the cache.
                    setCourseRelatedDataByPaymentMode();

                } else {
                    RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                }
                break;
            // The message is shown whatever the status, and only success re-fetches the cart
            // count.
            case "https://appapi.example/index.php/data_model/cart/addToCart":
                try {
                    if (jsonobject.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity, "" + jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/cart/cartcount", "", true, false);

                    } else {
                        Toast.makeText(activity, jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // total_count goes through Integer.parseInt, so a non-numeric value throws
            // NumberFormatException out of this callback.
            case "https://appapi.example/index.php/data_model/cart/cartcount":
                if (jsonobject.optString("status").equals("true")) {
                    if (jsonobject.has("data")) {
                        String totalCount = jsonobject.getJSONObject("data").getString("total_count");
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(totalCount));
                    }
                } else {

                    if (jsonobject.optString("auth_code") != null) {
                        jsonobject.optString("auth_code").equalsIgnoreCase("100100");
                    }

                }
        }
    }


}
