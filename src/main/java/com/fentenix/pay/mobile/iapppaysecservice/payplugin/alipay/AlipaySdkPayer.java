package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.android.app.AlixPayService;

/**
 * Hands the signed order string to the Alipay secure-pay service on a worker thread and posts its
 * result string to the handler (what 2).
 */
public final class AlipaySdkPayer {
	static final int RQF_PAY = 2;

	private Thread worker;

	public void pay(final String info, final Handler handler, Activity activity) {
		// A second pay before the first ends replaces worker, so cancel reaches only the latest
		// thread.
		worker = new Thread() {
			public void run() {
				String result = AlixPayService.pay(info);
				// A cancel during the pay call interrupts this thread, and its result is then
				// dropped.
				if (!isInterrupted()) {
					handler.obtainMessage(RQF_PAY, result).sendToTarget();
				}
				// Clears the field once done, so a later cancel finds nothing to interrupt.
				worker = null;
			}
		};
		worker.start();
	}

	/** Drops a pay call still running, so its result is not delivered. */
	public void cancel() {
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}
}
