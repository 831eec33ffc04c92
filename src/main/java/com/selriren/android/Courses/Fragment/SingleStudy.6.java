package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selriren.android.Courses.Activity.CourseActivity;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter;
import com.selriren.android.Courses.Adapter.SingleStudyAdapter4;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.Courses.Lists;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.Overview.OverviewData;
import com.selriren.android.Utils.Helper;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.folder.activity.FolderActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked,SingleStudyAdapter.onQuantityUpdate, View.OnClickListener,SingleStudyAdapter4.onButtonClicked4{

    CourseDetail cousedetail;
    RecyclerView studyCourseRV;
    ExamPrepItem examPrepItem;
    OverviewData overviewData;
    RelativeLayout view_header, view_headerthem5;

    ArrayList<FaqData> faqData;
    ArrayList<Courselist> courseDataArrayList;
    private Activity context;
    Activity activity;
    SingleStudyAdapter singleStudyAdapter;
    SingleStudyAdapter4 singleStudyAdapter4;
    RelativeLayout rl_no_data, no_data_found_RL, no_data_found_RL_Header, no_data_found_RL_HeaderTheme5;
    GridLayoutManager gridLayoutManager;
    LinearLayoutManager linearLayoutManager;

    /**
     * Resets the four data holders for the chosen tile and fills only the one that matches its
     * type, so the adapter never shows data left over from the previous tile. Nothing happens when
     * tilesItems is null.
     */
    private void callAdapterDataTheme8(List<TilesItem> tilesItems, TilesItem card, int position) {
        if (tilesItems != null) {

            String isSkip;
            Gson gson = new Gson();
            tilePos = position;
            // When a card is passed it wins over tilesItems.get(position); position is still
            // stored as tilePos and handed to the adapter either way.
            if (card != null) {
                tileTypeAPI = card.getType();
                tileIdAPI = card.getId();
                revertAPI = card.getRevertApi();

            // typeApi is the tile type with the tile id appended, e.g. type "faq" and id "12" give
            // "faq12". The branches below compare against type + tileIdAPI, so both parts must
            // come from the same tile.
            typeApi = card.getType() + card.getId();
            currentTileItem = card;
            } else {
                tileTypeAPI = tilesItems.get(position).getType();
                tileIdAPI = tilesItems.get(position).getId();
                revertAPI = tilesItems.get(position).getRevertApi();
                typeApi = tilesItems.get(position).getType() + tilesItems.get(position).getId();
                currentTileItem = tilesItems.get(position);
            }
            // revertAPI is read as '#'-separated fields; field 1 is the skip mode ("0", "1", "2"
            // or "3") that picks how the tile's list is parsed below. A revertAPI with no '#'
            // throws ArrayIndexOutOfBoundsException here, and a null one throws
            // NullPointerException.
            isSkip = revertAPI.split("\\#")[1];
            if (typeApi.equalsIgnoreCase("overview"+tileIdAPI)){

                // Overview tiles carry their data inline in the tile meta, so no network call is
                // made for them.
                com.selriren.android.Model.Overview.Data dataOV = gson.fromJson(currentTileItem.getMeta(), com.selriren.android.Model.Overview.Data.class);
                overviewData = new OverviewData();
                overviewData.setData(dataOV);
                examPrepItem = new ExamPrepItem();
                courseDataArrayList = new ArrayList<>();
                faqData = new ArrayList<>();

                InitTestAdapterTheme8(cousedetail,examPrepItem,overviewData,courseDataArrayList,faqData,typeApi,isSkip);
            } else if (typeApi.equalsIgnoreCase("course_combo"+tileIdAPI)) {
                try {
                    // A meta without a "list" array throws JSONException here; the adapter is then
                    // not rebuilt and the previous tile's data stays on screen.
                    JSONArray array = new JSONObject(currentTileItem.getMeta()).getJSONArray("list");
                    courseDataArrayList = new ArrayList<>();

                    for (int i=0;i < array.length();i++){
                        Courselist courseData = gson.fromJson(array.opt(i).toString(), Courselist.class);
                        courseDataArrayList.add(courseData);
                    }
                    faqData = new ArrayList<>();
                    examPrepItem = new ExamPrepItem();
                    try {
                        // The same "list" array is parsed a second time as Lists so that
                        // examPrepItem also holds the combo entries. A parse failure here still
                        // lets the adapter be built with the course list alone.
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
                // Skip mode "3" fetches the data from the server instead of reading the meta; the
                // response is then handled through NetworkAPICall with this typeApi as its key.
                if (isSkip.equalsIgnoreCase("3")){
                    String base_url = "https://api.example/index.php/data_model/course/get_master_data";
                    NetworkAPICall(base_url, typeApi, true, false,false);
                }else {
                    examPrepItem = new ExamPrepItem();
                    overviewData = new OverviewData();
                    courseDataArrayList = new ArrayList<>();
                    faqData = new ArrayList<>();
                    // This check sits inside the branch where isSkip is not "3", so it can never
                    // be true and the call below never runs.
                    if (isSkip.equalsIgnoreCase("3")){
                        handleDownloadsVideoExamPrep(examPrepItem.getList());
                    }

                    // Mode "1" flattens two levels: the inner "list" of every top-level entry is
                    // appended to one flat list, so the grouping by entry is lost.
                    if (isSkip.equalsIgnoreCase("1")){
                        try {
                            JSONObject tile_data = new JSONObject(currentTileItem.getMeta());
                            if (tile_data.getJSONArray("list").length()>0){
                                JSONArray array = tile_data.getJSONArray("list");
                                ArrayList<Lists> list_data = new ArrayList<>();
                                for (int i=0;i<array.length();i++){
                                    // optJSONObject returns null for an entry that is not an
                                    // object, and the getJSONArray call on it would then throw
                                    // NullPointerException, which this catch does not handle.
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
                        // Mode "0" keeps the grouping: each top-level entry, already parsed above
                        // into examPrepItem, gets its own inner list. Index i of the raw array
                        // must match index i of examPrepItem's list, so the parse above has to
                        // succeed first.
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
                                        // If the first parse failed, getList() may be empty or
                                        // null and this line throws, which is not caught here.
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

    /**
     * Builds the theme-8 adapter only when the course's display_locked flag is "1". Otherwise the
     * list is hidden and the no-data layout is shown. Any exception, including a null course
     * detail, is swallowed, so a failure leaves the screen as it was.
     */
    private void InitTestAdapterTheme8(CourseDetail item, ExamPrepItem examPrepItem, OverviewData overviewData,
                                       ArrayList<Courselist> courseDataArrayList,
                                       ArrayList<FaqData> faqData,String content_type,String isSkip) {
        try {
            if (item.getData().getCourseDetail().getDisplay_locked() != null) {
                if (item.getData().getCourseDetail().getDisplay_locked().equalsIgnoreCase("1")) {
                    studyCourseRV.setVisibility(View.VISIBLE);
                    rl_no_data.setVisibility(View.GONE);
                    no_data_found_RL.setVisibility(View.GONE);
                    // The adapter also gets tilePos, tileIdAPI, tileTypeAPI and revertAPI from the
                    // fields set in callAdapterDataTheme8, so those fields must be set before this
                    // runs.
                    singleStudyAdapter4 = new SingleStudyAdapter4(activity, item, examPrepItem, overviewData,courseDataArrayList,faqData, this, parentCourseId, isCombo,isSkip,tilePos,tileIdAPI,tileTypeAPI,revertAPI);
                    singleStudyAdapter4.contentType = content_type;
                    studyCourseRV.setAdapter(singleStudyAdapter4);
                    studyCourseRV.setNestedScrollingEnabled(false);
                    ((CourseActivity) activity).setToolbarTitle(course_name);
                    ((CourseActivity) activity).setToolbarTitle(course_name);
                    // The share icon, rating and cart buttons follow flags in shared preferences
                    // equal to "1". activity must be a CourseActivity, or the cast throws and the
                    // catch swallows it.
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

            // This runs whether or not the course was displayed.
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

            // Gives the share icon a right margin of 16.
            Helper.setMargins(((CourseActivity) activity).shareIV,0,0,16,0);
        }catch (Exception e){

        }
    }

    /**
     * With content_type "1", only overview and chat tiles open inline; every other tile opens
     * FolderActivity. For other content types, every tile opens inline.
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
                // tileTypeAPI is the type of the last tile loaded inline, not of the tile just
                // tapped, and it is null if no tile has been loaded yet.
                if (tileTypeAPI.equals("course_combo") ||
                        tileTypeAPI.equals("content"))
                    intent.putExtra("tab_tile_visibility", "1");
                else
                    intent.putExtra("tab_tile_visibility", "0");

                intent.putExtra("list", new Lists());
                intent.putExtra("tile_id", tilesItems.get(position).getId());
                intent.putExtra("tile_type", tilesItems.get(position).getType());
                StringBuilder isSkip =
                        new StringBuilder();

                // The first field of the forwarded revert_api is replaced by the purchase state,
                // or "0" when the course detail is missing. Fields 1 to 3 are copied from
                // revertAPI.
                if (cousedetail != null && cousedetail.getData() != null && cousedetail.getData().getCourseDetail() != null)
                    isSkip.append(cousedetail.getData().getCourseDetail().getIsPurchased());
                else
                    isSkip.append("0");

                // revertAPI must hold at least four '#'-separated fields here, or the index 3 read
                // throws.
                String[] revertParts = revertAPI.split("#");


                intent.putExtra("revert_api", isSkip + "#" +revertParts[1]+"#"+revertParts[2]+"#"+revertParts[3]);
                Helper.gotoActivity(intent, activity);
            }
        }else {
            callAdapterData(tilesItems,cards,position);
        }
    }

    String content_type;
    String tileIdAPI,tileTypeAPI;
    String revertAPI;
    String typeApi;
    TilesItem currentTileItem;
    boolean isCombo = false;
    int tilePos = 0;
    String course_name = "";
    private String combo_id = "";

    /**
     * The 3-column grid is used only when the subject grid preference is on, the course is
     * purchased, the tile is a content tile, there is no combo id, the skip mode is "0" or "2",
     * and the list is non-empty. Every other case uses the linear layout.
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
                            // Rows of view type 0 span all 3 columns as headers, and other rows
                            // take one cell. singleStudyAdapter must be set before layout, or this
                            // throws.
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
     * This is static, so every instance of this fragment shares it; it is passed to each adapter
     * as the parent course id.
     */
    public static String parentCourseId = "";
}
