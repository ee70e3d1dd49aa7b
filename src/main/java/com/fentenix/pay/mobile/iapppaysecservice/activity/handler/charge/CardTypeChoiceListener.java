package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** Card-type spinner of the ShenZhouFu card form: a single-choice dialog of the card types; CardTypePickListener takes the pick. */
final class CardTypeChoiceListener implements View.OnClickListener {
	final CardChargeHandler handler;
	final String[] typeNames;
	final View typeView;
	final View denoView;

	/**
	 * denoView is kept for CardTypePickListener, which resets that spinner after a pick.
	 */
	CardTypeChoiceListener(CardChargeHandler handler, String[] typeNames, View typeView, View denoView){
		this.handler = handler;
		this.typeNames = typeNames;
		this.typeView = typeView;
		this.denoView = denoView;
	}

	@Override
	public final void onClick(View view) {
		// The current selectedType is the checked row, so it must be a valid index, or -1 for
		// none.
		Activity activity = this.handler.page.hub.activity;
		(new AlertDialog.Builder(activity))
			.setSingleChoiceItems(this.typeNames, this.handler.selectedType, new CardTypePickListener(this))
			.show();
	}
}
