package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;

/** The single-button message dialog (TipDialog under the name some pages use). */
public final class MessageDialog extends TipDialog {
	/**
	 * No behaviour of its own; identical to TipDialog.
	 */
	public MessageDialog(Activity context) {
		super(context);
	}
}
