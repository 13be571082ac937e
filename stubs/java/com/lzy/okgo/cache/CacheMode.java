// Replaces OkGo 3's cache mode enum; the app only sets NO_CACHE (MyApplication), so no cache exists here.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
