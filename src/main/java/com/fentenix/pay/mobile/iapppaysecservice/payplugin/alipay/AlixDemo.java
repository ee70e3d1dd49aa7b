package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Demo screen that AlixDemoHandler reports to.
 */
public class AlixDemo extends Activity {
	static final String TAG = "AlixDemo";

	/**
	 * Null whenever no dialog is showing.
	 */
	ProgressDialog progress;

	/**
	 * Dismisses once and clears the field, so a second call does nothing.
	 */
	void closeProgress() {
		if (progress != null) {
			progress.dismiss();
			progress = null;
		}
	}
}
