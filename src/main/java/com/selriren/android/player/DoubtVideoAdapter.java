/*
 * Shows each doubt as a check box labelled with its text and up-vote count, and collects the ids
 * the user ticks in an insertion-ordered set. The set lives in the adapter rather than in the
 * rows, so a row scrolled away and back shows its tick again. getSelectedDoubts turns the set into
 * one comma-separated string.
 */
package com.selriren.android.player;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Model.PlayerPojo.DoubtItemData;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * The class's doubts; a student ticks the ones to up-vote (those already up-voted stay ticked and fixed) while
 * submitting is open and the doubts are not published as completed.
 */
public class DoubtVideoAdapter extends RecyclerView.Adapter<DoubtVideoAdapter.Holder> {
    private final List<DoubtItemData> list;
    private final String publishStatus;
    private final boolean isOperator;
    private final boolean isShowSubmit;
    private final LinkedHashSet<String> selected = new LinkedHashSet<>();

    public DoubtVideoAdapter(LiveStreamingYoutube activity, List<DoubtItemData> list, String publishStatus,
                             boolean isOperator, boolean isShowSubmit) {
        this.list = list;
        this.publishStatus = publishStatus;
        this.isOperator = isOperator;
        this.isShowSubmit = isShowSubmit;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new CheckBox(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DoubtItemData item = list.get(position);
        // The listener is cleared before setChecked so that restoring a recycled row neither adds
        // nor removes ids. It is cleared even before the null check, so a null item leaves its row
        // with no listener.
        holder.box.setOnCheckedChangeListener(null);
        if (item == null) return;
        // A null count shows as 0; for example, message "Why?" with no count reads "Why?  (0)".
        holder.box.setText(item.message + "  (" + (item.upvote_count == null ? "0" : item.upvote_count) + ")");
        boolean voted = "1".equals(item.is_upVoted);
        holder.box.setChecked(voted || selected.contains(item.id));
        // Ticking is allowed only when the doubt is not already voted, the user is not the
        // operator, submitting is open, and the status is not publishCompletedDoubt.
        holder.box.setEnabled(!voted && !isOperator && isShowSubmit && !"publishCompletedDoubt".equals(publishStatus));
        holder.box.setOnCheckedChangeListener((b, checked) -> {
            if (checked) selected.add(item.id);
            else selected.remove(item.id);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** The ticked doubts' ids, comma-separated. */
    public String getSelectedDoubts() {
        // Ids come out in the order they were first ticked; an empty set gives an empty string.
        return TextUtils.join(",", selected);
    }
}
