/*
 * On a click of the denomination spinner, opens a plain list dialog of the denomination labels and
 * passes the pick to CardDenoItemSelectListener with the same labels and spinner view.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class CardDenoItemsClickListener implements View.OnClickListener {
	final CardChargeHandler handler;
	/**
	 * Labels fixed at construction; in the form layout these are the type 0 labels copied in
	 * initCardForm.
	 */
	final String[] items;
	final View view;

	CardDenoItemsClickListener(CardChargeHandler handler, String[] items, View view){
		this.handler = handler;
		this.items = items;
		this.view = view;
	}

	@Override
	public final void onClick(View clicked) {
		Activity activity = this.handler.page.hub.activity;
		(new AlertDialog.Builder(activity)).setItems(this.items, new CardDenoItemSelectListener(this.handler, this.items, this.view)).show();
	}
}
