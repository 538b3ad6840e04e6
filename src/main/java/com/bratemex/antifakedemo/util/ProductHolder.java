/*
 * Keeps a single Product as JSON under one key in the default shared preferences and restores it
 * with Gson. Saving again overwrites the stored copy, and load returns null until something has
 * been saved.
 */
package com.bratemex.antifakedemo.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bratemex.antifakedemo.entity.Product;
import com.google.gson.Gson;

public class ProductHolder {
	private static final String KEY = "product";
	private static final Gson sGson = new Gson();

	public static void save(Context context, Product product) {
		String jsonString = sGson.toJson(product);
		SharedPreferences pre = PreferenceManager
				.getDefaultSharedPreferences(context);

		// commit blocks until the write is stored.
		pre.edit().putString(KEY, jsonString).commit();
	}

	public static Product load(Context context) {
		String jsonString = PreferenceManager.getDefaultSharedPreferences(
				context).getString(KEY, null);

		return jsonString != null ? sGson.fromJson(jsonString, Product.class)
				: null;
	}
}
