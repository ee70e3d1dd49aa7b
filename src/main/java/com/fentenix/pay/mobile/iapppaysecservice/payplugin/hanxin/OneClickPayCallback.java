/*
 * Turns the one-click payment outcome into a single onPayResult call on the handler that started
 * it.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import com.fentenix.oneclickpay.IPayCallBack;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class OneClickPayCallback implements IPayCallBack {
	final HanXinPayListener listener;
	final PayResponse response;

	OneClickPayCallback(final HanXinPayListener listener,
			final PayResponse resp_) {
		this.listener = listener;
		this.response = resp_;
	}

	@Override
	public final void paycancel() {
		Logger.log("一键支付取消");
		// Cancel is reported as the fixed code 1111 with the order number from the charge
		// response.
		listener.handler.onPayResult("1111", response.orderNo);
	}

	@Override
	public final void payfailed(int code,String message) {
		Logger.log("一键支付失败");
		// Failure passes the SDK's code converted to text with the order number; the message
		// argument is not forwarded.
		listener.handler.onPayResult(""+code, response.orderNo);
	}

	@Override
	public final void paysucess() {
		Logger.log("一键支付成功");
		// Success passes a null code and a null order number, unlike both other outcomes.
		listener.handler.onPayResult(null, null);
	}
}
