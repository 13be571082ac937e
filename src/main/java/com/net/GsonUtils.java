package com.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {
    private static final Gson gson = new Gson();

    /**
     * JSON 转对象；null 或格式错误时返回 null
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    /**
     * JSON 数组转列表；空、null 或格式错误时返回空列表（可修改）
     */
    public static <T> List<T> jsonToList(String json, Class<T> cls) {
        List<T> list = null;
        try {
            list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        } catch (JsonParseException e) {
            list = null;
        }
        return list == null ? new ArrayList<T>() : list;
    }

    public static String mapToJson(Map<String, String> map) {
        return gson.toJson(map);
    }
}
