package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Card type picked from the spinner dialog: loads that type's denominations and rules, shows the
 * type, and resets the denomination spinner to the first denomination of the new list.
 */
final class CardTypePickListener implements DialogInterface.OnClickListener {
	final CardTypeChoiceListener choiceListener;

	CardTypePickListener(CardTypeChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CardChargeHandler handler = choiceListener.handler;
		// Loaded first, because the denomination labels read below must belong to the new type.
		handler.loadCardType(which);
		((TextView) choiceListener.typeView.findViewById(android.R.id.text1)).setText(choiceListener.typeNames[which]);
		String[] labels = (String[]) handler.denoLabels.toArray(new String[handler.denoLabels.size()]);
		// Calling the select listener directly with index 0 applies the first denomination without
		// showing a dialog.
		new CardDenoItemSelectListener(handler, labels, choiceListener.denoView).onClick(dialog, 0);
		// Replaces the spinner's previous listener, so the spinner offers the new type's labels.
		choiceListener.denoView.setOnClickListener(new CardItemsClickListener(this, labels));
	}
}
