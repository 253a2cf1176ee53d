/*
 * Stand-in for QPCaptcha's QPCaptchaConfig (com.qipeng.captcha), which no registry serves. The
 * captcha is a verification service: this package is a plain stand-in that lets the sign-in flow
 * run and reports the outcome the user picks.
 */
package com.qipeng.captcha;

import android.content.Context;

public class QPCaptchaConfig {

    final Context context;
    /** How dark the screen behind the check is, 0 to 1. */
    final float alpha;
    final QPCaptchaListener callback;

    private QPCaptchaConfig(Builder builder) {
        context = builder.context;
        alpha = builder.alpha;
        callback = builder.callback;
    }

    public static class Builder {

        private final Context context;
        private float alpha = 0.5f;
        private QPCaptchaListener callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        public Builder setCallback(QPCaptchaListener callback) {
            this.callback = callback;
            return this;
        }

        public QPCaptchaConfig build() {
            return new QPCaptchaConfig(this);
        }
    }
}
