/*
 * Renders one simple row per item, in one of two modes fixed at construction. The chat constructor
 * first delegates to the video one and then stores the messages. A non-null message list switches
 * every bind and the item count to chat rows. Otherwise rows come from the video list.
 */
package com.selriren.android.Courses.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Model.COURSEDETAIL.CourseDetail;
import com.selriren.android.Model.Video;
import com.selriren.android.R;
import com.selriren.android.socket.models.ChatModel;

import java.util.ArrayList;

/**
 * The content list of a course in folder mode (layer 3): one row per video/file of the open tile,
 * or, for a chat tile, one row per message. The list is shared with SingleStudy, which appends
 * further pages to it and reports the inserted range.
 */
public class ExamPrepLayer3Adapter extends RecyclerView.Adapter<ExamPrepLayer3Adapter.ViewHolder> {
    /**
     * Held by reference. Pages the caller appends appear once the caller notifies the inserted
     * range.
     */
    private final ArrayList<Video> videos;
    /**
     * Null means video mode. It is set only in the chat constructor, so the mode never changes for
     * an instance.
     */
    private ArrayList<ChatModel> chatModels;

    public ExamPrepLayer3Adapter(Activity activity, CourseDetail courseDetail, ArrayList<Video> videos, String tileId,
                                 String tileType, String revertApi, String contentTileId, String isPurchased) {
        this.videos = videos;
    }

    public ExamPrepLayer3Adapter(ArrayList<ChatModel> chatModels, Activity activity, CourseDetail courseDetail, ArrayList<Video> videos,
                                 String tileId, String tileType, String revertApi, String contentTileId, String isPurchased) {
        // Delegating first stores the video list, so both modes keep it.
        this(activity, courseDetail, videos, tileId, tileType, revertApi, contentTileId, isPurchased);
        this.chatModels = chatModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_study_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (chatModels != null) {
            holder.title.setText(chatModels.get(position).getName());
            holder.subtitle.setText(chatModels.get(position).getMessage());
        } else {
            holder.title.setText(videos.get(position).getTitle());
            // Only video titles are shown. Since the mode is fixed per adapter, a hidden subtitle
            // never has to be made visible again.
            holder.subtitle.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count must follow the same mode as onBindViewHolder, or positions would index the
        // wrong list.
        return chatModels != null ? chatModels.size() : videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.rowTitle);
            subtitle = itemView.findViewById(R.id.rowSubtitle);
        }
    }
}
