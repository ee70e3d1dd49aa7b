package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** Pay state still unknown after all queries, cancel: start a new round of queries. */
class PayQueryTimeoutCancelListener extends DialogButtonListener {
	final PayResultQueryTask owner;

	PayQueryTimeoutCancelListener(PayResultQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public void onDlgClick(View view) {
		// Despite the cancel label, this queries again, and the progress stays open.
		owner.controller.requery();
	}
}
