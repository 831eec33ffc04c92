package com.selriren.android.Model;

/**
 * The side-menu settings of the theme (ThemeSettings.left_menu, JSON); "1" turns a feature on.
 */
public class LeftMenu {

    private String kyc_form;
    private String payment_privacy;
    private String share_content;
    private String chatPinUnPin;

    public String getKyc_form() {
        return kyc_form;
    }

    public String getPayment_privacy() {
        return payment_privacy;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getChatPinUnPin() {
        return chatPinUnPin;
    }
}
