/*
 * Handles the order reply: on result code 0 it stores the order, builds the SMS text and key, arms
 * status polling and the receiver, and asks the user to send; any other code is ignored here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class SmsQueryCallback implements RequestCallback {

	final HuajianChargePlugin owner;

	SmsQueryCallback(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	public final void onResult(Object response) {
		PayResponse payResponse = (PayResponse) response;
		if (payResponse.resultCode == 0) {
			owner.orderId = payResponse.orderId;
			owner.orderInfo = owner.selectedChannel.name + "#" + owner.selectedChannel.kind + "#" + owner.orderId;
			owner.smsKey = owner.activity.getPayInfo().getKeyPrefix() + owner.activity.getPayInfo().getKeySuffix();
			owner.resetSendStatus();
			Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms");
			// 30 polls at 500 ms give HuaJianMessageHandler about 15 s to see a sent status.
			owner.retryCount = 30;
			
			// Registered before the prompt so the sent broadcast is caught; unregisterSmsReceiver
			// removes it on success.
			owner.activity.activity.registerReceiver(owner.sendReceiver, owner.sendFilter);

			ResourceHelper.init(owner.activity.activity);
			// The price is the channel code over 100 with two decimals, e.g. "300" gives "3.00".
			String message = ResourceHelper.getString("pay_send_sms_tip", owner.selectedChannel.extra, owner.smsKey, String.format("%2.2f", Integer.parseInt(owner.selectedChannel.code) / 100.0));

			// Same service-fee threshold of 100 that disables fast pay.
			if (owner.serviceFee > 100) {
				message += "\n运营商收取手续费: " + AmountFormatUtils.formatAmount(PaymentDispatcher.handlingFee, "元");
			}

			new ConfirmDialog(owner.activity.activity)
					.setTitle("温馨提示").setMessage(message)
					.setSureListener(new SendFirstSmsListener(owner))
					.setCancelListener(new CancelSmsListener(owner)).show();
		}
	}
}
