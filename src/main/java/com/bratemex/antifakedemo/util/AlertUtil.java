/*
 * Shows a short toast of either a literal string or a string resource id.
 */
package com.bratemex.antifakedemo.util;

import android.content.Context;
import android.widget.Toast;

public class AlertUtil {
	public static void toastMsg(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void toastMsg(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
