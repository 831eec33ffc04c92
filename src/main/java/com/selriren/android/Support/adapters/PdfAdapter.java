/*
 * Shows a list of PdfItem entries as cards, each with a name and an image, and reports a tapped
 * card back through the PdfClickedListeners given to the constructor. onCreateViewHolder inflates
 * a card and caches its views in a PdfViewHolder. onBindViewHolder fills those views from the item
 * at the given position and wires the card's click to that item.
 */
package com.selriren.android.Support.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;
import com.selriren.android.Support.datamodel.PdfItem;

import java.util.List;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.PdfViewHolder> {

    private List<PdfItem> pdfItemList;

    private Context context;

    private PdfClickedListeners pdfClickedListeners;

    public PdfAdapter(Context context, List<PdfItem> pdfItemList, PdfClickedListeners pdfClickedListeners) {
        this.context = context;
        // The list is stored as given rather than copied, so later changes to it are what
        // getItemCount and onBindViewHolder read.
        this.pdfItemList = pdfItemList;
        this.pdfClickedListeners = pdfClickedListeners;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pdf, parent, false);
        return new PdfViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        PdfItem pdfItem = pdfItemList.get(position);
        holder.pdfName.setText(pdfItem.getPdfText());
        holder.pdfImage.setImageResource(pdfItem.getPdfImage());
        // A new listener is set on every bind and captures this position's item, so a recycled
        // card reports the item it shows now, not the one it showed before.
        holder.pdfcardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pdfClickedListeners.onCardClicked(pdfItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pdfItemList.size();
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        TextView pdfName;

        ImageView pdfImage;
        ImageView openPdf;
        CardView pdfcardView;

        public PdfViewHolder(View itemView) {
            super(itemView);
            pdfName = itemView.findViewById(R.id.pdf_name);
            pdfImage = itemView.findViewById(R.id.pdf_img);
            openPdf = itemView.findViewById(R.id.pdf_open);
            pdfcardView = itemView.findViewById(R.id.pdfCardView);

        }
    }

    public interface PdfClickedListeners {

        public void onCardClicked(PdfItem pdfItem);

    }
}
