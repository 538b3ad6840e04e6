package com.bratemex.antifakedemo;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
