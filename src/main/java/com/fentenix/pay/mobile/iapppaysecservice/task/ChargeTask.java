/*
 * Passes a charge request and its callback straight to AccountRequestManager.getInstance(); the
 * task holds no fields, so one instance can start any number of charges.
 */
package com.fentenix.pay.mobile.iapppaysecservice.task;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

/** Sends a card charge (game card recharge) to the "account" service. */
public final class ChargeTask {

	public void start(PayHubController hub, ChargeRequest request, ResultCallback callback) {
		AccountRequestManager.getInstance().requestCharge(hub, request, callback);
	}
}
