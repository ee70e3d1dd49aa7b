/*
 * Handles the Tenpay order reply: stores the order id and, when a bargainor id is configured, pays
 * by token either in a web dialog or through the SDK. Without one it shows an error tip.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.HashMap;

/**
 * 财付通下单结果回调
 * 
 */
final class TenpayRequestCallback implements RequestCallback {

	final TenpayPayTask owner;

	TenpayRequestCallback(TenpayPayTask owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(Object payResult) {
		PayResponse payResponse = (PayResponse) payResult;
		// Stored before any check; the dialog callbacks and the result handler report with it.
		owner.orderId = payResponse.orderId;

		String tokenId = payResponse.tokenId;

		Logger.log("TenPayHandler", "callTenPayPlugin()", "call TenPay Plugin");

		HashMap<String, String> params = new HashMap<String, String>();

		params.put("token_id", tokenId);

		String tenPayBargainorId = PayConfigHelper.getInstance(
				owner.activity.activity).getTenPayBargainorId();
		Logger.debug("tenPayBargainorId: " + tenPayBargainorId);

		// An empty or null bargainor id stops the payment with the pay_tenpay_err_data tip.
		if (!TextUtils.isEmpty(tenPayBargainorId)) {
			params.put("bargainor_id", tenPayBargainorId);
			params.put("caller", owner.activity.activity.getPackageName());
			// Pay type 21 goes through the web page, which reports via dialogCallback; other types
			// go to the SDK, whose reply arrives on messageHandler as what 100.
			if (owner.payRequest.payType == 21) {
				WebPayDialog webPayDialog = new WebPayDialog(
						owner.activity.activity,
						"https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id="
								+ tokenId);
				webPayDialog.setCallback(owner.dialogCallback);
				// A page starting with this URL ends the dialog and triggers the result query.
				webPayDialog.setReturnUrl(PayConfigHelper.getInstance(
						owner.activity.activity).getTenPayWapCallbackUrl());
				webPayDialog.show();

			} else {
				owner.tenpayHelper.pay(params, owner.messageHandler, 100);
			}
		} else {
			ResourceHelper.init(owner.activity.activity);
			String msg = ResourceHelper.getString("pay_tenpay_err_data", new Object[0]);
			owner.showMessage(msg);
		}

	}

}
