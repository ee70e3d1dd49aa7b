/*
 * Handles both the click on the card-type spinner of the game card pay form, opening a list dialog
 * on the hub's activity, and that dialog's pick, which shows the picked name in the spinner.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/** Card-type spinner of the game card pay form: a dialog of the card types; the pick becomes the card. */
final class CardTypeClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final CardPaymentHandler owner;
	final String[] items;
	final View spinner;

	CardTypeClickListener(CardPaymentHandler owner, String[] items, View spinner) {
		this.owner = owner;
		this.items = items;
		this.spinner = spinner;
	}

	@Override
	public final void onClick(View view) {
		new AlertDialog.Builder(owner.holder.data.activity).setItems(items, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((TextView) spinner.findViewById(android.R.id.text1)).setText(items[which]);
		// items, cardLabels and cardKeys are read at the same index, so they must list the card
		// types in the same order.
		owner.selectedLabel = (String) owner.cardLabels.get(which);
		owner.selectedKey = (String) owner.cardKeys.get(which);
	}
}
