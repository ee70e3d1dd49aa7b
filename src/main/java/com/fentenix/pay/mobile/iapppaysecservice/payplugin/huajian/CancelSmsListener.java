package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** The pay SMS was declined: stop listening for its send status. */
final class CancelSmsListener extends DialogButtonListener {

	final HuajianChargePlugin owner;

	CancelSmsListener(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View v) {
		// Without this, the receiver stays registered after the dialog closes.
		owner.unregisterSmsReceiver();
	}
}
