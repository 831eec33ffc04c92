/*
 * Shows one web page inside the app: the toolbar title comes from the "type" extra, the page from
 * the "url" extra, and the back icon finishes the activity.
 */
package com.selriren.android.Webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.android.R;

/** Shows a page (terms, refund policy) in the app: extras "type" (title) and "url". */
public class WebViewActivty extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TextView title = findViewById(R.id.toolbarTitleTV);
        ImageView back = findViewById(R.id.image_back);
        WebView webView = findViewById(R.id.webView);
        title.setText(getIntent().getStringExtra("type"));
        back.setOnClickListener(v -> finish());
        // A plain WebViewClient keeps links that the page follows inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // With no "url" extra the WebView stays empty.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
