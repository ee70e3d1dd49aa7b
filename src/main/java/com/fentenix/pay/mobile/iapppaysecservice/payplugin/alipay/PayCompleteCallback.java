/*
 * Links the charge query started by AlipayWebListener back to its payment task, calling onResult
 * with a null status and the task's trade number.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import com.fentenix.pay.mobile.iapppaysecservice.activity.ChargeCallback;

final class PayCompleteCallback implements ChargeCallback {

	final AlipayWebListener parent;
	
	PayCompleteCallback(AlipayWebListener listener) {
		parent = listener;
	}

	@Override
	public void onComplete() {
		parent.owner.onResult(null, parent.owner.tradeNo);
	}
}
