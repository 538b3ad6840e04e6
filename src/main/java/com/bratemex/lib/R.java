package com.bratemex.lib;

public final class R {
	public static final class style {
		public static final int AppBaseTheme = 0x7f060000;
		public static final int AppTheme = 0x7f060001;
	}

	public static final class string{
		public static final int use_now = 0x7f050000;
	}
}
