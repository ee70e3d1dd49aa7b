package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.util.Log;

/**
 * Log output of the pay SDK: plain messages, or "[tag.method] message".
 */
public final class Logger {
	private static final String TAG = "PaySDK";

	public static void log(String msg) {
		// String.valueOf prints a null message as "null".
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String method, String msg) {
		Log.i(TAG, "[" + tag + "." + method + "] " + msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void debug(String tag, String method, String msg) {
		debug("[" + tag + "." + method + "] " + msg);
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	/** Hides a secret in log output: keeps the first and last two characters. */
	public static String maskValue(String value) {
		// Five characters is the shortest value shown in part: "abcde" becomes "ab****de"; null
		// and shorter values give only "****".
		if (value == null || value.length() <= 4) {
			return "****";
		}
		return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
	}
}
