package com.selriren.android.Payment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Model.subscription.SubscriptionMetaItem;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.R;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.home.Constants;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Purchase screen for a course or subscription. It switches between one-time and EMI (instalment)
 * payment, collects a delivery address for books, and receives Razorpay payment results through
 * PaymentResultListener.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    private Activity activity;

    ImageView img_back;


    LinearLayoutCompat oneTimePayBtnCvr;
    LinearLayoutCompat emiPayBtnCvr;
    CardView coverOneTimePaymentBtn;
    RecyclerView emiRecyclerList;
    LinearLayoutCompat tax_layout;
    RelativeLayout dummycoupon_layout;
    RelativeLayout withCouponLayout;
    RelativeLayout withoutCouponLayout;
    TextView pricevalue,txtInstallmentValue,txtGrandTotalValue,tax_value,txtOnetimePayment,txtEmiPayment,sgstValue,cgstValue;
    ImageView imOneTimePayment,imEmiPayment;
    TextView deliveryId, deliveryId1, validityId, view_plan_tv;

    CheckBox terms_check;
    boolean isCouponGiven = false;
    String isBook = "";
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    private TextView priceTxtCourse;
    boolean haveAddress=false;

    TextView mobileNumberAlternate;

    MainAdapter adapter;
    boolean isEmiSelected=false;
    RelativeLayout layout_course, installmentTB,emiTypeLayout,price_layout ;
    boolean isCourseEmiRelated = false;
    Button procceed;
    Double installmentFirstPrice;

    BottomSetting bottomSetting;
    LeftMenu leftMenu;
    NetworkCall networkCall;
    CourseDetail courseDetail;
    AddressMaster addressMaster;
    private SubscriptionAllData subscriptionAllData;
    String subscription_code;

    private void setClicks() {
        oneTimePayBtnCvr.setOnClickListener(v -> {
            isEmiSelected = false;
            oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
            txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
            imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
            emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
            txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
            view_plan_tv.setVisibility(View.GONE);
            // Without a coupon, the standard one-time layout is rebuilt. With a coupon, the coupon
            // layouts and prices replace it and the instalment table stays hidden.
            if (!isCouponGiven){
                playWithBgColorOneTimePayment();
            }else{
                withCouponLayout.setVisibility(View.VISIBLE);
                withoutCouponLayout.setVisibility(View.GONE);
                setRecordsAsPerCouponInfo();
                emiRecyclerList.setVisibility(View.GONE);
                price_layout.setVisibility(View.VISIBLE);
                installmentTB.setVisibility(View.GONE);
                loadDataAspErCouponEmi( coursesCouponArrayList);
                dummycoupon_layout.setVisibility(View.VISIBLE);
            }
        });

        emiPayBtnCvr.setOnClickListener(v -> {
            isEmiSelected = true;
            playWithBgColorEMIPayment();
            withoutCouponLayout.setVisibility(View.VISIBLE);
            withCouponLayout.setVisibility(View.GONE);
            emiRecyclerList.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            view_plan_tv.setVisibility(View.VISIBLE);
        });


        editAddressIV.setOnClickListener(view -> {
            addressDailog();
        });
        addAddressBtn.setOnClickListener(view -> {
            if (haveAddress){
                getSavedAddressDailog();
            }else{
                addressDailog();
            }

        });


        img_back.setOnClickListener(v -> {
          finish();
        });

        // The callback must return a value, so every exit path returns null.
        procceed.setOnClickListener(new OnSingleClickListener(() -> {
                if (!Helper.isConnected(PurchaseActivityTheme2.this)) {
                    Helper.showInternetToast(PurchaseActivityTheme2.this);
                    return null;
                }
                // A user id of "0" stops the purchase without any message.
                if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")){
                    return null;
                }
                // When invoice_tnc is "1", the terms checkbox must be ticked first. The else
                // branch repeats the same flow without the checkbox, so change both together.
                if (bottomSetting.getInvoice_tnc().equals("1")){
                    if (terms_check.isChecked()){
                        // The button label decides the path. With the proceed label, payment mode
                        // selection runs. With any other label, a server request is sent directly
                        // with an empty body and no payment step.
                        if (procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.proceed))) {
                            if(isBook.equalsIgnoreCase("1")) {
                                // Book purchases need both the raw address JSON and its parsed
                                // Address. Both are set by getAddressDetail.
                                if (!GenericUtils.isEmpty(addressJson) && address1!=null) {
                                    callPaymentMode();
                                } else {
                                    Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                callPaymentMode();
                            }
                        } else {
                            networkCall.NetworkAPICall("https://backend.example/index.php/data_model/payment/free_transaction", "", true, false);

                        }
                    }else{
                        // The toast asks for the refund policy only when payment_privacy is not
                        // "0" and share_content is non-empty.
                        if (leftMenu.getPayment_privacy().equalsIgnoreCase("0") || leftMenu.getShare_content().equalsIgnoreCase("")) {
                            Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_select_terms_and_conditions), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_select_refund_policy), Toast.LENGTH_SHORT).show();
                        }
                    }
                }else{
                    if (procceed.getText().toString().equalsIgnoreCase(getResources().getString(R.string.proceed))) {
                        if(isBook.equalsIgnoreCase("1")) {
                            if (!GenericUtils.isEmpty(addressJson) && address1!=null) {
                                callPaymentMode();
                            } else {
                                Toast.makeText(PurchaseActivityTheme2.this, getResources().getString(R.string.please_add_address_first), Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            callPaymentMode();
                        }
                    } else {
                        networkCall.NetworkAPICall("https://backend.example/index.php/data_model/payment/free_transaction", "", true, false);

                    }
                }
                return null;
        }));


        deliveryId1.setOnClickListener(v -> {
            if (Helper.isNetworkConnected(activity) ) {
                PopupMenu popupMenu = new PopupMenu(activity, deliveryId1, Gravity.START);
                List<String> data = new ArrayList<>();
                // Platform names are de-duplicated in first-seen order, so each delivery method
                // appears once in the popup.
                for (SubscriptionMetaItem subscriptionMetaItem : subscriptionAllData.getSubscriptionMeta()){
                    if (!data.contains(subscriptionMetaItem.getPlateformsName())){
                        data.add(subscriptionMetaItem.getPlateformsName());
                    }
                }
                for (String str : data) {
                    popupMenu.getMenu().add(str);
                }
                // clicktype tells the shared onMenuItemClick which popup produced the selection.
                // It must be set before show().
                clicktype = "1";
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
            }
            else {
                Helper.showInternetToast(activity);
            }
        });
        deliveryId.setOnClickListener(v -> {
            // The plan popup is built from the list filled after a delivery method is chosen.
            // Until then, the user is asked to pick one.
            if (subscriptionValidityListForDeliveryMethod!=null && !subscriptionValidityListForDeliveryMethod.isEmpty()){
                    if (Helper.isNetworkConnected(activity) ) {
                        PopupMenu popupMenu = new PopupMenu(activity, deliveryId, Gravity.START);
                        for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityListForDeliveryMethod) {
                            popupMenu.getMenu().add(subscriptionMetaItem.getPlanTitle());
                        }
                        clicktype = "2";
                        popupMenu.setOnMenuItemClickListener(this);
                        popupMenu.show();
                    }
                    else {
                        Helper.showInternetToast(activity);
                    }
            }else{
                Toast.makeText(PurchaseActivityTheme2.this , "Select Deliver Method" , Toast.LENGTH_SHORT).show();
            }
        });
        validityId.setOnClickListener(v -> {
                    // The validity popup needs subscription meta and a non-empty validity list.
                    // That list comes from the plan selection.
                    if (subscriptionAllData!=null && subscriptionAllData.getSubscriptionMeta()!=null){
                        if (!subscriptionValidityList.isEmpty()) {
                            if (Helper.isNetworkConnected(activity) ) {
                    PopupMenu popupMenu = new PopupMenu(activity, validityId, Gravity.START);

                        for (SubscriptionMetaItem subscriptionMetaItem : subscriptionValidityList) {
                            popupMenu.getMenu().add(subscriptionMetaItem.getValidityMy());
                        }
                        clicktype = "3";
                        popupMenu.setOnMenuItemClickListener(this);


                    popupMenu.show();
                    }
                    else {
                        Helper.showInternetToast(activity);
                    }
                }else{
                      Toast.makeText(PurchaseActivityTheme2.this , "Please Select Plan." , Toast.LENGTH_SHORT).show();
                }
                    }
        });
    }

    /**
     * payment_mode selects the layout. "0" hides the EMI choice. "1" is EMI only: it hides the
     * one-time button and preselects plan 0. "2" offers both and starts in one-time mode. Any
     * other value matches no case and leaves the layout unchanged. With no instalments, the plain
     * course layout is shown.
     */
    private void loadDataAsPerEmiOrNot() {
        if (!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
            switch (courseDetail.getData().getInstalment().getPayment_mode()) {
                case "0":
                    emiTypeLayout.setVisibility(View.GONE);
                    isCourseEmiRelated = false;
                    break;
                case "1":
                    isCourseEmiRelated = true;
                    isEmiSelected = true;
                    layout_course.setVisibility(View.GONE);
                    emiTypeLayout.setVisibility(View.VISIBLE);
                    coverOneTimePaymentBtn.setVisibility(View.GONE);
                    tax_layout.setVisibility(View.VISIBLE);
                    paymentModeValue = "1";

                    playWithBgColorEMIPayment();
                    doSetAllRecords(0);
                    break;
                case "2":
                    isCourseEmiRelated = true;
                    layout_course.setVisibility(View.GONE);
                    emiTypeLayout.setVisibility(View.VISIBLE);
                    emiRecyclerList.setVisibility(View.GONE);
                    playWithBgColorOneTimePayment();
                    paymentModeValue = "0";
                    // price_update receives MRP plus tax, while pricevalue shows the MRP alone.
                    // For example, MRP "1000" and tax "180" give 1180 and "1000.00".
                    price_update(String.valueOf((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));
                    pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", (Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
                    break;
            }
        } else {
            isCourseEmiRelated = false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installment figures are set first, then the grand total. Both read the same plan position,
     * so callers must pass an index within the instalment list.
     */
    private void doSetAllRecords(int position) {
        calculateInstallmentPrice(position);
        calculateGrandTotal(position);
    }

    private void playWithBgColorOneTimePayment() {
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
        emiRecyclerList.setVisibility(View.GONE);
        paymentModeValue = "0";
        // Same total as payment mode "2": MRP plus tax, parsed as floats. A missing or non-numeric
        // value throws.
        price_update(String.valueOf((Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));
        installmentTB.setVisibility(View.GONE);
        price_layout.setVisibility(View.VISIBLE);
        tax_layout.setVisibility(View.VISIBLE);
    }
    private void playWithBgColorEMIPayment() {
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.black));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        paymentModeValue = "1";
        installmentTB.setVisibility(View.VISIBLE);
        emiRecyclerList.setVisibility(View.VISIBLE);
        // The plan names are rebuilt from scratch on every EMI selection, so repeated taps do not
        // duplicate rows.
        arrayList.clear();
        if (!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
            for (int i = 0; i < courseDetail.getData().getInstalment().getInstallment().size(); i++) {
                arrayList.add(courseDetail.getData().getInstalment().getInstallment().get(i).getName());
            }
        }
        adapter = new MainAdapter(arrayList, this::onClick,this::onViewDetailsClick);
        emiRecyclerList.setAdapter(adapter);

        // Plan 0 is shown by default until the user picks another row in the adapter.
        calculateInstallmentPrice(0);
        calculateGrandTotal(0);

        price_layout.setVisibility(View.GONE);
    }

    ArrayList<String> arrayList;
    /**
     * Sums every entry of total_amount for the instalment plan at position. For example,
     * ["1000","1000","500"] gives 2500.00. An empty list gives 0.00, and a non-numeric entry
     * throws NumberFormatException.
     */
    private void calculateGrandTotal(int position) {

        Double totalPrice = 0.0;
        for (int i = 0;i<courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().size()
                ; i++){
            totalPrice += Double.parseDouble((String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(i));
        }
        finalAmt = totalPrice;
        priceTxtCourse.setText(Constants.currencyType + " " + String.format("%.2f", (finalAmt)));
    }

    Double finalAmt;
    /**
     * Uses only index 0 of the payment, tax and total_amount lists, so the screen shows the first
     * instalment of the plan. For example, payment "1000" and tax "180" show an instalment of
     * 1000.00, a grand total of 1180.00, and SGST and CGST of 90.00 each. An empty list or an
     * out-of-range position throws.
     */
    private void calculateInstallmentPrice(int position) {
        Double amountIns = Double.parseDouble((String) courseDetail.getData().getInstalment().getInstallment().get(position).
                getAmountDescription().getPayment().get(0));
        Double taxIns = Double.parseDouble((String) courseDetail.getData().getInstalment().getInstallment().get(position)
                .getAmountDescription().getTax().get(0));
        Double totalIns = (amountIns + taxIns);
        txtInstallmentValue.setText(
                String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat((String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().
                        getPayment().get(0))))
        );
        installmentFirstPrice = totalIns;
        // This is the first total_amount entry, not the sum that calculateGrandTotal stores in
        // finalAmt.
        finalPriceValue = (String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(0);
        emiPriceToSend = (String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0);
        paymentModeValue = "1";
        finalTaxValue = String.valueOf(taxIns);
        tax_layout.setVisibility(View.VISIBLE);
        tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat((String) courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().
                getTax().get(0)))));
        // The whole selected instalment object is serialized to JSON and kept as the payment meta.
        paymentMetaValue = new Gson().toJson(courseDetail.getData().getInstalment().getInstallment().get(position));
        subscription_code = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getSubscription_code();
        planId = courseDetail.getData().getInstalment().getInstallment().get(position).getId();
        txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", installmentFirstPrice)));
        // the tax is split equally into SGST and CGST
        Double sgstAndcgstValue = taxIns / 2;
        sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", sgstAndcgstValue));
        cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", sgstAndcgstValue));
    }
    String finalPriceValue;
    String planId;

    String paymentModeValue, paymentMetaValue, emiPriceToSend, finalTaxValue;
    String addressJson;
    Address address1;
    TextView addedAddressTV,nameAddressTv,mobileNumber;
    RelativeLayout addressCV;
    LinearLayout addedAddressLL;
    Button addAddressBtn;
    ImageView editAddressIV;
    /**
     * The parsed Address and JSON are stored before the UI update, so the proceed check can see
     * them at once. View changes are posted with runOnUiThread, so this may be called from a
     * background thread.
     */
    public void getAddressDetail(AddressMaster addressMaster) {
        this.addressMaster = addressMaster;
        // Parses the stored JSON string. Malformed JSON makes Gson throw before any field here
        // changes.
        address1 = new Gson().fromJson(addressMaster.getAddress(), Address.class);
        addressJson = addressMaster.getAddress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addedAddressLL.setVisibility(View.VISIBLE);
                addressCV.setVisibility(View.VISIBLE);
                addAddressBtn.setVisibility(View.VISIBLE);
                // Once an address exists, the button becomes "CHANGE ADDRESS". The click handler
                // uses haveAddress to choose between the saved-address dialog and a new address
                // form.
                addAddressBtn.setBackground(getResources().getDrawable(R.drawable.out_of_stocks_bg_round));
                addAddressBtn.setText("CHANGE ADDRESS");
                addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));
                addedAddressTV.setText(address1.getAddress()+ ",\n" + address1.getCity() +"\n"+ address1.getState()+"," + "\n" + address1.getPincode());
                nameAddressTv.setText(address1.getName());
                mobileNumber.setText(address1.getMainMobileNumber());
                // The alternate number row is hidden when the value is null or empty.
                if (address1.getAlternateMobileNumber() != null && !TextUtils.isEmpty(address1.getAlternateMobileNumber())){
                    mobileNumberAlternate.setVisibility(View.VISIBLE);
                    mobileNumberAlternate.setText(address1.getAlternateMobileNumber());
                }else{
                    mobileNumberAlternate.setVisibility(View.GONE);
                }
            }
        });
    }
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod;
    ArrayList<SubscriptionMetaItem> subscriptionValidityList;
    /**
     * "1" is the delivery platform popup, "2" is the plan popup, and "3" is the validity popup.
     */
    String clicktype;

}
