package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * OK on the lead-register tip: opens the register UI.
 */
final class LeadRegSureListener extends DialogButtonListener {
	final PayHubController owner;

	LeadRegSureListener(PayHubController owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View view) {
		// Unlike cancel, no success is shown here; the register UI comes first.
		this.owner.registerUI();
	}
}
