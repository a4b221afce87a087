/*
 * Serializes objects to JSON with HTML escaping turned off. The registered adapter re-parses each
 * org.json JSONArray from its own text, so Gson writes it as a JSON array and does not reflect
 * over the class's fields.
 */
package com.Talrarel.summerbase.Utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

import org.json.JSONArray;

public class JsonUtil {
    // an org.json.JSONArray value is written as the array it holds
    private static final Gson gson = new GsonBuilder().disableHtmlEscaping()
            .registerTypeHierarchyAdapter(JSONArray.class,
                    (JsonSerializer<JSONArray>) (src, type, context) -> JsonParser.parseString(src.toString()))
            .create();

    public static String toJSONString(Object object) {
        return gson.toJson(object);
    }
}
