package com.selriren.android.Payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Model.BillDesk;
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
import com.selriren.android.databinding.ActivityPurchaseTheme9Binding;
import com.selriren.android.folder.model.ExamCenter;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.razorpay.PaymentResultListener;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

        /**
         * Purchase screen. It also serves as the callback target for network results, Razorpay
         * results, payment-type choice, popup menus and installment data.
         */
        public class PurchaseActivityTheme9 extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener, AdapterInstallmentDetails.InstallmentDataListener {

          CourseDetail courseDetail;
          private Activity activity;
          ActivityPurchaseTheme9Binding binding;
          NetworkCall networkCall;
          /**
           * -1 means no exam center has been chosen yet.
           */
          int exam_center_position = -1;
          String planId;
          String appliedCouponCode;
          TextView statesTV, districtTV;
          StatesCities states, cities;
          /**
           * stateindex and cityindex hold the selected names, not positions. The Selected…id
           * fields hold the matching ids.
           */
          String stateindex, cityindex, SelectedStateid, SelectedCityid;


        /**
         * searchType "1" selects a state and "2" a city. Any other type changes nothing. A name
         * not found in the loaded list is ignored, and picking the name already selected does
         * nothing.
         */
        public void onStateCityClick(String searchType, StatesCitiesData country) {


            switch (searchType) {
                case "1": {
                    // stateindex starts null, so the first pick always passes this check.
                    if (!country.getName().equals(stateindex)) {
                        for (StatesCitiesData data2 : states.getData()) {
                            if (data2.getName().equals(country.getName())) {
                                stateindex = country.getName();
                                SelectedStateid = data2.getId();
                                statesTV.setText(country.getName());
                                // The district text is cleared because the city list is reloaded
                                // for the new state.
                                districtTV.setText("");
                                hit_api_to_get_city();
                                break;
                            }
                        }

                    }
                    break;
                }

                case "2": {
                    // Matching is by name, so if two entries share a name, the first entry's id is
                    // used.
                    if (!country.getName().equals(cityindex)) {
                        for (StatesCitiesData data2 : cities.getData()) {
                            if (data2.getName().equals(country.getName())) {
                                cityindex = country.getName();
                                SelectedCityid = data2.getId();

                                districtTV.setText(country.getName());
                                break;
                            }
                        }

                    }
                    break;
                }
            }
        }

        @Override
        public void onPaymentTypeCancel() {

        }

    PaymentViewModel paymentViewModel;

    private SubscriptionAllData subscriptionAllData;

        /**
         * Builds the list of enabled gateways from the JSON stored in preferences. A gateway
         * counts only when its string is non-empty, parses, and its status is "1". RZP and PAYTM
         * compare that status ignoring case; the rest compare exactly. Malformed JSON throws
         * inside the try, so the method then ends with no dialog, no request and no toast.
         */
        private void callPaymentMode() {
        ArrayList<JsonObject> list = new ArrayList<>();
        try {
            String rzp = PreferencesUtil.INSTANCE.getStringPreference(activity, "RZP");
            String paytm = PreferencesUtil.INSTANCE.getStringPreference(activity, "PAYTM");
            String ccav = PreferencesUtil.INSTANCE.getStringPreference(activity, "CCAV");
            String fonepay = PreferencesUtil.INSTANCE.getStringPreference(activity, "FONEPAY");
            String easebuzz = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASEBUZZ");
            String billdesk = PreferencesUtil.INSTANCE.getStringPreference(activity, "BILLDESK");
            String easypay = PreferencesUtil.INSTANCE.getStringPreference(activity, "EASYPAY");

            if (rzp != null && !rzp.isEmpty()) {
                Gson gson = new Gson();
                final Rzp paymentModes = gson.fromJson(rzp, Rzp.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equalsIgnoreCase("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "RZP");
                        object.addProperty("mode_name", activity.getString(R.string.razorpay));
                        list.add(object);
                    }
                }
            }
            //paytm
            if (paytm != null && !paytm.isEmpty()) {
                Gson gson = new Gson();
                final Paytm paymentModes = gson.fromJson(paytm, Paytm.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equalsIgnoreCase("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "PAYTM");
                        object.addProperty("mode_name", activity.getString(R.string.paytm));
                        list.add(object);
                    }
                }
            }
            //ccav
            if (ccav != null && !ccav.isEmpty()) {
                Gson gson = new Gson();
                final Ccav paymentModes = gson.fromJson(ccav, Ccav.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "CCAV");
                        object.addProperty("mode_name", activity.getString(R.string.ccavenue));
                        list.add(object);
                    }
                }
            }
            //fonepay
            if (fonepay != null && !fonepay.isEmpty()) {
                Gson gson = new Gson();
                final FonePay paymentModes = gson.fromJson(fonepay, FonePay.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "FONEPAY");
                        object.addProperty("mode_name", activity.getString(R.string.fonepay));
                        list.add(object);
                    }
                }
            }
            //easebuzz
            if (easebuzz != null && !easebuzz.isEmpty()) {
                Gson gson = new Gson();
                final EaseBuzz paymentModes = gson.fromJson(easebuzz, EaseBuzz.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "EASEBUZZ");
                        object.addProperty("mode_name", activity.getString(R.string.easybuzz));
                        list.add(object);
                    }
                }
            }
            //billdesk
            if (billdesk != null && !billdesk.isEmpty()) {
                Gson gson = new Gson();
                final BillDesk paymentModes = gson.fromJson(billdesk, BillDesk.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "BILLDESK");
                        object.addProperty("mode_name", activity.getString(R.string.billdesk));
                        list.add(object);
                    }
                }
            }
            //easypay
            if (easypay != null && !easypay.isEmpty()) {
                Gson gson = new Gson();
                final EasyPay paymentModes = gson.fromJson(easypay, EasyPay.class);
                if (paymentModes != null) {
                    if (paymentModes.getStatus() != null && paymentModes.getStatus().equals("1")) {
                        JsonObject object = new JsonObject();
                        object.addProperty("name", "EASYPAY");
                        object.addProperty("mode_name", activity.getString(R.string.easypay));
                        list.add(object);
                    }
                }
            }
            JSONObject obj = new JSONObject();
            // With two or more gateways the user picks one in a dialog, listed in the order added
            // above. With exactly one, payVia is set and the payment request goes out at once.
            // With none, only a toast is shown.
            if (list.size() > 1) {
                Helper.callPaymentTypeDialog(activity, list, this, obj);
            } else if (list.size() == 1) {
                JsonObject object = list.get(0);
                String name = object.get("name").getAsString();

                // Each single gateway maps to a fixed payVia code: RZP 3, PAYTM 6, CCAV 7, FONEPAY
                // 8, EASEBUZZ 9, BILLDESK 11, EASYPAY 13. The inner string guards repeat the check
                // that admitted the entry to the list, so they always pass here.
                if (name.equals("RZP")) {
                    if (rzp != null && !rzp.isEmpty()) {
                        paymentViewModel.setPayVia("3");
                    }
                } else if (name.equals("PAYTM")) {
                    //paytm
                    if (paytm != null && !paytm.isEmpty()) {
                        paymentViewModel.setPayVia("6");
                    }
                } else if (name.equals("CCAV")) {
                    //ccav
                    if (ccav != null && !ccav.isEmpty()) {
                        paymentViewModel.setPayVia("7");
                    }
                } else if (name.equals("FONEPAY")) {
                    //fonepay
                    if (fonepay != null && !fonepay.isEmpty()) {
                        paymentViewModel.setPayVia("8");
                    }
                } else if (name.equals("EASEBUZZ")) {
                    //easebuzz
                    if (easebuzz != null && !easebuzz.isEmpty()) {
                        paymentViewModel.setPayVia("9");
                    }
                } else if (name.equals("BILLDESK")) {
                    //billdesk
                    if (billdesk != null && !billdesk.isEmpty()) {
                        paymentViewModel.setPayVia("11");
                    }
                } else if (name.equals("EASYPAY")) {
                    //easypay
                    if (easypay != null && !easypay.isEmpty()) {
                        paymentViewModel.setPayVia("13");
                    }
                }
                // The request is sent only when exactly one gateway is enabled. It is sent after
                // payVia is set, and it is sent even if no name branch matched.
                networkCall.NetworkAPICall("https://api.example/index.php/data_model/payment/f_payment", "", true, false);
            } else {
                Toast.makeText(activity, R.string.please_enable_payment_gateways, Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

        @SuppressLint("SetTextI18n")
        private void openApplyCouponDialogBox() {
        // bottom sheet dialog for entering a coupon code
        final Dialog dialogPhone = new Dialog(this, R.style.BottomSheetDialog);
        dialogPhone.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPhone.setCancelable(true);
        dialogPhone.setCanceledOnTouchOutside(true);
        dialogPhone.setContentView(R.layout.bottom_sheet_coupon);
        // The layout is set after setContentView. Full width with wrapped height lets the sheet
        // span the screen bottom.
        dialogPhone.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText coupon_edt = dialogPhone.findViewById(R.id.coupon_edt);
        TextView cancel = dialogPhone.findViewById(R.id.cancel);
        TextView apply = dialogPhone.findViewById(R.id.apply);

        cancel.setOnClickListener(view -> {
            dialogPhone.dismiss();
        });
        apply.setOnClickListener(view -> {
            // Only an empty field is rejected, and the dialog stays open. Whitespace-only input
            // has a non-zero length and is sent as is.
            if (!TextUtils.isEmpty(coupon_edt.getText().toString())) {
                dialogPhone.dismiss();
                // The code is stored before the verification request is sent.
                appliedCouponCode = coupon_edt.getText().toString();
                networkCall.NetworkAPICall("https://api.example/index.php/data_model/coupon/coupon_verification", "", true, false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }
        });
        dialogPhone.show();
    }




        /**
         * planId is taken whenever subscription data exists, even for a purchased course. The
         * subscription section is shown or hidden only when isPurchased is "0" and subscription
         * data exists. Otherwise its visibility is left as it was.
         */
        private void setSubscriptionData() {
        if (courseDetail != null && courseDetail.getData().getSubscriptionAllData() != null) {
            planId = courseDetail.getData().getSubscriptionAllData().getPlanId();
        }
        if (courseDetail != null && courseDetail.getData().getCourseDetail() != null && courseDetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("0")) {
            if (courseDetail.getData().getSubscriptionAllData() != null) {
                subscriptionAllData = courseDetail.getData().getSubscriptionAllData();
                // The section stays hidden when the meta list is null or empty, so the price
                // fields below are then not filled.
                if (subscriptionAllData.getSubscriptionMeta() != null && !subscriptionAllData.getSubscriptionMeta().isEmpty()) {
                    binding.deliveryId1.setText(getString(R.string.select_delivery_method));
                    binding.deliveryId.setText(getString(R.string.select_your_subscription_plan));
                    binding.validityId.setText(getString(R.string.select_validity));

                    // Despite its name, tax holds MRP plus tax, e.g. "499" and "89.82" give
                    // 588.82. A null or non-numeric MRP or tax throws here, and nothing in this
                    // method catches it.
                    float tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                    binding.txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", tax)));
                    binding.txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()))));

                    binding.subscriptionSectionId.setVisibility(View.VISIBLE);
                } else {
                    binding.subscriptionSectionId.setVisibility(View.GONE);
                }
            }
        }

    }

        /**
         * Shows states or cities for a search dialog and routes a tap back to onStateCityClick
         * with the same searchType.
         */
        public class StateCityAdapter extends RecyclerView.Adapter<StateCityAdapter.MyViewHolder> {
        Context context;
        List<StatesCitiesData> countryArrayList;
        String searchType;
        Dialog searchDialog;

        public StateCityAdapter(Context context, List<StatesCitiesData> countryArrayList, String searchType, Dialog searchDialog) {
            this.context = context;
            this.countryArrayList = countryArrayList;
            this.searchType = searchType;
            this.searchDialog = searchDialog;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, final int i) {
            final StatesCitiesData data = countryArrayList.get(i);
            myViewHolder.tvName.setText(data.getName());
            myViewHolder.tvName.setOnClickListener(view -> {
                // The dialog is dismissed before the selection is handled. A null dialog is
                // allowed.
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                switch (searchType) {
                    case "1":
                    case "2":
                    case "3":
                        onStateCityClick(searchType, data);
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * Replaces the list reference without copying it, then rebinds every row.
         */
        public void filterCountryList(List<StatesCitiesData> newCountryArrayList) {
            countryArrayList = newCountryArrayList;
            notifyDataSetChanged();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvName;


            public MyViewHolder(View itemView) {
                super(itemView);

                tvName = itemView.findViewById(R.id.nameTv);
            }
        }
    }

        /**
         * Single-choice list of exam centers. The context must be a PurchaseActivityTheme9,
         * because the click handler casts it.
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
        public ChooseCenterRecycler.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_exam_center, parent, false);
            return new ChooseCenterRecycler.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ChooseCenterRecycler.ViewHolder holder, int position) {
            ExamCenter data = examCenters.get(position);

            // Set both ways because recycled holders keep the previous row's check state.
            if (data.isChecked()) {
                holder.check_box.setChecked(true);
            } else {
                holder.check_box.setChecked(false);
            }
            holder.exam_center_text.setText(data.getName());
            holder.main_rl.setOnClickListener(v -> {
                // position is the one captured at bind time. It stays correct because every
                // selection change rebinds all rows.
                exam_center_position = position;
                ((PurchaseActivityTheme9) context).changeLayoutExamCenter(data.getName());

                // Enforces the single-choice rule: only the tapped center stays checked.
                for (int i = 0; i < examCenters.size(); i++) {
                    if (i == position)
                        examCenters.get(i).setChecked(true);
                    else
                        examCenters.get(i).setChecked(false);

                }
                // A full refresh is needed so the previously checked row also redraws as
                // unchecked.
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
}
