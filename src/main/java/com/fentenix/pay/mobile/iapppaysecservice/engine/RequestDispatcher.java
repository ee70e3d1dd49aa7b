/*
 * A process-wide singleton that forwards each order-state query straight to AccountRequestManager,
 * adding no state or checks of its own.
 */
package com.fentenix.pay.mobile.iapppaysecservice.engine;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.protocol.request.PayOrder;

/** Sends the order-state queries of the query controllers. */
public final class RequestDispatcher {
	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static final RequestDispatcher instance = new RequestDispatcher();

	public static RequestDispatcher getInstance() {
		return instance;
	}

	/**
	 * The hub and order are passed through as given; the answer reaches the callback.
	 */
	public void sendQuery(PayHubController hub, PayOrder order, ResultCallback callback) {
		AccountRequestManager.getInstance().requestPayOrder(hub, order, callback);
	}
}
