package com.solsanor.classes;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Parses one JSON value; an object comes back as a HashMap of its members as text.
 */
public class JsonParser {
	public static Object parse(String text) throws JSONException {
		Object value = new JSONTokener(text).nextValue();
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			HashMap<String, String> map = new HashMap<String, String>();
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				map.put(key, object.getString(key));
			}
			return map;
		}
		return value;
	}
}
