package com.fentenix.pay.mobile.iapppaysecservice.task;

import android.app.Activity;
import android.app.ProgressDialog;

import com.fentenix.pay.mobile.iapppaysecservice.callback.ResultCallback;
import com.fentenix.pay.mobile.protocol.response.BaseResponse;

/**
 * A request callback that shows a progress message from its creation until the answer. The
 * answer arrives in onResult, which hands it to onResponse; the default onResponse closes the
 * progress. Subclasses override either hook (the query tasks close the progress themselves).
 */
public class ProgressCallback implements ResultCallback {
	private final Activity activity;
	private ProgressDialog progress;

	public ProgressCallback(Activity activity, String message) {
		this.activity = activity;
		// No dialog for a null message, a null activity or a finishing one; onResponse still
		// works, since dismissProgress checks for null.
		if (activity != null && message != null && !activity.isFinishing()) {
			// Indeterminate and not cancelable, so the back key cannot close it; only
			// dismissProgress does.
			progress = ProgressDialog.show(activity, null, message, true, false);
		}
	}

	@Override
	public void onResult(BaseResponse response) {
		onResponse(response);
	}

	public void onResponse(BaseResponse response) {
		dismissProgress();
	}

	public final void dismissProgress() {
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		// Cleared so a second call does nothing.
		progress = null;
	}
}
