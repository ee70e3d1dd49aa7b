package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** The SMS failure tip was read: close the progress and stop listening for the send status. */
final class TipConfirmListener extends DialogButtonListener {

	final HuajianChargePlugin owner;

	TipConfirmListener(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View v) {
		// The progress dialog may never have been shown; null is skipped.
		if (owner.progressDialog != null) {
			owner.progressDialog.dismiss();
		}
		// Unregistered whether or not a progress dialog existed.
		owner.unregisterSmsReceiver();
	}
}
