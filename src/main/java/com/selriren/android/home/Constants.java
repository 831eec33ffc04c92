/*
 * Mutable static fields shared across screens, which any screen may reassign. Several flags hold
 * strings such as "0" and "false" rather than numbers or booleans, so they must be compared as
 * strings.
 */
package com.selriren.android.home;

/**
 * App-wide values shared between screens.
 */
public class Constants {

    public static String currencyType = "₹";
    public static String is_offerPrice = "0";
    public static String gstText = "(Inclusive of GST)";
    public static String gstIncludedText = "Price is inclusive of GST";
    public static String gstExcludedText = "Price is exclusive of GST";
    public static String MOBILE_NO = "";
    public static String IS_TOPPERVIDEO_SHOW = "0";
    public static String REMAININGTIME = "";
    public static String REFRESHPAGE = "false";
    public static String REFRESHPAGENEW = "false";
    public static boolean revison_set = false;
}
