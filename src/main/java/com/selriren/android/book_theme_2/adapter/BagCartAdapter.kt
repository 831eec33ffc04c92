/*
 * Shows cart rows in a RecyclerView, each with title, quantity, price against a struck-through
 * MRP, rating count and image. The plus and minus buttons change the row's quantity string in
 * place, report the row to cartItemCount and redraw the whole list. Minus at quantity 1, and the
 * delete button of the confirm dialog, pass the row id to deleteClick instead. The list passed in
 * is edited directly and is refilled by updateData, while theme layout settings are read once from
 * the local database when the adapter is built.
 */
package com.selriren.android.book_theme_2.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selriren.android.R
import com.selriren.android.Model.BottomSetting
import com.selriren.android.Room.UtkashRoom
import com.selriren.android.Utils.Helper
import com.selriren.android.book_theme_2.CartItemCount
import com.selriren.android.book_theme_2.models.Cartdata
import com.selriren.android.databinding.CartItemBookBinding
import com.selriren.android.feeds.showToast
import com.bumptech.glide.Glide
import com.google.gson.Gson
import kotlin.math.min

/**
 * deleteClick takes a row id; it is called from the confirm dialog and from minus pressed at
 * quantity 1.
 */
class BagCartAdapter(
    private val cartItemCount: CartItemCount,
    private val data: MutableList<Cartdata>,
    private val activity: Activity,
    private val deleteClick: (String) -> Unit,


    ) : RecyclerView.Adapter<BagCartAdapter.CartViewHolder>() {

    /**
     * Holds only the row inflated last; each holder keeps its own binding, and that is the one the
     * bind code uses.
     */
    private lateinit var binding: CartItemBookBinding
    /**
     * Assigned only when a theme setting row exists; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bottomSetting: BottomSetting
    val myDBClass: UtkashRoom by lazy {
        UtkashRoom.getAppDatabase(activity)
    }

    /**
     * Touches myDBClass, so the lazy database is opened as soon as the adapter is built.
     */
    init {
        if (myDBClass.getthemeSettingdao().is_setting_exit()) {
            bottomSetting = Gson().fromJson(
                myDBClass.getthemeSettingdao().data().bottom, BottomSetting::class.java
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.cart_item_book, parent, false
        )
        return CartViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.binding.cartTitle.text = data[holder.adapterPosition].courseName
        holder.binding.cartCountText.text = data[holder.adapterPosition].quantity
        val rupee = holder.binding.root.context.resources.getString(R.string.rs)
        // totalPrice and mrp are strings parsed to Double, so "499" shows as the rupee sign plus
        // "499.0"; text that is not a number throws here.
        holder.binding.cartPrice.text =
            rupee + data[holder.adapterPosition].totalPrice.toDouble().toString()
        holder.binding.userRated.text = "(${data[holder.adapterPosition].userRated}) Ratings"

        holder.binding.cartOffPrice.text =
            rupee + data[holder.adapterPosition].mrp.toDouble().toString()
        holder.binding.cartOffPrice.paintFlags = holder.binding.cartOffPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        holder.binding.cartSubTitle.text = "By " + activity.getString(R.string.app_name)
        Glide.with(activity).load(data[holder.adapterPosition].desc_header_image)
            .placeholder(R.mipmap.square_placeholder).into(holder.binding.cartImage)
        holder.binding.deleteId.setOnClickListener {
            deleteDialog(holder)
        }
        holder.binding.addButton.setOnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // The count comes from the shown text, which was set from quantity at bind time.
            val count = holder.binding.cartCountText.text.toString().toInt()

            // The quantity must stay below min(10, stocks): with stocks "3" and count 3 the toast
            // shows; with stocks "25", count 10 still hits the cap of 10.
            if (count <
                min(10, this.data[holder.adapterPosition].stocks.toInt())
            ) {

                // The new quantity is written into the shared list before the row is passed to
                // cartItemCount.
                this.data[holder.adapterPosition].quantity = (count.plus(1)).toString()
                cartItemCount.clickItemCount(this.data[holder.adapterPosition])
                notifyDataSetChanged()
            } else {
                showToast(activity, "No more quantity available")
            }
        }

        holder.binding.subtractButton.setOnClickListener {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val count = holder.binding.cartCountText.text.toString().toInt()
            // At quantity 1, minus removes the item at once, with no confirm dialog.
            if (count > 1) {
                this.data[holder.adapterPosition].quantity = (count.minus(1)).toString()
                cartItemCount.clickItemCount(this.data[holder.adapterPosition])
                notifyDataSetChanged()
            } else {
                deleteClick(this.data[holder.adapterPosition].id)

            }
        }
    }


    inner class CartViewHolder(val binding: CartItemBookBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun deleteDialog(holder: CartViewHolder) {
        val dialog_context = holder.binding.root.context
        val dialog = Dialog(dialog_context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_item_delete_dialog)
        val delete = dialog.findViewById<Button>(R.id.deleteBtn)
        val cancel = dialog.findViewById<Button>(R.id.cancelBtn)
        val itemId = this.data[holder.adapterPosition].id
        delete.setOnClickListener {
            // Delete goes ahead only while online; the dialog closes in both cases.
            if (Helper.isNetworkConnected(dialog_context)) {
                // The row id is taken when the dialog opened, so a later list shift does not
                // change which item is deleted.
                this.deleteClick(itemId)
                Helper.showProgressDialog(dialog_context)
            } else {
                Helper.showInternetToast(dialog_context)
            }
            dialog.dismiss()
        }
        cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    private fun setThumbRatio(rlThum: View) {
        val display = (activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val displaymetrics = DisplayMetrics()
        display.getMetrics(displaymetrics)
        val params = rlThum.layoutParams
        // Only layout_type "0" resizes the view, scaling the grid size by scaledDensity: a grid
        // width of 100 at scaledDensity 2.0 gives 200 pixels.
        if (bottomSetting.layout_type != null) {
            if (bottomSetting.layout_type == "0") {
                params.height = (Helper.grideHeight * displaymetrics.scaledDensity).toInt()
                params.width = (Helper.grideWidth * displaymetrics.scaledDensity).toInt()
                rlThum.layoutParams = params
            }
        }
    }

    /**
     * Clears and refills the list given to the constructor, so the caller's list changes as well.
     */
    fun updateData(cartdata: List<Cartdata>) {
        this.data.clear()
        this.data.addAll(cartdata)
        notifyDataSetChanged()
    }


}
