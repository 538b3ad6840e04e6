/*
 * Parses server responses with one shared Gson instance. The text is first read as a JSON array of
 * products or items. If that fails, the same text is read again as an ErrorResult, and its message
 * is thrown as the unchecked ResponseErrorException. If the text fits neither shape, the
 * JsonSyntaxException from parseError reaches the caller instead.
 */
package com.bratemex.antifakedemo.util;

import com.bratemex.antifakedemo.entity.ErrorResult;
import com.bratemex.antifakedemo.entity.Item;
import com.bratemex.antifakedemo.entity.Product;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class JsonHelper {
	private static final Gson sGson = new Gson();

	public static ArrayList<Product> parseLoginRsps(String jsonString)
			throws ResponseErrorException, JsonSyntaxException {
		try {
			// Gson returns null for null or empty input rather than throwing, so callers can
			// receive null here.
			return sGson.fromJson(jsonString,
					new TypeToken<ArrayList<Product>>() {
					}.getType());
		} catch (JsonSyntaxException ex) {
			ErrorResult errRslt = parseError(jsonString);
			throw new ResponseErrorException(errRslt.getError());
		}
	}

	public static ArrayList<Item> parseGetItemsRsps(String jsonString)
			throws ResponseErrorException, JsonSyntaxException {
		try {
			return sGson.fromJson(jsonString, new TypeToken<ArrayList<Item>>() {
			}.getType());
		} catch (JsonSyntaxException ex) {
			ErrorResult errRslt = parseError(jsonString);
			throw new ResponseErrorException(errRslt.getError());
		}
	}

	private static ErrorResult parseError(String jsonString)
			throws JsonSyntaxException {
		return sGson.fromJson(jsonString, ErrorResult.class);
	}

	public static class ResponseErrorException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public ResponseErrorException(String msg) {
			super(msg);
		}
	}
}
