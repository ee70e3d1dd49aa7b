package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * OK on the extra-fee (or fast pay amount) confirm: goes on with the chosen pay type.
 */
final class ChargeRateConfirmListener extends DialogButtonListener {
	final PayHubController owner;
	final ChargeCallback callback;

	ChargeRateConfirmListener(PayHubController owner, ChargeCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void onDlgClick(View view) {
		// Goes on through onComplete, not onCharged, so an override of onCharged does not run
		// here.
		this.callback.onComplete();
	}
}
