/*
 * Shows a PDF page in a WebView with a title and a file name taken from the launch extras. The
 * back arrow closes the screen.
 */
package com.selriren.android.Courses.Activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selriren.android.R;

/** Shows a PDF (e.g. the admit card after a test purchase): extras "url", "title", "pdf_name". */
public class PdfDetailScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_detail_screen);
        TextView title = findViewById(R.id.toolbarTitleTV);
        TextView pdfName = findViewById(R.id.pdfNameTV);
        ImageView back = findViewById(R.id.image_back);
        WebView webView = findViewById(R.id.webView);
        // A missing extra gives null, which TextView shows as empty text.
        title.setText(getIntent().getStringExtra("title"));
        pdfName.setText(getIntent().getStringExtra("pdf_name"));
        back.setOnClickListener(v -> finish());
        // A plain WebViewClient keeps link navigations inside this WebView instead of handing them
        // to an external browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
