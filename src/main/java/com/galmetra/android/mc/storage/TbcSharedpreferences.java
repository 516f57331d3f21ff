/*
 * Static wrapper over one private SharedPreferences file. init must run before any other call,
 * because every save, get and remove goes through the field it fills and would otherwise hit null.
 */
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用级的SharedPreferences存储，使用前由Application调用init
 */
public class TbcSharedpreferences {

	private static final String NAME = "tbc_sharedpreferences";

	private static SharedPreferences preferences;

	public static void init(Context context) {
		// The application context is used so that the static field never keeps an Activity alive.
		preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void save(String key, String value) {
		// commit writes to storage synchronously on the calling thread before returning.
		preferences.edit().putString(key, value).commit();
	}

	public static void save(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public static void save(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public static String get(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public static boolean get(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public static int get(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public static void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
