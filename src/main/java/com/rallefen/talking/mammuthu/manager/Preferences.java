/*
 * Keeps small values for the game in the private "mammoth" preferences file. get reads a value of
 * any type back, and put stores ints and applies them without waiting for the write.
 */
package com.rallefen.talking.mammuthu.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	private static Preferences instance = null;

	public static Preferences getInstance() {
		if (instance == null) {
			instance = new Preferences();
		}
		return instance;
	}

	private SharedPreferences prefs() {
		return org.cocos2d.f.b.a_3.getSharedPreferences("mammoth", Context.MODE_PRIVATE);
	}

	/**
	 * The stored value, or defaultValue when the key has none.
	 */
	public Object get(String key, Object defaultValue) {
		// getAll reads every entry. A stored int comes back boxed as an Integer, so callers cast
		// it, as VideoTest does with "vediocount".
		Object value = prefs().getAll().get(key);
		return value == null ? defaultValue : value;
	}

	public void put(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}
}
