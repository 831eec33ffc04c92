/*
 * Position 0 is always the header. Every other position maps to rows().get(position - 1), and
 * rows() is rebuilt from scratch on each count and bind call. The caller changes what shows by
 * setting the public contentType field or by mutating the shared lists and then notifying. The
 * three public constructors all funnel into one package-private constructor. The chat variant adds
 * messages, and the full variant adds review data. The header holds a quantity stepper bounded by
 * stock, which reports through onQuantityUpdate. It also holds a horizontal tile strip whose taps
 * go to onButtonClicked.
 */
package com.selriren.android.Courses.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Coupon.Models.CouponPojo;
import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.COURSEDETAIL.CourseDetailData;
import com.selriren.android.Model.COURSEDETAIL.TilesItem;
import com.selriren.android.Model.Courselist;
import com.selriren.android.Model.Courses.ExamPrepItem;
import com.selriren.android.Model.Courses.Lists;
import com.selriren.android.Model.FAQs.FaqData;
import com.selriren.android.Model.Overview.OverviewData;
import com.selriren.android.Model.Video;
import com.selriren.android.Model.ZoomModel.CourseReviewDetail;
import com.selriren.android.R;
import com.selriren.android.Utils.Helper;
import com.selriren.android.databinding.ExamPrepHeaderTheme2BookBinding;
import com.selriren.android.databinding.SingleItemTilesTheme2Binding;
import com.selriren.android.socket.models.ChatModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The course detail list of SingleStudy. Row 0 (view type 0) is the course header: title, author,
 * validity, rating, the book quantity controls and the tile strip. The other rows show the open
 * tile, chosen by contentType (tile type followed by tile id): overview, faq, combo courses,
 * reviews (with a "write a review" row), chat messages, or the tile's content list.
 */
public class SingleStudyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Called on a tile tap with the tile, the whole tile list, and the tile's adapter position at
     * tap time.
     */
    public interface onButtonClicked {
        void onTitleClicked(TilesItem cards, List<TilesItem> tilesItems, int position);
    }

    /**
     * Called when the review list's first row is tapped. Without a listener that row has no tap
     * action.
     */
    public interface onWriteReviewClicked {
        void onWriteReview();
    }

    /**
     * Called after the adapter's own count has changed, with the new value. The count never drops
     * below 1 and never rises above the stock.
     */
    public interface onQuantityUpdate {
        void onQuantityIncreased(int currentCount);

        void onQuantityDecreased(int currentCount);
    }

    /**
     * Matched in lower case. "no_data" must match exactly, and the other types match by prefix, so
     * "overview12" picks the overview branch. Null is treated as "", which falls through to the
     * content list.
     */
    public String contentType = "";
    private final Activity activity;
    private final CourseDetail courseDetail;
    private final ExamPrepItem examPrepItem;
    private final OverviewData overviewData;
    private final ArrayList<Courselist> courselists;
    private final ArrayList<FaqData> faqData;
    /**
     * Index of the tile drawn as open in the strip. It is fixed for the adapter's lifetime.
     */
    private final int tilePos;
    private ArrayList<ChatModel> chatModels;
    private CourseReviewDetail courseReviewDetail;
    private onButtonClicked buttonClicked;
    private onWriteReviewClicked writeReviewClicked;
    private onQuantityUpdate quantityUpdate;
    /**
     * Kept in the adapter rather than the view, so rebinding the header does not reset it.
     */
    private int quantity = 1;

    public SingleStudyAdapter(ArrayList<ChatModel> chatModels, Activity activity, CourseDetail courseDetail, ExamPrepItem examPrepItem,
                              OverviewData overviewData, ArrayList<Courselist> courselists, ArrayList<FaqData> faqData,
                              onButtonClicked buttonClicked, String parentId, boolean isCombo, String isSkip, int tilePos,
                              String tileId, String tileType, String revertApi, String contentType, String comboId,
                              ArrayList<Video> videos, CouponPojo couponPojo) {
        // This variant has no review or quantity callback, so the review row is not tappable and
        // the quantity buttons do nothing.
        this(activity, courseDetail, examPrepItem, overviewData, courselists, faqData, buttonClicked, null, null, tilePos);
        this.chatModels = chatModels;
    }

    public SingleStudyAdapter(Activity activity, CourseDetail courseDetail, ExamPrepItem examPrepItem, OverviewData overviewData,
                              ArrayList<Courselist> courselists, ArrayList<FaqData> faqData, onButtonClicked buttonClicked,
                              onQuantityUpdate quantityUpdate, String parentId, boolean isCombo, String isSkip, int tilePos,
                              String tileId, String tileType, String revertApi, String contentType, String comboId,
                              ArrayList<Video> videos) {
        // No review callback and no review data here, so the review list shows only the untappable
        // prompt row.
        this(activity, courseDetail, examPrepItem, overviewData, courselists, faqData, buttonClicked, null, quantityUpdate, tilePos);
    }

    public SingleStudyAdapter(Activity activity, CourseDetail courseDetail, ExamPrepItem examPrepItem, OverviewData overviewData,
                              ArrayList<Courselist> courselists, ArrayList<FaqData> faqData, onButtonClicked buttonClicked,
                              onWriteReviewClicked writeReviewClicked, onQuantityUpdate quantityUpdate, String parentId,
                              boolean isCombo, String isSkip, int tilePos, String tileId, String tileType, String revertApi,
                              String contentType, String comboId, ArrayList<Video> videos, CourseReviewDetail courseReviewDetail) {
        // The only variant that supplies review data and a write-review callback.
        this(activity, courseDetail, examPrepItem, overviewData, courselists, faqData, buttonClicked, writeReviewClicked, quantityUpdate, tilePos);
        this.courseReviewDetail = courseReviewDetail;
    }

    /**
     * Stores only the fields shared by all variants; the public constructors add their extras
     * afterward.
     */
    SingleStudyAdapter(Activity activity, CourseDetail courseDetail, ExamPrepItem examPrepItem, OverviewData overviewData,
                       ArrayList<Courselist> courselists, ArrayList<FaqData> faqData, onButtonClicked buttonClicked,
                       onWriteReviewClicked writeReviewClicked, onQuantityUpdate quantityUpdate, int tilePos) {
        this.activity = activity;
        this.courseDetail = courseDetail;
        this.examPrepItem = examPrepItem;
        this.overviewData = overviewData;
        this.courselists = courselists;
        this.faqData = faqData;
        this.buttonClicked = buttonClicked;
        this.writeReviewClicked = writeReviewClicked;
        this.quantityUpdate = quantityUpdate;
        this.tilePos = tilePos;
    }

    /** One content row: a title, an optional second line and an optional tap action. */
    private static class Row {
        final String title;
        final String subtitle;
        final Runnable onTap;

        Row(String title, String subtitle, Runnable onTap) {
            this.title = title;
            this.subtitle = subtitle;
            this.onTap = onTap;
        }
    }

    /**
     * Check order matters: the exact "no_data" test comes first, then the prefixes. A "chat" type
     * with no messages falls through to the content list. The faq and course_combo branches expect
     * non-null lists. For example, "reviews5" with two reviews yields three rows: the prompt plus
     * one row per review.
     */
    private List<Row> rows() {
        List<Row> rows = new ArrayList<>();
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.equals("no_data")) {
            rows.add(new Row(activity.getString(R.string.course_no_data), null, null));
        } else if (type.startsWith("overview")) {
            if (overviewData != null && overviewData.getData() != null) {
                rows.add(new Row(overviewData.getData().getTitle(), overviewData.getData().getDescription(), null));
            }
        } else if (type.startsWith("faq")) {
            for (FaqData faq : faqData) {
                rows.add(new Row(faq.getQuestion(), faq.getAnswer(), null));
            }
        } else if (type.startsWith("course_combo")) {
            for (Courselist course : courselists) {
                // The subtitle is the rupee string followed by the price, such as the rupee string
                // then "499". A null price leaves the row without a second line.
                rows.add(new Row(course.getTitle(), course.getMrp() == null ? null : activity.getString(R.string.rupees) + course.getMrp(), null));
            }
        } else if (type.startsWith("reviews")) {
            rows.add(new Row(activity.getString(R.string.course_write_review), null, writeReviewClicked == null ? null : () -> writeReviewClicked.onWriteReview()));
            if (courseReviewDetail != null && courseReviewDetail.getData() != null) {
                for (CourseReviewDetail.Review review : courseReviewDetail.getData()) {
                    // The title joins the reviewer's name, a star and the rating, such as "name
                    // ★4". The review text goes underneath.
                    rows.add(new Row(review.getName() + " ★" + review.getRating(), review.getText(), null));
                }
            }
        } else if (type.startsWith("chat") && chatModels != null) {
            for (ChatModel chat : chatModels) {
                rows.add(new Row(chat.getName(), chat.getMessage(), null));
            }
        } else if (examPrepItem != null && examPrepItem.getList() != null) {
            for (Lists item : examPrepItem.getList()) {
                rows.add(new Row(item.getTitle(), item.getList() == null ? null : String.valueOf(item.getList().size()), null));
            }
        }
        return rows;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so the count is at least 1 even when the header hides
        // itself.
        return 1 + rows().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HeaderHolder(ExamPrepHeaderTheme2BookBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_study_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            bindHeader(((HeaderHolder) holder).binding);
            return;
        }
        // Subtract one because the header occupies position 0.
        Row row = rows().get(position - 1);
        RowHolder rowHolder = (RowHolder) holder;
        rowHolder.title.setText(row.title);
        rowHolder.subtitle.setText(row.subtitle);
        // A null or empty subtitle hides the second line.
        rowHolder.subtitle.setVisibility(TextUtils.isEmpty(row.subtitle) ? View.GONE : View.VISIBLE);
        // Setting null clears a tap action left over from a recycled row.
        rowHolder.itemView.setOnClickListener(row.onTap == null ? null : v -> row.onTap.run());
    }

    private void bindHeader(ExamPrepHeaderTheme2BookBinding binding) {
        // Without course detail the header is hidden, but it still takes position 0.
        CourseDetailData data = courseDetail == null || courseDetail.getData() == null ? null : courseDetail.getData().getCourseDetail();
        if (data == null) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.courseName.setText(data.getTitle());
        binding.authorname.setText(activity.getString(R.string.by) + (data.getAuthor() != null && !TextUtils.isEmpty(data.getAuthor().getTitle())
                ? data.getAuthor().getTitle() : activity.getString(R.string.app_name)));
        binding.validityTV.setText(activity.getString(R.string.validity_) + data.getValidity());
        // Validity is hidden when it is empty or when cat_type is "3".
        binding.validityTV.setVisibility(TextUtils.isEmpty(data.getValidity()) || "3".equals(data.getCat_type()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(data.getAvg_rating())) {
            binding.cartRating.setText("★ " + data.getAvg_rating());
            binding.userRatedCounts.setText("(" + (data.getUser_rated() == null ? "0" : data.getUser_rated()) + ")");
        } else {
            binding.cartRating.setVisibility(View.GONE);
            binding.userRatedCounts.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(data.getDescHeaderImage())) {
            Helper.setThumbnailImage(activity, data.getDescHeaderImage(), activity.getResources().getDrawable(R.mipmap.square_placeholder_new), binding.courseImagebg);
        }
        // Price and struck-through MRP are always hidden in this header.
        binding.priceTV.setVisibility(View.GONE);
        binding.mrpCutTV.setVisibility(View.GONE);
        if ("1".equals(data.getCat_type())) {
            // Only cat_type "1" shows stock and the quantity stepper. An empty stock value is
            // treated as unlimited (Integer.MAX_VALUE). Otherwise the value is parsed as a float
            // and truncated, so "12.0" gives 12. The value is expected to be numeric text.
            int stocks = TextUtils.isEmpty(data.getStocks()) ? Integer.MAX_VALUE : (int) Float.parseFloat(data.getStocks());
            // The in-stock message shows the raw stock string, not the parsed number.
            binding.inStockText.setText(stocks > 0 ? activity.getString(R.string.course_in_stock, data.getStocks()) : activity.getString(R.string.course_out_of_stock));
            binding.quantityCountRl.setVisibility(stocks > 0 ? View.VISIBLE : View.GONE);
            binding.quantityText.setText(String.valueOf(quantity));
            binding.addButton.setOnClickListener(v -> {
                // Caps at the stock: with quantity 12 and stock 12, a tap is ignored. Without a
                // callback the buttons do nothing.
                if (quantity < stocks && quantityUpdate != null) {
                    quantity++;
                    binding.quantityText.setText(String.valueOf(quantity));
                    quantityUpdate.onQuantityIncreased(quantity);
                }
            });
            binding.subtractButton.setOnClickListener(v -> {
                // Floors at 1, so the count cannot reach zero.
                if (quantity > 1 && quantityUpdate != null) {
                    quantity--;
                    binding.quantityText.setText(String.valueOf(quantity));
                    quantityUpdate.onQuantityDecreased(quantity);
                }
            });
        } else {
            binding.inStockText.setVisibility(View.GONE);
            binding.quantityCountRl.setVisibility(View.GONE);
        }
        // getData() was already checked non-null above, so only the tile list itself needs
        // checking.
        List<TilesItem> tiles = courseDetail.getData().getTiles();
        if (tiles != null && !tiles.isEmpty()) {
            binding.tileRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // A new strip adapter is built on each header bind, so it always reflects the current
            // tiles and tilePos.
            binding.tileRv.setAdapter(new TileAdapter(tiles));
        } else {
            binding.tileRL.setVisibility(View.GONE);
        }
    }

    /** The course's tiles; the open one (tilePos) is highlighted and a tap opens a tile. */
    private class TileAdapter extends RecyclerView.Adapter<TileHolder> {
        private final List<TilesItem> tiles;

        TileAdapter(List<TilesItem> tiles) {
            this.tiles = tiles;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TileHolder(SingleItemTilesTheme2Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            TilesItem tile = tiles.get(position);
            holder.binding.tilesTextTv.setText(tile.getTileName());
            // Only the open tile gets the black bottom bar; the others are cleared, because views
            // are reused.
            holder.binding.bgBottom.setBackgroundColor(position == tilePos ? Color.BLACK : Color.TRANSPARENT);
            holder.binding.getRoot().setOnClickListener(v -> {
                if (buttonClicked != null) {
                    // The position is read at tap time, so it matches the tile's current place in
                    // the strip.
                    buttonClicked.onTitleClicked(tile, tiles, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return tiles.size();
        }
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final SingleItemTilesTheme2Binding binding;

        TileHolder(SingleItemTilesTheme2Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final ExamPrepHeaderTheme2BookBinding binding;

        HeaderHolder(ExamPrepHeaderTheme2BookBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rowTitle);
            subtitle = itemView.findViewById(R.id.rowSubtitle);
        }
    }
}
