/*
 * Wraps one shared Gson, with HTML escaping turned off so that characters such as < and = stay
 * literal in the output. Its methods turn bad input into null or an empty list instead of
 * throwing.
 */
package com.Talrarel.summerbase.Utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GsonUtils {
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * null for null, empty or unparsable text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Never null: an empty list for null, empty or unparsable text.
     */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        List<T> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // TypeToken builds List<clazz> at runtime because the generic List<T> is erased.
                // Without it Gson would fill the list with maps instead of T objects.
                list = gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        // The result is copied into a new ArrayList, so the caller always gets a mutable list,
        // even when the JSON text was "null".
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public static String toJsonString(Object object) {
        return gson.toJson(object);
    }
}
