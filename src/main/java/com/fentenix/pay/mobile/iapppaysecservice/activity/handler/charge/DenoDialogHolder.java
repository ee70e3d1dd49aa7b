package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.content.DialogInterface;
import android.widget.TextView;

/**
 * Card type picked from the spinner dialog: loads that type's denominations and rules, shows the
 * type, and resets the denomination spinner to the first denomination of the new list.
 */
final class DenoDialogHolder implements DialogInterface.OnClickListener {
	final CardDenoChoiceListener choiceListener;

	DenoDialogHolder(CardDenoChoiceListener choiceListener) {
		this.choiceListener = choiceListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CardChargeHandler handler = choiceListener.handler;
		handler.loadCardType(which);
		((TextView) choiceListener.typeView.findViewById(android.R.id.text1)).setText(choiceListener.denoNames[which]);
		String[] labels = (String[]) handler.denoLabels.toArray(new String[handler.denoLabels.size()]);
		new CardDenoItemSelectListener(handler, labels, choiceListener.denoView).onClick(dialog, 0);
		choiceListener.denoView.setOnClickListener(new CardItemsClickListener(this, labels));
	}
}
