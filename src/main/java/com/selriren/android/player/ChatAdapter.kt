package com.selriren.android.player

import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.LeftMenu
import com.selriren.android.Model.chatPojo

/**
 * The live chat: one row per message ("name: text", attachments by their kind). An audio message plays on tap
 * (pausing the video). A long press offers pin/unpin (when the left menu allows pins) and, to the operator,
 * delete. mode "show_pin" lists the pinned messages.
 */
open class ChatAdapter(
    private val activity: LiveStreamingYoutube,
    private val mode: String,
    list: ArrayList<chatPojo>,
    private val leftMenu: LeftMenu?
) : RecyclerView.Adapter<ChatAdapter.Holder>() {

    private var list: ArrayList<chatPojo> = list
    var mediaPlayer: MediaPlayer? = null

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val tv = TextView(parent.context)
        tv.setPadding(24, 12, 24, 12)
        return Holder(tv)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        val body = when (item.type) {
            "image", "pdf", "audio" -> "[${item.type}] ${item.message}"
            else -> item.message
        }
        holder.text.text = (if ("1" == item.pin) "📌 " else "") + "${item.name}: $body"
        holder.text.setOnClickListener {
            if ("audio" == item.type) playAudio(item.message)
        }
        holder.text.setOnLongClickListener {
            val menu = PopupMenu(activity, holder.text)
            if (leftMenu?.chatPinUnPin == "1") {
                menu.menu.add(if ("1" == item.pin) "Unpin" else "Pin")
            }
            if (activity.isOperator && mode != "show_pin") menu.menu.add("Delete")
            menu.setOnMenuItemClickListener { mi ->
                val pos = holder.adapterPosition
                when (mi.title.toString()) {
                    "Pin" -> activity.setpin(item, pos)
                    "Unpin" -> activity.setunPin(item, pos)
                    "Delete" -> activity.deleteChat(pos)
                }
                true
            }
            menu.show()
            true
        }
    }

    override fun getItemCount(): Int = list.size

    fun upDateData(list: ArrayList<chatPojo>) {
        this.list = list
        notifyDataSetChanged()
    }

    private fun playAudio(url: String?) {
        stopMusic()
        try {
            activity.pausePlayerFromAdapter()
            mediaPlayer = MediaPlayer().apply {
                setDataSource(url)
                setOnPreparedListener { it.start() }
                prepareAsync()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pauseAudio() {
        mediaPlayer?.let { if (it.isPlaying) it.pause() }
    }

    fun stopMusic() {
        mediaPlayer?.let {
            it.stop()
            it.release()
        }
        mediaPlayer = null
    }
}
