/*
 * Holds the bottom-bar flags of the theme as six text fields with getters only. No constructor or
 * setter assigns them, so they are filled reflectively, as a JSON parser does, and any missing key
 * leaves its field null.
 */
package com.selriren.android.Model;

/**
 * The bottom-bar settings of the theme (ThemeSettings.bottom, JSON); "1" turns a feature on.
 */
public class BottomSetting {

    private String layout_type;
    private String invoice_tnc;
    private String attachment;
    private String audio;
    private String seek_bar;
    private String poll_management;

    public String getLayout_type() {
        return layout_type;
    }

    public String getInvoice_tnc() {
        return invoice_tnc;
    }

    public String getAttachment() {
        return attachment;
    }

    public String getAudio() {
        return audio;
    }

    public String getSeek_bar() {
        return seek_bar;
    }

    public String getPoll_management() {
        return poll_management;
    }
}
