/*
 * Stand-in for PersistentCookieJar's ClearableCookieJar (com.franmontiel.persistentcookiejar),
 * which no registry serves: a cookie jar that can drop its session cookies or everything.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the cookies held only in memory, keeping the persisted ones. */
    void clearSession();

    /** Drops every cookie, in memory and persisted. */
    void clear();
}
