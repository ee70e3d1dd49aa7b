/*
 * Shows a web payment page full screen in a dialog, with JavaScript on, no cache, and a spinner
 * while pages load. WebPayViewClient watches navigation; once it reaches returnUrl, the client
 * closes the dialog and calls onReturn. A load error calls onError, and back with no history calls
 * onCancel. setCallback and setReturnUrl belong before show, since loading starts when the dialog
 * is created.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fentenix.openid.utils.LogUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;

public final class WebPayDialog extends Dialog {

	private String url;
	private Activity activity;

	public WebPayDialog(Activity context, String url) {
		super(context);
		activity = context;
		this.url = url;
	}

	/**
	 * Prefix that marks the end of payment; setReturnUrl replaces this default.
	 */
	String returnUrl = "http://www.payhub.example/";

	DialogCallback callback;

	public void setCallback(DialogCallback callback) {
		this.callback = callback;
	}

	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}

	/**
	 * Created once in onCreate; the client shows it on each page start and closes it on finish or
	 * error, as does dismiss.
	 */
	ProgressDialog progressDialog;

	private WebView webView;

	@Override
	public void dismiss() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before content is added, hence before addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout rl = new RelativeLayout(getContext());
		rl.setLayoutParams(params);

		webView = new WebView(activity);

		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webParams);
		rl.addView(webView);
		addContentView(rl, params);
		webView.loadUrl(url);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			ResourceHelper.init(activity);
			progressDialog.setMessage(ResourceHelper.getString(
					"pay_tenpay_loading",new Object[0]));
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
		}
		webView.setWebViewClient(new WebPayViewClient(this));
	}

	public interface DialogCallback {
		void onReturn();

		void onError();

		void onCancel();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtil.e("onKeyDown curr url:" + webView.getUrl());

		boolean r = false;
		// Back first walks the page history; only with none left does it cancel and get the
		// default key handling.
		if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			r = true;
		} else {
			if (callback != null && keyCode == KeyEvent.KEYCODE_BACK) {
				callback.onCancel();
			}
			r = super.onKeyDown(keyCode, event);
		}
		return r;
	}

}
