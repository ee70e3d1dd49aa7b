package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

/**
 * Default button action of the SDK dialogs: closes the dialog.
 */
class CancelClickListener implements View.OnClickListener {
	private final BaseDialog dialog;

	CancelClickListener(BaseDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * owner is ignored; only dialog is used.
	 */
	CancelClickListener(ConfirmDialog owner, BaseDialog dialog) {
		this(dialog);
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
