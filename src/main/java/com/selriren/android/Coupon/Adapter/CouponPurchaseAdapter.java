/*
 * Shows each coupon as a radio row with its title and discount text, and lets the user pick one.
 * The list is held by reference, so the selection flag is written straight into the caller's
 * CoursesCoupon objects, and the caller reads the chosen coupon back from them. A pick also clears
 * the sheet's coupon text field, but only while the sheet is showing. Every pick rebinds the whole
 * list so that exactly one radio button stays checked.
 */
package com.selriren.android.Coupon.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Coupon.Models.CoursesCoupon;
import com.selriren.android.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

/**
 * The listed coupons (target type 2) of the choose-coupon sheet. Choosing one marks it alone as
 * selected (is_select) and empties the typed code, since a typed code wins over the list.
 */
public class CouponPurchaseAdapter extends RecyclerView.Adapter<CouponPurchaseAdapter.ViewHolder> {
    private final Context context;
    /**
     * Not copied: the is_select flags set on tap land in the caller's own objects.
     */
    private final ArrayList<CoursesCoupon> list;
    private final BottomSheetDialog sheet;
    /**
     * May be null; the tap handler checks before clearing it.
     */
    private final EditText couponEdit;

    public CouponPurchaseAdapter(Context context, ArrayList<CoursesCoupon> list, BottomSheetDialog sheet, EditText couponEdit) {
        this.context = context;
        this.list = list;
        this.sheet = sheet;
        this.couponEdit = couponEdit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_coupon_purchase, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoursesCoupon item = list.get(position);
        holder.title.setText(item.getCoupon().getCoupon_title());
        // Coupon type "2" gives a percent label, and any other type gives a flat amount after the
        // currency string. With value "10", type "2" shows "10% " followed by the off text, and
        // type "1" shows the rupee string, then " 10 ", then the off text. Each item is expected
        // to carry a coupon with a non-null type.
        String off = item.getCoupon().getCoupon_type().equalsIgnoreCase("2") ? item.getCoupon().getCoupon_value() + "% " : context.getString(R.string.rs) + " " + item.getCoupon().getCoupon_value() + " ";
        holder.value.setText(off + context.getString(R.string.off));
        holder.select.setChecked(item.isIs_select());
        View.OnClickListener choose = v -> {
            // Compares by identity, so only the tapped object becomes true and all others false,
            // even if two coupons hold equal values.
            for (CoursesCoupon coupon : list) {
                coupon.setIs_select(coupon == item);
            }
            // The typed code is cleared only if the field exists and the sheet is still visible,
            // so a listed pick replaces any code the user typed.
            if (couponEdit != null && sheet.isShowing()) {
                couponEdit.setText("");
            }
            // A full rebind is needed so the previously checked row redraws as unchecked.
            notifyDataSetChanged();
        };
        // Both the row and its radio button run the same handler, so tapping either one selects
        // the coupon.
        holder.itemView.setOnClickListener(choose);
        holder.select.setOnClickListener(choose);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton select;
        TextView title, value;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.couponSelectRB);
            title = itemView.findViewById(R.id.couponTitleTV);
            value = itemView.findViewById(R.id.couponValueTV);
        }
    }
}
