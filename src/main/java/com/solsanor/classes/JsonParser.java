package com.solsanor.classes;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one JSON object into a HashMap of its members as text.
 */
public class JsonParser {
	/**
	 * Throws JSONException when the text is not one JSON object; {} gives an empty map.
	 */
	public static Object parse(String text) throws JSONException {
		JSONObject object = new JSONObject(text);
		HashMap<String, String> map = new HashMap<String, String>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			// getString turns numbers and booleans into text, and nested values come back as JSON
			// text.
			map.put(key, object.getString(key));
		}
		return map;
	}
}
