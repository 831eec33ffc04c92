/*
 * Builds each option row in code (a radio button, an edit field and a remove icon) and binds it to
 * an AddOptionModel in the shared list. Edits and answer choices are written straight into the
 * list items and then reported to the activity through updateList or updateListAfterText. Removal
 * is delegated to the activity by adapter position. Each bind also updates the outside add-option
 * view, so its visibility follows the list size.
 */
package com.selriren.android.player

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.Model.AddOptionModel

/**
 * The option rows of the poll form: the option's text, in quiz mode a radio to mark the right answer, and a remove
 * icon (from the third option on). The add-option button shows while fewer than four options exist.
 */
class AddOptionAdapter(
    private val activity: LiveStreamingYoutube,
    private val list: ArrayList<AddOptionModel>,
    private val isQuiz: Boolean,
    private val addOptionRl: RelativeLayout?
) : RecyclerView.Adapter<AddOptionAdapter.Holder>() {

    /**
     * Secondary constructor for the non-quiz form, where the answer radio stays hidden.
     */
    constructor(activity: LiveStreamingYoutube, list: ArrayList<AddOptionModel>, addOptionRl: RelativeLayout?) :
            this(activity, list, false, addOptionRl)

    class Holder(row: LinearLayout, val right: RadioButton, val text: EditText, val remove: ImageView) :
        RecyclerView.ViewHolder(row) {
        var watcher: TextWatcher? = null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(parent.context)
        val right = RadioButton(parent.context)
        val text = EditText(parent.context)
        val remove = ImageView(parent.context)
        remove.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        row.addView(right)
        row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        row.addView(remove)
        return Holder(row, right, text, remove)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        addOptionRl?.visibility = if (list.size < 4) View.VISIBLE else View.GONE
        holder.right.visibility = if (isQuiz) View.VISIBLE else View.GONE
        // The old listener is removed before restoring the checked state; otherwise restoring a
        // recycled row would fire it and mark this item as the answer.
        holder.right.setOnCheckedChangeListener(null)
        holder.right.isChecked = item.isThisAnswerRight
        holder.right.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                // Clearing every item first keeps at most one option marked right. The refresh is
                // posted so that it runs after the current check-change callback has returned.
                list.forEach { it.isThisAnswerRight = false }
                item.isThisAnswerRight = true
                activity.updateList(list)
                holder.itemView.post { notifyDataSetChanged() }
            }
        }
        // A recycled holder still carries the watcher from its previous item. Removing it before
        // setText stops that watcher from writing this row's text into the old item.
        holder.watcher?.let { holder.text.removeTextChangedListener(it) }
        holder.text.hint = item.option
        holder.text.setText(item.answer)
        holder.watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                item.answer = s.toString()
                activity.updateListAfterText(list)
            }
        }
        holder.text.addTextChangedListener(holder.watcher)
        // Positions 0 and 1 keep an invisible but not gone icon, so the first two options offer no
        // remove tap while every row keeps the same layout.
        holder.remove.visibility = if (position >= 2) View.VISIBLE else View.INVISIBLE
        // adapterPosition is read at click time, so after earlier removals it still names this
        // row's current place in the list.
        holder.remove.setOnClickListener { activity.removeOption(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = list.size
}
