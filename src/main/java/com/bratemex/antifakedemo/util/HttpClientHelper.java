/*
 * Sends login and item-lookup requests synchronously through one shared HttpUtils instance and
 * returns each raw response body as a string. Server URLs are read from SettingsFragment on every
 * call, so a changed setting applies to the next request. Both calls block the calling thread and
 * pass HttpException and IOException on to the caller.
 */
package com.bratemex.antifakedemo.util;

import android.content.Context;

import com.bratemex.antifakedemo.fragment.SettingsFragment;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseStream;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

public class HttpClientHelper {
	private static final HttpUtils httpUtils = new HttpUtils();

	public static String sendloginRqst(Context context, String user,
			String pass) throws HttpException, IOException {
		String serverUrl = SettingsFragment.getLoginUrl(context);
		RequestParams params = new RequestParams();
		// Credentials travel as POST body parameters, unlike the item request, which puts the
		// product id in the query string.
		params.addBodyParameter("user", user);
		params.addBodyParameter("pass", pass);
		ResponseStream responseStream = httpUtils.sendSync(
				HttpRequest.HttpMethod.POST, serverUrl, params);
		return responseStream.readString();
	}

	public static String sendGetItemsRqst(Context context, String pid)
			throws HttpException, IOException {
		String serverUrl = SettingsFragment.getGetItemsUrl(context);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("product_id", pid);
		ResponseStream responseStream = httpUtils.sendSync(
				HttpRequest.HttpMethod.GET, serverUrl, params);
		return responseStream.readString();
	}
}
