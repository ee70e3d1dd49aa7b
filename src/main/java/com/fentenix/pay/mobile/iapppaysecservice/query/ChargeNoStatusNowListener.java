package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** Recharge state still unknown, "query now": start a new round of queries. */
class ChargeNoStatusNowListener extends DialogButtonListener {
	final ChargeQueryTask owner;

	ChargeNoStatusNowListener(ChargeQueryTask owner) {
		this.owner = owner;
	}

	/**
	 * Not final: ChargeNoResponseNowListener inherits this body.
	 */
	@Override
	public void onDlgClick(View view) {
		// The progress stays open while the new round runs.
		owner.controller.requery();
	}
}
