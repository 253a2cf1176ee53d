/*
 * Holds one app-wide UidtCookieJar backed by an in-memory set cache and SharedPreferences storage;
 * it is built when the class first loads, so the application instance must already exist by then.
 */
package com.landetia.home.core.http.cookie;

import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.landetia.home.app.UidtApp;

public class CookiesManager{
    private static final UidtCookieJar persistentCookieJar = new UidtCookieJar(
            new SetCookieCache(),
            new SharedPrefsCookiePersistor(UidtApp.getInstance().getApplication()));
    /**
     * clear empties both the cache and storage first, so the following clearSession reloads
     * nothing and the jar ends empty.
     */
    public static void clearAllCookies(){
        persistentCookieJar.clear();
        persistentCookieJar.clearSession();
    }
    public static UidtCookieJar getUidtCookieJar(){
        return persistentCookieJar;
    }
}
