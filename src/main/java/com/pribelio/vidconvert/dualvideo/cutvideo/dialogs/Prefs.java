/*
 * Reads and writes boolean and int values in one private SharedPreferences file named by PACKAGE,
 * which holds the rating flags used by the exit dialog. Every method treats a null context as a
 * no-op: getters return the given default and putters write nothing.
 */
package com.pribelio.vidconvert.dualvideo.cutvideo.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static final String PACKAGE = "CHUMOB+CO.,+LTD.";
	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(PACKAGE,
					Context.MODE_PRIVATE);
			return preferences.getBoolean(key, defaultValue);
		}
		return defaultValue;
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(
					PACKAGE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			
			editor.putBoolean(key, value);
			// commit writes synchronously, so the value is stored before the call returns and a
			// following read sees it.
			editor.commit();
		}
	}
	
	public static int getInt(Context context, String key, int defaultValue) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(PACKAGE,
					Context.MODE_PRIVATE);
			return preferences.getInt(key, defaultValue);
		}
		return defaultValue;
	}
	
	public static void putInt(Context context, String key, int value) {
		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(
					PACKAGE, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			
			editor.putInt(key, value);
			editor.commit();
		}
	}
}
