package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Models.Available;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Adapter.ExamPrepLayer3Adapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.BottomSetting;
import com.selriren.android.Model.COURSEDETAIL.Author;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.Data;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.Courses.Lists;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.Overview.OverviewData;
import com.selriren.android.Model.Video;
import com.selriren.android.Model.ZoomModel.CourseReviewDetail;
import com.selriren.android.Model.subscription.SubscriptionAllData;
import com.selriren.android.Payment.PurchaseActivity;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.GenericUtils;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.pojo.Userinfo.StatesCities.StatesCities;
import com.selriren.android.table.CourseDetailTable;
import com.selriren.android.table.UserWiseCourseTable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Course detail screen. It loads a course, stores its tiles per user in the Room database, picks
 * which tiles to show from the purchase and activation state, and handles the review, cart,
 * payment and enrollment calls started from this screen.
 */
public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {



    RelativeLayout view_headerthem5;
    public static String parentCourseId = "";
    private TextView coursename;
    String tileIdAPI, tileTypeAPI, revertAPI;
    private TextView validityTV;
    RelativeLayout view_header;
    ImageView courseImagebg;
    RelativeLayout no_data_found_RL;
    RecyclerView tileRv;
    Dialog tokenDialog;
    private TextView authorname;
    RelativeLayout no_data_found_RL_Header;
    RelativeLayout no_data_found_RL_HeaderTheme5;
    private LinearLayout ll_scholorship_discount;
    private TextView scholarshipCouponTV;
    SingleStudyAdapter singleStudyAdapter;
    private CouponPojo couponPojo;
    RecyclerView studyCourseRVContent;
    LinearLayoutCompat ll_compat;
    TilesItem currentTileItem;


    StatesCities cities, countries, states;
    RecyclerView studyCourseRV;
    ProgressBar paginationLoader;
    String mainCourseId;
    Activity activity;
    String isSkip = "";

    OverviewData overviewData;
    ExamPrepItem examPrepItem;
    ArrayList<Courselist> courseDataArrayList;
    ArrayList<FaqData> faqData;
    ExamPrepLayer3Adapter examPrepLayer3Adapter;
    CourseDetail cousedetail;
    private boolean isSkip3 = false;
    private boolean isPaginationAvailable = true;
    private Activity context;
    private Dialog enrollmentDialog;
    boolean status = false;
    BottomSetting bottomSetting;
    private boolean is_test_data = false;
    LeftMenu leftMenu;

    String content_type;
    ArrayList<Video> actual_videolist;
    ArrayList<Video> videoArrayList;
    private UtkashRoom utkashRoom;
    String searchText = "";

    /**
     * Handles every API reply for this screen. The switch key is the exact request URL or path
     * passed as apitype. A call whose apitype does not match a case text character for character
     * is silently ignored.
     */
    @Override
    public void SuccessCallBack(JSONObject jsonobject, String apitype, String typeApi, boolean showprogress) throws JSONException {
        Gson gson = new Gson();
        switch (apitype) {


            case "https://api.courses.example/index.php/data_model/course/post_course_review":
                try {
                    if (jsonobject.optString("status").equals("true")) {

                        // If several tiles are of type "Reviews", the last one wins. If there are
                        // none, currentTileItem keeps its earlier value, and the next line depends
                        // on that value.
                        for (TilesItem tilesItem : cousedetail.getData().getTiles()) {
                            if (tilesItem.getType().equalsIgnoreCase("Reviews")) {
                                currentTileItem = tilesItem;
                            }
                        }
                        // The review tile's meta text is parsed as overview data. That data heads
                        // the review list that is requested next.
                        com.selriren.android.Model.Overview.Data data2 = gson.fromJson(currentTileItem.getMeta(), com.selriren.android.Model.Overview.Data.class);
                        overviewData = new OverviewData();
                        overviewData.setData(data2);
                        examPrepItem = new ExamPrepItem();
                        courseDataArrayList = new ArrayList<>();
                        faqData = new ArrayList<>();
                        // After a successful post, the review list is fetched again. Its reply
                        // rebuilds the adapter with the new review.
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
                        // The server accepted the pending view data, so the stored map is cleared.
                        SharedPreference.getInstance().saveHashMap("API_UPDATE_VIDEO_VIEW", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Unlike the other cases, this key is a relative path. The caller must pass exactly
            // this text.
            case "data_model/course/activate_course":
                if (jsonobject.optString("status").equals("true")) {
                    // The local record is marked as activated ("1"), so reading the cache back
                    // does not show the activation dialog again.
                    utkashRoom.getCourseDetaildata().updaterecord(mainCourseId, MakeMyExam.userId, "1");
                    initButton(cousedetail.getData().getCourseDetail());
                    callForData(cousedetail.getData().getTiles(), cousedetail.getData().getCourseDetail().getIsPurchased());
                    Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                    // On failure, the token dialog is closed after 200 ms and the screen is left.
                    // The course cannot be viewed without activation.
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
                        // The server accepted the pending view times, so the stored map is
                        // cleared.
                        SharedPreference.getInstance().saveHashMap("API_VIDEO_VIEW_TIME", null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "https://api.courses.example/index.php/data_model/course/course_review_list":
                try {
                    CourseReviewDetail courseReviewDetail = new Gson().fromJson(jsonobject.toString(), CourseReviewDetail.class);

                    // The key is built the same way as typeApi (tile type followed by tile id), so
                    // the adapter treats it as the current tile.
                    String tileType = tileTypeAPI + tileIdAPI;
                    InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, tileType, isSkip, courseReviewDetail);


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;      case "https://api.courses.example/index.php/data_model/payment/free_transaction":
                try {
                    if (jsonobject.optString("status").equals("true")) {
                        // The cached course rows are deleted first. The reopened screen then finds
                        // no rows and reloads the purchased state from the API.
                        utkashRoom.getCourseDetaildata().deletecoursedetail(cousedetail.getData().getCourseDetail().getId(), MakeMyExam.userId);
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(activity, CourseActivity.class);
                        i.putExtra("frag_type", "single_study");
                        // When there is no parent course, the course's own id is used.
                        i.putExtra("course_id_main", parentCourseId.equalsIgnoreCase("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        i.putExtra("course_parent_id", "");
                        i.putExtra("content_type_1", content_type);
                        i.putExtra("is_combo", false);
                        i.putExtra("course_name", cousedetail.getData().getCourseDetail().getTitle());
                        // This reopens the single-study screen and finishes the current one.
                        Helper.gotoActivity_finish(i, activity);

                    } else {
                        Toast.makeText(activity, "" + jsonobject.optString("message"), Toast.LENGTH_SHORT).show();
                        // A missing auth_code is passed as an empty string. A missing message
                        // makes getString throw, and the catch below ends handling.
                        RetrofitResponse.GetApiData(activity,jsonobject.has("auth_code")?jsonobject.getString("auth_code"):"",jsonobject.getString("message"), false);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case "https://api.courses.example/index.php/data_model/course_deprecated/get_course_detail":
                if (jsonobject.optString("status").equals("true")) {
                    studyCourseRV.setVisibility(View.VISIBLE);
                    no_data_found_RL.setVisibility(View.GONE);
                    JSONObject data = jsonobject.optJSONObject("data");
                    // content_type is set only when the response provides it. Otherwise it keeps
                    // its earlier value.
                    if (data.has("course_detail") && data.optJSONObject("course_detail").has("content_type")) {
                        content_type = data.optJSONObject("course_detail").optString("content_type");
                    }
                    // When the field is absent, the course is treated as not purchased ("0").
                    String isPurchased = (data.has("course_detail") && data.optJSONObject("course_detail").has("is_purchased") ? data.optJSONObject("course_detail").optString("is_purchased") : "0");
                    String igst = data.optString("igst");
                    // igst is stored in shared preferences, so it is visible outside this screen.
                    SharedPreference.getInstance().putString("igst", igst);

                    // register the course for this user if it is not stored yet
                    Boolean isrecordexit = utkashRoom.getuserwisecourse().is_api_code_exits(MakeMyExam.userId, data.getJSONObject("course_detail").getString("id"));
                    // The user/course registration row is written only once for each pair.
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
                    // Tiles are inserted only when this user has no cached rows under the key, so
                    // repeated loads do not create duplicate rows.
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
                        // Rows are keyed as parentCourseId + "_" + course id, so the part after
                        // the first underscore is the course id. For example "_42" splits into ""
                        // and "42", and "7_42" splits into "7" and "42"; both give "42".
                        course.setId(cousedetail.get(0).getCourse_id().split("_")[1]);
                        course.setCourseSp(cousedetail.get(0).getCourse_sp());
                        course.setCover_image(cousedetail.get(0).getCover_image());
                        course.setDescHeaderImage(cousedetail.get(0).getDesc_header_image());
                        course.setIsPurchased(cousedetail.get(0).getIs_purchased());
                        course.setViewType(cousedetail.get(0).getView_type());
                        course.setIs_combo(cousedetail.get(0).getIs_combo());
                        course.setExternal_coupon_off(cousedetail.get(0).getExternal_coupon_off());
                        // The rating fields are copied only when a stored average rating exists.
                        // Otherwise they keep their default values.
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


                        this.cousedetail = new CourseDetail();
                        Data data1 = new Data();
                        data1.setCourseDetail(course);
                        if (cousedetail.size() > 0 && cousedetail.get(0) != null && cousedetail.get(0).getSubscription_all_data() != null && !cousedetail.get(0).getSubscription_all_data().isEmpty()) {

                            data1.setSubscriptionAllData(new Gson().fromJson(cousedetail.get(0).getSubscription_all_data(), SubscriptionAllData.class));
                        }
                        List<TilesItem> tilesItemList = new ArrayList<>();

                        boolean hasCombo = false;
                        // If any tile is a course combo, the activity's search icon is shown.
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
                                // A purchased course that needs token activation but is not yet
                                // activated shows the activation dialog instead of its content.
                                if (course.getIsPurchased().equalsIgnoreCase("1") && course.getIs_activated().equalsIgnoreCase("0")) {

                                    showCustomDialog();

                                } else {
                                    initButton(this.cousedetail.getData().getCourseDetail());
                                    callForData(this.cousedetail.getData().getTiles(), this.cousedetail.getData().getCourseDetail().getIsPurchased());
                                }

                            } else {
                                // When the KYC form is enabled, a purchased course that is not
                                // activated shows the enrollment popup first.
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
                        // No cached rows exist, so the header is built from the raw response and
                        // every tile is then written to the database.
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

                        // The tile list stays hidden while the header is filled in.
                        studyCourseRV.setVisibility(View.GONE);
                        no_data_found_RL.setVisibility(View.GONE);
                        view_header.setVisibility(View.VISIBLE);
                        // Without a header image, the no-data view is shown and both headers are
                        // hidden.
                        if (descHeaderImage != null) {
                            // Layout type "1" uses the square placeholder. Every other layout uses
                            // the newer placeholder.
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
                                            // The coupon end time is in seconds and the clock is
                                            // in milliseconds, so it is scaled by 1000. For
                                            // example, an end of 1700000000 is compared as
                                            // 1700000000000 ms. A non-numeric end value makes
                                            // parseLong throw.
                                            if (mainCourseId.equalsIgnoreCase(coursesCoupon.getId()) && Long.parseLong(available.getEnd()) * 1000L > Calendar.getInstance().getTimeInMillis()) {
                                                String couponValue = available.getCoupon_value();
                                                // Coupon type "1" is shown as a rupee amount. Any
                                                // other type is shown as a percentage.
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
                            validityTV.setText(activity.getResources().getString(R.string.validity_) + validity);
                            // cat_type "3" uses INVISIBLE, so the validity text keeps its space
                            // but is not shown. An empty validity removes the text with GONE.
                            if (!GenericUtils.isEmpty(validity)) {
                                if (catType != null && catType.equalsIgnoreCase("3")) {
                                    validityTV.setVisibility(View.INVISIBLE);
                                } else {
                                    validityTV.setVisibility(View.VISIBLE);
                                }
                            } else {
                                validityTV.setVisibility(View.GONE);
                            }
                            if (!GenericUtils.isEmpty(authorTitle)) {
                                authorname.setText(activity.getResources().getString(R.string.by) + authorTitle);
                            } else {
                                // With no author, the app name is shown as the author.
                                authorname.setText(activity.getResources().getString(R.string.by) + activity.getResources().getString(R.string.app_name));
                            }
                        } else {
                            no_data_found_RL.setVisibility(View.VISIBLE);
                            view_header.setVisibility(View.GONE);
                            view_headerthem5.setVisibility(View.GONE);
                        }

                        if (data.has("course_detail")) {
                            List<CourseDetailTable> courseDetailTables = new ArrayList<>();
                            // One row is stored per tile. Each row repeats the full course fields,
                            // so any row can rebuild the course.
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
                                // These reads use getString and getJSONObject, so the course needs
                                // an author object and every listed field. A missing one throws
                                // JSONException out of this method.
                                courseDetailTable.setAuthor_title(data.getJSONObject("course_detail").getJSONObject("author").getString("title"));
                                courseDetailTable.setTile_id(data.getJSONArray("tiles").getJSONObject(i).getString("id"));
                                courseDetailTable.setTile_meta(data.getJSONArray("tiles").getJSONObject(i).getString("meta"));
                                courseDetailTable.setUser_id(MakeMyExam.userId);
                                courseDetailTable.setContent_type(content_type);
                                courseDetailTable.setTile_revert(data.getJSONArray("tiles").getJSONObject(i).getString("revert_api"));
                                courseDetailTable.setTile_title(data.getJSONArray("tiles").getJSONObject(i).getString("tile_name"));
                                courseDetailTable.setType(data.getJSONArray("tiles").getJSONObject(i).getString("type"));
                                // The response must contain an "instalment" object, or this line
                                // throws.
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
                                if (jsonobject.optJSONObject("data").optJSONObject("subscription_all_data") != null) {
                                    SubscriptionAllData subscriptionAllData = new Gson().fromJson(jsonobject.optJSONObject("data").optJSONObject("subscription_all_data").toString(), SubscriptionAllData.class);
                                    courseDetailTable.setSubscription_all_data(new Gson().toJson(subscriptionAllData));
                                }
                                courseDetailTables.add(courseDetailTable);
                                // Rows are inserted one at a time as they are built, so a throw
                                // partway through leaves only the earlier tiles stored.
                                utkashRoom.getCourseDetaildata().addCoursedetail(courseDetailTable);
                            }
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
                                // Same key rule as the cached path: the text after the first
                                // underscore of parentCourseId + "_" + id is the course id.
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
                                // With a coupon flow active, the screen goes straight to purchase
                                // and no content is shown.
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
                        String cartCount = jsonobject.getJSONObject("data").getString("total_count");
                        // total_count must be an integer string, or parseInt throws
                        // NumberFormatException.
                        SharedPreference.getInstance().putInt("cart_count", Integer.parseInt(cartCount));
                        CartCountRefresh();
                    }
                } else {
                    if (jsonobject.optString("auth_code") != null && jsonobject.optString("auth_code").equalsIgnoreCase("100100")) {
                    }
                }
                break;


            case "https://api.courses.example/index.php/data_model/course/get_master_data":
                // The master-data URL serves two purposes. When is_test_data is set, the reply is
                // the scholarship test list. The flag is cleared before parsing so that the next
                // master-data reply is treated as tile content again. The break inside this block
                // keeps that tile handling from running.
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
                                            // Only entries with file_type "t" are sent on as
                                            // scholarship tests.
                                            if (module_data.optString("file_type").equalsIgnoreCase("t")) {
                                                videoObject.put(module_data);
                                            }
                                        }
                                    }
                                }
                                // When there are no test entries, a toast is shown and the screen
                                // stays open. The same happens for every other empty or failed
                                // case below.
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
                // revertAPI must hold a '#' with a type after it. For example "anything#3" gives
                // typet "3". Without a '#', index 1 does not exist and this line throws.
                String typet = revertAPI.split("\\#")[1];
                // Type "3" is kept in isSkip so that later calls, such as the review list, rebuild
                // the adapter in the same mode.
                if (typet.equalsIgnoreCase("3")) {
                    isSkip = typet;
                }
                if (jsonobject.optString("status").equals("true")) {

                    // isSkip3 chooses the display. When it is false, the reply fills the tile
                    // adapters. When it is true, the reply is a content video list for
                    // studyCourseRVContent.
                    if (!isSkip3) {

                        // typeApi is the tile type followed by tileIdAPI, for example "overview" +
                        // id. A reply belonging to another tile does not match and falls through
                        // to the list handling.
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

                            if (paginationLoader != null && paginationLoader.isShown()) {
                                paginationLoader.setVisibility(View.GONE);
                            }
                            // A successful page re-enables loading the next page.
                            isPaginationAvailable = true;

                            // status set means this reply is a further page to append. Otherwise
                            // it is a first load and the data is replaced.
                            if (status) {
                                JSONObject dataObject = jsonobject.getJSONObject("data");
                                ArrayList<Lists> videolists = new ArrayList<>();
                                for (int i = 0; i < dataObject.optJSONArray("list").length(); i++) {
                                    videolists.add(gson.fromJson(dataObject.optJSONArray("list").get(i).toString(), Lists.class));
                                }
                                if (typet.equalsIgnoreCase("3")) {
                                    handleDownloadsVideoExamPrep(videolists);
                                    // Further pages are appended to the examPrepItem built on the
                                    // first load. That item must already hold a list here.
                                    examPrepItem.getList().addAll(videolists);
                                }
                                if (singleStudyAdapter != null) {
                                    singleStudyAdapter.notifyDataSetChanged();
                                }

                            } else if (jsonobject.has("data")) {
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
                        if (paginationLoader != null && paginationLoader.isShown()) {
                            paginationLoader.setVisibility(View.GONE);
                        }
                        // The content view works in type "3" mode.
                        isSkip = "3";
                        isPaginationAvailable = true;
                        studyCourseRVContent.setVisibility(View.VISIBLE);

                        no_data_found_RL.setVisibility(View.GONE);
                        if (status) {
                            JSONObject dataObject = jsonobject.getJSONObject("data");
                            ArrayList<Video> videolists = new ArrayList<>();
                            for (int i = 0; i < dataObject.optJSONArray("list").length(); i++) {
                                videolists.add(gson.fromJson(dataObject.optJSONArray("list").get(i).toString(), Video.class));
                            }
                            if (videolists.size() > 0) {
                                // The size is taken before addAll, so the difference afterwards is
                                // the number of items from this page. For example, 10 existing
                                // items plus 5 new ones gives 15 - 10 = 5.
                                int listSize = videoArrayList.size();
                                videoArrayList.addAll(videolists);
                                // This copies the reference, so actual_videolist and
                                // videoArrayList are the same list object.
                                actual_videolist = videoArrayList;
                                handleDownloadsVideo(actual_videolist);
                                if (examPrepLayer3Adapter != null) {
                                    examPrepLayer3Adapter.notifyItemRangeInserted(videoArrayList.size() - 1, videoArrayList.size() - listSize);
                                }
                            }

                        } else {
                            // A first load starts a fresh list, so items from an earlier tile or
                            // search do not remain.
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

                                        // A new adapter is created only on a first load with at
                                        // least one item. Later pages reach this adapter through
                                        // notifyItemRangeInserted.
                                        examPrepLayer3Adapter = new ExamPrepLayer3Adapter(activity, cousedetail, videoArrayList, tileIdAPI, tileTypeAPI, revertAPI, tileIdAPI, cousedetail.getData().getCourseDetail().getIsPurchased());
                                        studyCourseRVContent.setAdapter(examPrepLayer3Adapter);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // With a search term active, an empty or failed reply shows the no-data view
                    // instead of the tile list.
                    if (!TextUtils.isEmpty(searchText)) {
                        no_data_found_RL.setVisibility(View.VISIBLE);
                        studyCourseRVContent.setVisibility(View.GONE);
                    } else {

                        // In type "3" mode a failed first load still builds the adapter, using
                        // empty overview, FAQ and course lists.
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
                        // A failed reply stops further page requests until a later success sets
                        // the flag again.
                        isPaginationAvailable = false;
                        // For other types, only purchased courses switch to the no-data view on
                        // failure.
                        if (!typet.equalsIgnoreCase("3") && !status && cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null) {
                            if (cousedetail.getData().getCourseDetail().getIsPurchased().equalsIgnoreCase("1")) {
                                no_data_found_RL.setVisibility(View.VISIBLE);
                                studyCourseRVContent.setVisibility(View.GONE);
                            }
                        }
                    }
                    // A non-empty auth_code is passed on to the shared response handler together
                    // with the message.
                    if (!GenericUtils.isEmpty(jsonobject.optString("auth_code"))) {
                        RetrofitResponse.GetApiData(activity, jsonobject.optString("auth_code"), jsonobject.optString("message"), false);
                    }
                }
                break;


            case "https://api.courses.example/index.php/data_model/payment/payment_profile":
                if (jsonobject.optString("status").equals("true")) {
                    // This runs only when the host is a CourseActivity. The local record is marked
                    // as activated ("1"), and the content then loads.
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
                    if (jsonobject.getString("status").equalsIgnoreCase("true")) {

                        Toast.makeText(activity, "" + jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                        // The cart count is fetched again after a successful add, and its reply
                        // updates the badge through CartCountRefresh.
                        NetworkAPICall("https://api.courses.example/index.php/data_model/cart/cartcount", "", true, false, false);
                    } else {
                        Toast.makeText(activity, jsonobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "https://api.courses.example/index.php/data_model/master_hit/get_countries":
                // org.json getBoolean accepts true, false or the strings "true" and "false". A
                // missing or other value throws JSONException.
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
}
