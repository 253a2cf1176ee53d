/*
 * Stand-in for QPCaptcha's QPCaptchaListener (com.qipeng.captcha), which no registry serves. The
 * captcha is a verification service: this package is a plain stand-in that lets the sign-in flow
 * run and reports the outcome the user picks.
 */
package com.qipeng.captcha;

/** Hears the outcome of QPCaptcha.verify, on the main thread. */
public interface QPCaptchaListener {

    /** The check is on screen. */
    void onLoaded();

    /** Passed; token proves it to the server. */
    void onSuccess(String token);

    /** Not passed. */
    void onFail(String msg);

    /** Closed without an answer. */
    void onCancel();

    /** The check could not run. */
    void onError(String msg);
}
