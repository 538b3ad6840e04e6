/*
 * Stand-in for the xUtils 2 library: the request methods that the app uses.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		GET, POST
	}
}
