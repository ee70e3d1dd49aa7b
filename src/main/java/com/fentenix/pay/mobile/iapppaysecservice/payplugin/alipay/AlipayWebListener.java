/*
 * Turns AlipayWebDialog events into payment outcomes. Reaching the return URL starts a result
 * query: a charge query for recharges, reporting through PayCompleteCallback, or a pay result
 * query otherwise. Failure or closing reports "9999" with the trade number.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;

final class AlipayWebListener implements AlipayWebDialog.WebDialogListener {

	final AlipayPaymentBase owner;

	AlipayWebListener(AlipayPaymentBase task) {
		owner = task;
	}

	// 支付宝会话建立
	@Override
	public final void onSessionReady() {

		if (owner.recharge) {
			ChargeQueryController controller = new ChargeQueryController(
					owner.host);
			controller
					.start(20, owner.tradeNo, null,
							new PayCompleteCallback(this));

		} else {
			// 支付结果查询
			PayResultQueryController controller = new PayResultQueryController(
					owner.host);
			controller.start(1, owner.tradeNo, null);
		}

	}

	@Override
	public void onFailed() {
		owner.onResult("9999", owner.tradeNo);
	}

	@Override
	public void onClosed() {
		owner.onResult("9999", owner.tradeNo);
	}
}
