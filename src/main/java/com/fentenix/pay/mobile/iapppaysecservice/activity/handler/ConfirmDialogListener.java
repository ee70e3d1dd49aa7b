package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * OK of the "card worth more than the order" dialog: pays with the card inputs the pay button
 * stored on the page; the excess goes to the balance.
 */
final class ConfirmDialogListener extends DialogButtonListener {
	final CardPaymentHandler owner;

	ConfirmDialogListener(CardPaymentHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View view) {
		// The card fields are read when OK is pressed, so they hold whatever the pay button last
		// stored.
		owner.onPay(owner.cardNumber, owner.cardPassword, owner.selectedKey, owner.cardDeno);
	}
}
