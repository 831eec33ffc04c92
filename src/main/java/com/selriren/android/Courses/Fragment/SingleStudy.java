package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Courses.Adapter.ExamPrepLayer3Adapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter2;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.Courses.Lists;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.Overview.OverviewData;
import com.selriren.android.Model.Video;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCitiesData;
import com.selriren.android.table.ThemeSettings;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked,
        SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate,
        View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {
    private static CircleImageView userImage, adharImage;
    private static String STUDENT_IMAGE = "student_image";
    private static String AADHAR_IMAGE = "aadhar_image";
    private static String imagepath = "", adharImhPath = "";
    private static Context _context;
    public static String parentCourseId = "";
    public static String valid_to = "";
    ExamPrepItem examPrepItem;
    RecyclerView studyCourseRV;
    RecyclerView studyCourseRVTile;
    RecyclerView studyCourseRVContent;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    private int cardPosition;
    TilesItem cardItem;
    LinearLayoutCompat ll_compat;
    Button buyNowBtn_1, buyNowBtn;
    Button myLibBtn;
    TextView price;
    LinearLayout priceLL;
    Button backBtn;
    String is_purchased_course = "0";
    RelativeLayout headerLL;
    GridLayoutManager gridLayoutManager;
    RelativeLayout buyNowBtn_head, view_header, view_headerthem5, dueEmiLayout;
    TilesItem currentTileItem;
    TextView txtTitle, mrpCutTV;
    android.app.Dialog tokenDialog;
    ImageView courseImagebg, ivClearSearch;
    EditText etSearch, ratingComment;
    ImageView header_banner;
    String rating;
    ExamPrepItem searchList;
    Activity activity;
    RecyclerView tileRv;
    ArrayList<Video> videoArrayList, actual_videolist;
    NestedScrollView nestedScrollView;
    ExamPrepLayer3Adapter examPrepLayer3Adapter;
    private Activity context;
    FrameLayout container;
    String isSkip = "";
    RelativeLayout buttonLow, no_data_found_RL, no_data_found_RL_Header, no_data_found_RL_HeaderTheme5;
    RelativeLayout rl_no_data;
    LinearLayout linear_addToCart;
    List<ExamPrepItem> examPrepItemList = new ArrayList<ExamPrepItem>();
    int tilePos = 0;
    String tileTypeAPI, tileIdAPI, typeApi, revertAPI, contentTYpe = "";
    String content_type;
    String course_name = "";
    boolean isCombo = false;
    private String pre_txtid = "", pos_txn_id = "";
    private boolean isSkip3 = false, isPaginationAvailable = true;
    /**
     * Pages are numbered from 1.
     */
    private int mPage = 1;
    boolean status = false;
    boolean isGroupChatClicked = false;
    String SelectedCountryid = "";
    String SelectedStateid = "";
    String SelectedCityid = "";
    TextView stateSpinner,
            countrySpinner,
            citySpinner;
    private TextView validityTV;
    private TextView batch_name_txt;
    private TextView meduium_txt_hindi;
    private RelativeLayout rl_buy;
    private LinearLayout ll_scholorship_discount;
    String stateindex = "";
    private TextView coursename;
    private TextView scholarshipCouponTV, authorname;
    String cityindex = "";
    String countryindex = "";
    String clicktype = "";
    TextView tvGstDesc;
    private Dialog enrollmentDialog;
    private CouponPojo couponPojo;
    private String combo_id = "";
    private boolean is_test_data = false;
    private String folderContentType = "";
    private BroadcastReceiver videoDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "result" extra falls back to -1 when absent, so only an explicit 1 marks the
            // item as downloaded; any other value leaves the list untouched.
            int result = intent.getIntExtra("result", -1);
            String ls_time = intent.getStringExtra("video_time");
            String resourceId = intent.getStringExtra("resourceId");


            if (result == 1) {
                // Without an adapter or a resource id there is nothing to update, so the broadcast
                // is ignored.
                if (singleStudyAdapter != null && !TextUtils.isEmpty(resourceId)) {
                    if (examPrepItem != null && examPrepItem.getList() != null && !examPrepItem.getList().isEmpty()) {
                        for (Lists lists : examPrepItem.getList()) {
                            // Ids are compared case-insensitively; a list entry with a null id
                            // would throw here, since getId() is called before the comparison.
                            if (lists.getId().equalsIgnoreCase(resourceId)) {
                                lists.setVideo_download(true);
                                lists.setVideo_status("Downloaded");
                                lists.setVideo_time(ls_time);
                                // The whole adapter is refreshed rather than one row, because the
                                // item's position in the list is not tracked here.
                                singleStudyAdapter.notifyDataSetChanged();
                                // The loop stops at the first matching id, so if duplicate ids
                                // appear in the list only the first one is marked as downloaded.
                                break;

                            }
                        }
                    }
                }
            }
        }
    };
    private BroadcastReceiver audioServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra("result", false);
            // The resource id is read but discarded; every visible adapter is refreshed regardless
            // of which item the broadcast concerns.
            intent.getStringExtra("resourceId");
            // A missing "result" extra defaults to false, so a broadcast without it causes no
            // refresh.
            if (result) {
                // Each adapter is checked separately because only the ones built for the current
                // layout exist; the others remain null.
                if (singleStudyAdapter != null) {
                    singleStudyAdapter.notifyDataSetChanged();
                }
                if (singleStudyAdapter2 != null) {
                    singleStudyAdapter2.notifyDataSetChanged();
                }

                if (singleStudyAdapter4 != null) {
                    singleStudyAdapter4.notifyDataSetChanged();
                }

                if (examPrepLayer3Adapter != null) {
                    examPrepLayer3Adapter.notifyDataSetChanged();
                }
            }
        }
    };
    private BroadcastReceiver musicServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This follows the same rule as the audio receiver: only an explicit true result
            // refreshes the adapters, and the resource id is ignored.
            boolean result = intent.getBooleanExtra("result", false);
            intent.getStringExtra("resourceId");

            if (result) {
                if (singleStudyAdapter != null) {
                    singleStudyAdapter.notifyDataSetChanged();
                }
                if (singleStudyAdapter2 != null) {
                    singleStudyAdapter2.notifyDataSetChanged();
                }

                if (singleStudyAdapter4 != null) {
                    singleStudyAdapter4.notifyDataSetChanged();
                }

                if (examPrepLayer3Adapter != null) {
                    examPrepLayer3Adapter.notifyDataSetChanged();
                }
            }
        }
    };
    String actication_key = "";
    String mainCourseId;
    /**
     * The book count starts at 1, so a quantity update begins from a single copy.
     */
    public int currentCountOfBooks = 1;
    LeftMenu leftMenu;
    RecyclerView searchRecyclerview;
    SingleStudyAdapter singleStudyAdapter;
    SingleStudyAdapter2 singleStudyAdapter2;
    SingleStudyAdapter4 singleStudyAdapter4;
    StateCityAdapter stateCityAdapter;
    OverviewData overviewData;
    ArrayList<FaqData> faqData;
    ArrayList<Courselist> courseDataArrayList;
    CourseDetail cousedetail;
    StatesCities cities, countries, states;
    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    ProgressBar paginationLoader;
    String searchText = "";
    BottomSetting bottomSetting;
    private UtkashRoom utkashRoom;
    private String studentName,
            studentMobile,
            fatherName,
            fatherMobile,
            dob, email,
            permanentAddress,
            fProfession,
            sProfession;
    TextView payEmi;

    /**
     * Each argument is stored in the Bundle so the fragment can rebuild its state after being
     * recreated by the system; the keys used here must match the ones read back later.
     */
    public static SingleStudy newInstance(String course_id, boolean isCombo,
                                          String course_parent_id, String course_name,
                                          String valid_to, String comboid, String contentType) {
        SingleStudy fragmentNext = new SingleStudy();

        Bundle args = new Bundle();
        args.putString("course_id_main", course_id);
        args.putString("course_parent_id", course_parent_id);
        // The content type is stored under "content_type_1" rather than "content_type", so any
        // code reading it back must use that same key.
        args.putString("content_type_1", contentType);
        args.putBoolean("is_combo", isCombo);
        args.putString("valid_to", valid_to);
        args.putString("course_name", course_name);
        args.putString("combo_id", comboid);
        fragmentNext.setArguments(args);
        return fragmentNext;
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept in three fields, one of them static, so code that needs a Context
        // outside an instance can reach it; the static field keeps the activity alive after this
        // fragment is detached.
        super.onAttach(activity);
        context = activity;
        _context = activity;
        this.activity = activity;
    }

    /**
     * This reads the bottom theme settings from the Room database, if any are stored, and parses
     * them into bottomSetting.
     */
    public void checkPaymentMode() {
        // If no theme setting row exists, bottomSetting keeps its previous value, which may still
        // be null. utkashRoom must be assigned before this is called, or a NullPointerException is
        // thrown.
        if (utkashRoom.getthemeSettingdao().is_setting_exit()) {
            ThemeSettings themeSettings = utkashRoom.getthemeSettingdao().data();
            // Gson returns null when the stored bottom JSON is null or empty, so bottomSetting can
            // still be null after this line.
            bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);

        }
    }
}
