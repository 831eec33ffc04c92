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
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Model.Address;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;

/**
 * Checkout screen that also hosts the address dialogs. The dialogs share state through fields
 * (address1, addressMaster, addressJson, statesTV, districtTV, clicktype), so a field set in one
 * dialog is the one the others and the callbacks see.
 */
public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {
    private Activity activity;
    String addressJson;
    String clicktype;
    Address address, address1;
    AddressMaster addressMaster;
    Dialog dialog;
    Dialog dialogGettingSavedAddress;
    String isBook = "0";
    boolean isDefault;
    RecyclerView recyclerViewSavedAddress;
    boolean haveAddress = false;

    /**
     * Each address dialog re-binds these two fields to its own views, so they always point at the
     * most recently opened dialog. Anything that writes the picked state or district lands there.
     */
    TextView statesTV, districtTV;

    StatesCities states, cities;
    String stateindex, cityindex;
    boolean isAddressEdited;
    boolean isFirstTime;

    /**
     * Opens the add/edit form. It is prefilled only when both address1 and addressMaster are set.
     * Submit saves through hitApiForSavingAddress. Any exception during setup is swallowed and the
     * dialog is simply not shown.
     */
    private void addressDailog() {
        try {
            // Emptying the old city list makes the district picker answer "select state first"
            // until a state is chosen again.
            if (this.cities != null) {
                if (this.cities.getData() != null) {
                    this.cities.getData().clear();
                }
            }
            // Both selections start blank. stateindex is reset to the saved state below when the
            // form is prefilled.
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog dialog1 = new Dialog(this, R.style.address);
            dialog1.setCancelable(true);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.add_address_layout);
            RelativeLayout subRLInner = dialog1.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = dialog1.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = dialog1.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView mainLl = dialog1.findViewById(R.id.main_rl);
            mainLl.setVisibility(View.VISIBLE);
            subRLInner.setVisibility(View.GONE);
            Button submit = dialog1.findViewById(R.id.submit);
            TextView toolbarTitleTV = dialog1.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");
            EditText nameTV = dialog1.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog1.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog1.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog1.findViewById(R.id.alternateMobileTV);
            statesTV = dialog1.findViewById(R.id.stateTV);
            districtTV = dialog1.findViewById(R.id.districtTV);
            EditText city = dialog1.findViewById(R.id.cityTV);
            EditText pinCodeTV = dialog1.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog1.findViewById(R.id.orderNotesTV);
            ImageView ImageViewBack = dialog1.findViewById(R.id.image_back);
            ImageViewBack.setOnClickListener(v -> dialog1.dismiss());

            // Defaults to the logged-in user's name. The prefill below replaces it only when the
            // saved address has a non-empty name.
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            if (address1 != null && addressMaster != null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                } else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                city.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                } else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                // The box is checked when is_default is "1" in any letter case. is_default must
                // not be null here, because an exception ends the method before the dialog is
                // shown.
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1") ? true : false);
            }
            statesTV.setOnClickListener(view -> {
                // The picker opens only once the state list has loaded and holds at least one
                // entry. clicktype "1" tells filterList that a state is being picked.
                if (states != null && states.getData().size() != 0) {
                    clicktype = "1";
                    filterList(clicktype, states);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(view -> {
                // clicktype "2" marks a district pick. An empty list means no state has been
                // chosen since the cities were cleared above.
                if (cities != null && cities.getData().size() != 0) {
                    clicktype = "2";
                    filterList(clicktype, cities);
                } else {

                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();

                }
            });
            // Pin code accepts digits only, up to six of them
            pinCodeTV.setFilters(new InputFilter[] {
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // An empty source is a deletion, so it always passes.
                            if (source.equals("")) {
                                return source;
                            }
                            // Only a chunk made wholly of digits is accepted; one stray character
                            // rejects the whole chunk. The length test is on the text already in
                            // the field: at 5 digits one more is allowed, and at 6 all further
                            // digits are refused.
                            if (source.toString().matches("[0-9]+")) {
                                if (pinCodeTV.getText().toString().length() > 5) {
                                    return "";
                                }
                                return source;
                            }
                            return "";
                        }

                    }
            });
            submit.setOnClickListener(view -> {
                try {
                    // Checks run in this order and only the first failure is reported, so a user
                    // fixes one field per tap.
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
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String landline = mobileTV.getText().toString().trim();
                        String landline2 = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();

                        // The new address replaces address1 and is serialised into addressJson
                        // before the save call reads them.
                        address1 = new Address(name, address, state, district, pincode, orderNotes, districtTV.getText().toString().trim(), landline, landline2);
                        addressJson = new Gson().toJson(address1);
                        // haveAddress decides whether this save counts as an edit of an existing
                        // address or a first address.
                        if (!haveAddress){
                            isAddressEdited = false;
                        } else {
                            isAddressEdited = true;
                        }
                        // The form closes right after the save is started, whatever the result.
                        hitApiForSavingAddress();
                        dialog1.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // A failure while showing is ignored, so the caller never sees it.
            try {
                dialog1.show();
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Edit form opened from the saved-address list. It parses addressMasterTemp's JSON into
     * address1 and makes addressMasterTemp the current addressMaster. Unlike addressDailog, submit
     * does not call the save API. It only updates address1, addressJson and isAddressEdited, then
     * closes both this form and leftOverDialog.
     */
    public void addressDailogInner(Dialog leftOverDialog, AddressMaster addressMasterTemp) {
        try {
            if (this.cities != null) {

                if (this.cities.getData() != null) {
                    this.cities.getData().clear();
                }
            }
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog dialog1 = new Dialog(this, R.style.address);
            dialog1.setCancelable(true);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.add_address_layout);
            RelativeLayout subRLInner = dialog1.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = dialog1.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = dialog1.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView mainLl = dialog1.findViewById(R.id.main_rl);
            mainLl.setVisibility(View.VISIBLE);
            subRLInner.setVisibility(View.GONE);
            Button submit = dialog1.findViewById(R.id.submit);
            TextView toolbarTitleTV = dialog1.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");
            EditText nameTV = dialog1.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog1.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog1.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog1.findViewById(R.id.alternateMobileTV);
            statesTV = dialog1.findViewById(R.id.stateTV);
            districtTV = dialog1.findViewById(R.id.districtTV);
            EditText city = dialog1.findViewById(R.id.cityTV);
            EditText pinCodeTV = dialog1.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog1.findViewById(R.id.orderNotesTV);
            ImageView ImageViewBack = dialog1.findViewById(R.id.image_back);
            ImageViewBack.setOnClickListener(v -> dialog1.dismiss());

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // Gson returns null for a null JSON string. In that case the prefill is skipped and
            // only the name is filled in.
            address1 = new Gson().fromJson(addressMasterTemp.getAddress(), Address.class);
            addressMaster = addressMasterTemp;

            // Both must be set before prefilling. addressMaster is never null at this point unless
            // addressMasterTemp was.
            if (address1 != null && addressMaster != null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                } else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                city.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                } else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1") ? true : false);
            }
            statesTV.setOnClickListener(view -> {
                if (states != null && states.getData().size() != 0) {
                    clicktype = "1";
                    filterList(clicktype, states);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(view -> {
                if (cities != null && cities.getData().size() != 0) {
                    clicktype = "2";
                    filterList(clicktype, cities);
                } else {

                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();

                }
            });
            // Pin code accepts digits only, up to six of them
            pinCodeTV.setFilters(new InputFilter[] {
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            if (source.equals("")) {
                                return source;
                            }
                            if (source.toString().matches("[0-9]+")) {
                                if (pinCodeTV.getText().toString().length() > 5) {
                                    return "";
                                }
                                return source;
                            }
                            return "";
                        }

                    }
            });
            submit.setOnClickListener(view -> {
                try {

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
                    }
                    else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();

                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {

                        Toast.makeText(PurchaseActivityTheme9.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();

                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String landline = mobileTV.getText().toString().trim();
                        String landline2 = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, districtTV.getText().toString().trim(), landline, landline2);
                        addressJson = new Gson().toJson(address1);
                        // Always counts as an edit here, whatever haveAddress holds.
                        isAddressEdited = true;
                        // The list dialog is closed too, so the user returns straight to the
                        // purchase screen.
                        leftOverDialog.dismiss();
                        dialog1.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            try {
                dialog1.show();
            } catch (Exception e) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * Shows the same layout in list mode: the form is hidden and the saved-address section is
     * shown. The list is filled only when isBook is "1".
     */
    private void getSavedAddressDailog() {
        try {

            if (cities != null) {
                if (cities.getData() != null) {
                    cities.getData().clear();
                }
            }
            dialogGettingSavedAddress = new Dialog(this, R.style.address);
            dialogGettingSavedAddress.setCancelable(true);
            dialogGettingSavedAddress.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogGettingSavedAddress.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = dialogGettingSavedAddress.findViewById(R.id.subRL);
            RelativeLayout addNewAddress = dialogGettingSavedAddress.findViewById(R.id.addAddressLayout);

            // Opens the new-address form and passes this list dialog along with it.
            addNewAddress.setOnClickListener(v -> {
                addressDailog(dialogGettingSavedAddress);
            });
            ScrollView mainLl = dialogGettingSavedAddress.findViewById(R.id.main_rl);
            mainLl.setVisibility(View.GONE);
            subRL.setVisibility(View.VISIBLE);
            Button saveAddress = dialogGettingSavedAddress.findViewById(R.id.saveAddress);
            TextView toolbarTitleTV = dialogGettingSavedAddress.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Select Address");
            EditText nameTV = dialogGettingSavedAddress.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialogGettingSavedAddress.findViewById(R.id.fullAddressTV);
            recyclerViewSavedAddress = dialogGettingSavedAddress.findViewById(R.id.recyclerViewSavedAddress);
            statesTV = dialogGettingSavedAddress.findViewById(R.id.stateTV);
            districtTV = dialogGettingSavedAddress.findViewById(R.id.districtTV);
            EditText city = dialogGettingSavedAddress.findViewById(R.id.cityTV);
            EditText pinCodeTV = dialogGettingSavedAddress.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialogGettingSavedAddress.findViewById(R.id.orderNotesTV);
            ImageView ImageViewBack = dialogGettingSavedAddress.findViewById(R.id.image_back);
            ImageViewBack.setOnClickListener(v -> dialogGettingSavedAddress.dismiss());

            // Uses whatever addressMaster holds when the button is tapped. If no saved address was
            // chosen, that is the one from the last edit or prefill.
            saveAddress.setOnClickListener(view -> {
                dialogGettingSavedAddress.dismiss();
                getAddressDetail(addressMaster);
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // isFirstTime is cleared before the fetch so the response is handled as a refresh of
            // this list.
            if (isBook.equalsIgnoreCase("1")) {
                isFirstTime = false;
                hitApiForGettingAddress();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Setup failed, so the half-built dialog is not shown.
            return;
        }
        try {
            dialogGettingSavedAddress.show();
        } catch (Exception e) {

        }

    }

}
