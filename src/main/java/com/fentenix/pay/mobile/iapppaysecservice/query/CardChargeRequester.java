/*
 * Stateless pass-through to the AccountRequestManager singleton. Each method forwards its hub,
 * request and callback unchanged. The overloads choose the service call by the declared request
 * type, so a new instance per call, as ChargeClickListener makes, works like a shared one.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.OrderRequest;
import com.fentenix.pay.mobile.protocol.request.RequestParams;

/** The pay pages' way to the "account" service (AccountRequestManager). */
public final class CardChargeRequester {

	/**
	 * Order requests go to requestOrder.
	 */
	public void submit(PayHubController hub, OrderRequest request, ResultCallback callback) {
		AccountRequestManager.getInstance().requestOrder(hub, request, callback);
	}

	/**
	 * Chosen at compile time for a ChargeRequest argument; send makes the same call under another
	 * name.
	 */
	public void submit(PayHubController hub, ChargeRequest request, ResultCallback callback) {
		AccountRequestManager.getInstance().requestCharge(hub, request, callback);
	}

	public void send(PayHubController hub, ChargeRequest request, ResultCallback callback) {
		AccountRequestManager.getInstance().requestCharge(hub, request, callback);
	}

	/**
	 * Generic parameter requests go to requestParams.
	 */
	public void request(PayHubController hub, RequestParams request, ResultCallback callback) {
		AccountRequestManager.getInstance().requestParams(hub, request, callback);
	}
}
