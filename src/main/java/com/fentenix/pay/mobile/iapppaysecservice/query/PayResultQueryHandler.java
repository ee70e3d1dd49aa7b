package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Runs the pay-result query (message 2) on the main thread, now or after the poll period. */
final class PayResultQueryHandler extends Handler {
	final PayResultQueryController controller;

	PayResultQueryHandler(PayResultQueryController controller) {
		// Main looper whatever thread builds the handler, so doQuery always runs on the UI thread.
		super(Looper.getMainLooper());
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other message codes are ignored.
		if (msg.what == 2) {
			controller.doQuery(controller.order, controller.queryTask);
		}
	}
}
