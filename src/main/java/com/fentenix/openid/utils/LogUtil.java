package com.fentenix.openid.utils;

import android.util.Log;

/** Error log of the account and web pay parts. */
public final class LogUtil {

	public static void e(String msg) {
		// valueOf turns a null message into "null" instead of failing.
		Log.e("OpenId", String.valueOf(msg));
	}
}
