/*
 * Reads and writes string values by key in the app-private userstore preferences, with getString
 * returning the given default for a missing key.
 */
package com.bravenix.wwwwyb.store;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login data kept in one SharedPreferences file shared by every instance. putString only stages a
 * value in this instance's editor; commit writes the staged values.
 */
public class UserStore {
	private static final String PREFS_NAME = "userstore";

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public UserStore(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// One editor per instance: values staged here are not seen by getString or by other
		// instances until commit.
		editor = preferences.edit();
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean commit() {
		return editor.commit();
	}
}
