/*
 * Stand-in for the xUtils 2 library: the query string of a request.
 */
package com.lidroid.xutils.http;

import android.net.Uri;

public class RequestParams {
	private final StringBuilder mQuery = new StringBuilder();

	public void addQueryStringParameter(String name, String value) {
		if (mQuery.length() > 0) {
			mQuery.append('&');
		}
		mQuery.append(Uri.encode(name)).append('=').append(Uri.encode(value));
	}

	public String getQueryString() {
		return mQuery.toString();
	}
}
