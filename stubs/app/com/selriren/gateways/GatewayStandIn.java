// Stand-in for the Paytm, CCAvenue, FonePay, EaseBuzz, BillDesk and EasyPay payment SDKs, which are
// not served here. It takes no money and answers UNPAID; only test code may set `paid`.
package com.selriren.gateways;

import android.app.Activity;

public final class GatewayStandIn {

    /** The SDK's answer: paid with the gateway's transaction id, or not paid. */
    public interface Callback {
        void onResult(boolean paid, String transactionId);
    }

    /** Only tests set this; the app never does. */
    public static boolean paid = false;
    /** The last gateway asked, e.g. "PAYTM", for tests. */
    public static String lastGateway;
    /** The amount (rupees) the last gateway was asked for, for tests. */
    public static int lastAmount;

    private GatewayStandIn() {
    }

    public static void pay(Activity activity, String gateway, String orderId, int amount, Callback callback) {
        lastGateway = gateway;
        lastAmount = amount;
        if (paid) {
            callback.onResult(true, gateway + "_" + orderId);
        } else {
            callback.onResult(false, "");
        }
    }
}
