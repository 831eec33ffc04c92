// Stand-in for the Truecaller OAuth SDK (com.truecaller.android.sdk:truecaller-sdk), which is not served by Maven Central.
package com.truecaller.android.sdk.oAuth;

public class TcOAuthError {
    private final int errorCode;
    private final String errorMessage;

    public TcOAuthError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
