package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Cart.Activity.CartItemsActivity;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.Zoom.Activity.RattingActivity;
import com.selriren.android.home.Constants;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.ThemeSettings;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Course detail screen. It fills its header and bottom buy bar from the cached course detail in
 * Room when a cache row exists, and otherwise asks the server for it. It also pages tile content
 * as the user scrolls, and handles the buy, add-to-cart, share, rate and cart actions. The host
 * must be a CourseActivity, because several views are reached by casting the activity.
 */
public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {
    /**
     * Static, so this value is shared by every SingleStudy instance and survives this fragment. It
     * is set from the arguments in onCreate. It is also overwritten with mainCourseId when
     * combo_id is empty.
     */
    public static String parentCourseId = "";
    public static String valid_to = "";
    Activity activity;
    private TextView authorname;
    private TextView batch_name_txt;
    BottomSetting bottomSetting;
    private Activity context;
    ImageView courseImagebg;
    private TextView coursename;
    CourseDetail cousedetail;
    ImageView header_banner;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    LinearLayoutCompat ll_compat;
    String mainCourseId;
    private TextView meduium_txt_hindi;
    RelativeLayout no_data_found_RL;
    RelativeLayout no_data_found_RL_Header;
    RelativeLayout no_data_found_RL_HeaderTheme5;
    private RelativeLayout rl_buy;
    private TextView scholarshipCouponTV;
    String tileIdAPI;
    String typeApi;
    private UtkashRoom utkashRoom;
    private TextView validityTV;
    String course_name = "";
    boolean isCombo = false;
    private boolean isPaginationAvailable = true;
    private int mPage = 1;
    boolean status = false;
    private String combo_id = "";
    public int currentCountOfBooks = 1;

    String is_purchased_course = "0";

    RecyclerView studyCourseRV;
    RecyclerView studyCourseRVTile;
    RecyclerView studyCourseRVContent;
    ProgressBar paginationLoader;
    NestedScrollView nestedScrollView;

    RelativeLayout rl_no_data;

    RelativeLayout buttonLow;
    LinearLayout priceLL;
    TextView mrpCutTV, price;
    Button myLibBtn, buyNowBtn;
    LinearLayout linear_addToCart;
    TextView payEmi;
    TextView tvGstDesc;
    String content_type;

    FrameLayout container;

    RecyclerView tileRv;
    private LinearLayout ll_scholorship_discount;
    TextView txtTitle;
    Button backBtn;
    RelativeLayout view_header, view_headerthem5, dueEmiLayout;

    /**
     * Binds the views and wires the click and scroll listeners. It then decides, in order, among
     * four paths: refetch when no cache record exists, refetch when the cache is marked stale,
     * refetch when the cache has no rows, or rebuild the detail from cached rows. This relies on
     * onCreate having already set activity and the argument fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        utkashRoom = UtkashRoom.getAppDatabase(MakeMyExam.getAppContext());

        studyCourseRV = view.findViewById(R.id.studyCourseRV);
        studyCourseRVTile = view.findViewById(R.id.studyCourseRVTile);
        studyCourseRVContent = view.findViewById(R.id.studyCourseRVContent);
        paginationLoader = view.findViewById(R.id.paginationLoader);
        nestedScrollView = view.findViewById(R.id.nestedScrollView);
        container = view.findViewById(R.id.container);
        rl_no_data = view.findViewById(R.id.rl_no_data);
        rl_no_data.setVisibility(View.GONE);

        // The two themes use different bottom-bar layouts with the same child ids, so only the
        // root id changes here.
        if (isTheme2()) {
            buttonLow = view.findViewById(R.id.id_lay_by_theme2);
            priceLL = buttonLow.findViewById(R.id.priceLL);
            mrpCutTV = buttonLow.findViewById(R.id.mrpCutTV);
            price = buttonLow.findViewById(R.id.priceTV);
            myLibBtn = buttonLow.findViewById(R.id.myLibBtn);
            tvGstDesc = buttonLow.findViewById(R.id.tv_gstDesc);
            buyNowBtn = buttonLow.findViewById(R.id.buyNowBtn);
            linear_addToCart = buttonLow.findViewById(R.id.linear_addToCart);

            view_header = view.findViewById(R.id.view_header2);

        } else {

            buttonLow = view.findViewById(R.id.id_lay_by_common);
            priceLL = buttonLow.findViewById(R.id.priceLL);
            mrpCutTV = buttonLow.findViewById(R.id.mrpCutTV);
            price = buttonLow.findViewById(R.id.priceTV);
            myLibBtn = buttonLow.findViewById(R.id.myLibBtn);
            tvGstDesc = buttonLow.findViewById(R.id.tv_gstDesc);
            buyNowBtn = buttonLow.findViewById(R.id.buyNowBtn);
            linear_addToCart = buttonLow.findViewById(R.id.linear_addToCart);
            view_header = view.findViewById(R.id.view_header);

        }
        no_data_found_RL = view.findViewById(R.id.no_data_found_RL);
        view_header = view.findViewById(R.id.view_header);
        view_headerthem5 = view.findViewById(R.id.view_headerthem5);
        rl_buy = view_headerthem5.findViewById(R.id.rl_buy);
        batch_name_txt = view_headerthem5.findViewById(R.id.batch_name_txt);
        meduium_txt_hindi = view_headerthem5.findViewById(R.id.meduium_txt_hindi);
        header_banner = view_headerthem5.findViewById(R.id.header_banner);
        no_data_found_RL_HeaderTheme5 = view_headerthem5.findViewById(R.id.no_data_found_RL);

        no_data_found_RL_Header = view_header.findViewById(R.id.no_data_found_RL);
        tileRv = view_header.findViewById(R.id.tileRv);
        ll_compat = view_header.findViewById(R.id.ll_compat);
        courseImagebg = view_header.findViewById(R.id.courseImagebg);
        coursename = view_header.findViewById(R.id.course_name);
        authorname = view_header.findViewById(R.id.authorname);
        validityTV = view_header.findViewById(R.id.validityTV);
        scholarshipCouponTV = view_header.findViewById(R.id.scholarshipCouponTV);
        ll_scholorship_discount = view_header.findViewById(R.id.ll_scholorship_discount);
        backBtn = view.findViewById(R.id.backBtn);
        dueEmiLayout = view.findViewById(R.id.dueEmiLayout);
        txtTitle = view.findViewById(R.id.txtTitle);
        payEmi = view.findViewById(R.id.payEmi);

        // A stored "enroll_now" value of "1" relabels the buy button; any other value keeps the
        // buy_now string.
        if (SharedPreference.getInstance().getString("enroll_now").equalsIgnoreCase("1")) {
            buyNowBtn.setText("Enroll Now");
        } else {
            buyNowBtn.setText(activity.getResources().getString(R.string.buy_now));
        }

        // Each RecyclerView needs its own LayoutManager instance, because one manager cannot be
        // attached to two lists.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        studyCourseRV.setLayoutManager(linearLayoutManager);
        studyCourseRV.setHasFixedSize(true);
        studyCourseRVContent.setLayoutManager(linearLayoutManager1);
        studyCourseRVContent.setHasFixedSize(true);

        // Clears any course detail left in preferences under "single_study" before this screen
        // builds its own.
        SharedPreference.getInstance().remove("single_study");
        buyNowBtn.setOnClickListener(this);
        linear_addToCart.setOnClickListener(this);

        backBtn.setOnClickListener(new OnSingleClickListener(() -> {
            activity.finish();
            return null;
        }));

        ((CourseActivity) activity).shareIV.setOnClickListener(new OnSingleClickListener(() -> {
            Helper.shareCourse(activity, mainCourseId, String.valueOf(isCombo), parentCourseId, course_name,
                    cousedetail.getData().getCourseDetail().getDescHeaderImage(), cousedetail.getData().getCourseDetail().getTitle()
            );
            return null;
        }));
        // The book quantity starts at currentCountOfBooks, which is 1, each time the view is
        // created.
        SharedPreference.getInstance().putInt("cart_count_book", currentCountOfBooks);

        // Pagination fires only when the scroll reaches the bottom while moving down. The y > oldY
        // check keeps the request from repeating on upward or settling scrolls at the end.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                if ((y >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) && y > oldY) {
                    // isSkip starts as "", so no page is loaded until it becomes "3". The overview
                    // tile, whose type is "overview" plus the tile id, is never paged.
                    if (isPaginationAvailable && isSkip.equalsIgnoreCase("3") && !("overview" + tileIdAPI).equalsIgnoreCase(typeApi)) {
                        paginationLoader.setVisibility(View.VISIBLE);
                        // The page number is bumped before the request, so the call asks for the
                        // next page. For example, it asks for page 2 after the first load at mPage
                        // = 1. status = true marks the response as an appended page.
                        mPage++;
                        status = true;
                        String API = "https://api.courses.example/index.php/data_model/course/get_master_data";

                        NetworkAPICall(API, typeApi, false, false, false);
                    }
                }
            }
        });

        ((CourseActivity) activity).rate.setOnClickListener(new OnSingleClickListener(() -> {
            Intent intent = new Intent(getActivity(), RattingActivity.class);
            intent.putExtra("courseId", mainCourseId);
            intent.putExtra("is_purchased", is_purchased_course);
            startActivity(intent);
            return null;
        }));

        ((CourseActivity) activity).gotoCart.setOnClickListener(new OnSingleClickListener(() -> {
            Intent intent = new Intent(getActivity(), CartItemsActivity.class);
            intent.putExtra("courseId", mainCourseId);
            startActivity(intent);
            return null;
        }));

        if (utkashRoom == null) {
            utkashRoom = UtkashRoom.getAppDatabase(MakeMyExam.getAppContext());
        }

        utkashRoom = UtkashRoom.getAppDatabase(activity);
        ThemeSettings themeSettings = utkashRoom.getthemeSettingdao().data();
        if (themeSettings != null && themeSettings.getLeft_menu() != null) {
            leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
        }
        checkPaymentMode();


        // A layout_type of "1" gives a square cover. The cast requires courseImagebg to sit inside
        // a ConstraintLayout.
        if (bottomSetting != null){
            if (bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) courseImagebg.getLayoutParams();
                layoutParams.dimensionRatio = "1:1"; // Square cover image for this layout type
            }
        }

        if (utkashRoom.getCourseDetaildata() != null) {

            // A course opened outside a combo is its own parent. This keeps the cache key below as
            // id_id rather than _id.
            if (combo_id != null && combo_id.isEmpty()) {
                parentCourseId = mainCourseId;
            }

            if (Helper.isNetworkConnected(activity)) {
                // Video-view data stored earlier is sent only while a network connection exists,
                // and is kept otherwise.
                if (SharedPreference.getInstance().getHashMapdata("API_UPDATE_VIDEO_VIEW") != null) {
                    String sendVideoViewAPI = "https://api.courses.example/index.php/data_model/course/user_video_view_data";
                    NetworkAPICall(sendVideoViewAPI, "", false, false, false);
                }
            }
            // Cache rows are keyed by user id and by parentCourseId + "_" + mainCourseId. For
            // example, parent "12" and course "34" give "12_34".
            if (!utkashRoom.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, parentCourseId + "_" + mainCourseId)) {

                String API = "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail";
                NetworkAPICall(API, "", true, false, false);
                // After a fresh fetch is requested, the stale flag is reset to "0" so the next
                // open may use the cache.
                PreferencesUtil.INSTANCE.setStringPreference(requireContext(), "CourseDetailJS", "0");

            } else {
                // A "CourseDetailJS" value of "1" marks the cached detail as outdated. That forces
                // a delete and a refetch even though a record exists.
                if (PreferencesUtil.INSTANCE.getStringPreference(requireContext(), "CourseDetailJS").equalsIgnoreCase("1")) {
                    // Cached detail is marked stale: drop it and refetch
                    utkashRoom.getCourseDetaildata().deletecoursedetail(parentCourseId, MakeMyExam.userId);
                    String API = "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail";
                    NetworkAPICall(API, "", true, false, false);
                    PreferencesUtil.INSTANCE.setStringPreference(requireContext(), "CourseDetailJS", "0");
                } else {
                    // The flag is reset on the cache path too, so it stays "0" after any open.
                    PreferencesUtil.INSTANCE.setStringPreference(requireContext(), "CourseDetailJS", "0");

                    // Each row holds one tile. The course-level fields repeat on every row, which
                    // is why they are read from row 0 only.
                    List<CourseDetailTable> courseDetailTable = utkashRoom.getCourseDetaildata().getcoursedetail(parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                    CourseDetailData courseDetailData = new CourseDetailData();

                    if (courseDetailTable.size() > 0) {
                        courseDetailData.setTitle(courseDetailTable.get(0).getCourse_title());
                        courseDetailData.setCourseSp(courseDetailTable.get(0).getCourse_sp());
                        Author author = new Author();
                        author.setTitle(courseDetailTable.get(0).getAuthor_title());
                        courseDetailData.setAuthor(author);
                        courseDetailData.setMrp(courseDetailTable.get(0).getMrp());
                        courseDetailData.setTax(courseDetailTable.get(0).getTax());
                        courseDetailData.setValidity(courseDetailTable.get(0).getValidity());
                        // The id is the part after the first underscore of the stored key. For
                        // example, "12_34" gives "34". A key without an underscore would throw
                        // here.
                        courseDetailData.setId(courseDetailTable.get(0).getCourse_id().split("_")[1]);
                        courseDetailData.setCourseSp(courseDetailTable.get(0).getCourse_sp());
                        courseDetailData.setCover_image(courseDetailTable.get(0).getCover_image());
                        courseDetailData.setDescHeaderImage(courseDetailTable.get(0).getDesc_header_image());
                        courseDetailData.setIsPurchased(courseDetailTable.get(0).getIs_purchased());
                        courseDetailData.setViewType(courseDetailTable.get(0).getView_type());
                        courseDetailData.setIs_combo(courseDetailTable.get(0).getIs_combo());
                        courseDetailData.setExternal_coupon_off(courseDetailTable.get(0).getExternal_coupon_off());
                        // Rating, user-rated and stock values are copied only when a cached
                        // average rating exists. Otherwise they stay at CourseDetailData defaults.
                        if (courseDetailTable.get(0).getAvg_rating() != null) {
                            courseDetailData.setAvg_rating(courseDetailTable.get(0).getAvg_rating());
                            courseDetailData.setUser_rated(courseDetailTable.get(0).getUser_rated());
                            courseDetailData.setStocks(courseDetailTable.get(0).getStocks());
                        }
                        courseDetailData.setSkip_payment(courseDetailTable.get(0).getSkip_payment());
                        courseDetailData.setCat_type(courseDetailTable.get(0).getCat_type());
                        courseDetailData.setDelivery_charge(courseDetailTable.get(0).getDelivery_charge());
                        courseDetailData.setIs_activated(courseDetailTable.get(0).getIs_activated());
                        courseDetailData.setToken_activation(courseDetailTable.get(0).getToken_activation());
                        courseDetailData.setTransaction_status(courseDetailTable.get(0).getTransaction_status());
                        courseDetailData.setTxn_id(courseDetailTable.get(0).getTxn_id());
                        courseDetailData.setInstallment(courseDetailTable.get(0).getInstallment());
                        courseDetailData.setIs_gst(courseDetailTable.get(0).getIs_gst());
                        courseDetailData.setDisplay_locked(courseDetailTable.get(0).getDisplay_locked());
                        // This replaces the content_type passed in the arguments with the cached
                        // value.
                        content_type = courseDetailTable.get(0).getContent_type();
                        cousedetail = new CourseDetail();
                        Data data = new Data();
                        data.setCourseDetail(courseDetailData);
                        if (courseDetailTable.size() > 0 && courseDetailTable.get(0) != null && courseDetailTable.get(0).getSubscription_all_data() != null && !courseDetailTable.get(0).getSubscription_all_data().isEmpty()) {
                            data.setSubscriptionAllData(new Gson().fromJson(courseDetailTable.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                        }

                        List<TilesItem> tilesItemArrayList = new ArrayList<>();
                        boolean isBookAvaiable = false;
                        // Every row becomes a tile, in cached order. Any tile of type
                        // "course_combo" makes the search icon visible.
                        for (int i = 0; i < courseDetailTable.size(); i++) {
                            if (courseDetailTable.get(i).getType().equalsIgnoreCase("course_combo")) {
                                isBookAvaiable = true;
                            }
                            tilesItemArrayList.add(new TilesItem(courseDetailTable.get(i).getTile_revert(), courseDetailTable.get(i).getTile_title(), courseDetailTable.get(i).getTile_id(), courseDetailTable.get(i).getType(), courseDetailTable.get(i).getTile_meta()));
                        }
                        courseDetailTable.get(0).getCat_type().equalsIgnoreCase("1");
                        data.setTiles(tilesItemArrayList);
                        if (isBookAvaiable == true) {
                            ((CourseActivity) activity).searchIV.setVisibility(View.VISIBLE);
                        } else {
                            ((CourseActivity) activity).searchIV.setVisibility(View.GONE);
                        }
                        cousedetail.setData(data);

                        // When the activity was opened for a coupon, the screen goes straight to
                        // purchase with the rebuilt detail. In that case it neither initialises
                        // the buttons nor loads tile data here.
                        if (((CourseActivity) activity).is_coupon) {
                            Intent intent = new Intent(activity, PurchaseActivity.class);
                            intent.putExtra("single_study", cousedetail);
                            intent.putExtra("is_book", cousedetail.getData().getCourseDetail().getCat_type());
                            intent.putExtra("delivery_charge", cousedetail.getData().getCourseDetail().getDelivery_charge());
                            Helper.gotoActivity(intent, activity);
                        } else {
                            // For purchased token-activation courses, an inactive course shows the
                            // custom activation dialog instead of content.
                            if (courseDetailData.getIsPurchased().equalsIgnoreCase("1") && courseDetailData.getToken_activation().equalsIgnoreCase("1")) {
                                if (courseDetailData.getIsPurchased().equalsIgnoreCase("1") && courseDetailData.getIs_activated().equalsIgnoreCase("0")) {
                                    showCustomDialog();
                                } else {
                                    initButton(cousedetail.getData().getCourseDetail());
                                    callForData(cousedetail.getData().getTiles(), cousedetail.getData().getCourseDetail().getIsPurchased());
                                }
                            } else {
                                // When the KYC form is enabled in the left menu, a purchased but
                                // inactive course shows the enrollment popup instead.
                                if (leftMenu != null && leftMenu.getKyc_form().equalsIgnoreCase("1")) {
                                    if (courseDetailData.getIsPurchased().equalsIgnoreCase("1") && courseDetailData.getIs_activated().equalsIgnoreCase("0")) {
                                        showEnrollmentPoppup(context);
                                    } else {
                                        initButton(cousedetail.getData().getCourseDetail());
                                        callForData(cousedetail.getData().getTiles(), cousedetail.getData().getCourseDetail().getIsPurchased());
                                    }
                                } else {
                                    initButton(cousedetail.getData().getCourseDetail());
                                    callForData(cousedetail.getData().getTiles(), cousedetail.getData().getCourseDetail().getIsPurchased());
                                }
                            }
                        }
                    } else {
                        // No cached rows: clear and refetch
                        utkashRoom.getCourseDetaildata().deletecoursedetail(parentCourseId, MakeMyExam.userId);

                        String API = "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail";
                        NetworkAPICall(API, "", true, false, false);
                    }

                }
            }
        }


    }

    LeftMenu leftMenu;

    /**
     * Runs before onViewCreated and sets activity and the course ids that the view setup and cache
     * key depend on. When there are no arguments, those fields keep their defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // Resets the shared revision flag each time this screen is created.
        Constants.revison_set = false;
        if (getArguments() != null) {
            isCombo = getArguments().getBoolean("is_combo");
            // This writes the static parentCourseId, which other SingleStudy instances also see.
            parentCourseId = getArguments().getString("course_parent_id");
            course_name = getArguments().getString("course_name");
            valid_to = getArguments().getString("valid_to");
            combo_id = getArguments().getString("combo_id");
            mainCourseId = getArguments().getString("course_id_main");
            content_type = getArguments().getString("content_type_1");
        }
    }

    /**
     * Gate for scroll pagination. Only the value "3" enables it.
     */
    String isSkip = "";

}
