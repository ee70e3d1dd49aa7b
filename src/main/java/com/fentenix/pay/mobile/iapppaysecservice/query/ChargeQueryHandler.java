package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the recharge-state query (message 1) on the main thread, now or after the poll period. */
final class ChargeQueryHandler extends Handler {
	final ChargeQueryController controller;

	ChargeQueryHandler(ChargeQueryController controller) {
		// Main looper whatever thread builds the handler, so doQuery always runs on the UI thread.
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what == 1) {
			controller.doQuery(controller.order, controller.queryTask);
		}
	}
}
