package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.selriren.android.R;
import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.home.Constants;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout screen that switches between full payment and EMI plans, collects a delivery address
 * and receives Razorpay payment results.
 */
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {
    private Activity activity;
    ActivityPurchaseTheme9Binding binding;
    AddressMaster addressMaster;
    CourseDetail courseDetail;
    Dialog dialog;
    TextView districtTV;
    TextView statesTV;
    String tax = "";

    AdapterInstallmentDetails adapter;
    private ArrayList<CommonEmiPlanModel> commonEmiPlanModel;
    ArrayList<String> arrayList = new ArrayList<>();
    Double installmentFirstPrice;
    boolean isEmiSelected = false;
    String finalPriceValue, planId;
    Double finalAmt;
    String paymentModeValue, paymentMetaValue, emiPriceToSend;
    String finalTaxValue;
    String subscription_code;
    boolean isAddressEdited;
    boolean isWantToUpdate;
    boolean isDefault;

    private void handleEmiOptions(){
        Gson gson = new Gson();
        // The instalment data arrives as a JSON string. It is parsed and stored back on
        // courseDetail first, because every later getInstalment() call here and in doSetAllRecords
        // reads this parsed copy.
        InstallmentResponse installmentResponse = gson.fromJson(courseDetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
        courseDetail.getData().setInstalment(installmentResponse);

        binding.fullPaymentLayout.setVisibility(View.GONE);
        binding.fullPaymentIcon.setVisibility(View.GONE);
        binding.emiIcon.setVisibility(View.VISIBLE);
        binding.emiOptionsPaymentLayout.setVisibility(View.VISIBLE);
        isEmiSelected = true;
        binding.withCouponLayout.setVisibility(View.GONE);
        binding.emiRecyclerList.setVisibility(View.VISIBLE);
        paymentModeValue = "1";


        binding.emiRecyclerList.setVisibility(View.VISIBLE);
        binding.emiRecyclerList.setHasFixedSize(true);
        binding.emiRecyclerList.setLayoutManager(new LinearLayoutManager(this));
        // The plan name list is cleared so reopening EMI options does not duplicate names.
        arrayList.clear();
        if (courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null) {
            if (!GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
                commonEmiPlanModel = new ArrayList<>();
                for (int i = 0; i < courseDetail.getData().getInstalment().getInstallment().size(); i++) {
                    arrayList.add(courseDetail.getData().getInstalment().getInstallment().get(i).getName());
                    List<String> cycles = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getCycle();
                    List<String> payment = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getPayment();
                    List<String> tax = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getTax();
                    List<String> cycle_dates_ms = courseDetail.getData().getInstalment().getInstallment().get(i).getAmountDescription().getCycle_dates_ms();
                    commonEmiPlanModel.add(new CommonEmiPlanModel(cycles, payment, tax, cycle_dates_ms));
                }
                double estimatedAmount = 0;
                int totalDays = 0;
                // Only the first plan is summed, and the loop bound is its cycle list, so its
                // payment and tax lists must be at least that long. For example, cycles
                // ["30","30"], payment ["1000","1000"] and tax ["180","180"] give 2360.00 and "60
                // Days"; a non-numeric entry throws NumberFormatException.
                for(int i = 0; i < commonEmiPlanModel.get(0).getCycleList().size(); i++){
                    estimatedAmount += (Double.parseDouble((String) commonEmiPlanModel.get(0).getEmiList().get(i)) + Double.parseDouble((String) commonEmiPlanModel.get(0).getTaxList().get(i)));
                    totalDays += Integer.valueOf((String) commonEmiPlanModel.get(0).getCycleList().get(i));
                }
                binding.totalAmtEmi.setText(String.format("%s %s",getResources().getString(R.string.rs),String.format("%.2f", estimatedAmount)));
                binding.validityTotal.setText(totalDays + " Days");

                adapter = new AdapterInstallmentDetails(commonEmiPlanModel, true, this);
                binding.emiRecyclerList.setAdapter(adapter);

            }

            // Plan 0 is priced by default. calculateGrandTotal runs second, so priceTxtCourseEmi
            // ends up showing the grand total rather than the first instalment text set by
            // calculateInstallmentPrice.
            if (courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
                calculateInstallmentPrice(0);
                calculateGrandTotal(0);
            }
        }
    }

    private void handleFullPayment(){
        binding.fullPaymentLayout.setVisibility(View.VISIBLE);
        binding.fullPaymentIcon.setVisibility(View.VISIBLE);
        binding.emiIcon.setVisibility(View.GONE);
        binding.emiOptionsPaymentLayout.setVisibility(View.GONE);
        isEmiSelected = false;
        // paymentModeValue is "0" for full payment and "1" for EMI.
        paymentModeValue = "0";

        // Full payment shows MRP plus tax, added as floats. For example, "1000" and "180" are
        // passed as "1180.0".
        price_update(String.valueOf(Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
        binding.taxLayout.setVisibility(View.VISIBLE);
        binding.emiRecyclerList.setVisibility(View.GONE);
    }

    /**
     * position must be a valid index into the instalment list; the guard only checks that the list
     * is non-empty.
     */
    private void doSetAllRecords(int position){
        if (courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !GenericUtils.isListEmpty(courseDetail.getData().getInstalment().getInstallment())) {
            calculateInstallmentPrice(position);
            calculateGrandTotal(position);
        }
    }

    /**
     * Description: This method is used calculate total price
     */

    private void calculateGrandTotal(int position) {
        Double grandTotal = 0.0;
        // All total_amount entries of the plan are summed into finalAmt; an empty list gives 0.00.
        for (int i = 0; i < courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().size(); i++) {
            grandTotal += Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(i));
        }
        finalAmt = grandTotal;
        binding.priceTxtCourseEmi.setText(Constants.currencyType + " " + String.format("%.2f", finalAmt));
    }

    private void calculateInstallmentPrice(int position) {

        /*** Calculating first instalment Price ***/
        Double firstInstallmentPrice = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0)) +
                Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        Double totalTax = Double.parseDouble(courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax().get(0));
        installmentFirstPrice = firstInstallmentPrice;
        finalPriceValue = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTotal_amount().get(0);

        emiPriceToSend = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment().get(0);
        paymentModeValue = "1";
        finalTaxValue = String.valueOf(totalTax);
        binding.taxLayout.setVisibility(View.VISIBLE);
        // The whole selected plan is serialized as payment metadata; subscription_code and planId
        // come from the same plan.
        paymentMetaValue = new Gson().toJson(courseDetail.getData().getInstalment().getInstallment().get(position));
        subscription_code = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getSubscription_code();
        planId = courseDetail.getData().getInstalment().getInstallment().get(position).getId();
        binding.priceTxtCourseEmi.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", installmentFirstPrice)));
        // The first instalment's tax is split evenly between SGST and CGST; a tax of 180 shows
        // 90.00 on each line.
        Double cgstAndSgstValue = totalTax / 2;
        binding.sgstValueEmi.setText(Constants.currencyType + " " + String.format("%.2f", cgstAndSgstValue));
        binding.cgstValueEmi.setText(Constants.currencyType + " " + String.format("%.2f", cgstAndSgstValue));
    }
    Address address1;
    String addressJson;

    public void getAddressDetail(AddressMaster addressMaster1) {

        addressMaster = addressMaster1;
        address1 = new Gson().fromJson(addressMaster.getAddress(), Address.class);
        addressJson = addressMaster.getAddress();

        // The views are updated on the UI thread, so this method can be called from a background
        // callback. address1 is read when the runnable runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.addedAddressLL.setVisibility(View.VISIBLE);
                binding.addressCV.setVisibility(View.VISIBLE);
                binding.addAddressBtn.setVisibility(View.VISIBLE);
                binding.addAddressBtn.setBackground(getResources().getDrawable(R.drawable.out_of_stocks_bg_round));
                binding.addAddressBtn.setText("CHANGE ADDRESS");

                binding.addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));

                binding.addedAddressTV.setText(address1.getAddress() + ",\n" + address1.getCity() + "\n" + address1.getState() + ",\n" + address1.getPincode());
                binding.nameAddressTv.setText(address1.getName());
                binding.mobileNumber.setText(address1.getMainMobileNumber());
                // The alternate number row is hidden when the value is null or empty.
                if(address1.getAlternateMobileNumber()!=null && !TextUtils.isEmpty(address1.getAlternateMobileNumber())) {
                    binding.mobileNumberAlternate.setVisibility(View.VISIBLE);
                    binding.mobileNumberAlternate.setText(address1.getAlternateMobileNumber());
                }else
                    binding.mobileNumberAlternate.setVisibility(View.GONE);
            }
        });
    }


    StatesCities states, cities;
    String stateindex, cityindex;
    String clicktype;

    private void addressDailog(Dialog addresEdidOnBuyDialog) {
        try {
            // Old district data is cleared so the district picker shows the "select state first"
            // toast until a state is chosen again.
            if (cities != null && cities.getData() != null) {
                cities.getData().clear();
            }

            /*** Clearing state and district index  ***/
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();

            Dialog dialog = new Dialog(this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = dialog.findViewById(R.id.main_rl);
            main_rl.setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);
            Button submit = dialog.findViewById(R.id.submit);
            Button saveAddress = dialog.findViewById(R.id.saveAddress);

            TextView toolbarTitleTV = dialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");
            EditText nameTV = dialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog.findViewById(R.id.alternateMobileTV);

            // These are fields rather than locals so code outside this dialog can write the chosen
            // state and district into them.
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);
            ImageView image_back = dialog.findViewById(R.id.image_back);

            image_back.setOnClickListener(view1 -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
            statesTV.setOnClickListener(view -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                } else {
                    // clicktype "1" marks a state pick and "2" a district pick for filterList.
                    clicktype = "1";
                    filterList("1", states);
                }
            });
            districtTV.setOnClickListener(view -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();

                } else {
                    clicktype = "2";
                    filterList("2", cities);
                }
            });

            // Only digit input is accepted, and an empty source passes so deletions still work.
            // Once the field already holds 6 characters, further typed digits are dropped, keeping
            // the PIN to 6 digits.
            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
                    if (src.equals("")) { // for backspace
                        return src;
                    }
                    if (src.toString().matches("[0-9]+")) {
                        String count = pincodeTV.getText().toString();
                        if (count.length() > 5) {
                            return "";
                        }
                        return src;
                    }
                    return "";
                }
            }});

            submit.setOnClickListener(view -> {

                try {

                    // Checks run in order and only the first failing field shows a toast. Nothing
                    // is saved until every check passes.
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();

                    } else if (pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {

                        String name, streetAddress, mobileStr, alternateMobileStr, stateName, districtName, pincodeStr, msg;

                        name = nameTV.getText().toString().trim();
                        streetAddress = fullAddressTV.getText().toString().trim();
                        mobileStr = mobileTV.getText().toString().trim();
                        alternateMobileStr = alternateMobileTV.getText().toString().trim();
                        stateName = statesTV.getText().toString().trim();
                        districtName = districtTV.getText().toString().trim();
                        pincodeStr = pincodeTV.getText().toString().trim();
                        msg = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        /*** Adding user address  ***/
                        address1 = new Address(name, streetAddress, stateName, districtName, pincodeStr, msg, districtName, mobileStr, alternateMobileStr);

                        addressJson = new Gson().toJson(address1);
                        // A new address is flagged as not edited, and the default checkbox decides
                        // whether the saved address should replace the default. Both flags are set
                        // before the save call.
                        isAddressEdited = false;
                        isWantToUpdate = isDefault;
                        hitApiForSavingAddress();
                        // Both the calling dialog and this add-address dialog are closed once the
                        // save request is made.
                        addresEdidOnBuyDialog.dismiss();
                        dialog.dismiss();


                    }

                } catch (Exception e) {

                }

            });

            dialog.show();


        } catch (Exception e) {

        }


    }
}
