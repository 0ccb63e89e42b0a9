/*
 * Parses a JSON array string and converts each element to cls with one shared Gson instance. Each
 * result is appended to the caller's list, and that same list is returned.
 */
package com.renrerex.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

public class JsonUtil {

    private static Gson gson = new Gson();

    public static <T> List<T> parseList(String jsonString, Class<T> cls, List<T> list) {
        try {
            JsonParser jp = new JsonParser();
            JsonElement je = jp.parse(jsonString);
            JsonArray elist = null;
            if (je.isJsonArray()) {
                elist = je.getAsJsonArray();
            }
            // If the input is not an array, elist stays null and this loop throws. Like a parse
            // error, that is caught, so the list comes back unchanged. Elements added before a
            // failing one are kept.
            for (JsonElement jsonElement : elist) {
                T t = gson.fromJson(jsonElement, cls);
                list.add(t);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

}
