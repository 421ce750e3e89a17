package com.ixvitro.app.utils;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * JSON to bean through Gson. Plain Java.
 */
public class JsonUtils {

    /**
     * The one format of the dates in the API's JSON.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Null for a null or empty string and for JSON that does not fit clazz. Dates are read in the
     * device's time zone of the moment (a Gson keeps the zone of its first date).
     */
    public static <T> T jsonToObject(String json, Class<T> clazz) {
        try {
            return new GsonBuilder().setDateFormat(DATE_FORMAT).create().fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
