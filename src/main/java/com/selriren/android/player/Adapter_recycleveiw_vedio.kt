/*
 * Lists video time-frame entries as padded text views built in code. A tap copies the entry's id
 * and time into a new Bookmark and hands it to the activity's onSeek.
 */
package com.selriren.android.player

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.Bookmark
import com.selriren.android.Model.PlayerPojo.VideoTimeFramePojo

/**
 * The video's index: one row per entry ("time  title"); a tap seeks the player there.
 */
class Adapter_recycleveiw_vedio(
    private val activity: LiveStreamingYoutube,
    private val list: MutableList<VideoTimeFramePojo>,
    private val from: String
) : RecyclerView.Adapter<Adapter_recycleveiw_vedio.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val tv = TextView(parent.context)
        tv.setPadding(24, 24, 24, 24)
        return Holder(tv)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // A null info shows as empty text, so such a row reads as just the time followed by two
        // spaces.
        holder.text.text = "${item.time}  ${item.info ?: ""}"
        holder.text.setOnClickListener {
            val bookmark = Bookmark()
            bookmark.id = item.id
            bookmark.time = item.time
            activity.onSeek(bookmark)
        }
    }

    override fun getItemCount(): Int = list.size
}
