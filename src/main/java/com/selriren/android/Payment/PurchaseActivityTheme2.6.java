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
 * Purchase screen holding the add/edit address forms. The three dialog methods share the address
 * fields below, so whichever dialog submitted last decides what they hold.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack,
        PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener,
        PopupMenu.OnMenuItemClickListener {

    private Activity activity;
    TextView statesTV, districtTV;
    Address address,address1;
    String addressJson;
    AddressMaster addressMaster;
    StatesCities cities, states;
    /**
     * Decides whether a submit from addressDailog() counts as an edit of an existing address or a
     * new one.
     */
    boolean haveAddress = false;
    String clicktype;
    boolean isAddressEdited, isWantToUpdate,isDefault;
    /**
     * Both are reset to "" whenever an address dialog opens. A prefilled stateindex holds the
     * stored state name.
     */
    String stateindex,cityindex;
    /**
     * Opens the address form on top of dialogOk and saves on a valid submit. The form always
     * starts from the logged-in user's name and mobile, with no stored address filled in.
     */
    private void addressDailog(Dialog  dialogOk) {
        try {

            // Old city data is cleared so the district picker reports "select state first" until
            // cities load for a newly chosen state.
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }

            // Both indexes start empty on every open, so a selection from an earlier dialog is not
            // carried over.
            stateindex= "";
            cityindex= "";

            // The state list is requested before the form is built. Until it arrives, tapping the
            // state field shows the no-state toast.
            hit_api_to_get_state();
            final Dialog dialog = new Dialog(PurchaseActivityTheme2.this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = (RelativeLayout) dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = (CheckBox) dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = (ScrollView) dialog.findViewById(R.id.main_rl);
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
            // statesTV and districtTV are fields, not locals, so code outside this method can
            // reach the views of the dialog open now. Each new dialog replaces them.
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);

            ImageView image_back = dialog.findViewById(R.id.image_back);
            image_back.setOnClickListener(v -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
            mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());
            statesTV.setOnClickListener(v -> {
                // A null or empty state list stops the picker from opening with nothing to choose.
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                    return;
                }

                // clicktype records which list is being picked: "1" for states, "2" for cities.
                clicktype = "1";
                filterList("1", states);

            });
            districtTV.setOnClickListener(v -> {
                // The district picker stays blocked until a non-empty city list is present, which
                // the clearing at the top of the method empties first.
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "2";
                filterList("2", cities);
            });

            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // An empty source is a deletion, so it passes through and the user can always
                    // shorten the pin code.
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    // Each insertion is accepted only while the field holds at most five
                    // characters, so typing stops at the sixth digit. Any insertion with a
                    // non-digit, such as "12a", is dropped whole rather than trimmed.
                    if (source.toString().matches("[0-9]+")) { // only digits, at most 6 of them
                        if (pincodeTV.getText().toString().length() > 5) {
                            return "";
                        }
                        return source;
                    }
                    return "";
                }

            }});

            submit.setOnClickListener(v -> {
                try {
                    // Checks run in this order and stop at the first failure, so the user sees one
                    // toast at a time, starting with the topmost bad field.
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim()) || pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alternateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pincodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        // The district text is passed in two argument positions, and cityTV is
                        // never read here.
                        address1 = new Address(name, address, state, district, pincode, orderNotes, district, mobile, alternateMobile);
                        // The fields are set before hitApiForSavingAddress, which takes no
                        // arguments, so any submission data it uses must come from these fields.
                        addressJson = new Gson().toJson(address1);
                        isAddressEdited = false;
                        // In this variant the update flag follows the checkbox, so it is set only
                        // when the user asks for this address to become the default.
                        isWantToUpdate = isDefault;
                        hitApiForSavingAddress();
                        // Both the calling dialog and this form close after a valid submit. A
                        // failed check returns first and leaves both open.
                        dialogOk.dismiss();
                        dialog.dismiss();
                    }
                }catch (Exception e){}
            });
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Opens the address form on its own, prefilled from address1 when both address1 and
     * addressMaster are set, and saves on a valid submit.
     */
    private void addressDailog() {
        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }

            stateindex= "";
            cityindex= "";

            hit_api_to_get_state();
            final Dialog dialog = new Dialog(this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL = (RelativeLayout) dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = (RelativeLayout) dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = (CheckBox) dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = dialog.findViewById(R.id.main_rl);
            main_rl.setVisibility(View.VISIBLE);
            subRL.setVisibility(View.GONE);

            Button submit = dialog.findViewById(R.id.submit);
            TextView toolbarTitleTV = dialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");

            EditText nameTV = dialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog.findViewById(R.id.alternateMobileTV);
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);

            ImageView image_back = dialog.findViewById(R.id.image_back);
            image_back.setOnClickListener(v -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // Prefill needs both objects, since the default checkbox comes from addressMaster
            // while the other fields come from address1.
            if (address1!=null && addressMaster!=null) {
                // A missing or empty stored name falls back to the logged-in user's name, so the
                // required name field starts filled.
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName()))
                    nameTV.setText(address1.getName());
                else
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pincodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                // A missing or empty stored mobile falls back to the logged-in user's mobile, as
                // with the name.
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber()))
                    mobileTV.setText(address1.getMainMobileNumber());
                else
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());

                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                // The box is ticked only when is_default equals "1", ignoring case.
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }

            statesTV.setOnClickListener(v -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "1";
                filterList("1", states);
            });
            districtTV.setOnClickListener(v -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "2";
                filterList("2", cities);
            });

            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[0-9]+")) { // only digits, at most 6 of them
                        if (pincodeTV.getText().toString().length() > 5) {
                            return "";
                        }
                        return source;
                    }
                    return "";
                }

            }});

            submit.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim()) || pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alternateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pincodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        address1 = new Address(name, address, state, district, pincode, orderNotes, district, mobile, alternateMobile);
                        addressJson = new Gson().toJson(address1);

                        // Once an address exists, any submit here is treated as an edit.
                        if (!haveAddress) {
                            isAddressEdited = false;
                        } else {
                            isAddressEdited = true;
                        }

                        hitApiForSavingAddress();
                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();
        }catch (Exception e){}
    }

    /**
     * Opens the form prefilled from the given addressMaster, on top of dialog1. It writes into the
     * shared address fields as soon as it opens, before the user submits.
     */
    public void addressDailogInner(Dialog dialog1, AddressMaster addressMaster) {
        try {
            if (cities!=null){
                if (cities.getData()!=null){
                    cities.getData().clear();
                }
            }

            stateindex= "";
            cityindex= "";

            hit_api_to_get_state();
            final Dialog dialog = new Dialog(this, R.style.address);
            dialog.setCancelable(true);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.add_address_layout);
            RelativeLayout subRL1 = (RelativeLayout) dialog.findViewById(R.id.subRL);
            RelativeLayout setAsDefaultRl = (RelativeLayout) dialog.findViewById(R.id.setAsDefaultRl);
            CheckBox setAsDefaultCheckBox = (CheckBox) dialog.findViewById(R.id.setAsDefaultCheckBox);
            ScrollView main_rl = (ScrollView) dialog.findViewById(R.id.main_rl);
            main_rl.setVisibility(View.VISIBLE);
            subRL1.setVisibility(View.GONE);


            Button submit = dialog.findViewById(R.id.submit);

            TextView toolbarTitleTV = dialog.findViewById(R.id.toolbarTitleTV);
            toolbarTitleTV.setText("Add Address");

            EditText nameTV = dialog.findViewById(R.id.nameTV);
            EditText fullAddressTV = dialog.findViewById(R.id.fullAddressTV);
            EditText mobileTV = dialog.findViewById(R.id.mobileTV);
            EditText alternateMobileTV = dialog.findViewById(R.id.alternateMobileTV);
            statesTV = dialog.findViewById(R.id.stateTV);
            districtTV = dialog.findViewById(R.id.districtTV);
            EditText cityTV = dialog.findViewById(R.id.cityTV);
            EditText pincodeTV = dialog.findViewById(R.id.pincodeTV);
            EditText orderNotesTV = dialog.findViewById(R.id.orderNotesTV);

            ImageView image_back = dialog.findViewById(R.id.image_back);
            image_back.setOnClickListener(v -> {
                dialog.dismiss();
            });

            nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());

            // Gson returns null for a null or empty address string, and then the prefill block
            // below is skipped.
            PurchaseActivityTheme2.this.address1 = new Gson().fromJson(addressMaster.getAddress(),Address.class);
            // Stored in the field so the other dialogs and later submits see the address being
            // edited, even if this form is cancelled.
            PurchaseActivityTheme2.this.addressMaster = addressMaster;
            if (address1 != null && addressMaster!=null) {
                if (address1.getName() != null && !TextUtils.isEmpty(address1.getName()))
                    nameTV.setText(address1.getName());
                else
                    nameTV.setText(SharedPreference.getInstance().getLoggedInUser().getName());
                fullAddressTV.setText(address1.getAddress());
                statesTV.setText(address1.getState());
                stateindex = address1.getState();
                cityTV.setText(address1.getCity());
                districtTV.setText(address1.getDistrict());
                pincodeTV.setText(address1.getPincode());
                orderNotesTV.setText(address1.getOrderNotes());
                if (address1.getMainMobileNumber() != null && !TextUtils.isEmpty(address1.getMainMobileNumber()))
                    mobileTV.setText(address1.getMainMobileNumber());
                else
                    mobileTV.setText(SharedPreference.getInstance().getLoggedInUser().getMobile());

                alternateMobileTV.setText(address1.getAlternateMobileNumber());
                setAsDefaultCheckBox.setChecked(addressMaster.getIs_default().equalsIgnoreCase("1"));
            }

            statesTV.setOnClickListener(v -> {
                if (states == null || states.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_state_available), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "1";
                filterList("1", states);
            });
            districtTV.setOnClickListener(v -> {
                if (cities == null || cities.getData().size() == 0) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_select_state_first), Toast.LENGTH_SHORT).show();
                    return;
                }
                clicktype = "2";
                filterList("2", cities);
            });

            pincodeTV.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals("")) { // for backspace
                        return source;
                    }

                    if (source.toString().matches("[0-9]+")) { // only digits, at most 6 of them
                        if (pincodeTV.getText().toString().length() > 5) {
                            return "";
                        }
                        return source;
                    }
                    return "";
                }

            }});

            submit.setOnClickListener(v -> {
                try {
                    if (TextUtils.isEmpty(nameTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.name_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.mobile_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Helper.isInValidIndianMobile(mobileTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.this_number_is_invalid), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(fullAddressTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.address_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(statesTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.state_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(districtTV.getText().toString().trim())) {
                        Toast.makeText(this, getResources().getString(R.string.district_field_is_required), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (TextUtils.isEmpty(pincodeTV.getText().toString().trim()) || pincodeTV.getText().length() < 6 || pincodeTV.getText().toString().startsWith("0")) {
                        Toast.makeText(this, getResources().getString(R.string.enter_valid_pin_code), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        String name = nameTV.getText().toString().trim();
                        String address = fullAddressTV.getText().toString().trim();
                        String mobile = mobileTV.getText().toString().trim();
                        String alternateMobile = alternateMobileTV.getText().toString().trim();
                        String state = statesTV.getText().toString().trim();
                        String district = districtTV.getText().toString().trim();
                        String pincode = pincodeTV.getText().toString().trim();
                        String orderNotes = orderNotesTV.getText().toString().trim();
                        isDefault = setAsDefaultCheckBox.isChecked();
                        address1 = new Address(name, address, state, district, pincode, orderNotes, district, mobile, alternateMobile);
                        addressJson = new Gson().toJson(address1);
                        // Submits from this form are always marked as edits, and both this form
                        // and dialog1 close.
                        isAddressEdited = true;
                        dialog1.dismiss();

                        dialog.dismiss();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();
        }catch (Exception e){}
    }

}
