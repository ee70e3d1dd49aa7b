/*
 * When a charge result query completes, refreshes the page of the handler behind the
 * ChargeButtonListener that started the HuajianChargeTask.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;

final class ChargeCompleteListener implements ChargeCallback {
	final HuajianChargeTask parent;

	ChargeCompleteListener(HuajianChargeTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete() {
		this.parent.owner.host.page.refresh();
	}
}
