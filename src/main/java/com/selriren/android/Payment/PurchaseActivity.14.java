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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.folder.model.ExamCenter;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.selriren.android.table.CourseDetailTable;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    CourseDetail courseDetail;
    NetworkCall networkCall;
    public static String inapp_billing_product_id_number_1 = "special_recorded_package_14903";
    public static String inapp_billing_product_id_number_2 = "special_recorded_section_14904";
    String content_type = "";
    public UtkashRoom myDBClass;
    LinearLayoutCompat subscriptionSectionId;
    private Activity activity;
    private BillingClient billingClient;
    private SkuDetails SkuDetails;
    private SubscriptionAllData subscriptionAllData;
    TextView txtPriceValue,txtGrandTotalValue,tax_value,deliveryId,deliveryId1,validityId;
    BottomSetting bottomSetting;

    int exam_center_position =-1;
    String appliedCouponCode,secondCouponCode;


    /**
     * Coupon Code Box
     */
    private void openApplyCouponDialogBox() {

        Dialog bottomSheetDialog = new Dialog(PurchaseActivity.this, R.style.BottomSheetDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_coupon);
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText couponCode = bottomSheetDialog.findViewById(R.id.coupon_edt);
        TextView cancel = bottomSheetDialog.findViewById(R.id.cancel);
        TextView apply = bottomSheetDialog.findViewById(R.id.apply);
        cancel.setOnClickListener(view -> bottomSheetDialog.dismiss());
        apply.setOnClickListener(view -> {
                // Empty input only shows a toast and leaves the sheet open. The dialog is
                // dismissed only when there is something to verify.
                if (!TextUtils.isEmpty(couponCode.getText().toString())) {
                    bottomSheetDialog.dismiss();
                    appliedCouponCode=couponCode.getText().toString();
                    secondCouponCode = "";
                    // The first coupon clears secondCouponCode, so a fresh coupon check never
                    // carries a second code left over from an earlier apply.
                    networkCall.NetworkAPICall("https://api.example/index.php/data_model/coupon/coupon_verification","",true,false);
                } else {
                    Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
                }

        });
        bottomSheetDialog.show();

    }

    private void openApplyCouponDialogBoxBook() {

        Dialog bottomSheetDialog = new Dialog(PurchaseActivity.this, R.style.BottomSheetDialog);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_coupon);
        bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText couponCode = bottomSheetDialog.findViewById(R.id.coupon_edt);
        TextView cancel = bottomSheetDialog.findViewById(R.id.cancel);
        TextView apply = bottomSheetDialog.findViewById(R.id.apply);
        cancel.setOnClickListener(view -> bottomSheetDialog.dismiss());
        apply.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(couponCode.getText().toString())) {
                bottomSheetDialog.dismiss();
                // Only the second code is replaced here. appliedCouponCode keeps its earlier
                // value, so both codes are in place when the verification request goes out.
                secondCouponCode = couponCode.getText().toString();
                networkCall.NetworkAPICall("https://api.example/index.php/data_model/coupon/coupon_verification","",true,false);
            } else {
                Toast.makeText(this, "Please Enter Coupon Code", Toast.LENGTH_SHORT).show();
            }

        });
        bottomSheetDialog.show();

    }


    @Override
    public void onPaymentTypeCancel() {

    }
    private void setSubscriptionData(){
        // The price section is filled only for a course that is not yet bought (is_purchased "0")
        // and that has subscription data. Otherwise the views keep whatever they showed before.
        if (courseDetail!=null && courseDetail.getData().getCourseDetail()!=null && courseDetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("0") && courseDetail.getData().getSubscriptionAllData()!=null){
            subscriptionAllData = courseDetail.getData().getSubscriptionAllData();
            if (subscriptionAllData.getSubscriptionMeta()!=null && !subscriptionAllData.getSubscriptionMeta().isEmpty()){
                deliveryId1.setText(getString(R.string.select_delivery_method));
                deliveryId.setText(getString(R.string.select_your_subscription_plan));
                validityId.setText(getString(R.string.select_validity));
                // The grand total is mrp plus tax, parsed from strings. For example, mrp "100" and
                // tax "18" show as "<rs> 118.00". A value that is not numeric throws
                // NumberFormatException.
                float total = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                txtGrandTotalValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f", total)));
                txtPriceValue.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f",Float.parseFloat( courseDetail.getData().getCourseDetail().getMrp()) )));
                tax_value.setText(String.format("%s %s", getResources().getString(R.string.rs), String.format("%.2f",Float.parseFloat( courseDetail.getData().getCourseDetail().getTax()))));
                subscriptionSectionId.setVisibility(View.VISIBLE);
            }
            else {
                // With no subscription plans the whole section is hidden, and the price texts are
                // left untouched.
                subscriptionSectionId.setVisibility(View.GONE);
            }

        }
    }
    private void setThumbRatio(CardView rlThum) {

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        ViewGroup.LayoutParams layoutParams = rlThum.getLayoutParams();
        // The size is changed only for layout type "1". Other layouts keep the size from the XML.
        if (bottomSetting!=null && bottomSetting.getLayout_type()!=null && bottomSetting.getLayout_type().equals("1")) {

            // Helper's grid sizes are scaled by scaledDensity to get pixels. A scaledDensity of
            // 2.0 doubles them, and the cast drops the fraction.
            layoutParams.height = (int) (Helper.grideHeight * metrics.scaledDensity);
            layoutParams.width = (int) (Helper.grideWidth * metrics.scaledDensity);
            rlThum.setLayoutParams(layoutParams);
        }

    }

    private boolean setThumbAccordingRatio(){
        if (bottomSetting!=null && bottomSetting.getLayout_type()!=null && bottomSetting.getLayout_type().equals("1")) {
            return true;
        }else{
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2121 with a result Intent is handled. The toast appears only when a
        // "status" extra is present, and "msg" is printed even if it is null.
        if (requestCode == 2121 && data != null) {
            if (data.hasExtra("status"))
                Toast.makeText(activity, "Respo " + data.getStringExtra("status") + " " + data.getStringExtra("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one CourseDetailTable row from the course response for the tile at the given
     * position. jsonObject holds course_detail, tiles and instalment, while object is the full
     * response whose "data" may hold subscription_all_data.
     */
    private void setData(JSONObject jsonObject, JSONObject object, int position) throws JSONException {
        CourseDetailTable courseDetailTable = new CourseDetailTable();

        courseDetailTable.setCourse_title(jsonObject.getJSONObject("course_detail").getString("title"));
        // The stored course id is the parent course id and the course id joined by "_", e.g.
        // "12_34". This keeps the same course under different parents as separate rows.
        courseDetailTable.setCourse_id(SingleStudy.parentCourseId+"_"+jsonObject.getJSONObject("course_detail").getString("id"));
        courseDetailTable.setCover_image(jsonObject.getJSONObject("course_detail").getString("cover_image"));
        courseDetailTable.setDesc_header_image(jsonObject.getJSONObject("course_detail").getString("desc_header_image"));
        courseDetailTable.setMrp(jsonObject.getJSONObject("course_detail").getString("mrp"));
        courseDetailTable.setCourse_sp(jsonObject.getJSONObject("course_detail").getString("course_sp"));
        courseDetailTable.setValidity(jsonObject.getJSONObject("course_detail").getString("validity"));
        courseDetailTable.setIs_purchased(jsonObject.getJSONObject("course_detail").getString("is_purchased"));
        courseDetailTable.setIs_activated(jsonObject.getJSONObject("course_detail").getString("is_activated"));
        courseDetailTable.setToken_activation(jsonObject.getJSONObject("course_detail").getString("token_activation"));
        courseDetailTable.setTransaction_status(jsonObject.getJSONObject("course_detail").getString("transaction_status"));
        courseDetailTable.setTax(jsonObject.getJSONObject("course_detail").getString("tax"));
        courseDetailTable.setView_type(jsonObject.getJSONObject("course_detail").getString("view_type"));
        courseDetailTable.setIs_combo(jsonObject.getJSONObject("course_detail").getString("is_combo"));
        // A missing external_coupon_off is stored as "", not null.
        if (jsonObject.getJSONObject("course_detail").has("external_coupon_off")){
            courseDetailTable.setExternal_coupon_off(jsonObject.getJSONObject("course_detail").getString("external_coupon_off"));
        }else{
            courseDetailTable.setExternal_coupon_off("");
        }
        // avg_rating acts as the marker for the rating block. When it is present, user_rated and
        // stocks must also be present, because getString throws JSONException on a missing key.
        if (jsonObject.getJSONObject("course_detail").has("avg_rating")){
            courseDetailTable.setAvg_rating(jsonObject.getJSONObject("course_detail").getString("avg_rating"));
            courseDetailTable.setUser_rated(jsonObject.getJSONObject("course_detail").getString("user_rated"));
            courseDetailTable.setStocks(jsonObject.getJSONObject("course_detail").getString("stocks"));
        }

        courseDetailTable.setAuthor_title(jsonObject.getJSONObject("course_detail").getJSONObject("author").getString("title"));

        // position indexes the "tiles" array. A position outside the array throws JSONException,
        // and nothing is stored.
        courseDetailTable.setTile_id(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("id"));
        courseDetailTable.setTile_meta(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("meta"));
        courseDetailTable.setUser_id(MakeMyExam.userId);
        courseDetailTable.setContent_type(content_type);
        courseDetailTable.setTile_revert(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("revert_api"));
        courseDetailTable.setTile_title(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("tile_name"));
        courseDetailTable.setType(jsonObject.getJSONArray("tiles").getJSONObject(position).getString("type"));
        // instalment is required and is stored as its JSON text.
        courseDetailTable.setInstallment(jsonObject.getJSONObject("instalment").toString());
        courseDetailTable.setDisplay_locked(jsonObject.getJSONObject("course_detail").getString("display_locked"));
        courseDetailTable.setIs_gst(jsonObject.getJSONObject("course_detail").getString("is_gst"));
        // org.json getString throws on a missing key rather than returning null. So skip_payment,
        // cat_type and delivery_charge must all be present for the row to be built.
        if (jsonObject.getJSONObject("course_detail").getString("skip_payment")!=null){
            courseDetailTable.setSkip_payment(jsonObject.getJSONObject("course_detail").getString("skip_payment"));
        }else{
            courseDetailTable.setSkip_payment("1");
        }

        if (jsonObject.getJSONObject("course_detail").getString("cat_type")!=null){
            courseDetailTable.setCat_type(jsonObject.getJSONObject("course_detail").getString("cat_type"));
        }else{
            courseDetailTable.setCat_type("");
        }
        if (jsonObject.getJSONObject("course_detail").getString("delivery_charge")!=null){
            courseDetailTable.setDelivery_charge(jsonObject.getJSONObject("course_detail").getString("delivery_charge"));
        }else{
            courseDetailTable.setDelivery_charge("0");
        }
        courseDetailTable.setTxn_id(jsonObject.getJSONObject("course_detail").getString("txn_id"));
        // The subscription block is optional. It goes through Gson into SubscriptionAllData and
        // back to JSON, so the stored text has the model's shape rather than the raw response.
        if (object.optJSONObject("data").optJSONObject("subscription_all_data")!=null) {
            SubscriptionAllData subscriptionAllData = new Gson().fromJson(object.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
            courseDetailTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
        }

        // Persistence happens only after every field is read. Any JSONException above leaves the
        // table unchanged.
        myDBClass.getCourseDetaildata().addCoursedetail(courseDetailTable);
    }

    /**
     * Asks the billing client for both in-app product ids in one query. The answer arrives
     * asynchronously on the listener.
     */
    private void querySkuDetails() {

        List<String> skuList = new ArrayList<>();
        skuList.add(inapp_billing_product_id_number_1);
        skuList.add(inapp_billing_product_id_number_2);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<SkuDetails> skuDetailsList) {
                        // Process the result.

                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null && skuDetailsList.size() > 0) {

                            // Only the first returned product is kept. If the response is not OK
                            // or the list is empty, the field keeps its previous value, which may
                            // be null.
                            SkuDetails = skuDetailsList.get(0);
                        }
                    }
                });
    }

    /**
     * ***** Adapter class for state city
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

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, viewGroup, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
            StatesCitiesData searchListModel = countryArrayList.get(position);
            myViewHolder.tvName.setText(searchListModel.getName());
            myViewHolder.tvName.setOnClickListener(view -> {
                // The dialog is closed before the click is passed on, so the handler runs with the
                // picker already gone.
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                // Types "1", "2" and "3" are all passed on unchanged. Any other searchType only
                // closes the dialog.
                switch (searchType) {
                    case "1":
                        onStateCityClick(searchType, searchListModel);
                        break;
                    case "2":
                        onStateCityClick(searchType, searchListModel);
                        break;
                    case "3":
                        onStateCityClick(searchType, searchListModel);
                        break;
                }

            });
        }

        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * This swaps in the given list itself and redraws everything. Later changes to that list
         * show up on the next bind.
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
     * Class for exam center explore
     */
     public  class ChooseCenterRecycler extends RecyclerView.Adapter<ChooseCenterRecycler.ViewHolder> {
        Context context;
        List<ExamCenter> examCenters;


        public ChooseCenterRecycler(Context context, List<ExamCenter> examCenters) {
            this.context = context;
            this.examCenters = examCenters;

        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            return  new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_exam_center, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ExamCenter ec = examCenters.get(position);
            // Both states are set explicitly because recycled rows would otherwise keep the
            // previous item's checkbox state.
            if(ec.isChecked()){
                holder.check_box.setChecked(true);
            }
            else{
                holder.check_box.setChecked(false);
            }

            holder.exam_center_text.setText(ec.getName());
            holder.main_rl.setOnClickListener(view->{
                // Tapping a row records its position for the activity and makes it the only
                // checked center. notifyDataSetChanged then rebinds every row so the old checkmark
                // clears.
                exam_center_position = position;
                ((PurchaseActivity)context).changeLayoutExamCenter(ec.getName());
                for(int i= 0; i< examCenters.size();i ++){
                    if(i == position){
                        examCenters.get(i).setChecked(true);
                    }
                    else{
                        examCenters.get(i).setChecked(false);
                    }
                }
                notifyDataSetChanged();
            });

        }

        @Override
        public int getItemCount() {
            return examCenters.size();
        }


        public  class ViewHolder extends RecyclerView.ViewHolder {
            TextView exam_center_text;
            RelativeLayout main_rl;
            CheckBox check_box;

            public ViewHolder(View itemView) {
                super(itemView);
                exam_center_text = itemView.findViewById(R.id.exam_center_text);
                check_box = itemView.findViewById(R.id.check_box);
                main_rl = itemView.findViewById(R.id.main_rl);
            }
        }
    }

}
