/*
 * Shows one course: a course detail read from per-user Room rows, or fetched with
 * get_course_detail and stored one row per tile, becomes the cousedetail field, which then opens
 * the purchase page, the activation dialog, the enrollment form or the content. The content path
 * calls initButton for the price bar and callForData to pick a starting tile. callAdapterData
 * parses that tile's data from its meta or requests it with get_master_data, and InitTestAdapter
 * binds it. Requests share the fields tileIdAPI, tileTypeAPI, revertAPI, typeApi, mPage and
 * status, set before NetworkAPICall and read by getAPIB and SuccessCallBack under the same
 * endpoint key.
 */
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
import androidx.constraintlayout.widget.ConstraintLayout;
import com.selriren.android.Cart.Activity.CartItemsActivity;
import com.selriren.android.book_theme_2.activity.MyBagActivity;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.OnSingleClickListener;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.Zoom.Activity.RattingActivity;
import com.selriren.android.home.Constants;
import com.selriren.android.table.CourseDetailTable;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.selriren.android.Download.Audio.AudioPlayerService;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.Network.APIInterface;
import com.selriren.android.player.music_player.MusicService;
import com.selriren.android.socket.models.ChatModel;
import java.util.HashMap;
import retrofit2.Call;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Model.ZoomModel.CourseReviewDetail;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.table.UserWiseCourseTable;
import java.util.Calendar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.selriren.android.table.VideosDownload;
import me.leolin.shortcutbadger.ShortcutBadger;
import com.selriren.android.folder.activity.FolderActivity;
import com.google.gson.JsonSyntaxException;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.widget.RatingBar;
import com.selriren.android.Model.Courses.InstallmentResponse;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import java.util.Objects;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.app.DatePickerDialog;
import android.graphics.drawable.GradientDrawable;
import android.widget.DatePicker;
import com.selriren.android.Model.DueEmiTable;
import com.selriren.android.PurchaseHistory.activity.InstallmentDetailActivity;
import com.selriren.android.folder.DebouncingOnClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Course detail screen. It fills its header and bottom buy bar from the cached course detail in
 * Room when a cache row exists, and otherwise asks the server for it. It also pages tile content
 * as the user scrolls, and handles the buy, add-to-cart, share, rate and cart actions. The host
 * must be a CourseActivity, because several views are reached by casting the activity.
 *
 * Course detail screen. It loads a course, stores its tiles per user in the Room database, picks
 * which tiles to show from the purchase and activation state, and handles the review, cart,
 * payment and enrollment calls started from this screen.
 *
 * Screen fragment for a single course's study tiles. It receives button, review and quantity
 * callbacks from both SingleStudyAdapter and SingleStudyAdapter4.
 */
public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked,
        SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate,
        View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {
    /**
     * Static so the static setUserAndAdharImage can load a picked photo into the enrollment form.
     * findEnrollPopViewIDS assigns both views, and onDestroy clears them when this fragment's
     * activity is still the shared _context. While they are null, a picked image path is not
     * stored.
     */
    private static CircleImageView userImage, adharImage;
    /**
     * Value written to the "forWhat" preference before the student photo picker opens;
     * setUserAndAdharImage compares against it to choose the target view.
     */
    private static String STUDENT_IMAGE = "student_image";
    /**
     * Same as STUDENT_IMAGE, but for the picture shown in adharImage.
     */
    private static String AADHAR_IMAGE = "aadhar_image";
    /**
     * Paths of the chosen pictures, static because setUserAndAdharImage fills them. An empty
     * string means not chosen: submit stops at the first empty one, the form's back arrow resets
     * both, and getEncryptedData sends them as photo and adhaar.
     */
    private static String imagepath = "", adharImhPath = "";
    /**
     * Static copy of the host activity, used by setUserAndAdharImage for Glide and toasts.
     * onAttach sets it, and onDestroy clears it only when it still points at this fragment's
     * activity.
     */
    private static Context _context;
    /**
     * Static, so this value is shared by every SingleStudy instance and survives this fragment. It
     * is set from the arguments in onCreate. It is also overwritten with mainCourseId when
     * combo_id is empty.
     *
     * This field is static, so it is shared by every SingleStudy instance. An empty value means no
     * parent course has been set.
     *
     * This is static, so every instance of this fragment shares it; it is passed to each adapter
     * as the parent course id.
     *
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static String parentCourseId = "";
    /**
     * Static like parentCourseId, so a newer instance's onCreate replaces it; it holds the
     * "valid_to" argument.
     */
    public static String valid_to = "";
    /**
     * Copy of parentCourseId taken in onPause and put back in onResume, so a value written
     * meanwhile by another instance's onCreate or by hitApiForTest does not stay when this screen
     * returns. It is null until the first pause, and onResume then leaves parentCourseId as it is.
     */
    private String resumeParentCourseId = null;
    /**
     * List data for the current tile. videoDownloadReceiver marks entries inside it, next-page
     * replies append to its list, and each tile switch replaces it with a new object.
     */
    ExamPrepItem examPrepItem;
    RecyclerView studyCourseRV;
    RecyclerView studyCourseRVTile;
    RecyclerView studyCourseRVContent;
    LinearLayoutManager linearLayoutManager;
    LinearLayoutManager linearLayoutManager1;
    /**
     * Index and item of the tile last bound or tapped in TileItemsAdapter: binding a row sets them
     * to the first card, and a tap sets them to the tapped one.
     */
    private int cardPosition;
    TilesItem cardItem;
    LinearLayoutCompat ll_compat;
    Button buyNowBtn_1, buyNowBtn;
    Button myLibBtn;
    TextView price;
    LinearLayout priceLL;
    Button backBtn;
    /**
     * Purchase flag passed to RattingActivity; it stays "0" until initButton copies the course's
     * is_purchased value into it.
     */
    String is_purchased_course = "0";
    RelativeLayout headerLL;
    GridLayoutManager gridLayoutManager;
    /**
     * dueEmiLayout replaces the buy bar when getDueEmi finds a stored installment for the course.
     */
    RelativeLayout buyNowBtn_head, view_header, view_headerthem5, dueEmiLayout;
    TilesItem currentTileItem;
    TextView txtTitle, mrpCutTV;
    android.app.Dialog tokenDialog;
    ImageView courseImagebg, ivClearSearch;
    /**
     * etSearch belongs to the state and city picker dialog, and ratingComment to the review sheet.
     * getAPIB reads ratingComment when building post_course_review, so the sheet must have been
     * opened before that request.
     */
    EditText etSearch, ratingComment;
    ImageView header_banner;
    /**
     * Rating chosen in the review sheet, kept as the text of the float value, e.g. 4.0f becomes
     * "4.0".
     */
    String rating;
    ExamPrepItem searchList;
    Activity activity;
    RecyclerView tileRv;
    /**
     * Items shown by examPrepLayer3Adapter in the layer-3 content list. A next-page reply appends
     * to it, and a first page or a chat tile replaces it; actual_videolist points at the same list
     * after an append.
     */
    ArrayList<Video> videoArrayList, actual_videolist;
    NestedScrollView nestedScrollView;
    ExamPrepLayer3Adapter examPrepLayer3Adapter;
    private Activity context;
    FrameLayout container;
    /**
     * Set to "3" when a get_master_data reply arrives whose revertAPI second segment is "3", or
     * when the layer-3 content list loads. The scroll listener asks for further pages only while
     * it is "3", and only these two places assign it.
     */
    String isSkip = "";
    RelativeLayout buttonLow, no_data_found_RL, no_data_found_RL_Header, no_data_found_RL_HeaderTheme5;
    RelativeLayout rl_no_data;
    LinearLayout linear_addToCart;
    List<ExamPrepItem> examPrepItemList = new ArrayList<ExamPrepItem>();
    /**
     * Index of the selected tile, passed to the adapters and used to scroll the tile strip to the
     * selection.
     */
    int tilePos = 0;
    /**
     * State of the tile being loaded, read by getAPIB when the request is built. typeApi is the
     * tile type followed by its id, e.g. type "faq" and id "7" give "faq7", which is compared with
     * "faq" + tileIdAPI. revertAPI is a '#'-separated string whose second segment picks the layer.
     * contentTYpe holds the same type+id key for the highlighted strip tile.
     */
    String tileTypeAPI, tileIdAPI, typeApi, revertAPI, contentTYpe = "";
    /**
     * Content type from the "content_type_1" argument, replaced by the value in a cached row or in
     * a get_course_detail reply. The value "1" sends non-overview, non-chat tile taps to
     * FolderActivity and keeps content tiles out of the stored rows.
     */
    String content_type;
    String course_name = "";
    /**
     * True for a combo course; initButton then hides the whole buy bar and skips the price setup.
     */
    boolean isCombo = false;
    private String pre_txtid = "", pos_txn_id = "";
    /**
     * isSkip3 is true when the course's first tile is a layer-3 content tile, and get_master_data
     * replies then fill studyCourseRVContent with Video items instead of rebuilding
     * singleStudyAdapter. isPaginationAvailable lets one page request run at a time: the scroll
     * listener sets it false when it asks, a successful list reply or ErrorCallBack sets it true,
     * and a failed reply leaves it false so scrolling stops asking.
     */
    private boolean isSkip3 = false, isPaginationAvailable = true;
    /**
     * Pages are numbered from 1.
     *
     * This is the page number for layer "3" requests. It starts at 1 and is reset to 1 on refresh.
     *
     * Paging position for get_master_data requests. Every branch that starts a new load resets it
     * to 1.
     */
    private int mPage = 1;
    /**
     * True while the pending get_master_data request is a next page to append. The scroll listener
     * sets it, and the paths that start a fresh load set it false so the reply replaces the list.
     */
    boolean status = false;
    /**
     * Set true when a chat tile in the strip is tapped and false for other tiles.
     */
    boolean isGroupChatClicked = false;
    /**
     * Ids of the picked country, state and city, looked up by name in onStateCityClick;
     * SelectedStateid is sent with the get_cities request.
     */
    String SelectedCountryid = "";
    String SelectedStateid = "";
    String SelectedCityid = "";
    /**
     * Text views of the enrollment form that act as pickers. Their text is the chosen name, or the
     * "state" or "city" label when nothing is chosen, and the submit check looks for those labels.
     */
    TextView stateSpinner,
            countrySpinner,
            citySpinner;
    private TextView validityTV;
    private TextView batch_name_txt;
    private TextView meduium_txt_hindi;
    private RelativeLayout rl_buy;
    private LinearLayout ll_scholorship_discount;
    /**
     * Name of the state currently chosen; onStateCityClick ignores a pick with the same name, so
     * the city list is not reloaded for it.
     */
    String stateindex = "";
    private TextView coursename;
    private TextView scholarshipCouponTV, authorname;
    /**
     * cityindex and countryindex hold the current city and country names for the same repeat
     * check.
     */
    String cityindex = "";
    String countryindex = "";
    /**
     * Picker kind for the open list, "1" state, "2" city or "3" country, as read by filterList,
     * filter and onStateCityClick.
     */
    String clicktype = "";
    /**
     * Line under the price that setGstDesc fills with the GST included or excluded text, or "N/A".
     */
    TextView tvGstDesc;
    /**
     * Enrollment form dialog; a payment_profile success and onDestroy dismiss it.
     */
    private Dialog enrollmentDialog;
    /**
     * Coupons read when an uncached course shows only its header: a running coupon that lists
     * mainCourseId produces the scholarship text.
     */
    private CouponPojo couponPojo;
    /**
     * Combo id from the arguments. When a cache table exists and this is empty, parentCourseId
     * becomes mainCourseId; when it is non-empty, gridView keeps a linear layout.
     */
    private String combo_id = "";
    /**
     * Set by hitApiForTest so the next get_master_data reply is treated as a scholarship test
     * lookup; the reply handler clears it before looking at the data.
     */
    private boolean is_test_data = false;
    /**
     * Copy of the content type key last bound to singleStudyAdapter.
     */
    private String folderContentType = "";
    /**
     * Receives download results while the screen is resumed, being registered in onResume and
     * removed in onPause. A result of 1 with a resourceId marks the matching entry in
     * examPrepItem's list as downloaded, stores its time and redraws singleStudyAdapter; the loop
     * stops at the first id match, compared ignoring case.
     */
    private BroadcastReceiver videoDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the extra is missing, which the check below treats like any other result but
            // 1 and ignores.
            int result = intent.getIntExtra("result", -1);
            String ls_time = intent.getStringExtra("video_time");
            String resourceId = intent.getStringExtra("resourceId");


            if (result == 1) {
                if (singleStudyAdapter != null && !TextUtils.isEmpty(resourceId)) {
                    if (examPrepItem != null && examPrepItem.getList() != null && !examPrepItem.getList().isEmpty()) {
                        for (Lists lists : examPrepItem.getList()) {
                            if (lists.getId().equalsIgnoreCase(resourceId)) {
                                lists.setVideo_download(true);
                                lists.setVideo_status("Downloaded");
                                lists.setVideo_time(ls_time);
                                singleStudyAdapter.notifyDataSetChanged();
                                break;

                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Redraws each adapter that exists when the audio player reports a true result, so play state
     * follows playback; the resourceId extra does not change what is redrawn.
     */
    private BroadcastReceiver audioServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
    /**
     * Same redraw as audioServiceReceiver, for the action name MusicService exposes; it is
     * registered and removed together with the other receivers.
     */
    private BroadcastReceiver musicServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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
    /**
     * Key typed into the activation dialog and sent with activate_course; an empty key is stopped
     * with a toast before any request.
     */
    String actication_key = "";
    /**
     * Course id from the "course_id_main" argument, used in the cache key, the share action and
     * several requests; hitApiForTest replaces it with the loaded course's id.
     */
    String mainCourseId;
    /**
     * The book count starts at 1, so a quantity update begins from a single copy.
     *
     * This is the book quantity sent when adding to the cart. It starts at 1.
     */
    public int currentCountOfBooks = 1;
    /**
     * Left menu settings parsed from the theme row. When its kyc_form is "1", a purchased course
     * that is not activated opens the enrollment form; null when no theme row or menu exists,
     * which skips that check.
     */
    LeftMenu leftMenu;
    RecyclerView searchRecyclerview;
    SingleStudyAdapter singleStudyAdapter;
    SingleStudyAdapter2 singleStudyAdapter2;
    SingleStudyAdapter4 singleStudyAdapter4;
    StateCityAdapter stateCityAdapter;
    /**
     * Data handed to the adapters for the selected tile. Each tile branch replaces all four,
     * mostly with empty objects, so data from the previous tile is not shown with the new one.
     */
    OverviewData overviewData;
    ArrayList<FaqData> faqData;
    ArrayList<Courselist> courseDataArrayList;
    /**
     * Course detail rebuilt from Room rows in both load paths. Many handlers dereference it, so it
     * has to be set before a tile, cart, review or buy action runs.
     */
    CourseDetail cousedetail;
    /**
     * Picker lists from the get_countries, get_states and get_cities replies; filterList, filter
     * and onStateCityClick read them, and each stays null until its reply arrives.
     */
    StatesCities cities, countries, states;
    /**
     * Reused result list for filter. It is cleared on every keystroke and handed to
     * stateCityAdapter, which then holds this same list object.
     */
    ArrayList<StatesCitiesData> statesCitiesArrayList = new ArrayList<>();
    /**
     * Shown by the scroll listener while a page loads and hidden when a get_master_data list reply
     * is handled.
     */
    ProgressBar paginationLoader;
    /**
     * Keyword sent with layer-3 requests; searchContent sets it. While it is non-empty, a failed
     * reply shows the no-data view instead of an empty list.
     */
    String searchText = "";
    /**
     * Bottom bar settings from the theme row; layout_type "1" gives the header cover a square
     * shape and the square placeholder.
     */
    BottomSetting bottomSetting;
    private UtkashRoom utkashRoom;
    /**
     * Enrollment form values copied from the fields when submit is tapped, before validation, and
     * read by getEncryptedData for payment_profile.
     */
    private String studentName,
            studentMobile,
            fatherName,
            fatherMobile,
            dob, email,
            permanentAddress,
            fProfession,
            sProfession;
    /**
     * Button in the due-EMI layout; getDueEmi attaches its click.
     */
    TextView payEmi;

    /**
     * Packs the values into arguments whose keys onCreate reads back, e.g. course_id goes under
     * "course_id_main" and becomes mainCourseId. The fragment's fields are only filled in
     * onCreate, not here.
     */
    public static SingleStudy newInstance(String course_id, boolean isCombo,
                                          String course_parent_id, String course_name,
                                          String valid_to, String comboid, String contentType) {
        SingleStudy fragmentNext = new SingleStudy();

        Bundle args = new Bundle();
        args.putString("course_id_main", course_id);
        args.putString("course_parent_id", course_parent_id);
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
        // outside an instance can reach it; onDestroy clears the static field again.
        super.onAttach(activity);
        context = activity;
        _context = activity;
        this.activity = activity;
    }

    /**
     * Parses the bottom settings only when a theme row exists; otherwise bottomSetting keeps its
     * previous value, null on first use. onViewCreated calls it before checking layout_type.
     */
    public void checkPaymentMode() {
        if (utkashRoom.getthemeSettingdao().is_setting_exit()) {
            ThemeSettings themeSettings = utkashRoom.getthemeSettingdao().data();
            bottomSetting = new Gson().fromJson(themeSettings.getBottom(), BottomSetting.class);

        }
    }

    /**
     * Binds views, wires the header actions on the host CourseActivity, then loads the course:
     * from the Room rows for the parent_main key when they exist and CourseDetailJS is not "1",
     * otherwise through get_course_detail. Both paths end in the same choice between purchase
     * page, activation dialog, enrollment form and content.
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

        // isTheme2 returns true, so the buy bar and its child views come from id_lay_by_theme2.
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
        // Assigned after the theme branch, so the header views below are always looked up in
        // R.id.view_header, and the theme-5 header supplies its own no-data view.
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

        // Only the value "1" relabels the buy button as enrolment; other values keep the buy_now
        // string.
        if (SharedPreference.getInstance().getString("enroll_now").equalsIgnoreCase("1")) {
            buyNowBtn.setText("Enroll Now");
        } else {
            buyNowBtn.setText(activity.getResources().getString(R.string.buy_now));
        }

        // Two separate vertical managers, because a RecyclerView LayoutManager can be attached to
        // one RecyclerView only; gridView later swaps studyCourseRV back to linearLayoutManager.
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        studyCourseRV.setLayoutManager(linearLayoutManager);
        studyCourseRV.setHasFixedSize(true);
        studyCourseRVContent.setLayoutManager(linearLayoutManager1);

        // Removes the "single_study" preference on each view creation, so later reads start
        // without it.
        SharedPreference.getInstance().remove("single_study");
        // The buy button and the add-to-cart row go to onClick, which switches on the view id.
        buyNowBtn.setOnClickListener(this);
        linear_addToCart.setOnClickListener(this);

        // OnSingleClickListener takes a lambda that returns null; back closes the whole host
        // activity, not only this fragment.
        backBtn.setOnClickListener(new OnSingleClickListener(() -> {
            activity.finish();
            return null;
        }));

        ((CourseActivity) activity).shareIV.setOnClickListener(new OnSingleClickListener(() -> {
            // Reads title and header image from cousedetail at tap time, so the shared data
            // matches the detail loaded then; isCombo is sent as the text "true" or "false".
            Helper.shareCourse(activity, mainCourseId, String.valueOf(isCombo), parentCourseId, course_name,
                    cousedetail.getData().getCourseDetail().getDescHeaderImage(), cousedetail.getData().getCourseDetail().getTitle()
            );
            return null;
        }));
        // Seeds "cart_count_book" with the starting book count 1; setMrpData updates it when the
        // quantity changes.
        SharedPreference.getInstance().putInt("cart_count_book", currentCountOfBooks);

        // Paging trigger: the last child's height minus the scroll view's height is the maximum
        // scroll. With a 3000 px child in an 800 px view, a downward scroll with y at 2200 or more
        // asks for the next page. It only asks when no page is pending, the loaded layer is "3"
        // and the current tile is not the overview.
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (scrollView, x, y, oldX, oldY) -> {
            if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                if ((y >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) && y > oldY) {
                    if (isPaginationAvailable && isSkip.equalsIgnoreCase("3") && !("overview" + tileIdAPI).equalsIgnoreCase(typeApi)) {
                        paginationLoader.setVisibility(View.VISIBLE);
                        // mPage is raised before the call, so after page 1 the first scroll
                        // request asks for page 2; status true makes the reply append instead of
                        // replace.
                        mPage++;
                        status = true;
                        isPaginationAvailable = false;
                        String API = "https://api.courses.example/index.php/data_model/course/get_master_data";

                        NetworkAPICall(API, typeApi, false, false, false);
                    }
                }
            }
        });

        ((CourseActivity) activity).rate.setOnClickListener(new OnSingleClickListener(() -> {
            // Passes the course id and the purchase flag set by initButton to the rating screen.
            Intent intent = new Intent(getActivity(), RattingActivity.class);
            intent.putExtra("courseId", mainCourseId);
            intent.putExtra("is_purchased", is_purchased_course);
            startActivity(intent);
            return null;
        }));

        ((CourseActivity) activity).gotoCart.setOnClickListener(new OnSingleClickListener(() -> {
            // Opens the bag screen with the current course id.
            Intent intent = new Intent(getActivity(), MyBagActivity.class);
            intent.putExtra("courseId", mainCourseId);
            startActivity(intent);
            return null;
        }));

        if (utkashRoom == null) {
            utkashRoom = UtkashRoom.getAppDatabase(MakeMyExam.getAppContext());
        }

        utkashRoom = UtkashRoom.getAppDatabase(activity);
        // The theme row may be missing; leftMenu then stays null and the KYC check below is
        // skipped.
        ThemeSettings themeSettings = utkashRoom.getthemeSettingdao().data();
        if (themeSettings != null && themeSettings.getLeft_menu() != null) {
            leftMenu = new Gson().fromJson(themeSettings.getLeft_menu(), LeftMenu.class);
        }
        checkPaymentMode();


        // layout_type "1" changes the cover's dimension ratio to square; other values keep the
        // layout's own ratio.
        if (bottomSetting != null){
            if (bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) courseImagebg.getLayoutParams();
                layoutParams.dimensionRatio = "1:1"; // Square cover image for this layout type
            }
        }

        // Cache key is parentCourseId + "_" + mainCourseId. With combo_id empty the parent becomes
        // the main id, so course "40" looks up "40_40"; with parent "12" it would be "12_40".
        if (utkashRoom.getCourseDetaildata() != null) {

            // A null combo_id leaves parentCourseId untouched; only an empty string replaces it.
            if (combo_id != null && combo_id.isEmpty()) {
                parentCourseId = mainCourseId;
            }

            // A pending video view record in the "API_UPDATE_VIDEO_VIEW" preference is sent when
            // online; its success reply saves null under that key.
            if (Helper.isNetworkConnected(activity)) {
                if (SharedPreference.getInstance().getHashMapdata("API_UPDATE_VIDEO_VIEW") != null) {
                    String sendVideoViewAPI = "https://api.courses.example/index.php/data_model/course/user_video_view_data";
                    NetworkAPICall(sendVideoViewAPI, "", false, false, false);
                }
            }
            // No row for this user and key: fetch the detail, whose reply writes the rows and
            // reads them back. CourseDetailJS is set to "0" in each branch, so a stale mark forces
            // exactly one refetch.
            if (!utkashRoom.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, parentCourseId + "_" + mainCourseId)) {

                String API = "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail";
                NetworkAPICall(API, "", true, false, false);
                PreferencesUtil.INSTANCE.setStringPreference(requireContext(), "CourseDetailJS", "0");

            } else {
                // CourseDetailJS "1" marks the cache stale; any other value reads the rows below.
                if (PreferencesUtil.INSTANCE.getStringPreference(requireContext(), "CourseDetailJS").equalsIgnoreCase("1")) {
                    // Cached detail is marked stale: drop it and refetch
                    utkashRoom.getCourseDetaildata().deletecoursedetail(parentCourseId, MakeMyExam.userId);
                    String API = "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail";
                    NetworkAPICall(API, "", true, false, false);
                    PreferencesUtil.INSTANCE.setStringPreference(requireContext(), "CourseDetailJS", "0");
                } else {
                    PreferencesUtil.INSTANCE.setStringPreference(requireContext(), "CourseDetailJS", "0");

                    // One row per tile, each repeating the course fields, so row 0 supplies the
                    // course and the loop below collects the tiles in row order.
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
                        // Stored ids have the form parent_course, and index 1 after splitting on
                        // "_" is the course id, e.g. "12_40" gives "40" and "_40" also gives "40".
                        courseDetailData.setId(courseDetailTable.get(0).getCourse_id().split("_")[1]);
                        courseDetailData.setCourseSp(courseDetailTable.get(0).getCourse_sp());
                        courseDetailData.setCover_image(courseDetailTable.get(0).getCover_image());
                        courseDetailData.setDescHeaderImage(courseDetailTable.get(0).getDesc_header_image());
                        courseDetailData.setIsPurchased(courseDetailTable.get(0).getIs_purchased());
                        courseDetailData.setViewType(courseDetailTable.get(0).getView_type());
                        courseDetailData.setIs_combo(courseDetailTable.get(0).getIs_combo());
                        courseDetailData.setExternal_coupon_off(courseDetailTable.get(0).getExternal_coupon_off());
                        // Rating and stock fields are copied only when a rating is stored; setData
                        // stores all three only when the reply has avg_rating.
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
                        // The cached content_type replaces the one from the arguments, so tile
                        // taps follow the stored value.
                        content_type = courseDetailTable.get(0).getContent_type();
                        cousedetail = new CourseDetail();
                        Data data = new Data();
                        data.setCourseDetail(courseDetailData);
                        // Subscription data is kept as JSON text in the row and parsed back here;
                        // a null or empty string leaves it unset.
                        if (courseDetailTable.size() > 0 && courseDetailTable.get(0) != null && courseDetailTable.get(0).getSubscription_all_data() != null && !courseDetailTable.get(0).getSubscription_all_data().isEmpty()) {
                            data.setSubscriptionAllData(new Gson().fromJson(courseDetailTable.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                        }

                        List<TilesItem> tilesItemArrayList = new ArrayList<>();
                        boolean isBookAvaiable = false;
                        // A tile of type course_combo shows the search icon in the host toolbar;
                        // with none it is hidden.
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

                        // With is_coupon set on the host, the purchase page opens at once with the
                        // rebuilt detail, and the buttons and tiles are not prepared.
                        if (((CourseActivity) activity).is_coupon) {
                            Intent intent = new Intent(activity, PurchaseActivity.class);
                            intent.putExtra("single_study", cousedetail);
                            intent.putExtra("is_book", cousedetail.getData().getCourseDetail().getCat_type());
                            intent.putExtra("delivery_charge", cousedetail.getData().getCourseDetail().getDelivery_charge());
                            Helper.gotoActivity(intent, activity);
                        } else {
                            // Decision shared with the get_course_detail reply: purchased with
                            // token activation opens the activation dialog while is_activated is
                            // "0"; otherwise, with kyc_form "1", purchased but not activated opens
                            // the enrollment form; the remaining cases set up the buy bar and the
                            // starting tile.
                            if (courseDetailData.getIsPurchased().equalsIgnoreCase("1") && courseDetailData.getToken_activation().equalsIgnoreCase("1")) {
                                if (courseDetailData.getIsPurchased().equalsIgnoreCase("1") && courseDetailData.getIs_activated().equalsIgnoreCase("0")) {
                                    showCustomDialog();
                                } else {
                                    initButton(cousedetail.getData().getCourseDetail());
                                    callForData(cousedetail.getData().getTiles(), cousedetail.getData().getCourseDetail().getIsPurchased());
                                }
                            } else {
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

    /**
     * Clears Constants.revison_set so onResume reloads only for a revision flag set after
     * creation, then copies the arguments into fields; without arguments the fields keep their
     * defaults, and parentCourseId keeps whatever another instance left.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        Constants.revison_set = false;
        if (getArguments() != null) {
            isCombo = getArguments().getBoolean("is_combo");
            // parentCourseId is static, so this replaces the value for every live instance;
            // onPause and onResume keep each instance's own copy.
            parentCourseId = getArguments().getString("course_parent_id");
            course_name = getArguments().getString("course_name");
            valid_to = getArguments().getString("valid_to");
            combo_id = getArguments().getString("combo_id");
            mainCourseId = getArguments().getString("course_id_main");
            content_type = getArguments().getString("content_type_1");
        }
    }

    /**
     * Restores parentCourseId, refreshes the cart badge and registers the three receivers that
     * onPause removes. The five flag checks that follow each reload the current tile's master data
     * and clear their flag, so returning from a test, an upload, a revision or a timed screen
     * refreshes the list once.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeParentCourseId != null) {
            parentCourseId = resumeParentCourseId;
        }
        CartCountRefresh();

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                videoDownloadReceiver, new IntentFilter("video_download_service_receiver")
        );

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                audioServiceReceiver, new IntentFilter("audio_player_action_receiver")
        );
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                musicServiceReceiver, new IntentFilter(MusicService.Companion.getMUSIC_PLAYER_ACTION())
        );

        // test_resume_state is cleared right after the call, so the reload happens once per flag.
        if(SharedPreference.getInstance().getBoolean("test_resume_state"))
        {
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
            SharedPreference.getInstance().putBoolean("test_resume_state", false);
        }

        if(PreferencesUtil.INSTANCE.getStringPreference(activity, "SUBJECTIVE_TEST_UPLOADED").equalsIgnoreCase("1"))
        {
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
            PreferencesUtil.INSTANCE.removePreference(activity, "SUBJECTIVE_TEST_UPLOADED");
        }

        if(Constants.revison_set)
        {
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
            Constants.revison_set = false;
        }

        // The flag is cleared at once, while the reload waits 1000 ms on the main looper.
        if(!Constants.REMAININGTIME.equalsIgnoreCase("")){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
                }
            }, 1000);
            Constants.REMAININGTIME = "";
        }

        // Unlike the other triggers this one resets paging, so the reply replaces the list
        // starting from page 1.
        if(Constants.REFRESHPAGENEW.equals("true")){
            Constants.REFRESHPAGENEW = "false";
            status =false;
            mPage = 1;
           NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
        }

        // While audio is playing, both adapters are redrawn so their play state is current after
        // returning.
        if(SharedPreference.getInstance().getString("audio_listen").equalsIgnoreCase("1") && AudioPlayerService.isAudioPlaying){
            if (singleStudyAdapter != null){
                singleStudyAdapter.notifyDataSetChanged();
            }
            if (examPrepLayer3Adapter != null){
                examPrepLayer3Adapter.notifyDataSetChanged();
            }
        }

        if(MusicService.Companion.isAudioPlaying()){
            if (singleStudyAdapter != null){
                singleStudyAdapter.notifyDataSetChanged();
            }
            if (examPrepLayer3Adapter != null){
                examPrepLayer3Adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Removes the receivers again and dismisses the enrollment dialog. The static views and
     * context are cleared only when _context is this fragment's activity, so a newer instance's
     * values stay.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoDownloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(audioServiceReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(musicServiceReceiver);

        if(enrollmentDialog!=null)
            enrollmentDialog.dismiss();

        if (_context == activity) {
            _context = null;
            userImage = null;
            adharImage = null;
        }
    }

    /**
     * Saves parentCourseId for onResume and removes the three receivers, so broadcasts are not
     * handled while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumeParentCourseId = parentCourseId;
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoDownloadReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(audioServiceReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(musicServiceReceiver);
    }

    /**
     * Activation key dialog that back and outside taps cannot close. Cancel closes it and goes
     * back; submit sends activate_course with a non-empty key, and the reply either shows the
     * content or goes back after 200 ms. The size attributes are applied after show().
     */
    private void showCustomDialog() {

        tokenDialog = new Dialog(activity);
        tokenDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tokenDialog.setContentView(R.layout.dialog_course_activation);

        tokenDialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(tokenDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        EditText editText = tokenDialog.findViewById(R.id.et_post);

        Button cancel = tokenDialog.findViewById(R.id.btn_cancel);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tokenDialog.dismiss();
                activity.onBackPressed();
            }
        });
        Button btn_submit = tokenDialog.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(view -> {
            actication_key = editText.getText().toString();

            if (actication_key.isEmpty()){
                Toast.makeText(activity, activity.getResources().getString(R.string.please_enter_activation_key), Toast.LENGTH_SHORT).show();
            }else {
                // This key is a relative path, and getAPIB and SuccessCallBack match this exact
                // string.
                NetworkAPICall("data_model/course/activate_course", "", true, false, false);
            }

        });
        tokenDialog.show();
        tokenDialog.getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_single_study, container, false);
        return view;
    }

    /**
     * Builds the request for an endpoint key: each case fills an EncryptionData, serialises it
     * with Gson, encrypts the JSON with AES and passes it to the matching APIInterface method.
     * Fields read here, such as cousedetail, tileIdAPI, revertAPI and mPage, must be set before
     * NetworkAPICall. An unknown key returns null.
     */
    @Override
    public Call<String> getAPIB(String apitype, String typeApi, APIInterface service) {
        switch (apitype) {
            case "https://api.courses.example/index.php/data_model/course/post_course_review":
                EncryptionData data = new EncryptionData();
                // The review uses the rating and comment taken from the review sheet.
                data.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                data.setRating(rating);
                data.setMessage(ratingComment.getText().toString());
                String productcreateModel = new Gson().toJson(data);
                return service.postCourseReview(AES.encrypt(productcreateModel));

            case "https://api.courses.example/index.php/data_model/cart/addToCart":
                // Quantity comes from currentCountOfBooks and price from the mrp, so the cart line
                // carries the count picked on this screen.
                EncryptionData data1 = new EncryptionData();
                data1.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                data1.setCourse_name(course_name);
                data1.setQuantity(""+currentCountOfBooks);
                data1.setCourse_price(cousedetail.getData().getCourseDetail().getMrp());
                data1.setDelivery_charge(cousedetail.getData().getCourseDetail().getDelivery_charge());
                String cartCreateModel = new Gson().toJson(data1);
                return service.addItemInCart(AES.encrypt(cartCreateModel));

            case "https://api.courses.example/index.php/data_model/course/update_video_view_time":
                // Values come from the "API_VIDEO_VIEW_TIME" preference map, which the success
                // reply sets to null.
                HashMap<String,String> temp_hashMap1 = SharedPreference.getInstance().getHashMapdata("API_VIDEO_VIEW_TIME");

                EncryptionData data4 = new EncryptionData();
                data4.setUser_id(MakeMyExam.getUserId_2());
                data4.setVideo_id(temp_hashMap1.get("video_id"));
                data4.setTile_id(temp_hashMap1.get("tile_id"));
                data4.setType(temp_hashMap1.get("video_type"));
                data4.setStart_time(temp_hashMap1.get("StartTime"));
                data4.setCourse_id(temp_hashMap1.get("course_id"));
                data4.setTotal_time(temp_hashMap1.get("total_time"));
                data4.setView_time(temp_hashMap1.get("view_time"));
                String temp_json1 = new Gson().toJson(data4);
                return service.update_video_view_time(AES.encrypt(temp_json1));

            case "https://api.courses.example/index.php/data_model/course/course_review_list":
                // Only the course id is sent; the reply carries the review list that
                // InitTestAdapter binds.
                EncryptionData data5 = new EncryptionData();
                data5.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                String productcreateModel1 = new Gson().toJson(data5);
                return service.getCourseReviewList(AES.encrypt(productcreateModel1));
            case "https://api.courses.example/index.php/data_model/course/user_video_view_data":
                HashMap<String, String> temp_hashMap = SharedPreference.getInstance().getHashMapdata("API_UPDATE_VIDEO_VIEW");

                EncryptionData data3 = new EncryptionData();
                data3.setUser_id(MakeMyExam.getUserId_2());
                data3.setVideo_id(temp_hashMap.get("video_id"));
                data3.setTile_id(temp_hashMap.get("tile_id"));
                data3.setCourse_id(temp_hashMap.get("course_id"));
                data3.setType(temp_hashMap.get("video_type"));
                data3.setStart_time(temp_hashMap.get("StartTime"));
                data3.setTotal_time(temp_hashMap.get("total_time"));
                data3.setPlatform(temp_hashMap.get("platform"));
                data3.setRemaining_time(temp_hashMap.get("remaining_time"));
                data3.setEnd_time(temp_hashMap.get("ENDTime"));
                data3.setStart_time(temp_hashMap.get("StartTime"));
                data3.setView_time(temp_hashMap.get("view_time"));
                String temp_json = new Gson().toJson(data3);
                return service.user_video_view_data(AES.encrypt(temp_json));
            case "https://api.courses.example/index.php/data_model/course/get_master_data":
                // the second '#' segment of revertAPI picks the layer to load
                String apiTitleNumber = revertAPI.split("\\#")[1];

                // Overview, FAQ and combo tiles use a request without layer or page. parent_id
                // falls back to the course id when parentCourseId is empty, e.g. parent "" and
                // course "40" send "40".
                if(typeApi.equalsIgnoreCase("overview"+tileIdAPI) || typeApi.equalsIgnoreCase("faq"+tileIdAPI) || typeApi.equalsIgnoreCase("course_combo"+tileIdAPI)) {
                    EncryptionData data6 = new EncryptionData();
                    data6.setTile_id(tileIdAPI);
                    data6.setType(tileTypeAPI);
                    data6.setRevert_api(revertAPI);
                    data6.setCourse_id(mainCourseId);
                    data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                    String create_json1 = new Gson().toJson(data6);
                    return service.getMasterDataOverviewFAQ(AES.encrypt(create_json1));

                }
                else
                {
                    // revertAPI "1#1#0#0" has "1" as its second segment and asks for layer 2, page
                    // 1.
                    if(apiTitleNumber.equalsIgnoreCase("1")) {
                        EncryptionData data6 = new EncryptionData();
                        data6.setTile_id(tileIdAPI);
                        data6.setType(tileTypeAPI);
                        data6.setRevert_api(revertAPI);
                        data6.setCourse_id(mainCourseId);
                        data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        data6.setLayer("2");
                        data6.setSubject_id("0");
                        data6.setPage("1");

                        String create_json1 = new Gson().toJson(data6);
                        return service.getMasterDataVideoTwo(AES.encrypt(create_json1));
                    }
                    else if(apiTitleNumber.equalsIgnoreCase("3"))
                    {
                        // Layer 3 is paged: page is mPage and keyWord is searchText. For cat_type
                        // "3", "#1" is appended, so "1#3#0#0" is sent as "1#3#0#0#1".
                        EncryptionData data6 = new EncryptionData();
                        data6.setTile_id(tileIdAPI);
                        data6.setType(tileTypeAPI);
                        data6.setRevert_api(cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3") ? revertAPI+"#1" : revertAPI) ;
                        data6.setCourse_id(mainCourseId);
                        data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        data6.setLayer("3");
                        data6.setSubject_id("0");
                        data6.setTopic_id("0");
                        data6.setPage(""+mPage);
                        data6.setKeyWord(searchText);
                        String create_json1 = new Gson().toJson(data6);
                        return service.getMasterDataVideoThree(AES.encrypt(create_json1));
                    }
                    else {
                        // Any other segment asks for layer 1, page 1, with the same cat_type "3"
                        // suffix rule.
                        EncryptionData data6 = new EncryptionData();
                        data6.setTile_id(tileIdAPI);
                        data6.setType(tileTypeAPI);
                        data6.setRevert_api(cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3") ? revertAPI+"#1" : revertAPI) ;
                        data6.setCourse_id(mainCourseId);
                        data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        data6.setLayer("1");
                        data6.setPage("1");

                        String create_json1 = new Gson().toJson(data6);
                        return service.getMasterDataVideo(AES.encrypt(create_json1));
                    }

                }
            case "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail":
                // Sends the raw parentCourseId, which may be empty, unlike the master data
                // requests that fall back to the course id.
                EncryptionData data6 = new EncryptionData();
                data6.setCourse_id(mainCourseId);
                data6.setParent_id(parentCourseId);
                String create_json1 = new Gson().toJson(data6);
                return service.getCourseData(AES.encrypt(create_json1));
            case "https://api.courses.example/index.php/data_model/payment/free_transaction":
                // Free enrolment from the library button, with no coupon applied.
                EncryptionData data11 = new EncryptionData();
                data11.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                data11.setCoupon_applied("0");
                data11.setParent_id(parentCourseId);

                String free_transaction = new Gson().toJson(data11);
                return service.free_transaction(AES.encrypt(free_transaction));
            case "data_model/course/activate_course" :
                EncryptionData data12 = new EncryptionData();
                data12.setCourse_id(mainCourseId);
                data12.setActivation_key(actication_key);
                String activate_course = new Gson().toJson(data12);
                return service.API_activate_course(AES.encrypt(activate_course));
            case "https://api.courses.example/index.php/data_model/cart/cartcount":
                // Sends the logged-in user's id from SharedPreference.
                EncryptionData data9 = new EncryptionData();
                data9.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());
                String cartCountModel = new Gson().toJson(data9);
                return service.getCartCount(AES.encrypt(cartCountModel));

            case "https://api.courses.example/index.php/data_model/master_hit/get_countries":
                EncryptionData data8 = new EncryptionData();
                data8.setUser_id(MakeMyExam.getUserId_2());
                String exData = new Gson().toJson(data8);
                return service.GetCountry(AES.encrypt(exData));
            case "https://api.courses.example/index.php/data_model/master_hit/get_states":
                // States are requested with an empty body.
                EncryptionData data10 = new EncryptionData();
                return service.GetState(AES.encrypt(new Gson().toJson(data10)));
            case "https://api.courses.example/index.php/data_model/master_hit/get_cities":
                // Cities are requested for SelectedStateid, which onStateCityClick sets before
                // calling hit_api_to_get_city.
                EncryptionData data13 = new EncryptionData();
                data13.setState_id(SelectedStateid);
                return service.GetCity(AES.encrypt(new Gson().toJson(data13)));
            case "https://api.courses.example/index.php/data_model/payment/payment_profile":
                // Form values from getEncryptedData plus the course's stored transaction id.
                EncryptionData data14 = getEncryptedData();
                data14.setTxn_id(cousedetail.getData().getCourseDetail().getTxn_id());
                return service.completeEnrollment(AES.encrypt(new Gson().toJson(data14)));
            default:
                break;
        }
        return null;
    }

    /**
     * Shows a chat tile's messages in studyCourseRV with a fresh linear layout. examPrepItem is
     * reused when present, otherwise an empty one is passed, and the tile key becomes the
     * adapter's and the fragment's content type.
     */
    private void setGroupChatData(ArrayList<ChatModel> getChatModel, String content_type) {
        studyCourseRV.setLayoutManager(new LinearLayoutManager(context));
        ExamPrepItem item;
        if(examPrepItem!=null)
            item = examPrepItem;
        else  item = new ExamPrepItem();
        singleStudyAdapter = new SingleStudyAdapter(getChatModel, activity, cousedetail,item ,overviewData,courseDataArrayList,faqData,SingleStudy.this,parentCourseId,isCombo,isSkip,tilePos,tileIdAPI,tileTypeAPI,revertAPI,content_type,combo_id,videoArrayList,couponPojo);

        singleStudyAdapter.contentType = content_type;
        contentTYpe = content_type ;
        folderContentType = content_type;
        studyCourseRV.setAdapter(singleStudyAdapter);
        studyCourseRV.setNestedScrollingEnabled(false);
    }

    /**
     * Handles each reply under the endpoint key its request used. typeApi here is the value passed
     * with the call, which can differ from the field; searchContent, for example, passes an empty
     * one.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonobject, String apitype, String typeApi, boolean showprogress) throws JSONException {
        Gson gson = new Gson();
        switch (apitype) {


            case "https://api.courses.example/index.php/data_model/course/post_course_review":
                try {
                    if (jsonobject.optString("status").equals("true")) {

                        // Picks the Reviews tile, the last one if several, parses its meta as
                        // overview data and requests the review list, whose reply rebuilds the
                        // adapter with the new review.
                        for (TilesItem tilesItem : cousedetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("Reviews")) {
                                currentTileItem = tilesItem;
                            }
                        }
                        com.selriren.android.Model.Overview.Data data2 = gson.fromJson(currentTileItem.getMeta(), com.selriren.android.Model.Overview.Data.class);
                        overviewData = new OverviewData();
                        overviewData.setData(data2);
                        examPrepItem = new ExamPrepItem();
                        courseDataArrayList = new ArrayList<>();
                        faqData = new ArrayList<>();
                        NetworkAPICall("https://api.courses.example/index.php/data_model/course/course_review_list", "", true, false, false);
                    } else {
                        Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "https://api.courses.example/index.php/data_model/course/user_video_view_data":


                try {
                    if (jsonobject.optString("status").equals("true")) {
                        // Success saves null under the pending record's key.
                        SharedPreference.getInstance().saveHashMap("API_UPDATE_VIDEO_VIEW", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "data_model/course/activate_course":
                if (jsonobject.optString("status").equals("true")) {
                    // Passes "1" to updaterecord for this course and user, closes the dialog, then
                    // sets up the buy bar and the starting tile.
                    utkashRoom.getCourseDetaildata().updaterecord(mainCourseId, MakeMyExam.userId, "1");
                    tokenDialog.dismiss();
                    initButton(cousedetail.getData().getCourseDetail());
                    callForData(cousedetail.getData().getTiles(), cousedetail.getData().getCourseDetail().getIsPurchased());
                    Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                    // Failure: the message is shown, then 200 ms later the dialog closes and the
                    // screen goes back.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tokenDialog != null) {
                                tokenDialog.dismiss();
                            }
                            activity.onBackPressed();
                        }
                    }, 200);
                }

                break;
            case "https://api.courses.example/index.php/data_model/course/update_video_view_time":

                try {
                    if (jsonobject.optString("status").equals("true")) {
                        // Success saves null under the view time key.
                        SharedPreference.getInstance().saveHashMap("API_VIDEO_VIEW_TIME", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "https://api.courses.example/index.php/data_model/course/course_review_list":
                try {
                    CourseReviewDetail courseReviewDetail = new Gson().fromJson(jsonobject.toString(), CourseReviewDetail.class);

                    // tileType is the current tile key, e.g. type "Reviews" with id "3" gives
                    // "Reviews3".
                    String tileType = tileTypeAPI + tileIdAPI;
                    InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, tileType, isSkip, courseReviewDetail);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;      case "https://api.courses.example/index.php/data_model/payment/free_transaction":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        // Calls deletecoursedetail for the course and user, then opens
                        // CourseActivity for the parent course when there is one, else this
                        // course, with an empty parent, and finishes the current one.
                        utkashRoom.getCourseDetaildata().deletecoursedetail(cousedetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(activity, CourseActivity.class);
                        i.putExtra("frag_type", "single_study");
                        i.putExtra("course_id_main", parentCourseId.equalsIgnoreCase("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        i.putExtra("course_parent_id", "");
                        i.putExtra("content_type_1", content_type);
                        i.putExtra("is_combo", false);
                        i.putExtra("course_name", cousedetail.getData().getCourseDetail().getTitle());
                        Helper.gotoActivity_finish(i, activity);

                    } else {
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        // On failure the auth code, empty when missing, and the message go to
                        // RetrofitResponse.GetApiData.
                        RetrofitResponse.GetApiData(activity,jsonobject.has("auth_code")?jsonobject.getString("auth_code"):"",jsonobject.getString("message"), false);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail":
                // Writes the reply's tiles to Room, reads them back under the parent_main key, and
                // rebuilds cousedetail from the rows, as the cache path in onViewCreated does.
                if (jsonobject.optString("status").equals("true")) {
                    studyCourseRV.setVisibility(View.VISIBLE);
                    no_data_found_RL.setVisibility(View.GONE);
                    JSONObject data = jsonobject.optJSONObject("data");
                    if (data.has("course_detail") && data.optJSONObject("course_detail").has("content_type")) {
                        content_type = data.optJSONObject("course_detail").optString("content_type");
                    }
                    // is_purchased defaults to "0" when course_detail or its field is missing.
                    String isPurchased = (data.has("course_detail") && data.optJSONObject("course_detail").has("is_purchased") ? data.optJSONObject("course_detail").optString("is_purchased") : "0");
                    String igst = data.optString("igst");
                    SharedPreference.getInstance().putString("igst", igst);

                    // register the course for this user if it is not stored yet
                    Boolean isrecordexit = utkashRoom.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, data.getJSONObject("course_detail").getString("id"));
                    // Adds a user-course row once per course id, with the server time as exp.
                    if (!isrecordexit) {
                        UserWiseCourseTable userWiseCourseTable = new UserWiseCourseTable();
                        userWiseCourseTable.setUserid(MakeMyExam.userId);
                        userWiseCourseTable.setCode("ut_011");
                        userWiseCourseTable.setVersion("0.000");
                        userWiseCourseTable.setExp(String.valueOf(MakeMyExam.getTime_server()));
                        userWiseCourseTable.setMeta_id(data.getJSONObject("course_detail").getString("id"));
                        utkashRoom.getuserwisecourse().addUser(userWiseCourseTable);
                    }

                    // entry in course detail table
                    Boolean iscoursepresent = utkashRoom.getCourseDetaildata().isRecordExistsUserId(MakeMyExam.userId, parentCourseId + "_" + data.getJSONObject("course_detail").getString("id"));
                    // Rows are inserted only when none exist for this user and key. Example: tiles
                    // overview, content and faq with purchase "1", content_type "2" and
                    // same_content_view not "1" store all three; with purchase "0" only overview
                    // and faq are stored.
                    if (!iscoursepresent) {

                        for (int i = 0; i < data.getJSONArray("tiles").length(); i++) {
                            // the "content" tile is skipped for content type 1, unpurchased courses and the same-content-view setting
                            if (content_type != null && !TextUtils.isEmpty(content_type) && (content_type.equalsIgnoreCase("1"))) {
                                if (!data.getJSONArray("tiles").getJSONObject(i).getString("type").equalsIgnoreCase("content")) {
                                    setData(data, jsonobject, i);
                                }
                            } else {
                                if (isPurchased.equalsIgnoreCase("0")) {
                                    if (!data.getJSONArray("tiles").getJSONObject(i).getString("type").equalsIgnoreCase("content")) {
                                        setData(data, jsonobject, i);
                                    }
                                } else {
                                    if (!TextUtils.isEmpty(SharedPreference.getInstance().getString("same_content_view")) && SharedPreference.getInstance().getString("same_content_view").equalsIgnoreCase("1")) {
                                        if (!data.getJSONArray("tiles").getJSONObject(i).getString("type").equalsIgnoreCase("content")) {
                                            setData(data, jsonobject, i);
                                        }
                                    } else {
                                        setData(data, jsonobject, i);
                                    }
                                }
                            }

                        }

                    }

                    // after the insert, read the course data back from the database
                    List<CourseDetailTable> cousedetail = utkashRoom.getCourseDetaildata().getcoursedetail(parentCourseId + "_" + mainCourseId, MakeMyExam.userId);
                    // Rows found: rebuild the detail as the cache path does and apply the same
                    // decision.
                    if (cousedetail != null && cousedetail.size() > 0) {
                        CourseDetailData course = new CourseDetailData();
                        course.setTitle(cousedetail.get(0).getCourse_title());
                        course.setCourseSp(cousedetail.get(0).getCourse_sp());
                        Author author = new Author();
                        author.setTitle(cousedetail.get(0).getAuthor_title());
                        course.setAuthor(author);
                        course.setMrp(cousedetail.get(0).getMrp());
                        course.setTax(cousedetail.get(0).getTax());
                        course.setValidity(cousedetail.get(0).getValidity());
                        course.setId(cousedetail.get(0).getCourse_id().split("_")[1]);
                        course.setCourseSp(cousedetail.get(0).getCourse_sp());
                        course.setCover_image(cousedetail.get(0).getCover_image());
                        course.setDescHeaderImage(cousedetail.get(0).getDesc_header_image());
                        course.setIsPurchased(cousedetail.get(0).getIs_purchased());
                        course.setViewType(cousedetail.get(0).getView_type());
                        course.setIs_combo(cousedetail.get(0).getIs_combo());
                        course.setExternal_coupon_off(cousedetail.get(0).getExternal_coupon_off());
                        if (cousedetail.get(0).getAvg_rating() != null) {
                            course.setAvg_rating(cousedetail.get(0).getAvg_rating());
                            course.setUser_rated(cousedetail.get(0).getUser_rated());
                            course.setStocks(cousedetail.get(0).getStocks());
                        }
                        course.setSkip_payment(cousedetail.get(0).getSkip_payment());
                        course.setCat_type(cousedetail.get(0).getCat_type());
                        course.setDelivery_charge(cousedetail.get(0).getDelivery_charge());
                        course.setIs_activated(cousedetail.get(0).getIs_activated());
                        course.setToken_activation(cousedetail.get(0).getToken_activation());
                        course.setTransaction_status(cousedetail.get(0).getTransaction_status());
                        course.setTxn_id(cousedetail.get(0).getTxn_id());
                        course.setInstallment(cousedetail.get(0).getInstallment());
                        course.setIs_gst(cousedetail.get(0).getIs_gst());
                        course.setDisplay_locked(cousedetail.get(0).getDisplay_locked());


                        // this.cousedetail is the field; the local list with the same name shadows
                        // it inside this case.
                        this.cousedetail = new CourseDetail();
                        Data data1 = new Data();
                        data1.setCourseDetail(course);
                        if (cousedetail.size() > 0 && cousedetail.get(0) != null && cousedetail.get(0).getSubscription_all_data() != null && !cousedetail.get(0).getSubscription_all_data().isEmpty()) {

                            data1.setSubscriptionAllData(new Gson().fromJson(cousedetail.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                        }
                        List<TilesItem> tilesItemList = new ArrayList<>();

                        boolean hasCombo = false;
                        for (int j = 0; j < cousedetail.size(); j++) {

                            if (cousedetail.get(j).getType().equalsIgnoreCase("course_combo")) {
                                hasCombo = true;
                            }
                            TilesItem tilesItem1 = new TilesItem(cousedetail.get(j).getTile_revert(), cousedetail.get(j).getTile_title(), cousedetail.get(j).getTile_id(), cousedetail.get(j).getType(), cousedetail.get(j).getTile_meta());
                            tilesItemList.add(tilesItem1);
                        }
                        boolean isBookCousetype = cousedetail.get(0).getCat_type().equalsIgnoreCase("1");
                        data1.setTiles(tilesItemList);
                        if (hasCombo) {
                            ((CourseActivity) activity).searchIV.setVisibility(View.VISIBLE);
                        } else {
                            ((CourseActivity) activity).searchIV.setVisibility(View.GONE);
                        }
                        this.cousedetail.setData(data1);

                        // with a coupon, open the purchase page directly
                        if (((CourseActivity) activity).is_coupon) {
                            Intent intent = new Intent(activity, PurchaseActivity.class);
                            intent.putExtra("single_study", this.cousedetail);
                            intent.putExtra("is_book", this.cousedetail.getData().getCourseDetail().getCat_type());
                            intent.putExtra("delivery_charge", this.cousedetail.getData().getCourseDetail().getDelivery_charge());

                            Helper.gotoActivity(intent, activity);
                        } else {


                            // purchased courses with token activation show content only once activated

                            if (course.getIsPurchased().equalsIgnoreCase("1") && course.getToken_activation().equalsIgnoreCase("1")) {
                                if (course.getIsPurchased().equalsIgnoreCase("1") && course.getIs_activated().equalsIgnoreCase("0")) {

                                    showCustomDialog();

                                } else {
                                    initButton(this.cousedetail.getData().getCourseDetail());
                                    callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                }

                            } else {
                                if (leftMenu != null && leftMenu.getKyc_form().equalsIgnoreCase("1")) {
                                    if (course.getIsPurchased().equalsIgnoreCase("1") && course.getIs_activated().equalsIgnoreCase("0")) {

                                        showEnrollmentPoppup(context);

                                    } else {
                                        initButton(this.cousedetail.getData().getCourseDetail());
                                        callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                    }
                                } else {
                                    initButton(this.cousedetail.getData().getCourseDetail());
                                    callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                }

                            }
                        }
                    } else {
                        // No rows came back: show the header from the reply, then store every tile
                        // without the content filter and rebuild the detail from those rows.
                        JSONObject courseDetailObject = null;
                        if (data.has("course_detail")) {
                            courseDetailObject = data.optJSONObject("course_detail");
                        }
                        new Gson().fromJson(courseDetailObject.toString(), CourseDetail.class);
                        if (courseDetailObject != null && courseDetailObject.has("cover_image")) {
                            courseDetailObject.optString("cover_image");
                        }
                        String catType = courseDetailObject != null && courseDetailObject.has("cat_type") ? courseDetailObject.optString("cat_type") : null;
                        String descHeaderImage = courseDetailObject != null && courseDetailObject.has("desc_header_image") ? courseDetailObject.optString("desc_header_image") : null;
                        String courseTitle = courseDetailObject != null && courseDetailObject.has("title") ? courseDetailObject.optString("title") : null;
                        String validity = courseDetailObject != null && courseDetailObject.has("validity") ? courseDetailObject.optString("validity") : null;
                        JSONObject authorObject = courseDetailObject != null && courseDetailObject.has("author") ? courseDetailObject.optJSONObject("author") : null;
                        String authorTitle = authorObject != null && authorObject.has("title") ? authorObject.optString("title") : null;

                        studyCourseRV.setVisibility(View.GONE);
                        no_data_found_RL.setVisibility(View.GONE);
                        view_header.setVisibility(View.VISIBLE);
                        // With a header image the course header is shown; without one the no-data
                        // view replaces both headers.
                        if (descHeaderImage != null) {
                            if (bottomSetting != null && bottomSetting.getLayout_type() != null && bottomSetting.getLayout_type().equals("1")) {
                                Helper.setThumbnailImage(activity, descHeaderImage, activity.getResources().getDrawable(R.mipmap.square_placeholder), courseImagebg);
                            } else {
                                Helper.setThumbnailImage(activity, descHeaderImage, activity.getResources().getDrawable(R.mipmap.square_placeholder_new), courseImagebg);
                            }

                            // show the scholarship of the first running coupon that covers this course
                            boolean hasScholarship = false;
                            if (couponPojo != null && couponPojo.getAvailable() != null && couponPojo.getAvailable().size() > 0) {
                                for (Available available : couponPojo.getAvailable()) {
                                    if (available.getCourses().size() > 0) {
                                        for (CoursesCoupon coursesCoupon : available.getCourses()) {
                                            // Coupon end is in seconds and is scaled to
                                            // milliseconds before comparing with now, e.g. end 100
                                            // becomes 100000 ms.
                                            if (mainCourseId.equalsIgnoreCase(coursesCoupon.getId()) && Long.parseLong(available.getEnd()) * 1000L > Calendar.getInstance().getTimeInMillis()) {
                                                String couponValue = available.getCoupon_value();
                                                // coupon_type "1" is an amount, e.g. value 200 reads
                                                // as the rupee sign then 200; other types read as a
                                                // percentage, e.g. 10%.
                                                if (available.getCoupon_type().equalsIgnoreCase("1")) {
                                                    scholarshipCouponTV.setText("You will get " + activity.getResources().getString(R.string.rupees) + couponValue + " scholarship if you will buy this course.");
                                                } else {
                                                    scholarshipCouponTV.setText("You will get " + couponValue + "% scholarship if you will buy this course.");
                                                }
                                                hasScholarship = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (hasScholarship) {
                                ll_scholorship_discount.setVisibility(View.VISIBLE);
                            } else {
                                ll_scholorship_discount.setVisibility(View.GONE);
                            }
                            coursename.setText(courseTitle);
                            validityTV.setText(validity);
                            no_data_found_RL_Header.setVisibility(View.VISIBLE);
                            ll_compat.setVisibility(View.VISIBLE);
                            tileRv.setVisibility(View.GONE);
                            // Replaces the plain validity text set above with the prefixed one.
                            validityTV.setText(activity.getResources().getString(R.string.validity_) + validity);
                            // For cat_type "3" validity is INVISIBLE, keeping its space; an empty
                            // validity is GONE.
                            if (!GenericUtils.isEmpty(validity)) {
                                if (catType != null && catType.equalsIgnoreCase("3")) {
                                    validityTV.setVisibility(View.INVISIBLE);
                                } else {
                                    validityTV.setVisibility(View.VISIBLE);
                                }
                            } else {
                                validityTV.setVisibility(View.GONE);
                            }
                            // An empty author title falls back to the app name.
                            if (!GenericUtils.isEmpty(authorTitle)) {
                                authorname.setText(activity.getResources().getString(R.string.by) + authorTitle);
                            } else {
                                authorname.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                            }
                        } else {
                            no_data_found_RL.setVisibility(View.VISIBLE);
                            view_header.setVisibility(View.GONE);
                            view_headerthem5.setVisibility(View.GONE);
                        }

                        if (data.has("course_detail")) {
                            List<CourseDetailTable> courseDetailTables = new ArrayList<>();
                            // One row per tile, each carrying all course fields; getString throws
                            // JSONException for a missing key, which propagates out of
                            // SuccessCallBack.
                            for (int i = 0; i < data.getJSONArray("tiles").length(); i++) {
                                CourseDetailTable courseDetailTable = new CourseDetailTable();
                                courseDetailTable.setCourse_title(data.getJSONObject("course_detail").getString("title"));
                                courseDetailTable.setCourse_id(parentCourseId + "_" + data.getJSONObject("course_detail").getString("id"));
                                courseDetailTable.setCover_image(data.getJSONObject("course_detail").getString("cover_image"));
                                courseDetailTable.setDesc_header_image(data.getJSONObject("course_detail").getString("desc_header_image"));
                                courseDetailTable.setMrp(data.getJSONObject("course_detail").getString("mrp"));
                                courseDetailTable.setCourse_sp(data.getJSONObject("course_detail").getString("course_sp"));
                                courseDetailTable.setValidity(data.getJSONObject("course_detail").getString("validity"));
                                courseDetailTable.setIs_purchased(data.getJSONObject("course_detail").getString("is_purchased"));
                                courseDetailTable.setIs_activated(data.getJSONObject("course_detail").getString("is_activated"));
                                courseDetailTable.setToken_activation(data.getJSONObject("course_detail").getString("token_activation"));
                                courseDetailTable.setTax(data.getJSONObject("course_detail").getString("tax"));
                                courseDetailTable.setView_type(data.getJSONObject("course_detail").getString("view_type"));
                                courseDetailTable.setIs_combo(data.getJSONObject("course_detail").getString("is_combo"));
                                courseDetailTable.setExternal_coupon_off(data.getJSONObject("course_detail").getString("external_coupon_off"));
                                if (data.getJSONObject("course_detail").has("user_rated")) {
                                    courseDetailTable.setUser_rated(data.getJSONObject("course_detail").getString("user_rated"));
                                    courseDetailTable.setAvg_rating(data.getJSONObject("course_detail").getString("avg_rating"));
                                    courseDetailTable.setStocks(data.getJSONObject("course_detail").getString("stocks"));
                                }
                                courseDetailTable.setAuthor_title(data.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                courseDetailTable.setTile_id(data.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                courseDetailTable.setTile_meta(data.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                courseDetailTable.setUser_id(MakeMyExam.userId);
                                courseDetailTable.setContent_type(content_type);
                                courseDetailTable.setTile_revert(data.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                courseDetailTable.setTile_title(data.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                courseDetailTable.setType(data.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                courseDetailTable.setInstallment(data.getJSONObject("instalment").toString());
                                courseDetailTable.setIs_gst(data.getJSONObject("course_detail").getString("is_gst"));
                                if (data.getJSONObject("course_detail").getString("skip_payment") != null) {
                                    courseDetailTable.setSkip_payment(data.getJSONObject("course_detail").getString("skip_payment"));
                                } else {
                                    courseDetailTable.setSkip_payment("1");
                                }
                                if (data.getJSONObject("course_detail").getString("cat_type") != null) {
                                    courseDetailTable.setCat_type(data.getJSONObject("course_detail").getString("cat_type"));
                                } else {
                                    courseDetailTable.setCat_type("");
                                }
                                if (data.getJSONObject("course_detail").getString("delivery_charge") != null) {
                                    courseDetailTable.setDelivery_charge(data.getJSONObject("course_detail").getString("delivery_charge"));
                                } else {
                                    courseDetailTable.setDelivery_charge("0");
                                }
                                courseDetailTable.setTxn_id(data.getJSONObject("course_detail").getString("txn_id"));
                                // Subscription data is parsed into SubscriptionAllData and
                                // serialised again before storing.
                                if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                    SubscriptionAllData subscriptionAllData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                    courseDetailTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
                                }
                                courseDetailTables.add(courseDetailTable);
                                utkashRoom.getCourseDetaildata().addCoursedetail(courseDetailTable);
                            }
                            // The detail is built from the first stored row.
                            if (courseDetailTables.size() > 0) {
                                CourseDetailData course = new CourseDetailData();
                                course.setTitle(courseDetailTables.get(0).getCourse_title());
                                course.setCourseSp(courseDetailTables.get(0).getCourse_sp());
                                Author author = new Author();
                                author.setTitle(courseDetailTables.get(0).getAuthor_title());
                                course.setAuthor(author);
                                course.setMrp(courseDetailTables.get(0).getMrp());
                                course.setTax(courseDetailTables.get(0).getTax());
                                course.setValidity(courseDetailTables.get(0).getValidity());
                                course.setId(courseDetailTables.get(0).getCourse_id().split("_")[1]);
                                course.setCourseSp(courseDetailTables.get(0).getCourse_sp());
                                course.setCover_image(courseDetailTables.get(0).getCover_image());
                                course.setDescHeaderImage(courseDetailTables.get(0).getDesc_header_image());
                                course.setIsPurchased(courseDetailTables.get(0).getIs_purchased());
                                course.setViewType(courseDetailTables.get(0).getView_type());
                                course.setIs_combo(courseDetailTables.get(0).getIs_combo());
                                course.setAvg_rating(courseDetailTables.get(0).getAvg_rating());
                                course.setUser_rated(courseDetailTables.get(0).getUser_rated());
                                course.setStocks(courseDetailTables.get(0).getStocks());
                                course.setSkip_payment(courseDetailTables.get(0).getSkip_payment());
                                course.setCat_type(courseDetailTables.get(0).getCat_type());
                                course.setExternal_coupon_off(courseDetailTables.get(0).getExternal_coupon_off());
                                course.setDelivery_charge(courseDetailTables.get(0).getDelivery_charge());
                                course.setIs_activated(courseDetailTables.get(0).getIs_activated());
                                course.setToken_activation(courseDetailTables.get(0).getToken_activation());
                                course.setTxn_id(courseDetailTables.get(0).getTxn_id());
                                course.setInstallment(courseDetailTables.get(0).getInstallment());
                                course.setIs_gst(courseDetailTables.get(0).getIs_gst());
                                course.setDisplay_locked(courseDetailTables.get(0).getDisplay_locked());
                                this.cousedetail = new CourseDetail();
                                Data data1 = new Data();
                                data1.setCourseDetail(course);
                                if (courseDetailTables.get(0) != null && courseDetailTables.get(0).getSubscription_all_data() != null && !courseDetailTables.get(0).getSubscription_all_data().isEmpty()) {
                                    data1.setSubscriptionAllData(new Gson().fromJson(courseDetailTables.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                                }
                                this.cousedetail.setData(data1);
                                // Same decision as the cache path: coupon, activation dialog,
                                // enrollment form, or content.
                                if (((CourseActivity) activity).is_coupon) {
                                    Intent intent = new Intent(activity, PurchaseActivity.class);
                                    intent.putExtra("single_study", this.cousedetail);
                                    intent.putExtra("is_book", this.cousedetail.getData().getCourseDetail().getCat_type());
                                    intent.putExtra("delivery_charge", this.cousedetail.getData().getCourseDetail().getDelivery_charge());
                                    Helper.gotoActivity(intent, activity);
                                } else if (course.getIsPurchased().equalsIgnoreCase("1") && course.getToken_activation().equalsIgnoreCase("1")) {
                                    if (course.getIsPurchased().equalsIgnoreCase("1") && course.getIs_activated().equalsIgnoreCase("0")) {
                                        showCustomDialog();
                                    } else {
                                        initButton(this.cousedetail.getData().getCourseDetail());
                                        callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                    }
                                } else if (leftMenu != null && leftMenu.getKyc_form().equalsIgnoreCase("1")) {
                                    if (course.getIsPurchased().equalsIgnoreCase("1") && course.getIs_activated().equalsIgnoreCase("0")) {
                                        showEnrollmentPoppup(context);
                                    } else {
                                        initButton(this.cousedetail.getData().getCourseDetail());
                                        callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                    }
                                } else {
                                    initButton(this.cousedetail.getData().getCourseDetail());
                                    callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                }
                            }
                        }
                    }
                } else {
                    // Failure hides the list and both headers, shows the no-data view, and passes
                    // the auth code and message on.
                    studyCourseRV.setVisibility(View.GONE);
                    no_data_found_RL.setVisibility(View.VISIBLE);
                    view_header.setVisibility(View.GONE);
                    view_headerthem5.setVisibility(View.GONE);
                    no_data_found_RL_Header.setVisibility(View.GONE);
                    no_data_found_RL_HeaderTheme5.setVisibility(View.GONE);
                    RetrofitResponse.GetApiData(activity,jsonobject.optString("auth_code"),jsonobject.optString("message"), false);

                }
                break;


           case "https://api.courses.example/index.php/data_model/cart/cartcount":
                if (jsonobject.optString("status").equals("true")) {
                    if (jsonobject != null && jsonobject.has("data")) {
                        // total_count must be an integer string; it is saved as "cart_count",
                        // which CartCountRefresh reads.
                        String cartCount = jsonobject.getJSONObject("data").getString("total_count");
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(cartCount));
                        CartCountRefresh();
                    }
                } else {
                    if (jsonobject.optString("auth_code") != null && jsonobject.optString("auth_code").equalsIgnoreCase("100100")) {
                    }
                }
                break;


            case "https://api.courses.example/index.php/data_model/course/get_master_data":
                // Scholarship test lookup from hitApiForTest: entries with file_type "t" are
                // collected and passed to PurchaseActivity as test_data JSON; with none, or a
                // failed reply, a toast says the test is not available. The break keeps this reply
                // away from the tile handling below.
                if (is_test_data) {
                    is_test_data = false;
                    if (jsonobject.optString("status").equals("true")) {
                        JSONObject dataObject = jsonobject.optJSONObject("data");
                        if (dataObject != null) {
                            JSONArray videolist = null;
                            if (dataObject.has("list")) {
                                videolist = dataObject.optJSONArray("list");
                            }
                            JSONArray videoObject = new JSONArray();
                            if (videolist != null) {
                                for (int i = 0; i < videolist.length(); i++) {
                                    JSONObject module_data = videolist.optJSONObject(i);
                                    if (module_data != null) {
                                        if (module_data.has("file_type")) {
                                            if (module_data.optString("file_type").equalsIgnoreCase("t")) {
                                                videoObject.put(module_data);
                                            }
                                        }
                                    }
                                }
                                if (videoObject.length() > 0) {
                                    Intent intent = new Intent(activity, PurchaseActivity.class);
                                    intent.putExtra("single_study", this.cousedetail);
                                    intent.putExtra("test_data", videoObject.toString());
                                    intent.putExtra("is_book", this.cousedetail.getData().getCourseDetail().getCat_type());
                                    intent.putExtra("delivery_charge", this.cousedetail.getData().getCourseDetail().getDelivery_charge());
                                    Helper.gotoActivity(intent, activity);
                                } else {
                                    Toast.makeText(activity, "Scholarship Test is not available", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(activity, "Scholarship Test is not available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(activity, "Scholarship Test is not available", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(activity, "Scholarship Test is not available", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                // Layer taken from the revertAPI field; "3" enables scroll paging through isSkip.
                String typet = revertAPI.split("\\#")[1];
                if (typet.equalsIgnoreCase("3")) {
                    isSkip = typet;
                }
                if (jsonobject.optString("status").equals("true")) {

                    // Without the layer-3 content list, replies rebuild singleStudyAdapter by tile
                    // kind: overview data, FAQ list, combo course list, or paged items.
                    if (!isSkip3) {

                        if (typeApi.equalsIgnoreCase("overview" + tileIdAPI)) {
                            com.selriren.android.Model.Overview.Data data2 = gson.fromJson(jsonobject.optString("data"), com.selriren.android.Model.Overview.Data.class);
                            overviewData = new OverviewData();
                            overviewData.setData(data2);
                            examPrepItem = new ExamPrepItem();
                            courseDataArrayList = new ArrayList<>();
                            faqData = new ArrayList<>();
                            InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, typeApi, typet);
                        } else if (typeApi.equalsIgnoreCase("faq" + tileIdAPI)) {
                            JSONArray data = jsonobject.optJSONArray("data");
                            faqData = new ArrayList<>();
                            // Each FAQ entry is parsed separately; the other three data holders
                            // are reset for the adapter.
                            for (int k = 0; k < data.length(); k++) {
                                FaqData packageDetails = gson.fromJson(data.opt(k).toString(), FaqData.class);
                                faqData.add(packageDetails);
                            }
                            overviewData = new OverviewData();
                            examPrepItem = new ExamPrepItem();
                            courseDataArrayList = new ArrayList<>();
                            InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, typeApi, typet);
                        } else if (typeApi.equalsIgnoreCase("course_combo" + tileIdAPI)) {

                            JSONArray data = jsonobject.optJSONArray("data");
                            courseDataArrayList = new ArrayList<>();
                            for (int k = 0; k < data.length(); k++) {
                                Courselist packageDetails = gson.fromJson(data.opt(k).toString(), Courselist.class);
                                courseDataArrayList.add(packageDetails);
                            }
                            faqData = new ArrayList<>();
                            examPrepItem = new ExamPrepItem();
                            overviewData = new OverviewData();
                            InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, typeApi, typet);
                        } else {

                            // Paged tile: hide the loader and allow the next page request.
                            if (paginationLoader != null && paginationLoader.isShown()) {
                                paginationLoader.setVisibility(View.GONE);
                            }
                            isPaginationAvailable = true;

                            // A next-page reply merges stored download state into its Lists and
                            // appends them to examPrepItem's list for layer 3, then redraws the
                            // adapter.
                            if (status) {
                                JSONObject dataObject = jsonobject.getJSONObject("data");
                                ArrayList<Lists> videolists = new ArrayList<>();
                                for (int i = 0; i < dataObject.optJSONArray("list").length(); i++) {
                                    videolists.add(gson.fromJson(dataObject.optJSONArray("list").get(i).toString(), Lists.class));
                                }
                                if (typet.equalsIgnoreCase("3")) {
                                    handleDownloadsVideoExamPrep(videolists);
                                    examPrepItem.getList().addAll(videolists);
                                }
                                if (singleStudyAdapter != null) {
                                    singleStudyAdapter.notifyDataSetChanged();
                                }

                            } else if (jsonobject.has("data")) {
                                // First page: replace examPrepItem from the reply and merge
                                // download state for layer 3 before binding.
                                if (jsonobject != null && jsonobject.optJSONObject("data") != null) {
                                    examPrepItem = gson.fromJson(jsonobject.optJSONObject("data").toString(), ExamPrepItem.class);
                                    overviewData = new OverviewData();
                                    courseDataArrayList = new ArrayList<>();
                                    faqData = new ArrayList<>();
                                    if (typet.equalsIgnoreCase("3")) {
                                        handleDownloadsVideoExamPrep(examPrepItem.getList());
                                    }
                                    InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, typeApi, typet);
                                }
                            }
                        }
                    } else {
                        ((CourseActivity)activity).contentType = "content" + tileIdAPI;
                        // Layer-3 content list mode: the host's contentType becomes "content" plus
                        // the tile id, the loader hides and paging is allowed again.
                        if (paginationLoader != null && paginationLoader.isShown()) {
                            paginationLoader.setVisibility(View.GONE);
                        }
                        isSkip = "3";
                        isPaginationAvailable = true;
                        studyCourseRVContent.setVisibility(View.VISIBLE);

                        no_data_found_RL.setVisibility(View.GONE);
                        // Append: new items go after the old ones and only that range is
                        // announced, e.g. 20 items plus 10 new notify an insert at 20 with count
                        // 10; an empty page changes nothing.
                        if (status) {
                            JSONObject dataObject = jsonobject.getJSONObject("data");
                            ArrayList<Video> videolists = new ArrayList<>();
                            for (int i = 0; i < dataObject.optJSONArray("list").length(); i++) {
                                videolists.add(gson.fromJson(dataObject.optJSONArray("list").get(i).toString(), Video.class));
                            }
                            if (videolists.size() > 0) {
                                int listSize = videoArrayList.size();
                                videoArrayList.addAll(videolists);
                                actual_videolist = videoArrayList;
                                handleDownloadsVideo(actual_videolist);
                                if (examPrepLayer3Adapter != null) {
                                    examPrepLayer3Adapter.notifyItemRangeInserted(listSize, videoArrayList.size() - listSize);
                                }
                            }

                        } else {
                            // First page: a new list and a new ExamPrepLayer3Adapter; an empty
                            // list leaves the old adapter in place.
                            videoArrayList = new ArrayList<>();
                            if (jsonobject.has("data")) {
                                JSONObject dataObject = jsonobject.optJSONObject("data");
                                if (dataObject.has("list")) {
                                    JSONArray videolist = dataObject.optJSONArray("list");

                                    no_data_found_RL.setVisibility(View.GONE);
                                    studyCourseRVContent.setVisibility(View.VISIBLE);
                                    if (videolist.length() > 0) {
                                        for (int i = 0; i < videolist.length(); i++) {
                                            Video video = new Gson().fromJson(videolist.opt(i).toString(), Video.class);
                                            videoArrayList.add(video);
                                        }

                                        handleDownloadsVideo(videoArrayList);

                                        examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity, cousedetail, videoArrayList, tileIdAPI, tileTypeAPI, revertAPI, tileIdAPI, cousedetail.getData().getCourseDetail().getIsPurchased());
                                        studyCourseRVContent.setAdapter(examPrepLayer3Adapter);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Failure with a search keyword shows no data. Without one, a layer-3 first
                    // page binds empty holders, paging stops until a successful list reply or
                    // ErrorCallBack allows it, and a purchased course on another layer shows no
                    // data.
                    if (!TextUtils.isEmpty(searchText)) {
                        no_data_found_RL.setVisibility(View.VISIBLE);
                        studyCourseRVContent.setVisibility(View.GONE);
                    } else {

                        if (typet.equalsIgnoreCase("3") && !status && cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null) {

                            faqData = new ArrayList<>();
                            overviewData = new OverviewData();
                            examPrepItem = new ExamPrepItem();
                            courseDataArrayList = new ArrayList<>();
                            InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, typeApi, typet);

                        }

                        if (paginationLoader != null && paginationLoader.isShown()) {
                            paginationLoader.setVisibility(View.GONE);
                        }
                        isPaginationAvailable = false;
                        if (!typet.equalsIgnoreCase("3") && !status && cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null) {
                            if (cousedetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("1")) {
                                no_data_found_RL.setVisibility(View.VISIBLE);
                                studyCourseRVContent.setVisibility(View.GONE);
                            }
                        }
                    }
                    // An auth code is passed on only when non-empty.
                    if (!GenericUtils.isEmpty(jsonobject.optString("auth_code"))) {
                        RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                    }
                }
                break;


            case "https://api.courses.example/index.php/data_model/payment/payment_profile":
                if (jsonobject.optString("status").equals("true")) {
                    // Runs only when the host is CourseActivity: passes "1" to updaterecord,
                    // closes the form and shows the content.
                    if (context != null && context instanceof CourseActivity) {
                        utkashRoom.getCourseDetaildata().updaterecord(mainCourseId, MakeMyExam.userId, "1");
                        enrollmentDialog.dismiss();
                        initButton(this.cousedetail.getData().getCourseDetail());
                        callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                        Helper.showToast(context, jsonobject.optString("message"), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (!GenericUtils.isEmpty(jsonobject.optString("auth_code"))) {
                        RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                    }
                }
                break;

            case "https://api.courses.example/index.php/data_model/cart/addToCart":
                try {
                    // getString throws for a missing status or message; the catch prints it and
                    // the screen stays as it was. Success refreshes the cart count.
                    if (jsonobject.getString("status").equalsIgnoreCase("true")) {

                        Toast.makeText(activity, "" + jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                        NetworkAPICall("https://api.courses.example/index.php/data_model/cart/cartcount", "", true, false, false);
                    } else {
                        Toast.makeText(activity, jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.courses.example/index.php/data_model/master_hit/get_countries":
                // getBoolean also accepts the strings "true" and "false"; the whole reply is
                // parsed into StatesCities, whose data list feeds the picker.
                if (jsonobject.getBoolean("status")) {
                    Gson gsonCountry = new Gson();
                    countries = gsonCountry.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;

            case "https://api.courses.example/index.php/data_model/master_hit/get_states":
                if (jsonobject.getBoolean("status")) {
                    Gson gsonStates = new Gson();
                    states = gsonStates.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;

            case "https://api.courses.example/index.php/data_model/master_hit/get_cities":
                if (jsonobject.getBoolean("status")) {
                    Gson gsonCities = new Gson();
                    cities = gsonCities.fromJson(jsonobject.toString(), StatesCities.class);
                }
                break;
        }

    }

  // Copies the locally stored download state of each video into the list items.
  private void handleDownloadsVideo(ArrayList<Video> video_lists) {


    // Three kinds are merged: file_type "3" with video_type "6" or "7", file_type "13" with
    // video_type "15" from the audio table, and file_type "3" with video_type "1" when
    // "youtube_download" is "1". Items of other kinds keep their values.
    for (Video lists : video_lists) {

      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("3")) {
          if (lists.getVideo_type() != null) {
            if (lists.getVideo_type().equalsIgnoreCase("6") || lists.getVideo_type().equalsIgnoreCase("7")) {

              // Lookups are skipped while this thread holds the database lock, leaving the item as
              // received.
              if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {
                if (utkashRoom.getvideoDownloadao().isvideo_exit(lists.getId(), MakeMyExam.userId)) {
                  VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid(lists.getId(), MakeMyExam.userId);
                  // A stored row counts only when its total download locale is non-null. A
                  // downloadable item with an empty stored status then shows "Download", otherwise
                  // the stored status, and is_complete "1" marks it downloaded.
                  if (adddownload.getToal_downloadlocale() != null) {
                    if (lists.getIs_Download().equalsIgnoreCase("1")) {
                      if (adddownload.getVideo_status().equalsIgnoreCase("")) {
                        lists.setVideo_status("Download");
                      } else {
                        lists.setVideo_status(adddownload.getVideo_status());
                      }
                    } else {
                      lists.setVideo_status(adddownload.getVideo_status());
                    }

                    lists.setVideotime(adddownload.getVideotime());
                    boolean video_status = adddownload.getIs_complete().equalsIgnoreCase("1");

                    lists.setVideo_download(video_status);

                    lists.setVideo_currentpos(adddownload.getVideoCurrentPosition());
                  }
                } else if (lists.getIs_Download().equalsIgnoreCase("1")) {
                  lists.setVideo_status("Download");
                  lists.setVideo_download(false);
                  lists.setVideo_currentpos(0L);
                } else {
                  lists.setVideo_status("");
                  lists.setVideo_download(false);
                  lists.setVideo_currentpos(0L);
                }
              }
            }
          }
        }
      }


      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("13")) {

          // Audio rows come from separate DAO calls for file_type "13", video_type "15".
          if (lists.getVideo_type().equalsIgnoreCase("15")) {

            if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {

              if (utkashRoom.getvideoDownloadao().isvideo_exit_for_audio(lists.getId(), MakeMyExam.userId)) {

                VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid_for_audio(lists.getId(), MakeMyExam.userId);

                if (adddownload.getToal_downloadlocale() != null) {

                  if (lists.getIs_download_available().equalsIgnoreCase("1")) {

                    if (adddownload.getVideo_status().equalsIgnoreCase("")) {

                      lists.setVideo_status("Download");
                    } else {
                      lists.setVideo_status(adddownload.getVideo_status());
                    }
                  } else {

                    lists.setVideo_status(adddownload.getVideo_status());
                  }

                  lists.setVideotime(adddownload.getVideotime());
                  boolean video_status = adddownload.getIs_complete().equalsIgnoreCase("1");
                  lists.setVideo_download(video_status);
                  lists.setVideo_currentpos(adddownload.getVideoCurrentPosition());
                }
              } else if (lists.getIs_download_available().equalsIgnoreCase("1")) {
                lists.setVideo_status("Download");
                lists.setVideo_download(false);
                lists.setVideo_currentpos(0L);
              } else {
                lists.setVideo_status("");
                lists.setVideo_download(false);
                lists.setVideo_currentpos(0L);
              }


            }


          }
        }
      }
      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("3")) {
          if (lists.getVideo_type().equalsIgnoreCase("1")) {
            // YouTube items are merged only when the "youtube_download" preference is "1".
            if (SharedPreference.getInstance().getString("youtube_download").equalsIgnoreCase("1")) {
              if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {

                if (utkashRoom.getvideoDownloadao().isvideo_exit_for_youtube(lists.getId(), MakeMyExam.userId)) {
                  VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid_for_youtube(lists.getId(), MakeMyExam.userId);
                  if (adddownload.getToal_downloadlocale() != null) {
                    if (lists.getIs_download_available().equalsIgnoreCase("1")) {
                      if (adddownload.getVideo_status().equalsIgnoreCase("")) {
                        lists.setVideo_status("Download");
                      } else {
                        lists.setVideo_status(adddownload.getVideo_status());
                      }
                    } else {
                      lists.setVideo_status(adddownload.getVideo_status());
                    }

                    lists.setVideotime(adddownload.getVideotime());

                    boolean video_status = adddownload.getIs_complete().equalsIgnoreCase("1");

                    lists.setVideo_download(video_status);

                    lists.setVideo_currentpos(adddownload.getVideoCurrentPosition());
                  }
                } else if (lists.getIs_download_available().equalsIgnoreCase("1")) {

                  lists.setVideo_status("Download");

                  lists.setVideo_download(false);

                  lists.setVideo_currentpos(0L);
                } else {
                  lists.setVideo_status("");

                  lists.setVideo_download(false);

                  lists.setVideo_currentpos(0L);
                }
              }
            }
          }
        }
      }
    }
  }

  // Copies the locally stored download state of each exam prep item into the list items.
  private void handleDownloadsVideoExamPrep(ArrayList<Lists> video_lists) {


    // Same merge as handleDownloadsVideo for Lists items, writing video_time; the downloadable
    // check uses is_download_available for all three kinds.
    for (Lists lists : video_lists) {

      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("3")) {
          if (lists.getVideo_type() != null) {
            // Type 9 counts only when it has a file url.
            if (lists.getVideo_type().equalsIgnoreCase("6") || lists.getVideo_type().equalsIgnoreCase("7") || (lists.getVideo_type().equalsIgnoreCase("9") && lists.getFile_url() != null && !lists.getFile_url().equalsIgnoreCase(""))) {
              if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {
                if (utkashRoom.getvideoDownloadao().isvideo_exit(lists.getId(), MakeMyExam.userId)) {
                  VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid(lists.getId(), MakeMyExam.userId);

                  if (adddownload.getToal_downloadlocale() != null) {
                    if (lists.getIs_download_available().equalsIgnoreCase("1")) {
                      if (adddownload.getVideo_status().equalsIgnoreCase("")) {
                        lists.setVideo_status("Download");
                      } else {
                        lists.setVideo_status(adddownload.getVideo_status());
                      }
                    } else {
                      lists.setVideo_status(adddownload.getVideo_status());
                    }

                    lists.setVideo_time(adddownload.getVideotime());
                    boolean video_status = adddownload.getIs_complete().equalsIgnoreCase("1");

                    lists.setVideo_download(video_status);

                    lists.setVideo_currentpos(adddownload.getVideoCurrentPosition());
                  }
                } else if (lists.getIs_download_available().equalsIgnoreCase("1")) {
                  lists.setVideo_status("Download");
                  lists.setVideo_download(false);
                  lists.setVideo_currentpos(0L);
                } else {
                  lists.setVideo_status("");
                  lists.setVideo_download(false);
                  lists.setVideo_currentpos(0L);
                }
              }
            }
          }
        }
      }


      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("13")) {

          if (lists.getVideo_type().equalsIgnoreCase("15")) {

            if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {

              if (utkashRoom.getvideoDownloadao().isvideo_exit_for_audio(lists.getId(), MakeMyExam.userId)) {

                VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid_for_audio(lists.getId(), MakeMyExam.userId);

                if (adddownload.getToal_downloadlocale() != null) {

                  if (lists.getIs_download_available().equalsIgnoreCase("1")) {

                    if (adddownload.getVideo_status().equalsIgnoreCase("")) {

                      lists.setVideo_status("Download");
                    } else {
                      lists.setVideo_status(adddownload.getVideo_status());
                    }
                  } else {

                    lists.setVideo_status(adddownload.getVideo_status());
                  }

                  lists.setVideo_time(adddownload.getVideotime());
                  boolean video_status = adddownload.getIs_complete().equalsIgnoreCase("1");
                  lists.setVideo_download(video_status);
                  lists.setVideo_currentpos(adddownload.getVideoCurrentPosition());
                }
              } else if (lists.getIs_download_available().equalsIgnoreCase("1")) {
                lists.setVideo_status("Download");
                lists.setVideo_download(false);
                lists.setVideo_currentpos(0L);
              } else {
                lists.setVideo_status("");
                lists.setVideo_download(false);
                lists.setVideo_currentpos(0L);
              }


            }


          }
        }
      }
      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("3")) {
          if (lists.getVideo_type().equalsIgnoreCase("1")) {
            if (SharedPreference.getInstance().getString("youtube_download").equalsIgnoreCase("1")) {
              if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {

                if (utkashRoom.getvideoDownloadao().isvideo_exit_for_youtube(lists.getId(), MakeMyExam.userId)) {
                  VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid_for_youtube(lists.getId(), MakeMyExam.userId);
                  if (adddownload.getToal_downloadlocale() != null) {
                    if (lists.getIs_download_available().equalsIgnoreCase("1")) {
                      if (adddownload.getVideo_status().equalsIgnoreCase("")) {
                        lists.setVideo_status("Download");
                      } else {
                        lists.setVideo_status(adddownload.getVideo_status());
                      }
                    } else {
                      lists.setVideo_status(adddownload.getVideo_status());
                    }

                    lists.setVideo_time(adddownload.getVideotime());

                    boolean video_status = adddownload.getIs_complete().equalsIgnoreCase("1");

                    lists.setVideo_download(video_status);

                    lists.setVideo_currentpos(adddownload.getVideoCurrentPosition());
                  }
                } else if (lists.getIs_download_available().equalsIgnoreCase("1")) {

                  lists.setVideo_status("Download");

                  lists.setVideo_download(false);

                  lists.setVideo_currentpos(0L);
                } else {
                  lists.setVideo_status("");

                  lists.setVideo_download(false);

                  lists.setVideo_currentpos(0L);
                }
              }
            }
          }
        }
      }
    }
  }

  /**
   * Shows "cart_count" on the host's badge and launcher icon: 0 hides the cart link, 1 to 99 show
   * the number, and above 99, e.g. 150, shows the nine_nine string. A negative count hides the
   * link.
   */
  public void CartCountRefresh() {
    if (SharedPreference.getInstance().getInt("cart_count") == 0) {
      ShortcutBadger.applyCount(context, SharedPreference.getInstance().getInt("cart_count"));
      // Zero case: the badge text is set on the UI thread while the link is hidden on the calling
      // thread.
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((CourseActivity) activity).cart_count.setText(String.valueOf(SharedPreference.getInstance().getInt("cart_count")));
        }
      });

      ((CourseActivity) activity).linear_gotoCart.setVisibility(View.GONE);
    } else {
      // For a non-zero count, all view changes run on the UI thread.
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((CourseActivity) activity).linear_gotoCart.setVisibility(View.VISIBLE);
          ShortcutBadger.applyCount(context, SharedPreference.getInstance().getInt("cart_count"));
          ((CourseActivity) activity).linear_gotoCart.setBackgroundResource(R.drawable.circle_notification_count);
          if (SharedPreference.getInstance().getInt("cart_count") > 99) {
            ((CourseActivity) activity).cart_count.setText(getResources().getString(R.string.nine_nine));
          } else {
            if (SharedPreference.getInstance().getInt("cart_count") > 0) {
              ((CourseActivity) activity).cart_count.setText(String.valueOf(SharedPreference.getInstance().getInt("cart_count")));
            } else {
              ((CourseActivity) activity).linear_gotoCart.setVisibility(View.GONE);
            }
          }
        }
      });
    }
  }

  /**
   * A failed master data request allows paging again so scrolling can retry; a failed detail
   * request shows the no-data view when the views exist.
   */
  @Override
  public void ErrorCallBack(String data, String apitype, String iserror) {
    if (apitype.equalsIgnoreCase("https://api.courses.example/index.php/data_model/course/get_master_data")) {
      isPaginationAvailable = true;
    }
    if (apitype.equalsIgnoreCase("https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail")) {
      if (studyCourseRV != null
          && no_data_found_RL != null) {
        studyCourseRV.setVisibility(View.GONE);
        no_data_found_RL.setVisibility(View.VISIBLE);
      }

    }
  }

  /**
   * Picks the starting tile. Unpurchased ("0"): the first overview tile; other values: the first
   * course_combo or content tile; with no match, tile 0. E.g. tiles faq, overview, content start
   * at 1 when unpurchased and at 2 when purchased. Null or empty tiles bind empty holders under
   * the key "no_data".
   */
  public void callForData(List<TilesItem> tiles, String ispurchased) {
    String tilesId = "";
    int tilesPosition = 0;
    if (ispurchased.equalsIgnoreCase("0")) {
      if (tiles != null && tiles.size() >= 1) {

        for (int i = 0; i < tiles.size(); i++) {
          if (tiles.get(i).getType().equals("overview")) {
            tilesId = tiles.get(i).getType() + tiles.get(i).getId();
            tilesPosition = i;
            break;
          }
        }
        if (tilesId.equalsIgnoreCase("")) {

          callAdapterData(tiles, null, 0);
        } else {
          callAdapterData(tiles, null, tilesPosition);
        }

      } else {
        faqData = new ArrayList<>();
        overviewData = new OverviewData();
        examPrepItem = new ExamPrepItem();
        courseDataArrayList = new ArrayList<>();
        InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, "no_data", "0");
      }

    } else {

      if (tiles != null && tiles.size() >= 1) {
        for (int i = 0; i < tiles.size(); i++) {
          if (tiles.get(i).getType().equals("course_combo")) {
            tilesId = tiles.get(i).getType() + tiles.get(i).getId();
            tilesPosition = i;
            break;
          }
          if (tiles.get(i).getType().equals("content")) {
            tilesId = tiles.get(i).getType() + tiles.get(i).getId();
            tilesPosition = i;
            break;
          }
        }

        if (tilesId.equalsIgnoreCase("")) {
          callAdapterData(tiles, null, 0);
        } else {
          callAdapterData(tiles, null, tilesPosition);

        }
      } else {
        faqData = new ArrayList<>();
        overviewData = new OverviewData();
        examPrepItem = new ExamPrepItem();
        courseDataArrayList = new ArrayList<>();
        InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, "no_data", "0");
      }
    }
  }

    private void callAdapterDataTheme8(List<TilesItem> tilesItems, TilesItem card, int position) {
        if (tilesItems != null) {

            String isSkip;
            Gson gson = new Gson();
            tilePos = position;
            if (card != null) {
                tileTypeAPI = card.getType();
                tileIdAPI = card.getId();
                revertAPI = card.getRevertApi();

            typeApi = card.getType() + card.getId();
            currentTileItem = card;
            } else {
                tileTypeAPI = tilesItems.get(position).getType();
                tileIdAPI = tilesItems.get(position).getId();
                revertAPI = tilesItems.get(position).getRevertApi();
                typeApi = tilesItems.get(position).getType() + tilesItems.get(position).getId();
                currentTileItem = tilesItems.get(position);
            }
            isSkip = revertAPI.split("\\#")[1];
            if (typeApi.equalsIgnoreCase("overview"+tileIdAPI)){

                com.selriren.android.Model.Overview.Data dataOV = gson.fromJson(currentTileItem.getMeta(), com.selriren.android.Model.Overview.Data.class);
                overviewData = new OverviewData();
                overviewData.setData(dataOV);
                examPrepItem = new ExamPrepItem();
                courseDataArrayList = new ArrayList<>();
                faqData = new ArrayList<>();

                InitTestAdapterTheme8(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
            } else if (typeApi.equalsIgnoreCase("course_combo"+tileIdAPI)) {
                try {
                    JSONArray array = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                    courseDataArrayList = new ArrayList<>();

                    for (int i=0;i < array.length();i++){
                        Courselist courseData = gson.fromJson(array.opt(i).toString(), Courselist.class);
                        courseDataArrayList.add(courseData);
                    }
                    faqData = new ArrayList<>();
                    examPrepItem = new ExamPrepItem();
                    try {
                        JSONArray listArray = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                        ArrayList<Lists> list_data = new ArrayList<>();

                        for (int k = 0; k < listArray.length(); k++) {
                            Lists listsTArray = new Gson().fromJson(listArray.opt(k).toString(), Lists.class);

                            list_data.add(listsTArray);
                        }
                        examPrepItem.setList(list_data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    overviewData = new OverviewData();
                    InitTestAdapterTheme8(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (typeApi.equalsIgnoreCase("faq"+tileIdAPI)) {
                try {
                    JSONArray array = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                    faqData = new ArrayList<>();

                    for (int i=0;i < array.length();i++){
                        FaqData faqdata = gson.fromJson(array.opt(i).toString(), FaqData.class);
                        faqData.add(faqdata);
                    }
                    overviewData = new OverviewData();
                    examPrepItem = new ExamPrepItem();
                    courseDataArrayList = new ArrayList<>();

                    InitTestAdapterTheme8(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                if (isSkip.equalsIgnoreCase("3")){
                    String base_url = "https://api.courses.example/index.php/data_model/course/get_master_data";
                    NetworkAPICall(base_url, typeApi, true, false,false);
                }else {
                    examPrepItem = new ExamPrepItem();
                    overviewData = new OverviewData();
                    courseDataArrayList = new ArrayList<>();
                    faqData = new ArrayList<>();
                    if (isSkip.equalsIgnoreCase("3")){
                        handleDownloadsVideoExamPrep(examPrepItem.getList());
                    }

                    if (isSkip.equalsIgnoreCase("1")){
                        try {
                            JSONObject tile_data = new JSONObject(currentTileItem.getMeta());
                            if (tile_data.getJSONArray("list").length()>0){
                                JSONArray array = tile_data.getJSONArray("list");
                                ArrayList<Lists> list_data = new ArrayList<>();
                                for (int i=0;i<array.length();i++){
                                    if (array.optJSONObject(i).getJSONArray("list").length()>0){
                                        for (int j=0;j<array.optJSONObject(i).getJSONArray("list").length();j++){
                                            Lists list_id = gson.fromJson(array.optJSONObject(i).getJSONArray("list").get(j).toString(), Lists.class);
                                            list_data.add(list_id);
                                        }
                                    }
                                }
                                examPrepItem.setList(list_data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else {
                        try {
                            JSONArray listArray = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                            ArrayList<Lists> list_data = new ArrayList<>();

                            for (int k = 0; k < listArray.length(); k++) {
                                Lists listsTArray = gson.fromJson(listArray.opt(k).toString(), Lists.class);
                                list_data.add(listsTArray);

                            }
                            examPrepItem.setList(list_data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isSkip.equalsIgnoreCase("0")) {
                            try {
                                JSONObject tile_data = new JSONObject(currentTileItem.getMeta());
                                if (tile_data.getJSONArray("list").length() > 0) {
                                    JSONArray array = tile_data.getJSONArray("list");
                                    for (int i = 0; i < array.length(); i++) {
                                        ArrayList<Lists> list_data = new ArrayList<>();
                                        if (array.optJSONObject(i).getJSONArray("list").length() > 0) {
                                            for (int j = 0; j < array.optJSONObject(i).getJSONArray("list").length(); j++) {
                                                Lists list_id = gson.fromJson(array.optJSONObject(i).getJSONArray("list").get(j).toString(), Lists.class);
                                                list_data.add(list_id);
                                            }
                                        }
                                        examPrepItem.getList().get(i).setList(list_data);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    InitTestAdapterTheme8(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
                }
            }
        }
    }

    private void InitTestAdapterTheme8(CourseDetail item, ExamPrepItem examPrepItem, OverviewData overviewData,
                                       ArrayList<Courselist> courseDataArrayList,
                                       ArrayList<FaqData> faqData,String content_type,String isSkip) {
        try {
            if (item.getData().getCourseDetail().getDisplay_locked() != null) {
                if (item.getData().getCourseDetail().getDisplay_locked().equalsIgnoreCase("1")) {
                    studyCourseRV.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    no_data_found_RL.setVisibility(View.GONE);
                    singleStudyAdapter4 = new SingleStudyAdapter4(activity, item, examPrepItem, overviewData,courseDataArrayList,faqData, this, parentCourseId, isCombo,isSkip,tilePos,tileIdAPI,tileTypeAPI,revertAPI);
                    singleStudyAdapter4.contentType = content_type;
                    studyCourseRV.setAdapter(singleStudyAdapter4);
                    studyCourseRV.setNestedScrollingEnabled(false);
                    ((CourseActivity) activity).setToolbarTitle(course_name);
                    ((CourseActivity) activity).setToolbarTitle(course_name);
                    if (SharedPreference.getInstance().getString("share_content").equalsIgnoreCase("1")) {
                        ((CourseActivity) activity).shareIV.setVisibility(View.VISIBLE);
                    }else {
                        ((CourseActivity) activity).shareIV.setVisibility(View.GONE);
                    }
                } else {
                    studyCourseRV.setVisibility(View.GONE);
                    no_data_found_RL.setVisibility(View.VISIBLE);
                    view_header.setVisibility(View.GONE);
                    view_headerthem5.setVisibility(View.GONE);
                    rl_no_data.setVisibility(View.VISIBLE);
                    no_data_found_RL_Header.setVisibility(View.GONE);
                    no_data_found_RL_HeaderTheme5.setVisibility(View.GONE);
                }
            } else {
                studyCourseRV.setVisibility(View.GONE);
                no_data_found_RL.setVisibility(View.VISIBLE);
                view_header.setVisibility(View.GONE);
                view_headerthem5.setVisibility(View.GONE);
                rl_no_data.setVisibility(View.VISIBLE);
                no_data_found_RL_Header.setVisibility(View.GONE);
                no_data_found_RL_HeaderTheme5.setVisibility(View.GONE);
            }

            if (SharedPreference.getInstance().getString("is_rating").equalsIgnoreCase("1")) {
                ((CourseActivity) activity).rate.setVisibility(View.VISIBLE);

            }else {
                ((CourseActivity) activity).rate.setVisibility(View.GONE);
            }
            if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                ((CourseActivity) activity).gotoCart.setVisibility(View.VISIBLE);
            }else {
                ((CourseActivity) activity).gotoCart.setVisibility(View.GONE);
            }

            Helper.setMargins(((CourseActivity) activity).shareIV,0,0,16,0);
        }catch (Exception e){

        }
    }

    /**
     * With content_type "1", overview and chat tiles load here and other tiles open
     * FolderActivity; any other content_type loads every tile here.
     */
    @Override
    public void onTitleClicked(TilesItem cards, List<TilesItem> tilesItems, int position) {
        if (content_type!=null &&content_type.equalsIgnoreCase("1")){
            if (tilesItems.get(position).getType().equalsIgnoreCase("overview")){
                callAdapterData(tilesItems,cards,position);
            }else if (tilesItems.get(position).getType().equalsIgnoreCase("chat")){
                callAdapterData(tilesItems,cards,position);
            } else {
                Intent intent = new Intent(activity, FolderActivity.class);
                intent.putExtra("title", tilesItems.get(position) != null ? tilesItems.get(position).getTileName() : "Main Folder");
                intent.putExtra("firstTime", "1");
                intent.putExtra("study_data", cousedetail);
                intent.putExtra("examprep", examPrepItem==null?new ExamPrepItem():examPrepItem);
                intent.putExtra("frag_type", "exampreplast");
                intent.putExtra("is_combo", isCombo);
                intent.putExtra("content_type", content_type);
                if (tileTypeAPI.equals("course_combo") ||
                        tileTypeAPI.equals("content"))
                    intent.putExtra("tab_tile_visibility", "1");
                else
                    intent.putExtra("tab_tile_visibility", "0");

                intent.putExtra("list", new Lists());
                intent.putExtra("tile_id", tilesItems.get(position).getId());
                intent.putExtra("tile_type", tilesItems.get(position).getType());
                // The first revert segment is replaced by the purchase flag, "0" without detail,
                // e.g. revertAPI "0#3#5#9" with purchase "1" gives "1#3#5#9"; the revertAPI field
                // needs at least four segments.
                StringBuilder isSkip =
                        new StringBuilder();

                if (cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null)
                    isSkip.append(cousedetail.getData().getCourseDetail().getIsPurchased());
                else
                    isSkip.append("0");

                String[] revertParts = revertAPI.split("#");


                intent.putExtra("revert_api", isSkip + "#" +revertParts[1]+"#"+revertParts[2]+"#"+revertParts[3]);
                Helper.gotoActivity(intent, activity);
            }
        }else {
            callAdapterData(tilesItems,cards,position);
        }
    }

    /**
     * A three-column grid is used only when "gridview_subject" is "1", the course is purchased,
     * the tile is a content tile, combo_id is empty, the layer is "0" or "2" and the list has
     * items; view type 0 rows span all three columns. The span lookup reads singleStudyAdapter at
     * layout time, which InitTestAdapter assigns right after this call.
     */
    private void gridView(String isSkip,ExamPrepItem examPrepItem) {
        if (SharedPreference.getInstance().getString("gridview_subject").equalsIgnoreCase("1")) {
            if (cousedetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("1")&&typeApi.equalsIgnoreCase("content"+tileIdAPI)) {
                if (combo_id != null && !combo_id.equalsIgnoreCase("")) {
                    studyCourseRV.setLayoutManager(linearLayoutManager);
                } else if (isSkip.equalsIgnoreCase("0") || isSkip.equalsIgnoreCase("2")) {
                    gridLayoutManager = new GridLayoutManager(context, 3);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            switch (singleStudyAdapter.getItemViewType(position)) {
                                case 0:
                                    return 3;
                                default:
                                    return 1;
                            }
                        }
                    });
                    if (examPrepItem != null && examPrepItem.getList().size() > 0)
                        studyCourseRV.setLayoutManager(gridLayoutManager);
                    else
                        studyCourseRV.setLayoutManager(linearLayoutManager);
                }else
                    studyCourseRV.setLayoutManager(linearLayoutManager);
            }else
                studyCourseRV.setLayoutManager(linearLayoutManager);
        }else
            studyCourseRV.setLayoutManager(linearLayoutManager);
    }

    /**
     * Makes the given tile current, taking item when non-null and value at isCall otherwise, then
     * loads it by kind: overview, combo, FAQ and chat from meta; Reviews, live or upcoming videos
     * and layer 3 from the server; other layers from the meta list.
     */
    public void callAdapterData(List<TilesItem> value, TilesItem item, int isCall) {
        Gson gson = new Gson();
        tilePos = isCall;
        if (item!=null){
            tileTypeAPI = item.getType();
            tileIdAPI = item.getId();
            revertAPI = item.getRevertApi();
            typeApi=item.getType()+item.getId();
            currentTileItem=item;
        }else {
            tileTypeAPI = value.get(isCall).getType();
            tileIdAPI = value.get(isCall).getId();
            revertAPI = value.get(isCall).getRevertApi();
            typeApi=value.get(isCall).getType()+value.get(isCall).getId();
            currentTileItem=value.get(isCall);
        }
        // Layer segment of the tile's revertAPI, e.g. "1#3#0#0" gives "3"; a revertAPI without '#'
        // throws ArrayIndexOutOfBoundsException.
        String isSkip=revertAPI.split("\\#")[1];
        if (typeApi.equalsIgnoreCase("overview"+tileIdAPI)) {
            com.selriren.android.Model.Overview.Data mData = gson.fromJson(currentTileItem.getMeta(), com.selriren.android.Model.Overview.Data.class);
            overviewData=new OverviewData();
            overviewData.setData(mData);
            examPrepItem=new ExamPrepItem();
            courseDataArrayList=new ArrayList<>();
            faqData=new ArrayList<>();
            InitTestAdapter(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
        }
        else if (typeApi.equalsIgnoreCase("Reviews"+tileIdAPI)) {
            com.selriren.android.Model.Overview.Data mData = gson.fromJson(currentTileItem.getMeta(), com.selriren.android.Model.Overview.Data.class);
            overviewData=new OverviewData();
            overviewData.setData(mData);
            examPrepItem=new ExamPrepItem();
            courseDataArrayList=new ArrayList<>();
            faqData=new ArrayList<>();
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/course_review_list","",true,false,false);
        }
        else  if (typeApi.equalsIgnoreCase("course_combo"+tileIdAPI)) {
            try {
                JSONArray jsonArray = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                courseDataArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Courselist datax = gson.fromJson(jsonArray.opt(i).toString(), Courselist.class);
                    courseDataArrayList.add(datax);
                }
                faqData=new ArrayList<>();
                examPrepItem=new ExamPrepItem();
                // The combo branch keeps an existing overviewData and creates one only when null.
                if (overviewData==null){
                    overviewData=new OverviewData();
                }
                InitTestAdapter(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        else  if (typeApi.equalsIgnoreCase("faq"+tileIdAPI)) {
            try {
                JSONArray jsonArray = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                faqData = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    FaqData datax = gson.fromJson(jsonArray.opt(i).toString(), FaqData.class);
                    faqData.add(datax);
                }
                overviewData=new OverviewData();
                examPrepItem=new ExamPrepItem();
                courseDataArrayList=new ArrayList<>();
                InitTestAdapter(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (typeApi.equalsIgnoreCase("live_video"+tileIdAPI)||
                typeApi.equalsIgnoreCase("upcoming_video"+tileIdAPI)) {
            // Live and upcoming video tiles fetch from page 1, replacing the list.
            status = false;
            mPage = 1;
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
        }
        else if (typeApi.equalsIgnoreCase("chat"+tileIdAPI)) {
            // With a tapped item its meta is used; otherwise every tile of type chat is parsed and
            // each non-empty one rebinds the list, so the last one is shown.
            if (item!=null){
                try {
                    JSONObject response = new JSONObject(item.getMeta());
                    JSONArray jsonArray =response.optJSONArray("list");
                    ArrayList<ChatModel>chatModels=new ArrayList<>();
                    if(jsonArray!=null){
                        for(int j=0;j<jsonArray.length();j++){
                            ChatModel chatLog = new Gson().fromJson(jsonArray.opt(j).toString(),ChatModel.class);
                            chatModels.add(chatLog);
                        }
                    }
                    if(!chatModels.isEmpty()){
                        setGroupChatData(chatModels,typeApi);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else {
                for (TilesItem sItem : value){
                    if (sItem.getType().equals("chat")){
                        try {
                            JSONObject response = new JSONObject(sItem.getMeta());
                            JSONArray jsonArray =response.optJSONArray("list");
                            ArrayList<ChatModel>chatModels=new ArrayList<>();
                            if(jsonArray!=null){
                                for(int j=0;j<jsonArray.length();j++){
                                    ChatModel chatLog = new Gson().fromJson(jsonArray.opt(j).toString(),ChatModel.class);
                                    chatModels.add(chatLog);
                                }
                            }
                            if(!chatModels.isEmpty()){
                                setGroupChatData(chatModels,typeApi);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        else if (isSkip.equalsIgnoreCase("3")) {
            // Layer 3 is fetched from page 1, replacing the list.
            status = false;
            mPage = 1;
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
        } else {
            examPrepItem=new ExamPrepItem();
            overviewData=new OverviewData();
            courseDataArrayList=new ArrayList<>();
            faqData=new ArrayList<>();
            if (isSkip.equalsIgnoreCase("3")){
                handleDownloadsVideoExamPrep(examPrepItem.getList());
            }
            // Layer "1" meta nests lists: {"list":[{"list":[a,b]},{"list":[c]}]} is flattened to
            // a, b, c. Other layers read the top-level list directly.
            if (isSkip.equalsIgnoreCase("1")) {
                try {
                    JSONObject jsonObject = new JSONObject(currentTileItem.getMeta());
                    if(jsonObject.getJSONArray("list").length()>0){

                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        ArrayList<Lists> list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){

                            if ( jsonArray.optJSONObject(i).getJSONArray("list").length()>0){
                                for (int j=0;j< jsonArray.optJSONObject(i).getJSONArray("list").length();j++){

                                    Lists list1 = gson.fromJson( jsonArray.optJSONObject(i).getJSONArray("list").get(j).toString(), Lists.class);
                                    list.add(list1);

                                }



                            }


                        }
                        examPrepItem.setList(list);


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    JSONArray jsonArray = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                    ArrayList<Lists>list=new ArrayList<>();
                    for (int i=0;i<jsonArray.length();i++){
                        Lists mData = gson.fromJson(jsonArray.opt(i).toString(), Lists.class);
                        list.add(mData);
                    }
                    examPrepItem.setList(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            InitTestAdapter(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
        }
    }

    /**
     * Binds singleStudyAdapter and the toolbar actions, then checks the first tile: a layer-3
     * content tile switches the screen to the tile strip and the paged content list, anything else
     * shows studyCourseRV alone. Exceptions in the binding part are caught and ignored.
     */
    private void InitTestAdapter(CourseDetail data, ExamPrepItem examPrepItem, OverviewData overviewData, ArrayList<Courselist> courseDataArrayList, ArrayList<FaqData> faqData, String typeApi,String isSkip) {
        try {
            gridView(isSkip,examPrepItem);
            ArrayList<Video>videoArrayList=createVideoList(examPrepItem);
            singleStudyAdapter = new SingleStudyAdapter(activity, data, examPrepItem,overviewData,courseDataArrayList, faqData, this, SingleStudy.this, parentCourseId,isCombo, isSkip, tilePos, tileIdAPI, tileTypeAPI, revertAPI, content_type,combo_id,videoArrayList);
            singleStudyAdapter.contentType = typeApi;
            contentTYpe=typeApi;
            folderContentType=typeApi;
            studyCourseRV.setAdapter(singleStudyAdapter);
            studyCourseRV.setNestedScrollingEnabled(false);

            ((CourseActivity)activity).setToolbarTitle(course_name);
            if (SharedPreference.getInstance().getString("share_content").equalsIgnoreCase("1")) {
                ((CourseActivity)activity).shareIV.setVisibility(View.VISIBLE);
            } else {
                ((CourseActivity)activity).shareIV.setVisibility(View.GONE);
            }

            if (SharedPreference.getInstance().getString("is_rating").equalsIgnoreCase("1")) {
                ((CourseActivity)activity).rate.setVisibility(View.VISIBLE);
            } else {
                ((CourseActivity)activity).rate.setVisibility(View.GONE);
            }

            // Cart icons show when "is_cart" is "1" and cat_type is not "0".
            if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                if ((data.getData() != null && data.getData().getCourseDetail() != null && data.getData().getCourseDetail().getCat_type().equalsIgnoreCase("0"))) {
                    ((CourseActivity)activity).gotoCart.setVisibility(View.GONE);
                    ((CourseActivity)activity).relative_gotoCart.setVisibility(View.GONE);

                } else {
                    ((CourseActivity)activity).gotoCart.setVisibility(View.VISIBLE);
                    ((CourseActivity)activity).relative_gotoCart.setVisibility(View.VISIBLE);

                }
            } else {
                ((CourseActivity)activity).gotoCart.setVisibility(View.GONE);
                ((CourseActivity)activity).relative_gotoCart.setVisibility(View.GONE);

            }
            Helper.setMargins(((CourseActivity)activity).shareIV, 0, 0, 16, 0);

        }catch (Exception ignored){}
        if (data.getData() != null && data.getData().getTiles() != null && data.getData().getTiles().size()>0){
            TilesItem tilesItem=data.getData().getTiles().get(0);
            if (tilesItem.getType().equalsIgnoreCase("content")){
                // Layer segment of the first tile's revertAPI.
                String isSkip1=tilesItem.getRevertApi().split("\\#")[1];
                if (isSkip1.equalsIgnoreCase("3")){
                    ((CourseActivity)activity).searchIV.setVisibility(View.VISIBLE);
                    isSkip3=true;
                    studyCourseRV.setVisibility(View.GONE);
                    studyCourseRVContent.setVisibility(View.VISIBLE);
                    studyCourseRVTile.setVisibility(View.VISIBLE);
                    // Counts tiles that are not content, overview or faq; the strip gets a
                    // synthetic "All" tile unless exactly one such tile exists. Example: content,
                    // overview, video, test give count 2 and the strip All, video, test.
                    int tilesTypeCount=0;
                    for (TilesItem tileData : data.getData().getTiles()){
                        if (!tileData.getType().equalsIgnoreCase("content")
                                &&!tileData.getType().equalsIgnoreCase("overview")
                                &&!tileData.getType().equalsIgnoreCase("faq")){
                            tilesTypeCount++;
                        }
                    }
                    ArrayList<TilesItem>itemArrayList=new ArrayList<>();
                    //add tile item: All if it has multiple tiles for folder
                    if (tilesTypeCount!=1){
                        // The "All" tile's revert string carries the purchase flag, "1" or "0", as
                        // its first segment and layer "3" as its second.
                        if (data.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("1")){
                            itemArrayList.add(new TilesItem("1#3#0#0","All","0","content",""));
                        }else {
                            itemArrayList.add(new TilesItem("0#3#0#0","All","0","content",""));
                        }
                    }
                    for (TilesItem tileData : data.getData().getTiles()){
                        if (!tileData.getType().equalsIgnoreCase("content")
                                &&!tileData.getType().equalsIgnoreCase("overview")
                                &&!tileData.getType().equalsIgnoreCase("faq")){
                            itemArrayList.add(tileData);
                        }
                    }
                    if (itemArrayList.size()>0){
                        TileItemsAdapter tileItemsAdapter = new TileItemsAdapter(activity, itemArrayList);
                        studyCourseRVTile.setLayoutManager(new LinearLayoutManager(activity,
                                LinearLayoutManager.HORIZONTAL, false));
                        studyCourseRVTile.setAdapter(tileItemsAdapter);
                        studyCourseRVTile.setNestedScrollingEnabled(false);
                        studyCourseRVTile.scrollToPosition(tilePos);
                        // The strip's first tile becomes current, e.g. "All" gives id "0" and type
                        // content; revertAPI comes from the last content tile in the course.
                        tileIdAPI=itemArrayList.get(0).getId();
                        tileTypeAPI=itemArrayList.get(0).getType();

                        for (TilesItem revApi : data.getData().getTiles()){
                            if (revApi.getType().equalsIgnoreCase("content")){
                                revertAPI=revApi.getRevertApi();
                            }
                        }
                        contentTYpe=tileTypeAPI+tileIdAPI;
                        // A chat first tile binds its messages and returns; otherwise the list is
                        // requested with get_master_data.
                        if (tileTypeAPI.equalsIgnoreCase("chat")){
                            for (TilesItem sItem : itemArrayList){
                                if (sItem.getType().equals("chat")){
                                    try {
                                        JSONObject response = new JSONObject(sItem.getMeta());
                                        JSONArray jsonArray =response.optJSONArray("list");
                                        ArrayList<ChatModel>chatModels=new ArrayList<>();
                                        if(jsonArray!=null){
                                            for(int j=0;j<jsonArray.length();j++){
                                                ChatModel chatLog = new Gson().fromJson(jsonArray.opt(j).toString(),ChatModel.class);
                                                chatModels.add(chatLog);
                                            }
                                        }
                                        if(!chatModels.isEmpty()){
                                            videoArrayList=new ArrayList<>();
                                            videoArrayList.clear();
                                            examPrepLayer3Adapter=new ExamPrepLayer3Adapter(chatModels,activity,data,videoArrayList, tileIdAPI, tileTypeAPI, revertAPI,tileIdAPI, data.getData().getCourseDetail().getIsPurchased());
                                            studyCourseRVContent.setAdapter(examPrepLayer3Adapter);
                                        }
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else {
                            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data",typeApi, true,false,false);
                        }
                    }
                    else {
                        // No strip tiles: the no-data view replaces the content list.
                        no_data_found_RL.setVisibility(View.VISIBLE);
                        studyCourseRVContent.setVisibility(View.GONE);
                    }

                }
                else {
                    ((CourseActivity)activity).searchIV.setVisibility(View.GONE);
                    isSkip3=false;
                    studyCourseRV.setVisibility(View.VISIBLE);
                    studyCourseRVContent.setVisibility(View.GONE);
                    studyCourseRVTile.setVisibility(View.GONE);

                }
            }else {
                ((CourseActivity)activity).searchIV.setVisibility(View.GONE);
                isSkip3=false;
                studyCourseRV.setVisibility(View.VISIBLE);
                studyCourseRVContent.setVisibility(View.GONE);
                studyCourseRVTile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Overload for the review list: it passes this fragment as the adapter's listeners together
     * with the fetched review detail, and does not touch the tile strip.
     */
    private void InitTestAdapter(CourseDetail data, ExamPrepItem examPrepItem, OverviewData overviewData, ArrayList<Courselist> courseDataArrayList, ArrayList<FaqData> faqData, String typeApi,String isSkip,CourseReviewDetail courseReviewDetail) {
        try {
            gridView(isSkip,examPrepItem);
            ArrayList<Video>videoArrayList=createVideoList(examPrepItem);
            singleStudyAdapter = new SingleStudyAdapter(activity, data, examPrepItem,overviewData,courseDataArrayList, faqData, this,this, SingleStudy.this, parentCourseId,isCombo, isSkip, tilePos, tileIdAPI, tileTypeAPI, revertAPI, content_type,combo_id,videoArrayList,courseReviewDetail);
            singleStudyAdapter.contentType = typeApi;
            contentTYpe=typeApi;
            folderContentType=typeApi;
            studyCourseRV.setAdapter(singleStudyAdapter);
            studyCourseRV.setNestedScrollingEnabled(false);

            ((CourseActivity)activity).setToolbarTitle(course_name);
            if (SharedPreference.getInstance().getString("share_content").equalsIgnoreCase("1")) {
                ((CourseActivity)activity).shareIV.setVisibility(View.VISIBLE);
            } else {
                ((CourseActivity)activity).shareIV.setVisibility(View.GONE);
            }

            if (SharedPreference.getInstance().getString("is_rating").equalsIgnoreCase("1")) {
                ((CourseActivity)activity).rate.setVisibility(View.VISIBLE);
            } else {
                ((CourseActivity)activity).rate.setVisibility(View.GONE);
            }

            if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                if ((data.getData() != null && data.getData().getCourseDetail() != null && data.getData().getCourseDetail().getCat_type().equalsIgnoreCase("0"))) {
                    ((CourseActivity)activity).gotoCart.setVisibility(View.GONE);
                    ((CourseActivity)activity).relative_gotoCart.setVisibility(View.GONE);

                } else {
                    ((CourseActivity)activity).gotoCart.setVisibility(View.VISIBLE);
                    ((CourseActivity)activity).relative_gotoCart.setVisibility(View.VISIBLE);

                }
            } else {
                ((CourseActivity)activity).gotoCart.setVisibility(View.GONE);
                ((CourseActivity)activity).relative_gotoCart.setVisibility(View.GONE);

            }
            Helper.setMargins(((CourseActivity)activity).shareIV, 0, 0, 16, 0);

        }catch (Exception ignored){}

    }

    // converts the exam-prep list entries into Video objects
    private ArrayList<Video> createVideoList(ExamPrepItem examPrepItem) {
        try {
            Helper.logPrinter("Before List: ","e",new Gson().toJson(examPrepItem),"Messgae");
            ArrayList<Video>videoArrayList=new ArrayList<>();
            Gson gson=new Gson();

            // Each Lists entry is converted through Gson, so fields with the same JSON names carry
            // over; a null list gives an empty result, and an exception also returns an empty
            // list.
            if (examPrepItem.getList()!=null){
                for (Lists lists:examPrepItem.getList()){
                    Video video=gson.fromJson(gson.toJson(lists),Video.class);
                    videoArrayList.add(video);
                }
            }
            Helper.logPrinter("After List: ","e",new Gson().toJson(videoArrayList),"Messgae");
            return videoArrayList;
        }catch (Exception e){
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Review sheet requested by the adapter.
     */
    @Override
    public void onWriteReview() {
        openDialogForReview();
    }

    /**
     * Both directions reprice the bar with the new count.
     */
    @Override
    public void onQuantityIncreased(int currentCount) {
        setMrpData(currentCount);
    }

    @Override
    public void onQuantityDecreased(int currentCount) {
        setMrpData(currentCount);
    }

    /**
     * Reprices the buy bar for a book count and stores the count in "cart_count_book". The price
     * uses mrp for GST "1" and mrp plus tax otherwise, times the count; e.g. mrp "300" and count 2
     * show 600 under GST "1".
     */
    private void setMrpData(int currentCount) {
        currentCountOfBooks = currentCount;
        CourseDetailData courseDetailData = cousedetail.getData().getCourseDetail();
        SharedPreference.getInstance().putInt("cart_count_book", currentCountOfBooks);

        if (courseDetailData.getIs_gst() != null && !TextUtils.isEmpty(courseDetailData.getIs_gst()) && courseDetailData.getIs_gst().equalsIgnoreCase("1")) {
            // With GST flagged "1" the price is mrp times count with no tax added.
            price.setText(String.format("%s %s %s", Constants.currencyType, "" + (int) (Float.parseFloat(courseDetailData.getMrp()) * currentCount), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
            if (courseDetailData.getCourseSp() != null && courseDetailData.getCourseSp().equalsIgnoreCase(courseDetailData.getMrp())) {
                mrpCutTV.setVisibility(View.GONE);
                validityTV.setText(String.format("%s %s",
                        activity.getResources().getString(R.string.validity),
                        courseDetailData.getValidity().trim(), courseDetailData.getValidity().equalsIgnoreCase("0")));

            } else if (Integer.parseInt(courseDetailData.getCourseSp()) > 0) {
                // The struck-out price is scaled by the book count, so course_sp 500 with three
                // books shows 1500.
                mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, "" + (Integer.parseInt(courseDetailData.getCourseSp().trim()) * currentCount), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                    mrpCutTV.setVisibility(View.VISIBLE);
                } else {
                    mrpCutTV.setVisibility(View.GONE);
                }
                // The strike starts at index 2 on the assumption that the currency symbol plus the
                // format's space take two chars, and spans the multiplied total.
                spannable.setSpan(STRIKE_THROUGH_SPAN, 2, String.valueOf(Integer.parseInt(courseDetailData.getCourseSp().trim()) * currentCount).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                mrpCutTV.setVisibility(View.GONE);

            }
        } else {
            // For non-GST courses the shown price is mrp plus tax; e.g. mrp "499.5" and tax "90"
            // give 589.5, multiplied by the count and then cast to an integer. A non-numeric mrp or tax
            // throws NumberFormatException.
            float finalPrice = Float.parseFloat(courseDetailData.getMrp()) + Float.parseFloat(courseDetailData.getTax());
            price.setText(String.format("%s %s %s", Constants.currencyType, "" + ((int) (finalPrice * currentCount)), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
            if (courseDetailData.getCourseSp() != null && courseDetailData.getCourseSp().equalsIgnoreCase(String.valueOf((int) finalPrice))) {
                mrpCutTV.setVisibility(View.GONE);
                validityTV.setText(String.format("%s %s",
                        activity.getResources().getString(R.string.validity),
                        courseDetailData.getValidity().trim(), courseDetailData.getValidity().equalsIgnoreCase("0")));

            } else if (Integer.parseInt(courseDetailData.getCourseSp()) > 0) {

                mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, "" + (Integer.parseInt(courseDetailData.getCourseSp().trim()) * currentCount), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                Spannable spannable = (Spannable) mrpCutTV.getText();
                if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                    mrpCutTV.setVisibility(View.VISIBLE);
                } else {
                    mrpCutTV.setVisibility(View.GONE);
                }
                spannable.setSpan(STRIKE_THROUGH_SPAN, 2, String.valueOf(Integer.parseInt(courseDetailData.getCourseSp().trim()) * currentCount).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                mrpCutTV.setVisibility(View.GONE);
            }
        }

    }

    private void setTileData() {
        if (cardItem != null) {
            if (Helper.isNetworkConnected(activity)) {

                contentTYpe = cardItem.getType() + cardItem.getId();
                tilePos = cardPosition;
                tileIdAPI = cardItem.getId();
                tileTypeAPI = cardItem.getType();
                status = false;
                mPage = 1;
                contentTYpe = tileTypeAPI + tileIdAPI;
                revertAPI = cousedetail.getData().getTiles().get(0).getRevertApi();
                NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", typeApi, true, false,false);

                studyCourseRVTile.smoothScrollToPosition(tilePos);
            } else {
                Helper.showInternetToast(activity);
            }
        }
    }

    /**
     * Review sheet: a zero rating and an empty comment each stop with a toast; otherwise the sheet
     * closes and post_course_review is sent with the rating and the ratingComment field.
     */
    public void openDialogForReview() {
        try {
            BottomSheetDialog dialog = new BottomSheetDialog(context, R.style.videosheetDialogTheme);
            dialog.setContentView(R.layout.custom_rating_dialog);
            Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.PauseDialogAnimation;
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            ImageView cross = dialog.findViewById(R.id.cross);
            Button submitRating = dialog.findViewById(R.id.submitRating);
            RatingBar sendCourseRating = dialog.findViewById(R.id.sendCourseRating);

            ratingComment = dialog.findViewById(R.id.ratingComment);

            cross.setOnClickListener(v -> {
                dialog.dismiss();
            });
            submitRating.setOnClickListener(v -> {
                rating = String.valueOf(sendCourseRating.getRating());
                if (sendCourseRating.getRating() == 0.0f) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.course_rating), Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(ratingComment.getText().toString())) {
                    dialog.dismiss();
                    NetworkAPICall("https://api.courses.example/index.php/data_model/course/post_course_review", "", true, false,false);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.please_insert_comment), Toast.LENGTH_SHORT).show();
                }


            });


            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the buy bar for a non-combo course. Purchased with cat_type "0" hides it. Otherwise
     * skip_payment "1" or cat_type "3" hide it, a zero price swaps the buy button for the library
     * button that enrols for free, and a paid course shows price, add-to-cart and struck price,
     * after which getDueEmi may replace the bar with the EMI notice.
     */
    private void initButton(CourseDetailData data) {
        if (!isCombo) {
            if (data.getIsPurchased().equalsIgnoreCase("1") && data.getCat_type().equalsIgnoreCase("0")) {
                buttonLow.setVisibility(View.GONE);

            } else {
                if (data != null && data.getSkip_payment() != null && data.getSkip_payment().equalsIgnoreCase("1")) {
                    buttonLow.setVisibility(View.GONE);

                } else {
                    if (cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3")) {
                        buttonLow.setVisibility(View.GONE);

                    } else {
                        buttonLow.setVisibility(View.VISIBLE);
                    }
                    is_purchased_course = data.getIsPurchased();
                }


                // mrp plus tax cut to an integer: "0" and "0" give 0, the free case; "499.5" and
                // "90" give 589.
                int price1 = (int) (Float.parseFloat(data.getMrp()) + Float.parseFloat(data.getTax()));
                if (price1 == 0) {
                    buyNowBtn.setVisibility(View.GONE);
                    mrpCutTV.setVisibility(View.GONE);
                    priceLL.setVisibility(View.GONE);
                    myLibBtn.setVisibility(View.VISIBLE);
                    if (data != null && data.getSkip_payment() != null && data.getSkip_payment().equalsIgnoreCase("1")) {
                        buttonLow.setVisibility(View.GONE);

                    } else if(cousedetail!=null && cousedetail.getData()!=null && cousedetail.getData().getCourseDetail() !=null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3")){
                        buttonLow.setVisibility(View.GONE);

                    }else {
                        buttonLow.setVisibility(View.VISIBLE);
                    }
                    is_purchased_course = data.getIsPurchased();

                    myLibBtn.setOnClickListener(this::onClick);
                } else {
                    // Add to cart shows for cat_type "1" when "is_cart" is "1"; a non-empty
                    // installment list then hides it.
                    if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                        if (data.getCat_type().equalsIgnoreCase("1")) {
                            linear_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            linear_addToCart.setVisibility(View.GONE);
                        }
                    } else {
                        linear_addToCart.setVisibility(View.GONE);
                    }

                    // Courses sold in installments cannot be added to the cart
                    if (cousedetail != null && cousedetail.getData() != null) {
                        if (cousedetail.getData().getCourseDetail().getInstallment() != null && !TextUtils.isEmpty(cousedetail.getData().getCourseDetail().getInstallment())) {
                            Gson gson = new Gson();
                            InstallmentResponse finalResult = gson.fromJson(cousedetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                            if (finalResult.getInstallment() != null && finalResult.getInstallment().size() > 0) {
                                linear_addToCart.setVisibility(View.GONE);
                            } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                                if (data.getCat_type().equalsIgnoreCase("1")) {
                                    linear_addToCart.setVisibility(View.VISIBLE);
                                } else {
                                    linear_addToCart.setVisibility(View.GONE);
                                }
                            } else {
                                linear_addToCart.setVisibility(View.GONE);
                            }
                        } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                            if (data.getCat_type().equalsIgnoreCase("1")) {
                                linear_addToCart.setVisibility(View.VISIBLE);
                            } else {
                                linear_addToCart.setVisibility(View.GONE);
                            }
                        } else {
                            linear_addToCart.setVisibility(View.GONE);
                        }
                    } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                        if (data.getCat_type().equalsIgnoreCase("1")) {
                            linear_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            linear_addToCart.setVisibility(View.GONE);
                        }
                    } else {
                        linear_addToCart.setVisibility(View.GONE);
                    }


                    // Second pass: cat_type "1" makes the row visible even when the first pass hid
                    // it for installments or the cart setting.
                    if (cousedetail != null && cousedetail.getData() != null) {
                        if (cousedetail.getData().getCourseDetail().getCat_type() != null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("1")) {
                            linear_addToCart.setVisibility(View.VISIBLE);
                        } else {
                            if (cousedetail.getData().getCourseDetail().getInstallment() != null && !TextUtils.isEmpty(cousedetail.getData().getCourseDetail().getInstallment())) {
                                Gson gson = new Gson();
                                InstallmentResponse finalResult = gson.fromJson(cousedetail.getData().getCourseDetail().getInstallment(), InstallmentResponse.class);
                                if (finalResult.getInstallment() != null && finalResult.getInstallment().size() > 0) {
                                    linear_addToCart.setVisibility(View.GONE);
                                } else if (SharedPreference.getInstance().getString("is_cart").equalsIgnoreCase("1")) {
                                    if (data.getCat_type().equalsIgnoreCase("1")) {
                                        linear_addToCart.setVisibility(View.VISIBLE);
                                    } else {
                                        linear_addToCart.setVisibility(View.GONE);
                                    }
                                } else {
                                    linear_addToCart.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    // Paid course: buy button and price on, library button off.
                    buyNowBtn.setVisibility(View.VISIBLE);
                    priceLL.setVisibility(View.VISIBLE);
                    myLibBtn.setVisibility(View.GONE);

                    price.setText(String.format("%s %s %s", Constants.currencyType, "" + price1, isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);


                    // setGstDesc may replace the price with the plain mrp before the GST checks
                    // below.
                    setGstDesc(data.getIs_gst(), data.getMrp(), data.getTax());

                    // GST "1" with course_sp equal to mrp: no struck price and the mrp shown as
                    // price; with course_sp above 0 the struck price is course_sp, struck from
                    // index 2 for the length of course_sp.
                    if (data.getIs_gst() != null && !TextUtils.isEmpty(data.getIs_gst()) && data.getIs_gst().equalsIgnoreCase("1")) {
                        if (data.getCourseSp() != null && data.getCourseSp().equalsIgnoreCase(data.getMrp())) {
                            mrpCutTV.setVisibility(View.GONE);
                            validityTV.setText(String.format("%s %s",
                                    activity.getResources().getString(R.string.validity),
                                    data.getValidity().trim(), data.getValidity().equalsIgnoreCase("0")));
                            price.setText(Constants.currencyType + data.getMrp() + "/-");
                        } else if (Integer.parseInt(data.getCourseSp()) > 0) {
                            mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, data.getCourseSp().trim(), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                            Spannable spannable = (Spannable) mrpCutTV.getText();
                            if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                                mrpCutTV.setVisibility(View.VISIBLE);
                            } else {
                                mrpCutTV.setVisibility(View.GONE);
                            }
                            spannable.setSpan(STRIKE_THROUGH_SPAN, 2, new String(data.getCourseSp()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mrpCutTV.setVisibility(View.GONE);

                        }
                    } else {
                        // Without GST, course_sp is compared with the integer price, e.g. price
                        // 589 and course_sp "589" hide the struck price.
                        if (data.getCourseSp() != null && data.getCourseSp().equalsIgnoreCase(String.valueOf((int) price1))) {
                            mrpCutTV.setVisibility(View.GONE);
                            validityTV.setText(String.format("%s %s",
                                    activity.getResources().getString(R.string.validity),
                                    data.getValidity().trim(), data.getValidity().equalsIgnoreCase("0")));
                            price.setText(Constants.currencyType + price1 + "/-");
                        } else if (Integer.parseInt(data.getCourseSp()) > 0) {
                            mrpCutTV.setText(String.format("%s %s %s", Constants.currencyType, data.getCourseSp().trim(), isTheme2() ? "" : "/-"), TextView.BufferType.SPANNABLE);
                            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
                            Spannable spannable = (Spannable) mrpCutTV.getText();
                            if (Constants.is_offerPrice.equalsIgnoreCase("0")) {
                                mrpCutTV.setVisibility(View.VISIBLE);
                            } else {
                                mrpCutTV.setVisibility(View.GONE);
                            }
                            spannable.setSpan(STRIKE_THROUGH_SPAN, 2, new String(data.getCourseSp()).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            mrpCutTV.setVisibility(View.GONE);
                        }
                    }
                    // skip_payment, or "" when null, goes to getDueEmi as its isSkip.
                    getDueEmi(data.getId(), data != null && data.getSkip_payment() != null ? data.getSkip_payment() : "");

                }
            }


        } else {
            buttonLow.setVisibility(View.GONE);
        }

    }

    /**
     * GST "0": included text, price unchanged. Another non-empty value: excluded text, and the
     * price becomes the integer part of mrp, e.g. "499.99" shows 499. Null or empty: "N/A".
     */
    private void setGstDesc(String isGst, String mrp, String tax) {

        if (isGst != null && !isGst.equalsIgnoreCase("")) {
            if (isGst.equalsIgnoreCase("0")) {
                tvGstDesc.setText(Constants.gstIncludedText);
            } else {
                tvGstDesc.setText(Constants.gstExcludedText);
                int finalPrice = (int) Float.parseFloat(mrp);
                price.setText(String.format("%s %s %s", Constants.currencyType, "" + finalPrice, !isTheme2() ? "/-" : ""));
            }
        } else {
            tvGstDesc.setText("N/A");
        }
    }

    /**
     * Buy: offline shows a toast; cat_type "3" looks up the scholarship test; otherwise
     * PurchaseActivity opens with the detail, the book count for books and the delivery charge.
     * Add to cart needs a connection; the library button enrols for free.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buyNowBtn:
                if (!Helper.isConnected(requireContext())) {
                    Helper.showInternetToast(requireContext());
                } else {
                    if(cousedetail!=null && cousedetail.getData()!=null && cousedetail.getData().getCourseDetail() !=null && cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3")){
                    hitApiForTest();

                    }else {
                        if (cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("1")) {
                            // A book with stocks 0 or less does nothing; empty stocks skips the
                            // check.
                            if (!TextUtils.isEmpty(cousedetail.getData().getCourseDetail().getStocks()) && Integer.parseInt(cousedetail.getData().getCourseDetail().getStocks()) <= 0) {
                                return;
                            }
                        }
                        Intent intent = new Intent(activity, PurchaseActivity.class);
                        intent.putExtra("single_study", cousedetail);
                        if (cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("1")) {
                            intent.putExtra("quantityOfBooks", "" + currentCountOfBooks);
                        }
                        intent.putExtra("is_book", cousedetail.getData().getCourseDetail().getCat_type());
                        intent.putExtra("delivery_charge", cousedetail.getData().getCourseDetail().getDelivery_charge());
                        Helper.gotoActivity(intent, activity);
                    }

                }
                break;
            case R.id.linear_addToCart:
                if (Helper.isNetworkConnected(activity)) {
                    NetworkAPICall("https://api.courses.example/index.php/data_model/cart/addToCart", "", true, false,false);
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.Retry_with_Internet_connection), Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.myLibBtn:
                NetworkAPICall("https://api.courses.example/index.php/data_model/payment/free_transaction", "", true, false,false);
                break;

        }
    }

    /**
     * Requests the state list first so the state picker can fill, then shows the full-screen form,
     * which back and outside taps cannot close; findEnrollPopViewIDS wires its fields.
     */
    private void showEnrollmentPoppup(Context activity) {
        String mInflater = Context.LAYOUT_INFLATER_SERVICE;

        hit_api_to_get_state();
        LayoutInflater vi = (LayoutInflater) activity.getSystemService(mInflater);
        View v = vi.inflate(R.layout.enrollment_form, null, false);

        enrollmentDialog = new Dialog(activity, R.style.CustomAlertDialog);
        enrollmentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        enrollmentDialog.setCanceledOnTouchOutside(false);
        enrollmentDialog.setCancelable(false);
        enrollmentDialog.setContentView(v);
        enrollmentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        enrollmentDialog.show();
        findEnrollPopViewIDS(v);
    }

    /**
     * Loads the tapped tile directly, without the content_type routing of onTitleClicked.
     */
    @Override
    public void onTitleClicked4(TilesItem cards, List<TilesItem> tiles, int tilesPos) {
        callAdapterData(tiles, cards, tilesPos);
    }

    /**
     * Applies a picked name. Country ("3") resets the city and state labels and reloads states;
     * state ("1") resets the city label and loads cities for the new state; city ("2") only sets
     * the name. Ids come from the full lists by name, and a pick equal to the current name is
     * ignored.
     */
    public void onStateCityClick(String clicktype, StatesCitiesData data) {
        if (clicktype.equalsIgnoreCase("3")) {
            if (!data.getName().equals(countryindex)) {
                for (StatesCitiesData countrydata : countries.getData()) {
                    if (countrydata.getName().equals(data.getName())) {
                        countryindex = data.getName();
                        SelectedCountryid = countrydata.getId();
                        countrySpinner.setText(data.getName());
                        citySpinner.setText(activity.getResources().getString(R.string.city));
                        stateSpinner.setText(activity.getResources().getString(R.string.state));
                        hit_api_to_get_state();
                        break;
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("2")) {
            if (!data.getName().equals(cityindex)) {
                for (StatesCitiesData citydata : cities.getData()) {
                    if (citydata.getName().equals(data.getName())) {
                        cityindex = data.getName();
                        SelectedCityid = citydata.getId();
                        citySpinner.setText(data.getName());
                        break;
                    }
                }
            }
        } else if (clicktype.equalsIgnoreCase("1")) {
            if (!data.getName().equals(stateindex)) {
                for (StatesCitiesData statedata : states.getData()) {
                    if (statedata.getName().equals(data.getName())) {
                        stateindex = data.getName();
                        SelectedStateid = statedata.getId();
                        stateSpinner.setText(data.getName());
                        citySpinner.setText(activity.getResources().getString(R.string.city));
                        hit_api_to_get_city();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the trimmed label of the first checked button among the three, or "" when none is
     * checked, which the submit check treats as missing.
     */
    private String getProfessioData(RadioButton rbStudProfStudent, RadioButton rbSproGov, RadioButton rbSproPvt) {
        String result = "";
        if (rbStudProfStudent.isChecked()) {
            result = rbStudProfStudent.getText().toString().trim();
        } else if (rbSproGov.isChecked()) {
            result = rbSproGov.getText().toString().trim();
        } else if (rbSproPvt.isChecked()) {
            result = rbSproPvt.getText().toString().trim();
        }
        return result;
    }

    /**
     * State list request; the reply fills states.
     */
    private void hit_api_to_get_state() {
        SingleStudy.this.NetworkAPICall("https://api.courses.example/index.php/data_model/master_hit/get_states", "", false, false, false);
    }

    /**
     * City list for SelectedStateid; the reply fills cities.
     */
    private void hit_api_to_get_city() {
        SingleStudy.this.NetworkAPICall("https://api.courses.example/index.php/data_model/master_hit/get_cities", "", true, false, false);
    }

    /**
     * Opens a searchable picker for type "1" state, "2" city or "3" country, starting with the
     * full list passed in; typing filters through textWatcher, and a pick dismisses the dialog.
     */
    public void filterList(String type, StatesCities states) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        dialog.setContentView(R.layout.state_city_dialog);
        dialog.setCancelable(true);

        etSearch = dialog.findViewById(R.id.et_search);

        if (type.equalsIgnoreCase("1")) {
            etSearch.setHint("Search State");
        } else if (type.equalsIgnoreCase("2")) {
            etSearch.setHint("Search City");
        } else if (type.equalsIgnoreCase("3")) {
            etSearch.setHint("Search Country");
        }
        ivClearSearch = dialog.findViewById(R.id.iv_clear_search);

        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        ivClearSearch.setOnClickListener(v -> etSearch.setText(""));
        tvCancel.setOnClickListener(v -> dialog.cancel());

        searchRecyclerview = dialog.findViewById(R.id.search_recyclerview);
        searchRecyclerview.setHasFixedSize(true);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        stateCityAdapter = new StateCityAdapter(context, states.getData(), type, dialog);
        searchRecyclerview.setAdapter(stateCityAdapter);
        textWatcher(type);

        dialog.show();
    }

    /**
     * Each text change toggles the clear icon and refilters the list.
     */
    public void textWatcher(String type) {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                } else {
                    ivClearSearch.setVisibility(View.GONE);
                }

                filter(s.toString(), type);
            }
        });
    }

    /**
     * Case-insensitive substring match on names, e.g. "NA" matches any name containing "na"; empty
     * text matches all. An empty result hides the list but keeps its space.
     */
    private void filter(String text, String type) {
        statesCitiesArrayList.clear();
        if (type.equalsIgnoreCase("1")) {
            for (StatesCitiesData data : states.getData()) {
                //if the existing elements contains the search input
                if (data.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    statesCitiesArrayList.add(data);
                }
            }
        } else if (type.equalsIgnoreCase("2")) {
            for (StatesCitiesData datacity : cities.getData()) {
                //if the existing elements contains the search input
                if (datacity.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    statesCitiesArrayList.add(datacity);
                }
            }
        } else if (type.equalsIgnoreCase("3")) {
            for (StatesCitiesData datacountry : countries.getData()) {
                //if the existing elements contains the search input
                if (datacountry.getName().toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    statesCitiesArrayList.add(datacountry);
                }
            }
        }
        //calling a method of the adapter class and passing the filtered list
        if (!statesCitiesArrayList.isEmpty()) {
            searchRecyclerview.setVisibility(View.VISIBLE);
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
        } else {
            stateCityAdapter.filterCountryList(statesCitiesArrayList);
            searchRecyclerview.setVisibility(View.INVISIBLE);
        }
    }

    private void hit_api_to_get_country() {
        SingleStudy.this.NetworkAPICall("https://api.courses.example/index.php/data_model/master_hit/get_countries", "", true, false, false);
    }

    /**
     * Wires the enrollment form. The country row is hidden. Pickers open only once their list has
     * arrived, and image rows ask CourseActivity for storage access after writing "forWhat", so
     * setUserAndAdharImage knows which view to fill. Submit checks the fields in form order, marks
     * the first failure and sends payment_profile only when all pass.
     */
    private void findEnrollPopViewIDS(View v) {
        RadioGroup rgProfession, rgFtProfession;
        RadioButton rbSpro, rbSproGov, rbSproPvt, rbFproAgri, rbFproGov, rbFproPvt;
        EditText etStuName, etFatherName, etPaddress, etStudentMob, etFatherMob, etEmail;
        Button submit, cancel;

        userImage = v.findViewById(R.id.userImage);
        RelativeLayout userImageLayout = v.findViewById(R.id.picUserImgLL);
        adharImage = v.findViewById(R.id.adharImage);
        RelativeLayout adharImageLayout = v.findViewById(R.id.picAadharImgLL);

        etStuName = v.findViewById(R.id.et_stname);
        rgProfession = v.findViewById(R.id.rg_stProfession);

        rbSpro = v.findViewById(R.id.rb_stProff_student);
        rbSproPvt = v.findViewById(R.id.rb_stProff_pvtJob);
        rbSproGov = v.findViewById(R.id.rb_stProff_govJob);

        etFatherName = v.findViewById(R.id.et_fname);
        rgFtProfession = v.findViewById(R.id.rg_ftProfession);

        rbFproAgri = v.findViewById(R.id.rb_ftProff_agri);
        rbFproPvt = v.findViewById(R.id.rb_ftProff_pvtJob);
        rbFproGov = v.findViewById(R.id.rb_ftProff_govJob);

        RelativeLayout dobLayout = v.findViewById(R.id.dobRl);
        TextView dobTv = v.findViewById(R.id.dobTV);

        etPaddress = v.findViewById(R.id.et_pAddress);

        RelativeLayout stateLayout = v.findViewById(R.id.state);
        stateSpinner = v.findViewById(R.id.stateSpinner);

        RelativeLayout cityLayout = v.findViewById(R.id.city);
        citySpinner = v.findViewById(R.id.citySpinner);

        etStudentMob = v.findViewById(R.id.et_stmobile);
        etFatherMob = v.findViewById(R.id.et_fmobile);

        etEmail = v.findViewById(R.id.emailTV);

        submit = v.findViewById(R.id.submitBtn);

        RelativeLayout countryLayout = v.findViewById(R.id.country);
        countrySpinner = v.findViewById(R.id.countrySpinner);
        cancel = v.findViewById(R.id.cancelBtn);

        ImageView back = v.findViewById(R.id.image_back);

        Calendar calendar = Calendar.getInstance();

        // Error Text Views
        TextView sProfessionErrorTV = v.findViewById(R.id.tv_stProfessionError);
        TextView fProfessionErrorTV = v.findViewById(R.id.tv_ftProfessionError);
        TextView dobErrorTv = v.findViewById(R.id.dobError);
        TextView countryErrorTv = v.findViewById(R.id.countryError);
        TextView stateErrorTv = v.findViewById(R.id.stateError);
        TextView cityErrorTv = v.findViewById(R.id.cityError);
        TextView userImageErrorTv = v.findViewById(R.id.userImageError);
        TextView adharImageErrorTv = v.findViewById(R.id.adharImageError);

        countryLayout.setVisibility(View.GONE);

        // Back also resets the stored image paths; cancel closes the activity with them kept.
        back.setOnClickListener(v12 -> {
            imagepath = "";
            adharImhPath = "";
            activity.finish();
        });

        cancel.setOnClickListener(v1 -> {
            activity.finish();
        });

        dobLayout.setOnClickListener(view -> {
            openDatePickerDialog(view.getContext(), dobTv, calendar, dobErrorTv);
        });

        dobTv.setOnClickListener(view -> {
            openDatePickerDialog(view.getContext(), dobTv, calendar, dobErrorTv);
        });

        rgProfession.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Helper.enableErrorInTextview(sProfessionErrorTV, null);
            }
        });

        rgFtProfession.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Helper.enableErrorInTextview(fProfessionErrorTV, null);
            }
        });

        countryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (countries != null && countries.getData().size() != 0) {
                    Helper.enableErrorInTextview(countryErrorTv, null);
                    clicktype = "3";
                    filterList(clicktype, countries);
                } else {
                    Toast.makeText(context, activity.getResources().getString(R.string.no_country_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        stateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (states != null && states.getData().size() != 0) {
                    Helper.enableErrorInTextview(stateErrorTv, null);
                    clicktype = "1";
                    filterList(clicktype, states);
                } else {
                    Toast.makeText(context, activity.getResources().getString(R.string.no_states_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cities != null && cities.getData().size() != 0) {
                    Helper.enableErrorInTextview(cityErrorTv, null);
                    clicktype = "2";
                    filterList(clicktype, cities);
                } else {
                    Toast.makeText(context, activity.getResources().getString(R.string.no_city_available), Toast.LENGTH_SHORT).show();
                }
            }
        });

        userImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CourseActivity) {
                    Helper.enableErrorInTextview(userImageErrorTv, null);
                    SharedPreference.getInstance().putString("forWhat", STUDENT_IMAGE);
                    ((CourseActivity) context).checkStoragePermission(1);
                }
            }
        });

        adharImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof CourseActivity) {
                    Helper.enableErrorInTextview(adharImageErrorTv, null);
                    SharedPreference.getInstance().putString("forWhat", AADHAR_IMAGE);
                    ((CourseActivity) context).checkStoragePermission(2);
                }
            }
        });

        submit.setOnClickListener(v13 -> {
            studentName = Helper.getTextFromEditText(etStuName);
            fatherName = Helper.getTextFromEditText(etFatherName);
            permanentAddress = Helper.getTextFromEditText(etPaddress);
            studentMobile = Helper.getTextFromEditText(etStudentMob);
            fatherMobile = Helper.getTextFromEditText(etFatherMob);
            email = Helper.getTextFromEditText(etEmail);
            dob = dobTv.getText().toString();
            sProfession = getProfessioData(rbSpro, rbSproGov, rbSproPvt);
            fProfession = getProfessioData(rbFproAgri, rbFproGov, rbFproPvt);

            // Check order: photos, student name and profession, father's name and profession, date
            // of birth, address, state, city, the two mobiles, then email.
            if (TextUtils.isEmpty(imagepath) && imagepath.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(userImageErrorTv, activity.getResources().getString(R.string.select_student_image));
            } else if (TextUtils.isEmpty(adharImhPath) && adharImhPath.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(adharImageErrorTv, activity.getResources().getString(R.string.select_aadhar_image));
            } else if (TextUtils.isEmpty(studentName) && studentName.equalsIgnoreCase("")) {
                etStuName.setError(activity.getResources().getString(R.string.enter_student_name));
                etStuName.requestFocus();
            } else if (TextUtils.isEmpty(sProfession) && sProfession.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(sProfessionErrorTV, activity.getResources().getString(R.string.select_student_profession));
            } else if (TextUtils.isEmpty(fatherName) && fatherName.equalsIgnoreCase("")) {
                etFatherName.setError(activity.getResources().getString(R.string.enter_father_name));
                etFatherName.requestFocus();
            } else if (TextUtils.isEmpty(fProfession) && fProfession.equalsIgnoreCase("")) {
                Helper.enableErrorInTextview(fProfessionErrorTV, activity.getResources().getString(R.string.select_father_s_profession));
            } else if (dob.equalsIgnoreCase("dob")) {
                Helper.enableErrorInTextview(dobErrorTv, activity.getResources().getString(R.string.select_dob));
            } else if (TextUtils.isEmpty(permanentAddress) && permanentAddress.equalsIgnoreCase("")) {
                etPaddress.setError(activity.getResources().getString(R.string.enter_permanent_address));
                etPaddress.requestFocus();
            } else if (stateSpinner.getText().toString().equalsIgnoreCase("state")) {
                Helper.enableErrorInTextview(stateErrorTv, activity.getResources().getString(R.string.select_state));
            } else if (citySpinner.getText().toString().equalsIgnoreCase("city")) {
                Helper.enableErrorInTextview(cityErrorTv, activity.getResources().getString(R.string.select_city));
            } else if (TextUtils.isEmpty(studentMobile) && studentMobile.equalsIgnoreCase("")) {
                etStudentMob.setError(activity.getResources().getString(R.string.enter_mobile_number));
                etStudentMob.requestFocus();
            } else if (!Helper.checkMobileNumber(studentMobile)) {
                Helper.DataNotValid(etStudentMob, 2, getContext());
            } else if (TextUtils.isEmpty(fatherMobile) && fatherMobile.equalsIgnoreCase("")) {
                etFatherMob.setError(activity.getResources().getString(R.string.enter_mobile_number));
                etFatherMob.requestFocus();
            } else if (!Helper.checkMobileNumber(fatherMobile)) {
                Helper.DataNotValid(etFatherMob, 2, getContext());
            } else if (TextUtils.isEmpty(email) && email.equalsIgnoreCase("")) {
                etEmail.setError(activity.getResources().getString(R.string.enter_email_id));
                etEmail.requestFocus();
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                Helper.DataNotValid(etEmail, 1, getContext());
            } else {
                hitEnrollSubmitAPI();
            }
        });
    }

    private void hitEnrollSubmitAPI() {
        SingleStudy.this.NetworkAPICall("https://api.courses.example/index.php/data_model/payment/payment_profile", "", true, false, false);
    }

    /**
     * Body for payment_profile from the form fields; state and city are the trimmed picker labels,
     * and pincode is sent empty.
     */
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
     * Clears the error, opens a picker at the calendar's date, which becomes the last pick after a
     * choice, and limits it to today. The text is day/month/year with a trailing space; month
     * indexes start at 0, so index 2 is written as 3.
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
                dobTV.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year + " ");
                c.set(Calendar.YEAR, year);
                c.set(Calendar.MONTH, monthOfYear);
                c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(Calendar.getInstance().getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Static entry for a picked image path. The "forWhat" preference chooses the student or the
     * other image view; the path is stored and loaded with Glide only when that view exists. A
     * null or empty path shows a toast.
     */
    public static void setUserAndAdharImage(String imgpath) {
        if (imgpath != null && !TextUtils.isEmpty(imgpath)) {
            String forWhat = SharedPreference.getInstance().getString("forWhat");
            if (!TextUtils.isEmpty(forWhat) && forWhat.equalsIgnoreCase(STUDENT_IMAGE)) {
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
            Helper.showToast(_context, "Image path not found", Toast.LENGTH_SHORT);
        }

    }

    /**
     * A stored due installment hides the buy bar and shows the notice with its date, expiry
     * seconds times 1000, e.g. 100 gives 100000 ms; pay opens InstallmentDetailActivity. Without
     * one, isSkip "1" hides the bar; otherwise the bar shows unless cat_type is "3", and the
     * notice hides.
     */
    public void getDueEmi(String courseid, String isSkip) {

        DueEmiTable dueEmiTable = utkashRoom.getDueEmi().getDueEmiData(courseid);
        if (dueEmiTable != null) {
            buttonLow.setVisibility(View.GONE);
            dueEmiLayout.setVisibility(View.VISIBLE);
            txtTitle.setText("Your next EMI due on " + Helper.getdate((Long.parseLong(String.valueOf(Long.parseLong(dueEmiTable.getExpiry_date()) * 1000)))));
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

            if (isSkip != null && isSkip.equalsIgnoreCase("1")) {
                buttonLow.setVisibility(View.GONE);
            } else {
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

    /**
     * Horizontal tile strip; the tile whose type plus id equals contentTYpe is drawn black with
     * white text, the others with the unselected background.
     */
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
            TilesItem tiles = cards.get(position);
            if (!cards.isEmpty()) {
                // Binding a row sets cardItem to the first card; a tap then sets it to the tapped
                // one.
                cardPosition = 0;
                cardItem = cards.get(0);
            }
            holder.tilesText.setText(tiles.getTileName());
            // contentTYpe is the current tile key, e.g. type "video" and id "5" give "video5".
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

            // Taps within 500 ms are ignored. A tap makes the tile current at page 1 with the
            // course's first revertAPI; non-chat tiles are requested, chat tiles are bound from
            // their meta. Without a connection it only shows a toast, yet still records the tile
            // as cardItem.
            holder.parent.setOnClickListener(new DebouncingOnClickListener(500, view -> {
                if (Helper.isNetworkConnected(activity)) {
                    contentTYpe = tiles.getType() + tiles.getId();
                    tilePos = position;
                    tileIdAPI = tiles.getId();
                    tileTypeAPI = tiles.getType();
                    status = false;
                    mPage = 1;
                    isGroupChatClicked = false;
                    revertAPI = cousedetail.getData().getTiles().get(0).getRevertApi();
                    contentTYpe = tileTypeAPI + tileIdAPI;
                    // Chat tiles take their messages from the meta below; only other tiles ask the
                    // server (a reply for a chat tile would replace the chat adapter).
                    if (!tiles.getType().equalsIgnoreCase("chat"))
                    NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
                    notifyDataSetChanged();
                    studyCourseRVTile.smoothScrollToPosition(tilePos);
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
                            if (jsonArray!=null)
                            {
                                for (int i=0;i<jsonArray.length();i++)
                                {
                                    ChatModel chatModel = new Gson().fromJson(jsonArray.opt(i).toString(),ChatModel.class);
                                    chatModels.add(chatModel);
                                }
                            }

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
                            throw new RuntimeException(e);
                        }
                    }
                    else {
                        isGroupChatClicked = false;
                    }
                } else {
                    Helper.showInternetToast(activity);
                }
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

    /**
     * Returns true, which selects the theme-2 buy bar in onViewCreated and drops the "/-" suffix
     * from the formatted prices.
     */
    public boolean isTheme2() {
        return true;
    }

    private List<TilesItem> getTileFortheme8(List<TilesItem> tilesList) {
        List<TilesItem> tilesLists = new ArrayList<>();
        for (TilesItem tile : tilesList) {
            if (!tile.getType().equalsIgnoreCase("overview") && !tile.getType().equalsIgnoreCase("course_combo") && !tile.getType().equalsIgnoreCase("faq")) {
                tilesLists.add(tile);
            }
        }
        return tilesLists;
    }

    /**
     * Searches the layer-3 list: sets the keyword and restarts at page 1. The empty typeApi
     * matches none of the overview, FAQ or combo keys, so both request and reply take the layered
     * branch chosen by revertAPI.
     */
    public void searchContent(String string) {
        searchText = string;
        mPage = 1;
        status = false;
        NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", "", true, false, false);
    }

    /**
     * Looks up the scholarship test: the first tile of type test becomes current, revertAPI
     * "1#3#0#0" asks for layer 3, and mainCourseId and parentCourseId become the course id and "",
     * so parent_id falls back to the course id. is_test_data routes the reply to PurchaseActivity
     * or a toast. Without tiles a toast is shown.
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
            if (flag) {
                typeApi = tileTypeAPI + tileIdAPI;
            } else {
                // no test tile found: use the default content tile
                tileTypeAPI = "content";
                tileIdAPI = "12";
                typeApi = "content12";
            }
            revertAPI = "1" + "#" + "3" + "#" + "0" + "#0";
            mainCourseId = cousedetail.getData().getCourseDetail().getId();
            parentCourseId = "";
            NetworkAPICall("https://api.courses.example/index.php/data_model/course/get_master_data", "", true, false, false);
        } else {
            Toast.makeText(activity, "Scholarship Test is not available", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Stores tile pos as one Room row carrying all course fields, keyed parentCourseId_courseId
     * with the user id. external_coupon_off defaults to "", and rating, rater count and stock are
     * stored only when avg_rating exists. Other missing keys throw JSONException to the caller.
     */
    private void setData(JSONObject objJson, JSONObject jsonResponse, int pos) throws JSONException {

        CourseDetailTable courseTable = new CourseDetailTable();
        courseTable.setCourse_title(objJson.getJSONObject("course_detail").getString("title"));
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
        if (jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
            SubscriptionAllData subscriptionAllData = new Gson().fromJson(jsonResponse.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
            courseTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
        }
        utkashRoom.getCourseDetaildata().addCoursedetail(courseTable);
    }

    /**
     * List of picker names; a tap dismisses the dialog and hands the pick to onStateCityClick with
     * the list's type. filterCountryList swaps in a new list and redraws.
     */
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
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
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
