package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Checks that the Alipay secure-pay service (package com.alipay.android.app) is installed; the
 * app pay mode cannot start without it.
 */
public final class AlipayServiceChecker {
	static final String SERVICE_PACKAGE = "com.alipay.android.app";

	private Activity activity;

	public AlipayServiceChecker(Activity activity) {
		this.activity = activity;
	}

	public boolean isInstalled() {
		try {
			// Flags 0 asks only whether the package exists; a missing package throws
			// NameNotFoundException, read as not installed.
			activity.getPackageManager().getPackageInfo(SERVICE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isServiceInstalled() {
		return isInstalled();
	}

	/**
	 * The web mode (20) needs no service. In app mode a missing service sends the user to install
	 * it, and false is returned.
	 */
	public boolean check(int payMode) {
		// Only mode 1 needs the service; every other mode passes without a check.
		if (payMode != 1 || isInstalled()) {
			return true;
		}
		// Opens the market page for the package; false tells the caller not to start the pay.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICE_PACKAGE)));
		return false;
	}
}
