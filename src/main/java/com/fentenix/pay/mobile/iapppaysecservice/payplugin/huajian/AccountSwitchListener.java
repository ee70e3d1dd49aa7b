package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.ChargeTypePage;

final class AccountSwitchListener implements ChargeCallback {

	final AccountManageListener owner;

	AccountSwitchListener(AccountManageListener owner) {
		this.owner = owner;
	}

	public final void onComplete() {
		owner.owner.pageContext.pageStack.push(owner.owner.pageContext.currentPage);
		ChargeTypePage page = new ChargeTypePage(owner.owner.pageContext);
		page.show();
		owner.owner.pageContext.currentPage = page.rootPage;
		owner.owner.pageContext.currentPage.pageType = 2301;
	}
}
