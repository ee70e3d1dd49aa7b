package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.app.AlertDialog;
import android.view.View;

/** Denomination row of the picker layout: a list dialog of the denomination labels. */
final class DenoSpinnerClickListener implements View.OnClickListener {

	final CardPayPage page;
	final String[] items;
	final View view;

	/**
	 * items are the denomination labels, shown in this order in the dialog.
	 */
	DenoSpinnerClickListener(CardPayPage page, String[] items, View view) {
		this.page = page;
		this.items = items;
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// DenoDialogListener gets this listener, and through it page, items and view, to apply the
		// choice.
		new AlertDialog.Builder(page.host.dispatcher.activity).setItems(items, new DenoDialogListener(this)).show();
	}
}
