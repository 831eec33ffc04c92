/*
 * Checks that pressing btn_hit in BillingActivity runs a purchase through BillingClient and
 * finishes the activity with result code 2121 and a result intent. BillingClient.storeAnswer
 * decides what the store answers. Left null, the buy is reported as USER_CANCELED with an empty
 * orderId. A function returning a Purchase makes the activity report its order, product and token.
 * storeAnswer is static, so the @After hook resets it to null to keep one test's answer out of the
 * next.
 */
package com.welmelix.exoplayersample.googleplaybiiling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {

    @After
    public void storeAnswersUnpaidAgain() {
        BillingClient.storeAnswer = null;
    }

    private Intent buy() {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        activity.findViewById(com.example.billinglibrary.R.id.btn_hit).performClick();
        // Idling delivers the billing callbacks so the activity has finished and set its result
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(2121, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void buyIsAnsweredUnpaid() {
        Intent result = buy();
        assertEquals(String.valueOf(BillingClient.BillingResponseCode.USER_CANCELED), result.getStringExtra("status"));
        assertEquals("No purchase was made", result.getStringExtra("msg"));
        assertEquals("", result.getStringExtra("orderId"));
    }

    @Test
    public void paidAnswerIsConsumedAndReturned() {
        // Answers with a purchase whose purchaseState is 0. Status "0" is then expected, with the
        // purchase token returned as transactionId.
        BillingClient.storeAnswer = params -> Collections.singletonList(new Purchase(
                "{\"orderId\":\"GPA.1234\",\"productId\":\"premium\",\"purchaseToken\":\"tok-1\",\"purchaseState\":0}", "sig"));
        Intent result = buy();
        assertEquals("0", result.getStringExtra("status"));
        assertEquals("GPA.1234", result.getStringExtra("orderId"));
        assertEquals("premium", result.getStringExtra("productId"));
        assertEquals("tok-1", result.getStringExtra("transactionId"));
    }
}
