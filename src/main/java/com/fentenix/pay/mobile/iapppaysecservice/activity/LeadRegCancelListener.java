package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Cancel on the optional lead-register confirm: the pay has succeeded, so it ends with success.
 */
final class LeadRegCancelListener extends DialogButtonListener {
	final PayHubController owner;

	LeadRegCancelListener(PayHubController owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View view) {
		// Declining registration ends the same way as a finished activation in
		// ProgressLoginCallback.
		this.owner.showPaySuccess();
	}
}
