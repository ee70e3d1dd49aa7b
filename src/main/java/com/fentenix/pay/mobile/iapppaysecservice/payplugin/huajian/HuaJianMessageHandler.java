/*
 * On message 1, checks the SMS send status stored in prefs. On success it finishes the payment;
 * otherwise it retries every 500 ms until the retry budget runs out or a failure status appears.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.os.Handler;
import android.os.Message;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class HuaJianMessageHandler extends Handler {

	final HuajianChargePlugin owner;

	HuaJianMessageHandler(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			int status = owner.prefs.getInt("HUAJIAN_SMS_SEND_STATUS", 0);
			Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()",
					" first sms send status =" + status);
			// Status 1 leads to finishing; the stored value is cleared so the next order starts
			// from 0.
			if (status == 1) {
				owner.prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 0);
				if (owner.progressDialog != null) {
					owner.progressDialog.dismiss();
				}
				owner.resetSendStatus();
				owner.unregisterSmsReceiver();
				Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()",
						"huajian sms pay finish and start query PayResult");

				owner.finishPay(owner.orderId, owner.extraAmount + "");
			} else {
				// Retries stop when retryCount is used up or status 2 marks failure; with 30
				// retries set per order, polling lasts about 15 s.
				if (owner.retryCount == 0 || status == 2) {
					AnalyticsTracker.getInstance(owner.activity.activity).track(1508);
					ResourceHelper.init(owner.activity.activity);
					owner.showMessage(ResourceHelper.getString("pay_liandong_send_sms_fail"));
				} else {
					owner.retryHandler.sendEmptyMessageDelayed(1, 500);
					owner.retryCount--;
				}
			}
			break;
		default:
			break;
		}
	}
}
