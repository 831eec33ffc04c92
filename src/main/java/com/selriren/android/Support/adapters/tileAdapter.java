/*
 * Shows a list of Model rows in the tile_recycler layout, where each row holds ten blocks:
 * Message, Image, Video, PDF and Audio on the left and the same five on the right.
 * onCreateViewHolder inflates a row, and its ViewHolder looks up all the child views once.
 * onBindViewHolder hides every block and then shows exactly one, chosen by the row's viewType
 * string. Only the two Message choices also copy text into the row.
 */
package com.selriren.android.Support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;
import com.selriren.android.Support.datamodel.Model;

import java.util.List;

public class tileAdapter extends RecyclerView.Adapter<tileAdapter.ViewHolder> {

    Context context;

    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it as it is at each
     * call.
     */
    List<Model> data;

    public tileAdapter(Context context, List<Model> data) {
        this.context = context;
        this.data = data;


    }

    @Override
    public tileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row to parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.tile_recycler, parent, false);
        return new tileAdapter.ViewHolder(view);


    }

    /**
     * Every block is hidden first, so a recycled row shows only the block of its own viewType.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Model model = data.get(position);
        // The array is rebuilt on every bind; if any of these ten fields were null this loop would
        // throw, so each id must exist in tile_recycler.
        for (LinearLayout block : new LinearLayout[]{holder.LH_LinearLayout_Message, holder.LH_LinearLayout_Image,
                holder.LH_LinearLayout_Video, holder.LH_LinearLayout_PDF, holder.LH_LinearLayout_Audio,
                holder.RH_LinearLayout_Message, holder.RH_LinearLayout_Image, holder.RH_LinearLayout_Video,
                holder.RH_LinearLayout_PDF, holder.RH_LinearLayout_Audio}) {
            block.setVisibility(View.GONE);
        }
        // viewType must not be null, since equalsIgnoreCase is called on it. Each branch below
        // makes exactly one block visible; for example, "4" leaves all ten blocks hidden by the
        // loop and then shows only LH_LinearLayout_Video.
        if (model.viewType.equalsIgnoreCase("0")) {
            holder.LH_LinearLayout_Message.setVisibility(View.VISIBLE);
            // The left message pairs getUserTextDetailL with the adminTextDetailL view.
            holder.adminTextDetailL.setText(model.getUserTextDetailL());
        } else if (model.viewType.equalsIgnoreCase("1")) {
            // Type "1" shows the right Video block and fills none of its views, so it shows
            // whatever the layout itself holds.
            holder.RH_LinearLayout_Video.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("2")) {
            // The right message pairs getAdminTextDetailR with the userTextDetailR view.
            holder.userTextDetailR.setText(model.getAdminTextDetailR());
            holder.RH_LinearLayout_Message.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("3")) {
            // Types "3" to "6" each show one left media block (Image, Video, PDF, Audio in that
            // order) without setting any view inside it.
            holder.LH_LinearLayout_Image.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("4")) {
            holder.LH_LinearLayout_Video.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("5")) {
            holder.LH_LinearLayout_PDF.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("6")) {
            holder.LH_LinearLayout_Audio.setVisibility(View.VISIBLE);
        } else {
            // Any other value, such as an empty string or "7", gets the same right Video block as
            // type "1".
            holder.RH_LinearLayout_Video.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so onBindViewHolder is never called.
        return data.size();
    }

    /**
     * Caches every child view once at creation so binding needs no lookups; onBindViewHolder reads
     * the ten blocks and the two detail text views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView adminImageL, adminVideoL, adminPdfL, adminAudioL;
        ImageView userImageR, userVideoR, userPdfR, userAudioR;
        TextView adminTextL, adminTextDetailL, adminImageTextL, adminVideoTextL, adminPdfTextL, adminAudioTextL;
        TextView userTextR, userTextDetailR, userImageTextR, userVideoTextR, userPdfTextR, userAudioTextR;
        LinearLayout RH_LinearLayout_Message, RH_LinearLayout_Image, RH_LinearLayout_Video, RH_LinearLayout_PDF, RH_LinearLayout_Audio;
        LinearLayout LH_LinearLayout_Message, LH_LinearLayout_Image, LH_LinearLayout_Video, LH_LinearLayout_PDF, LH_LinearLayout_Audio;

        public ViewHolder(View itemView) {
            super(itemView);
//left
            adminImageL = itemView.findViewById(R.id.adminImageL);
            adminVideoL = itemView.findViewById(R.id.adminVideoL);
            adminPdfL = itemView.findViewById(R.id.adminPdfL);
            adminAudioL = itemView.findViewById(R.id.adminAudioL);
            //Right
            userImageR = itemView.findViewById(R.id.userImageR);
            userVideoR = itemView.findViewById(R.id.userVideoR);
            userPdfR = itemView.findViewById(R.id.userPdfR);
            userAudioR = itemView.findViewById(R.id.userAudioR);
            //left
            adminTextL = itemView.findViewById(R.id.adminTextL);
            adminTextDetailL = itemView.findViewById(R.id.adminTextDetailL);

            adminImageTextL = itemView.findViewById(R.id.adminImageTextL);
            adminVideoTextL = itemView.findViewById(R.id.adminVideoTextL);
            adminPdfTextL = itemView.findViewById(R.id.adminPdfTextL);
            adminAudioTextL = itemView.findViewById(R.id.adminAudioTextL);
            //Right
            userTextR = itemView.findViewById(R.id.userTextR);
            userTextDetailR = itemView.findViewById(R.id.userTextDetailR);

            userImageTextR = itemView.findViewById(R.id.userImageTextR);
            userVideoTextR = itemView.findViewById(R.id.userVideoTextR);
            userPdfTextR = itemView.findViewById(R.id.userPdfTextR);
            userAudioTextR = itemView.findViewById(R.id.userAudioTextR);
            //Right
            RH_LinearLayout_Message = itemView.findViewById(R.id.RH_LinearLayout_Message);
            RH_LinearLayout_Image = itemView.findViewById(R.id.RH_LinearLayout_Image);
            RH_LinearLayout_Video = itemView.findViewById(R.id.RH_LinearLayout_Video);
            RH_LinearLayout_PDF = itemView.findViewById(R.id.RH_LinearLayout_PDF);
            RH_LinearLayout_Audio = itemView.findViewById(R.id.RH_LinearLayout_Audio);
            //left

            LH_LinearLayout_Message = itemView.findViewById(R.id.LH_LinearLayout_Message);
            LH_LinearLayout_Image = itemView.findViewById(R.id.LH_LinearLayout_Image);
            LH_LinearLayout_Video = itemView.findViewById(R.id.LH_LinearLayout_Video);
            LH_LinearLayout_PDF = itemView.findViewById(R.id.LH_LinearLayout_PDF);
            LH_LinearLayout_Audio = itemView.findViewById(R.id.LH_LinearLayout_Audio);
        }
    }
}
