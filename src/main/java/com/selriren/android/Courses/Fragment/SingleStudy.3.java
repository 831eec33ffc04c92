package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Courses.Adapter.ExamPrepLayer3Adapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Download.Audio.AudioPlayerService;
import com.selriren.android.EncryptionModel.EncryptionData;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.Overview.OverviewData;
import com.selriren.android.Model.Video;
import com.selriren.android.R;
import com.selriren.android.Utils.AES;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.APIInterface;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.PreferencesUtil;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.home.Constants;
import com.selriren.android.player.music_player.MusicService;
import com.selriren.android.socket.models.ChatModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

public class SingleStudy extends MainFragment implements   SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4{

    SingleStudyAdapter singleStudyAdapter;
    ExamPrepLayer3Adapter examPrepLayer3Adapter;
    Dialog tokenDialog;
    CourseDetail cousedetail;
    ExamPrepItem examPrepItem ;
    ArrayList<Courselist> courseDataArrayList;
    OverviewData overviewData;
    ArrayList<FaqData> faqData;
    /**
     * This field is static, so it is shared by every SingleStudy instance. An empty value means no
     * parent course has been set.
     */
    public static String parentCourseId="";
    RecyclerView studyCourseRV;
    Activity activity;
    ArrayList<Video> videoArrayList;
    private Activity context;
    String tileTypeAPI,tileIdAPI,revertAPI;
    String mainCourseId;

    String isSkip ="";
    int tilePos =0;
    String contentTYpe = "";
    String course_name = "";
    String rating, typeApi;
    EditText ratingComment;

    boolean isCombo = false;
    private CouponPojo couponPojo;
    /**
     * This is the page number for layer "3" requests. It starts at 1 and is reset to 1 on refresh.
     */
    private int mPage = 1;
    boolean status=false;

    String SelectedStateid = "";
    private String combo_id  ="";
    private String folderContentType ="";
    private Dialog enrollmentDialog;
    String actication_key ="";
    /**
     * This is the book quantity sent when adding to the cart. It starts at 1.
     */
    public int currentCountOfBooks = 1;
    String searchText = "";

    

    @Override
    public void onResume() {
        super.onResume();
        CartCountRefresh();

        // Receivers are registered here and unregistered in onPause, so broadcasts are only
        // handled while the fragment is resumed.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                videoDownloadReceiver, new IntentFilter("video_download_service_receiver")
        );

        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                audioServiceReceiver, new IntentFilter("audio_player_action_receiver")
        );
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                musicServiceReceiver, new IntentFilter(MusicService.Companion.getMUSIC_PLAYER_ACTION())
        );

        // Each of the following flags is a one-shot signal set elsewhere. It triggers a single
        // reload of master data and is then cleared, so returning to the screen again does not
        // refetch.
        if(SharedPreference.getInstance().getBoolean("test_resume_state"))
        {
            NetworkAPICall("https://appapi.videocrypt.in/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
            SharedPreference.getInstance().putBoolean("test_resume_state", false);
        }

        if(PreferencesUtil.INSTANCE.getStringPreference(activity, "SUBJECTIVE_TEST_UPLOADED").equalsIgnoreCase("1"))
        {
            NetworkAPICall("https://appapi.videocrypt.in/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
            PreferencesUtil.INSTANCE.removePreference(activity, "SUBJECTIVE_TEST_UPLOADED");
        }

        if(Constants.revison_set)
        {
            NetworkAPICall("https://appapi.videocrypt.in/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
            Constants.revison_set = false;
        }

        // The reload runs one second later, but REMAININGTIME is cleared right away. A second
        // onResume within that second therefore does not queue another reload.
        if(!Constants.REMAININGTIME.equalsIgnoreCase("")){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    NetworkAPICall("https://appapi.videocrypt.in/index.php/data_model/course/get_master_data",  typeApi, true, false, false);
                }
            }, 1000);
            Constants.REMAININGTIME = "";
        }

        // Paging is reset to the first page before reloading, so the refreshed list starts from
        // page 1 and is not appended to the old one.
        if(Constants.REFRESHPAGENEW.equals("true")){
            Constants.REFRESHPAGENEW = "false";
            status =false;
            mPage = 1;
           NetworkAPICall("https://appapi.videocrypt.in/index.php/data_model/course/get_master_data", typeApi, true, false, false);
        }

        // While audio is playing, both adapters are redrawn so their rows can show the current
        // playback state. Either adapter may still be null if its list has not been built yet.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers are unregistered again in onDestroy, in addition to onPause. The open
        // enrollment dialog is then dismissed so it does not outlive the fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoDownloadReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(audioServiceReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(musicServiceReceiver);

        if(enrollmentDialog!=null)
            enrollmentDialog.dismiss();
    }

    /**
     * This undoes the registrations made in onResume. Each onResume/onPause pair must stay
     * matched.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(videoDownloadReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(audioServiceReceiver);
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(musicServiceReceiver);
    }

    /**
     * This builds the activation key dialog. It cannot be dismissed by tapping outside or pressing
     * back, so the user must either submit a key or cancel.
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
                // Cancelling also leaves the screen, because the course cannot be used without
                // activation.
                activity.onBackPressed();
            }
        });
        Button btn_submit = tokenDialog.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(view -> {
            actication_key = editText.getText().toString();

            // An empty key only shows a toast, and no request is sent. Surrounding whitespace is
            // not trimmed.
            if (actication_key.isEmpty()){
                Toast.makeText(activity, activity.getResources().getString(R.string.please_enter_activation_key), Toast.LENGTH_SHORT).show();
            }else {
                NetworkAPICall("data_model/course/activate_course", "", true, false, false);
            }

        });
        tokenDialog.show();
        // The window attributes are applied after show(), and the dialog is sized to wrap its
        // content.
        tokenDialog.getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_single_study, container, false);
        return view;
    }

    @Override
    public Call<String> getAPIB(String apitype, String typeApi, APIInterface service) {
        switch (apitype) {
            case "https://appapi.videocrypt.in/index.php/data_model/course/post_course_review":
                EncryptionData data = new EncryptionData();
                data.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                data.setRating(rating);
                data.setMessage(ratingComment.getText().toString());
                String productcreateModel = new Gson().toJson(data);
                return service.postCourseReview(AES.encrypt(productcreateModel));

            case "https://appapi.videocrypt.in/index.php/data_model/cart/addToCart":
                EncryptionData data1 = new EncryptionData();
                data1.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                data1.setCourse_name(course_name);
                // The quantity is sent as a string built from the int counter, so 3 books are sent
                // as "3".
                data1.setQuantity(""+currentCountOfBooks);
                data1.setCourse_price(cousedetail.getData().getCourseDetail().getMrp());
                data1.setDelivery_charge(cousedetail.getData().getCourseDetail().getDelivery_charge());
                String cartCreateModel = new Gson().toJson(data1);
                return service.addItemInCart(AES.encrypt(cartCreateModel));

            case "https://appapi.videocrypt.in/index.php/data_model/course/update_video_view_time":
                // The view-time fields are read from the hash map stored under
                // "API_VIDEO_VIEW_TIME". A key missing from that map puts a null into the request.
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

            case "https://appapi.videocrypt.in/index.php/data_model/course/course_review_list":
                EncryptionData data5 = new EncryptionData();
                data5.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                String productcreateModel1 = new Gson().toJson(data5);
                return service.getCourseReviewList(AES.encrypt(productcreateModel1));
            case "https://appapi.videocrypt.in/index.php/data_model/course/user_video_view_data":
                // This request reads a different stored map, "API_UPDATE_VIDEO_VIEW", and also
                // sends platform, remaining time and end time.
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
            case "https://appapi.videocrypt.in/index.php/data_model/course/get_master_data":
                // the second '#' segment of revertAPI picks the layer to load
                String apiTitleNumber = revertAPI.split("\\#")[1];

                // Overview, FAQ and combo tiles are told apart by typeApi, which carries the tile
                // id as a suffix (for example "faq" + tileIdAPI). They are checked before the
                // layer number, so these tiles always use the overview/FAQ endpoint, whatever
                // revertAPI says.
                if(typeApi.equalsIgnoreCase("overview"+tileIdAPI) || typeApi.equalsIgnoreCase("faq"+tileIdAPI) || typeApi.equalsIgnoreCase("course_combo"+tileIdAPI)) {
                    EncryptionData data6 = new EncryptionData();
                    data6.setTile_id(tileIdAPI);
                    data6.setType(tileTypeAPI);
                    data6.setRevert_api(revertAPI);
                    data6.setCourse_id(mainCourseId);
                    // An empty parentCourseId means this course has no parent set, so the course's
                    // own id is sent as the parent id.
                    data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                    String create_json1 = new Gson().toJson(data6);
                    return service.getMasterDataOverviewFAQ(AES.encrypt(create_json1));

                }
                else
                {
                    // Layer "1" content asks the server for layer "2". Subject "0" and a fixed
                    // page "1" mean this level is never paged.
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
                        EncryptionData data6 = new EncryptionData();
                        data6.setTile_id(tileIdAPI);
                        data6.setType(tileTypeAPI);
                        // For courses whose cat_type is "3", "#1" is appended to the revert path
                        // sent to the server. For example, "a#3" is sent as "a#3#1". The local
                        // revertAPI field is not changed.
                        data6.setRevert_api(cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3") ? revertAPI+"#1" : revertAPI) ;
                        data6.setCourse_id(mainCourseId);
                        data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        data6.setLayer("3");
                        data6.setSubject_id("0");
                        data6.setTopic_id("0");
                        // Layer "3" is the only paged request. mPage is sent as text (page 2
                        // becomes "2"), and the current searchText is sent with it as the keyword
                        // filter.
                        data6.setPage(""+mPage);
                        data6.setKeyWord(searchText);
                        String create_json1 = new Gson().toJson(data6);
                        return service.getMasterDataVideoThree(AES.encrypt(create_json1));
                    }
                    else {
                        EncryptionData data6 = new EncryptionData();
                        data6.setTile_id(tileIdAPI);
                        data6.setType(tileTypeAPI);
                        // The same cat_type "3" suffix rule applies to the default branch, which
                        // requests layer "1" from page "1".
                        data6.setRevert_api(cousedetail.getData().getCourseDetail().getCat_type().equalsIgnoreCase("3") ? revertAPI+"#1" : revertAPI) ;
                        data6.setCourse_id(mainCourseId);
                        data6.setParent_id(parentCourseId.equals("") ? cousedetail.getData().getCourseDetail().getId() : parentCourseId);
                        data6.setLayer("1");
                        data6.setPage("1");

                        String create_json1 = new Gson().toJson(data6);
                        return service.getMasterDataVideo(AES.encrypt(create_json1));
                    }

                }
            case "https://appapi.videocrypt.in/index.php/data_model/course_deprecated/get_course_detail":
                EncryptionData data6 = new EncryptionData();
                data6.setCourse_id(mainCourseId);
                data6.setParent_id(parentCourseId);
                String create_json1 = new Gson().toJson(data6);
                return service.getCourseData(AES.encrypt(create_json1));
            case "https://appapi.videocrypt.in/index.php/data_model/payment/free_transaction":
                EncryptionData data11 = new EncryptionData();
                data11.setCourse_id(cousedetail.getData().getCourseDetail().getId());
                data11.setCoupon_applied("0");
                data11.setParent_id(parentCourseId);

                String free_transaction = new Gson().toJson(data11);
                return service.free_transaction(AES.encrypt(free_transaction));
            // This key is a relative path rather than a full URL. It must match the exact string
            // passed to NetworkAPICall from the activation dialog, or the request falls through to
            // the default case.
            case "data_model/course/activate_course" :
                EncryptionData data12 = new EncryptionData();
                data12.setCourse_id(mainCourseId);
                data12.setActivation_key(actication_key);
                String activate_course = new Gson().toJson(data12);
                return service.API_activate_course(AES.encrypt(activate_course));
            case "https://appapi.videocrypt.in/index.php/data_model/cart/cartcount":
                EncryptionData data9 = new EncryptionData();
                data9.setUser_id(SharedPreference.getInstance().getLoggedInUser().getId());
                String cartCountModel = new Gson().toJson(data9);
                return service.getCartCount(AES.encrypt(cartCountModel));

            case "https://appapi.videocrypt.in/index.php/data_model/master_hit/get_countries":
                EncryptionData data8 = new EncryptionData();
                data8.setUser_id(MakeMyExam.getUserId_2());
                String exData = new Gson().toJson(data8);
                return service.GetCountry(AES.encrypt(exData));
            case "https://appapi.videocrypt.in/index.php/data_model/master_hit/get_states":
                EncryptionData data10 = new EncryptionData();
                return service.GetState(AES.encrypt(new Gson().toJson(data10)));
            case "https://appapi.videocrypt.in/index.php/data_model/master_hit/get_cities":
                EncryptionData data13 = new EncryptionData();
                data13.setState_id(SelectedStateid);
                return service.GetCity(AES.encrypt(new Gson().toJson(data13)));
            case "https://appapi.videocrypt.in/index.php/data_model/payment/payment_profile":
                // The payment profile request starts from getEncryptedData() and adds the course's
                // transaction id.
                EncryptionData data14 = getEncryptedData();
                data14.setTxn_id(cousedetail.getData().getCourseDetail().getTxn_id());
                return service.completeEnrollment(AES.encrypt(new Gson().toJson(data14)));
            default:
                break;
        }
        // Any api type not listed above gets a null call, so callers must handle a null result.
        return null;
    }

    /**
     * This attaches a new SingleStudyAdapter to the list and passes it the fragment's current
     * course, tile and paging state. It also records the content type in three fields.
     */
    private void setGroupChatData(ArrayList<ChatModel> getChatModel, String content_type) {
        studyCourseRV.setLayoutManager(new LinearLayoutManager(context));
        ExamPrepItem item;
        // The adapter always receives a non-null ExamPrepItem. An empty one is used when none has
        // been loaded.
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
}
