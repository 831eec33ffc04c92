/*
 * Adds a Result button and a Leaderboard button to each poll row of the operator's list. Result
 * hands the poll to the activity's getServeyData. Leaderboard builds a leaderboard string for the
 * poll and passes it to sendWSMessage.
 */
package com.selriren.android.player

import android.widget.Button
import android.widget.LinearLayout
import com.selriren.android.Model.PlayerPojo.Polldata

/**
 * The operator's poll list: as PollAdapter, with Result (counts per option) and Leaderboard buttons per poll.
 */
class PollAdapterOperator(activity: LiveStreamingYoutube, list: ArrayList<Polldata>) : PollAdapter(activity, list) {
    override fun addControls(row: LinearLayout, poll: Polldata) {
        val result = Button(row.context)
        result.text = "Result"
        result.setOnClickListener { activity.getServeyData(poll) }
        row.addView(result)
        val leaderboard = Button(row.context)
        leaderboard.text = "Leaderboard"
        leaderboard.setOnClickListener {
            // The poll key is rendomkey, else poll_id, else id, and an empty string when all three
            // are null.
            activity.sendWSMessage(activity.leaderboardPollDataStr(poll.rendomkey ?: poll.poll_id ?: poll.id ?: ""))
        }
        row.addView(leaderboard)
    }
}
