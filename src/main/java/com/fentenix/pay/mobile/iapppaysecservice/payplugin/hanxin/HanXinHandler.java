/*
 * Starts a one-click charge for an order and reports its outcome to a subclass. handle builds
 * RequestParams with payType 15 and sends them through CardChargeRequester. The HanXinPayListener
 * it passes launches PayUtil with the returned payInfo, and OneClickPayCallback then calls
 * onPayResult, which subclasses implement.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

public abstract class HanXinHandler {
	PayHubController activity;
	private int amount;
	private String orderId;
	private String productDesc;
	private String productName;
	private String pendingText="";

	public HanXinHandler( final PayHubController activity,
			final String productName, final String orderId,
			final String desc, final int amount, final int realAmount) {
		this.activity = activity;
		this.orderId = orderId;
		this.productName = productName;
		this.productDesc = desc;
		this.amount = amount;
		// Besides storing its fields, the constructor writes realAmount into the shared
		// controller's chargeAmount, while amount is what goes into the request.
		activity.chargeAmount = realAmount;
	}

	public abstract void onPayResult(String resultCode, String result);

	public void handle() {
		Logger.debug("HanXinHandler", "handler()", "Entry Hanxin");
		RequestParams params = new RequestParams();
		// With a description, the description and PayResultQueryController.pendingResult as remark
		// are sent; without one, amount is also set as fixedAmount.
		if (!TextUtils.isEmpty(productDesc)) {
			params.productName = productName;
			params.productDesc = productDesc;
			params.remark = PayResultQueryController.pendingResult;
		} else {
			params.productName = productName;
			params.fixedAmount = amount;
		}
		params.amount = amount;
		params.orderId = orderId;
		// A bind id is attached only when the controller holds a non-empty userKey.
		if (!TextUtils.isEmpty(activity.userKey)) {
			Logger.log( "activity.fastpay_bindID" + activity.userKey);
			params.bindId = activity.userKey;
		}
		params.payType = 15;
		new CardChargeRequester().request(activity, params, new HanXinPayListener(this));
	}

};
