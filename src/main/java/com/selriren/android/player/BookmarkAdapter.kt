/*
 * Shows bookmark entries as rows built in code: a padded text view that takes the remaining width,
 * then a delete icon. Tapping the text copies the entry's id and time into a Bookmark and asks the
 * activity to seek. Tapping the icon passes the entry and its current adapter position to the
 * activity's onDelete.
 */
package com.selriren.android.player

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.Bookmark
import com.selriren.android.Model.PlayerPojo.VideoTimeFramePojo

/**
 * The user's timestamp bookmarks: a tap on the row seeks the player there, the delete icon removes the bookmark.
 */
class BookmarkAdapter(
    private val activity: LiveStreamingYoutube,
    private val list: MutableList<VideoTimeFramePojo>,
    private val from: String
) : RecyclerView.Adapter<BookmarkAdapter.Holder>() {

    class Holder(row: LinearLayout, val text: TextView, val delete: ImageView) : RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        val tv = TextView(parent.context)
        tv.setPadding(24, 24, 24, 24)
        row.addView(tv, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val delete = ImageView(parent.context)
        delete.setImageResource(android.R.drawable.ic_menu_delete)
        delete.contentDescription = "delete"
        row.addView(delete)
        return Holder(row, tv, delete)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        // A null info shows as empty text after the time and two spaces.
        holder.text.text = "${item.time}  ${item.info ?: ""}"
        holder.text.setOnClickListener {
            val bookmark = Bookmark()
            bookmark.id = item.id
            bookmark.time = item.time
            activity.onSeek(bookmark)
        }
        // The position is read when the icon is tapped, not captured at bind, so it still matches
        // the row after other rows have been removed.
        holder.delete.setOnClickListener { activity.onDelete(item, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
