package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/** "Go to account management?" confirmed: the page opens the recharge types. */
final class AccountManageListener extends DialogButtonListener {

	final HuajianChargePlugin owner;

	AccountManageListener(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View v) {
		// Runs through the params' handler. AccountSwitchListener reaches owner through this
		// listener.
		owner.params.handler.run(new AccountSwitchListener(this));
	}
}
