package com.fentenix.pay.mobile.iapppaysecservice.utils;

import android.app.PendingIntent;
import android.telephony.SmsManager;

/** Sends a text message through the platform SmsManager. */
public final class SmsSender {

	public static void sendText(String number, String text, PendingIntent sent, PendingIntent delivered) {
		// A null service centre uses the default one; sent and delivered may be null when no
		// report is wanted.
		SmsManager.getDefault().sendTextMessage(number, null, text, sent, delivered);
	}
}
