// Replaces OkGo 3's DBCookieStore(Context), written from MyApplication: cookies kept in memory, persistent ones also
// in SharedPreferences ("okgo_cookies") so they survive a restart; expired cookies are dropped.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class DBCookieStore implements CookieStore {
    private final SharedPreferences prefs;
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public DBCookieStore(Context context) {
        // Persistent cookies go to SharedPreferences here, where OkGo 3's DBCookieStore uses its
        // own SQLite database.
        prefs = context.getSharedPreferences("okgo_cookies", Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            Cookie c = decode(String.valueOf(e.getValue()));
            if (c != null) {
                cookies.put(e.getKey(), c);
            }
        }
    }

    @Override
    public synchronized void saveCookie(HttpUrl url, List<Cookie> list) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie c : list) {
            String key = c.name() + "@" + c.domain() + c.path();
            if (c.expiresAt() < System.currentTimeMillis()) {
                cookies.remove(key);
                editor.remove(key);
                continue;
            }
            cookies.put(key, c);
            if (c.persistent()) {
                editor.putString(key, encode(c));
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = null;
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Cookie> e = it.next();
            if (e.getValue().expiresAt() < now) {
                it.remove();
                editor = (editor == null ? prefs.edit() : editor).remove(e.getKey());
            } else if (e.getValue().matches(url)) {
                result.add(e.getValue());
            }
        }
        if (editor != null) {
            editor.apply();
        }
        return result;
    }

    private static String encode(Cookie c) {
        return c.name() + "\t" + c.value() + "\t" + c.expiresAt() + "\t" + c.domain() + "\t" + c.path() + "\t"
                + c.secure() + "\t" + c.httpOnly() + "\t" + c.hostOnly();
    }

    private static Cookie decode(String s) {
        String[] p = s.split("\t", -1);
        if (p.length != 8) {
            return null;
        }
        try {
            Cookie.Builder b = new Cookie.Builder().name(p[0]).value(p[1]).expiresAt(Long.parseLong(p[2])).path(p[4]);
            if (Boolean.parseBoolean(p[7])) {
                b.hostOnlyDomain(p[3]);
            } else {
                b.domain(p[3]);
            }
            if (Boolean.parseBoolean(p[5])) {
                b.secure();
            }
            if (Boolean.parseBoolean(p[6])) {
                b.httpOnly();
            }
            return b.build();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
