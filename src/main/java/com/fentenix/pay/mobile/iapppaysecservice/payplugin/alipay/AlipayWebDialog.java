package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fentenix.openid.utils.LogUtil;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * Shows the Alipay web checkout; reaching returnUrl counts as a ready session.
 */
public final class AlipayWebDialog extends Dialog {
	
    public interface WebDialogListener {

        void onSessionReady();
        void onFailed();
        void onClosed();
    }

    private Activity activity;
    WebDialogListener listener;
    ProgressDialog loadingDialog; 
    
    /**
     * Default return prefix, used only when setReturnUrl is not called.
     */
    String returnUrl = "http://www.payreturn.example/";
    private String url;
    private WebView webView;//支付宝支付网页
    
    public AlipayWebDialog(Activity activity, String url) {
    	super(activity);
        this.activity = activity;
        this.url = url;
    }
    
    public void setListener(WebDialogListener listener) {
        this.listener = listener;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
    
    @Override
    public void dismiss() {
        if(loadingDialog != null)
            loadingDialog.dismiss();
        super.dismiss();
    }

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before content is added.
		requestWindowFeature(1);

		FrameLayout.LayoutParams relParams = new FrameLayout.LayoutParams(
				-1, -1);
		RelativeLayout rel = new RelativeLayout(getContext());
		int padding = DensityUtil.dipToPx(10.0F, activity);
		relParams.setMargins(padding, padding, padding, padding);
		rel.setLayoutParams(relParams);

		webView = new WebView(activity);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);

		final FrameLayout.LayoutParams webViewlailed = new FrameLayout.LayoutParams(
				-1, -1);
		webView.setLayoutParams(webViewlailed);
		rel.addView(webView);

		// add contentView
		addContentView(rel, relParams);

		webView.loadUrl(url);
		// 设置webView不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The spinner is made after loadUrl, but the client that shows it is set later in the same
		// call, so no page event comes before it exists.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.requestWindowFeature(1);
			ResourceHelper.init(activity);
			loadingDialog.setMessage(ResourceHelper.getString("pay_tenpay_loading", new Object[0]));
			loadingDialog.setIndeterminate(false);
			loadingDialog.setCancelable(false);
		}
		webView.setWebViewClient(new AlipayWebViewClient(this));
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retval = false;

		LogUtil.e("onKeyDown curr url:" + webView.getUrl());

		// Back steps through web history first; only with no history left does it report onClosed
		// and close the dialog.
		if (this.webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			retval = true;
		} else {

			if (this.listener != null && keyCode == KeyEvent.KEYCODE_BACK)
				this.listener.onClosed();
			retval = super.onKeyDown(keyCode, event);
		}
		return retval;
	}
}
