/*
 * Applies a choice from the denomination dialog: the clicked position becomes the page's
 * selectedDenoIndex, its label is shown on the spinner view and its value refreshes the input
 * hints.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.content.DialogInterface;
import android.widget.TextView;

final class DenoDialogListener implements android.content.DialogInterface.OnClickListener {

	final DenoSpinnerClickListener owner;

	DenoDialogListener(DenoSpinnerClickListener d) {
		super();
		owner = d;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		owner.page.selectedDenoIndex = index;
		((TextView) owner.view.findViewById(android.R.id.text1)).setText((CharSequence) owner.page.denoLabels.get(index));
		owner.page.updateHintsForAmount((String) owner.page.denoValues.get(owner.page.selectedDenoIndex));
	}
}
