/*
 * When the charge query completes, reports success to the task as a null error code with its order
 * id.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;

final class PayCompleteCallback implements ChargeCallback {

	final DialogCallbackImpl callback;

	PayCompleteCallback(DialogCallbackImpl callback) {
		this.callback = callback;
	}

	@Override
	public final void onComplete() {
		callback.owner.notifyResult(null, callback.owner.orderId);
	}

}
