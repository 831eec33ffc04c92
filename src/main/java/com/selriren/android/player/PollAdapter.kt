/*
 * Rebuilds each poll row from scratch on every bind: the question text, then one button per
 * non-empty option. Survey results are kept in a map keyed by each poll's identifier and read back
 * during binding to append percentages to the buttons. Answering records the choice on the poll
 * object, sends it through the activity's setpollcount and redraws the row. Subclasses add more
 * views through addControls, which runs after the options.
 */
package com.selriren.android.player

import android.app.AlertDialog
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.PlayerPojo.LeaderboardResponse
import com.selriren.android.Model.PlayerPojo.Polldata
import com.selriren.android.Model.SendUserData
import com.selriren.android.Utils.MakeMyExam
import com.selriren.android.Utils.SharedPreference

/**
 * The live-class polls: the question and its options; while a poll is open and unanswered a tap on an option
 * answers it. Results (percent per option) and the leaderboard are shown when they arrive.
 */
open class PollAdapter(
    protected val activity: LiveStreamingYoutube,
    private val list: ArrayList<Polldata>
) : RecyclerView.Adapter<PollAdapter.Holder>() {

    private val results = HashMap<String, HashMap<String, Float>>()

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.setPadding(24, 12, 24, 12)
        return Holder(row)
    }

    /**
     * Uses the first non-null of rendomkey, firebase_id, poll_id and id, so results stored by
     * SetServeyresult match a row only if both sides yield the same first field. If all four are
     * null the key is an empty string.
     */
    private fun key(poll: Polldata): String = poll.rendomkey ?: poll.firebase_id ?: poll.poll_id ?: poll.id ?: ""

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val poll = list[position]
        val ctx = holder.row.context
        // Removes the views left by the previous bind, since the row is rebuilt every time.
        holder.row.removeAllViews()
        val question = TextView(ctx)
        question.text = poll.question
        holder.row.addView(question)
        val result = results[key(poll)]
        val options = listOf(poll.option_1, poll.option_2, poll.option_3, poll.option_4)
        options.forEachIndexed { i, option ->
            if (option.isNullOrEmpty()) return@forEachIndexed
            val b = Button(ctx)
            // Option index i maps to result keys perA to perD; the third option (i = 2) reads
            // "perC".
            val percent = result?.get("per" + ('A' + i))
            b.text = if (percent != null) "$option  ${percent.toInt()}%" else option
            // Buttons work only while status is "1" and no answer is recorded, where a null or "0"
            // answer counts as none.
            b.isEnabled = "1" == poll.status && (poll.myAnswer == null || "0" == poll.myAnswer)
            b.setOnClickListener {
                poll.myAnswer = (i + 1).toString()
                val userData = SendUserData()
                userData.id = MakeMyExam.userId
                userData.name = SharedPreference.getInstance().loggedInUser?.name
                userData.answer = (i + 1).toString()
                // Seconds left: validTill if present, otherwise delay plus validity, minus the
                // current epoch second. With delay 1000, validity 60 and the clock at second 1030,
                // this gives "30".
                userData.timeleft = ((poll.validTill?.toLong() ?: poll.delay.toLong() + poll.validity.toLong()) - System.currentTimeMillis() / 1000).toString()
                activity.setpollcount(key(poll), (i + 1).toString(), userData)
                notifyItemChanged(holder.adapterPosition)
            }
            holder.row.addView(b)
        }
        addControls(holder.row, poll)
    }

    /** Operator controls; none for a student. */
    protected open fun addControls(row: LinearLayout, poll: Polldata) {}

    override fun getItemCount(): Int = list.size

    fun SetServeyresult(polldata: Polldata, percent: HashMap<String, Float>) {
        results[key(polldata)] = percent
        notifyDataSetChanged()
    }

    fun showLeaderboard(response: LeaderboardResponse) {
        // Ranks are numbered from 1 in the order the response lists them; a null data list opens
        // the dialog with no rows.
        val names = response.data?.mapIndexed { i, r -> "${i + 1}. ${r.name}" }?.toTypedArray() ?: arrayOf()
        AlertDialog.Builder(activity).setTitle("Leaderboard").setItems(names, null)
            .setPositiveButton(android.R.string.ok, null).show()
    }
}
