/*
 * Watches the payment page's navigation: a URL starting with returnUrl closes the dialog and calls
 * onReturn. Other pages show the spinner until finished, and load errors close it and call
 * onError.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentenix.openid.utils.LogUtil;

final class WebPayViewClient extends WebViewClient {

	WebPayDialog dialog;

	WebPayViewClient(WebPayDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		LogUtil.e("haoran: onPageStarted loading url " + url);
		// Prefix match, so query strings appended to returnUrl still count as a return.
		if (url.startsWith(dialog.returnUrl)) {
			dialog.dismiss();
			dialog.callback.onReturn();
		} else {
			dialog.progressDialog.show();
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		// The spinner is closed before onError so the result flow starts without it.
		if (dialog.progressDialog != null) {
			dialog.progressDialog.dismiss();
		}
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (dialog.callback != null) {
			dialog.callback.onError();
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		LogUtil.e("haoran: shouldOverrideUrlLoading loading url " + url);
		boolean r = false;
		if (url.startsWith(dialog.returnUrl)) {
			dialog.dismiss();
			dialog.callback.onReturn();
			// Returning true keeps the WebView from loading the return page.
			r = true;
		} else {
			r = super.shouldOverrideUrlLoading(view, url);
		}
		return r;
	}
}
