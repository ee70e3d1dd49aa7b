/*
 * Confirm action of the fast pay dialog: writes the chosen higher card value into the page's
 * request as its denomination and submits it, leaving the order amount unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class FastPayCallback extends DialogButtonListener {

	final PayClickListener outerListener;
	final int denomination;

	FastPayCallback(PayClickListener l, int d) {
		super();
		outerListener = l;
		denomination = d;
	}

	@Override
	public final void onDlgClick(View view) {
		outerListener.owner.payInfo.denomination = denomination;
		outerListener.owner.submitCharge();
	}
}
