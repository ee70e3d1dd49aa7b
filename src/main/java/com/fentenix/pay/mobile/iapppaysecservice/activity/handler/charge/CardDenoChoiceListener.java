package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

final class CardDenoChoiceListener implements View.OnClickListener {
	final CardChargeHandler handler;
	final String[] denoNames;
	final View typeView;
	final View denoView;

	CardDenoChoiceListener(CardChargeHandler handler, String[] denoNames, View typeView, View denoView){
		this.handler = handler;
		this.denoNames = denoNames;
		this.typeView = typeView;
		this.denoView = denoView;
	}

	@Override
	public final void onClick(View view) {
		Activity activity = this.handler.page.hub.activity;
		(new AlertDialog.Builder(activity))
			.setSingleChoiceItems(this.denoNames, this.handler.selectedType, new DenoDialogHolder(this))
			.show();
	}
}
