package com.selriren.android.Payment;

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
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.Webview.WebViewActivty;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;

/**
 * Checkout screen: picks the payment gateway, shows instalment breakdowns, runs the state and
 * district picker, and links the terms and refund pages from the consent text.
 */
public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    String tax = "";
    private Activity activity;
    CourseDetail courseDetail;
    AppEventsLogger logger;
    PaymentViewModel paymentViewModel;
    NetworkCall networkCall;
    StatesCities states;
    StatesCities cities;
    boolean isFirstTime;

    ArrayList<StatesCitiesData> statesCitiesArrayList;
    StateCityAdapter stateCityAdapter;
    RecyclerView searchRecyclerview;
    MainAdapter adapter;
    TextView statesTV;
    TextView districtTV;
    TextView termCondTV;
    RecyclerView emiRecyclerList;
    String SelectedStateid;
    String SelectedCityid;

    EditText etSearch;
    ImageView ivClearSearch;
    String stateindex;
    String cityindex;

    /**
     * Sends a Facebook app event tagged with the logged-in user's name, mobile and email. Only
     * "booktype" and the event name differ between these three loggers.
     */
    public void logBuyNowFreeEvent(String name) {

        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", "free");
        params.putString("bookname", name);
        logger.logEvent("BuyFreeBook", params);
    }

    public void logBuySuccessEvent(String name) {

        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", "paid");
        params.putString("bookname", name);
        logger.logEvent("BuyPaidBook", params);

    }

    public void logBuyPreviewEvent(String name, String type) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());
        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());
        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());
        params.putString("booktype", type);
        params.putString("bookname", name);
        logger.logEvent("BookPreview", params);
    }

    /**
     * Appends the refund-policy label under the consent sentence and makes that label a tappable
     * link to the refund page.
     */
    private void setRefundRelatedData() {
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.refund_policy));
        // The text is read back from the view so the span offsets are measured on exactly what was
        // set.
        SpannableString ss = new SpannableString(termCondTV.getText().toString());
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PurchaseActivityTheme2.this, WebViewActivty.class);
                intent.putExtra("type", "Refund Policy");
                intent.putExtra("url", "https://appapi.example/payment_privacy/695");
                Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // The link covers the last 13 characters, so it lines up with the label only while the
        // refund_policy string stays 13 characters long. Text shorter than 13 characters gives a
        // negative start, which setSpan rejects.
        ss.setSpan(myClickableSpan, termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 13, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(ss);
        // Without LinkMovementMethod the ClickableSpan draws but never receives taps.
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a coloured background.
        termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Same layout as the refund text, but linking to the terms page.
     */
    private void setTermRelatedData() {
        termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.terms_amp_conditions));
        SpannableString ss = new SpannableString(termCondTV.getText().toString());
        ClickableSpan myClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(PurchaseActivityTheme2.this, WebViewActivty.class);
                intent.putExtra("type", "Terms of Service");
                intent.putExtra("url", "https://appapi.example/term_cond/695");
                Helper.gotoActivity(intent, PurchaseActivityTheme2.this);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        // Here the link covers the last 18 characters, which must match the length of the
        // terms_amp_conditions string.
        ss.setSpan(myClickableSpan, termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);
        ss.setSpan(new StyleSpan(Typeface.BOLD), termCondTV.getText().toString().length() - 18, termCondTV.getText().toString().length(), 0);

        termCondTV.setText(ss);
        termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewDetailsClick(int position, String ttl) {
        openAlertDialog(position, ttl);
    }

    @Override
    public void onClick(String pos, int position) {
        // The refresh is posted to the list's queue so it runs outside any layout pass in
        // progress. It therefore runs after doSetAllRecords below, not before it.
        emiRecyclerList.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

        doSetAllRecords(position);

    }


    /**
     * Shows one instalment plan's cycles, payments, taxes and due dates in a bottom sheet.
     * position must be a valid index into the instalment list, or get() throws.
     */
    private void openAlertDialog(int position, String ttl) {

        List<String> cycle = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle();
        List<String> payment = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment();
        List<String> tax = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax();
        List<String> cycleDatesMS = (courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle_dates_ms());
        CommonEmiPlanModel commonEmiPlanModel = new CommonEmiPlanModel(cycle, payment, tax, cycleDatesMS);

        // USING BOTTOM SHEET DIALOG
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.videosheetDialogTheme);

        dialog.setContentView(R.layout.dialog_installment_broucher);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCancelable(false);
        // On Android this call also makes the dialog cancelable again, so the back key closes it
        // despite the line above.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        RecyclerView installmentRecyclerView = dialog.findViewById(R.id.installmentRecyclerView);
        ImageView backBtn = dialog.findViewById(R.id.backBtn);
        TextView titleTxt = dialog.findViewById(R.id.titleTxt);


        titleTxt.setText(ttl);
        backBtn.setOnClickListener(v -> dialog.cancel());

        if (installmentRecyclerView != null) {
            Objects.requireNonNull(installmentRecyclerView).setLayoutManager(new LinearLayoutManager(PurchaseActivityTheme2.this));
            AdapterInstallmentDetails adapterInstallmentDetails = new AdapterInstallmentDetails(commonEmiPlanModel, false);
            installmentRecyclerView.setAdapter(adapterInstallmentDetails);
            adapterInstallmentDetails.notifyDataSetChanged();
        }
    }

    //<----------------------------Search Operation------------------------>
    public void filterList(String stateCityDistrict, StatesCities states) {
        Dialog dialog = new Dialog(activity);
        // Window features must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(1);
        // Colour 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().getAttributes().windowAnimations  = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);
        etSearch = dialog.findViewById(R.id.et_search);
        // Codes: "1" is states, "2" is districts and "3" is country. filter() only searches for
        // "1" and "2". Under any other code the results stay empty and the list is hidden.
        if (stateCityDistrict.equalsIgnoreCase("1"))
            etSearch.setHint(activity.getResources().getString(R.string.search_state));
        else if (stateCityDistrict.equalsIgnoreCase("2"))
            etSearch.setHint(activity.getResources().getString(R.string.search_district));
        else if (stateCityDistrict.equalsIgnoreCase("3"))
            etSearch.setHint(activity.getResources().getString(R.string.search_country));
        ivClearSearch = dialog.findViewById(R.id.iv_clear_search);
        TextView tcancel = dialog.findViewById(R.id.tv_cancel);
        ivClearSearch.setOnClickListener(view -> etSearch.setText(""));
        tcancel.setOnClickListener(view -> dialog.cancel());
        searchRecyclerview = dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts from the list passed in. Searching, though, reads the states and
        // cities fields, not this parameter.
        stateCityAdapter = new StateCityAdapter(activity, states.getData(), stateCityDistrict, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);
        // etSearch is replaced on every call, so the watcher is attached to this dialog's field.
        // It captures this dialog's code.
        textWatcher(stateCityDistrict);
        dialog.show();


    }

    /**
     * Shows the clear icon only while there is text, and re-filters after every edit.
     */
    public void textWatcher(String stateCountry) {
        etSearch.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    ivClearSearch.setVisibility(View.VISIBLE);
                else
                    ivClearSearch.setVisibility(View.GONE);
                filter(s.toString(), stateCountry);
            }
        });
    }

    /**
     * Rebuilds the shared result list on every keystroke using a case-insensitive substring match.
     * For example, "an" matches both "Andaman" and "Jharkhand". Empty text matches every entry, so
     * clearing the box restores the full list.
     */
    private void filter(String text, String stateCountry) {
        statesCitiesArrayList.clear();

        if (stateCountry.equalsIgnoreCase("1"))

        {
            for (StatesCitiesData countries : states.getData()) {
                if (countries.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(countries);
                }

            }
        } else if (stateCountry.equalsIgnoreCase("2")) {
            for (StatesCitiesData countries : cities.getData()) {
                if (countries.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(countries);
                }

            }
        }


        // When nothing matches, the adapter keeps its previous rows and is only hidden.
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A gateway is applied only when its preference holds a non-empty value. If the type is
     * unknown, or its preference is null or empty, payVia is left unchanged. The payment request
     * below is still sent either way.
     */
    @Override
    public void onPaymentType(@NonNull String paymentType, JSONObject name) {
        String razorpay = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
        String paytmGtway = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
        String ccav = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
        String fonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
        String easebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
        String billDesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
        String easyPay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

        if (paymentType.equals("RZP")) {
            if (razorpay != null && !razorpay.isEmpty()) {
                // Each gateway maps to its own pay-via code. Keep these codes as they are.
                paymentViewModel.setPayVia("3");
            }
        } else if (paymentType.equals("PAYTM")) {
            if (paytmGtway != null && !paytmGtway.isEmpty()) {
                paymentViewModel.setPayVia("6");
            }
        } else if (paymentType.equals("CCAV")) {
            if (ccav != null && !ccav.isEmpty()) {
                paymentViewModel.setPayVia("7");
            }
        } else if (paymentType.equals("FONEPAY")) {
            if (fonepay != null && !fonepay.isEmpty()) {
                paymentViewModel.setPayVia("8");
            }
        } else if (paymentType.equals("EASEBUZZ")) {
            if (easebuzz != null && !easebuzz.isEmpty()) {
                paymentViewModel.setPayVia("9");
            }
        } else if (paymentType.equals("BILLDESK")) {
            if (billDesk != null && !billDesk.isEmpty()) {
                paymentViewModel.setPayVia("11");
            }
        } else if (paymentType.equals("EASYPAY")) {
            if (easyPay != null && !easyPay.isEmpty()) {
                paymentViewModel.setPayVia("13");
            }
        }
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);

    }

    private void hit_api_to_get_state() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_states", "", false, false);
    }

    private void hitApiForGettingAddress() {
        networkCall.NetworkAPICall("data_model/payment/get_user_address" , "" , false,false);
    }

    /**
     * The flag is stored before the request goes out, so it already holds the new value by the
     * time the request is made.
     */
    public void hitApiForGettingAddress(boolean isOnFirstTimeCalled) {
        this.isFirstTime = isOnFirstTimeCalled;
        networkCall.NetworkAPICall("data_model/payment/get_user_address" , "" , false,false);
    }

    private void hitApiForSavingAddress() {
        networkCall.NetworkAPICall("data_model/payment/save_user_address", "", false, false);
    }

    private void hit_api_to_get_city() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_cities", "", false, false);
    }


    /**
     * Applies a pick from the picker dialog. Picking the name already shown returns early, so the
     * cities are not fetched again.
     */
    public void onStateCityClick(String stateCityDistrictCountry, StatesCitiesData statesCitiesData) {

        if (stateCityDistrictCountry.equalsIgnoreCase("1")) {
            if(statesCitiesData.getName().equals(stateindex))
                return;
            // The id is taken from the loaded list entry whose name matches. If no entry matches,
            // nothing changes.
            for (StatesCitiesData statesCitiesData1 : states.getData()) {
                if (statesCitiesData1.getName().equals(statesCitiesData.getName())) {
                    stateindex=statesCitiesData.getName();
                    SelectedStateid = statesCitiesData1.getId();
                    statesTV.setText(statesCitiesData.getName());
                    // A new state clears the shown district and reloads the cities for it.
                    districtTV.setText("");
                    hit_api_to_get_city();
                    break;
                }
            }
        } else if (stateCityDistrictCountry.equalsIgnoreCase("2")) {
            if(statesCitiesData.getName().equals(cityindex))
                return;
            for (StatesCitiesData statesCitiesData1 : cities.getData()) {
                if (statesCitiesData1.getName().equals(statesCitiesData.getName())) {
                    cityindex=statesCitiesData.getName();
                    SelectedCityid = statesCitiesData1.getId();
                    districtTV.setText(statesCitiesData.getName());
                    break;
                }
            }
        }

    }


}
