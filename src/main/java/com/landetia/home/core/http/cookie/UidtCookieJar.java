/*
 * Keeps OkHttp cookies in a memory cache mirrored to a persistor, and also copies key-server
 * cookies into the key SDK. The constructor loads stored cookies, responses add to both cache and
 * storage, and each request gets only unexpired cookies matching its URL while expired ones are
 * evicted from both.
 */
package com.landetia.home.core.http.cookie;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;
import com.landetia.qmkeysdk.QmkeySDK;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class UidtCookieJar implements ClearableCookieJar {

    private final CookieCache cache;
    private final CookiePersistor persistor;

    public UidtCookieJar(CookieCache cache, CookiePersistor persistor){
        this.cache = cache;
        this.persistor = persistor;
        // 读取保存的cookie信息
        List<Cookie> cookies = persistor.loadAll();
        for (Cookie cookie : cookies) {
            // Only unexpired cookies whose domain is exactly the key-server host reach the SDK,
            // yet every loaded cookie, expired ones included, enters the cache; loadForRequest
            // prunes those later.
            if (!isCookieExpired(cookie) && "keyserver.example".equals(cookie.domain())) {
                QmkeySDK.addCookie(cookie.name(), cookie.value());
            }
        }
        this.cache.addAll(cookies);
    }

    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Matches by URL prefix with scheme and port included, so a key-server response over
        // another port or scheme is not forwarded.
        if (url.toString().startsWith("https://keyserver.example:8443/")) {
            for (Cookie cookie : cookies) {
                QmkeySDK.addCookie(cookie.name(), cookie.value());
            }
        }
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookiesToRemove = new ArrayList<>();
        List<Cookie> validCookies = new ArrayList<>();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie currentCookie = it.next();
            if (isCookieExpired(currentCookie)) {
                cookiesToRemove.add(currentCookie);
                // Removing through the iterator avoids a ConcurrentModificationException; expired
                // entries are gathered so storage is purged in a single removeAll call.
                it.remove();

            } else if (currentCookie.matches(url)) {
                validCookies.add(currentCookie);
            }
        }
        persistor.removeAll(cookiesToRemove);
        return validCookies;
    }

    private static boolean isCookieExpired(Cookie cookie) {
        // Strict less-than: a cookie whose expiresAt equals the current millisecond still counts
        // as valid.
        return cookie.expiresAt() < System.currentTimeMillis();
    }

    /**
     * Drops cookies held only in memory by rebuilding the cache from storage.
     */
    public synchronized void clearSession() {
        cache.clear();
        cache.addAll(persistor.loadAll());
    }

    public synchronized void clear() {
        cache.clear();
        persistor.clear();
    }
}
