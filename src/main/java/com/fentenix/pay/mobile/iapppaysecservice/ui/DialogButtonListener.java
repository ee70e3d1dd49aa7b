package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.view.View;

/**
 * A dialog button action: a click closes the dialog it was set on, then runs onDlgClick.
 */
public abstract class DialogButtonListener implements View.OnClickListener {
	protected BaseDialog dialog;

	public final void setDialog(BaseDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		// Without setDialog a click only runs onDlgClick; dismissing first lets onDlgClick open
		// another dialog.
		if (dialog != null) {
			dialog.dismiss();
		}
		onDlgClick(view);
	}

	public abstract void onDlgClick(View view);
}
