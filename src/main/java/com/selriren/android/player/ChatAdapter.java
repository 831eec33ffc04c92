/*
 * Renders chat messages as padded text views built in code, adding a pin marker and a bracketed
 * type tag for image, pdf and audio messages. Long-press actions are routed back to the activity:
 * pin, unpin and delete go to setpin, setunPin and deleteChat with the row's current position. For
 * audio, the adapter holds at most one MediaPlayer at a time, and pauseAudio and stopMusic are
 * public so it can be controlled from outside. upDateData swaps the list reference and redraws
 * every row.
 */
package com.selriren.android.player;

import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Toast;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.Model.LeftMenu;
import com.selriren.android.Model.chatPojo;

import java.util.ArrayList;

/**
 * The live chat: one row per message ("name: text", attachments by their kind). An audio message plays on tap
 * (pausing the video). A long press offers pin/unpin (when the left menu allows pins) and, to the operator,
 * delete. Mode "show_pin" lists the pinned messages.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    private final LiveStreamingYoutube activity;
    private final String mode;
    private final LeftMenu leftMenu;
    private ArrayList<chatPojo> list;
    public MediaPlayer mediaPlayer;

    public ChatAdapter(LiveStreamingYoutube activity, String mode, ArrayList<chatPojo> list, LeftMenu leftMenu) {
        this.activity = activity;
        this.mode = mode;
        this.list = list;
        this.leftMenu = leftMenu;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setPadding(24, 12, 24, 12);
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        chatPojo item = list.get(position);
        // For attachments the message field holds the attachment text, so an audio message "u.mp3"
        // shows as "[audio] u.mp3". A message whose pin is "1" also gets a pin prefix.
        String body = "image".equals(item.type) || "pdf".equals(item.type) || "audio".equals(item.type)
                ? "[" + item.type + "] " + item.message : item.message;
        holder.text.setText(("1".equals(item.pin) ? "📌 " : "") + item.name + ": " + body);
        holder.text.setOnClickListener(v -> {
            if ("audio".equals(item.type)) playAudio(item.message);
        });
        holder.text.setOnLongClickListener(v -> {
            PopupMenu menu = new PopupMenu(activity, holder.text);
            // The pin item appears only when leftMenu exists and its chat pin flag is "1"; its
            // label follows the message's current pin state.
            if (leftMenu != null && "1".equals(leftMenu.getChatPinUnPin())) {
                menu.getMenu().add("1".equals(item.pin) ? "Unpin" : "Pin");
            }
            // Delete is offered only to the operator and never in the pinned-messages list.
            if (activity.isOperator() && !"show_pin".equals(mode)) menu.getMenu().add("Delete");
            menu.setOnMenuItemClickListener(mi -> {
                // The position is taken when the item is chosen, so it reflects any list changes
                // made while the menu was open.
                int pos = holder.getAdapterPosition();
                String title = mi.getTitle().toString();
                // Items are told apart by their titles, so these strings must match the ones added
                // above.
                if (title.equals("Pin")) activity.setpin(item, pos);
                else if (title.equals("Unpin")) activity.setunPin(item, pos);
                else if (title.equals("Delete")) activity.deleteChat(pos);
                return true;
            });
            menu.show();
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void upDateData(ArrayList<chatPojo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private void playAudio(String url) {
        // Stops and releases any earlier clip first, so only one player exists at a time.
        stopMusic();
        try {
            activity.pausePlayerFromAdapter();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            // prepareAsync loads the source without blocking; playback starts only once the
            // prepared callback runs.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mediaPlayer != null) mediaPlayer.release();
            mediaPlayer = null;
            Toast.makeText(activity, "Unable to play audio", Toast.LENGTH_SHORT).show();
        }
    }

    public void pauseAudio() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) mediaPlayer.pause();
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Setting the field to null after release keeps pauseAudio and a repeated stopMusic from
        // touching a released player.
        mediaPlayer = null;
    }
}
