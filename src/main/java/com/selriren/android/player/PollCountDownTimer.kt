/*
 * After the given delay, publishes a poll to the activity. It stamps the poll with the random id,
 * status "1" and answer "0", moves it to the front of the shared poll list and refreshes both poll
 * adapters on the UI thread, with a snackbar.
 */
package com.selriren.android.player

import android.os.CountDownTimer
import com.selriren.android.Model.PlayerPojo.Polldata
import com.google.android.material.snackbar.Snackbar

class PollCountDownTimer(
    private val randomId: String?,
    private val polldata: Polldata,
    private val youtube: LiveStreamingYoutube,
    countdowntimerfunction: Long
) :
    CountDownTimer(countdowntimerfunction, 1000) {

    override fun onTick(millisUntilFinished: Long) {

    }

    override fun onFinish() {
        // A null id leaves the poll unpublished and shows nothing.
        if (randomId != null) {
            polldata.rendomkey = randomId
            polldata.status = "1"
            youtube.runOnUiThread {
                val snackbar =
                    Snackbar.make(youtube.rootView!!.rootView, "New Poll Added", Snackbar.LENGTH_SHORT)
                snackbar.show()
            }
            polldata.myAnswer = "0"
            // Copying first puts the new poll at index 0 while youtube.pollarraylist stays the
            // same list object.
            val copyarray = ArrayList<Polldata>()
            copyarray.add(0, polldata)
            copyarray.addAll(youtube.pollarraylist)
            youtube.pollarraylist.clear()
            youtube.pollarraylist.addAll(copyarray)
            youtube.runOnUiThread {
                youtube.pollAdapter?.notifyDataSetChanged()
                youtube.pollAdapterOperator?.notifyDataSetChanged()
            }
        }
    }
}
