package com.selriren.android.Payment;

import android.annotation.SuppressLint;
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
import com.selriren.android.Model.Courses.Installment;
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
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;

public class PurchaseActivity extends AppCompatActivity implements  NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    RelativeLayout layout_course;
    LinearLayoutCompat tax_layout;
    LinearLayoutCompat oneTimePayBtnCvr,emiPayBtnCvr;
    CardView coverOneTimePaymentBtn;
    ImageView imOneTimePayment,imEmiPayment,editAddressIV;
    TextView txtOnetimePayment,txtEmiPayment,addedAddressTV,cgstValue,sgstValue;
    TextView nameAddressTv,mobileNumber,mobileNumberAlternate,view_plan_tv;
    Double finalAmt;
    private TextView priceTxtCourse;
    NetworkCall networkCall;
    boolean isCouponGiven=false;
    String paymentMetaValue;
    String isBook="";

    TextView validityId,deliveryId,deliveryId1;
    TextView pricevalue,tax_value;
    RecyclerView emiRecyclerList;
    ArrayList<String>arrayList;
    RelativeLayout dummycoupon_layout;
    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    Button procceed,addAddressBtn;
    CourseDetail courseDetail;
    RelativeLayout emiTypeLayout,price_layout,installmentTB,withCouponLayout,withoutCouponLayout;
    RelativeLayout addressCV;
    CheckBox terms_check;
    String addressJson;
    BottomSetting bottomSetting;
    LeftMenu leftMenu;
    TextView txtInstallmentValue,txtGrandTotalValue;
    ImageView img_back;
    AddressMaster addressMaster;
    boolean haveAddress =false;
    LinearLayout addedAddressLL;
    Address address1;
    boolean isEmiSelected=false;
    boolean isCourseEmiRelated =false;
    Double  installmentFirstPrice;
    String finalPriceValue;
    String emiPriceToSend;
    String paymentModeValue;
    String subscription_code;
    String finalTaxValue;
    String planId;
    private Activity activity;
    MainAdapter adapter;

    private SubscriptionAllData subscriptionAllData;
    ArrayList<SubscriptionMetaItem> subscriptionValidityListForDeliveryMethod;
    ArrayList<SubscriptionMetaItem>subscriptionValidityList;
    String clicktype;

    /**
     * Wires every interactive view. Most handlers only swap visibility and colours; the proceed
     * handler is the one that starts a payment or a network call.
     */
    private void setClicks(){
        oneTimePayBtnCvr.setOnClickListener(view -> {
            // Cleared before the redraw so later code reading isEmiSelected sees one-time mode
            // even on the coupon path.
            isEmiSelected = false;
            oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
            txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
            imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
            imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
            emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
            txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
            view_plan_tv.setVisibility(View.GONE);
            // Without a coupon the standard one-time price is recomputed; with a coupon the
            // coupon-specific layout and amounts are shown instead.
            if(!isCouponGiven) {
                playWithBgColorOneTimePayment();
            }else {
                withCouponLayout.setVisibility(View.VISIBLE);
                withoutCouponLayout.setVisibility(View.GONE);
                setRecordsAsPerCouponInfo();
                emiRecyclerList.setVisibility(View.GONE);
                price_layout.setVisibility(View.VISIBLE);
                installmentTB.setVisibility(View.GONE);
                loadDataAspErCouponEmi(coursesCouponArrayList);
                dummycoupon_layout.setVisibility(View.VISIBLE);
            }
        });

        emiPayBtnCvr.setOnClickListener(view -> {
            isEmiSelected = true;
            playWithBgColorEMIPayment();
            withoutCouponLayout.setVisibility(View.VISIBLE);
            withCouponLayout.setVisibility(View.GONE);
            emiRecyclerList.setVisibility(View.VISIBLE);
            dummycoupon_layout.setVisibility(View.GONE);
            view_plan_tv.setVisibility(View.VISIBLE);
        });



        //Edit Address
        editAddressIV.setOnClickListener(view -> {
            addressDailog();
        });

        //Add address Button
        addAddressBtn.setOnClickListener(view -> {
            if (haveAddress){
                getSavedAddressDailog();
            }else addressDailog();
        });

        //Back  Button
        img_back.setOnClickListener(v -> {
            finish();
        });

        //Proceed Button
        procceed.setOnClickListener(new OnSingleClickListener(() -> {
            if (Helper.isConnected(PurchaseActivity.this)) {
                // A user id of "0" makes the button do nothing.
                if (MakeMyExam.getUserId_2().equalsIgnoreCase("0")) {
                    // no user id: nothing to do
                }
              else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("in_release")) && SharedPreference.getInstance().getString("in_release").equalsIgnoreCase("1")) {
                    networkCall.NetworkAPICall("data_model/course/get_course_code", "", true, false);
                } else if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("in_release_user")) && SharedPreference.getInstance().getString("in_release_user").equalsIgnoreCase(SharedPreference.getInstance().getLoggedInUser().getId())) {
                    networkCall.NetworkAPICall("data_model/course/get_course_code", "", true, false);
                } else {
                    // When invoice_tnc is "1", the terms checkbox must be ticked before any
                    // payment step. The toast names the refund policy or the terms, depending on
                    // the left-menu settings.
                    if(bottomSetting.getInvoice_tnc().equals("1")){
                        if (!terms_check.isChecked()){
                            if(!leftMenu.getPayment_privacy().equalsIgnoreCase("0") && !leftMenu.getShare_content().equalsIgnoreCase("")){
                                Toast.makeText(PurchaseActivity.this,getResources().getString(R.string.please_select_refund_policy), Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.please_select_terms_and_conditions), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // The button label decides the path: "Proceed" starts a paid checkout,
                            // and any other label is sent as a free transaction.
                            if(procceed.getText().toString().equalsIgnoreCase("Proceed")) {
                                // Book purchases (isBook "1") need a parsed address before
                                // payment; getAddressDetail fills both addressJson and address1.
                                if(isBook.equalsIgnoreCase("1")){
                                    if (!GenericUtils.isEmpty(addressJson)&&address1!=null){
                                        callPaymentMode();
                                    }else Toast.makeText(PurchaseActivity.this,getResources().getString(R.string.please_add_address_first),Toast.LENGTH_SHORT).show();
                                }
                                else  callPaymentMode();
                            }
                            else{
                                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/free_transaction", "", true, false);
                            }

                        }
                    } else {
                        if(procceed.getText().toString().equalsIgnoreCase("Proceed")) {
                            if(isBook.equalsIgnoreCase("1")){
                                if (!GenericUtils.isEmpty(addressJson)&&address1!=null){
                                    callPaymentMode();
                                }else Toast.makeText(PurchaseActivity.this,getResources().getString(R.string.please_add_address_first),Toast.LENGTH_SHORT).show();

                            }else  callPaymentMode();
                        }
                        else{
                            networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/free_transaction","",true,false);
                        }
                    }
                }
            } else
                Helper.showInternetToast(PurchaseActivity.this);
            return null;
        }));


        // Lists each platform name once, in first-seen order. Several meta items share a platform,
        // and only unique names go in the menu.
        deliveryId1.setOnClickListener(view -> {
            if (!Helper.isNetworkConnected(activity)){
                Helper.showInternetToast(activity);
                return;
            }
            PopupMenu popupMenu=new PopupMenu(activity,deliveryId1, Gravity.START);
            List<String> platformList = new ArrayList<>();
            for (SubscriptionMetaItem cat : subscriptionAllData.getSubscriptionMeta()) {
                if (!platformList.contains(cat.getPlateformsName())) {
                    platformList.add(cat.getPlateformsName());
                }
            }
            for (String title : platformList) {
                popupMenu.getMenu().add(title);
            }
            // All three popups share onMenuItemClick, so clicktype records which menu opened it:
            // "1" is platform, "2" is plan, "3" is validity.
            clicktype = "1";
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();

        });

        // Plans can be listed only after a delivery method has filled
        // subscriptionValidityListForDeliveryMethod.
        deliveryId.setOnClickListener(view -> {
            if (subscriptionValidityListForDeliveryMethod!=null && !subscriptionValidityListForDeliveryMethod.isEmpty()){
                if (!Helper.isNetworkConnected(activity)){
                    Helper.showInternetToast(activity);
                    return;
                }
                PopupMenu popupMenu=new PopupMenu(activity,deliveryId, Gravity.START);
                for (SubscriptionMetaItem cat : subscriptionValidityListForDeliveryMethod) {
                    popupMenu.getMenu().add(cat.getPlanTitle());
                }
                clicktype = "2";
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
            }else {
                Toast.makeText(PurchaseActivity.this,"Select Deliver Method",Toast.LENGTH_SHORT).show();
            }
        });

        validityId.setOnClickListener(v -> {
            // Returns quietly until the subscription data has loaded.
            if (subscriptionAllData == null || subscriptionAllData.getSubscriptionMeta()==null){
                return;
            }
            if (!subscriptionValidityList.isEmpty()){
                if (!Helper.isNetworkConnected(activity)){
                    Helper.showInternetToast(activity);
                    return;
                }
                PopupMenu popupMenu=new PopupMenu(activity,validityId, Gravity.START);
                for (SubscriptionMetaItem cat : subscriptionValidityList) {
                    popupMenu.getMenu().add(cat.getValidityMy());
                }
                clicktype = "3";
                popupMenu.setOnMenuItemClickListener(this);
                popupMenu.show();
            }else {
                Toast.makeText(PurchaseActivity.this,"Please Select Plan.",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Chooses the payment layout from the course's payment_mode when installments exist. "1"
     * forces EMI on plan 0 and hides the one-time option, "2" shows one-time only at MRP plus tax,
     * and "0" hides the EMI box. Any other mode string leaves the views as they were.
     */
    private void loadDataAsPerEmiOrNot(){
        if(!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())){
            switch (courseDetail.getData().getInstalment().getPayment_mode()){
                case "1"://only emi
                    isCourseEmiRelated =true;
                    isEmiSelected=true;
                    layout_course.setVisibility(View.GONE);//hide simple course amount box
                    emiTypeLayout.setVisibility(View.VISIBLE);//show emi selection box
                    coverOneTimePaymentBtn.setVisibility(View.GONE);
                    tax_layout.setVisibility(View.VISIBLE);
                    paymentModeValue ="1";
                    playWithBgColorEMIPayment();
                    // Only-EMI courses start on the first plan; the user can change it through the
                    // adapter's click callback.
                    doSetAllRecords(0);
                    break;
                case "2"://only one time
                    isCourseEmiRelated =true;
                    layout_course.setVisibility(View.GONE);//hide simple course amount box
                    emiTypeLayout.setVisibility(View.VISIBLE);//show emi selection box
                    emiRecyclerList.setVisibility(View.GONE);
                    playWithBgColorOneTimePayment();
                    paymentModeValue ="0";
                    // The price passed on is MRP plus tax, while pricevalue below shows MRP alone.
                    // For example, MRP "500" and tax "90" give "590.0" for price_update and
                    // "500.00" for the price row.
                    price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                    pricevalue.setText(Constants.currencyType+" "+String.format("%.2f",Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                    break;
                case "0":
                    isCourseEmiRelated =false;
                    emiTypeLayout.setVisibility(View.GONE);
                    break;
            }
        }else {
            isCourseEmiRelated =false;
            emiTypeLayout.setVisibility(View.GONE);
            layout_course.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Plan selection for the EMI view: both calls read the same installment index, so they must
     * receive the same position or the first-payment and grand-total figures will describe
     * different plans.
     */
    private void doSetAllRecords(int positon){

        calculateInstallmentPrice(positon);
        calculateGrandTotal(positon);
    }
    /**
     * Restores the one-time-payment look and price. It also resets paymentModeValue to "0", which
     * calculateInstallmentPrice sets back to "1", so the last one of the two to run decides the
     * mode.
     */
    private void playWithBgColorOneTimePayment() {
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
        emiRecyclerList.setVisibility(View.GONE);
        paymentModeValue ="0";
        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())+Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
        installmentTB.setVisibility(View.GONE);
        price_layout.setVisibility(View.VISIBLE);
        tax_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Rebuilds the plan list and adapter from scratch on every switch to EMI. arrayList is cleared
     * first so repeated taps do not duplicate plan names. The selection then always returns to
     * plan 0.
     */
    private void playWithBgColorEMIPayment(){
        oneTimePayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background));
        txtOnetimePayment.setTextColor(getResources().getColor(R.color.black));
        emiPayBtnCvr.setBackground(getResources().getDrawable(R.drawable.round_grey_background_normal));
        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
        txtEmiPayment.setTextColor(getResources().getColor(R.color.colorPrimary));
        paymentModeValue ="1";
        installmentTB.setVisibility(View.VISIBLE);
        emiRecyclerList.setVisibility(View.VISIBLE);
        arrayList.clear();
        if(!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())){
            for (int i=0;i<courseDetail.getData().getInstalment().getInstallment().size();i++){
                arrayList.add(courseDetail.getData().getInstalment().getInstallment().get(i).getName());
            }
        }
         adapter = new MainAdapter(arrayList,this::onClick,this::onViewDetailsClick);
        emiRecyclerList.setAdapter(adapter);
        // Same index as calculateGrandTotal below; see doSetAllRecords.
        calculateInstallmentPrice(0);
        calculateGrandTotal(0);
        price_layout.setVisibility(View.GONE);
    }
    /**
     * Sums every entry of the plan's total_amount list into the full payable amount. For example,
     * ["1180", "1180", "1180"] gives 3540.00. A non-numeric entry throws NumberFormatException,
     * and a position outside the installment list throws IndexOutOfBoundsException.
     */
    @SuppressLint("DefaultLocale")
    private void calculateGrandTotal(int position){
        Double grandTotal = 0.0;
        for (int i=0;i<courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().size();i++){
            grandTotal+=Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(i));

        }
        // finalAmt keeps the whole plan total, while the on-screen first-payment figure is set
        // separately in calculateInstallmentPrice.
        finalAmt = grandTotal;
        priceTxtCourse.setText(String.format("%s %s",Constants.currencyType,String.format("%.2f",grandTotal)));
    }
    /**
     * Fills the first-payment summary for the chosen plan from index 0 of its payment and tax
     * lists, so each plan must carry at least one entry in both. It also stores the values later
     * sent with the payment: emiPriceToSend, finalTaxValue, paymentMetaValue, subscription_code
     * and planId.
     */
    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    private void calculateInstallmentPrice(int position){
        Double amount,tax,sgstCgst;
        amount = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0));
        tax = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        // The same tax entry is read again here; it is the figure split into the two halves shown
        // as CGST and SGST.
        sgstCgst = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        txtInstallmentValue.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f",Float.parseFloat(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0)))));
        // First payment plus its tax. For example, payment "1000" and tax "180" give 1180.00 in
        // the grand-total row, with 90.00 shown for each of CGST and SGST.
        installmentFirstPrice =amount+tax;
        finalPriceValue =courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(0);
        emiPriceToSend = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0);
        paymentModeValue ="1";
        finalTaxValue = String.valueOf(sgstCgst);
        tax_layout.setVisibility(View.VISIBLE);
        tax_value.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f",Float.parseFloat(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0)))));
        // The whole selected installment object is serialised with Gson, so any field added to
        // Installment becomes part of this payload.
        paymentMetaValue = new Gson().toJson(courseDetail.getData().getInstalment().getInstallment().get(position));
        subscription_code = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getSubscription_code();
        planId =courseDetail.getData().getInstalment().getInstallment().get(position).getId();
        txtGrandTotalValue.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f",installmentFirstPrice)));
        // Tax is split evenly, so an odd paisa amount is rounded by "%.2f" on each half
        // independently.
        cgstValue.setText(Constants.currencyType+" "+String.format("%.2f",sgstCgst/2));
        sgstValue.setText(Constants.currencyType+" "+String.format("%.2f",sgstCgst/2));
    }
    /**
     * Can be called off the UI thread. The model is parsed here, and only the view updates are
     * posted through runOnUiThread. address1 is null if the stored address string is null.
     */
    public void getAddressDetail(AddressMaster model){
        addressMaster = model;
        address1 = new Gson().fromJson(addressMaster.getAddress(),Address.class);
        addressJson = model.getAddress();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addedAddressLL.setVisibility(View.VISIBLE);
                addressCV.setVisibility(View.VISIBLE);

                addAddressBtn.setVisibility(View.VISIBLE);
                addAddressBtn.setBackground(getResources().getDrawable(R.drawable.out_of_stocks_bg_round));
                // After an address is present the same button opens the saved-address chooser,
                // because the add-address handler checks haveAddress.
                addAddressBtn.setText("CHANGE ADDRESS");
                addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(),R.color.whie,getTheme()));
                addedAddressTV.setText((address1.getAddress()+",\n"+address1.getCity()+"\n"+address1.getState()+",\n"+address1.getPincode()));
                nameAddressTv.setText((address1.getName()));
                mobileNumber.setText((address1.getMainMobileNumber()));
                // The alternate number row is hidden when empty so that no blank line appears.
                if(address1.getAlternateMobileNumber() != null && !TextUtils.isEmpty(address1.getAlternateMobileNumber())) {
                    mobileNumberAlternate.setVisibility(View.VISIBLE);
                    mobileNumberAlternate.setText((address1.getAlternateMobileNumber()));
                }
                else {
                    mobileNumberAlternate.setVisibility(View.GONE);
                }

            }
        });
    }
}
