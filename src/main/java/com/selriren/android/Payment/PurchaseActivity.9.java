package com.selriren.android.Payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.selriren.android.R;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Activity.PdfDetailScreen;
import com.selriren.android.Courses.Adapter.AddressAdapter;
import com.selriren.android.Courses.Fragment.SingleStudy;
import com.selriren.android.Model.AddressMaster;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Theme.DashboardActivityTheme1;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.NetworkCall;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.Utils.PaymentTypeCheck;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.UserWiseCourseTable;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseActivity extends AppCompatActivity implements NetworkCall.MyNetworkCallBack, PaymentResultListener, PaymentTypeCheck, IOnViewDetailsClick, ItemClickListener, PopupMenu.OnMenuItemClickListener {

    LinearLayout addedAddressLL;
    RecyclerView recyclerViewSavedAddress;
    RelativeLayout addressCV;
    Button addAddressBtn;
    private TextView priceTxtCourse;

    LinearLayoutCompat oneTimePayBtnCvr;
    LinearLayoutCompat emiPayBtnCvr;
    TextView txtOnetimePayment;
    TextView txtEmiPayment;
    ImageView imEmiPayment;
    ImageView imOneTimePayment;
    RelativeLayout emiTypeLayout;
    NetworkCall networkCall;
    AddressMaster addressMaster;
    String addressJson;
    RelativeLayout viewAllCouponLayout;
    ImageView cross;
    RelativeLayout cross_layout;
    RelativeLayout withoutCouponLayout;
    RelativeLayout withCouponLayout;
    RelativeLayout dummycoupon_layout;
    public UtkashRoom myDBClass;
    RelativeLayout layout_course;
    boolean isCouponGiven = false;
    String isBook = "";
    String deliveryCharge = "";

    Boolean gstShow = false;

    float ttlAmtCouponCase = 0;
    boolean haveAddress = false;
    List<AddressMaster> addressListMaster;
    AddressAdapter addressAdapter;
    String appliedCouponCode, appliedCouponCodeId, mainCourseId;
    boolean isFirstCouponCodeApplied;
    boolean isFirstTime;
    String secondCouponCode;
    String tax = "";
    String price = "";
    private Activity activity;
    TextView txtPriceValue, txtPriceValue1, txtPricesValue1, txtTaxValue1, txtGrandTotalValue1, pricevalue, txtGrandTotalValue, tax_value, tax_value1, coupon_applied_value, coupon_applied_extra, coupon_value, validityTV, book_coupon_applied;
    TextView have_a_coupon;
    Dialog dialog;
    RelativeLayout extraCouponLayout;
    Dialog dialogGettingSavedAddress;
    TextView viewAllText;
    Button procceed;
    String is_gst = "", content_type = "", coupon_applied = "0";
    String couponCode, pos_txn_id = "";
    TextView coupon_applied_txt;
    boolean isfailure = false;
    CourseDetail courseDetail;
    String addressId;
    CoursesCoupon coursesCoupon;
    PaymentViewModel paymentViewModel;
    StatesCities cities;
    StatesCities states;

    boolean isWantToUpdate;

    ArrayList<CoursesCoupon> coursesCouponArrayList = new ArrayList<>();
    ArrayList<CoursesCoupon> coursesCouponArrayListMultiple = new ArrayList<>();
    TextView txt_coupon_applied;
    RelativeLayout taxLayout, taxes_layout, sgstLayout, cgstLayout, sgstLayoutCoupon, cgstLayoutCoupon;

    TextView cgstValue, cgstValueCoupon, sgstValue, sgstValueCoupon;

    private BillingClient billingClient;

    // Purchase results are not handled by this listener.
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
    };
    private String product_id;


    /**
     * Dispatches each network reply by the API string it was sent with, so every case label must
     * match the string passed to NetworkAPICall exactly. Some cases are full URLs and others are
     * relative paths, and a reply whose string matches no case is dropped silently.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonResponse, String apitype, String typeApi, boolean showprogress) throws JSONException {
        String authcode = "";
        switch (apitype) {
            case "data_model/course/get_course_code":
                if (jsonResponse.optBoolean("status")) {
                    // Billing starts only when the reply carries a non-empty course_code, which is
                    // used as the Play product id. Otherwise only the log line below runs.
                    if (jsonResponse.has("data") && jsonResponse.optJSONObject("data").has("course_code") && jsonResponse.optJSONObject("data").optString("course_code") != null && !TextUtils.isEmpty(jsonResponse.optJSONObject("data").optString("course_code"))) {
                        product_id = jsonResponse.optJSONObject("data").optString("course_code");

                        // Initialize the Billing Client
                        billingClient = BillingClient.newBuilder(this)
                                .setListener(purchasesUpdatedListener)
                                .enablePendingPurchases()
                                .build();

                        // A client built on the line above has not connected yet, so in practice
                        // this check always passes and the connection is always started.
                        if (!billingClient.isReady()) {
                            // Start the connection to the Google Play Billing Service
                            billingClient.startConnection(new BillingClientStateListener() {
                                @Override
                                public void onBillingSetupFinished(BillingResult billingResult) {
                                    // The product query runs only when setup succeeds. Any other
                                    // response code ends the flow without feedback to the user.
                                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                        // Query product details from Google Play backend
                                        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                                                .setProductList(ImmutableList.of(
                                                        QueryProductDetailsParams.Product.newBuilder()
                                                                .setProductId(product_id)
                                                                .setProductType(BillingClient.ProductType.INAPP)
                                                                .build()))
                                                .build();

                                        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
                                            @Override
                                            public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
                                                // Launches one billing flow for each product
                                                // returned. The query names a single INAPP product
                                                // id, so this is usually zero or one flow. When the
                                                // product is unknown or the query fails, the loop
                                                // does nothing.
                                                for (ProductDetails productDetails : list) {
                                                    ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParams = ImmutableList.of(
                                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                    .setProductDetails(productDetails)
                                                                    .build()
                                                    );
                                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                            .setProductDetailsParamsList(productDetailsParams)
                                                            .build();

                                                    // Launches from the activity field, not from this,
                                                    // so that field must be set before this callback
                                                    // fires.
                                                    billingClient.launchBillingFlow((Activity) activity, billingFlowParams);
                                                }


                                            }
                                        });

                                    }
                                }

                                @Override
                                public void onBillingServiceDisconnected() {
                                }
                            });
                        }
                    }
                }
                Log.d("purchase_log", jsonResponse.toString());
                break;
            case "data_model/payment/get_user_address":
                if (jsonResponse.getBoolean("status")) {
                    addedAddressLL.setVisibility(View.VISIBLE);
                    addressCV.setVisibility(View.VISIBLE);
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.out_of_stocks_bg_round, getTheme()));
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.whie, getTheme()));
                    addAddressBtn.setText("CHANGE ADDRESS");
                    JSONArray jsonArray = jsonResponse.optJSONArray("data");
                    if (jsonArray.length() > 0) {
                        addressListMaster.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            AddressMaster addressMaster2 = new Gson().fromJson(jsonArray.opt(i).toString(), AddressMaster.class);
                            // Keeps the address the user already picked marked as checked across
                            // reloads. Ids are compared without regard to case, and every other
                            // address is unchecked.
                            if (addressMaster != null && addressMaster2.getId().equalsIgnoreCase(addressMaster.getId())) {
                                addressMaster2.setChecked(true);
                            } else {
                                addressMaster2.setChecked(false);
                            }
                            addressListMaster.add(addressMaster2);
                        }
                        haveAddress = true;
                        // On the first load an address is chosen automatically. Later loads only
                        // refresh the saved-address list shown in dialogGettingSavedAddress.
                        if (isFirstTime) {
                            // Select the default address, or the first one when none is marked default
                            AsyncTask.execute(new Runnable() {
                                @Override
                                public void run() {
                                    boolean isDef = false;
                                    for (AddressMaster addressMaster : addressListMaster) {
                                        // Every address flagged is_default "1" is checked and
                                        // passed to getAddressDetail. With several defaults, the
                                        // last one handled wins.
                                        if (addressMaster.getIs_default().equalsIgnoreCase("1")) {
                                            addressMaster.setChecked(true);
                                            getAddressDetail(addressMaster);
                                            isDef = true;
                                        }
                                    }
                                    // With no default address, the first address in the list is
                                    // selected.
                                    if (!isDef) {
                                        addressListMaster.get(0).setChecked(true);
                                        getAddressDetail(addressListMaster.get(0));
                                    }
                                }
                            });
                        } else {
                            recyclerViewSavedAddress.setLayoutManager(new LinearLayoutManager(this));
                            recyclerViewSavedAddress.setAdapter(new AddressAdapter(this, dialogGettingSavedAddress, addressListMaster));
                        }
                    } else {
                        // An empty address array is treated like a failed fetch. The address views
                        // are hidden and the button goes back to its "add" state.
                        addedAddressLL.setVisibility(View.GONE);
                        addressCV.setVisibility(View.GONE);
                        addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                        addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));
                        addAddressBtn.setText("Add ADDRESS");
                        haveAddress = false;

                    }

                } else {
                    addedAddressLL.setVisibility(View.GONE);
                    addressCV.setVisibility(View.GONE);
                    addAddressBtn.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, getTheme()));
                    addAddressBtn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.common_round_corners_button_drawable, getTheme()));
                    addAddressBtn.setText("Add ADDRESS");
                    haveAddress = false;
                }
                break;
            case "data_model/payment/delete_user_address":

                if (jsonResponse.optBoolean("status")) {
                    for (int i = 0; i < addressListMaster.size(); i++) {
                        // Drops the deleted address, matching its id against addressId without
                        // regard to case.
                        if (addressListMaster.get(i).getId().equalsIgnoreCase(addressId)) {
                            addressListMaster.remove(i);
                        }
                    }
                    // After a delete the first remaining address becomes the selected one. If none
                    // remain, nothing is selected.
                    if (addressListMaster.size() > 0) {
                        getAddressDetail(addressListMaster.get(0));
                    }
                    addressAdapter.setList(addressListMaster);
                }
                break;
            case "data_model/payment/save_user_address":
                if (jsonResponse.optBoolean("status")) {
                    // When updating an existing address, the full list is fetched again with
                    // isFirstTime set, so the default-selection logic runs again.
                    if (isWantToUpdate) {
                        isFirstTime = true;
                        haveAddress = true;
                        hitApiForGettingAddress();
                    } else {
                        JSONObject jsonObject = jsonResponse.optJSONObject("data");
                        // For a new address, the server returns only its id. The entry is rebuilt
                        // locally from addressJson, with is_default "0" and unchecked.
                        String addressId = jsonObject.getString("address_id");
                        getAddressDetail(new AddressMaster(addressJson, addressId, "0", false));
                    }
                }
                break;

            case "https://backend.coursehub.example/index.php/data_model/course_deprecated/get_course_detail":
                if (jsonResponse.optString("status").equals("true")) {
                    JSONObject jsonObject = jsonResponse.optJSONObject("data");
                    if (jsonObject.has("course_detail") && jsonObject.optJSONObject("course_detail").has("content_type")) {
                        JSONObject courseDetails = jsonObject.optJSONObject("course_detail");
                        content_type = courseDetails.optString("content_type");
                    }
                    String is_purchased = "0";
                    if (jsonObject.has("course_detail") && jsonObject.optJSONObject("course_detail").has("is_purchased")) {
                        is_purchased = jsonObject.optJSONObject("course_detail").optString("is_purchased");
                    }
                    String igst = jsonObject.optString("igst");
                    // The igst flag from this reply is stored in shared preferences for later
                    // screens.
                    SharedPreference.getInstance().putString("igst", igst);

                    // Adds a user-course record once per user and course id, using code "ut_011",
                    // version "0.000" and the server time as exp.
                    if (!myDBClass.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, jsonObject.getJSONObject("course_detail").getString("id"))) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(jsonObject.getJSONObject("course_detail").getString("id"));
                        myDBClass.getuserwisecourse().addUser(userWiseCourseTable);
                    }
                    // Cached course rows are keyed as parentCourseId + "_" + course id. For
                    // example, "12" and "345" give "12_345". Tiles are written only when no row
                    // exists for that key and user.
                    if (!myDBClass.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, SingleStudy.parentCourseId + "_" + jsonObject.getJSONObject("course_detail").getString("id"))) {
                        // Store the tiles; the content tile is skipped for content type 1 or an unpurchased course
                        for (int i = 0; i < jsonObject.getJSONArray("tiles").length(); i++) {
                            // When content_type is "1", the "content" tile is never stored. For
                            // other content types it is stored only when is_purchased is not "0".
                            if (content_type != null && !TextUtils.isEmpty(content_type) && content_type.equalsIgnoreCase("1")) {
                                if (!jsonObject.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                    setData(jsonObject, jsonResponse, i);
                                }
                            } else {
                                if (is_purchased.equalsIgnoreCase("0")) {
                                    if (!jsonObject.getJSONArray("tiles").getJSONObject(i).getString("tile_name").equalsIgnoreCase("content")) {
                                        setData(jsonObject, jsonResponse, i);
                                    }
                                } else {
                                    setData(jsonObject, jsonResponse, i);
                                }
                            }

                        }
                    }
                    // Reads the cache back using mainCourseId. This finds the rows just written
                    // only when mainCourseId equals the course id from the response.
                    List<CourseDetailTable> courseDetailTableList = myDBClass.getCourseDetaildata().getcoursedetail(SingleStudy.parentCourseId + "_" + mainCourseId, MakeMyExam.userId);

                    if (courseDetailTableList != null && courseDetailTableList.size() > 0) {
                        CourseDetailData courseDetailData = new CourseDetailData();
                        courseDetailData.setTitle(courseDetailTableList.get(0).getCourse_title());
                        courseDetailData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                        Author author = new Author();
                        author.setTitle(courseDetailTableList.get(0).getAuthor_title());
                        courseDetailData.setAuthor(author);
                        courseDetailData.setMrp(courseDetailTableList.get(0).getMrp());
                        courseDetailData.setTax(courseDetailTableList.get(0).getTax());
                        courseDetailData.setValidity(courseDetailTableList.get(0).getValidity());
                        // Recovers the course id from the composite key. For example, "12_345"
                        // gives "345". This holds only while parentCourseId itself contains no
                        // underscore.
                        courseDetailData.setId(courseDetailTableList.get(0).getCourse_id().split("_")[1]);
                        courseDetailData.setCourseSp(courseDetailTableList.get(0).getCourse_sp());
                        courseDetailData.setCover_image(courseDetailTableList.get(0).getCover_image());
                        courseDetailData.setDescHeaderImage(courseDetailTableList.get(0).getDesc_header_image());
                        courseDetailData.setIsPurchased(courseDetailTableList.get(0).getIs_purchased());
                        courseDetailData.setViewType(courseDetailTableList.get(0).getView_type());
                        courseDetailData.setIs_combo(courseDetailTableList.get(0).getIs_combo());
                        courseDetailData.setExternal_coupon_off(courseDetailTableList.get(0).getExternal_coupon_off());

                        courseDetailData.setSkip_payment(courseDetailTableList.get(0).getSkip_payment());
                        courseDetailData.setCat_type(courseDetailTableList.get(0).getCat_type());
                        courseDetailData.setDelivery_charge(courseDetailTableList.get(0).getDelivery_charge());
                        courseDetailData.setIs_activated(courseDetailTableList.get(0).getIs_activated());
                        courseDetailData.setToken_activation(courseDetailTableList.get(0).getToken_activation());
                        courseDetailData.setTxn_id(courseDetailTableList.get(0).getTxn_id());
                        courseDetailData.setInstallment(courseDetailTableList.get(0).getInstallment());
                        courseDetailData.setIs_gst(courseDetailTableList.get(0).getIs_gst());
                        courseDetailData.setDisplay_locked(courseDetailTableList.get(0).getDisplay_locked());


                        courseDetail = new CourseDetail();
                        Data data = new Data();
                        data.setCourseDetail(courseDetailData);


                        // Subscription data is cached as a JSON string and parsed back here only
                        // when that string is non-empty.
                        if (courseDetailTableList.size() > 0 && courseDetailTableList.get(0) != null && courseDetailTableList.get(0).getSubscription_all_data() != null && !courseDetailTableList.get(0).getSubscription_all_data().isEmpty()) {
                            SubscriptionAllData subscriptionAllData = new Gson().fromJson(courseDetailTableList.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                            data.setSubscriptionAllData(subscriptionAllData);
                        }

                        List<TilesItem> tileList = new ArrayList<>();
                        for (int i = 0; i < courseDetailTableList.size(); i++) {
                            // Each cached row is one tile. Course-level fields are read from the
                            // first row only.
                            TilesItem tilesItem1 = new TilesItem(courseDetailTableList.get(i).getTile_revert(), courseDetailTableList.get(i).getTile_title(), courseDetailTableList.get(i).getTile_id(), courseDetailTableList.get(i).getType(),
                                    courseDetailTableList.get(i).getTile_meta());
                            tileList.add(tilesItem1);
                        }
                        data.setTiles(tileList);
                        courseDetail.setData(data);
                        setCourseRelatedData();

                    } else {
                        // Fallback when nothing is cached for the key. courseDetail is built
                        // straight from the response and is not written to the database.
                        JSONObject course_detail = null, desc_header_image = null;
                        List<CourseDetailTable> courseDetailTableArrayList = new ArrayList<>();
                        if (jsonObject.has("course_detail")) {
                            course_detail = jsonObject.optJSONObject("course_detail");
                        }
                        if (course_detail != null) {
                            if (course_detail.has("cover_image")) {
                                course_detail.optString("cover_image");

                            }
                            if (course_detail.has("cat_type")) {
                                course_detail.optString("cat_type");
                            }

                        }
                        if (course_detail != null && course_detail.has("desc_header_image")) {
                            course_detail.optString("desc_header_image");
                        }
                        if (course_detail != null && course_detail.has("title")) {
                            course_detail.optString("title");
                        }
                        if (course_detail != null && course_detail.has("validity")) {
                            course_detail.optString("validity");
                        }
                        if (course_detail != null && course_detail.has("desc_header_image")) {
                            desc_header_image = course_detail.optJSONObject("desc_header_image");
                        }
                        if (desc_header_image != null && desc_header_image.has("title")) {
                            desc_header_image.optString("title");
                        }
                        if (jsonObject.has("course_detail")) {
                            // getString and getJSONObject throw JSONException when a key is
                            // missing. That includes author, instalment and the tile fields, and
                            // the exception leaves this method.
                            for (int i = 0; i < jsonObject.getJSONArray("tiles").length(); i++) {
                                CourseDetailTable courseDetailTable = new CourseDetailTable();
                                courseDetailTable.setCourse_title(jsonObject.getJSONObject("course_detail").getString("title"));
                                courseDetailTable.setCourse_id(SingleStudy.parentCourseId + "_" + jsonObject.getJSONObject("course_detail").getString("id"));
                                courseDetailTable.setCover_image(jsonObject.getJSONObject("course_detail").getString("cover_image"));
                                courseDetailTable.setDesc_header_image(jsonObject.getJSONObject("course_detail").getString("desc_header_image"));
                                courseDetailTable.setMrp(jsonObject.getJSONObject("course_detail").getString("mrp"));
                                courseDetailTable.setCourse_sp(jsonObject.getJSONObject("course_detail").getString("course_sp"));
                                courseDetailTable.setValidity(jsonObject.getJSONObject("course_detail").getString("validity"));
                                courseDetailTable.setIs_purchased(jsonObject.getJSONObject("course_detail").getString("is_purchased"));
                                courseDetailTable.setIs_activated(jsonObject.getJSONObject("course_detail").getString("is_activated"));
                                courseDetailTable.setToken_activation(jsonObject.getJSONObject("course_detail").getString("token_activation"));
                                courseDetailTable.setTax(jsonObject.getJSONObject("course_detail").getString("tax"));
                                courseDetailTable.setView_type(jsonObject.getJSONObject("course_detail").getString("view_type"));
                                courseDetailTable.setIs_combo(jsonObject.getJSONObject("course_detail").getString("is_combo"));
                                courseDetailTable.setExternal_coupon_off(jsonObject.getJSONObject("course_detail").getString("external_coupon_off"));
                                // Rating and stock fields are read only when user_rated is
                                // present, and then avg_rating and stocks must be present too.
                                if (jsonObject.getJSONObject("course_detail").has("user_rated")) {
                                    courseDetailTable.setUser_rated(jsonObject.getJSONObject("course_detail").getString("user_rated"));
                                    courseDetailTable.setAvg_rating(jsonObject.getJSONObject("course_detail").getString("avg_rating"));
                                    courseDetailTable.setStocks(jsonObject.getJSONObject("course_detail").getString("stocks"));
                                }
                                courseDetailTable.setAuthor_title(jsonObject.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                courseDetailTable.setTile_id(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                courseDetailTable.setTile_meta(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                courseDetailTable.setUser_id(MakeMyExam.userId);
                                courseDetailTable.setContent_type(content_type);
                                courseDetailTable.setTile_revert(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                courseDetailTable.setTile_title(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                courseDetailTable.setType(jsonObject.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                courseDetailTable.setInstallment(jsonObject.getJSONObject("instalment").toString());
                                courseDetailTable.setIs_gst(jsonObject.getJSONObject("course_detail").getString("is_gst"));
                                if (jsonObject.getJSONObject("course_detail").getString("skip_payment") != null) {
                                    courseDetailTable.setSkip_payment(jsonObject.getJSONObject("course_detail").getString("skip_payment"));
                                } else {
                                    courseDetailTable.setSkip_payment("1");
                                }
                                if (jsonObject.getJSONObject("course_detail").getString("cat_type") != null) {
                                    courseDetailTable.setCat_type(jsonObject.getJSONObject("course_detail").getString("cat_type"));

                                } else {
                                    courseDetailTable.setCat_type("");

                                }

                                if (jsonObject.getJSONObject("course_detail").getString("delivery_charge") != null) {
                                    courseDetailTable.setDelivery_charge(jsonObject.getJSONObject("course_detail").getString("delivery_charge"));
                                } else {
                                    courseDetailTable.setDelivery_charge("0");
                                }
                                courseDetailTable.setTxn_id(jsonObject.getJSONObject("course_detail").getString("txn_id"));

                                if (jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data") != null) {

                                    SubscriptionAllData subscriptionAllData = new Gson().fromJson(jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                    courseDetailTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
                                }
                                courseDetailTableArrayList.add(courseDetailTable);


                            }

                            if (courseDetailTableArrayList.size() > 0) {
                                CourseDetailData courseDetailData = new CourseDetailData();
                                courseDetailData.setTitle(courseDetailTableArrayList.get(0).getCourse_title());
                                courseDetailData.setCourseSp(courseDetailTableArrayList.get(0).getCourse_sp());
                                Author author1 = new Author();
                                author1.setTitle(courseDetailTableArrayList.get(0).getAuthor_title());
                                courseDetailData.setAuthor(author1);
                                courseDetailData.setMrp(courseDetailTableArrayList.get(0).getMrp());
                                courseDetailData.setTax(courseDetailTableArrayList.get(0).getTax());
                                courseDetailData.setValidity(courseDetailTableArrayList.get(0).getValidity());
                                courseDetailData.setId(courseDetailTableArrayList.get(0).getCourse_id().split("_")[1]);
                                courseDetailData.setCourseSp(courseDetailTableArrayList.get(0).getCourse_sp());
                                courseDetailData.setCover_image(courseDetailTableArrayList.get(0).getCover_image());
                                courseDetailData.setDescHeaderImage(courseDetailTableArrayList.get(0).getDesc_header_image());
                                courseDetailData.setIsPurchased(courseDetailTableArrayList.get(0).getIs_purchased());
                                courseDetailData.setViewType(courseDetailTableArrayList.get(0).getView_type());
                                courseDetailData.setIs_combo(courseDetailTableArrayList.get(0).getIs_combo());
                                courseDetailData.setAvg_rating(courseDetailTableArrayList.get(0).getAvg_rating());
                                courseDetailData.setUser_rated(courseDetailTableArrayList.get(0).getUser_rated());
                                courseDetailData.setStocks(courseDetailTableArrayList.get(0).getStocks());
                                courseDetailData.setSkip_payment(courseDetailTableArrayList.get(0).getSkip_payment());
                                courseDetailData.setCat_type(courseDetailTableArrayList.get(0).getCat_type());
                                courseDetailData.setExternal_coupon_off(courseDetailTableArrayList.get(0).getExternal_coupon_off());
                                courseDetailData.setDelivery_charge(courseDetailTableArrayList.get(0).getDelivery_charge());
                                courseDetailData.setIs_activated(courseDetailTableArrayList.get(0).getIs_activated());
                                courseDetailData.setToken_activation(courseDetailTableArrayList.get(0).getToken_activation());
                                courseDetailData.setTxn_id(courseDetailTableArrayList.get(0).getTxn_id());
                                courseDetailData.setInstallment(courseDetailTableArrayList.get(0).getInstallment());
                                courseDetailData.setIs_gst(courseDetailTableArrayList.get(0).getIs_gst());
                                courseDetailData.setDisplay_locked(courseDetailTableArrayList.get(0).getDisplay_locked());

                                courseDetail = new CourseDetail();
                                Data data = new Data();
                                data.setCourseDetail(courseDetailData);

                                if (courseDetailTableList.size() > 0 && courseDetailTableList.get(0) != null && courseDetailTableList.get(0).getSubscription_all_data() != null && !courseDetailTableList.get(0).getSubscription_all_data().isEmpty()) {
                                    SubscriptionAllData subscriptionAllData = new Gson().fromJson(courseDetailTableList.get(0).getSubscription_all_data(), SubscriptionAllData.class);
                                    data.setSubscriptionAllData(subscriptionAllData);
                                }

                                courseDetail.setData(data);
                                setCourseRelatedData();

                            }

                        }

                    }

                } else
                    RetrofitResponse.GetApiData(activity, jsonResponse.optString("auth_code"), jsonResponse.optString("message"), false);
                break;
            case "data_model/payment/in_app_purchase":
                if (jsonResponse.optBoolean("status")) {
                    // After a successful in-app purchase, the cached course detail is deleted so
                    // the next visit reloads it with the new purchase state. The parent course key
                    // is used when one is set, otherwise the course id.
                    if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                        UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                    } else {
                        if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        }
                    }
                    logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                    success_dailog();
                    Toast.makeText(PurchaseActivity.this, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();


                }
                Log.d("purchase_log", jsonResponse.toString());
                break;


            case "data_model/coupon/get_coupon_over_course":

                if (jsonResponse.optString("status").equals("true")) {
                    isCouponGiven = true;
                    Gson gson = new Gson();
                    coursesCouponArrayList.clear();
                    JSONArray jsonArray = jsonResponse.optJSONArray("data");
                    for (int i = 0; i < Objects.requireNonNull(jsonArray).length(); i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        CoursesCoupon coursesCoupon = gson.fromJson(jsonObject.toString(), CoursesCoupon.class);
                        coursesCouponArrayList.add(coursesCoupon);
                    }
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty()) {
                        // Target type "1" offers coupons for the user to apply. Target type "2"
                        // with exactly one coupon applies it at once, and with several coupons
                        // they are listed.
                        switch (coursesCouponArrayList.get(0).getCoupon().getTarget_type()) {
                            case "1":


                                isFirstCouponCodeApplied = false;
                                if (!isBook.equalsIgnoreCase("1")) {
                                    txt_coupon_applied.setVisibility(View.VISIBLE);
                                }
                                txt_coupon_applied.setText("Apply Coupon ?");
                                viewAllText.setText("Apply Coupon ?");

                                break;
                            case "2":
                                if (coursesCouponArrayList.size() > 1) {
                                    isFirstCouponCodeApplied = false;
                                    if (!isBook.equalsIgnoreCase("1")) {
                                        txt_coupon_applied.setVisibility(View.VISIBLE);
                                    }
                                    txt_coupon_applied.setText("Apply Coupon ?");
                                    viewAllText.setText("View all coupons");

                                } else {
                                    // The single coupon for target type "2" is applied without
                                    // user action, and the coupon picker views are hidden.
                                    appliedCouponCode = coursesCouponArrayList.get(0).getCoupon().getCoupon_title();
                                    appliedCouponCodeId = coursesCouponArrayList.get(0).getCoupon().getId();
                                    isFirstCouponCodeApplied = true;
                                    viewAllCouponLayout.setVisibility(View.GONE);
                                    txt_coupon_applied.setVisibility(View.GONE);
                                    if (courseDetail.getData().getCourseDetail().getExternal_coupon_off() != null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off()) && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")) {
                                        book_coupon_applied.setVisibility(View.VISIBLE);
                                    } else {
                                        book_coupon_applied.setVisibility(View.GONE);
                                    }
                                }

                        }
                    }
                    // Keeps an unfiltered copy of the coupons, because coursesCouponArrayList is
                    // later replaced by the single verified coupon.
                    coursesCouponArrayListMultiple.clear();
                    coursesCouponArrayListMultiple.addAll(coursesCouponArrayList);

                    // Both coupon target types preselect one-time payment. The EMI choice is shown
                    // only when the course has instalments.
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("2")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background, getTheme()));
                        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
                        if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                            emiTypeLayout.setVisibility(View.VISIBLE);
                            layout_course.setVisibility(View.GONE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        } else {
                            emiTypeLayout.setVisibility(View.GONE);
                            layout_course.setVisibility(View.VISIBLE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        }

                    } else if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {
                        oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                        txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                        imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                        imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                        emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background, getTheme()));
                        txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
                        if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                            emiTypeLayout.setVisibility(View.VISIBLE);
                            layout_course.setVisibility(View.GONE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        } else {
                            emiTypeLayout.setVisibility(View.GONE);
                            layout_course.setVisibility(View.VISIBLE);
                            loadDataAspErCouponEmi(coursesCouponArrayList);
                        }
                    } else {
                        // No coupon of a known target type was returned, so plain pricing is
                        // shown.
                        withCouponLayout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.VISIBLE);
                        String validity;
                        // Only the text between the first and second colon is shown. For example,
                        // "abc:def" gives "def", and anything after a second colon is lost.
                        if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                            validity = "Valid till: " + courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                        } else {
                            validity = activity.getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity();

                        }
                        validityTV.setText(validity);
                        float ttlAmt;
                        // The total is mrp + tax, plus the delivery charge for books. For example,
                        // 499 + 89.82 + 50 = 638.82.
                        ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                        if (isBook.equals("1")) {
                            ttlAmt = ttlAmt + Float.parseFloat(deliveryCharge);
                        }
                        dummycoupon_layout.setVisibility(View.GONE);
                        // The cast truncates, so any total under 1, for example 0.5, is treated as
                        // free and the button opens the library instead.
                        if ((int) ttlAmt == 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                            price = "0";
                            tax = "0";
                            tax_value.setText(getResources().getString(R.string.free_));
                            cgstValue.setText(getResources().getString(R.string.free_));
                            sgstValue.setText(getResources().getString(R.string.free_));
                            txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                            txtPriceValue.setText(getResources().getString(R.string.free_));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                            // tax was set to "0" just above, so only the final branch, which hides
                            // every tax row, runs here.
                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                                if (gstShow) {
                                    taxLayout.setVisibility(View.GONE);
                                    taxes_layout.setVisibility(View.GONE);
                                    sgstLayout.setVisibility(View.VISIBLE);
                                    sgstLayoutCoupon.setVisibility(View.VISIBLE);
                                    cgstLayout.setVisibility(View.VISIBLE);
                                    cgstLayoutCoupon.setVisibility(View.VISIBLE);

                                } else {
                                    taxLayout.setVisibility(View.VISIBLE);
                                    taxes_layout.setVisibility(View.VISIBLE);
                                    sgstLayout.setVisibility(View.GONE);
                                    sgstLayoutCoupon.setVisibility(View.GONE);
                                    cgstLayout.setVisibility(View.GONE);
                                    cgstLayoutCoupon.setVisibility(View.GONE);
                                }
                            } else {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            }
                        } else {
                            float ttlAmt1;
                            ttlAmt1 = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                            // When is_gst is "0" and a coupon was given, the price line shows mrp
                            // + tax. Otherwise it shows mrp alone.
                            if (is_gst.equalsIgnoreCase("0")) {
                                if (isCouponGiven) {
                                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt1)));

                                } else {
                                    txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                                }

                            } else {
                                txtPriceValue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));

                            }
                            pricevalue.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp())));
                            tax_value.setText(Constants.currencyType + " " + String.format("%.2f", Float.parseFloat(courseDetail.getData().getCourseDetail().getTax())));
                            // Tax is split evenly between SGST and CGST. For example, 89.82 gives
                            // 44.91 each.
                            float ttl = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) / 2;
                            sgstValue.setText(Constants.currencyType + " " + String.format("%.2f", ttl));
                            cgstValue.setText(Constants.currencyType + " " + String.format("%.2f", ttl));
                            // price and tax are stored as float strings, so "499" becomes "499.0".
                            // This is why the checks below also compare against "0.0".
                            price = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + "";
                            tax = Float.parseFloat(courseDetail.getData().getCourseDetail().getTax()) + "";
                            // The grand total uses ttlAmt, which includes the delivery charge for
                            // books, while the price line does not.
                            txtGrandTotalValue.setText(Constants.currencyType + " " + String.format("%.2f", (ttlAmt)));
                            logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "paid");
                            if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {
                                // gstShow chooses between separate SGST/CGST rows and a single tax
                                // row.
                                if (gstShow) {
                                    taxLayout.setVisibility(View.GONE);
                                    taxes_layout.setVisibility(View.GONE);
                                    sgstLayout.setVisibility(View.VISIBLE);
                                    sgstLayoutCoupon.setVisibility(View.VISIBLE);
                                    cgstLayout.setVisibility(View.VISIBLE);
                                    cgstLayoutCoupon.setVisibility(View.VISIBLE);

                                } else {
                                    taxLayout.setVisibility(View.VISIBLE);
                                    taxes_layout.setVisibility(View.VISIBLE);
                                    sgstLayout.setVisibility(View.GONE);
                                    sgstLayoutCoupon.setVisibility(View.GONE);
                                    cgstLayout.setVisibility(View.GONE);
                                    cgstLayoutCoupon.setVisibility(View.GONE);
                                }
                            } else {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (jsonResponse.has("auth_code")) {
                    // A reply with an auth_code is passed to the common handler, and pricing is
                    // not drawn.
                    RetrofitResponse.GetApiData(PurchaseActivity.this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);
                } else {
                    withoutCouponLayout.setVisibility(View.VISIBLE);
                    txt_coupon_applied.setVisibility(View.GONE);
                    String validity;
                    if (courseDetail.getData().getCourseDetail().getValidity().contains(":")) {
                        validity = "Valid till: " + courseDetail.getData().getCourseDetail().getValidity().split(":")[1];
                    } else {
                        validity = activity.getResources().getString(R.string.validity_) + courseDetail.getData().getCourseDetail().getValidity();

                    }
                    validityTV.setText(validity);
                    float ttlAmt;
                    ttlAmt = Float.parseFloat(courseDetail.getData().getCourseDetail().getMrp()) + Float.parseFloat(courseDetail.getData().getCourseDetail().getTax());
                    if (isBook.equals("1")) {
                        ttlAmt = ttlAmt + Float.parseFloat(deliveryCharge);
                    }
                    // The uncouponed total, including delivery for books, is kept for later use.
                    ttlAmtCouponCase = ttlAmt;
                    dummycoupon_layout.setVisibility(View.GONE);
                    if (courseDetail.getData().getCourseDetail().getExternal_coupon_off() != null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off()) && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")) {
                        book_coupon_applied.setVisibility(View.VISIBLE);
                    } else {
                        book_coupon_applied.setVisibility(View.GONE);
                    }
                    if ((int) ttlAmt == 0) {
                        procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        price = "0";
                        tax = "0";
                        tax_value.setText(getResources().getString(R.string.free_));
                        cgstValue.setText(getResources().getString(R.string.free_));
                        sgstValue.setText(getResources().getString(R.string.free_));
                        txtGrandTotalValue.setText(getResources().getString(R.string.free_));
                        txtPriceValue.setText(getResources().getString(R.string.free_));
                        logBuyPreviewEvent(courseDetail.getData().getCourseDetail().getTitle(), "free");
                        if (!TextUtils.isEmpty(tax) && !tax.equalsIgnoreCase("0") && !tax.equalsIgnoreCase("0.0")) {

                            if (gstShow) {
                                taxLayout.setVisibility(View.GONE);
                                taxes_layout.setVisibility(View.GONE);
                                sgstLayout.setVisibility(View.VISIBLE);
                                sgstLayoutCoupon.setVisibility(View.VISIBLE);
                                cgstLayout.setVisibility(View.VISIBLE);
                                cgstLayoutCoupon.setVisibility(View.VISIBLE);

                            } else {
                                taxLayout.setVisibility(View.VISIBLE);
                                taxes_layout.setVisibility(View.VISIBLE);
                                sgstLayout.setVisibility(View.GONE);
                                sgstLayoutCoupon.setVisibility(View.GONE);
                                cgstLayout.setVisibility(View.GONE);
                                cgstLayoutCoupon.setVisibility(View.GONE);
                            }
                        } else {
                            taxLayout.setVisibility(View.GONE);
                            taxes_layout.setVisibility(View.GONE);
                            sgstLayout.setVisibility(View.GONE);
                            sgstLayoutCoupon.setVisibility(View.GONE);
                            cgstLayout.setVisibility(View.GONE);
                            cgstLayoutCoupon.setVisibility(View.GONE);
                        }
                    } else {
                        // isCouponGiven must be cleared before setRecordsAsPerCouponInfo runs, so
                        // that it lays out the no-coupon price.
                        isCouponGiven = false;
                        setRecordsAsPerCouponInfo();

                    }
                    loadDataAsPerEmiOrNot();
                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/coupon/coupon_verification":
                if (jsonResponse.optBoolean("status")) {

                    // Only the first successful verification records the coupon id and hides the
                    // apply prompt. Later ones just replace the shown coupon.
                    if (!isFirstCouponCodeApplied) {
                        isFirstCouponCodeApplied = true;
                        txt_coupon_applied.setVisibility(View.GONE);
                        if (courseDetail.getData().getCourseDetail().getExternal_coupon_off() != null && !TextUtils.isEmpty(courseDetail.getData().getCourseDetail().getExternal_coupon_off()) && courseDetail.getData().getCourseDetail().getExternal_coupon_off().equalsIgnoreCase("1")) {
                            book_coupon_applied.setVisibility(View.VISIBLE);
                        } else {
                            book_coupon_applied.setVisibility(View.GONE);
                        }
                        JSONArray jsonArray = jsonResponse.optJSONArray("data");
                        appliedCouponCodeId = jsonArray.optJSONObject(0).optJSONObject("coupon").optString("id");


                    }
                    // From here on, the list holds only the verified coupon, and later pricing
                    // reads element 0.
                    coursesCouponArrayList.clear();
                    coursesCoupon = new Gson().fromJson(jsonResponse.optJSONArray("data").opt(0).toString(), CoursesCoupon.class);
                    coursesCouponArrayList.add(coursesCoupon);
                    oneTimePayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background_normal, getTheme()));
                    txtOnetimePayment.setTextColor(getResources().getColor(R.color.colorPrimary));
                    imOneTimePayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
                    imEmiPayment.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.gray_light)));
                    emiPayBtnCvr.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.round_grey_background, getTheme()));
                    txtEmiPayment.setTextColor(getResources().getColor(R.color.black));
                    if (courseDetail != null && courseDetail.getData() != null && courseDetail.getData().getInstalment() != null && courseDetail.getData().getInstalment().getInstallment() != null && !courseDetail.getData().getInstalment().getInstallment().isEmpty()) {
                        emiTypeLayout.setVisibility(View.VISIBLE);
                        layout_course.setVisibility(View.GONE);
                    } else {
                        emiTypeLayout.setVisibility(View.GONE);
                        layout_course.setVisibility(View.VISIBLE);
                    }
                    if (coursesCouponArrayList != null && !coursesCouponArrayList.isEmpty() && coursesCouponArrayList.get(0).getCoupon().getTarget_type().equalsIgnoreCase("1")) {


                        withCouponLayout.setVisibility(View.VISIBLE);
                        dummycoupon_layout.setVisibility(View.GONE);
                        withoutCouponLayout.setVisibility(View.GONE);

                        CoursesCoupon coupon = Objects.requireNonNull(coursesCouponArrayList).get(0);
                        // Coupon type "1" appends the value with a separate "off" label, and other
                        // types use the off_ string directly. The scholarship preference changes
                        // only the heading text.
                        if (coupon.getCoupon().getCoupon_type().equalsIgnoreCase("1")) {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coupon.getCoupon().getCoupon_value() + " " + getResources().getString(R.string.off));
                                coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                            }

                        } else {
                            if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                                coupon_applied_value.setText(getResources().getString(R.string.scholarship_applied_) + coupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));

                            } else {
                                coupon_applied_value.setText(getResources().getString(R.string.coupon_applied_) + coupon.getCoupon().getCoupon_value() + getResources().getString(R.string.off_));
                                coupon_applied_extra.setText(getResources().getString(R.string.coupon_applied_extra_) + secondCouponCode + ")");
                            }

                        }
                        String validity;
                        if (coupon.getValidity().contains(":")) {
                            validity = "Valid till: " + coupon.getValidity().split(":")[1];
                        } else {
                            validity = activity.getResources().getString(R.string.validity_) + coupon.getValidity();

                        }
                        validityTV.setText(validity);
                        tax_value1.setText("- ₹ " + String.format("%.2f", Float.parseFloat(coupon.getDiscount())));
                        extraCouponLayout.setVisibility(View.GONE);
                        // The discount is added back to show the price before the coupon. For
                        // example, mrp 400, tax 72 and discount 100 give 572, or 500 when is_gst
                        // is not "0".
                        float totalAmt = Float.parseFloat(coupon.getMrp()) + Float.parseFloat(coupon.getTax()) + Float.parseFloat(coupon.getDiscount());
                        float totalAmt1 = Float.parseFloat(coupon.getMrp()) + Float.parseFloat(coupon.getDiscount());
                        if (is_gst.equalsIgnoreCase("0")) {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", totalAmt));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", totalAmt));
                        } else {
                            txtPriceValue1.setText("₹ " + String.format("%.2f", totalAmt1));
                            priceTxtCourse.setText("₹ " + String.format("%.2f", totalAmt1));
                        }

                        // A discount at least as large as the pre-discount total shows every
                        // amount as 0.00.
                        if (Float.parseFloat(coupon.getDiscount()) >= totalAmt) {
                            txtPricesValue1.setText("₹ " + "0.00");
                            txtTaxValue1.setText("₹ " + "0.00");
                            cgstValueCoupon.setText("₹ " + "0.00");
                            sgstValueCoupon.setText("₹ " + "0.00");
                            txtGrandTotalValue1.setText("₹ " + "0.00");
                        } else {
                            txtTaxValue1.setText("+ ₹ " + String.format("%.2f", Float.parseFloat(coupon.getTax())));
                            cgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coupon.getTax()) / 2)));
                            sgstValueCoupon.setText("+ ₹ " + String.format("%.2f", (Float.parseFloat(coupon.getTax()) / 2)));
                            txtPricesValue1.setText("₹ " + String.format("%.2f", (Float.parseFloat(coupon.getMrp()))));
                            // The grand total comes from the server's final_mrp and is not
                            // recomputed here.
                            txtGrandTotalValue1.setText("₹ " + String.format("%.2f", (Float.parseFloat(coupon.getFinal_mrp()))));
                        }

                        // final_mrp is truncated, so any value under 1 makes the button open the
                        // library instead of proceeding to payment.
                        int ttlAmt = (int) Float.parseFloat(coupon.getFinal_mrp());

                        if (ttlAmt <= 0) {
                            procceed.setText(getResources().getString(R.string.open_in_my_lib));
                        } else {
                            procceed.setText(getResources().getString(R.string.proceed));
                        }
                    } else {
                        loadDataAspErCouponEmi(coursesCouponArrayList);
                    }
                } else {
                    Toast.makeText(this, jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                }

                break;
            case "https://backend.coursehub.example/index.php/data_model/master_hit/get_cities":
                if (jsonResponse.optBoolean("status")) {
                    cities = new Gson().fromJson(jsonResponse.toString(), StatesCities.class);

                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/master_hit/get_states":

                if (jsonResponse.optBoolean("status")) {
                    states = new Gson().fromJson(jsonResponse.toString(), StatesCities.class);

                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/cart/addToCart":
                try {
                    if (jsonResponse.getString("status").equalsIgnoreCase("true")) {
                        Toast.makeText(activity, "" + jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                        networkCall.NetworkAPICall("https://backend.coursehub.example/index.php/data_model/cart/cartcount", "", true, false);
                    } else {
                        Toast.makeText(activity, jsonResponse.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/cart/cartcount":
                if (jsonResponse.optString("status").equals("true")) {
                    if (jsonResponse.has("data")) {
                        String count = jsonResponse.getJSONObject("data").getString("total_count");
                        // parseInt throws NumberFormatException if total_count is not an integer,
                        // and that escapes this method.
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(count));
                    }
                } else {
                    if (jsonResponse.optString("auth_code") != null && jsonResponse.optString("auth_code").equalsIgnoreCase("100100")) {
                    }
                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/payment/apply_coupon":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        dismissCalculatorDialog(dialog);
                        JSONObject jsonObject = jsonResponse.getJSONObject("data");
                        have_a_coupon.setText(couponCode);
                        have_a_coupon.setEnabled(false);
                        if (SharedPreference.getInstance().getString("show_scholarship_applied").equalsIgnoreCase("1")) {
                            coupon_applied_txt.setText(getResources().getString(R.string.scholarship_applied_));
                        } else {
                            coupon_applied_txt.setText(getResources().getString(R.string.coupon_applied_));

                        }

                        cross_layout.setVisibility(View.VISIBLE);

                        cross.setVisibility(View.VISIBLE);
                        coupon_value.setVisibility(View.VISIBLE);


                        // coupon_applied stores the applied coupon's id. Coupon type "1"
                        // recalculates the price as a flat amount and "2" as a percentage, while
                        // any other type leaves the price unchanged.
                        coupon_applied = jsonObject.optString("id");
                        if (jsonObject.optString("coupon_type").equalsIgnoreCase("1")) {
                            flat_percentage(jsonObject.optString("coupon_value"), couponCode);
                        } else if (jsonObject.optString("coupon_type").equalsIgnoreCase("2")) {
                            percentage_calculate(jsonObject.optString("coupon_value"));
                        }

                    } else {
                        if (jsonResponse.has("auth_code")) {
                            RetrofitResponse.GetApiData(PurchaseActivity.this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);

                        } else {
                            ErrorCallBack(jsonResponse.getString("message"), apitype, typeApi);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/payment/f_payment":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        // A reply to a failure report only resets the failure state and the
                        // transaction id.
                        if (isfailure) {
                            isfailure = false;

                            pos_txn_id = "";
                        } else {
                            // An empty pos_txn_id means this reply creates the order, and the
                            // gateway is chosen from the pay_via code. A code not listed starts
                            // nothing. A non-empty pos_txn_id means this reply confirms a finished
                            // payment.
                            if (pos_txn_id.equalsIgnoreCase("")) {
                                JSONObject data = jsonResponse.getJSONObject("data");
                                if (paymentViewModel.getPayVia().equalsIgnoreCase("3")) {
                                    paymentGateways(data, "RZP");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("6")) {
                                    paymentGateways(data, "PAYTM");
                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("7")) {
                                    paymentGateways(data, "CCAV");

                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("8")) {
                                    paymentGateways(data, "FONEPAY");

                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("9")) {
                                    paymentGateways(data, "EASEBUZZ");

                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("11")) {
                                    paymentGateways(data, "BILLDESK");

                                } else if (paymentViewModel.getPayVia().equalsIgnoreCase("13")) {
                                    paymentGateways(data, "EASYPAY");

                                }
                            } else {
                                // After a confirmed payment the cached course detail is deleted
                                // and the cart count is refreshed, so both reload with the new
                                // state.
                                if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                                    UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                                } else {
                                    if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                        UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                                    }
                                }
                                networkCall.NetworkAPICall("https://backend.coursehub.example/index.php/data_model/cart/cartcount", "", true, false);
                                logBuySuccessEvent(courseDetail.getData().getCourseDetail().getTitle());
                                success_dailog();
                                Toast.makeText(PurchaseActivity.this, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();


                            }


                        }

                    } else {
                        if (isfailure) {
                            isfailure = false;
                            pos_txn_id = "";
                        }
                        Toast.makeText(activity, jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(PurchaseActivity.this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/payment/free_transaction":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        Toast.makeText(this, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                        // A successful free enrolment also deletes the cached detail before
                        // opening the course.
                        if (!SingleStudy.parentCourseId.equalsIgnoreCase("")) {
                            UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(SingleStudy.parentCourseId, MakeMyExam.userId);
                        } else {
                            if (!courseDetail.getData().getCourseDetail().getId().equalsIgnoreCase("")) {
                                UtkashRoom.getAppDatabase(MakeMyExam.getAppContext()).getCourseDetaildata().deletecoursedetail(courseDetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                            }
                        }


                        logBuyNowFreeEvent(courseDetail.getData().getCourseDetail().getTitle());

                        boolean isComboAvailable = false;

                        // Only the presence of a "course_combo" tile is checked. It adds an empty
                        // combo_id extra to the intent. getTiles() must not be null here.
                        for (TilesItem tilesItem : courseDetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("course_combo")) {
                                isComboAvailable = true;
                                break;
                            }
                        }

                        Intent intent = new Intent(PurchaseActivity.this, CourseActivity.class);
                        intent.putExtra("frag_type", "single_study");
                        intent.putExtra("course_id_main", !SingleStudy.parentCourseId.equalsIgnoreCase("") ? SingleStudy.parentCourseId : courseDetail.getData().getCourseDetail().getId());
                        intent.putExtra("course_parent_id", "");
                        intent.putExtra("is_combo", false);

                        if (isComboAvailable) {
                            intent.putExtra("combo_id", "");
                        }
                        intent.putExtra("course_name", courseDetail.getData().getCourseDetail().getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Helper.gotoActivity_finish(intent, PurchaseActivity.this);
                    } else {
                        Toast.makeText(activity, "" + jsonResponse.optString("message"), Toast.LENGTH_SHORT).show();
                        RetrofitResponse.GetApiData(this, jsonResponse.has("auth_code") ? jsonResponse.getString("auth_code") : authcode, jsonResponse.getString("message"), false);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://backend.coursehub.example/index.php/data_model/Payment/admit_card":
                try {
                    if (jsonResponse.optString("status").equals("true")) {
                        String pdfUrl = jsonResponse.optString("data");
                        // optString returns "" rather than null when data is missing, so the empty
                        // check is what routes to the dashboard.
                        if (pdfUrl != null && !pdfUrl.equals("")) {
                            Intent intent = new Intent(PurchaseActivity.this, PdfDetailScreen.class);
                            intent.putExtra("url", pdfUrl);
                            intent.putExtra("title", courseDetail.getData().getCourseDetail().getTitle());
                            intent.putExtra("pdf_name", "Admit Card");
                            intent.putExtra("cat_type", "3");
                            intent.putExtra("course_id", courseDetail.getData().getCourseDetail().getId());
                            intent.putExtra("save", false);
                            intent.putExtra("download_file", false);
                            intent.putExtra("is_download", true);
                            intent.putExtra("backPressed", "1");
                            // The admit card opens in a fresh task, and finishAffinity closes
                            // every activity under this one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Helper.gotoActivity(intent, PurchaseActivity.this);
                            finishAffinity();

                        } else {
                            Intent intent = new Intent(PurchaseActivity.this, DashboardActivityTheme1.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            Helper.gotoActivity_finish(intent, PurchaseActivity.this);

                        }
                    } else {
                        Intent intent = new Intent(PurchaseActivity.this, DashboardActivityTheme1.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Helper.gotoActivity_finish(intent, PurchaseActivity.this);
                    }
                } catch (Exception e) {
                    // ignored
                }
                break;


        }
    }


}
