/*
 * Runs a Google Play subscription purchase from a single button and hands the outcome back to the
 * caller as an activity result. A click opens a billing connection, queries one subscription
 * product and launches the purchase flow with its first offer. Play then reports through
 * purchasesUpdatedListener, which passes each purchased item to handlePurchase for consumption.
 * Each reported outcome ends in postPurchseDetail, which packs the details into an Intent and
 * finishes the activity. The BillingClient built in onCreate is also stored in BillingHelper, so
 * both hold the same client.
 */
package com.welmelix.exoplayersample.googleplaybiiling;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.example.billinglibrary.databinding.ActivityMainBillBinding;
import com.welmelix.exoplayersample.googleplaybiiling.billing.BillingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingActivity extends AppCompatActivity implements ProductDetailsResponseListener {
    private BillingClient billingClient;
    private ActivityMainBillBinding binding;
    /**
     * payCurrency and priceMacross are final and never reassigned, so every posted result uses
     * these same currency and price values.
     */
    private final String payCurrency = "";
    private final long priceMacross = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMainBillBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // purchasesUpdatedListener is already set when this line runs, because instance field
        // initializers run during construction, before onCreate.
        billingClient = BillingClient.newBuilder(getApplication().getApplicationContext()).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        // Stores the same client in BillingHelper's static field, so code there works with this
        // connection.
        BillingHelper.billingClient = billingClient;
        // Each click starts a new connection attempt rather than reusing one opened earlier.
        binding.btnHit.setOnClickListener(v -> {
            callPurchase("Adkdkdk");
        });
    }


    private void callPurchase(String productId) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Only a successful setup continues. Any other response code, or a later
                // disconnect, ends with no result posted and the activity left open.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId("premium")
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build());
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(productList)
                                    .build();
                    billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            (billingResult1, productDetailsList) -> {
                                // Products without subscription offer details are skipped. For the
                                // rest, the first offer's token is used, so offers after index 0
                                // are never chosen.
                                for (ProductDetails productDetails : productDetailsList) {
                                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = null;
                                    if (productDetails.getSubscriptionOfferDetails() != null) {
                                         productDetailsParamsList = Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                                 .setProductDetails(productDetails)
                                                 .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                                 .build() );
                                    }

                                    BillingFlowParams billingFlowParams = null;
                                    if(productDetailsParamsList != null){
                                        billingFlowParams =   BillingFlowParams.newBuilder()
                                                .setProductDetailsParamsList(
                                                        productDetailsParamsList)
                                                .build();
                                    }

                                    if(billingFlowParams != null){
                                        // The flow is launched inside the loop, so a query
                                        // returning several products would launch once per
                                        // product.
                                        billingClient.launchBillingFlow(BillingActivity.this, billingFlowParams);
                                    }
                                }
                            });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }

    @Override
    protected void onDestroy() {
        // The shared client is handled through BillingHelper; this activity does not call
        // endConnection on it directly.
        BillingHelper.stopService();
        super.onDestroy();
    }

    /**
     * handling of purchases
     *
     * @param purchase Purchase
     */
    void handlePurchase(Purchase purchase) {
        // Pending or unspecified purchases return here without being consumed or reported. Only a
        // PURCHASED one goes on to consumeAsync.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            return;
        }
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // The purchase's original JSON supplies orderId and productId. If either key is
                // missing, getString throws, the stack trace is printed and no result is posted on
                // this path.
                String json = purchase.getOriginalJson();
                try {
                    JSONObject obj = new JSONObject(json);
                    String orderID = obj.getString("orderId");
                    String productID = obj.getString("productId");
                    // The price is the micros value scaled to currency units; for example, 4990000
                    // / 1000000.00 gives "4.99". The purchase token from the consume callback is
                    // sent as transactionId.
                    postPurchseDetail(orderID, productID, purchaseToken, String.valueOf(priceMacross/1000000.00), payCurrency, billingResult);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // report whatever could be parsed before a failure
                String orderID = "";
                String productID = "";
                try {
                String json = purchase.getOriginalJson();
                JSONObject obj = new JSONObject(json);
                orderID = obj.getString("orderId");
                productID = obj.getString("productId");
            } catch (Exception e) {
            }finally {
                // Because this runs in finally, it posts the failed consume result even if parsing
                // threw, with empty ids for any key that was not read.
                postPurchseDetail(orderID, productID, purchaseToken, String.valueOf(priceMacross/1000000.00), payCurrency, billingResult);
             }
            }
        };
        billingClient.consumeAsync(consumeParams, listener);

    }

    /**
     * Purchase updates from Play arrive here and are routed either to handlePurchase or straight
     * to a posted result.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {

        try {
            // A null list with an OK code falls through to the last branch and is reported like an
            // error.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // A cancel and any other error post identical empty details. Only the status and
                // msg extras, taken from billingResult, tell them apart.
                postPurchseDetail("", "", "", String.valueOf(0.0), "", billingResult);
            } else {
                postPurchseDetail("", "", "", String.valueOf(0.0), "", billingResult);
            }
        } catch (Exception e) {
        }

    };

    /**
     * ProductDetailsResponseListener
     *
     * @param billingResult BillingResult
     * @param list          List<ProductDetails>
     */
    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
    }

    /**
     *  post data .
     *
     * @param orderId       String
     * @param productId     String
     * @param transactionId String
     * @param price         String
     * @param currency      String
     * @param billingResult BillingResult
     */
    private void postPurchseDetail(String orderId, String productId, String transactionId, String price, String currency, BillingResult billingResult) {
        // Each extra is a String, with the numeric response code turned into text under "status".
        // The caller sees result code 2121, and finish closes the activity right after.
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        data.putExtra("productId", productId);
        data.putExtra("transactionId", transactionId);
        data.putExtra("price", price);
        data.putExtra("currency", currency);
        data.putExtra("status", String.valueOf(billingResult.getResponseCode()));
        data.putExtra("msg", billingResult.getDebugMessage());
        setResult(2121, data);
        finish();
    }
}
