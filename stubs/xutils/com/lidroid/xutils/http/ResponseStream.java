/*
 * Stand-in for the xUtils 2 library: the body of a response.
 */
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResponseStream {
	private final InputStream mIn;

	public ResponseStream(InputStream in) {
		mIn = in;
	}

	/**
	 * Reads the whole body as UTF-8 and closes it.
	 */
	public String readString() throws IOException {
		try (InputStream in = mIn) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
