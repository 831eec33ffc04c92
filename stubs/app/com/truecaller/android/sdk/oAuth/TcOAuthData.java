// Stand-in for the Truecaller OAuth SDK (com.truecaller.android.sdk:truecaller-sdk), which is not served by Maven Central.
package com.truecaller.android.sdk.oAuth;

public class TcOAuthData {
    private final String authorizationCode;
    private final String state;
    private final String[] scopesGranted;

    public TcOAuthData(String authorizationCode, String state, String[] scopesGranted) {
        this.authorizationCode = authorizationCode;
        this.state = state;
        this.scopesGranted = scopesGranted;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public String getState() {
        return state;
    }
}
