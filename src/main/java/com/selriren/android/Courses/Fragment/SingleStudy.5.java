package com.selriren.android.Courses.Fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.selriren.android.Model.Video;
import com.selriren.android.R;
import com.selriren.android.Room.UtkashRoom;
import com.selriren.android.Utils.MakeMyExam;
import com.selriren.android.Utils.Network.MainFragment;
import com.selriren.android.Utils.SharedPreference;
import com.selriren.android.table.VideosDownload;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Screen fragment for a single course's study tiles. It receives button, review and quantity
 * callbacks from both SingleStudyAdapter and SingleStudyAdapter4.
 */
public class SingleStudy extends MainFragment implements SingleStudyAdapter.onButtonClicked, SingleStudyAdapter.onWriteReviewClicked, SingleStudyAdapter.onQuantityUpdate, View.OnClickListener, SingleStudyAdapter4.onButtonClicked4 {


  private UtkashRoom utkashRoom;

  // Copies the locally stored download state of each video into the list items.
  private void handleDownloadsVideo(ArrayList<Video> video_lists) {


    for (Video lists : video_lists) {

      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("3")) {
          if (lists.getVideo_type() != null) {
            if (lists.getVideo_type().equalsIgnoreCase("6") || lists.getVideo_type().equalsIgnoreCase("7")) {

              // The database is read only when the current thread does not already hold the Room
              // write lock. If it does hold it, the item keeps whatever download fields it arrived
              // with.
              if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {
                // Local records are keyed by video id plus the current user id, so another user's
                // downloads on the same device never show here.
                if (utkashRoom.getvideoDownloadao().isvideo_exit(lists.getId(), MakeMyExam.userId)) {
                  VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid(lists.getId(), MakeMyExam.userId);
                  // A stored row with a null local path is ignored, and the item keeps its
                  // incoming status, time and position.
                  if (adddownload.getToal_downloadlocale() != null) {
                    // If the server still offers the download and the stored status is empty,
                    // "Download" is shown so the button stays usable. Otherwise the stored status
                    // is shown as it is.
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
                    // Only an is_complete value of "1" marks the video as downloaded; any other
                    // value counts as not downloaded.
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


      // This pass covers audio entries (file type 13, video type 15) and uses the audio-specific
      // lookups. Unlike the first pass, a null video type throws here.
      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("13")) {

          if (lists.getVideo_type().equalsIgnoreCase("15")) {

            if (!utkashRoom.getOpenHelper().getWritableDatabase().isDbLockedByCurrentThread()) {

              if (utkashRoom.getvideoDownloadao().isvideo_exit_for_audio(lists.getId(), MakeMyExam.userId)) {

                VideosDownload adddownload = utkashRoom.getvideoDownloadao().getvideo_byuserid_for_audio(lists.getId(), MakeMyExam.userId);

                if (adddownload.getToal_downloadlocale() != null) {

                  // The audio and YouTube passes check is_download_available, while the first pass
                  // checks is_Download.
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
      // YouTube entries (video type 1) are matched only when the stored "youtube_download" setting
      // is "1". If that setting is missing, these items are left untouched.
      if (lists.getFile_type() != null) {
        if (lists.getFile_type().equalsIgnoreCase("3")) {
          if (lists.getVideo_type().equalsIgnoreCase("1")) {
            // If getString returns null for an unset key, this call throws.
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


    // This follows the same rules as handleDownloadsVideo, applied to exam prep Lists items. Time
    // is written through setVideo_time, and every pass checks is_download_available.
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


      // Audio pass for exam prep items, with the same rules as the audio pass above.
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
      // YouTube pass for exam prep items, gated by the same "youtube_download" setting.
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


  Activity activity;

  /**
   * Updates the launcher badge and the cart counter on the hosting CourseActivity from the stored
   * "cart_count". It assumes the activity field holds a CourseActivity.
   */
  public void CartCountRefresh() {
    // On zero, the badge is cleared and the cart view is hidden. Only the text update is posted to
    // the UI thread; the visibility change runs on the calling thread.
    if (SharedPreference.getInstance().getInt("cart_count") == 0) {
      ShortcutBadger.applyCount(context, SharedPreference.getInstance().getInt("cart_count"));
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((CourseActivity) activity).cart_count.setText(String.valueOf(SharedPreference.getInstance().getInt("cart_count")));
        }
      });

      ((CourseActivity) activity).linear_gotoCart.setVisibility(View.GONE);
    } else {
      // For a non-zero count, all view changes run on the UI thread. The cart view is set to GONE
      // first and is never made visible again in this method.
      context.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          ((CourseActivity) activity).linear_gotoCart.setVisibility(View.GONE);
          ShortcutBadger.applyCount(context, SharedPreference.getInstance().getInt("cart_count"));
          ((CourseActivity) activity).linear_gotoCart.setBackgroundResource(R.drawable.circle_notification_count);
          // Counts above 99 show the nine_nine string, so 150 items display that string rather
          // than "150".
          if (SharedPreference.getInstance().getInt("cart_count") > 99) {
            ((CourseActivity) activity).cart_count.setText(getResources().getString(R.string.nine_nine));
          } else {
            // A negative count reaches this branch and keeps the cart view hidden.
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

  @Override
  public void ErrorCallBack(String data, String apitype, String iserror) {
    // Only a failure of the course detail request swaps the list for the empty view. Errors from
    // other endpoints are ignored here.
    if (apitype.equalsIgnoreCase("https://api.example/index.php/data_model/course_deprecated/get_course_detail")) {
      // The views may still be null if this callback arrives before they are bound.
      if (studyCourseRV != null
          && no_data_found_RL != null) {
        studyCourseRV.setVisibility(View.GONE);
        no_data_found_RL.setVisibility(View.VISIBLE);
      }

    }
  }

  private Activity context;

  ArrayList<Video> videoArrayList;
  ArrayList<FaqData> faqData;
  OverviewData overviewData;
  ExamPrepItem examPrepItem;
  ArrayList<Courselist> courseDataArrayList;
  RecyclerView studyCourseRV;
  RelativeLayout no_data_found_RL;
  CourseDetail cousedetail;

  /**
   * Chooses which tile opens first. For an unpurchased course (ispurchased "0"), that is the first
   * "overview" tile. For any other value, it is the first "course_combo" or "content" tile,
   * whichever appears earlier.
   */
  public void callForData(List<TilesItem> tiles, String ispurchased) {
    String tilesId = "";
    int tilesPosition = 0;
    // A null ispurchased throws here.
    if (ispurchased.equalsIgnoreCase("0")) {
      if (tiles != null && tiles.size() >= 1) {

        for (int i = 0; i < tiles.size(); i++) {
          // equals is case-sensitive, so "Overview" does not match. A tile with a null type
          // throws.
          if (tiles.get(i).getType().equals("overview")) {
            tilesId = tiles.get(i).getType() + tiles.get(i).getId();
            tilesPosition = i;
            break;
          }
        }
        // When no matching tile is found, tilesId stays empty and the first tile (position 0) is
        // used. The selected position is also 0 when the match is the first tile.
        if (tilesId.equalsIgnoreCase("")) {

          callAdapterData(tiles, null, 0);
        } else {
          callAdapterData(tiles, null, tilesPosition);
        }

      } else {
        // With no tiles, the adapter gets fresh empty models and the "no_data" marker, so it
        // renders its empty state rather than stale content.
        faqData = new ArrayList<>();
        overviewData = new OverviewData();
        examPrepItem = new ExamPrepItem();
        courseDataArrayList = new ArrayList<>();
        InitTestAdapter(cousedetail, examPrepItem, overviewData, courseDataArrayList, faqData, "no_data", "0");
      }

    } else {

      if (tiles != null && tiles.size() >= 1) {
        for (int i = 0; i < tiles.size(); i++) {
          // Both types are checked in one loop, so list order decides between them. For example,
          // with tiles [content, course_combo], the tile at position 0 is chosen.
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

}
