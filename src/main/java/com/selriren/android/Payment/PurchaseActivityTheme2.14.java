package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Model.BillDesk;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Ccav;
import com.selriren.android.Model.EaseBuzz;
import com.selriren.android.Model.EasyPay;
import com.selriren.android.Model.FonePay;
import com.selriren.android.Model.Paytm;
import com.selriren.android.Model.Rzp;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.folder.model.ExamCenter;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class PurchaseActivityTheme2 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack,
        PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {
    PaymentViewModel paymentViewModel;
    private Activity activity;
    private boolean isInApp;
    BottomSetting bottomSetting;
    NetworkCall networkCall;
    CourseDetail courseDetail;
    TextView validityId, txtPriceValue, txtGrandTotalValue, deliveryId1, deliveryId,tax_value;
    LinearLayoutCompat subscriptionSectionId;
    private SubscriptionAllData subscriptionAllData;
    String appliedCouponCode;
    String secondCouponCode;
    boolean isFirstCouponCodeApplied;
    int exam_center_position = -1;
    /**
     * Starts a purchase. With isInApp set it hands off to the billing activity. Otherwise it
     * builds the list of enabled gateways and either lets the user choose one or starts the only
     * one.
     */
    private void callPaymentMode() {
        if (isInApp) {
            try {
                // The billing activity is loaded by class name, so this class has no compile-time
                // link to it. If that class is absent, the user sees a toast with the exception
                // message.
                Intent intent = new Intent(this, Class.forName("com.welmelix.exoplayersample.googleplaybiiling.BillingActivity"));
                // Request code 2121 must match the check in onActivityResult, or the billing
                // result is never shown.
                startActivityForResult(intent, 2121);
            } catch (ClassNotFoundException e) {
                Toast.makeText(activity, "" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {

            // Each entry carries "name" (the gateway key matched below) and "mode_name" (the label
            // shown). The entries are added in the order of the checks that follow, so that order
            // is the order offered to the user.
            ArrayList<JsonObject> list = new ArrayList<>();
            try {
                String RZP = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
                String PAYTM = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
                String CCAV = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
                String FONEPAY = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
                String EASEBUZZ = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
                String BILLDESK = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
                String EASYPAY = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

                // A gateway is listed only if its stored preference is non-empty, parses, and has
                // status "1". A missing, empty or disabled entry is skipped without any message.
                if (RZP != null && !RZP.isEmpty()) {
                    Rzp rzpModeList = new com.google.gson.Gson().fromJson(RZP, Rzp.class);
                    if (rzpModeList != null && rzpModeList.getStatus() != null && rzpModeList.getStatus().equalsIgnoreCase("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "RZP");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.razorpay));
                        list.add(jsonObject);


                    }
                }
                if (PAYTM != null && !PAYTM.isEmpty()) {
                    Paytm paymentModeList = new com.google.gson.Gson().fromJson(PAYTM, Paytm.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equalsIgnoreCase("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "PAYTM");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.paytm));
                        list.add(jsonObject);


                    }
                }
                if (CCAV != null && !CCAV.isEmpty()) {
                    Ccav paymentModeList = new com.google.gson.Gson().fromJson(CCAV, Ccav.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "CCAV");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.ccavenue));
                        list.add(jsonObject);


                    }
                }
                if (FONEPAY != null && !FONEPAY.isEmpty()) {
                    FonePay paymentModeList = new com.google.gson.Gson().fromJson(FONEPAY, FonePay.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "FONEPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.fonepay));
                        list.add(jsonObject);


                    }
                }
                if (EASEBUZZ != null && !EASEBUZZ.isEmpty()) {
                    EaseBuzz paymentModeList = new com.google.gson.Gson().fromJson(EASEBUZZ, EaseBuzz.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASEBUZZ");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easybuzz));
                        list.add(jsonObject);


                    }
                }

                if (BILLDESK != null && !BILLDESK.isEmpty()) {
                    BillDesk paymentModeList = new com.google.gson.Gson().fromJson(BILLDESK, BillDesk.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "BILLDESK");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.billdesk));
                        list.add(jsonObject);


                    }
                }
                if (EASYPAY != null && !EASYPAY.isEmpty()) {
                    EasyPay paymentModeList = new com.google.gson.Gson().fromJson(EASYPAY, EasyPay.class);
                    if (paymentModeList != null && paymentModeList.getStatus() != null && paymentModeList.getStatus().equals("1")) {

                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("name", "EASYPAY");
                        jsonObject.addProperty("mode_name", activity.getString(R.string.easypay));
                        list.add(jsonObject);


                    }
                }

                // An empty JSON object is passed to the chooser dialog; nothing is added to it
                // here.
                JSONObject courseJson = new JSONObject();


                // With several gateways the user picks one in the dialog. With exactly one it is
                // chosen directly. With none, a toast is shown and no request is sent.
                if (list.size() > 1) {

                    Helper.callPaymentTypeDialog(activity, list, this, courseJson);


                } else if (list.size() == 1) {
                    // Only one gateway is enabled: select it directly and start the payment
                    String str = list.get(0).get("name").getAsString();


                    // The value passed to setPayVia is the code for the chosen gateway, and each
                    // name maps to its own code. The inner non-empty checks always pass, because
                    // an entry exists only when its preference string was non-empty.
                    if (str.equals("RZP")) {
                        if (RZP != null && !RZP.isEmpty()) {

                            paymentViewModel.setPayVia("3");
                        }
                    } else if (str.equals("PAYTM")) {
                        if (PAYTM != null && !PAYTM.isEmpty()) {
                            paymentViewModel.setPayVia("6");
                        }
                    } else if (str.equals("CCAV")) {
                        if (CCAV != null && !CCAV.isEmpty()) {
                            paymentViewModel.setPayVia("7");
                        }
                    } else if (str.equals("FONEPAY")) {
                        if (FONEPAY != null && !FONEPAY.isEmpty()) {
                            paymentViewModel.setPayVia("8");
                        }
                    } else if (str.equals("EASEBUZZ")) {
                        if (EASEBUZZ != null && !EASEBUZZ.isEmpty()) {
                            paymentViewModel.setPayVia("9");

                        }
                    } else if (str.equals("BILLDESK")) {
                        if (BILLDESK != null && !BILLDESK.isEmpty()) {
                            paymentViewModel.setPayVia("11");
                        }
                    } else if (str.equals("EASYPAY")) {
                        if (EASYPAY != null && !EASYPAY.isEmpty()) {
                            paymentViewModel.setPayVia("13");
                        }
                    }
                    // Sent whenever exactly one gateway is enabled. The name always matches one
                    // branch above, since it comes from the same fixed set.
                    networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/payment/f_payment", "", true, false);
                } else {
                    Toast.makeText(activity, R.string.please_enable_payment_gateways, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Dismissing the gateway chooser leaves the screen as it was.
     */
    @Override
    public void onPaymentTypeCancel() {

    }





    /**
     * Bottom sheet for entering a coupon. The code goes into appliedCouponCode until
     * isFirstCouponCodeApplied is set, and into secondCouponCode after that. Verification is
     * requested only for non-empty input.
     */
    private void openApplyCouponDialogBox() {
        Dialog dialog = new Dialog(this, R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.bottom_sheet_coupon);
        // Applied after setContentView so the sheet spans the full width and takes only the height
        // its content needs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText couponCodeEds = dialog.findViewById(R.id.coupon_edt);
        TextView cancel = dialog.findViewById(R.id.cancel);
        TextView apply = dialog.findViewById(R.id.apply);
        cancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        apply.setOnClickListener(view -> {

            if (!TextUtils.isEmpty(couponCodeEds.getText().toString())) {
                // The dialog closes before the verification request starts. An empty entry keeps
                // it open and shows a toast instead.
                dialog.dismiss();
                if (!isFirstCouponCodeApplied) {
                    appliedCouponCode = couponCodeEds.getText().toString();


                } else {
                    secondCouponCode = couponCodeEds.getText().toString();
                }
                networkCall.NetworkAPICall("https://appapi.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(PurchaseActivityTheme2.this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Fills the subscription section only for a course that is not purchased ("0") and has
     * subscription data. Non-empty meta shows the section, and empty meta hides it. Missing
     * subscription data leaves the section untouched.
     */
    private void setSubscriptionData() {
        if (courseDetail != null && courseDetail.getData().getCourseDetail() != null) {
            if (courseDetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("0")) {
                if (courseDetail.getData().getSubscriptionAllData() != null) {
                    subscriptionAllData = courseDetail.getData().getSubscriptionAllData();
                    if (subscriptionAllData.getSubscriptionMeta() != null && !subscriptionAllData.getSubscriptionMeta().isEmpty()) {

                        deliveryId1.setText(getString(com.selriren.android.R.string.select_delivery_method));
                        deliveryId.setText(getString(com.selriren.android.R.string.select_your_subscription_plan));
                        validityId.setText(getString(com.selriren.android.R.string.select_validity));

                        // Grand total is mrp plus tax, parsed as floats. For example, mrp "499"
                        // and tax "89.82" display as "<rs> 588.82". A non-numeric mrp or tax
                        // throws NumberFormatException.
                        float totalPrice = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        // String.format without a locale uses the device default, so the decimal
                        // separator follows the device settings.
                        txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(com.selriren.android.R.string.rs), String.format("%.2f", totalPrice)));
                        txtPriceValue.setText(String.format("%s %s", getResources().getString(com.selriren.android.R.string.rs), String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));
                        tax_value.setText(String.format("%s %s", getResources().getString(com.selriren.android.R.string.rs), String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()))));

                        subscriptionSectionId.setVisibility(View.VISIBLE);

                    } else {
                        subscriptionSectionId.setVisibility(View.GONE);
                    }


                }
            }
        }
    }


    /**
     * Resizes the thumbnail card only when layout_type is "1"; otherwise the size from the layout
     * is kept. Each Helper grid dimension is multiplied by scaledDensity. For example, 120 × 2.0
     * gives 240 px.
     */
    private void setThumbRatio(CardView rlThum) {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        ViewGroup.LayoutParams params = rlThum.getLayoutParams();
        if (bottomSetting != null) {

            if (bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {

                params.height = (int) (Helper.grideHeight * outMetrics.scaledDensity);
                params.width = (int) (Helper.grideWidth * outMetrics.scaledDensity);
                rlThum.setLayoutParams(params);
            }

        }

    }

    /**
     * True only when bottomSetting exists and its layout_type is "1". This is the same condition
     * setThumbRatio uses.
     */
    private boolean setThumbAccordingRatio() {
        if (bottomSetting != null) {
            if (bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1"))
                return true;
            else
                return false;
        } else {
            return false;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the billing activity that carry a "status" extra are reported. Any
        // other result is ignored.
        if (requestCode == 2121 && data != null && data.hasExtra("status")) {
            Toast.makeText(activity, "Respo " + data.getStringExtra("status") + " " + data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Single-choice list of exam centers. A tap records the position in the outer
     * exam_center_position and passes the name to changeLayoutExamCenter.
     */
    public class ChooseCenterRecycler extends RecyclerView.Adapter<ChooseCenterRecycler.ViewHolder> {
        Context context;
        List<ExamCenter> examCenters;

        public ChooseCenterRecycler(Context context, List<ExamCenter> examCenters) {
            this.context = context;
            this.examCenters = examCenters;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_center, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ExamCenter center = examCenters.get(position);
            // Both states are set explicitly because holders are recycled and may still show a
            // previous row's check.
            if (center.isChecked()) {
                holder.check_box.setChecked(true);
            } else {
                holder.check_box.setChecked(false);
            }
            holder.exam_center_text.setText(center.getName());

            holder.main_rl.setOnClickListener(view -> {
                exam_center_position = position;
                ((PurchaseActivityTheme2) context).changeLayoutExamCenter(center.getName());
                // All items are cleared first and then only the tapped one is set, so exactly one
                // center stays checked.
                for (int i = 0; i < examCenters.size(); i++) {
                    examCenters.get(i).setChecked(false);
                    if (i == position) {
                        examCenters.get(i).setChecked(true);
                    }
                }
                // Rebinds every row so that the previously checked box is cleared on screen.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return examCenters.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView exam_center_text;
            CheckBox check_box;
            RelativeLayout main_rl;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                exam_center_text = itemView.findViewById(R.id.exam_center_text);
                check_box = itemView.findViewById(R.id.check_box);
                main_rl = itemView.findViewById(R.id.main_rl);
            }
        }
    }

    /**
     * Lists states or cities in a search dialog. A tap dismisses the dialog, if there is one, and
     * reports the item with its searchType.
     */
    public class StateCityAdapter extends RecyclerView.Adapter<StateCityAdapter.MyViewHolder> {

        Context context;
        List<StatesCitiesData> countryArrayList;
        String searchType;
        Dialog searchDialog;

        public StateCityAdapter(Context context, List<StatesCitiesData> dataArrayList, String searchType, Dialog searchDialog) {
            this.context = context;
            this.countryArrayList = dataArrayList;
            this.searchType = searchType;
            this.searchDialog = searchDialog;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tvName;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.nameTv);

            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            final StatesCitiesData data = countryArrayList.get(position);

            holder.tvName.setText(data.getName());

            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (searchDialog != null) {
                        searchDialog.dismiss();

                    }
                    // Only searchType "1", "2" and "3" reach onStateCityClick. Any other value
                    // closes the dialog without reporting the item.
                    switch (searchType) {
                        case "1":
                            onStateCityClick(searchType, data);

                            break;

                        case "2":
                            onStateCityClick(searchType, data);

                            break;

                        case "3":
                            onStateCityClick(searchType, data);

                            break;
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * Swaps in the given list itself, not a copy, and redraws every row. Later changes to that
         * list appear after the next rebind.
         */
        public void filterCountryList(List<StatesCitiesData> filterCountryList) {
            countryArrayList = filterCountryList;
            notifyDataSetChanged();
        }

    }
}
