/*
 * Handles both the click on the card-type spinner, opening a list dialog of items, and that
 * dialog's pick, which shows the picked name in the spinner and stores the matching card id and
 * key on the handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/** Card-type spinner of the spinner layout: a dialog of the types; the pick becomes the card. */
final class CardTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final GaoyangCardChargeHandler handler;
	final String[] items;
	final View spinner;

	CardTypeClickListener(GaoyangCardChargeHandler handler, String[] items, View spinner) {
		this.handler = handler;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(View view) {
		// AppHolder.app is the static hub last set by a CardChargeParams constructor, so the
		// dialog opens on that hub's activity.
		new AlertDialog.Builder(AppHolder.app.activity).setItems(items, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((TextView) spinner.findViewById(android.R.id.text1)).setText(items[which]);
		// items, cardIds and cardKeys are read at the same index, so they must list the types in
		// the same order.
		handler.selectedCardId = (String) handler.cardIds.get(which);
		handler.selectedCardKey = (String) handler.cardKeys.get(which);
	}
}
