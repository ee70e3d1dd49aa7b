/*
 * Answers the error dialog's button by closing the query progress and showing the host's
 * pay-failed screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** The pay-result query failed: the pay failed. */
final class PayErrorListener extends DialogButtonListener {
	final PayResultQueryTask owner;

	PayErrorListener(PayResultQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View view) {
		// Dismissed first so the progress does not stay over the fail screen.
		owner.dismissProgress();
		owner.controller.host.showPayFail();
	}
}
