package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** Pay state still unknown after all queries, sure: leave it as submitted (the game is notified later). */
class PayQueryTimeoutSureListener extends DialogButtonListener {
	final PayResultQueryTask owner;

	PayQueryTimeoutSureListener(PayResultQueryTask owner) {
		this.owner = owner;
	}

	@Override
	public void onDlgClick(View view) {
		// The progress closes before the submitted page replaces it.
		owner.dismissProgress();
		owner.controller.host.showSubmitted();
	}
}
