/*
 * Sure button of the send prompt: sends the order text to the channel's number with sent and
 * delivered broadcasts. It then checks the stored send status once at once and, like
 * HuaJianMessageHandler, finishes, fails or schedules the next poll.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.SmsSender;

final class SendFirstSmsListener extends DialogButtonListener {

	final HuajianChargePlugin owner;

	SendFirstSmsListener(HuajianChargePlugin owner) {
		this.owner = owner;
	}

	@Override
	public final void onDlgClick(View v) {
		try {
			AnalyticsTracker.getInstance(owner.activity.activity).track(1501);
			owner.progressDialog.show();

			Intent sendIntent = new Intent(
					HuajianChargePlugin.HUAJIAN_SMS_SEND_ACTIOIN);
			Intent deliveredIntent = new Intent(
					HuajianChargePlugin.HUAJIAN_SMS_DELIVERED_ACTION);
			
			// The sent broadcast carries HUAJIAN_SMS_SEND_ACTIOIN, the action sendFilter matches
			// for the receiver registered in SmsQueryCallback.
			PendingIntent sentPI = PendingIntent.getBroadcast(
					owner.activity.activity.getApplicationContext(), 0, sendIntent, 0);
			PendingIntent deliveredPI = PendingIntent.getBroadcast(
					owner.activity.activity.getApplicationContext(), 0, deliveredIntent, 0);

			// Destination is the channel's extra field and the body is orderInfo, shaped
			// "name#kind#orderId".
			SmsSender.sendText(owner.selectedChannel.extra, owner.orderInfo, sentPI, deliveredPI);
			Logger.log("HuaJianPayHandler", "firstSend()", "Send first sms num ="
					+ owner.selectedChannel.extra);

			// Checked right after sending; if the status is still 0 here, the delayed poll below
			// takes over.
			int status = owner.prefs.getInt("HUAJIAN_SMS_SEND_STATUS", 0);
			Logger.log("HuaJianPayHandler", "getFirstSMSSendStatus()",
					" first sms send status =" + status);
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
				if (owner.retryCount == 0 || status == 2) {
					AnalyticsTracker.getInstance(owner.activity.activity).track(1508);
					ResourceHelper.init(owner.activity.activity);
					owner.showMessage(ResourceHelper.getString("pay_liandong_send_sms_fail"));
				} else {
					// Hands the wait to HuaJianMessageHandler, which repeats this check every 500
					// ms.
					owner.retryHandler.sendEmptyMessageDelayed(1, 500);
					owner.retryCount--;
				}
			}
		} catch (Exception e) {
			// Any exception while sending or checking ends in the same send-failure tip as a
			// failed status.
			ResourceHelper.init(owner.activity.activity);
			owner.showMessage(ResourceHelper.getString("pay_liandong_send_sms_fail"));
		}

	}
}
