/*
 * Turns web pay dialog events into task results: cancel and error report "9999" with the order id,
 * while a return starts a result query.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import com.fentenix.pay.mobile.iapppaysecservice.query.ChargeQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;

/**
 * 财付通网页支付对话框回调.
 */
final class DialogCallbackImpl implements WebPayDialog.DialogCallback {

	final TenpayPayTask owner;

	DialogCallbackImpl(TenpayPayTask owner) {
		this.owner = owner;
	}

	public final void onCancel() {
		owner.notifyResult("9999", owner.orderId);
	}

	public final void onError() {
		owner.notifyResult("9999", owner.orderId);
	}

	public final void onReturn() {
		// Without payDetail the charge query reports back through PayCompleteCallback; the pay
		// result query gets no callback here.
		if (owner.payRequest.payDetail == null) {
			new ChargeQueryController(owner.activity).query(owner.payRequest.payType,
					owner.orderId, null, new PayCompleteCallback(this));
		} else {
			new PayResultQueryController(owner.activity).query(
					owner.payRequest.payType, owner.orderId, null);
		}
	}
}
