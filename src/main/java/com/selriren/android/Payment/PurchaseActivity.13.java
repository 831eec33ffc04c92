package com.selriren.android.Payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.R;
import com.selriren.android.Model.BillDesk;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Ccav;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.Model.EaseBuzz;
import com.selriren.android.Model.EasyPay;
import com.selriren.android.Model.FonePay;
import com.selriren.android.Model.Paytm;
import com.selriren.android.Model.Rzp;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.Webview.WebViewActivty;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Objects;
import org.json.JSONObject;

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener,
        PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    private Activity activity;
    CourseDetail courseDetail;
    private boolean isInApp = false;
    PaymentViewModel paymentViewModel;
    TextView termCondTV;
    MainAdapter adapter;
    RecyclerView emiRecyclerList;
    TextView districtTV;
    TextView statesTV;
    AppEventsLogger logger;
    NetworkCall networkCall;
    String tax = "";

    /**
     * Records a paid purchase with the logged-in user's name, mobile and email; a user must be
     * logged in or these lookups fail.
     */
    public void logBuySuccessEvent(String bookTitle) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", "paid");
        params.putString("bookname", bookTitle);
        logger.logEvent("BuyPaidBook", params);
    }

    /**
     * Same as logBuySuccessEvent, but the book type is supplied by the caller and the event is a
     * preview.
     */
    public void logBuyPreviewEvent(String bookTitle, String bookType) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", bookType);
        params.putString("bookname", bookTitle);
        logger.logEvent("BookPreview", params);
    }

    /**
     * Builds the consent line whose trailing refund policy words open the policy in an in-app web
     * view.
     */
    private void setRefundRelatedData() {
        // The space and line break keep the link phrase on its own line after the lead-in
        // sentence.
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.refund_policy));
        Spannable wordtoSpan = new SpannableString(termCondTV.getText().toString());
        // the last 13 characters hold the refund policy link
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(PurchaseActivity.this, WebViewActivty.class);
                browserIntent.putExtra("type", "Refund Policy");
                browserIntent.putExtra("url", "https://api.learnhub.example/payment_privacy/695");
                Helper.gotoActivity(browserIntent, PurchaseActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new android.text.style.UnderlineSpan(), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(wordtoSpan);
        // Without a LinkMovementMethod the ClickableSpan would draw but never receive taps.
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        // Stops the whole span being tinted while it is pressed.
        termCondTV.setHighlightColor(Color.TRANSPARENT);

    }

    /**
     * Same as setRefundRelatedData, but the trailing words open the terms of service.
     */
    private void setTermRelatedData() {
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our)+" \n" + getResources().getString(R.string.terms_amp_conditions));
        Spannable wordtoSpan = new SpannableString(termCondTV.getText().toString());
        // the last 18 characters hold the terms and conditions link
        wordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent browserIntent = new Intent(PurchaseActivity.this, WebViewActivty.class);
                browserIntent.putExtra("type", "Terms of Service");
                browserIntent.putExtra("url", "https://api.learnhub.example/term_cond/695");
                Helper.gotoActivity(browserIntent, PurchaseActivity.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        }, termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new android.text.style.UnderlineSpan(), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);
        wordtoSpan.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(wordtoSpan);
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        termCondTV.setHighlightColor(Color.TRANSPARENT);

    }



    @Override
    public void onViewDetailsClick(int pos, String type) {
        openAlertDialog(pos, type);
    }

    /**
     * Runs when an instalment plan is chosen at position p. The refresh is posted so it does not
     * run while the RecyclerView is still handling the click layout pass, then the totals are
     * recomputed for p.
     */
    @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
    @Override
    public void onClick(String amount, int p) {
        emiRecyclerList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
        doSetAllRecords(p);
    }
    /**
     * Shows the instalment breakdown for plan pos in a bottom sheet; pos must be a valid index
     * into the instalment list.
     */
    private void openAlertDialog(int pos, String title) {
        CommonEmiPlanModel emiPlanModel = new CommonEmiPlanModel(
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getCycle(),
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getPayment(),
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getTax(),
                courseDetail.getData().getInstalment().getInstallment().get(pos).getAmountDescription().getCycle_dates_ms());
        BottomSheetDialog videosheetDialog = new BottomSheetDialog(this, R.style.videosheetDialogTheme);
        videosheetDialog.setContentView(R.layout.dialog_installment_broucher);
        Objects.requireNonNull(videosheetDialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Back press does not close the sheet, but a tap outside it and the back arrow do.
        videosheetDialog.setCancelable(false);
        videosheetDialog.setCanceledOnTouchOutside(true);
        videosheetDialog.show();
        RecyclerView installmentRecyclerView = videosheetDialog.findViewById(R.id.installmentRecyclerView);
        ImageView backBtn = videosheetDialog.findViewById(R.id.backBtn);
        TextView titleTxt = videosheetDialog.findViewById(R.id.titleTxt);
        titleTxt.setText(title);
        backBtn.setOnClickListener(v -> videosheetDialog.cancel());
        // The title and back views are used without a null check, but the list view is guarded, so
        // a layout without the list still opens.
        if (installmentRecyclerView != null) {
            installmentRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            AdapterInstallmentDetails installmentDetails = new AdapterInstallmentDetails(emiPlanModel, false);
            installmentRecyclerView.setAdapter(installmentDetails);
            installmentDetails.notifyDataSetChanged();
        }
    }
    StatesCities states;
    StatesCities cities;
    RecyclerView searchRecyclerview;
    StateCityAdapter stateCityAdapter;
    EditText etSearch;
    ImageView ivClearSearch;
    /**
     * Opens a searchable picker over the given list. Key "1" means state, "2" district and "3"
     * country, and it sets only the hint here; the same key is passed to the adapter and to the
     * filter.
     */
    public void filterList(String key, StatesCities countryArrayList) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);
        etSearch = dialog.findViewById(R.id.et_search);
        if (key.equalsIgnoreCase("1"))
            etSearch.setHint(activity.getResources().getString(R.string.search_state));
        else if (key.equalsIgnoreCase("2"))
            etSearch.setHint(activity.getResources().getString(R.string.search_district));
        else if (key.equalsIgnoreCase("3"))
            etSearch.setHint(activity.getResources().getString(R.string.search_country));

        ivClearSearch = dialog.findViewById(R.id.iv_clear_search);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        ivClearSearch.setOnClickListener(v ->
                etSearch.setText(""));

        tvCancel.setOnClickListener(v -> dialog.cancel());

        searchRecyclerview = dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        stateCityAdapter = new StateCityAdapter(activity, countryArrayList.getData(), key, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);
        // A fresh watcher is attached to the new EditText each time the dialog opens, since
        // etSearch is replaced.
        textWatcher(key);
        dialog.show();

    }
    public void textWatcher(String key) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while there is text to clear.
                if (s.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }
                filter(s.toString(), key);
            }
        });
    }
    ArrayList<StatesCitiesData> statesCitiesArrayList;
    /**
     * Rebuilds statesCitiesArrayList from the full state or city list on every keystroke, matching
     * names case-insensitively anywhere in the name. The list must be created before the first
     * keystroke because it is cleared first.
     */
    private void filter(String text, String key) {
        statesCitiesArrayList.clear();
        // Key "1" filters states and "2" cities; any other key, such as "3", leaves the list
        // empty, so the results are hidden.
        if (key.equalsIgnoreCase("1")) {
            for (StatesCitiesData item : states.getData()) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(item);
                }
            }
        } else if (key.equalsIgnoreCase("2")) {
            for (StatesCitiesData item : cities.getData()) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(item);
                }
            }
        }
        // With no match the list is made invisible rather than gone, so the dialog keeps its size;
        // the adapter keeps its previous contents until the next match.
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called back from the payment type dialog with the gateway name the user picked.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onPaymentType(String type, JSONObject obj) {
        String rzp_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
        String paytm_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
        String ccav_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
        String fone_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
        String easebuzz_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
        String billdesk_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
        String easyPay_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

        // Each gateway name maps to its own pay-via code. The code is set only if that gateway's
        // stored preference is non-empty; otherwise the view model keeps its earlier value, yet
        // the payment call below is still made.
        if (type.equals("RZP")){
            if (rzp_data != null && !rzp_data.isEmpty() )
                paymentViewModel.setPayVia("3");
        }else if (type.equals("PAYTM")){
            if (paytm_data != null && !paytm_data.isEmpty() )
                paymentViewModel.setPayVia("6");
        }else if (type.equals("CCAV")){
            if (ccav_data != null && !ccav_data.isEmpty() )
                paymentViewModel.setPayVia("7");
        }else if (type.equals("FONEPAY")){
            if (fone_data != null && !fone_data.isEmpty() )
                paymentViewModel.setPayVia("8");
        }else if (type.equals("EASEBUZZ")){
            if (easebuzz_data != null && !easebuzz_data.isEmpty() )
                paymentViewModel.setPayVia("9");
        }else if (type.equals("BILLDESK")){
            if (billdesk_data != null && !billdesk_data.isEmpty() )
                paymentViewModel.setPayVia("11");
        }else if (type.equals("EASYPAY")){
            if (easyPay_data != null && !easyPay_data.isEmpty() )
                paymentViewModel.setPayVia("13");
        }
        // Sent after the pay-via code is chosen, so the request reflects the user's choice.
        networkCall.NetworkAPICall("https://api.learnhub.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    private void hit_api_to_get_state() {
        networkCall.NetworkAPICall("https://api.learnhub.example/index.php/data_model/master_hit/get_states", "",  false, false);
    }
    /**
     * Uses a relative path, unlike the state and city calls, so NetworkCall is expected to resolve
     * it against its base URL.
     */
    private void hitApiForGettingAddress(){
        networkCall.NetworkAPICall("data_model/payment/get_user_address", "",  false, false);
    }
    /**
     * Set before the address request so the response handler can tell the first load from a later
     * refresh.
     */
    boolean isFirstTime;
    public void hitApiForGettingAddress(boolean isFirstTime){
        this.isFirstTime= isFirstTime;
        networkCall.NetworkAPICall("data_model/payment/get_user_address", "",  false, false);
    }
    private void hitApiForSavingAddress(){
        networkCall.NetworkAPICall("data_model/payment/save_user_address", "", false, false);
    }

    private void hit_api_to_get_city() {
        networkCall.NetworkAPICall("https://api.learnhub.example/index.php/data_model/master_hit/get_cities", "", false, false);
    }
    String stateindex;
    String cityindex;
    String SelectedStateid;
    String SelectedCityid;
    /**
     * Applies a picked state or district. Selecting the same name again does nothing, so no extra
     * city request is sent.
     */
    public void onStateCityClick(String key, StatesCitiesData stateCityData) {
        if (key.equalsIgnoreCase("1")) {
            if (!stateCityData.getName().equals(stateindex)) {
                // The id is taken from the loaded list by exact name match; a name not in that
                // list changes nothing.
                for (StatesCitiesData sData : states.getData()) {
                    if (sData.getName().equals(stateCityData.getName())) {
                        stateindex = stateCityData.getName();
                        SelectedStateid = sData.getId();
                        statesTV.setText(stateCityData.getName());
                        // A new state invalidates the chosen district, so its text is cleared and
                        // the city list for the new state is requested.
                        districtTV.setText("");
                        hit_api_to_get_city();
                        break;
                    }
                }
            }
        } else if (key.equalsIgnoreCase("2")) {
            // Picking a district only records it; no further request is made.
            if (!stateCityData.getName().equals(cityindex)) {
                for (StatesCitiesData sData : cities.getData()) {
                    if (sData.getName().equals(stateCityData.getName())) {
                        cityindex = stateCityData.getName();
                        SelectedCityid = sData.getId();
                        districtTV.setText(stateCityData.getName());

                        break;
                    }
                }

            }
        }
    }




    private void callPaymentMode() {
        if (isInApp) {
            try {
                // The billing screen is looked up by name at runtime, so this compiles without
                // that class; when it is absent the exception text is shown as a toast and no
                // purchase starts.
                Class<?> clas = Class.forName("com.welmelix.exoplayersample.googleplaybiiling.BillingActivity");
                Intent intent = new Intent(this, clas);
                // Request code 2121 must match whatever result handling this activity does for the
                // billing screen's answer.
                startActivityForResult(intent, 2121);
            } catch (ClassNotFoundException e) {
                Toast.makeText(activity, ""+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            ArrayList<JsonObject> stringArrayList = new ArrayList<>();
            try {
                String rzp_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
                String paytm_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
                String ccav_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
                String fone_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
                String easebuzz_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
                String billdesk_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
                String easyPay_data = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

                // A gateway is offered only when its stored JSON parses and its status is "1"; a
                // missing, empty or other status hides it. The list keeps this fixed order, which
                // is the order shown in the dialog.
                if (rzp_data != null && !rzp_data.isEmpty()) {
                    Rzp r = new Gson().fromJson(rzp_data, Rzp.class);
                    if (r != null && r.getStatus()!=null && r.getStatus().equalsIgnoreCase("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "RZP");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.razorpay));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (paytm_data != null && !paytm_data.isEmpty()) {
                    Paytm p = new Gson().fromJson(paytm_data, Paytm.class);
                    if (p != null && p.getStatus()!=null && p.getStatus().equalsIgnoreCase("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "PAYTM");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.paytm));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (ccav_data != null && !ccav_data.isEmpty()) {
                    Ccav c = new Gson().fromJson(ccav_data, Ccav.class);
                    if (c != null && c.getStatus()!=null && c.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "CCAV");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.ccavenue));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (fone_data != null && !fone_data.isEmpty()) {
                    FonePay f = new Gson().fromJson(fone_data, FonePay.class);
                    if (f != null && f.getStatus()!=null && f.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "FONEPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.fonepay));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (easebuzz_data != null && !easebuzz_data.isEmpty()) {
                    EaseBuzz e = new Gson().fromJson(easebuzz_data, EaseBuzz.class);
                    if (e != null && e.getStatus()!=null &&  e.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASEBUZZ");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easybuzz));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (billdesk_data != null && !billdesk_data.isEmpty()) {
                    BillDesk e = new Gson().fromJson(billdesk_data, BillDesk.class);
                    if (e != null && e.getStatus()!=null &&  e.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "BILLDESK");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.billdesk));
                        stringArrayList.add(jsonObject);
                    }
                }
                if (easyPay_data != null && !easyPay_data.isEmpty()) {
                    EasyPay e = new Gson().fromJson(easyPay_data, EasyPay.class);
                    if (e != null && e.getStatus()!=null &&  e.getStatus().equals("1")) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASYPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easypay));
                        stringArrayList.add(jsonObject);
                    }
                }
                JSONObject jsonObject = new JSONObject();

                // With two or more enabled gateways the user picks one in a dialog, and the choice
                // comes back through onPaymentType. The JSONObject passed along is always empty
                // here.
                if (stringArrayList.size() > 1)
                    Helper.callPaymentTypeDialog(activity, stringArrayList, this, jsonObject);
                else if (stringArrayList.size() == 1) {
                    String type = stringArrayList.get(0).get("name").getAsString();
                    if (type.equals("RZP")){
                        if (rzp_data != null && !rzp_data.isEmpty() )
                        paymentViewModel.setPayVia("3");
                    }else if (type.equals("PAYTM")){
                        if (paytm_data != null && !paytm_data.isEmpty() )
                        paymentViewModel.setPayVia("6");
                    }else if (type.equals("CCAV")){
                        if (ccav_data != null && !ccav_data.isEmpty() )
                        paymentViewModel.setPayVia("7");
                    }else if (type.equals("FONEPAY")){
                        if (fone_data != null && !fone_data.isEmpty() )
                        paymentViewModel.setPayVia("8");
                    }else if (type.equals("EASEBUZZ")){
                        if (easebuzz_data != null && !easebuzz_data.isEmpty() )
                        paymentViewModel.setPayVia("9");
                    }else if (type.equals("BILLDESK")){
                        if (billdesk_data != null && !billdesk_data.isEmpty() )
                        paymentViewModel.setPayVia("11");
                    }else if (type.equals("EASYPAY")){
                        if (easyPay_data != null && !easyPay_data.isEmpty() )
                            paymentViewModel.setPayVia("13");
                    }
                    networkCall.NetworkAPICall("https://api.learnhub.example/index.php/data_model/payment/f_payment", "", true, false);
                } else {
                    Toast.makeText(activity, R.string.please_enable_payment_gateways, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}
