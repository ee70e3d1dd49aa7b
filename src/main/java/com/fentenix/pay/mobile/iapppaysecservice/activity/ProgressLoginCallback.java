package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.widget.Toast;

import com.fentenix.pay.mobile.iapppaysecservice.task.ProgressCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * Result of activating the account registered after the pay: on success the user counts as
 * active, a refusal is told in the gateway's words; the pay itself has succeeded either way.
 */
final class ProgressLoginCallback extends ProgressCallback {
	final RegisterCallback parent;

	ProgressLoginCallback(RegisterCallback parent, Activity activity, String message) {
		super(activity, message);
		this.parent = parent;
	}

	@Override
	public final void onResult(BaseResponse response) {
		// The base class handles the response before any state changes.
		super.onResult(response);
		if (response != null && response.getResult() == 0) {
			this.parent.owner.isActive = true;
		} else if (response != null) {
			Toast.makeText(this.parent.owner.activity, response.getRetMessage(), Toast.LENGTH_SHORT).show();
		}
		// Cleared on every outcome, before the pay success is shown.
		this.parent.owner.isRegPending = false;
		this.parent.owner.showPaySuccess();
	}
}
