package com.selriren.android.player

import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.PlayerPojo.DoubtItemData

/**
 * The class's doubts; a student ticks the ones to up-vote (those already up-voted stay ticked and fixed) until the
 * doubts are published as completed.
 */
class DoubtVideoAdapter(
    private val activity: LiveStreamingYoutube,
    private val list: List<DoubtItemData?>,
    private val publishStatus: String?,
    private val isOperator: Boolean,
    private val isShowSubmit: Boolean
) : RecyclerView.Adapter<DoubtVideoAdapter.Holder>() {

    private val selected = LinkedHashSet<String>()

    class Holder(val box: CheckBox) : RecyclerView.ViewHolder(box)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder = Holder(CheckBox(parent.context))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position] ?: return
        holder.box.setOnCheckedChangeListener(null)
        holder.box.text = "${item.message ?: ""}  (${item.upvote_count ?: "0"})"
        val voted = "1" == item.is_upVoted
        holder.box.isChecked = voted || selected.contains(item.id)
        holder.box.isEnabled = !voted && !isOperator && isShowSubmit && publishStatus != "publishCompletedDoubt"
        holder.box.setOnCheckedChangeListener { _, checked ->
            if (checked) selected.add(item.id) else selected.remove(item.id)
        }
    }

    override fun getItemCount(): Int = list.size

    /** The ticked doubts' ids, comma-separated. */
    fun getSelectedDoubts(): String = selected.joinToString(",")
}
