/*
 * Stand-in for PersistentCookieJar's CookiePersistor
 * (com.franmontiel.persistentcookiejar.persistence), which no registry serves: the lasting store of
 * a jar's cookies.
 */
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {

    List<Cookie> loadAll();

    /** Stores the cookies, each replacing a stored one with the same name, domain, path and flags. */
    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}
