package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * OK on the "no network" tip of the charge list query: queries the list again.
 */
final class NetworkRetryListener extends DialogButtonListener {
	final PayResponseCallback parent;

	NetworkRetryListener(PayResponseCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onDlgClick(View view) {
		// Retries with the same callback, so the step waiting for the list still runs once it
		// loads.
		this.parent.owner.queryChargeList(this.parent.callback);
	}
}
