package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Denomination spinner of the spinner layout: a dialog of the denominations; the pick becomes the
 * charge amount, with its fee text and hints.
 */
final class DenoClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final GaoyangCardChargeHandler handler;
	final String[] items;
	final View spinner;

	DenoClickListener(GaoyangCardChargeHandler handler, String[] items, View spinner) {
		this.handler = handler;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(AppHolder.app.activity).setItems(items, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((TextView) spinner.findViewById(android.R.id.text1)).setText(items[which]);
		// which indexes the labels in the order the dialog shows them.
		handler.selectedDenoIndex = which;
		// Denominations end in a one-character unit, as in initView.
		handler.selectedDeno = 100 * Integer.parseInt(items[which].substring(0, items[which].length() - 1));
		// The amount passed is the cents value set above, so "50X" gives 5000. A denomination with
		// a decimal point throws in that parse.
		GaoyangCardChargeHandler.applyChargeAmount(handler, handler.selectedDeno);
		// The hints come from the denomination label at the same index.
		GaoyangCardChargeHandler.applyDenoHints(handler, which);
	}
}
