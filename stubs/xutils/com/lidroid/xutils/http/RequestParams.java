/*
 * Stand-in for the xUtils 2 library: the query string and the form body of a request.
 */
package com.lidroid.xutils.http;

import android.net.Uri;

public class RequestParams {
	private final StringBuilder mQuery = new StringBuilder();
	private final StringBuilder mBody = new StringBuilder();

	public void addQueryStringParameter(String name, String value) {
		add(mQuery, name, value);
	}

	public void addBodyParameter(String name, String value) {
		add(mBody, name, value);
	}

	private static void add(StringBuilder params, String name, String value) {
		if (params.length() > 0) {
			params.append('&');
		}
		params.append(Uri.encode(name)).append('=').append(Uri.encode(value));
	}

	public String getQueryString() {
		return mQuery.toString();
	}

	/** The body parameters, form-encoded. */
	public String getBody() {
		return mBody.toString();
	}
}
