/*
 * Handles the wait choice of the unknown-state dialog by ending the current round.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** Recharge state still unknown, "query later": stop querying. */
class ChargeNoStatusWaitListener extends DialogButtonListener {
	final ChargeQueryTask owner;

	ChargeNoStatusWaitListener(ChargeQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public void onDlgClick(View view) {
		// The progress is closed first; the cancelled flag is then set on the controller that the
		// query task shares.
		owner.dismissProgress();
		owner.controller.cancelled = true;
	}
}
