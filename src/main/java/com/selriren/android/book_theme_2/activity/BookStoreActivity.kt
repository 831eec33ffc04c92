/*
 * Shows a store screen of courses for a chosen top-level category and sub-category tab, taking
 * categories and banners from the local Room database and course pages from a network endpoint.
 * onCreate picks a master category id and calls selectedData, which fills the top-level and
 * sub-category lists and installs the tab adapter. Binding the selected tab calls setCoursesData,
 * which either rebuilds courselists from cached CourseDataTable rows or asks for page 1 through
 * getCourseData. The activity is its own NetworkCall callback: getAPIB builds the encrypted course
 * request and SuccessCallBack stores paging status and new courses, then refreshes the grid
 * through setAdapter. The mutable selection fields are shared by all these steps, and the keys
 * they form decide which cache rows are read and written.
 */
package com.selriren.android.book_theme_2.activity

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Activity.SearchActivity
import com.selriren.android.EncryptionModel.EncryptionData
import com.selriren.android.Model.BottomSetting
import com.selriren.android.Model.Courselist
import com.selriren.android.Model.ExtraJson
import com.selriren.android.OnSingleClickListener
import com.selriren.android.R
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Theme.Adapter.BannerAdapter
import com.selriren.android.Utils.AES
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.Network.APIInterface
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.Network.retrofit.RetrofitResponse
import com.selriren.android.Utils.SharedPreference
import com.selriren.android.databinding.ActivityBookStoreBinding
import com.selriren.android.home.adapters.TileDataAdapter
import com.selriren.android.home.model.CourseResponse
import com.selriren.android.table.APITABLE
import com.selriren.android.table.BannerListTable
import com.selriren.android.table.BottomMenuTable
import com.selriren.android.table.CourseDataTable
import com.selriren.android.table.CourseTypeMasterTable
import com.selriren.android.table.HomeApiStatusTable
import com.selriren.android.table.MasteAllCatTable
import com.selriren.android.table.MasterCat
import com.google.gson.Gson
import org.json.JSONObject
import retrofit2.Call
import java.util.Timer
import java.util.TimerTask

class BookStoreActivity : AppCompatActivity(), NetworkCall.MyNetworkCallBack ,
    PopupMenu.OnMenuItemClickListener {
    /**
     * Set by setAdapter only. For pages after the first, SuccessCallBack notifies this adapter
     * instead of building a new one, so it must already exist when such a page arrives.
     */
    var tileDataAdapter1: TileDataAdapter? = null
    lateinit var binding: ActivityBookStoreBinding
    /**
     * Top-level categories (parent_id "0") whose names fill the title popup. selectedData and
     * onMenuItemClick clear and rebuild it.
     */
    var selected_master_cat: ArrayList<MasteAllCatTable> = ArrayList()
    /**
     * Children of the current top-level category (parent_id equal to allcatindex_id), shown as the
     * horizontal tabs.
     */
    var selectedsub_all_cat: ArrayList<MasteAllCatTable> = ArrayList()
    /**
     * Key of the selected tab: an id and a second value joined with no separator. For example, id
     * "12" and parent_id "3" give "123". Each bind compares a tile's key with this to highlight
     * the tile and start loading its courses.
     */
    var contentTypeSubCat = ""
    var mastercatlist: ArrayList<MasterCat> = ArrayList()
    var masterAllCatList: ArrayList<MasteAllCatTable> = ArrayList()
    var bottomMenuTables: ArrayList<BottomMenuTable> = ArrayList()
    /**
     * Courses gathered across pages and deduplicated by id. setAdapter filters this list before
     * anything is shown.
     */
    var courselists: ArrayList<Courselist> = ArrayList()
    var viewArrayList: ArrayList<View> = ArrayList()
    lateinit var tileItemsAdapterSubCat: TileItemsAdapterSubCat
    private lateinit var networkCall: NetworkCall
    /**
     * Set to "1" when the title popup opens and cleared when a menu item is picked.
     */
    var clicktype = "1"
    /**
     * Defaults to "1" and is replaced by the intent extra or the first master category. It is the
     * first part of every status key and course key.
     */
    var mastercatid = "1"
    var mastercatname = ""
    var allcatindex = ""
    /**
     * Id of the chosen top-level category. It is the second part of the keys and is saved under
     * "SELECTED_MASTER_ID" by setCoursesData.
     */
    var allcatindex_id = ""
    var allsubcatindex = ""
    /**
     * Id of the selected tab. It is the third part of the keys, is sent as sub_cat in the course
     * request and is passed to SearchActivity.
     */
    var allsubcatindex_id = ""
    /**
     * Position of the last tapped tab, which the tab list scrolls to after the tap.
     */
    var tilePos = -1
    /**
     * Page whose reply is being handled. Page 1 replaces courselists and any higher page appends
     * to it. Each fresh load resets it to 1.
     */
    var pagecount = 1
    /**
     * Mirrors the free/paid icon toggle. onResume sets it again from the "is_user_want_free_stuff"
     * preference.
     */
    var isTapped = false
    /**
     * Last part of the status key ("0" by default). It is also written into cached rows as
     * category and passed to SearchActivity as "couse_type".
     */
    var contentType_id = "0"
    var bottomSetting: BottomSetting? = null
    /**
     * The database is opened on first use, once the activity has its context.
     */
    val utkashRoom: UtkashRoom by lazy { UtkashRoom.getAppDatabase(this) }
    /**
     * The timer lives as long as the activity and is cancelled in onDestroy.
     */
    private val timer = Timer()
    private var bannerAdapter: BannerAdapter? = null
    var bannerListTables: ArrayList<BannerListTable> = ArrayList()
    private var selectedMainCat: String? = ""
    /**
     * While true, SuccessCallBack writes no status or course rows and only merges the reply into
     * courselists. Pull-to-refresh and a non-"true" reply clear it.
     */
    var isfilterapply = false
    /**
     * Set by pull-to-refresh so the reply keeps the current free/paid preference instead of
     * resetting it to "2". It is cleared after each handled page that has data.
     */
    var pullrefresh = false
    /**
     * contentTypeId and page are what getAPIB sends as course_type and page.
     */
    private var contentTypeId = "0"
    private var page = "1"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Helper.setSystemBarLight(this)
        Helper.enableScreenShot(this)
        binding = ActivityBookStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        networkCall = NetworkCall(this, this)
        // masterAllCatList holds every category row. selectedData and onMenuItemClick derive the
        // top-level and child lists from it by parent_id.
        masterAllCatList = utkashRoom.masterAllCatDao.allUser as ArrayList<MasteAllCatTable>
        mastercatlist = utkashRoom.mastercatDao.allUser as ArrayList<MasterCat>
        bottomMenuTables =
            utkashRoom.bottomMenuTableDao.getBottomMenu(MakeMyExam.getUserId_2()) as ArrayList<BottomMenuTable>
        // Id of the last chosen top-level category. selectedData reads it again to pick the title
        // and tabs.
        selectedMainCat = SharedPreference.getInstance().getString("SELECTED_MASTER_ID")

        // Banners of type "1" for this user. A non-empty list shows the slider and starts
        // auto-swiping; otherwise the slider area is hidden and the second search bar is shown
        // instead.
        bannerListTables = utkashRoom.bannerTableDao.getBannerForCourseOrBook(
            MakeMyExam.getUserId_2(),
            "1"
        ) as ArrayList<BannerListTable>
        if (bannerListTables.size > 0) {
            bannerAdapter = BannerAdapter(this, bannerListTables)
            binding.sliderViewPager.setAdapter(bannerAdapter)
            automateViewPagerSwiping()
            binding.viewPagerRL.visibility = View.VISIBLE
            binding.subChatLayout2.visibility = View.GONE
        } else {
            binding.viewPagerRL.visibility = View.GONE
            binding.subChatLayout2.visibility = View.VISIBLE

        }

        if ("2".equals("6", true) || "SampleApp".equals("DemoApp", true)) {
            binding.titleRlMain.visibility = View.GONE
            binding.titleTv.visibility = View.VISIBLE
            binding.isPaidIV.visibility = View.GONE
            binding.subRl.visibility = View.GONE
            binding.hamburgerIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.whie),
                PorterDuff.Mode.MULTIPLY
            )
            binding.cartIcon.setColorFilter(
                ContextCompat.getColor(this, R.color.whie),
                PorterDuff.Mode.MULTIPLY
            )
            binding.subCatRl.setBackgroundColor(
                ContextCompat.getColor(
                    this@BookStoreActivity,
                    R.color.transparent
                )
            )
            val titleParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            titleParams.setMargins(0, Helper.convertDpToPixel(10, this).toInt(), 0, 0)
            binding.subCatRl.layoutParams = titleParams
            binding.subChatLayout2.visibility = View.GONE
            val listViewParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            listViewParams.setMargins(
                Helper.convertDpToPixel(6, this).toInt(),
                0,
                Helper.convertDpToPixel(6, this).toInt(),
                0
            )
            binding.courseListLL.layoutParams = listViewParams
        }
        if ("SampleApp".equals("DemoApp", true)) {
            binding.cartRl.setVisibility(View.GONE)
        }
        // A non-blank "masterCatId" extra wins. If it is absent or blank, the first master
        // category from Room is used, and an empty list takes the delayed retry below.
        if (intent.hasExtra("masterCatId") && !TextUtils.isEmpty(intent.getStringExtra("masterCatId"))) {
            mastercatid = intent.getStringExtra("masterCatId")!!
            selectedData()
        } else {
            if (mastercatlist.size > 0) {
                mastercatid = mastercatlist[0].id
                selectedData()
            } else {
                // With no master categories loaded yet, the list is read again after one second,
                // for example when it is still being filled elsewhere.
                Handler().postDelayed({
                    mastercatlist = utkashRoom!!.mastercatDao.allUser as ArrayList<MasterCat>
                    // If the list is still empty, mastercatid keeps its earlier value ("1" by
                    // default) and selectedData still runs.
                    if (mastercatlist.isNotEmpty()) mastercatid = mastercatlist[0].id
                    selectedData()
                }, 1000)
            }
        }
        // The popup lists every name in selected_master_cat, and this activity handles the tap in
        // onMenuItemClick. Without a network connection, only a toast is shown.
        binding.titleinnerRL.setOnClickListener(View.OnClickListener {
            if (!Helper.isNetworkConnected(this@BookStoreActivity)) {
                Helper.showInternetToast(this@BookStoreActivity)
            } else {
                val popup = PopupMenu(this, binding.toolbartitleTV, Gravity.LEFT)
                for (i in selected_master_cat.indices) {
                    popup.menu.add(selected_master_cat[i].name)
                }
                clicktype = "1"
                popup.setOnMenuItemClickListener(this)
                popup.show()
            }
        })

        // The hamburger icon only closes this screen.
        binding.hamburgerRl.setOnClickListener {
            finish()

        }
        // Toggles the preference between "1" (free) and "0" (paid) and swaps the icon to match. It
        // then refilters the courses already in courselists, with no network call.
        binding.isPaidIV.setOnClickListener {
            if (!isTapped) {
                isTapped = true
                SharedPreference.getInstance().putString("is_user_want_free_stuff", "1")
                binding.isPaidIV.setImageResource(R.mipmap.free_theme_2)
            } else {
                isTapped = false
                SharedPreference.getInstance().putString("is_user_want_free_stuff", "0")
                binding.isPaidIV.setImageResource(R.mipmap.paid_theme_2)
            }
            setAdapter(courselists)
        }

        // The three chips write "2" (all), "1" (free) and "0" (paid), then refilter locally.
        // setAdapter sets the chips again from the same preference, so the checked chip always
        // matches what is stored.
        binding.allFilter.setOnClickListener {
            SharedPreference.getInstance().putString("is_user_want_free_stuff", "2")
            binding.allFilter.isChecked = true
            binding.freeFilter.isChecked = false
            binding.paidFilter.isChecked = false
            setAdapter(courselists)

        }

        binding.freeFilter.setOnClickListener {
            SharedPreference.getInstance().putString("is_user_want_free_stuff", "1")
            binding.allFilter.isChecked = false
            binding.freeFilter.isChecked = true
            binding.paidFilter.isChecked = false
            setAdapter(courselists)
        }

        binding.paidFilter.setOnClickListener {
            SharedPreference.getInstance().putString("is_user_want_free_stuff", "0")
            binding.allFilter.isChecked = false
            binding.freeFilter.isChecked = false
            binding.paidFilter.isChecked = true
            setAdapter(courselists)
        }



        // Refresh is throttled by the stored time and interval of the "ut_010" row, which
        // SuccessCallBack writes on each successful reply.
        binding.pullToReferesh!!.setOnRefreshListener {
                val apiTable: APITABLE? = utkashRoom!!.apidao.getapidetail(
                    "ut_010",
                    MakeMyExam.userId
                )

                // timestamp and interval are in seconds. With timestamp 1000 and interval 300, a
                // refresh only fetches once the current time passes 1300 s; before that the
                // spinner just stops. toLong() throws if either stored value is not numeric. A
                // fetch also runs when no row for "ut_010" exists yet.
                if (apiTable == null || apiTable.timestamp.toLong() + apiTable.interval.toLong() < System.currentTimeMillis() / 1000) {
                    // pullrefresh keeps the user's free/paid choice through the reply, and
                    // clearing isfilterapply lets the reply write status and course rows. The
                    // spinner is stopped as soon as the request is made, without waiting for the
                    // reply; pagecount is left as it is.
                    pullrefresh = true
                    isfilterapply = false
                    getCourseData(true)
                    binding.pullToReferesh!!.isRefreshing = false
                } else {
                    binding.pullToReferesh!!.isRefreshing = false
                }
            }


        // Opens the bag screen with the fixed "courseId" extra "mainCourseId", using the
        // activity_in/activity_out transition.
        binding.cartIcon.setOnClickListener {
            val intent = Intent(this@BookStoreActivity, MyBagActivity::class.java)
            intent.putExtra("courseId", "mainCourseId")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        // Both search bars start SearchActivity with the current contentType_id and tab id, and
        // "cat_type" is "1". Offline, only a toast is shown.
        binding.subChatLayout.setOnClickListener {
            if (!Helper.isNetworkConnected(this)) {
                Helper.showInternetToast(this)
            } else {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("couse_type", contentType_id)
                intent.putExtra("cat_type", "1")
                intent.putExtra("allsubcatindex", allsubcatindex_id)
                startActivity(intent)
            }
        }

        binding.subChatLayout2.setOnClickListener {
            if (!Helper.isNetworkConnected(this)) {
                Helper.showInternetToast(this)
            } else {
                val intent = Intent(this, SearchActivity::class.java)
                intent.putExtra("couse_type", contentType_id)
                intent.putExtra("cat_type", "1")
                intent.putExtra("allsubcatindex", allsubcatindex_id)
                startActivity(intent)
            }
        }
    }

    /**
     * Every 3 s, starting after 0.5 s, the banner moves to the next page and jumps back to 0 after
     * the last one; with 4 banners the order is 0,1,2,3,0. The Timer thread posts each change to
     * the main thread.
     */
    private fun automateViewPagerSwiping() {
        // bannerAdapter is set in onCreate just before this call. When it is null, nothing is
        // scheduled.
        if (bannerAdapter != null) {
            val runnable = Runnable {
                if (binding.sliderViewPager.currentItem == bannerAdapter!!.itemCount - 1) {
                    binding.sliderViewPager.setCurrentItem(0)
                } else {
                    binding.sliderViewPager.setCurrentItem(
                        binding.sliderViewPager.currentItem + 1,
                        true
                    )
                }
            }
            timer.schedule(
                object : TimerTask() {
                    override fun run() {
                        runOnUiThread(runnable)
                    }
                },
                500L,
                3000L
            )
        }
    }

    /* to set courses of under selected master cat and sub cats*/
    override fun getAPIB(
        apitype: String?,
        typeApi: String?,
        service: APIInterface?
    ): Call<String>? {
        // Only the course endpoint gets a request; any other apitype returns null. The URL must
        // match the one passed in getCourseData and checked in SuccessCallBack.
        var mCall: Call<String>? = null
        if (apitype == "https://api.example/index.php/data_model/course/get_courses") {
            // The request body is an EncryptionData serialized by Gson to JSON, AES-encrypted as a
            // whole and passed as the single argument of get_courses. lang is fixed at "1".
            val postData = EncryptionData()
            postData.course_type = contentTypeId
            postData.sub_cat = allsubcatindex_id
            postData.lang = "1"
            postData.page = "" + page
            val getCoursePOJO = Gson().toJson(postData)
            val encStationResponse: String = AES.encrypt(getCoursePOJO)
            mCall = service?.get_courses(encStationResponse)
        }
        return mCall
    }

    override fun SuccessCallBack(
        jsonObject: JSONObject?,
        apitype: String?,
        typeApi: String?,
        showprogress: Boolean
    ) {
        // Handles only replies from the course endpoint. State written before an exception is
        // raised inside the try stays in place.
        if (apitype == "https://api.example/index.php/data_model/course/get_courses") {
            try {
                // On success, the "ut_010" row is refreshed first from the reply's time, interval
                // and cd_time. optLong gives 0 for a missing field, so a reply without "time"
                // stores "0", and the next pull-to-refresh fetches again because 0 + interval is
                // below the current time.
                if (jsonObject!!.optString("status") == "true") {
                    when {
                        // An existing row is updated; otherwise a new row is inserted with apiname
                        // "get_courses" and version "0.000".
                        utkashRoom!!.apidao.is_api_code_exits(
                            MakeMyExam.userId,
                            "ut_010"
                        ) -> {
                            utkashRoom.apidao.update_api_version(
                                "ut_010",
                                MakeMyExam.userId,
                                jsonObject.optLong("time").toString(),
                                jsonObject.optLong("interval").toString(),
                                jsonObject.optLong("cd_time").toString()
                            )
                        }
                        else -> {
                            val apiTables = APITABLE()
                            apiTables.apicode = "ut_010"
                            apiTables.apiname = "get_courses"
                            apiTables.interval = jsonObject.optLong("interval").toString()
                            apiTables.user_id = MakeMyExam.userId
                            apiTables.timestamp = jsonObject.optLong("time").toString()
                            apiTables.cdtimestamp = jsonObject.optLong("cd_time").toString()
                            apiTables.version = "0.000"
                            utkashRoom.apidao.addUser(apiTables)
                        }
                    }

                    // The reply is parsed into CourseResponse, whose data is the page of courses
                    // and whose limit is the page size used to detect the last page.
                    val dashboardPojo =
                        Gson().fromJson(jsonObject.toString(), CourseResponse::class.java)
                    val mainCourselists = java.util.ArrayList<Courselist>()
                    mainCourselists.clear()
                    if (dashboardPojo.data.size > 0) {
                        binding.courseListRV.visibility = View.VISIBLE
                        binding.noDataFoundRl.noDataFoundRL.visibility = View.GONE
                        if (dashboardPojo.data.isNotEmpty()) {
                            val oldSize: Int
                            // Unless filtering, the four-part status key is marked "false" when
                            // the page is shorter than limit and "true" otherwise. For example,
                            // with limit 10, a page of 7 stores "false", and setCoursesData then
                            // serves that key from the cache. The page number is stored with it.
                            if (!isfilterapply) {
                                if (dashboardPojo.data.size < dashboardPojo.limit) {
                                    if (utkashRoom!!.homeApiStatusdata.isRecordExistsUserId(
                                            MakeMyExam.userId,
                                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                                        )
                                    ) {
                                        utkashRoom.homeApiStatusdata.updaterecord(
                                            pagecount.toString(),
                                            "false",
                                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id,
                                            MakeMyExam.userId
                                        )
                                    } else {
                                        val homeApiStatusTables = HomeApiStatusTable()
                                        homeApiStatusTables.status = "false"
                                        homeApiStatusTables.main_id =
                                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                                        homeApiStatusTables.user_id = MakeMyExam.getUserId_2()
                                        homeApiStatusTables.page = pagecount.toString()
                                        utkashRoom.homeApiStatusdata.addCoursedata(
                                            homeApiStatusTables
                                        )
                                    }
                                } else {
                                    if (utkashRoom!!.homeApiStatusdata.isRecordExistsUserId(
                                            MakeMyExam.userId,
                                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                                        )
                                    ) {
                                        utkashRoom.homeApiStatusdata.updaterecord(
                                            pagecount.toString(),
                                            "true",
                                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id,
                                            MakeMyExam.userId
                                        )
                                    } else {
                                        val homeApiStatusTables = HomeApiStatusTable()
                                        homeApiStatusTables.status = "true"
                                        homeApiStatusTables.main_id =
                                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                                        homeApiStatusTables.user_id = MakeMyExam.getUserId_2()
                                        homeApiStatusTables.page = pagecount.toString()
                                        utkashRoom.homeApiStatusdata.addCoursedata(
                                            homeApiStatusTables
                                        )
                                    }
                                }
                            }
                            // Page 1 clears courselists and starts the insert range at 0. Later
                            // pages keep the list and remember its old size for the range insert
                            // below.
                            if (pagecount == 1) {
                                oldSize = 0
                                courselists.clear()

                                if (!isfilterapply) {

                                    // Each course not yet stored for this three-part main_id,
                                    // user, id and type_id is saved as a CourseDataTable. Rows
                                    // already present are not overwritten, so the cache keeps the
                                    // first copy of a course.
                                    for (courseList in dashboardPojo.data) {
                                        if (!utkashRoom.coursedata.isRecordExistsUserId(
                                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id,
                                                MakeMyExam.userId, courseList.id,
                                                courseList.type_id
                                            )
                                        ) {
                                            val courseDataTable = CourseDataTable()
                                            courseDataTable.course_id = courseList.id
                                            courseDataTable.mrp = courseList.mrp
                                            courseDataTable.cover_image = courseList.cover_image
                                            courseDataTable.title = courseList.title
                                            courseDataTable.subject_id = courseList.subject_id
                                            courseDataTable.lang_id = courseList.lang_id
                                            courseDataTable.desc_header_image =
                                                courseList.descHeaderImage
                                            courseDataTable.validity = courseList.validity
                                            courseDataTable.user_id = MakeMyExam.getUserId_2()
                                            courseDataTable.category = contentType_id
                                            courseDataTable.course_sp = courseList.courseSp
                                            courseDataTable.cat_type = courseList.cat_type
                                            courseDataTable.type_id = courseList.type_id
                                            courseDataTable.stocks = courseList.stocks
                                            courseDataTable.delivery_charge =
                                                courseList.delivery_charge
                                            courseDataTable.delivery_charge_out_of_india =
                                                courseList.delivery_charge_out_of_india
                                            courseDataTable.main_id =
                                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id
                                            courseDataTable.combo_course_ids =
                                                courseList.combo_course_ids
                                            courseDataTable.extra_json = if ("2".equals("5", true) || "2".equals("2", true)) {
                                                courseList.extra_json
                                            } else {
                                                ExtraJson("0", "0")
                                            }
                                            utkashRoom.coursedata.addCoursedata(courseDataTable)
                                        }
                                    }
                                }


                            } else {

                                // For later pages, new rows are stored under the same three-part
                                // main_id, so the cache gathers every fetched page for the tab.
                                oldSize = courselists.size
                                if (!isfilterapply) {

                                    for (courseList in dashboardPojo.data) {
                                        if (!utkashRoom.coursedata.isRecordExistsUserId(
                                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id,
                                                MakeMyExam.userId, courseList.id,
                                                courseList.type_id
                                            )
                                        ) {
                                            val courseDataTable = CourseDataTable()
                                            courseDataTable.course_id = courseList.id
                                            courseDataTable.mrp = courseList.mrp
                                            courseDataTable.cover_image = courseList.cover_image
                                            courseDataTable.title = courseList.title
                                            courseDataTable.validity = courseList.validity
                                            courseDataTable.user_id = MakeMyExam.getUserId_2()
                                            courseDataTable.desc_header_image =
                                                courseList.descHeaderImage
                                            courseDataTable.subject_id = courseList.subject_id
                                            courseDataTable.lang_id = courseList.lang_id
                                            courseDataTable.category = contentType_id
                                            courseDataTable.course_sp = courseList.courseSp
                                            courseDataTable.cat_type = courseList.cat_type
                                            courseDataTable.type_id = courseList.type_id
                                            courseDataTable.stocks = courseList.stocks
                                            courseDataTable.delivery_charge =
                                                courseList.delivery_charge
                                            courseDataTable.delivery_charge_out_of_india =
                                                courseList.delivery_charge_out_of_india
                                            courseDataTable.main_id =
                                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id
                                            courseDataTable.combo_course_ids =
                                                courseList.combo_course_ids
                                            courseDataTable.extra_json = if ("2".equals("5", true) || "2".equals("2", true)) {
                                                courseList.extra_json
                                            } else {
                                                ExtraJson("0", "0")
                                            }
                                            utkashRoom.coursedata.addCoursedata(courseDataTable)
                                        }
                                    }
                                }

                            }

                            // Both branches append the page and then drop repeated ids, keeping
                            // the first occurrence. For example, [A,B] plus a page [B,C] gives
                            // [A,B,C].
                            if (!isfilterapply) {
                                courselists.addAll(dashboardPojo.data)
                                val courselistList = ArrayList<Courselist>()
                                courselistList.clear()
                                val listWithoutDuplicates =
                                    removeDuplicates(courselists)
                                courselists.clear()
                                courselists.addAll(listWithoutDuplicates)
                            } else {
                                courselists.addAll(dashboardPojo.data)
                                val courselistList = ArrayList<Courselist>()
                                courselistList.clear()
                                val listWithoutDuplicates =
                                    removeDuplicates(courselists)
                                courselists.clear()
                                courselists.addAll(listWithoutDuplicates)
                            }
                            // Unless the load came from pull-to-refresh, the preference is reset
                            // to "2", so a fresh load shows all courses and setAdapter checks the
                            // All chip.
                            if (!pullrefresh) {
                                SharedPreference.getInstance()
                                    .putString("is_user_want_free_stuff", "2")
                            }
                            pullrefresh = false

                            // Page 1 builds a new adapter through setAdapter. A later page only
                            // notifies tileDataAdapter1 of courselists.size - oldSize insertions
                            // at oldSize; for example, 20 before and 30 after gives
                            // notifyItemRangeInserted(20, 10).
                            if (pagecount == 1) {
                                setAdapter(courselists)
                            } else {
                                tileDataAdapter1!!.notifyItemRangeInserted(
                                    oldSize,
                                    courselists.size - oldSize
                                )
                            }

                        }
                    } else {
                        // An empty page 1 without filtering inserts a "false" status row and shows
                        // the no-data view. With filtering on, an empty data list is shorter than
                        // any positive limit, so filtering is cleared and the no-data view shown.
                        if (pagecount == 1) {
                            if (!isfilterapply) {
                                val homeApiStatusTables = HomeApiStatusTable()
                                homeApiStatusTables.status = "false"
                                homeApiStatusTables.main_id =
                                    mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                                homeApiStatusTables.user_id = MakeMyExam.getUserId_2()
                                homeApiStatusTables.page = pagecount.toString()
                                utkashRoom.homeApiStatusdata.addCoursedata(homeApiStatusTables)
                                courselists.clear()
                                binding.courseListRV.visibility = View.GONE
                                binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                            } else {

                                if (dashboardPojo.data.size < dashboardPojo.limit) {
                                    isfilterapply = false

                                    binding.courseListRV.visibility = View.GONE
                                    binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                } else {
                    // A reply whose status is not "true" marks the key "false" (unless filtering),
                    // so setCoursesData serves the cache next time instead of fetching. On page 1,
                    // the list is cleared and the no-data view shown.
                    if (!isfilterapply) {
                        if (utkashRoom!!.homeApiStatusdata.isRecordExistsUserId(
                                MakeMyExam.userId,
                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                            )
                        ) {
                            utkashRoom.homeApiStatusdata.updaterecord(
                                pagecount.toString(), "false",
                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id,
                                MakeMyExam.userId
                            )
                        } else {
                            val homeApiStatusTables = HomeApiStatusTable()
                            homeApiStatusTables.status = "false"
                            homeApiStatusTables.main_id =
                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                            homeApiStatusTables.user_id = MakeMyExam.getUserId_2()
                            homeApiStatusTables.page = pagecount.toString()
                            utkashRoom.homeApiStatusdata.addCoursedata(homeApiStatusTables)
                        }
                    }
                    isfilterapply = false
                    if (pagecount == 1) {
                        courselists.clear()
                        binding.courseListRV.visibility = View.GONE
                        binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                    }
                    // When the reply carries an auth_code, that code and the reply's message are
                    // handed to RetrofitResponse.GetApiData.
                    if (jsonObject.has("auth_code")) {
                        RetrofitResponse.GetApiData(
                            this,
                            if (jsonObject.has("auth_code")) jsonObject.getString("auth_code") else "",
                            jsonObject.getString("message"),
                            false
                        )
                    }

                }
            } catch (e: Exception) {
            }
        }
    }

    override fun ErrorCallBack(jsonstring: String?, apitype: String?, typeApi: String?) {

    }


    /////////////  master cat and sub cats ///////////////
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Picking the name already in the title changes nothing. Every path returns false.
        if (item.title != mastercatname) {
            // The picked entry is found by name in the popup's list, and the first match wins
            // because of the break.
            for (masteAllCatTable in selected_master_cat) {
                if (masteAllCatTable.name == item.title) {
                    mastercatname = item.title.toString()
                    // mastercatid and the stored id follow the tapped category, whose name is
                    // shown in the title.
                    mastercatid = masteAllCatTable.master_type
                    SharedPreference.getInstance().putString("SELECTED_MASTER_ID", masteAllCatTable.id)
                    MakeMyExam.anythingChanges = true
                    binding.toolbartitleTV.text = item.title
                    // The selection and paging fields are reset before the lists are rebuilt, so
                    // no key built later mixes old and new ids.
                    allcatindex = ""
                    allcatindex_id = ""
                    clicktype = ""
                    allsubcatindex = ""
                    allsubcatindex_id = ""
                    pagecount = 1
                    selectedsub_all_cat.clear()
                    selected_master_cat.clear()
                    // The popup list is rebuilt from top-level entries whose master_type equals
                    // the new mastercatid. Later popups therefore only offer categories of that
                    // master type.
                    for (masterAllCatTables in masterAllCatList) {
                        if (masterAllCatTables.master_type == mastercatid) {
                            if (masterAllCatTables.parent_id.equals("0", true)) {
                                selected_master_cat.add(masterAllCatTables)

                            }
                        }
                    }
                    // The tapped entry becomes the current top-level category, and its children
                    // become the tabs. The first child's key goes into contentTypeSubCat, so
                    // binding that tab selects it and loads its courses through setCoursesData.
                    // With no children, the no-data view is shown.
                    if (selected_master_cat.size > 0) {
                        mastercatname = masteAllCatTable.name
                        binding.toolbartitleTV.text = masteAllCatTable.name
                        allcatindex = masteAllCatTable.name
                        allcatindex_id = masteAllCatTable.id
                        for (masterAllCatTables in masterAllCatList) {
                            if (allcatindex_id.equals(masterAllCatTables.parent_id, true)) {
                                selectedsub_all_cat.add(masterAllCatTables)
                            }
                        }
                        if (selectedsub_all_cat.size > 0) {
                            allsubcatindex = selectedsub_all_cat[0].name
                            allsubcatindex_id = selectedsub_all_cat[0].id
                            binding.courseListRV.visibility = View.VISIBLE
                            binding.noDataFoundRl.noDataFoundRL.visibility = View.GONE

                            contentTypeSubCat =
                                "" + selectedsub_all_cat[0].id + "" + selectedsub_all_cat[0].parent_id
                            val tileItemsAdapterSubCat =
                                TileItemsAdapterSubCat(this@BookStoreActivity, selectedsub_all_cat)
                            binding.subCatTabRecycler.layoutManager =
                                LinearLayoutManager(
                                    this@BookStoreActivity,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )
                            binding.subCatTabRecycler.adapter = tileItemsAdapterSubCat
                        } else {
                            binding.courseListRV.visibility = View.GONE
                            binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                            allsubcatindex = ""
                            allsubcatindex_id = ""
                        }
                    } else {
                        allcatindex = ""
                        allcatindex_id = ""
                        allsubcatindex = ""
                        allsubcatindex_id = ""
                    }
                    break
                }
            }
            return false
        } else {
            return false
        }
    }


    private fun selectedData() {
        // The current selection is rebuilt from masterAllCatList and the stored
        // "SELECTED_MASTER_ID".
        if (mastercatlist!!.size > 0 || !TextUtils.isEmpty(mastercatid)) {
            selected_master_cat.clear()
            selectedsub_all_cat.clear()
            // Read again here because onMenuItemClick and setCoursesData write this preference
            // after onCreate has read it.
            selectedMainCat = SharedPreference.getInstance().getString("SELECTED_MASTER_ID")
            // A "masterAllCat" extra replaces the Room category list entirely. Its serialized
            // value is cast to a list of MasteAllCatTable.
            if (intent.hasExtra("masterAllCat")) {
                val myAllCatList: MutableList<MasteAllCatTable> =
                    intent.getSerializableExtra("masterAllCat") as MutableList<MasteAllCatTable>

                masterAllCatList!!.clear()
                for (i in myAllCatList.indices) {
                    masterAllCatList.add(myAllCatList[i])
                }

                // Here top-level means parent_id "0" (case-insensitive) with no master_type
                // filter, unlike onMenuItemClick.
                for (masterAllCatTables in masterAllCatList) {
                    if (masterAllCatTables.parent_id.equals("0", true)) {
                        selected_master_cat.add(masterAllCatTables)
                    }
                }
            } else {
                for (masterAllCatTable in masterAllCatList) {
                    if (masterAllCatTable.parent_id.equals("0", true)) {
                        selected_master_cat.add(masterAllCatTable)
                    }
                }
            }
            if (selected_master_cat.size > 0) {
                // The stored id is matched against the top-level ids. If none matches, allcatindex
                // and allcatindex_id keep their earlier values (empty at first), and no tab
                // children are found. With no stored id, the first top-level entry is used.
                if (!TextUtils.isEmpty(selectedMainCat)) {
                    for (selectedMaster in selected_master_cat) {
                        if (selectedMaster.id.equals(selectedMainCat, true)) {
                            mastercatname = selectedMaster.name
                            binding.toolbartitleTV.text = selectedMaster.name
                            allcatindex = selectedMaster.name
                            allcatindex_id = selectedMaster.id
                        }
                    }
                } else {
                    mastercatname = selected_master_cat[0].name
                    binding.toolbartitleTV.text = selected_master_cat[0].name
                    allcatindex = selected_master_cat[0].name
                    allcatindex_id = selected_master_cat[0].id
                }

                // Tabs are the entries whose parent_id equals the chosen top-level id, compared
                // case-insensitively.
                for (masterAllCatTable in masterAllCatList!!) {
                    if (allcatindex_id.equals(masterAllCatTable.parent_id, true)) {
                        selectedsub_all_cat.add(masterAllCatTable)
                    }
                }
                var tileItemsAdapterSubCat: TileItemsAdapterSubCat? = null
                if (selectedsub_all_cat.size > 0) {
                    allsubcatindex = selectedsub_all_cat[0].name
                    allsubcatindex_id = selectedsub_all_cat[0].id
                    val coursTypeMasterList: List<CourseTypeMasterTable> = utkashRoom!!.coursetypemaster.getcourse_typemaster(MakeMyExam.userId)

                    if ("2".equals("6", true)) {

                        if (coursTypeMasterList.isNotEmpty()) {
                            val filteredCoursTypeList = ArrayList<CourseTypeMasterTable>()
                            for (coursTypeMaster in coursTypeMasterList) {
                                if (coursTypeMaster.cat_type != null && coursTypeMaster.cat_type.equals("1", true)) {
                                    filteredCoursTypeList.add(coursTypeMaster)
                                }
                            }
                            if (filteredCoursTypeList.size > 0) {
                                contentTypeSubCat =
                                    "" + filteredCoursTypeList[0].id + "" + filteredCoursTypeList[0].cat_type
                                tileItemsAdapterSubCat = TileItemsAdapterSubCat(
                                    this, selectedsub_all_cat, filteredCoursTypeList
                                )
                            } else {
                                contentTypeSubCat =
                                    "" + selectedsub_all_cat[0].id + "" + selectedsub_all_cat[0].parent_id
                                tileItemsAdapterSubCat =
                                    TileItemsAdapterSubCat(this, selectedsub_all_cat)
                            }
                        }
                    } else {
                        // The first child's id and parent_id form the selected key, so tab 0 is
                        // highlighted on first bind and its bind triggers setCoursesData.
                        contentTypeSubCat =
                            "" + selectedsub_all_cat[0].id + "" + selectedsub_all_cat[0].parent_id
                        tileItemsAdapterSubCat =
                            if ("SampleApp".equals("DemoApp", true)) {
                                null
                            } else
                                TileItemsAdapterSubCat(this, selectedsub_all_cat)
                    }
                    if ("SampleApp".equals("DemoApp", true)) {
                        setCoursesData()
                    } else {
                        // Tabs are laid out horizontally. Setting the adapter causes the bind that
                        // starts the first course load.
                        binding.subCatTabRecycler.layoutManager =
                            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
                        binding.subCatTabRecycler.adapter = tileItemsAdapterSubCat
                    }
                } else {
                    // With no children, the no-data view is shown and the tab fields are cleared.
                    binding.courseListRV.visibility = View.GONE
                    binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                    allsubcatindex = ""
                    allsubcatindex_id = ""
                }
            } else {
                // With no top-level category, every selection field is cleared.
                allcatindex = ""
                allcatindex_id = ""
                allsubcatindex = ""
                allsubcatindex_id = ""
            }
        }
    }


    /**
     * Adapter for the horizontal tabs, with two modes: course-type tiles when the three-argument
     * constructor set coursTypeMasterList, and plain sub-category tabs otherwise. A tile is
     * selected when its key equals contentTypeSubCat. Binding the selected tile calls
     * setCoursesData, so course loading happens on bind, and each rebind of that tile runs it
     * again.
     */
    inner class TileItemsAdapterSubCat : RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // when set, the tiles show these course types instead of the sub categories
        lateinit var coursTypeMasterList: ArrayList<CourseTypeMasterTable>
        private val cards: ArrayList<MasteAllCatTable>
        val context: Context

        constructor(
            context: Context,
            cards: ArrayList<MasteAllCatTable>
        ) {
            this.context = context
            this.cards = cards
        }

        constructor(
            context: Context,
            cards: ArrayList<MasteAllCatTable>,
            coursTypeMasterList: ArrayList<CourseTypeMasterTable>
        ) {
            this.context = context
            this.cards = cards
            this.coursTypeMasterList = coursTypeMasterList
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {

            val itemView: View
            lateinit var mainHolder: RecyclerView.ViewHolder
            // isInitialized on the lateinit list picks the layout and holder type, and
            // onBindViewHolder casts the holder using the same test.
            if (this::coursTypeMasterList.isInitialized) {
                itemView = LayoutInflater.from(context).inflate(R.layout.single_card_layout, parent, false)
                mainHolder = MyViewHolderTheme6(itemView)
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.single_item_tab_normal_books, parent, false)
                mainHolder = MyViewHolder(itemView)
            }

            return mainHolder
        }

        override fun onBindViewHolder(
            mainHolder: RecyclerView.ViewHolder,
            position: Int
        ) {
            // Course-type mode shows names from coursTypeMasterList but takes ids from cards at
            // the same position. getItemCount is cards.size, so coursTypeMasterList must hold at
            // least that many entries or binding throws IndexOutOfBoundsException.
            if (this::coursTypeMasterList.isInitialized) {
                val name = coursTypeMasterList[position]
                val allCatData = cards[position]
                val holder = mainHolder as MyViewHolderTheme6

                holder.tilesTextTv.text = name.name
                // The selected course-type tile gets the round_bg_1 background with white text;
                // the others get ronded_bg with colorPrimary text.
                if (contentTypeSubCat == name.id + "" + name.cat_type) {
                    setCoursesData()
                    holder.parentBottom.background = context.resources.getDrawable(
                        R.drawable.round_bg_1
                    )
                    holder.tilesTextTv.setTextColor(context.resources.getColor(R.color.whie))
                } else {
                    holder.parentBottom.background = context.resources.getDrawable(
                        R.drawable.ronded_bg
                    )
                    holder.tilesTextTv.setTextColor(context.resources.getColor(R.color.colorPrimary))
                }

                // A tap stores the tile's ids and key, then rebinds every row. The new tile then
                // highlights, and its bind starts the load. Offline, only a toast is shown.
                holder.parentBottom.setOnClickListener(OnSingleClickListener {
                    if (Helper.isNetworkConnected(context)) {
                        allsubcatindex_id = allCatData.id
                        allcatindex_id = allCatData.parent_id
                        contentTypeSubCat = name.id.toString() + "" + name.cat_type
                        tilePos = position
                        notifyDataSetChanged()
                        binding.subCatTabRecycler.scrollToPosition(tilePos)
                    } else {
                        Helper.showInternetToast(this@BookStoreActivity)
                    }
                })
            } else {
                val holder = mainHolder as MyViewHolder
                val name = cards[position]
                holder.textChapters.text = name.name

                // The selected tab scrolls its text as a marquee, which needs isSelected true, and
                // shows the bg underline. Other tabs end with an ellipsis.
                if (contentTypeSubCat == name.id + "" + name.parent_id) {
                    holder.textChapters.ellipsize = TextUtils.TruncateAt.MARQUEE
                    holder.textChapters.isSingleLine = true
                    holder.textChapters.isSelected = true
                    setCoursesData()
                    holder.bg.visibility = View.VISIBLE
                } else {
                    holder.textChapters.ellipsize = TextUtils.TruncateAt.END
                    holder.textChapters.isSingleLine = true
                    holder.textChapters.isSelected = false
                    holder.bg.visibility = View.GONE
                }

                // Same flow as the course-type tap, with the key built from the sub-category's own
                // id and parent_id.
                holder.main_rl.setOnClickListener(OnSingleClickListener {
                    if (Helper.isNetworkConnected(context)) {
                        allsubcatindex_id = name.id
                        allcatindex_id = name.parent_id
                        contentTypeSubCat = name.id.toString() + "" + name.parent_id
                        tilePos = position
                        notifyDataSetChanged()
                        binding.subCatTabRecycler.scrollToPosition(tilePos)
                    } else {
                        Helper.showInternetToast(this@BookStoreActivity)
                    }
                })
            }

        }

        /**
         * The tab count follows cards in both modes.
         */
        override fun getItemCount(): Int {
            return cards.size
        }

        inner class MyViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var textChapters: TextView = itemView.findViewById(R.id.textChapters)
            var text_rl: RelativeLayout = itemView.findViewById(R.id.text_rl)
            var main_rl: RelativeLayout = itemView.findViewById(R.id.main_rl)
            var bg: View = itemView.findViewById(R.id.bg)
        }

        inner class MyViewHolderTheme6(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            var parentBottom: LinearLayout = itemView.findViewById(R.id.parentBottom)
            var tilesTextTv: TextView = itemView.findViewById(R.id.tilesTextTv)

            /**
             * Margins are 6 raw pixels per side, while the text padding is 16 dp horizontally and
             * 8 dp vertically, converted to pixels and rounded.
             */
            init {
                val linearParam = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                linearParam.setMargins(6, 0, 6, 0)
                parentBottom.layoutParams = linearParam
                tilesTextTv.setPadding(
                    Math.round(Helper.convertDpToPixel(16, context)),
                    Math.round(Helper.convertDpToPixel(8, context)),
                    Math.round(Helper.convertDpToPixel(16, context)),
                    Math.round(Helper.convertDpToPixel(8, context))
                )
            }
        }

    }


    /**
     * Saves allcatindex_id under "SELECTED_MASTER_ID". It then shows cached courses when the key
     * ending in "_0" is marked finished ("false"). Otherwise it checks the key ending in the current contentType_id, and
     * fetches page 1 from the network when that is not finished or not cached.
     */
    private fun setCoursesData() {
        SharedPreference.getInstance().putString("SELECTED_MASTER_ID", allcatindex_id)

        try {
            // The "_0" status key is checked first. For example, mastercatid "1", allcatindex_id
            // "5" and allsubcatindex_id "9" give "1_5_9_0", while cached courses are read under
            // the three-part key "1_5_9".
            if (utkashRoom!!.homeApiStatusdata.isRecordExistsUserId(
                    MakeMyExam.userId,
                    mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_0"
                )
            ) {
                val status_table: HomeApiStatusTable =
                    utkashRoom!!.homeApiStatusdata!!.getcoursedetail(
                        mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_0",
                        MakeMyExam.getUserId_2()
                    )
                if (status_table.status.equals("false", true)) {
                    pagecount = 1
                    courselists.clear()
                    // courselists is rebuilt from every cached row for this tab and user.
                    // Courselist takes its fields by position, and the fifteenth argument is
                    // passed as "".
                    for (courseDataTable in utkashRoom!!.coursedata!!.getcoursedata(
                        mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id,
                        MakeMyExam.userId
                    )) {
                        val temp_table = Courselist(
                            courseDataTable.course_id,
                            courseDataTable.title,
                            courseDataTable.cover_image,
                            courseDataTable.mrp,
                            courseDataTable.course_sp,
                            courseDataTable.validity,
                            courseDataTable.subject_id,
                            courseDataTable.lang_id,
                            courseDataTable.desc_header_image,
                            courseDataTable.extra_json,
                            courseDataTable.avg_rating,
                            courseDataTable.user_rated,
                            courseDataTable.is_purchased,
                            courseDataTable.combo_course_ids,
                            "",
                            courseDataTable.cat_type,
                            courseDataTable.stocks,
                            courseDataTable.delivery_charge,
                            courseDataTable.delivery_charge_out_of_india,
                            courseDataTable.cart_quantity
                        )
                        courselists.add(temp_table)
                    }
                    if (courselists.size > 0) {
                        binding.courseListRV.visibility = View.VISIBLE
                        binding.noDataFoundRl.noDataFoundRL.visibility = View.GONE
                    } else {
                        binding.courseListRV.visibility = View.GONE
                        binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                    }
                    setAdapter(courselists)
                } else {
                    if (utkashRoom!!.homeApiStatusdata.isRecordExistsUserId(
                            MakeMyExam.userId,
                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id
                        )
                    ) {
                        val status_table = utkashRoom!!.homeApiStatusdata.getcoursedetail(
                            mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id + "_" + contentType_id,
                            MakeMyExam.getUserId_2()
                        )
                        if (status_table.status.equals("false", true)) {
                            pagecount = 1
                            courselists.clear()
                            for (courseDataTable in utkashRoom!!.coursedata!!.getcoursedata(
                                mastercatid + "_" + allcatindex_id + "_" + allsubcatindex_id,
                                MakeMyExam.userId
                            )) {
                                val temp_table = Courselist(
                                    courseDataTable.course_id,
                                    courseDataTable.title,
                                    courseDataTable.cover_image,
                                    courseDataTable.mrp,
                                    courseDataTable.course_sp,
                                    courseDataTable.validity,
                                    courseDataTable.subject_id,
                                    courseDataTable.lang_id,
                                    courseDataTable.desc_header_image,
                                    courseDataTable.extra_json,
                                    courseDataTable.avg_rating,
                                    courseDataTable.user_rated,
                                    courseDataTable.is_purchased,
                                    courseDataTable.combo_course_ids,
                                    "",
                                    courseDataTable.cat_type,
                                    courseDataTable.stocks,
                                    courseDataTable.delivery_charge,
                                    courseDataTable.delivery_charge_out_of_india,
                                    courseDataTable.cart_quantity
                                )
                                courselists.add(temp_table)
                            }
                            if (courselists.size > 0) {
                                binding.courseListRV.visibility = View.VISIBLE
                                binding.noDataFoundRl.noDataFoundRL.visibility = View.GONE
                            } else {
                                binding.courseListRV.visibility = View.GONE
                                binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
                            }
                            setAdapter(courselists)
                        } else {
                            // A "true" status means more pages were expected, so page 1 is fetched
                            // again rather than served from the cache.
                            pagecount = 1
                            getCourseData(true)
                        }
                    } else {
                        pagecount = 1
                        getCourseData(true)
                    }
                }
            } else {
                pagecount = 1
                getCourseData(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }

    /**
     * The URL must stay identical to the strings compared in getAPIB and SuccessCallBack. Nothing
     * else routes the reply.
     */
    private fun getCourseData(showprogress: Boolean) {

        networkCall.NetworkAPICall("https://api.example/index.php/data_model/course/get_courses", "", showprogress, false)
    }

    /**
     * Splits the list by the "is_user_want_free_stuff" preference: "1" keeps items whose mrp is
     * "0" or empty, "2" keeps everything, and any other value keeps items whose mrp parses to a
     * number above zero. Only items whose cat_type is "1" reach the adapter; all the other kept items
     * are gathered in filteredCourseListNew but never shown. The three filter chips follow the
     * same preference.
     */
    private fun setAdapter(filteredCourseList: ArrayList<Courselist>) {
        // The chips are set from the preference first, so they match the filter applied below.
        if (SharedPreference.getInstance().getString("is_user_want_free_stuff")
                .equals("1", true)
        ) {
            binding.freeFilter.isChecked = true
            binding.allFilter.isChecked = false
            binding.paidFilter.isChecked = false
        } else if (SharedPreference.getInstance().getString("is_user_want_free_stuff")
                .equals("2", true)
        ) {
            binding.freeFilter.isChecked = false
            binding.allFilter.isChecked = true
            binding.paidFilter.isChecked = false
        } else {
            binding.freeFilter.isChecked = false
            binding.allFilter.isChecked = false
            binding.paidFilter.isChecked = true
        }
        val filteredCourseListNew = ArrayList<Courselist>()
        val filteredCourseListNew_book = ArrayList<Courselist>()
        for (courselist in filteredCourseList) {
            if (SharedPreference.getInstance().getString("is_user_want_free_stuff")
                    .equals("1", true)
            ) {
                if (courselist.mrp.equals(
                        "0",
                        true
                    ) || courselist.mrp.equals("", true)
                ) {
                    if (courselist.cat_type.equals("1", true)) {
                        filteredCourseListNew_book.add(courselist)
                    } else {
                        filteredCourseListNew.add(courselist)
                    }
                }
            } else if (SharedPreference.getInstance().getString("is_user_want_free_stuff")
                    .equals("2", true)
            ) {
                if (courselist.cat_type.equals("1", true)) {
                    filteredCourseListNew_book.add(courselist)
                } else {
                    filteredCourseListNew.add(courselist)
                }
            } else {
                if (!TextUtils.isEmpty(courselist.mrp) && courselist.mrp.toDouble() > 0) {
                    if (courselist.cat_type.equals("1", true)) {
                        filteredCourseListNew_book.add(courselist)
                    } else {
                        filteredCourseListNew.add(courselist)
                    }
                }
            }
        }
        // A new adapter is built on every call over the cat_type "1" items. The grid has 3 columns
        // when R.bool.isTab is true and 2 otherwise, and nested scrolling is turned off.
        if (filteredCourseListNew_book.size > 0) {
            binding.courseListRV.visibility = View.VISIBLE
            binding.noDataFoundRl.noDataFoundRL.visibility = View.GONE

            tileDataAdapter1 =
                TileDataAdapter(
                    this@BookStoreActivity,
                    filteredCourseListNew_book,
                    "",
                    true,
                    true
                )
            if (resources.getBoolean(R.bool.isTab)) {
                binding.courseListRV.layoutManager =
                    GridLayoutManager(
                        this,
                        3
                    )
            } else {
                binding.courseListRV.layoutManager =
                    GridLayoutManager(
                        this,
                        2
                    )
            }
            binding.courseListRV.adapter = tileDataAdapter1
            binding.courseListRV.isNestedScrollingEnabled = false
        } else {
            binding.courseListRV.visibility = View.GONE
            binding.noDataFoundRl.noDataFoundRL.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Cancelling stops the banner task, so no swipe is posted after the activity is gone.
        timer.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The free/paid icon and isTapped are synced from the preference, which may have changed
        // while this activity was in the background.
        if (SharedPreference.getInstance().getString("is_user_want_free_stuff")
                .equals("1", true)
        ) {
            binding.isPaidIV.setImageResource(R.mipmap.free_theme_2)
            isTapped = true
        } else {
            binding.isPaidIV.setImageResource(R.mipmap.paid_theme_2)
            isTapped = false
        }
    }


    /**
     * Keeps the first course for each id, compared case-insensitively, in the original order. Each
     * element is checked against every kept one, so the work grows with the square of the list
     * size.
     */
    fun removeDuplicates(list: ArrayList<Courselist>): ArrayList<Courselist> {

        // Create a new ArrayList
        val newList = ArrayList<Courselist>()

        // Traverse through the first list
        for (element in list) {


            // If this element is not present in newList
            // then add it
            if (!newList.isEmpty()) {
                var isAvailable = false
                for (i in newList.indices) {
                    if (newList[i].id.equals(element.id, true)) {
                        isAvailable = true
                        break
                    }
                }

                if (!isAvailable) {
                    newList.add(element)
                }
            } else {
                newList.add(element)
            }
        }

        return newList
    }
}
