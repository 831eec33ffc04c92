/*
 * Each page inflates SingleItemBannerBinding, and Glide loads the row's banner_url into bannerIV,
 * showing the square placeholder until the image arrives. The list is kept as passed in, so
 * changes to it appear only after the owner notifies the adapter.
 */
package com.selriren.android.Theme.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selriren.android.R;
import com.selriren.android.databinding.SingleItemBannerBinding;
import com.selriren.android.table.BannerListTable;

import java.util.ArrayList;

/**
 * Pages of the banner carousel, one banner image each.
 */
public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {
    private final Context context;
    private final ArrayList<BannerListTable> bannerListTables;

    public BannerAdapter(Context context, ArrayList<BannerListTable> bannerListTables) {
        this.context = context;
        this.bannerListTables = bannerListTables;
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the page itself.
        SingleItemBannerBinding binding = SingleItemBannerBinding.inflate(LayoutInflater.from(context), parent, false);
        // ViewPager2 pages must fill the pager
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        // Glide replaces any earlier load into the same recycled ImageView, so a reused page does
        // not show the old banner.
        Glide.with(context).load(bannerListTables.get(position).banner_url)
                .placeholder(R.mipmap.square_placeholder).into(holder.binding.bannerIV);
    }

    @Override
    public int getItemCount() {
        // One page per row; an empty list shows no pages.
        return bannerListTables.size();
    }

    static class BannerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the binding so binds reach bannerIV without a view lookup.
         */
        final SingleItemBannerBinding binding;

        BannerViewHolder(SingleItemBannerBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
