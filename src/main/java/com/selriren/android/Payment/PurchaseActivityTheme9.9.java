package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.CommonEmiPlanModel;
import com.selriren.android.R;
import com.selriren.android.Theme.DashboardActivityTheme9;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.Webview.WebViewActivty;
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;

public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {

    ActivityPurchaseTheme9Binding binding;
    private Activity activity;
    AppEventsLogger logger;
    StatesCities cities, states;
    Dialog dialog;
    String isBook = "0";
    NetworkCall networkCall;
    long mLastClickTime_frame5;
    boolean isFirstTime;

    PaymentViewModel paymentViewModel;
    CourseDetail courseDetail;

    AdapterInstallmentDetails adapter;

    ImageView ivClearSearch;
    RecyclerView searchRecyclerview;
    EditText etSearch;
    StateCityAdapter stateCityAdapter;
    ArrayList<StatesCitiesData> statesCitiesArrayList;
    String tax = "", pos_txn_id = "", pre_txtid = "";

    private void success_dailog() {
        // Any exception while building or showing the dialog is swallowed, so a failure leaves the
        // user on this screen with no success dialog.
        try {

            // Debounce: a second call within 1000 ms of the last shown dialog returns without
            // showing anything. The timestamp field is only updated here.
            if (SystemClock.elapsedRealtime() - mLastClickTime_frame5 < 1000) {

                return;
            }
            mLastClickTime_frame5 = SystemClock.elapsedRealtime();
            Dialog dialog = new Dialog(PurchaseActivityTheme9.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.success_dialog);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog takes 90% of the screen width: on a 1080 px wide screen that is 972 px,
            // with height following the content.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            EditText etOrderId = dialog.findViewById(R.id.et_order_id);
            EditText ettxtId = dialog.findViewById(R.id.et_transaction_id);
            TextView courseTitleTv = dialog.findViewById(R.id.course_name);
            TextView notesTV = dialog.findViewById(R.id.test_textView);
            LinearLayout transactionLL = dialog.findViewById(R.id.transactionLL);
            LinearLayout admitCardLL = dialog.findViewById(R.id.admitCardLL);

            etOrderId.setText(pre_txtid);
            ettxtId.setText(pos_txn_id);
            courseTitleTv.setText(courseDetail.getData().getCourseDetail().getTitle());
            Button my_res = (Button) dialog.findViewById(R.id.btn_my_course);
            String test_mode = "";
            if (getIntent().hasExtra("test_mode")) {
                test_mode = getIntent().getStringExtra("test_mode");
            }
            if (isBook.equals("1")) {
                my_res.setText(getResources().getString(R.string.go_to_home_page));

            } else {
                if (isBook.equalsIgnoreCase("3")) {
                    transactionLL.setVisibility(View.GONE);
                    admitCardLL.setVisibility(View.VISIBLE);

                    if (test_mode.equalsIgnoreCase("1")) {
                        my_res.setText(getResources().getString(R.string.go_to_purchase_list));
                    } else {
                        my_res.setText(getResources().getString(R.string.go_to_home_page));
                    }

                } else {
                    my_res.setText(getResources().getString(R.string.go_to_course));


                }


            }


            // Closes the open course screen so that navigating back to the course after purchase
            // builds it again; failures here are ignored.
            try {
                if (CourseActivity.getInstance() != null)
                    CourseActivity.getInstance().finish();
            } catch (Exception e) {
            }

            // Effectively final copy so the click lambda can read test_mode.
            String finalTest_mode = test_mode;
            my_res.setOnClickListener(view -> {
                if (!Helper.isConnected(PurchaseActivityTheme9.this)) {
                    Helper.showInternetToast(PurchaseActivityTheme9.this);
                    return;
                }


                // When isBook is "3" and test_mode is "1", the button does nothing past the
                // connectivity check; for other test modes it opens the dashboard and finishes
                // every activity in the task.
                if (isBook.equalsIgnoreCase("3")) {

                    if (!finalTest_mode.equalsIgnoreCase("1")) {
                        Helper.gotoActivity(new Intent(PurchaseActivityTheme9.this, DashboardActivityTheme9.class), PurchaseActivityTheme9.this);
                        PurchaseActivityTheme9.this.finishAffinity();
                    }
                } else {
                    if (isBook.equals("1")) {
                        Intent intent = new Intent(PurchaseActivityTheme9.this, DashboardActivityTheme9.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Helper.gotoActivity(intent, PurchaseActivityTheme9.this);
                    } else {
                        boolean into_combo = false;
                        // If any tile has type "course_combo" (case-insensitive), an empty
                        // combo_id extra is added. is_combo stays false either way.
                        for (TilesItem tilesItem : courseDetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("course_combo")) {
                                into_combo = true;
                            }
                        }
                        Intent intent = new Intent(PurchaseActivityTheme9.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        // An empty SingleStudy.parentCourseId falls back to this course's own id;
                        // otherwise the parent id is passed on.
                        intent.putExtra("course_id_main", SingleStudy.parentCourseId.equalsIgnoreCase("") ? courseDetail.getData().getCourseDetail().getId() : SingleStudy.parentCourseId);
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);
                        if (into_combo) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, PurchaseActivityTheme9.this);
                    }
                }


            });
            dialog.show();
            dialog.setOnCancelListener(dialog1 -> {
                dialog.dismiss();
                dialog.cancel();
            });
        } catch (Exception e) {

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Logs a free purchase with the logged-in user's name, mobile and email, and booktype "free".
     */
    public void logBuyNowFreeEvent(String book_name) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());

        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());

        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());

        params.putString("booktype", "free");

        params.putString("bookname", book_name);

        logger.logEvent("BuyFreeBook", params);
    }

    /**
     * Same fields as the free event, with booktype "paid".
     */
    public void logBuySuccessEvent(String book_name) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());

        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());

        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());

        params.putString("booktype", "paid");

        params.putString("bookname", book_name);

        logger.logEvent("BuyPaidBook", params);
    }

    /**
     * Same fields, with the caller's ispaid value passed through as booktype.
     */
    public void logBuyPreviewEvent(String book_name, String ispaid) {
        Bundle params = new Bundle();
        params.putString("username", SharedPreference.getInstance().getLoggedInUser().getUsername());

        params.putString("usermobile", SharedPreference.getInstance().getLoggedInUser().getMobile());

        params.putString("useremail", SharedPreference.getInstance().getLoggedInUser().getEmail());

        params.putString("booktype", ispaid);

        params.putString("bookname", book_name);

        logger.logEvent("BookPreview", params);
    }


    private void setRefundRelatedData() {
        binding.termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.refund_policy));

        // The span text is built from the plain string just set, so any styling already on the
        // view is dropped and only the spans below apply.
        SpannableString spanTxt = new SpannableString(binding.termCondTV.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(PurchaseActivityTheme9.this, WebViewActivty.class);
                i.putExtra("type", "Refund Policy");
                i.putExtra("url", "https://appapi.example/payment_privacy/695");
                Helper.gotoActivity(i, PurchaseActivityTheme9.this);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        int length = binding.termCondTV.getText().toString().length();
        // The span covers the last 13 characters, so the refund label must be exactly the final 13
        // characters of the text: "Refund Policy" is 13 long. A translation of another length puts
        // the link on the wrong characters, and text shorter than 13 makes setSpan throw.
        spanTxt.setSpan(clickableSpan, length - 13, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTxt.setSpan(new UnderlineSpan(), length - 13, length, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), length - 13, length, 0);

        binding.termCondTV.setText(spanTxt);
        binding.termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        binding.termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    private void setTermRelatedData() {
        binding.termCondTV.setText(getResources().getString(R.string.before_making_payment_you_agree_to_our) + " \n" + getResources().getString(R.string.terms_amp_conditions));

        SpannableString spanTxt = new SpannableString(binding.termCondTV.getText().toString());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent i = new Intent(PurchaseActivityTheme9.this, WebViewActivty.class);
                i.putExtra("type", "Terms of Service");
                i.putExtra("url", "https://appapi.example/term_cond/695");
                Helper.gotoActivity(i, PurchaseActivityTheme9.this);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        int length = binding.termCondTV.getText().toString().length();
        // The span covers the last 18 characters, so the terms label must be exactly that long:
        // "Terms & Conditions" is 18. Any other length misplaces the link, and text shorter than
        // 18 makes setSpan throw.
        spanTxt.setSpan(clickableSpan, length - 18, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanTxt.setSpan(new UnderlineSpan(), length - 18, length, 0);
        spanTxt.setSpan(new StyleSpan(Typeface.BOLD), length - 18, length, 0);

        binding.termCondTV.setText(spanTxt);
        binding.termCondTV.setMovementMethod(LinkMovementMethod.getInstance());
        binding.termCondTV.setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void onViewDetailsClick(int position, String ttl) {
        openAlertDialog(position, ttl);
    }

    @Override
    public void onClick(String item, int position) {
        // The refresh is posted so it runs after doSetAllRecords has updated the records below,
        // not before.
        binding.emiRecyclerList.post(() -> adapter.notifyDataSetChanged());
        doSetAllRecords(position);
    }

    private void openAlertDialog(int position, String ttl) {
        // position indexes the instalment list directly; a position outside that list throws here.
        List<String> cycle = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle();
        List<String> payment = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getPayment();
        List<String> tax = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getTax();
        List<String> cycle_dates_ms = courseDetail.getData().getInstalment().getInstallment().get(position).getAmountDescription().getCycle_dates_ms();
        CommonEmiPlanModel data = new CommonEmiPlanModel(cycle, payment, tax, cycle_dates_ms);

        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.videosheetDialogTheme);
        dialog.setContentView(R.layout.dialog_installment_broucher);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        RecyclerView installmentRecyclerView = dialog.findViewById(R.id.installmentRecyclerView);
        ImageView backBtn = dialog.findViewById(R.id.backBtn);
        TextView titletxt = dialog.findViewById(R.id.titleTxt);
        titletxt.setText(ttl);
        backBtn.setOnClickListener(view -> dialog.cancel());

        // The list is filled only if the layout holds the recycler view; otherwise the sheet shows
        // just its title and back button.
        if (installmentRecyclerView != null) {
            Objects.requireNonNull(installmentRecyclerView).setLayoutManager(new LinearLayoutManager(this));
            AdapterInstallmentDetails detailsAdapter = new AdapterInstallmentDetails(data, false);
            installmentRecyclerView.setAdapter(detailsAdapter);
            detailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * type "1" is a state search, "2" a district search and "3" a country search. Any other type
     * leaves the hint blank.
     */
    public void filterList(String type, StatesCities statesCities) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);

        // etSearch, ivClearSearch, searchRecyclerview and stateCityAdapter are fields overwritten
        // on every call, so the watcher and filter always act on the most recently opened dialog.
        etSearch = (EditText) dialog.findViewById(R.id.et_search);
        if (type.equalsIgnoreCase("1")) {
            etSearch.setHint(activity.getResources().getString(R.string.search_state));
        } else if (type.equalsIgnoreCase("2")) {
            etSearch.setHint(activity.getResources().getString(R.string.search_district));
        } else if (type.equalsIgnoreCase("3")) {
            etSearch.setHint(activity.getResources().getString(R.string.search_country));
        }
        ivClearSearch = (ImageView) dialog.findViewById(R.id.iv_clear_search);
        TextView textView = dialog.findViewById(R.id.tv_cancel);

        ivClearSearch.setOnClickListener(v -> {
            etSearch.setText("");
        });
        textView.setOnClickListener(v -> {
            dialog.cancel();
        });

        searchRecyclerview = (RecyclerView) dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        stateCityAdapter = new StateCityAdapter(activity, statesCities.getData(), type, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);

        // Must come after etSearch is assigned above, because the listener is attached to the
        // current field value.
        textWatcher(type);

        dialog.show();
    }

    /**
     * The clear icon is shown only while the search text is non-empty. Every edit filters the list
     * again.
     */
    public void textWatcher(String statecity_type) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }
                filter(editable.toString(), statecity_type);
            }
        });
    }

    /**
     * Filters the state list for type "1" and the city list for type "2", not the list passed to
     * filterList. Any other type gives an empty result, which hides the list.
     */
    private void filter(String text, String statecity_type) {

        // The shared result list is cleared and refilled on every keystroke.
        statesCitiesArrayList.clear();
        if (statecity_type.equalsIgnoreCase("1")) {
            for (StatesCitiesData modal : states.getData()) {
                // Matching is a case-insensitive substring test, so empty text matches every
                // entry.
                if (modal.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(modal);
                }
            }
        } else if (statecity_type.equalsIgnoreCase("2")) {
            for (StatesCitiesData modal : cities.getData()) {
                if (modal.getName().toLowerCase().contains(text.toLowerCase())) {
                    statesCitiesArrayList.add(modal);
                }
            }
        }


        // With no matches the list is only hidden; the adapter keeps its previous contents until
        // the next non-empty result.
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPaymentType(String type, JSONObject jsonObject) {
        // Each gateway counts as enabled only if its stored preference is non-null and non-empty.
        String rzp_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
        String paytm_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
        String ccav_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
        String fonepay_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
        String easebuzz_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
        String billdesk_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
        String easypay_type = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

        // Maps the gateway name to its pay-via code: RZP 3, PAYTM 6, CCAV 7, FONEPAY 8, EASEBUZZ
        // 9, BILLDESK 11, EASYPAY 13. An unknown or disabled type leaves the previous pay-via
        // value unchanged.
        if (type.equals("RZP")) {
            if (rzp_type != null && !rzp_type.isEmpty()) {
                paymentViewModel.setPayVia("3");
            }
        } else if (type.equals("PAYTM")) {
            if (paytm_type != null && !paytm_type.isEmpty()) {
                paymentViewModel.setPayVia("6");
            }
        } else if (type.equals("CCAV")) {
            if (ccav_type != null && !ccav_type.isEmpty()) {
                paymentViewModel.setPayVia("7");
            }
        } else if (type.equals("FONEPAY")) {
            if (fonepay_type != null && !fonepay_type.isEmpty()) paymentViewModel.setPayVia("8");
        } else if (type.equals("EASEBUZZ")) {
            if (easebuzz_type != null && !easebuzz_type.isEmpty()) paymentViewModel.setPayVia("9");
        } else if (type.equals("BILLDESK")) {
            if (billdesk_type != null && !billdesk_type.isEmpty())
                paymentViewModel.setPayVia("11");
        } else if (type.equals("EASYPAY")) {
            if (easypay_type != null && !easypay_type.isEmpty())
                paymentViewModel.setPayVia("13");
        }

        // This request is sent for every type, including ones that set no pay-via code above.
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
    }

    private void hit_api_to_get_state() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_states", "", false, false);
    }

    private void hitApiForGettingAddress() {
        networkCall.NetworkAPICall("data_model/payment/get_user_address", "", false, false);
    }

    public void hitApiForGettingAddress(boolean status) {

        // Stored before the request so the response handler can read which mode the address fetch
        // was started in.
        this.isFirstTime = status;

        networkCall.NetworkAPICall("data_model/payment/get_user_address", "", false, false);
    }

    private void hitApiForSavingAddress() {
        networkCall.NetworkAPICall("data_model/payment/save_user_address", "", false, false);
    }

    private void hit_api_to_get_city() {
        networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/master_hit/get_cities", "", false, false);
    }

}
