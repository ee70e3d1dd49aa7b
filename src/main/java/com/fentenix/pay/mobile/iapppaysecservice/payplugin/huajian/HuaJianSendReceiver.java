/*
 * Receives the sent-status broadcast of an SMS and stores its outcome under
 * HUAJIAN_SMS_SEND_STATUS in shared preferences, where the plugin reads it later. The status lives
 * only in that store; the receiver keeps no fields.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.PrefsStore;

/**
 * Records whether the pay SMS went out: HUAJIAN_SMS_SEND_STATUS 1 (sent) or 2 (failed), which the
 * plugin polls.
 */
public class HuaJianSendReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PrefsStore prefs = new PrefsStore(context);
		Logger.log("HuaJianSendReceiver", "onReceive()", "sms_send_status= "
				+ getResultCode() + "  1:success 2:fail");
		// getResultCode carries the outcome that SmsManager set for the pending broadcast.
		switch (getResultCode()) {
		case Activity.RESULT_OK:
			prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 1);
			break;
		case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
		case SmsManager.RESULT_ERROR_RADIO_OFF:
		case SmsManager.RESULT_ERROR_NO_SERVICE:
		case SmsManager.RESULT_ERROR_NULL_PDU:
			prefs.putInt("HUAJIAN_SMS_SEND_STATUS", 2);
			break;
		// Any other code leaves the stored value unchanged, so a status from an earlier send can
		// remain.
		default:
			break;
		}
	}
}
