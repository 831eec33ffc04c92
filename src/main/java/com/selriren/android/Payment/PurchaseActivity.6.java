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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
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

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack , PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick ,ItemClickListener, PopupMenu.OnMenuItemClickListener {
    Address address;
    Address address1;
    AddressMaster addressMaster;
    String clicktype;
    String addressJson;
    TextView statesTV, districtTV;
    StatesCities states;
    StatesCities cities;
    private Activity activity;
    boolean haveAddress = false;
    boolean isAddressEdited;
    boolean isWantToUpdate;
    boolean isDefault;
    String stateindex;
    String cityindex;


    /**
     * Shows an empty add-address form opened from another dialog. Name and mobile are prefilled
     * from the logged-in user. A valid submit stores the address in `address1` and `addressJson`,
     * starts the save request, and closes both dialogs.
     */
    private void addressDailog(Dialog leftOverDialog) {

        try {
            // The city list from the last state picked is emptied on each opening. Until a state
            // is chosen again, the district picker shows the "select state first" message and not
            // stale entries.
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }
            // Both indexes are reset before the state list is requested, so a selection left over
            // from an earlier dialog cannot carry into this form.
            stateindex = "";
            cityindex = "";
            // The state list is requested before the dialog is built. The state picker checks
            // `states` when tapped, so a tap before the response arrives shows the "no state
            // available" message.
            hit_api_to_get_state();
            Dialog mdialog = new Dialog(this, R.style.address);
            mdialog.setCancelable(true);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setContentView(R.layout.add_address_layout);
            mdialog.findViewById(R.id.subRL);
            mdialog.findViewById(R.id.setAsDefaultRl);
            CheckBox checkBox = mdialog.findViewById(R.id.setAsDefaultCheckBox);
            mdialog.findViewById(R.id.main_rl).setVisibility(View.VISIBLE);
            mdialog.findViewById(R.id.subRL).setVisibility(View.GONE);
            Button addAddress = mdialog.findViewById(R.id.submit);
            Button saveAddress = mdialog.findViewById(R.id.saveAddress);
            TextView toolbarTitle = mdialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Add Address");
            EditText nameTV = mdialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = mdialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = mdialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = mdialog.findViewById(R.id.alternateMobileTV);
            statesTV = mdialog.findViewById(R.id.stateTV);
            districtTV = mdialog.findViewById(R.id.districtTV);
            EditText cityTV = mdialog.findViewById(R.id.cityTV);
            EditText pinCodeTV = mdialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = mdialog.findViewById(R.id.orderNotesTV);
            ImageView imageBack = mdialog.findViewById(R.id.image_back);
            imageBack.setOnClickListener(v -> {
                mdialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
            statesTV.setOnClickListener(v -> {
                // A `states` that is null or has an empty list shows a message and does not open
                // the picker. `clicktype` "1" marks the selection as a state for the shared filter
                // callback.
                if (states != null && states.getData().size()!=0) {
                    clicktype = "1";
                    filterList("1", states);
                }else { Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();}
            });
            districtTV.setOnClickListener(v -> {
                // The district picker has two branches, for a null `cities` and for an empty list.
                // Both show the same message asking for a state first. `clicktype` "2" marks the
                // selection as a district.
                if (cities != null) {
                    if(cities.getData().size()!=0) {
                        clicktype = "2";
                        filterList("2", cities);
                    }
                    else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                }
            });

            // Accepts digits only, up to six characters
            pinCodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    // An empty source is a deletion or replacement by nothing. It is passed
                    // through so that backspace keeps working.
                    if (charSequence.equals("")) {
                        return charSequence;
                    }
                    // Non-digit input is dropped entirely. Digit input is checked against the text
                    // already in the field, not against the result after insertion. With five
                    // characters present one more digit is accepted; with six, every further digit
                    // is dropped.
                    if (charSequence.toString().matches("[0-9]+")) {
                        if (pinCodeTV.getText().toString().length() > 5){
                            return "";
                        }
                        else {
                            return charSequence;
                        }
                    }
                    return "";

                }
            }});

            // The checks run in a fixed order and only the first failing field is reported.
            // Nothing is saved until every check passes.
            addAddress.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alernateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        // The checkbox value is copied into `isDefault` and `isWantToUpdate`
                        // before the save call, which runs after this field state is set.
                        isDefault = checkBox.isChecked();
                        address1 = new Address(name, address, state, district, pincode, orderNotes, district, mobile, alernateMobile);
                        addressJson = new Gson().toJson(address1);
                        // In this variant the address is always sent as a new one, never as an
                        // edit.
                        isAddressEdited = false;
                        isWantToUpdate = isDefault;
                        hitApiForSavingAddress();
                        // The calling dialog is closed along with this one, so the user goes
                        // straight back to the activity after saving.
                        leftOverDialog.dismiss();
                        mdialog.dismiss();
                    }
                } catch (Exception exp) {
                }
            });
            mdialog.show();

        } catch (Exception exp) {
        }

    }

    /**
     * Shows the add-address form on its own. It is prefilled from `address1` only when both
     * `address1` and `addressMaster` are set; otherwise only the user's name is filled in. Any
     * exception while building the dialog is swallowed, and then no dialog appears.
     */
    private void addressDailog() {

        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog mdialog = new Dialog(this, R.style.address);
            mdialog.setCancelable(true);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) mdialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = mdialog.findViewById(R.id.setAsDefaultRl);
            CheckBox checkBox = mdialog.findViewById(R.id.setAsDefaultCheckBox);
            mdialog.findViewById(R.id.main_rl).setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);
            Button addAddress = mdialog.findViewById(R.id.submit);
            TextView toolbarTitle = mdialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Add Address");
            EditText nameTV = mdialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = mdialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = mdialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = mdialog.findViewById(R.id.alternateMobileTV);
            statesTV = mdialog.findViewById(R.id.stateTV);
            districtTV = mdialog.findViewById(R.id.districtTV);
            EditText cityTV = mdialog.findViewById(R.id.cityTV);
            EditText pinCodeTV = mdialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = mdialog.findViewById(R.id.orderNotesTV);
            ImageView imageBack = mdialog.findViewById(R.id.image_back);
            imageBack.setOnClickListener(v -> {
                mdialog.dismiss();
            });
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            // Prefill the form with the previously entered address, if any
            if (address1 != null && addressMaster != null) {
                // A saved name or mobile that is null or empty falls back to the logged-in user's
                // value, so these required fields are never left blank by the prefill.
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                }
                else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                }
                else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                // The checkbox reflects the stored default flag, where "1" means default. The
                // comparison ignores case. It throws if `getIs_default` returns null, and the
                // outer catch then stops the dialog from showing.
                checkBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }
            statesTV.setOnClickListener(v -> {
                if (states != null && states.getData().size()!=0) {
                    clicktype = "1";
                    filterList("1", states);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(v -> {
                if (cities != null && cities.getData().size()!=0) {
                    clicktype = "2";
                    filterList("2", cities);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                }
            });

            // Accepts digits only, up to six characters
            pinCodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    if (charSequence.equals("")) {
                        return charSequence;
                    }
                    if (charSequence.toString().matches("[0-9]+")) {
                        if (pinCodeTV.getText().toString().length() > 5){
                            return "";
                        }
                        else {
                            return charSequence;
                        }
                    }
                    return "";

                }
            }});
            addAddress.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alernateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = checkBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, district, mobile, alernateMobile);
                        addressJson = new Gson().toJson(address1);
                        // `haveAddress` decides whether this save is sent as an edit of an
                        // existing address or as a new one.
                        if (!haveAddress) {
                            isAddressEdited = false;
                        } else {
                            isAddressEdited = true;

                        }
                        hitApiForSavingAddress();
                        mdialog.dismiss();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }

            });

            mdialog.show();

        } catch (Exception exp) {
        }

    }

    /**
     * Shows the form prefilled with `DATA` so an existing address can be edited. `address1` and
     * `addressMaster` are replaced by the values parsed from `DATA` before any view is filled.
     * Those fields stay replaced even if the user leaves without saving.
     */
    public void addressDailogInner(Dialog leftDialogs ,AddressMaster DATA) {

        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }
            stateindex = "";
            cityindex = "";
            hit_api_to_get_state();
            Dialog mdialog = new Dialog(this, R.style.address);
            mdialog.setCancelable(true);
            mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mdialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) mdialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = mdialog.findViewById(R.id.setAsDefaultRl);
            CheckBox checkBox = mdialog.findViewById(R.id.setAsDefaultCheckBox);
            mdialog.findViewById(R.id.main_rl).setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);
            Button addAddress = mdialog.findViewById(R.id.submit);
            TextView toolbarTitle = mdialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitle.setText("Add Address");
            EditText nameTV = mdialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = mdialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = mdialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = mdialog.findViewById(R.id.alternateMobileTV);
            statesTV = mdialog.findViewById(R.id.stateTV);
            districtTV = mdialog.findViewById(R.id.districtTV);
            EditText cityTV = mdialog.findViewById(R.id.cityTV);
            EditText pinCodeTV = mdialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = mdialog.findViewById(R.id.orderNotesTV);
            ImageView imageBack = mdialog.findViewById(R.id.image_back);
            imageBack.setOnClickListener(v -> {
                mdialog.dismiss();
            });
            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            // Prefill the form with the address being edited
            Address addressTemp =  new Gson().fromJson(DATA.getAddress(), Address.class);
            address1 = addressTemp;
            addressMaster = DATA;
            if (address1 != null && addressMaster != null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName())) {
                    nameTV.setText(address1.getName());
                }
                else {
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                }
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pinCodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber())) {
                    mobileTV.setText(address1.getMainMobileNumber());
                }
                else {
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
                }
                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                checkBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }
            statesTV.setOnClickListener(v -> {
                if (states != null && states.getData().size()!=0) {
                    clicktype = "1";
                    filterList("1", states);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                }
            });
            districtTV.setOnClickListener(v -> {
                if (cities != null && cities.getData().size()!=0) {
                    clicktype = "2";
                    filterList("2", cities);
                }
                else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                }
            });

            // Accepts digits only, up to six characters
            pinCodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                    if (charSequence.equals("")) {
                        return charSequence;
                    }
                    if (charSequence.toString().matches("[0-9]+")) {
                        if (pinCodeTV.getText().toString().length() > 5){
                            return "";
                        }
                        else {
                            return charSequence;
                        }
                    }
                    return "";

                }
            }});
            addAddress.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(pinCodeTV.getText().toString().trim()) || pinCodeTV.getText().length() < 6 || pinCodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(PurchaseActivity.this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alernateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pinCodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = checkBox.isChecked();

                        address1 = new Address(name, address, state, district, pincode, orderNotes, district, mobile, alernateMobile);
                        addressJson = new Gson().toJson(address1);
                        // Saves from this dialog always count as edits, whatever `haveAddress`
                        // holds.
                        isAddressEdited = true;
                        // The parent dialog is dismissed before the save request starts, the
                        // reverse of the order in the first variant. Both are closed on a valid
                        // submit.
                        leftDialogs.dismiss();
                        hitApiForSavingAddress();
                        mdialog.dismiss();
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            });

            mdialog.show();

        } catch (Exception exp) {
        }

    }

}
