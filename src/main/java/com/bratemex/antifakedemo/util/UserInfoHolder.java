/*
 * Stores a user name and password in the default shared preferences in one commit and reads both
 * back as a two-element array.
 */
package com.bratemex.antifakedemo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class UserInfoHolder {
	private static final String KEY_USER = "user";
	private static final String KEY_PASS = "pass";

	public static void save(Context context, String user, String pass) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(context);

		pre.edit().putString(KEY_USER, user).putString(KEY_PASS, pass).commit();
	}

	public static String[] load(Context context) {
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(context);
		// Index 0 is the user and index 1 the password; either is an empty string when nothing has
		// been saved.
		String[] userInfos = { pre.getString(KEY_USER, ""),
				pre.getString(KEY_PASS, "") };

		return userInfos;
	}
}
