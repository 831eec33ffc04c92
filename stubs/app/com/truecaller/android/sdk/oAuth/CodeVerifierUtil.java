// Stand-in for the Truecaller OAuth SDK (com.truecaller.android.sdk:truecaller-sdk), which is not served by Maven Central.
package com.truecaller.android.sdk.oAuth;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

public final class CodeVerifierUtil {
    private CodeVerifierUtil() {
    }

    public static String generateRandomCodeVerifier() {
        byte[] bytes = new byte[64];
        new SecureRandom().nextBytes(bytes);
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /** PKCE S256 challenge of the verifier, or null when it cannot be made. */
    public static String getCodeChallenge(String codeVerifier) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.getBytes("US-ASCII"));
            return Base64.encodeToString(digest, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        } catch (Exception e) {
            return null;
        }
    }
}
