package com.bratemex.antifakedemo.entity;

/**
 * The server's error reply: {"error": "message"}.
 */
public class ErrorResult {
	private String error;

	public String getError() {
		return error;
	}
}
