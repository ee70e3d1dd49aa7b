package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** The larger channel amount was declined: nothing extra is to be credited. */
final class CancelFastPayListener extends DialogButtonListener {

	final HuajianChargePlugin owner;

	CancelFastPayListener(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View v) {
		// Zero means no extra amount, as opposed to the amount ConfirmFastPayListener passes to
		// requestPay.
		owner.extraAmount = 0;
	}
}
