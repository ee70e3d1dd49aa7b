package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Result of the pay request sent from the checkout page: success goes on to the lead register
 * step (which ends with the pay success), anything else ends the pay as failed.
 */
final class PayConfirmCallback extends ProgressCallback {
	final PayHubController owner;

	PayConfirmCallback(PayHubController owner, Activity activity, String message) {
		super(activity, message);
		this.owner = owner;
	}

	@Override
	public final void onResult(BaseResponse response) {
		// The base class handles the response first, before the pay ends either way.
		super.onResult(response);
		// A null response counts as failure, like a non-zero result.
		if (response != null && response.getResult() == 0) {
			this.owner.showLeadRegister();
		} else {
			this.owner.showPayFail();
		}
	}
}
