// Stand-in for the Truecaller OAuth SDK (com.truecaller.android.sdk:truecaller-sdk), which is not served by Maven Central.
package com.truecaller.android.sdk.oAuth;

import android.content.Context;

public class TcSdkOptions {
    final Context context;
    final TcOAuthCallback callback;

    private TcSdkOptions(Context context, TcOAuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static class Builder {
        private final Context context;
        private final TcOAuthCallback callback;

        public Builder(Context context, TcOAuthCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        /**
         * This setter and the next four ignore their value here; the SDK uses them to style its
         * login screen.
         */
        public Builder loginTextPrefix(int value) {
            return this;
        }

        public Builder ctaText(int value) {
            return this;
        }

        public Builder buttonShapeOptions(int value) {
            return this;
        }

        public Builder footerType(int value) {
            return this;
        }

        public Builder consentTitleOption(int value) {
            return this;
        }

        public TcSdkOptions build() {
            return new TcSdkOptions(context, callback);
        }
    }
}
