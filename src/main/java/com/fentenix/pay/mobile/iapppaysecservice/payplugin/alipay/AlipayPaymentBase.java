/*
 * Drives one Alipay payment or recharge. startPay checks that the secure-pay service and the
 * needed configuration are present, then sends a charge request whose reply goes to
 * AlipayRequestCallback. That callback either signs the order from buildRequest for the SDK (mode
 * 1) or opens AlipayWebDialog (mode 20). Results come back through AlipayHandler or
 * AlipayWebListener, and each ends in the subclass's onResult. The package-visible fields are
 * state shared with those helpers: tradeNo comes from the server reply, the helpers replace and
 * dismiss progressDialog, and payer exists only once an SDK payment starts.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;

public abstract class AlipayPaymentBase {

	/**
	 * Read once in the constructor and used for signing and for the SDK order string, while
	 * startPay reads the configuration afresh for its checks.
	 */
	private PayConfigHelper.AliPayConfig config;
	/**
	 * The progress dialog now shown, or null; dismissProgress sets it back to null so a second
	 * dismiss does nothing.
	 */
	ProgressDialog progressDialog;
	PayInfo order;
	AlipaySdkPayer payer;
	PayHubController host;
	/**
	 * True for a recharge, false for a purchase; it picks the progress text and, in web mode,
	 * which result query runs.
	 */
	boolean recharge;
	/**
	 * 1 selects the SDK app payment and 20 the web payment; any other value fails the
	 * configuration check in startPay and shows the error dialog.
	 */
	int payMode;
	/**
	 * Assigned from the server response by AlipayRequestCallback; it is null until then.
	 */
	String tradeNo;

	private int channelId;

	private String sessionId;
	private String extraInfo;

	/**
	 * Created with the object, so the handler is bound to the looper of the constructing thread;
	 * the SDK payer posts its result here.
	 */
	Handler handler = new AlipayHandler(this);

	AlipayWebDialog.WebDialogListener webListener = new AlipayWebListener(this);

	/**
	 * @param recharge
	 *            recharge or pay
	 */
	public AlipayPaymentBase(PayHubController hub, PayInfo info, boolean recharge, int channelId, String sessionId,
			String extraInfo, int payMode) {
		progressDialog = null;
		host = hub;
		order = info;
		this.recharge = recharge;
		this.channelId = channelId;
		this.sessionId = sessionId;
		this.extraInfo = extraInfo;
		this.payMode = payMode;
		this.config = PayConfigHelper.getInstance(host.activity).getAliPayConfig();
	}

	final String sign(String data) {
		// Signs with the app RSA private key from the SDK configuration; the wap key is not used
		// on this path.
		return RsaSignUtil.sign(data, config.rsaPrivate);
	}

	final void dismissProgress() {
		try {
			if (this.progressDialog != null) {
				// If dismiss throws, the exception is printed and the field keeps its old dialog.
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null status means the payment finished and the result should be queried (with the trade
	 * number: a recharge query has found it paid); "9999" with the trade number reports failure or cancel.
	 */
	public abstract void onResult(String status, String strResult);

	/**
	 * 启动支付宝支付流程：支付请求-->返回交易号（tradeNo）
	 * 
	 * 支付模式1：构造请求参数，调用AlipaySdkPayer进入支付宝sdk；
	 * 支付模式20：弹出AlipayWebDialog，网页链接由支付请求的回调信息中的requestToken构造。
	 */
	public final void start() {
		startPay();
	}

	/**
	 * start and execute both just call startPay.
	 */
	public final void execute() {
		startPay();
	}

	public final void startPay() {
		// 检测支付宝安全支付服务是否已安装
		boolean serviceReady = new AlipayServiceChecker(host.activity).check(payMode);
		// A flag left by an earlier attempt that found the service missing makes this attempt
		// record event 2102 once and clear it, whether or not the service is ready now.
		if (host.alipayInstalling) {
			host.alipayInstalling = false;
			AnalyticsTracker.getInstance(host.activity).track(2102, "1");
		}

		// Without the secure-pay service in SDK mode, nothing is requested; the flag is raised so the
		// next attempt records the event.
		if (!serviceReady && payMode == 1) {
			host.alipayInstalling = true;
		} else {
			// For mode 1 only partner and seller must be non-empty; the RSA key is not checked
			// here.
			String partner = PayConfigHelper.getInstance(host.activity).getAliPayConfig().partner;
			String seller = PayConfigHelper.getInstance(host.activity).getAliPayConfig().seller;
			boolean validity = false;
			if (payMode == 1) {
				if (partner != null && partner.length() > 0 && seller != null && seller.length() > 0) {
					validity = true;
				}
			} else if (payMode == 20) {
				// Web mode needs all five wap settings non-empty; one empty value, such as the
				// callback URL, blocks the request.
				String wapPartner = PayConfigHelper.getInstance(host.activity).getAliPayConfig().wapPartner;
				String wapRsaPrivate = PayConfigHelper.getInstance(host.activity).getAliPayConfig().wapRsaPrivate;
				String wapPayMd5Key = PayConfigHelper.getInstance(host.activity).getAliPayConfig().wapPayMd5Key;
				String wapPaySignType = PayConfigHelper.getInstance(host.activity).getAliPayConfig().wapPaySignType;
				String wapPayCallbackUrl = PayConfigHelper.getInstance(host.activity).getAliPayConfig().wapPayCallbackUrl;
				if (wapPartner != null && wapPartner.length() > 0 && wapRsaPrivate != null && wapRsaPrivate.length() > 0
						&& wapPayMd5Key != null && wapPayMd5Key.length() > 0 && wapPaySignType != null && wapPaySignType.length() > 0
						&& wapPayCallbackUrl != null && wapPayCallbackUrl.length() > 0) {
					validity = true;
				}
			}

			if (!validity) {
				// An invalid configuration stops here with a dialog that cannot be cancelled, and
				// onResult is not called.
				new TipDialog(host.activity).setMessage("系统现在异常，请再重新登录。").makeNotCancelable().show();
			} else {

				RequestParams params = new RequestParams();
				params.sessionId = sessionId;

				// The session id is always sent; extra info and the pending query result are sent
				// only when extraInfo is non-empty.
				if (!TextUtils.isEmpty(extraInfo)) {
					params.sessionId = sessionId;
					params.extraInfo = extraInfo;
					params.pendingResult = PayResultQueryController.pendingResult;
				}
				params.channelId = channelId;

				// The description is built from subject and body, separated by one space.
				params.description = order.subject + " " + order.body;
				// channelType gets the same value as channelId.
				params.channelType = channelId;
				params.payMode = payMode;
				CardChargeRequester r = new CardChargeRequester();
				// The request completes asynchronously; the callback fills in tradeNo and
				// continues the payment.
				r.request(host, params, new AlipayRequestCallback(this));
			}
		}
	}

	/**
	 * Builds the unsigned SDK order string of key="value" pairs joined by "&" in a fixed order,
	 * from partner through notify_url. Values are appended without escaping, so a quote inside
	 * subject or body goes into the string unchanged.
	 */
	final String buildRequest() {
		StringBuilder builder = new StringBuilder();

		builder.append("partner=\"");
		builder.append(config.partner);
		builder.append("\"&");
		builder.append("seller=\"" + config.seller + "\"");
		builder.append("&");
		builder.append("out_trade_no=\"");
		builder.append(order.tradeNo);
		builder.append("\"&");
		builder.append("subject=\"");
		builder.append(order.subject);
		builder.append("\"&");
		builder.append("body=\"");
		builder.append(order.body);
		builder.append("\"&");
		// Strips the "一口价:" prefix, so "一口价:6.00" becomes total_fee="6.00"; a price without the
		// prefix is left as is.
		String price = order.price.replace("一口价:", "");
		builder.append("total_fee=\"");
		builder.append(price);
		builder.append("\"");
		builder.append("&");
		builder.append("notify_url=\"" + PayConfigHelper.getInstance(host.activity).getAliPayCallback() + "\"");

		return builder.toString();
	}
}
