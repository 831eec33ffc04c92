/*
 * Feeds a RecyclerView with one tile per Courselist entry, inflating single_item_course_tile and
 * caching its three views in TileViewHolder. Binding reads the entry at the position and sets its
 * title. It then picks a free label or a rupee-prefixed price, hides the price when showPrice is
 * false, and loads the image with Glide behind a square placeholder. The list is held by
 * reference, so callers that change it must notify the adapter themselves.
 */
package com.selriren.android.home.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selriren.android.Model.Courselist;
import com.selriren.android.R;

import java.util.ArrayList;

/**
 * Grid of course/book tiles: cover, title and price ("Free" when there is no price).
 */
public class TileDataAdapter extends RecyclerView.Adapter<TileDataAdapter.TileViewHolder> {
    private final Context context;
    private final ArrayList<Courselist> courselists;
    private final String type;
    private final boolean isBook;
    private final boolean showPrice;

    public TileDataAdapter(Context context, ArrayList<Courselist> courselists, String type, boolean isBook, boolean showPrice) {
        this.context = context;
        this.courselists = courselists;
        this.type = type;
        this.isBook = isBook;
        this.showPrice = showPrice;
    }

    @NonNull
    @Override
    public TileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileViewHolder(LayoutInflater.from(context).inflate(R.layout.single_item_course_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileViewHolder holder, int position) {
        Courselist courselist = courselists.get(position);
        holder.tileTitleTV.setText(courselist.getTitle());
        // The free/paid choice is made on the MRP, but the paid text shows the selling price. An
        // empty or "0" MRP shows the free string; an MRP of "500" with a selling price of "399"
        // shows the rs string followed by 399.
        if (TextUtils.isEmpty(courselist.getMrp()) || courselist.getMrp().equals("0")) {
            holder.tilePriceTV.setText(R.string.book_free);
        } else {
            holder.tilePriceTV.setText(context.getString(R.string.rs) + courselist.getCourseSp());
        }
        // Visibility is set on every bind because recycled holders keep whatever state the
        // previous item left on them.
        holder.tilePriceTV.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        // Book tiles load the description header image; other tiles load the cover image.
        Glide.with(context).load(isBook ? courselist.getDescHeaderImage() : courselist.getCover_image())
                .placeholder(R.mipmap.square_placeholder).into(holder.tileImageIV);
    }

    @Override
    public int getItemCount() {
        return courselists.size();
    }

    static class TileViewHolder extends RecyclerView.ViewHolder {
        final ImageView tileImageIV;
        final TextView tileTitleTV;
        final TextView tilePriceTV;

        TileViewHolder(View itemView) {
            super(itemView);
            tileImageIV = itemView.findViewById(R.id.tileImageIV);
            tileTitleTV = itemView.findViewById(R.id.tileTitleTV);
            tilePriceTV = itemView.findViewById(R.id.tilePriceTV);
        }
    }
}
