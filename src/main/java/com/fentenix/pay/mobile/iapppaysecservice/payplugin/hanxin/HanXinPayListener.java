/*
 * Bridges the charge request to the one-click payment by handing the response's payInfo to PayUtil
 * on the controller's activity.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import com.fentenix.oneclickpay.PayUtil;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;

final class HanXinPayListener implements RequestCallback {
	final HanXinHandler handler;

	HanXinPayListener(final HanXinHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onResponse(final Object resp) {
		// A response that is not a PayResponse throws ClassCastException here.
		final PayResponse resp_ = (PayResponse) resp;
		PayUtil payUtil = new PayUtil();
		payUtil.pay(handler.activity.activity, resp_.payInfo, new OneClickPayCallback(this, resp_));
	}
}
