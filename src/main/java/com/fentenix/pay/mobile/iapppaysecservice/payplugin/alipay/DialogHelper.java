/*
 * Builds the dialogs of the Alipay pages: a progress dialog and a one-button alert.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;

final class DialogHelper {

	static ProgressDialog showProgress(Activity activity, String message) {
		// Not indeterminate (false) but cancelable (true), so Back can close it.
		return ProgressDialog.show(activity, null, message, false, true);
	}

	static void showAlert(Activity activity, String title, String message, int icon) {
		// ResourceHelper needs the activity before getString can look up the button label.
		ResourceHelper.init(activity);
		// The button has no listener, so it only closes the alert.
		new AlertDialog.Builder(activity).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(ResourceHelper.getString("pay_Ensure", new Object[0]), null).show();
	}
}
