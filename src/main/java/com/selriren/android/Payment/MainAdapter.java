/*
 * Binds each plan name to a RadioButton in item_emi_plan and passes taps to the two listeners,
 * along with the row's current position. A tap records the new selectedPosition and tells the
 * listener; the checked state on screen comes from the next bind of each row.
 */
package com.selriren.android.Payment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;

import java.util.ArrayList;

/**
 * The EMI plans of the purchase screen, one row a plan name. The chosen row is selectedPosition;
 * choosing a row tells the ItemClickListener, its "view details" link the IOnViewDetailsClick.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    ArrayList<String> arrayList;
    /**
     * Starts at 0, so the first plan shows as checked before any tap.
     */
    int selectedPosition = 0;
    private final ItemClickListener itemClickListener;
    private final IOnViewDetailsClick viewDetailsClick;

    public MainAdapter(ArrayList<String> arrayList, ItemClickListener itemClickListener, IOnViewDetailsClick viewDetailsClick) {
        this.arrayList = arrayList;
        this.itemClickListener = itemClickListener;
        this.viewDetailsClick = viewDetailsClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_emi_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.planName.setText(arrayList.get(position));
        // Set on every bind, so a recycled RadioButton does not keep another row's check.
        holder.planName.setChecked(position == selectedPosition);
        holder.planName.setOnClickListener(v -> {
            // getAdapterPosition gives the row's current place, which stays correct if items moved
            // after this row was bound.
            int pos = holder.getAdapterPosition();
            selectedPosition = pos;
            // Passes the plan name itself and its position.
            itemClickListener.onClick(arrayList.get(pos), pos);
        });
        holder.viewDetails.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Passes the position with the plan name, so the details view can match the plan it
            // shows.
            viewDetailsClick.onViewDetailsClick(pos, arrayList.get(pos));
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RadioButton planName;
        TextView viewDetails;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.planName);
            viewDetails = itemView.findViewById(R.id.viewDetails);
        }
    }
}
