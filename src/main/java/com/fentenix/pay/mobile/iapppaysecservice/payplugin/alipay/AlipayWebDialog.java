/*
 * Shows the payment page in a dialog for web-mode Alipay and watches its navigation through
 * AlipayWebViewClient. When the page heads for the return URL, the client dismisses the dialog and
 * calls onSessionReady. A load error calls onFailed, and the back key with no page history calls
 * onClosed. The client reads the listener and return URL on page events, so both need setting
 * before show.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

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
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

public final class AlipayWebDialog extends Dialog {
	
    /**
     * One callback for each way the payment page ends: reaching the return URL, failing to load,
     * or being closed with back.
     */
    public interface WebDialogListener {

        void onSessionReady();
        void onFailed();
        void onClosed();
    }

    private Activity activity;
    WebDialogListener listener;
    /**
     * Created in onCreate, shown by the client when a page starts, and dismissed when it finishes,
     * fails or the dialog closes.
     */
    ProgressDialog loadingDialog; 
    
    /**
     * Prefix matched against navigated URLs; setReturnUrl replaces it with the configured callback
     * URL.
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
        // The spinner is closed along with the dialog so it is not left over the activity.
        if(loadingDialog != null)
            loadingDialog.dismiss();
        super.dismiss();
    }

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		// requestWindowFeature must run before any content is added, so it comes ahead of
		// addContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		FrameLayout.LayoutParams relParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout rel = new RelativeLayout(getContext());
		// A 10 dp margin on each side, converted to pixels for the screen density.
		int padding = DensityUtil.dipToPx(10.0F, activity);
		relParams.setMargins(padding, padding, padding, padding);
		rel.setLayoutParams(relParams);

		webView = new WebView(activity);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);

		final FrameLayout.LayoutParams webParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webParams);
		rel.addView(webView);

		// add contentView
		addContentView(rel, relParams);

		webView.loadUrl(url);
		// 设置webView不使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// The spinner is only configured here; AlipayWebViewClient shows it when a page starts.
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(activity);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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

		// Back first steps through the page history; only with no history left does it call
		// onClosed and fall to the default key handling.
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
