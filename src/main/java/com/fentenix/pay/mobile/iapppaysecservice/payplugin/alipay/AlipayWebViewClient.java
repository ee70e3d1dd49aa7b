/*
 * Watches navigation in the payment web view. A URL starting with the dialog's return URL closes
 * the dialog and calls onSessionReady; any other page shows the spinner while it loads, and a load
 * error calls onFailed.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentenix.openid.utils.LogUtil;

final class AlipayWebViewClient extends WebViewClient {

	final AlipayWebDialog dialog;

	AlipayWebViewClient(AlipayWebDialog webDialog) {
		dialog = webDialog;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		
		if(dialog.loadingDialog != null){
			dialog.loadingDialog.dismiss();
    	}
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		
		// This is a prefix match, so the return URL followed by a query string also counts as
		// reaching it.
		if (url.startsWith(dialog.returnUrl)) {
			dialog.dismiss();

			dialog.listener.onSessionReady();
		} else {
			dialog.loadingDialog.show();
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		
		if(dialog.loadingDialog != null)
	    	 dialog.loadingDialog.dismiss();
	    
		super.onReceivedError(view, errorCode, description, failingUrl);
		if (dialog.listener != null)
			dialog.listener.onFailed();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view,
			String url) {
		
		boolean ret;
		LogUtil.e("lanfeng: loading url " + url);
		if (url.startsWith(dialog.returnUrl)) {
			dialog.dismiss();
			dialog.listener.onSessionReady();
			// Returning true keeps the web view from loading the return URL itself.
			ret = true;
		} else {
			ret = super.shouldOverrideUrlLoading(view, url);
		}
		return ret;
	}
	
}
