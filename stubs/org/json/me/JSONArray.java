/*
 * Stand-in for org.json.me.JSONArray (the J2ME JSON library, which no registry serves), with only the
 * members this project calls, the Collection-style add/remove/isEmpty included. Elements may be any
 * object; toString() writes them as JSONObject.toString() does, compact and comma-separated.
 */
package org.json.me;

import java.util.ArrayList;

public class JSONArray {

	private ArrayList<Object> list = new ArrayList<Object>();

	public JSONArray() {
	}

	public JSONArray(String source) throws JSONException {
		Object value = JSONObject.parse(source);
		if (!(value instanceof JSONArray)) {
			throw new JSONException("A JSONArray text must start with '['");
		}
		list = ((JSONArray) value).list;
	}

	public int length() {
		return list.size();
	}

	public Object get(int index) throws JSONException {
		Object value = index >= 0 && index < list.size() ? list.get(index) : null;
		if (value == null) {
			throw new JSONException("JSONArray[" + index + "] not found.");
		}
		return value;
	}

	public JSONObject getJSONObject(int index) throws JSONException {
		Object value = get(index);
		if (value instanceof JSONObject) {
			return (JSONObject) value;
		}
		throw new JSONException("JSONArray[" + index + "] is not a JSONObject.");
	}

	public String getString(int index) throws JSONException {
		return get(index).toString();
	}

	public JSONArray put(Object value) {
		list.add(value);
		return this;
	}

	/** Replaces the element at index, or appends it after padding with JSON nulls. */
	public JSONArray put(int index, Object value) throws JSONException {
		if (index < 0) {
			throw new JSONException("JSONArray[" + index + "] not found.");
		}
		while (list.size() < index) {
			list.add(JSONObject.NULL);
		}
		if (index < list.size()) {
			list.set(index, value);
		} else {
			list.add(value);
		}
		return this;
	}

	public boolean add(Object value) {
		return list.add(value);
	}

	public boolean remove(Object value) {
		return list.remove(value);
	}

	public boolean isEmpty() {
		return list.isEmpty();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer("[");
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append(JSONObject.valueToString(list.get(i)));
		}
		return sb.append(']').toString();
	}
}
