package com.ixvitro.app.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * JSON to bean through Gson. Plain Java, so the API stand-in can share the date format.
 */
public class JsonUtils {

	/**
	 * The one format of the dates in the API's JSON.
	 */
	public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Null for a null or empty string and for JSON that does not fit clazz. A Gson per call: its
	 * date format takes the time zone the device has now.
	 */
	public static <T> T jsonToObject(String json, Class<T> clazz) {
		try {
			Gson gson = new GsonBuilder().setDateFormat(DATE_FORMAT).create();
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
}
