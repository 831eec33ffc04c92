package com.selriren.android.book_theme_2;

import com.selriren.android.book_theme_2.models.Cartdata;

/**
 * Told when the quantity of a cart item changes.
 */
public interface CartItemCount {
    void clickItemCount(Cartdata cartdata);
}
