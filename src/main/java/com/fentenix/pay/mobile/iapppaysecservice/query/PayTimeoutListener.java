package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** Pay still pending when the pay type's time is up: the pay failed. */
final class PayTimeoutListener extends DialogButtonListener {
	final PayResultQueryTask owner;

	PayTimeoutListener(PayResultQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View view) {
		// Goes straight to the fail page; there is no dismiss step here.
		owner.controller.host.showPayFail();
	}
}
