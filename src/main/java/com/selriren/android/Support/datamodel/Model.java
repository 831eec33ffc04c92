/*
 * Holds the data for one entry: a view type, a user type, eight int values and twelve strings,
 * split into a user group whose names end in L and an admin group whose names end in R. The single
 * constructor fills every field at once, and each field then has a getter and a setter that read
 * or overwrite it. All fields are public, so other code can also change them directly without
 * going through the setters. No value is checked, so nulls, empty strings and any int pass through
 * unchanged.
 */
package com.selriren.android.Support.datamodel;

/**
 * A pure holder with no validation, equality or copying logic. Two instances with the same values
 * are still distinct objects, because equals is not overridden.
 */
public class Model {
    /**
     * Stored exactly as given, including null. Nothing here limits it to a known set of values.
     */
    public String viewType;

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    /**
     * Reads the field UserType, whose name starts with a capital letter unlike every other field.
     * Code that uses the field directly must match that spelling.
     */
    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * The parameters run in a fixed order: viewType, userType, four user ints, four admin ints,
     * six user strings, then six admin strings. Neighbouring parameters share a type, so swapping
     * two of them still compiles and silently stores the values in the wrong fields. For example,
     * passing an admin int in the userImageL slot puts it under the user getter.
     */
    public Model(String viewType, String userType, int userImageL, int userVideoL, int userPdfL, int userAudioL,
                 int adminImageR, int adminVideoR, int adminPdfR, int adminAudioR,
                 String userTextL, String userTextDetailL, String userImageTextL, String userVideoTextL, String userPdfTextL, String userAudioTextL,
                 String adminTextR, String adminTextDetailR, String adminImageTextR, String adminVideoTextR, String adminPdfTextR, String adminAudioTextR) {
        this.viewType=viewType;
        // No this prefix is needed here, because the parameter userType differs in case from the
        // field UserType and so does not hide it.
        UserType = userType;
        this.userImageL = userImageL;
        this.userVideoL = userVideoL;
        this.userPdfL = userPdfL;
        this.userAudioL = userAudioL;
        this.adminImageR = adminImageR;
        this.adminVideoR = adminVideoR;
        this.adminPdfR = adminPdfR;
        this.adminAudioR = adminAudioR;
        this.userTextL = userTextL;
        this.userTextDetailL = userTextDetailL;
        this.userImageTextL = userImageTextL;
        this.userVideoTextL = userVideoTextL;
        this.userPdfTextL = userPdfTextL;
        this.userAudioTextL = userAudioTextL;
        this.adminTextR = adminTextR;
        this.adminTextDetailR = adminTextDetailR;
        this.adminImageTextR = adminImageTextR;
        this.adminVideoTextR = adminVideoTextR;
        this.adminPdfTextR = adminPdfTextR;
        this.adminAudioTextR = adminAudioTextR;
    }

    /**
     * Declared after the constructor, which Java allows. As the only constructor assigns every
     * field, none is left at its default of null or 0 after construction.
     */
    public String UserType;
    public int userImageL;
    public int userVideoL;
    public int userPdfL;
    public int userAudioL;
    public int adminImageR;
    public int adminVideoR;
    public int adminPdfR;
    public int adminAudioR;

    /**
     * Each int getter returns the current field value, which a setter or a direct field write may
     * have changed since construction.
     */
    public int getUserImageL() {
        return userImageL;
    }

    public void setUserImageL(int userImageL) {
        this.userImageL = userImageL;
    }

    public int getUserVideoL() {
        return userVideoL;
    }

    public void setUserVideoL(int userVideoL) {
        this.userVideoL = userVideoL;
    }

    public int getUserPdfL() {
        return userPdfL;
    }

    public void setUserPdfL(int userPdfL) {
        this.userPdfL = userPdfL;
    }

    public int getUserAudioL() {
        return userAudioL;
    }

    public void setUserAudioL(int userAudioL) {
        this.userAudioL = userAudioL;
    }

    public int getAdminImageR() {
        return adminImageR;
    }

    public void setAdminImageR(int adminImageR) {
        this.adminImageR = adminImageR;
    }

    public int getAdminVideoR() {
        return adminVideoR;
    }

    public void setAdminVideoR(int adminVideoR) {
        this.adminVideoR = adminVideoR;
    }

    public int getAdminPdfR() {
        return adminPdfR;
    }

    public void setAdminPdfR(int adminPdfR) {
        this.adminPdfR = adminPdfR;
    }

    public int getAdminAudioR() {
        return adminAudioR;
    }

    public void setAdminAudioR(int adminAudioR) {
        this.adminAudioR = adminAudioR;
    }

    public String getUserTextL() {
        return userTextL;
    }

    public void setUserTextL(String userTextL) {
        this.userTextL = userTextL;
    }

    public String getUserTextDetailL() {
        return userTextDetailL;
    }

    public void setUserTextDetailL(String userTextDetailL) {
        this.userTextDetailL = userTextDetailL;
    }

    public String getUserImageTextL() {
        return userImageTextL;
    }

    public void setUserImageTextL(String userImageTextL) {
        this.userImageTextL = userImageTextL;
    }

    public String getUserVideoTextL() {
        return userVideoTextL;
    }

    public void setUserVideoTextL(String userVideoTextL) {
        this.userVideoTextL = userVideoTextL;
    }

    public String getUserPdfTextL() {
        return userPdfTextL;
    }

    public void setUserPdfTextL(String userPdfTextL) {
        this.userPdfTextL = userPdfTextL;
    }

    public String getUserAudioTextL() {
        return userAudioTextL;
    }

    public void setUserAudioTextL(String userAudioTextL) {
        this.userAudioTextL = userAudioTextL;
    }

    public String getAdminTextR() {
        return adminTextR;
    }

    public void setAdminTextR(String adminTextR) {
        this.adminTextR = adminTextR;
    }

    public String getAdminTextDetailR() {
        return adminTextDetailR;
    }

    public void setAdminTextDetailR(String adminTextDetailR) {
        this.adminTextDetailR = adminTextDetailR;
    }

    public String getAdminImageTextR() {
        return adminImageTextR;
    }

    public void setAdminImageTextR(String adminImageTextR) {
        this.adminImageTextR = adminImageTextR;
    }

    public String getAdminVideoTextR() {
        return adminVideoTextR;
    }

    public void setAdminVideoTextR(String adminVideoTextR) {
        this.adminVideoTextR = adminVideoTextR;
    }

    public String getAdminPdfTextR() {
        return adminPdfTextR;
    }

    public void setAdminPdfTextR(String adminPdfTextR) {
        this.adminPdfTextR = adminPdfTextR;
    }

    public String getAdminAudioTextR() {
        return adminAudioTextR;
    }

    public void setAdminAudioTextR(String adminAudioTextR) {
        this.adminAudioTextR = adminAudioTextR;
    }

    /**
     * The strings are kept by reference as passed in. Because Java strings are immutable, a caller
     * cannot alter them afterwards except by replacing the field.
     */
    public String userTextL;
    public String userTextDetailL;
    public String userImageTextL;
    public String userVideoTextL;
    public String userPdfTextL;
    public String userAudioTextL;

    /**
     * The admin strings mirror the six user strings one for one, in the same constructor order.
     */
    public String adminTextR;
    public String adminTextDetailR;
    public String adminImageTextR;
    public String adminVideoTextR;
    public String adminPdfTextR;
    public String adminAudioTextR;

}
