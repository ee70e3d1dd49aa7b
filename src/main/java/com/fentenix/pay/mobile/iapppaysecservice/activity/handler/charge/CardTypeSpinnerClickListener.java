/*
 * Handles both the click on the game card form's card-type spinner, opening a list dialog of
 * items, and that dialog's pick, which shows the name in the spinner and stores the type id and
 * name on the handler.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/** Card-type spinner of the game card form: a dialog of the card types; the pick becomes the card. */
final class CardTypeSpinnerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final GameCardChargeHandler handler;
	final String[] items;
	final View spinner;

	CardTypeSpinnerClickListener(GameCardChargeHandler handler, String[] items, View spinner) {
		this.handler = handler;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(View view) {
		// host.page is the pay hub, so the dialog opens on the pay activity.
		new AlertDialog.Builder(handler.host.page.activity).setItems(items, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((TextView) spinner.findViewById(android.R.id.text1)).setText(items[which]);
		// cardTypeIds is read at the dialog's index, so it must follow the order of items; the
		// name comes from items itself.
		handler.cardTypeId = (String) handler.cardTypeIds.get(which);
		handler.selectedCardTypeName = items[which];
	}
}
