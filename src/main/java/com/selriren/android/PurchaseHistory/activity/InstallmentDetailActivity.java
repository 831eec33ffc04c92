package com.selriren.android.PurchaseHistory.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Details of an EMI order. Opened from the course screen's due-EMI banner with the extras "order_data" (DueEmiTable), "fromWhere", "invoiceUrl", "type" and "description_img".
 * Only the class is needed by its callers so far.
 */
public class InstallmentDetailActivity extends AppCompatActivity {
}
