package com.valronex.android.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a JSON text into one bean or a list of beans with fastjson; empty or bad JSON gives null.
 */
public class HttpJsonBean<T> {
    private final String json;
    private final Class<T> clazz;

    public HttpJsonBean(String json, Class<T> clazz) {
        this.json = json;
        this.clazz = clazz;
    }

    public T getBean() {
        // Returns null, not an empty bean, for null or "" text; callers must check.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public ArrayList<T> getBeanList() {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<T> list = JSON.parseArray(json, clazz);
            // Copied into an ArrayList because the return type promises one. The text null parses
            // to null.
            return list == null ? null : new ArrayList<>(list);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
