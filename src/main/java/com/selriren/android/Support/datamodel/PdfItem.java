/*
 * Describes one PDF entry: an int image value, a title text, and a location given either as a URL
 * string or as a Uri. Which constructor is used decides which location field is filled; the other
 * stays null until its setter is called.
 */
package com.selriren.android.Support.datamodel;

import android.net.Uri;

public class PdfItem {

    /**
     * Fills only pdfUrl, so getPdfUri returns null for items built this way.
     */
    public PdfItem(int pdfImage, String pdfText, String url) {
        this.pdfImage = pdfImage;
        this.pdfText = pdfText;
        this.pdfUrl = url;
    }

    /**
     * Fills only pdfUri, so getPdfUrl returns null for items built this way.
     */
    public PdfItem(int pdfImage, String pdfText, Uri uri) {
        this.pdfImage = pdfImage;
        this.pdfText = pdfText;
        this.pdfUri = uri;
    }

    public int getPdfImage() {
        return pdfImage;
    }

    public void setPdfImage(int pdfImage) {
        this.pdfImage = pdfImage;
    }

    public String getPdfText() {
        return pdfText;
    }

    public void setPdfText(String pdfText) {
        this.pdfText = pdfText;
    }

    public Uri getPdfUri() {
        return pdfUri;
    }

    public void setPdfUri(Uri pdfUri) {
        this.pdfUri = pdfUri;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    private int pdfImage;
    private String pdfText;
    private Uri pdfUri;
    private String pdfUrl;
}
