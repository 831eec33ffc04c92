package com.selriren.android.Cart.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's cart. Opened from the course screen's cart button with the extra "courseId".
 * Only the class is needed by its callers so far.
 */
public class CartItemsActivity extends AppCompatActivity {
}
