// Replaces OkGo 3's CookieStore interface as CookieJarImpl needs it: keep the cookies a response set, give back the
// ones that match a request URL.
package com.lzy.okgo.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookie(HttpUrl url, List<Cookie> cookies);

    List<Cookie> loadCookie(HttpUrl url);
}
