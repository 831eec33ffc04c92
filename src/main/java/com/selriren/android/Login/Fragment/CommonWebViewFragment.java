/*
 * Shows the URL from its arguments in a WebView. newInstance stores the URL and the back flag in
 * the argument bundle, and onCreateView reads both to set the back bar's visibility and load the
 * page.
 */
package com.selriren.android.Login.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.selriren.android.R;

/**
 * Shows a web page (terms, policies) inside the screen; the back bar, when asked for, closes it.
 */
public class CommonWebViewFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_SHOW_BACK = "show_back";

    public static Fragment newInstance(String url, Boolean showBack) {
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        // showBack is a Boolean that is unboxed here, so passing null throws before the fragment
        // is returned.
        args.putBoolean(ARG_SHOW_BACK, showBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_web_view, container, false);
        View backRL = view.findViewById(R.id.webBackRL);
        backRL.setVisibility(requireArguments().getBoolean(ARG_SHOW_BACK) ? View.VISIBLE : View.GONE);
        // popBackStack pops the parent manager's most recent back-stack entry; if none was added,
        // the tap does nothing.
        backRL.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        WebView webView = view.findViewById(R.id.commonWebView);
        // A plain WebViewClient makes link taps load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return view;
    }
}
