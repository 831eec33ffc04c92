/*
 * Wires the controls of a video player screen (chat, pinned chat, bookmarks, index, notes, doubts,
 * polls, quality, speed and fullscreen) to the activity's handlers. A poll is built up in shared
 * state: a mode string ("1" for Survey, "2" for Quiz), an option list of up to four lettered
 * options, and time and delay fields. The selectMode, createPoll and addOptionRl listeners fill
 * that state, and the submitPoll listener checks it before sending it one of two ways, chosen by
 * isFirebaseChat(). Most listeners test connectivity first and only show a toast when offline.
 * Every view field except speedTV is force-unwrapped, so setClicks must run only after those
 * fields have been assigned.
 */
package com.selriren.android.player

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Courses.Interfaces.AsyncTaskCompleteListener
import com.selriren.android.Model.AddOptionModel
import com.selriren.android.OnSingleClickListener
import com.selriren.android.R
import com.selriren.android.Utils.AmazonUpload.AmazonCallBack
import com.selriren.android.Utils.Helper
import com.selriren.android.Utils.Network.NetworkCall
import com.selriren.android.Utils.imagecropper.TakeImageClass
import com.selriren.android.feeds.showToast
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.google.android.exoplayer2.ui.PlayerView
import java.util.ArrayList

/**
 * The activity implements these listener interfaces, so it can itself be handed over as the
 * callback for async tasks, uploads, PDF load and error events, the image cropper and network
 * calls.
 */
public class LiveStreamingYoutube : AppCompatActivity(), AsyncTaskCompleteListener, AmazonCallBack, OnLoadCompleteListener, OnErrorListener, TakeImageClass.imagefromcropper, NetworkCall.MyNetworkCallBack {
   private var view: View? = null
   private var chat_btn: CardView? = null
   private var bookmark_btn: CardView? = null
   private var index_btn: CardView? = null
   private var doubt_btn: CardView? = null
   /**
    * The poll form views below are shown, hidden, reset and read by the poll listeners in
    * setClicks.
    */
   private var submitPoll: RelativeLayout? = null
   private var poll: CardView? = null
   private var pdf_btn: CardView? = null
   private var quality: ImageView? = null
   private var nextVideo: TextView? = null
   private var file_upload: ImageView? = null
   private var pollType: TextView? = null
   private var selectMode: RelativeLayout? = null
   /**
    * Holds a duration label such as "30 sec", either from the time popup or from
    * getDefaultTimeDuration(), so its text is not purely numeric.
    */
   private var enterTimeET: TextView? = null
   private var enterQuestionET: EditText? = null
   /**
    * Free-typed delay; submit accepts it only when it is non-empty and digits only.
    */
   private var enterDelayET: EditText? = null
   private var addOptionRecycler: RecyclerView? = null
   /**
    * Acts as the "add option" tap target and is also handed to every AddOptionAdapter that is
    * built.
    */
   private var addOptionRl: RelativeLayout? = null
   /**
    * Tapping it hides itself and the operator list and shows the addPoll form.
    */
   private var createPoll: RelativeLayout? = null
   private var addPoll: RelativeLayout? = null
   private var recylerViewPollOperator: RecyclerView? = null
   private var vodchat_btn: CardView? = null
   private var speedTV: TextView? = null
   private var fullscreen: ImageView? = null
   private var chatAddButton: ImageView? = null
   private var startaudio: CardView? = null
   private var playerView: PlayerView? = null
   private var networkCall: NetworkCall? = null
   private var optionList: ArrayList<AddOptionModel>? = null
   /**
    * Set to true by the pin chat tap and to false by the live chat tap, each time before the
    * matching chat setup runs.
    */
   public var isChatPin: Boolean = false
   private var isFirebaseChat: Boolean = false
   private var pinChat: TextView? = null
   /**
    * Set to 3 by the file upload tap just before checkStoragePermission2() is called.
    */
   private var STORAGE_PERMISSION_TYPE: Int = 0
   private var isUserOnDoubt: Boolean = false
   /**
    * Read by the fullscreen tap to choose between closing and opening the fullscreen dialog.
    */
   internal var mExoPlayerFullscreen: Boolean = false
   private var i: Int = 0

   // Wires up the click listeners of the player, chat, poll and fullscreen controls.
   private fun setClicks(savedInstanceState: Bundle?) {
      // Alias for the activity, used as the Context and call receiver inside the listener lambdas.
      val youtube = this
      pinChat!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            // The flag is set before setUpPinChat() runs, so code reached from that call already
            // sees pin mode.
            isChatPin = true
            setUpPinChat()
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // This listener, like the vod chat, live chat and fullscreen ones, is a plain
      // View.OnClickListener rather than an OnSingleClickListener.
      nextVideo!!.setOnClickListener(View.OnClickListener { youtube.autoplayNextVideo() })
      // savedInstanceState is captured when setClicks runs and passed to stopWatch on every later
      // tap.
      startaudio!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isNetworkConnected(youtube)) {
            stopWatch(savedInstanceState)
         } else {
            Helper.showInternetToast(youtube)
         }
      })
      file_upload!!.setOnClickListener(View.OnClickListener {
         if (Helper.isNetworkConnected(youtube)) {
            // The type is assigned before the permission check, so anything that reads it during
            // that call sees 3.
            youtube.STORAGE_PERMISSION_TYPE = 3
            youtube.checkStoragePermission2()
         } else {
            Helper.showInternetToast(youtube)
         }
      })
      // No connectivity check is done here, unlike the file upload button.
      chatAddButton!!.setOnClickListener(OnSingleClickListener {
         checkStoragePermission()
      })
      // manageButtonUI takes one flag per tab in the order bookmark, index, vod chat, live chat,
      // poll, notes; the seventh flag is false in every call here.
      bookmark_btn!!.setOnClickListener(OnSingleClickListener {
         manageButtonUI(true, false, false, false, false, false, false)
         setBookMark()
      })
      index_btn!!.setOnClickListener(OnSingleClickListener {
         manageButtonUI(false, true, false, false, false, false, false)
         setIndex()
      })
      vodchat_btn!!.setOnClickListener(View.OnClickListener {
         youtube.manageButtonUI(false, false, true, false, false, false, false)
         youtube.setvodchat()
      })
      chat_btn!!.setOnClickListener(View.OnClickListener {
         youtube.manageButtonUI(false, false, false, true, false, false, false)
         youtube.isChatPin = false
         youtube.setLiveChat()
      })
      // The keyboard is closed only after the poll tab has been selected and set up.
      poll!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            manageButtonUI(false, false, false, false, true, false, false)
            setPoll()
            Helper.closeKeyboard(youtube)
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      pdf_btn!!.setOnClickListener(OnSingleClickListener {
         manageButtonUI(false, false, false, false, false, true, false)
         setNotes()
      })
      // Taps are ignored while isUserOnDoubt() reports true.
      doubt_btn!!.setOnClickListener(OnSingleClickListener {
         if (!isUserOnDoubt()) {
            getAndUpdateDoubtList()
         }
      })
      // Adds the next lettered option in sequence; the current list size decides which one.
      addOptionRl!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            // An empty list is left untouched and no adapter is rebuilt, so the form must first be
            // seeded by createPoll or selectMode.
            if (!(getOptionList().size <= 0)) {
               // For example, a list of two options (A, B) gains "Option 3"/"C" and becomes three;
               // a list of four or more gets only the toast.
               when (getOptionList().size) {
                  1 -> {
                     getOptionList().add(AddOptionModel("Option 2", "B", false))
                  }

                  2 -> {
                     getOptionList().add(AddOptionModel("Option 3", "C", false))
                  }

                  3 -> {
                     getOptionList().add(AddOptionModel("Option 4", "D", false))
                  }

                  else -> {
                     youtube.showToast("You can add up to 4 option only")
                  }
               }

               // The adapter is rebuilt after every tap, including the capped case. Survey mode
               // "1" uses the three-argument constructor and any other mode passes true as well.
               addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
               if (getModeOfPoll().equals("1", true)) {
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(youtube, getOptionList(), addOptionRl)
                     )
               } else {
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(
                           youtube, getOptionList(), true, addOptionRl
                        )
                     )
               }
            }
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // Opens a new poll form that always starts in Quiz mode with four default options A to D and
      // the default time and delay.
      createPoll!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            createPoll!!.visibility = View.GONE
            addPoll!!.visibility = View.VISIBLE
            recylerViewPollOperator!!.visibility = View.GONE
            setModeOfPoll("2")
            pollType!!.setText("Quiz")
            enterQuestionET!!.getText().clear()
            enterTimeET!!.setText(getDefaultTimeDuration())
            enterDelayET!!.setText(getDefaultDelayDuration())
            // The option list is cleared and refilled, not appended to, so options left from an
            // earlier poll never carry over.
            getOptionList().clear()
            getOptionList().add(AddOptionModel("Option 1", "A", false))
            getOptionList().add(AddOptionModel("Option 2", "B", false))
            getOptionList().add(AddOptionModel("Option 3", "C", false))
            getOptionList().add(AddOptionModel("Option 4", "D", false))
            addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
            addOptionRecycler!!
               .setAdapter(
                  AddOptionAdapter(youtube, getOptionList(), true, addOptionRl)
               )
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      submitPoll!!.setOnClickListener(OnSingleClickListener {
         // Ignore repeated taps within one second
         if (SystemClock.elapsedRealtime() - getMLastClickTime() < 1000L) {
            return@OnSingleClickListener
         }
         // The timestamp is stored before the connectivity and form checks, so a tap rejected by
         // validation still starts a new one-second window.
         setMLastClickTime(SystemClock.elapsedRealtime())
         if (Helper.isConnected(youtube)) {
            // Only Quiz polls need option checks; a Survey (mode "1") goes straight to the time
            // and delay checks.
            if (getModeOfPoll().equals("2", true)) {
               var isCorrectAnswerSelected: Boolean = false
               var isAnyBlankInput: Boolean = false
               val iterator = getOptionList().iterator()

               // The scan walks the options in order and stops at the first one that is blank or
               // marked right. If option B is blank and C is marked right, the blank toast wins;
               // reaching the end with neither sets both flags to false.
               while (true) {
                  if (iterator.hasNext()) {
                     val option: AddOptionModel = iterator.next()
                     if (TextUtils.isEmpty(option.answer)) {
                        isAnyBlankInput = true
                        isCorrectAnswerSelected = false
                        break
                     }

                     if (option.isThisAnswerRight) {
                        isCorrectAnswerSelected = true
                        isAnyBlankInput = false
                        break
                     }
                  } else {
                     isAnyBlankInput = false
                     isCorrectAnswerSelected = false
                     break
                  }
               }

               // A blank option is reported before a missing answer, and either one stops the
               // submit.
               if (isAnyBlankInput) {
                  youtube.showToast("Option can't be blank")
                  return@OnSingleClickListener
               }

               if (!isCorrectAnswerSelected) {
                  youtube.showToast("Please select any answer")
                  return@OnSingleClickListener
               }
            }

            // The time is only checked for being non-empty, since its text holds labels like "15
            // sec".
            if (enterTimeET!!.getText().length == 0
               || TextUtils.isEmpty(enterTimeET!!.getText().toString())
            ) {
               youtube.showToast("Please enter time duration")
               return@OnSingleClickListener
            }

            if (enterDelayET!!.getText().length == 0
               || TextUtils.isEmpty(enterDelayET!!.getText().toString())
            ) {
               youtube.showToast("Please enter delay time")
               return@OnSingleClickListener
            }

            // Rejects anything that is not all digits, for example "5s" or "-1".
            if (!TextUtils.isDigitsOnly(enterDelayET!!.getText().toString())) {
               youtube.showToast("Please enter valid delay time")
               return@OnSingleClickListener
            }

            // The same validated form is sent either through the network API call or as a
            // websocket message built by createPollDataStr().
            if (isFirebaseChat()) {
               getNetworkCall()!!
                  .NetworkAPICall(
                     "https://appapi.videoplatform.example/index.php/data_model/poll/create_poll", "", true, false
                  )
            } else {
               sendWSMessage(createPollDataStr())
            }
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // The same toast is shown whether no video list has arrived yet or the player view has no
      // player attached. The quality dialog opens only when both are present.
      quality!!.setOnClickListener(OnSingleClickListener {
         if (getListVideosYoutube() == null) {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.no_quality_found_till_yet),
                  Toast.LENGTH_SHORT
               )
               .show()
         } else {
            if (playerView!!.getPlayer() != null) {
               showAlertDialog()
            } else {
               Toast.makeText(
                     youtube,
                     youtube.getResources().getString(R.string.no_quality_found_till_yet),
                     Toast.LENGTH_SHORT
                  )
                  .show()
            }
         }
      })
      // Lets the user switch the form between Survey and Quiz from a two-item popup.
      selectMode!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            val popup: PopupMenu = PopupMenu(youtube, selectMode, Gravity.START)
            popup.getMenu().add("Survey")
            popup.getMenu().add("Quiz")
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
               getOptionList().clear()
               getOptionList().add(AddOptionModel("Option 1", "A", false))
               getOptionList().add(AddOptionModel("Option 2", "B", false))
               getOptionList().add(AddOptionModel("Option 3", "C", false))
               getOptionList().add(AddOptionModel("Option 4", "D", false))
               // Titles are compared case-insensitively. Survey sets mode "1" with the
               // three-argument adapter and Quiz sets mode "2" with the adapter that also takes
               // true.
               if (item.getTitle()!!.toString().equals("Survey", true)) {
                  setModeOfPoll("1")
                  pollType!!.setText("Survey")
                  enterQuestionET!!.getText().clear()
                  enterTimeET!!.setText(getDefaultTimeDuration())
                  enterDelayET!!.setText(getDefaultDelayDuration())
                  addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(youtube, getOptionList(), addOptionRl)
                     )
               } else if (item.getTitle()!!.toString().equals("Quiz", true)) {
                  setModeOfPoll("2")
                  pollType!!.setText("Quiz")
                  enterQuestionET!!.getText().clear()
                  enterTimeET!!.setText(getDefaultTimeDuration())
                  enterDelayET!!.setText(getDefaultDelayDuration())
                  addOptionRecycler!!.setLayoutManager(LinearLayoutManager(youtube))
                  addOptionRecycler!!
                     .setAdapter(
                        AddOptionAdapter(
                           youtube, getOptionList(), true, addOptionRl
                        )
                     )
               }

               // Returns false, meaning the menu click is not reported as consumed.
               false
            })
            popup.show()
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // The duration is picked from fixed popup entries rather than typed, and the chosen title
      // text, such as "45 sec", is copied into the field as is.
      enterTimeET!!.setOnClickListener(OnSingleClickListener {
         if (Helper.isConnected(youtube)) {
            val popup: PopupMenu = PopupMenu(youtube, enterTimeET, Gravity.START)
            popup.getMenu().add("15 sec")
            popup.getMenu().add("30 sec")
            popup.getMenu().add("45 sec")
            popup.getMenu().add("60 sec")
            popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
               enterTimeET!!.setText(item.getTitle()!!.toString())
               false
            })
            popup.show()
         } else {
            Toast.makeText(
                  youtube,
                  youtube.getResources().getString(R.string.please_connect_internet_connection),
                  Toast.LENGTH_SHORT
               )
               .show()
         }
      })
      // speedTV is the only view here checked for null, so the screen also works without a speed
      // control. When present, its label starts at the normal-speed string.
      if (speedTV != null) {
         speedTV!!.setText(getResources().getString(R.string.normal))
         speedTV!!.setOnClickListener(View.OnClickListener { youtube.showSpeedOptions() })
      }

      // Both keyboard helpers run before the toggle, so no keyboard stays open across the
      // fullscreen change.
      fullscreen!!.setOnClickListener(View.OnClickListener {
         Helper.hideSoftKeyboard(youtube)
         Helper.closeKeyboard(youtube)
         if (youtube.mExoPlayerFullscreen) {
            youtube.closeFullScreenDialogNew()
         } else {
            youtube.openFullScreenDialogNew()
         }
      })
   }
}
