package com.fentenix.pay.mobile.iapppaysecservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * A dialog without a title whose window is transparent, so only the content view's own
 * background shows.
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Activity context) {
		super(context);
		// requestWindowFeature must run before any content is set, or Android throws, hence the
		// constructor.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	public final void setContentLayout(View view) {
		setContentView(view);
	}
}
