/*
 * Checks only that java.net.URL accepts the syntax and knows the protocol; nothing is connected or
 * fetched.
 */
package com.bratemex.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class URLUtils {
	public static boolean checkValidURL(String url) {
		try {
			new URL(url);
			return true;
		} catch (MalformedURLException e) {
			return false;
		}
	}
}
