/*
 * Opens a list dialog of the given items and routes the pick to CardDenoItemSelectListener. The
 * handler and the denomination spinner are reached through the parent's choiceListener, a
 * CardTypeChoiceListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class CardItemsClickListener implements View.OnClickListener {
	final CardTypePickListener parent;
	final String[] items;

	CardItemsClickListener(CardTypePickListener parent, String[] items){
		this.parent = parent;
		this.items = items;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.parent.choiceListener.handler.page.hub.activity;
		(new AlertDialog.Builder(activity)).setItems(this.items, new CardDenoItemSelectListener(this.parent.choiceListener.handler, this.items, this.parent.choiceListener.denoView)).show();
	}
}
