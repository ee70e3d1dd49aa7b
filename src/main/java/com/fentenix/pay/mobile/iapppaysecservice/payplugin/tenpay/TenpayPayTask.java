/*
 * Drives a Tenpay payment: startPay first makes sure the Tenpay service is installed for pay type
 * 9, then requests an order. TenpayRequestCallback hands the reply to the SDK or to a web dialog.
 * Results come back through messageHandler or dialogCallback and leave through notifyResult to the
 * onPayResult hook.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.tenpay.android.service.TenpayServiceHelper;

/**
 * 财付通支付处理入口。
 */
public class TenpayPayTask {
	String orderId;
	PayHubController activity;
	RequestParams payRequest;
	TenpayServiceHelper tenpayHelper;
	/**
	 * Receives the SDK reply as message 100; created with the task, on the creating thread's
	 * looper.
	 */
	protected Handler messageHandler = new TenPayResultHandler(this);

	WebPayDialog.DialogCallback dialogCallback = new DialogCallbackImpl(this);

	public TenpayPayTask(PayHubController activity, RequestParams payRequest) {
		this.activity = activity;
		this.payRequest = payRequest;
		tenpayHelper = new TenpayServiceHelper(this.activity.activity);
	}

	public void notifyResult(String errCode, String orderId) {
		onPayResult(errCode, orderId);
	}

	/** Result hook of the pay or recharge task; null errCode means paid, then the result is queried. */
	public void onPayResult(String errCode, String orderId) {
	}
	
	final void showMessage(String msg) {
		TipDialog dialog = new TipDialog(activity.activity);
		dialog.setMessage(msg).makeNotCancelable().show();
	}

	/**
	 * 打开财付通SDK，支付
	 */
	public final void start() {
		startPay();
	}

	public final void execute() {
		startPay();
	}

	public final void startPay() {
		Logger.log("TenPayHandler", "handler()", "Entry TenPay pay");

		// Type 9 without the service only starts installation and sets tenpayInstalling; no order
		// is made until startPay runs again.
		if (!tenpayHelper.isTenpayServiceInstalled() && payRequest.payType == 9) {
			activity.tenpayInstalling = true;
			AnalyticsTracker.getInstance(activity.activity).track(2101, "9");

			tenpayHelper.installTenpayService();
		}else{
			// A pass after an install clears the flag and tracks 2102 before ordering.
			if (activity.tenpayInstalling) {
				activity.tenpayInstalling = false;
				AnalyticsTracker.getInstance(activity.activity).track(2102, "9");
			}
			new CardChargeRequester().request(activity, payRequest,
					new TenpayRequestCallback(this));
		}
	}

}
