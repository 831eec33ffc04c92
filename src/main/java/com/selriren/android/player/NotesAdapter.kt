/*
 * Lists PDF notes as padded text views showing each title. A tap asks the activity to open that
 * PDF by id and file URL, using an empty string when the URL is null, and passes false and the
 * adapter's course id along.
 */
package com.selriren.android.player

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.PlayerPojo.Pdf

/**
 * The video's notes: one row per PDF; a tap opens it on the same screen.
 */
class NotesAdapter(
    private val activity: LiveStreamingYoutube,
    private val list: MutableList<Pdf>,
    private val courseId: String?
) : RecyclerView.Adapter<NotesAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val tv = TextView(parent.context)
        tv.setPadding(24, 24, 24, 24)
        return Holder(tv)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.text.text = item.title
        holder.text.setOnClickListener {
            activity.CallPDFOnSameScreen(item.id, item.file_url ?: "", false, item.title, courseId)
        }
    }

    override fun getItemCount(): Int = list.size
}
