/*
 * Reports connectivity through AppInstallChecker.isNetworkAvailable, which needs an active,
 * connected network.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.content.Context;

/** Network state check. */
public final class NetworkUtils {

	public static boolean isConnected(Context context) {
		return AppInstallChecker.isNetworkAvailable(context);
	}
}
