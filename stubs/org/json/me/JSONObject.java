/*
 * Stand-in for org.json.me.JSONObject (the J2ME JSON library, which no registry serves), with only the
 * members this project calls, getValue included. Parsing is handed on to Android's lenient org.json
 * tokenizer; values are kept in insertion order. toString() is compact: strings quoted with only '"', '\'
 * and control characters escaped, numbers and booleans as Java writes them (a Double keeps its ".0"),
 * JSON null as null and any other object as its quoted toString().
 */
package org.json.me;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

public class JSONObject {

	/** JSON null as parsed; getValue gives it back as Java null. */
	static final Object NULL = org.json.JSONObject.NULL;

	private LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

	public JSONObject() {
	}

	public JSONObject(String source) throws JSONException {
		Object value = parse(source);
		if (!(value instanceof JSONObject)) {
			throw new JSONException("A JSONObject text must begin with '{'");
		}
		map = ((JSONObject) value).map;
	}

	/** Parses one JSON value, objects and arrays into this package's classes. */
	static Object parse(String source) throws JSONException {
		try {
			return wrap(new org.json.JSONTokener(source).nextValue());
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	private static Object wrap(Object value) {
		if (value instanceof org.json.JSONObject) {
			org.json.JSONObject source = (org.json.JSONObject) value;
			JSONObject object = new JSONObject();
			for (Iterator<String> keys = source.keys(); keys.hasNext();) {
				String key = keys.next();
				object.map.put(key, wrap(source.opt(key)));
			}
			return object;
		}
		if (value instanceof org.json.JSONArray) {
			org.json.JSONArray source = (org.json.JSONArray) value;
			JSONArray array = new JSONArray();
			for (int i = 0; i < source.length(); i++) {
				array.add(wrap(source.opt(i)));
			}
			return array;
		}
		return value;
	}

	public Object get(String key) throws JSONException {
		Object value = map.get(key);
		if (value == null) {
			throw new JSONException("JSONObject[" + quote(key) + "] not found.");
		}
		return value;
	}

	/** Like get, but null for a missing key or JSON null instead of an exception. */
	public Object getValue(String key) {
		Object value = map.get(key);
		return value == NULL ? null : value;
	}

	public String getString(String key) throws JSONException {
		return get(key).toString();
	}

	public int getInt(String key) throws JSONException {
		return getNumber(key).intValue();
	}

	public long getLong(String key) throws JSONException {
		return getNumber(key).longValue();
	}

	public double getDouble(String key) throws JSONException {
		return getNumber(key).doubleValue();
	}

	/** A number as stored, or read from its text (quantities are stored as numbers and as strings). */
	private Number getNumber(String key) throws JSONException {
		Object value = get(key);
		if (value instanceof Number) {
			return (Number) value;
		}
		try {
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new JSONException("JSONObject[" + quote(key) + "] is not a number.");
		}
	}

	public JSONArray getJSONArray(String key) throws JSONException {
		Object value = get(key);
		if (value instanceof JSONArray) {
			return (JSONArray) value;
		}
		throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONArray.");
	}

	public JSONObject getJSONObject(String key) throws JSONException {
		Object value = get(key);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new JSONException("JSONObject[" + quote(key) + "] is not a JSONObject.");
	}

	public boolean has(String key) {
		return map.containsKey(key);
	}

	public boolean isNull(String key) {
		return getValue(key) == null;
	}

	/** The keys in insertion order, as a snapshot. */
	public Enumeration keys() {
		return new Vector<String>(map.keySet()).elements();
	}

	public int length() {
		return map.size();
	}

	/** A null value removes the key. */
	public JSONObject put(String key, Object value) throws JSONException {
		if (key == null) {
			throw new JSONException("Null key.");
		}
		if (value == null) {
			map.remove(key);
		} else {
			map.put(key, value);
		}
		return this;
	}

	public Object remove(String key) {
		return map.remove(key);
	}

	/**
	 * Unlike the library's quote, which writes a '/' that follows '<' with a backslash before it,
	 * this one copies every '/' unchanged, so "</" comes out as it went in.
	 */
	public static String quote(String string) {
		StringBuffer sb = new StringBuffer("\"");
		for (int i = 0; string != null && i < string.length(); i++) {
			char c = string.charAt(i);
			int escape = "\b\t\n\f\r".indexOf(c);
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (escape >= 0) {
				sb.append('\\').append("btnfr".charAt(escape));
			} else if (c < ' ') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	static String valueToString(Object value) {
		if (value == null || value == NULL) {
			return "null";
		}
		// Numbers go out as their Java toString, so a NaN or infinite Double is written unquoted
		// as NaN or Infinity, whereas the library's JSONObject throws a JSONException for
		// non-finite numbers.
		if (value instanceof Number || value instanceof Boolean || value instanceof JSONObject || value instanceof JSONArray) {
			return value.toString();
		}
		return quote(value.toString());
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("{");
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			if (sb.length() > 1) {
				sb.append(',');
			}
			sb.append(quote(entry.getKey())).append(':').append(valueToString(entry.getValue()));
		}
		return sb.append('}').toString();
	}
}
