// Replaces OkGo 3's HttpParams (ordered form parameters), written from MyApplication's common params.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpParams {
    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void putAll(HttpParams params) {
        urlParamsMap.putAll(params.urlParamsMap);
    }
}
