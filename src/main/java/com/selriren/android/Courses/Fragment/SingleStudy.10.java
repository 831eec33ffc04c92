package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Adapter.ExamPrepLayer3Adapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.DueEmiTable;
import com.selriren.android.Model.Video;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.PurchaseHistory.activity.InstallmentDetailActivity;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.folder.DebouncingOnClickListener;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.selriren.android.socket.models.ChatModel;
import com.selriren.android.table.CourseDetailTable;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {

    private static String imagepath = "", adharImhPath = "";
    private static Context _context;
    ArrayList<Video> videoArrayList;
    CourseDetail cousedetail;

    ExamPrepLayer3Adapter examPrepLayer3Adapter;

    int tilePos = 0;
    String contentTYpe = "";
    String content_type;
    String tileTypeAPI, tileIdAPI, mainCourseId, revertAPI, typeApi;
    RecyclerView studyCourseRVTile, studyCourseRVContent;
    private int mPage = 1;
    boolean status = false;
    boolean isGroupChatClicked = false;
    private UtkashRoom utkashRoom;
    RelativeLayout buttonLow, dueEmiLayout;
    TextView txtTitle, payEmi;
    private boolean is_test_data = false;
    Activity activity;
    private Activity context;
    String searchText = "";
    public static String parentCourseId = "";
    private String studentName;
    private String sProfession;
    private String fatherName;
    private String fProfession;
    private String dob;
    private String permanentAddress;
    private static CircleImageView userImage;
    private static CircleImageView adharImage;
    TextView stateSpinner;
    TextView citySpinner;
    private String fatherMobile;
    private String studentMobile;
    private String email;
    private static String AADHAR_IMAGE = "aadhar_image";
    private static String STUDENT_IMAGE = "student_image";
    private int cardPosition;
    TilesItem cardItem;

    private EncryptionData getEncryptedData() {
        EncryptionData data = new EncryptionData();
        data.setPhoto(imagepath);
        data.setAdhaar(adharImhPath);
        data.setName(studentName);
        data.setProfession(sProfession);
        data.setFather_name(fatherName);
        data.setFather_profession(fProfession);
        data.setDob(dob);
        data.setP_address(permanentAddress);
        data.setState(stateSpinner.getText().toString().trim());
        data.setCity(citySpinner.getText().toString().trim());
        data.setPincode("");
        data.setEmail(email);
        data.setMobile(studentMobile);
        data.setFather_mobile(fatherMobile);


        return data;
    }

    /**
     * The chosen date is written into the given Calendar as well as the text view, so the caller
     * reads the result from c.
     */
    public void openDatePickerDialog(Context context, final TextView dobTV, final Calendar c, TextView topicName) {
        Helper.enableErrorInTextview(topicName, null);
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1; a date like 3 March 2001 shows
                // as "3/3/2001 " with a trailing space.
                dobTV.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        // Future dates cannot be picked, since the limit is the current time.
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }




    public static void setUserAndAdharImage(String imgpath) {
        // Only one image is set per call; the "forWhat" preference decides whether the path is for
        // the student photo or the Aadhaar image. Any other value does nothing.
        if (imgpath != null && !TextUtils.isEmpty(imgpath)) {
            String forWhat = SharedPreference.getInstance().getString("forWhat");
            if (!TextUtils.isEmpty(forWhat) && forWhat.equalsIgnoreCase(STUDENT_IMAGE)) {
                // The static view references are null until assigned, so the path is stored only
                // when its target view exists.
                if (userImage != null) {
                    imagepath = imgpath;
                    Glide.with(_context).load(imgpath).apply(new RequestOptions().placeholder(R.mipmap.course_placeholder)).into(userImage);
                }
            } else if (!TextUtils.isEmpty(forWhat) && forWhat.equalsIgnoreCase(AADHAR_IMAGE)) {
                if (adharImage != null) {
                    adharImhPath = imgpath;
                    Glide.with(_context).load(imgpath).apply(new RequestOptions().placeholder(R.mipmap.course_placeholder)).into(adharImage);
                }
            }
        } else {
            // Null and empty paths both end here and only show a toast.
            Helper.showToast(_context, "Image path not found", Toast.LENGTH_SHORT);
        }

    }

    public void getDueEmi(String courseid, String isSkip) {

        // A due-EMI row for this course takes priority: the buy button is hidden and the pay-EMI
        // banner is shown instead.
        DueEmiTable dueEmiTable = utkashRoom.getDueEmi().getDueEmiData(courseid);
        if (dueEmiTable != null) {
            buttonLow.setVisibility(View.GONE);
            dueEmiLayout.setVisibility(View.VISIBLE);
            // Expiry date is stored as epoch seconds in a string; multiplying by 1000 gives
            // milliseconds, so 1700000000 becomes 1700000000000 before formatting. A non-numeric
            // value throws NumberFormatException here.
            txtTitle.setText("Your next EMI due on " + Helper.getdate((Long.parseLong(String.valueOf(Long.parseLong(dueEmiTable.getExpiry_date()) * 1000)))));
            // The listener captures this dueEmiTable, so a later call with another course replaces
            // it with a new listener rather than reusing stale data.
            payEmi.setOnClickListener(v -> {
                Intent intent = new Intent(activity, InstallmentDetailActivity.class);
                intent.putExtra("order_data", dueEmiTable);
                intent.putExtra("fromWhere", "DueEmi");
                intent.putExtra("invoiceUrl", dueEmiTable.getUrl());
                intent.putExtra("type", "Installment");
                intent.putExtra("description_img", cousedetail.getData().getCourseDetail().getDescHeaderImage());
                activity.startActivity(intent);
            });

        } else {

            // With no due EMI, a skip flag of "1" hides the buy button but leaves the EMI banner's
            // visibility as it was.
            if (isSkip != null && isSkip.equalsIgnoreCase("1")) {
                buttonLow.setVisibility(View.GONE);
            } else {
                // Category type "3" never shows the buy button, even when payment is not skipped.
                if(cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3"))
                {
                    buttonLow.setVisibility(View.GONE);
                }
                else
                {
                    buttonLow.setVisibility(View.VISIBLE);
                }
                dueEmiLayout.setVisibility(View.GONE);
            }
        }
    }

    public class TileItemsAdapter extends RecyclerView.Adapter<TileItemsAdapter.MyViewHolder> {

        private List<TilesItem> cards;
        private Context context;

        public TileItemsAdapter(Context context, ArrayList<TilesItem> cards) {
            this.cards = cards;
            this.context = context;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tilesText;
            public LinearLayout parent, tour_ll;

            public MyViewHolder(View view) {
                super(view);
                tilesText = (TextView) view.findViewById(R.id.tilesTextTv);
                parent = (LinearLayout) view.findViewById(R.id.parentBottom);
                tour_ll = (LinearLayout) view.findViewById(R.id.tour_ll);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params1.setMargins(6, 0, 6, 0);
                parent.setLayoutParams(params1);
                tilesText.setPadding(Math.round(Helper.convertDpToPixel(16, context)), Math.round(Helper.convertDpToPixel(8, context)), Math.round(Helper.convertDpToPixel(16, context)), Math.round(Helper.convertDpToPixel(8, context)));

            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.single_item_tiles, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Every bind resets cardPosition and cardItem to the first tile; they only hold the
            // tapped tile after a click sets them again at the end of the listener.
            TilesItem tiles = cards.get(position);
            if (!cards.isEmpty()) {
                cardPosition = 0;
                cardItem = cards.get(0);
            }
            holder.tilesText.setText(tiles.getTileName());
            // A tile counts as selected when contentTYpe equals its type followed by its id, so
            // type "chat" with id "5" matches "chat5".
            if (contentTYpe.equals(tiles.getType() + tiles.getId())) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#000000"));
                gradientDrawable.setCornerRadius(0);
                holder.parent.setBackground(gradientDrawable);
                holder.tilesText.setTextColor(Color.WHITE);
            } else {
                holder.parent.setBackground(activity.getResources().getDrawable(R.drawable.bg_tile_unselected));
                holder.tilesText.setTextColor(context.getResources().getColor(R.color.country_code_text_color));
            }

            // The 500 ms debounce stops rapid double taps from firing two master-data requests.
            holder.parent.setOnClickListener(new DebouncingOnClickListener(500, view -> {
                if (Helper.isNetworkConnected(activity)) {
                    contentTYpe = tiles.getType() + tiles.getId();
                    tilePos = position;
                    tileIdAPI = tiles.getId();
                    tileTypeAPI = tiles.getType();
                    status = false;
                    mPage = 1;
                    isGroupChatClicked = false;
                    // The revert value is always read from the first course tile, not from the
                    // tapped one.
                    revertAPI = cousedetail.getData().getTiles().get(0).getRevertApi();
                    contentTYpe = tileTypeAPI + tileIdAPI;
                    // The request goes out before the chat check, so chat tiles also trigger a
                    // network call; the chat branch then replaces the content adapter.
                    NetworkAPICall("https://api.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
                    notifyDataSetChanged();
                    studyCourseRVTile.smoothScrollToPosition(tilePos);
                    // For chat tiles the message list comes from the tile's own meta JSON under
                    // "list", not from the network response.
                    if (tiles.getType().equalsIgnoreCase("chat")) {
                        contentTYpe = tiles.getType() + tiles.getId();
                        tilePos = position;
                        tileIdAPI = tiles.getId();
                        tileTypeAPI = tiles.getType();
                        isGroupChatClicked = true;
                        status = false;
                        mPage = 1;
                        revertAPI = cousedetail.getData().getTiles().get(0).getRevertApi();
                        contentTYpe = tileTypeAPI + tileIdAPI;
                        try {
                            JSONArray jsonArray = new JSONObject(tiles.getMeta()).optJSONArray("list");

                            ArrayList<ChatModel> chatModels = new ArrayList<>();
                            // A missing "list" key gives null here, leaving an empty list and
                            // keeping the current content adapter.
                            if (jsonArray!=null)
                            {
                                for (int i=0;i<jsonArray.length();i++)
                                {
                                    ChatModel chatModel = new Gson().fromJson(jsonArray.opt(i).toString(),ChatModel.class);
                                    chatModels.add(chatModel);
                                }
                            }

                            // The content adapter is only swapped when at least one chat message
                            // was parsed.
                            if(!chatModels.isEmpty())

                            {
                                videoArrayList = new ArrayList<>();
                                videoArrayList.clear();
                                examPrepLayer3Adapter = new ExamPrepLayer3Adapter(chatModels, requireActivity(), cousedetail, videoArrayList, tileIdAPI, tileTypeAPI, revertAPI, tileIdAPI, cousedetail.getData().getCourseDetail().getIsPurchased());
                                studyCourseRVContent.setAdapter(examPrepLayer3Adapter);
                            }
                            notifyDataSetChanged();
                            studyCourseRVTile.smoothScrollToPosition(tilePos);

                        }
                        catch (JSONException e) {
                            // Malformed meta JSON is rethrown unchecked, which ends the click
                            // handler with an exception.
                            throw new RuntimeException(e);
                        }
                    }
                    else {
                        isGroupChatClicked = false;
                    }
                } else {
                    Helper.showInternetToast(activity);
                }
                // Runs even when offline, so the tapped tile is remembered although no request was
                // made.
                cardItem = tiles;
                cardPosition = position;
                return null;
            }));

        }

        @Override
        public int getItemCount() {
            return cards.size();
        }
    }

    public boolean isTheme2() {
        return true;
    }


    /**
     * Builds a new list without the overview, course_combo and faq tiles; the input list is left
     * unchanged. A tile with a null type throws.
     */
    private List<TilesItem> getTileFortheme8(List<TilesItem> tilesList) {
        List<TilesItem> tilesLists = new ArrayList<>();
        for (TilesItem tile : tilesList) {
            if (!tile.getType().equalsIgnoreCase("overview") && !tile.getType().equalsIgnoreCase("course_combo") && !tile.getType().equalsIgnoreCase("faq")) {
                tilesLists.add(tile);
            }
        }
        return tilesLists;
    }





    public void searchContent(String string) {
        searchText = string;
        NetworkAPICall("https://api.example/index.php/data_model/course/get_master_data", "", true, false, false);
    }



    /**
     * Looks for the first "test" tile; the first match wins and later ones are ignored.
     */
    private void hitApiForTest() {
        boolean flag = false;
        is_test_data = true;
        if (cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getTiles() != null && cousedetail.getData().getTiles().size() > 0) {

            for (TilesItem tile : cousedetail.getData().getTiles()) {
                if (tile.getType().equalsIgnoreCase("test")) {
                    tileIdAPI = tile.getId();
                    tileTypeAPI = tile.getType();
                    flag = true;
                    break;
                }
            }
            // typeApi is built the same way as contentTYpe, type followed by id.
            if (flag) {
                typeApi = tileTypeAPI + tileIdAPI;
            } else {
                // no test tile found: use the default content tile
                tileTypeAPI = "content";
                tileIdAPI = "12";
                typeApi = "content12";
            }
            // Revert string is four "#"-separated parts: "1#3#0#0".
            revertAPI = "1" + "#" + "3" + "#" + "0" + "#0";
            mainCourseId = cousedetail.getData().getCourseDetail().getId();
            // The parent id is cleared so the test content is fetched for the main course alone.
            parentCourseId = "";
            NetworkAPICall("https://api.example/index.php/data_model/course/get_master_data", "", true, false, false);
        } else {
            // Shown when the course data or its tile list is missing or empty.
            Toast.makeText(activity, "Scholarship Test is not available", Toast.LENGTH_SHORT).show();
        }

    }




    /**
     * Copies one course and the tile at pos into a CourseDetailTable and stores it. getString and
     * getJSONObject throw JSONException on a missing key, so every field read without has() is
     * required.
     */
    private void setData(JSONObject objJson, JSONObject jsonResponse, int pos) throws JSONException {

        CourseDetailTable courseTable = new CourseDetailTable();
        courseTable.setCourse_title(objJson.getJSONObject("course_detail").getString("title"));
        // The stored course id is prefixed with parentCourseId and "_", for example "_42" when no
        // parent is set, so the same course under different parents gets separate rows.
        courseTable.setCourse_id(parentCourseId + "_" + objJson.getJSONObject("course_detail").getString("id"));
        courseTable.setCover_image(objJson.getJSONObject("course_detail").getString("cover_image"));
        courseTable.setDesc_header_image(objJson.getJSONObject("course_detail").getString("desc_header_image"));
        courseTable.setMrp(objJson.getJSONObject("course_detail").getString("mrp"));
        courseTable.setCourse_sp(objJson.getJSONObject("course_detail").getString("course_sp"));
        courseTable.setValidity(objJson.getJSONObject("course_detail").getString("validity"));
        courseTable.setIs_purchased(objJson.getJSONObject("course_detail").getString("is_purchased"));
        courseTable.setIs_activated(objJson.getJSONObject("course_detail").getString("is_activated"));
        courseTable.setToken_activation(objJson.getJSONObject("course_detail").getString("token_activation"));
        courseTable.setTransaction_status(objJson.getJSONObject("course_detail").getString("transaction_status"));
        courseTable.setTax(objJson.getJSONObject("course_detail").getString("tax"));
        courseTable.setView_type(objJson.getJSONObject("course_detail").getString("view_type"));
        courseTable.setIs_combo(objJson.getJSONObject("course_detail").getString("is_combo"));
        if (objJson.getJSONObject("course_detail").has("external_coupon_off")) {
            courseTable.setExternal_coupon_off(objJson.getJSONObject("course_detail").getString("external_coupon_off"));
        }
        else {
            courseTable.setExternal_coupon_off("");
        }
        // user_rated and stocks are read only when avg_rating exists and are then required as
        // well.
        if (objJson.getJSONObject("course_detail").has("avg_rating")) {
            courseTable.setAvg_rating(objJson.getJSONObject("course_detail").getString("avg_rating"));
            courseTable.setUser_rated(objJson.getJSONObject("course_detail").getString("user_rated"));
            courseTable.setStocks(objJson.getJSONObject("course_detail").getString("stocks"));
        }
        courseTable.setAuthor_title(objJson.getJSONObject("course_detail").getJSONObject("author").getString("title"));
        courseTable.setTile_id(objJson.getJSONArray("tiles").getJSONObject(pos).getString("id"));
        courseTable.setTile_meta(objJson.getJSONArray("tiles").getJSONObject(pos).getString("meta"));
        courseTable.setUser_id(MakeMyExam.userId);
        courseTable.setContent_type(content_type);
        courseTable.setTile_revert(objJson.getJSONArray("tiles").getJSONObject(pos).getString("revert_api"));
        courseTable.setTile_title(objJson.getJSONArray("tiles").getJSONObject(pos).getString("tile_name"));
        courseTable.setType(objJson.getJSONArray("tiles").getJSONObject(pos).getString("type"));
        courseTable.setInstallment(objJson.getJSONObject("instalment").toString());
        courseTable.setDisplay_locked(objJson.getJSONObject("course_detail").getString("display_locked"));
        courseTable.setIs_gst(objJson.getJSONObject("course_detail").getString("is_gst"));
        // getString never returns null, so these fallback defaults are not reached; a missing key
        // throws instead.
        if (objJson.getJSONObject("course_detail").getString("skip_payment") != null)
            courseTable.setSkip_payment(objJson.getJSONObject("course_detail").getString("skip_payment"));
        else
            courseTable.setSkip_payment("1");
        if (objJson.getJSONObject("course_detail").getString("cat_type") != null)
            courseTable.setCat_type(objJson.getJSONObject("course_detail").getString("cat_type"));
        else
            courseTable.setCat_type("");
        if (objJson.getJSONObject("course_detail").getString("delivery_charge") != null)
            courseTable.setDelivery_charge(objJson.getJSONObject("course_detail").getString("delivery_charge"));
        else
            courseTable.setDelivery_charge("0");

        courseTable.setTxn_id(objJson.getJSONObject("course_detail").getString("txn_id"));
        // Subscription data is optional; when present it is parsed and serialised again through
        // Gson before storing.
        if (jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
            SubscriptionAllData subscriptionAllData = new Gson().fromJson(jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
            courseTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
        }
        // Insertion happens last, so any exception above leaves nothing stored.
        utkashRoom.getCourseDetaildata().addCoursedetail(courseTable);
    }

    class StateCityAdapter extends RecyclerView.Adapter<StateCityAdapter.MyViewHolder> {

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

            View view = LayoutInflater.from(context).inflate(R.layout.state_city_dialog_adapter_item, viewGroup, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder myViewHolder, final int i) {
            final StatesCitiesData data = countryArrayList.get(i);
            myViewHolder.tvName.setText(data.getName());
            myViewHolder.tvName.setOnClickListener(view -> {
                // The dialog closes before the callback runs, so the callback may open another
                // dialog.
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
                // Search types "1", "2" and "3" all go to onStateCityClick; any other type only
                // closes the dialog.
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
            });
        }

        @Override
        public int getItemCount() {
            return countryArrayList.size();
        }

        /**
         * Swaps in the filtered list by reference and redraws all rows; the caller's list is not
         * copied.
         */
        public void filterCountryList(List<StatesCitiesData> countryArrayList1) {
            countryArrayList = countryArrayList1;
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
}
