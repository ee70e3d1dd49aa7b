/*
 * Dialog button handler that, on click, calls onTipConfirmed on the host of the QueryTipController
 * it was built with.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class SubmittedTipListener extends DialogButtonListener {
	SubmittedTipListener(QueryTipController controller) {
		owner = controller;
	}

	@Override
	public final void onDlgClick(View view) {
		owner.host.onTipConfirmed();
	}

	final QueryTipController owner;
}
