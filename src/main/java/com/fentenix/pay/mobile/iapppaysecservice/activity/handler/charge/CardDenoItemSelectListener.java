package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Denomination picked from the spinner dialog of the card form: shows it in the spinner and
 * updates the amount, the fee text and the input hints.
 */
final class CardDenoItemSelectListener implements DialogInterface.OnClickListener {
	final CardChargeHandler handler;
	final String[] items;
	final View spinner;

	CardDenoItemSelectListener(CardChargeHandler handler, String[] items, View spinner) {
		this.handler = handler;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((TextView) spinner.findViewById(android.R.id.text1)).setText(items[which]);
		handler.selectedPosition = which;
		// which indexes the shown labels and denoIds alike, and the id must be a plain integer or
		// parseInt throws.
		int deno = Integer.parseInt(handler.denoIds.get(which));
		handler.base.host.setAmount(deno);
		handler.updateFeeText(deno);
		handler.updateHintsForDeno(which);
		// When CardTypePickListener calls this directly, the dialog dismissed here is the
		// card-type dialog.
		dialog.dismiss();
	}
}
