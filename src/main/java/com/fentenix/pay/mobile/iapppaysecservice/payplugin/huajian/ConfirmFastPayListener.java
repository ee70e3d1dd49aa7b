/*
 * Sure button of the fast-pay confirm dialog: requests the plugin's original amount as the order
 * amount and the chosen channel amount, kept here, as the charge amount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class ConfirmFastPayListener extends DialogButtonListener {

	final HuajianChargePlugin owner;
	final int amount;

	ConfirmFastPayListener(HuajianChargePlugin owner, int amount) {
		this.owner = owner;
		this.amount = amount;
	}

	@Override
	public final void onDlgClick(View v) {
		owner.requestPay(owner.amount, amount);
	}

}
