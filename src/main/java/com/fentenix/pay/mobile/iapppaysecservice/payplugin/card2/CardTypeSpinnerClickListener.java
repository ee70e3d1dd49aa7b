package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

/**
 * Card type row of the picker layout: a list dialog of the type labels; the choice becomes the
 * card type sent with the payment.
 */
final class CardTypeSpinnerClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	final CardPayPage page;
	final String[] items;
	final View view;

	/**
	 * view is the picker row whose android.R.id.text1 label shows the chosen type.
	 */
	CardTypeSpinnerClickListener(CardPayPage page, String[] items, View view) {
		this.page = page;
		this.items = items;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// This listener is also the dialog's item listener, so the chosen index comes back to
		// onClick(DialogInterface, int).
		new AlertDialog.Builder(page.host.dispatcher.activity).setItems(items, this).show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		// items, cardTypeNames and cardTypeCodes must have the same order and length: one index
		// selects the label, the id and the code together.
		page.cardTypeId = (String) page.cardTypeNames.get(index);
		page.cardTypeCode = (String) page.cardTypeCodes.get(index);
		((TextView) view.findViewById(android.R.id.text1)).setText(items[index]);
	}
}
