/*
 * Converts objects to and from JSON with one shared Gson instance. Every parsing overload ends in
 * parse, which turns empty input and parse errors into null. The toJson variants are identical.
 */
package com.belrebex.component.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson 序列化。解析失败或输入为空时 fromJson/fromJsonType/parseObject 返回 null。
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson2(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parse(GSON, json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return parse(GSON, json, type);
    }

    public static <T> T fromJsonType(String json, Type type) {
        return parse(GSON, json, type);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return parse(GSON, json, clazz);
    }

    static <T> T parse(Gson gson, String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
