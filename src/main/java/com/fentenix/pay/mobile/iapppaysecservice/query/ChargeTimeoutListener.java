package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** Recharge query timed out: price again, which refreshes the balance and shows the pay page. */
final class ChargeTimeoutListener extends DialogButtonListener {
	final ChargeQueryTask owner;

	ChargeTimeoutListener(ChargeQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View view) {
		// false is passed on. No progress is dismissed here, unlike in the wait listener.
		owner.controller.host.remotePricing(false);
	}
}
