/*
 * Shows a list of Model rows as text entries, each placed in either a left block or a right block
 * of the support_data row layout. onCreateViewHolder inflates a row, and its ViewHolder looks up
 * the row's child views once. onBindViewHolder then picks a side from the row's viewType string
 * and copies one text into that side. The list and Context are the ones passed to the constructor,
 * and getItemCount follows the list's current size.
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

public class SupportAdapter extends RecyclerView.Adapter<SupportAdapter.ViewHolder> {

    /**
     * Held by reference, not copied; RecyclerView redraws from it only after it is notified of a
     * change.
     */
    List<Model> data;
    Context context;

    public SupportAdapter(Context context, List<Model> data) {
        this.context = context;
        this.data = data;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout's own size attributes apply.
        View view = LayoutInflater.from(context).inflate(R.layout.support_data, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both blocks are hidden first, so a recycled row shows only the block of its own viewType.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Model model = data.get(position);
        holder.LH_LinearLayout_Message.setVisibility(View.GONE);
        holder.RH_LinearLayout_Message.setVisibility(View.GONE);
        // viewType is compared as a string and must not be null, since equalsIgnoreCase is called
        // on it. Only the Message blocks are shown or hidden here; the Image, Video, PDF and Audio
        // blocks keep whatever visibility the row already has.
        if (model.viewType.equalsIgnoreCase("0")) {
            holder.LH_LinearLayout_Message.setVisibility(View.VISIBLE);
            // The left side pairs getUserTextDetailL with the adminTextDetailL view.
            holder.adminTextDetailL.setText(model.getUserTextDetailL());
        } else if (model.viewType.equalsIgnoreCase("1")) {
            // Types "1" and "5" fill the left block the same way as type "0".
            holder.LH_LinearLayout_Message.setVisibility(View.VISIBLE);
            holder.adminTextDetailL.setText(model.getUserTextDetailL());
        } else if (model.viewType.equalsIgnoreCase("2")) {
            // The right side pairs getAdminTextDetailR with the userTextDetailR view.
            holder.userTextDetailR.setText(model.getAdminTextDetailR());
            holder.RH_LinearLayout_Message.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("3")) {
            // Types "3" and "4" fill the right block the same way as type "2".
            holder.userTextDetailR.setText(model.getAdminTextDetailR());
            holder.RH_LinearLayout_Message.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("4")) {
            holder.userTextDetailR.setText(model.getAdminTextDetailR());
            holder.RH_LinearLayout_Message.setVisibility(View.VISIBLE);
        } else if (model.viewType.equalsIgnoreCase("5")) {
            holder.LH_LinearLayout_Message.setVisibility(View.VISIBLE);
            holder.adminTextDetailL.setText(model.getUserTextDetailL());
        } else if (model.viewType.equalsIgnoreCase("6")) {
            // Type "6" fills the right block the same way as type "2".
            holder.userTextDetailR.setText(model.getAdminTextDetailR());
            holder.RH_LinearLayout_Message.setVisibility(View.VISIBLE);
        } else {
            // Any other value lands here and is shown on the right, including an empty string or
            // an unlisted number such as "7".
            holder.userTextDetailR.setText(model.getAdminTextDetailR());
            holder.RH_LinearLayout_Message.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list as it is now, so an empty list gives zero rows and onBindViewHolder is
        // never called.
        return data.size();
    }


    /**
     * Caches every child view of the row once at creation, so binding needs no findViewById
     * lookups; only the two Message blocks and the two detail text views are read by
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView adminImageL, adminVideoL, adminPdfL, adminAudioL;
        ImageView userImageR, userVideoR, userPdfR, userAudioR;
        TextView adminTextL, adminTextDetailL, adminImageTextL, adminVideoTextL, adminPdfTextL, adminAudioTextL;
        TextView userTextR, userTextDetailR, userImageTextR, userVideoTextR, userPdfTextR, userAudioTextR;
        LinearLayout RH_LinearLayout_Message, RH_LinearLayout_Image, RH_LinearLayout_Video, RH_LinearLayout_PDF, RH_LinearLayout_Audio;
        LinearLayout LH_LinearLayout_Message, LH_LinearLayout_Image, LH_LinearLayout_Video, LH_LinearLayout_PDF, LH_LinearLayout_Audio;

        /**
         * findViewById returns null for an id that is not in this row, so each field is set only
         * if its id exists in support_data.
         */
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
