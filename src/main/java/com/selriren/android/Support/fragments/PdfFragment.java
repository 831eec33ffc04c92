/*
 * Shows a scrolling list of PDF entries. On each view creation it builds a fixed list of six
 * items, all with the same image and each with a URL, and hands that list to a PdfAdapter in a
 * vertical LinearLayoutManager. The fragment passes itself to the adapter as the receiver of card
 * clicks. A helper also checks whether the active network reports internet capability.
 */
package com.selriren.android.Support.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriren.android.R;
import com.selriren.android.Support.adapters.PdfAdapter;
import com.selriren.android.Support.datamodel.PdfItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with the adapter through the PdfClickedListeners interface, so card clicks come
 * back to onCardClicked.
 */
public class PdfFragment extends Fragment implements PdfAdapter.PdfClickedListeners {


    /**
     * Replaced with a new list every time onCreateView runs, so the adapter always gets a freshly
     * built list.
     */
    private List<PdfItem> pdfItemList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf, container, false);
        // Must run before the adapter is built, because the adapter takes this list as its data.
        initializePdfItemList();

        // Find the RecyclerView by its ID
        RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPdf);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Create an adapter for the RecyclerView
        PdfAdapter pdfAdapter = new PdfAdapter(getContext(), pdfItemList, this);
        recyclerView.setAdapter(pdfAdapter);

        return view;
    }

    /**
     * Every item uses the URL constructor, so each has a null Uri. The six titles alternate
     * between two URLs, with odd chapters using the first and even chapters the second.
     */
    private void initializePdfItemList() {
        pdfItemList = new ArrayList<>();
        pdfItemList.add(new PdfItem(R.drawable.banner, "Hindi Chapter 1", "https://files.example/0/admin_v1/test_management/question_bank/73749880_Session%204_638336757191182633.pdf"));
        pdfItemList.add(new PdfItem(R.drawable.banner, "Hindi Chapter 2", "https://files.example/0/admin_v1/test_management/question_bank/1930040_Session%205_638336757386925345.pdf"));
        pdfItemList.add(new PdfItem(R.drawable.banner, "Hindi Chapter 3", "https://files.example/0/admin_v1/test_management/question_bank/73749880_Session%204_638336757191182633.pdf"));
        pdfItemList.add(new PdfItem(R.drawable.banner, "Hindi Chapter 4", "https://files.example/0/admin_v1/test_management/question_bank/1930040_Session%205_638336757386925345.pdf"));
        pdfItemList.add(new PdfItem(R.drawable.banner, "Hindi Chapter 5", "https://files.example/0/admin_v1/test_management/question_bank/73749880_Session%204_638336757191182633.pdf"));
        pdfItemList.add(new PdfItem(R.drawable.banner, "Hindi Chapter 6", "https://files.example/0/admin_v1/test_management/question_bank/1930040_Session%205_638336757386925345.pdf"));
    }

    /**
     * Returns true only when the connectivity service exists, the active network has capabilities,
     * and those include NET_CAPABILITY_INTERNET. Any missing step gives false.
     */
    private boolean isInternetAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            // A null capabilities object, which occurs when there is no active network,
            // short-circuits to false before hasCapability is called.
            return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        }
        return false;
    }

    @Override
    public void onCardClicked(PdfItem pdf) {

    }
}
