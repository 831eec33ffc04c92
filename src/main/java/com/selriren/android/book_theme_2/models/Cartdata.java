/*
 * Holds one cart row that Gson fills from the "data" array of the cart reply, matching private
 * fields to JSON keys by name. Every field is a string, and only quantity can change after
 * parsing.
 */
package com.selriren.android.book_theme_2.models;

/**
 * One item of the cart.
 */
public class Cartdata {
    private String id;
    private String courseName;
    /**
     * Sent back as text by the quantity update request.
     */
    private String quantity;
    private String totalPrice;
    private String mrp;
    private String userRated;
    private String desc_header_image;
    private String stocks;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getMrp() {
        return mrp;
    }

    public String getUserRated() {
        return userRated;
    }

    public String getDesc_header_image() {
        return desc_header_image;
    }

    public String getStocks() {
        return stocks;
    }
}
