/*
 * On charge completion, starts a new ChargeTypePage over the same params and makes its page
 * current, with page id 2301.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.ChargeTypePage;

final class AccountSwitchListener implements ChargeCallback {

	final AccountManageListener owner;

	AccountSwitchListener(AccountManageListener owner) {
		this.owner = owner;
	}

	public final void onComplete() {
		// Pushed first, so the old page stays reachable on the stack once currentPage is replaced
		// below.
		owner.owner.params.pageStack.push(owner.owner.params.currentPage);
		ChargeTypePage page = new ChargeTypePage(owner.owner.params);
		page.start();
		owner.owner.params.currentPage = page.currentPage;
		owner.owner.params.currentPage.pageId = 2301;
	}
}
