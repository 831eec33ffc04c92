package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Adapter.ExamPrepLayer3Adapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.Courses.Lists;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.Overview.OverviewData;
import com.selriren.android.Model.Video;
import com.selriren.android.Model.ZoomModel.CourseReviewDetail;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.socket.models.ChatModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {

    /**
     * Static, so the value is shared by every instance of this fragment and outlives any single
     * one.
     */
    public static String parentCourseId = "";
    Activity activity;

    SingleStudyAdapter singleStudyAdapter;
    RecyclerView studyCourseRV,studyCourseRVTile,studyCourseRVContent;
    OverviewData overviewData;
    ArrayList<Courselist> courseDataArrayList;
    ArrayList<FaqData> faqData;
    boolean isCombo = false;
    private boolean isSkip3 = false;
    RelativeLayout no_data_found_RL;

    String contentTYpe = "", course_name = "", content_type;
    CourseDetail cousedetail;
    TilesItem currentTileItem;
    ExamPrepItem examPrepItem;
    int tilePos = 0;
    ArrayList<Video> videoArrayList;
    ExamPrepLayer3Adapter examPrepLayer3Adapter;
    String tileTypeAPI, tileIdAPI, revertAPI, typeApi;
    /**
     * Paging position for get_master_data requests. Every branch that starts a new load resets it
     * to 1.
     */
    private int mPage = 1;
    boolean status = false;
    private String combo_id = "";
    private String folderContentType = "";

    public void callAdapterData(List<TilesItem> value, TilesItem item, int isCall) {
        Gson gson = new Gson();
        // When item is null, isCall must be a valid index into value, because the tile fields are
        // read from value.get(isCall).
        tilePos = isCall;
        // A tile passed in directly takes precedence over the list and index. tilePos is still set
        // from isCall in both cases.
        if (item!=null){
            tileTypeAPI = item.getType();
            tileIdAPI = item.getId();
            revertAPI = item.getRevertApi();
            // typeApi is the tile type followed by its id, for example "faq" + "12" = "faq12".
            // Every check below appends tileIdAPI to the literal, so in effect only the type part
            // is compared, ignoring case.
            typeApi=item.getType()+item.getId();
            currentTileItem=item;
        }else {
            tileTypeAPI = value.get(isCall).getType();
            tileIdAPI = value.get(isCall).getId();
            revertAPI = value.get(isCall).getRevertApi();
            typeApi=value.get(isCall).getType()+value.get(isCall).getId();
            currentTileItem=value.get(isCall);
        }
        // revertAPI is split on '#' and its second field becomes isSkip, which picks the branch
        // below. For "1#3#0#0" this gives "3". A revertAPI with no '#' makes index 1 out of range,
        // and a null revertAPI fails before any branch runs.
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
            NetworkAPICall("https://api.courseplatform.example/index.php/data_model/course/course_review_list","",true,false,false);
        }
        else  if (typeApi.equalsIgnoreCase("course_combo"+tileIdAPI)) {
            // course_combo meta must hold a "list" array. If parsing fails, no adapter is built
            // and the previous one stays on screen.
            try {
                JSONArray jsonArray = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                courseDataArrayList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    Courselist datax = gson.fromJson(jsonArray.opt(i).toString(), Courselist.class);
                    courseDataArrayList.add(datax);
                }
                faqData=new ArrayList<>();
                examPrepItem=new ExamPrepItem();
                // An overview loaded earlier is kept for combos, while the other branches replace
                // it.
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
            // The flag and the page counter are reset before the fetch so that live and upcoming
            // listings always start again from page 1.
            status = false;
            mPage = 1;
            NetworkAPICall("https://api.courseplatform.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
        }
        else if (typeApi.equalsIgnoreCase("chat"+tileIdAPI)) {
            // With a tile given, only that tile's meta is read. Without one, every tile of type
            // "chat" in value is parsed, and each non-empty result is passed on separately.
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
                    // An empty or missing "list" never reaches setGroupChatData, so the current
                    // chat data stays as it was.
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
            status = false;
            mPage = 1;
            NetworkAPICall("https://api.courseplatform.example/index.php/data_model/course/get_master_data", typeApi, true, false, false);
        } else {
            examPrepItem=new ExamPrepItem();
            overviewData=new OverviewData();
            courseDataArrayList=new ArrayList<>();
            faqData=new ArrayList<>();
            if (isSkip.equalsIgnoreCase("3")){
                handleDownloadsVideoExamPrep(examPrepItem.getList());
            }
            // With isSkip "1" the meta is two levels deep. Each outer entry holds its own "list",
            // and the inner entries are appended in order, so [{list:[a,b]},{list:[c]}] becomes
            // [a,b,c]. An empty outer list leaves the exam-prep list unset.
            if (isSkip.equalsIgnoreCase("1")) {
                try {
                    JSONObject jsonObject = new JSONObject(currentTileItem.getMeta());
                    if(jsonObject.getJSONArray("list").length()>0){

                        JSONArray jsonArray=jsonObject.getJSONArray("list");
                        ArrayList<Lists> list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){

                            // An outer entry without a "list" array throws JSONException, which
                            // ends the whole flattening loop.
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
                // Any other isSkip reads a flat "list" in which each entry maps directly to Lists.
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
            // The adapter is built even if parsing failed, in which case it receives the fresh
            // empty containers created above.
            InitTestAdapter(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
        }
    }

    /**
     * Builds the main adapter and the toolbar state. It then decides, from the first course tile
     * alone, whether to show the plain list or the tile strip plus content list.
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
            // Share, rating and cart visibility are driven by stored string flags. Only the value
            // "1", ignoring case, shows them.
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
                // Even when the cart is enabled, it stays hidden for courses whose cat_type is
                // "0".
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
        // The layout mode depends only on tiles.get(0). Folder mode needs that tile to be
        // "content" with isSkip "3".
        if (data.getData() != null && data.getData().getTiles() != null && data.getData().getTiles().size()>0){
            TilesItem tilesItem=data.getData().getTiles().get(0);
            if (tilesItem.getType().equalsIgnoreCase("content")){
                // This uses the same '#' split as callAdapterData, so the first tile's revertApi
                // also needs at least two fields.
                String isSkip1=tilesItem.getRevertApi().split("\\#")[1];
                if (isSkip1.equalsIgnoreCase("3")){
                    ((CourseActivity)activity).searchIV.setVisibility(View.VISIBLE);
                    isSkip3=true;
                    studyCourseRV.setVisibility(View.GONE);
                    studyCourseRVContent.setVisibility(View.VISIBLE);
                    studyCourseRVTile.setVisibility(View.VISIBLE);
                    // This counts the tiles shown in the strip, meaning everything except content,
                    // overview and faq.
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
                        // getCourseDetail() is not null-checked here, unlike in the cart check.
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
                        // The strip scrolls to tilePos, but the selection below is always entry 0.
                        studyCourseRVTile.scrollToPosition(tilePos);
                        // Entry 0 becomes the active tile. When "All" was added, this makes the id
                        // "0" and the type "content", so contentTYpe becomes "content0".
                        tileIdAPI=itemArrayList.get(0).getId();
                        tileTypeAPI=itemArrayList.get(0).getType();

                        // If several content tiles exist, the revertApi of the last one wins.
                        for (TilesItem revApi : data.getData().getTiles()){
                            if (revApi.getType().equalsIgnoreCase("content")){
                                revertAPI=revApi.getRevertApi();
                            }
                        }
                        contentTYpe=tileTypeAPI+tileIdAPI;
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
                                        // This returns after the first chat tile even when it had
                                        // no messages, so no network call is made for chat.
                                        return;
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }else {
                            // The request is sent with the typeApi argument, not with the
                            // contentTYpe just computed.
                            NetworkAPICall("https://api.courseplatform.example/index.php/data_model/course/get_master_data",typeApi, true,false,false);
                        }
                    }
                    else {
                        no_data_found_RL.setVisibility(View.VISIBLE);
                        studyCourseRVContent.setVisibility(View.GONE);
                    }

                }
                else {
                    ((CourseActivity)activity).searchIV.setVisibility(View.GONE);
                    // Outside folder mode, only the plain list is visible and searching is hidden.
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
     * This overload carries review details into the adapter, registers this fragment as an extra
     * listener and skips the folder-mode layout step.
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

    @Override
    public void onWriteReview() {
        openDialogForReview();
    }

}
