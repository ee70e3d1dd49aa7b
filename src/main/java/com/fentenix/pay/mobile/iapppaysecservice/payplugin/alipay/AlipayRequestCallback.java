/*
 * Continues the payment once the server answers the charge request: it stores the trade number on
 * the task and shows a progress dialog. For mode 1 it appends an RSA signature to the order from
 * buildRequest and hands it to AlipaySdkPayer, which reports back to the task's handler. Any other
 * mode copies the wap settings into the static AlipayConfig, builds a signed gateway URL around
 * the server's request token, and shows it in AlipayWebDialog, whose events go to the task's web
 * listener. Any exception inside the try reports "9999" through onResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import android.widget.Toast;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign.AlipayConfig;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.sign.SignedQueryBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayConfigHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

final class AlipayRequestCallback implements RequestCallback {
	
	final AlipayPaymentBase payTask;
	
	AlipayRequestCallback(AlipayPaymentBase base) {
		payTask = base;
	}

	@Override
	public void onResponse(Object resp) {
		PayResponse response = (PayResponse) resp;
		// This runs before the try, so the failure path can still report the trade number; a null
		// or wrongly typed response throws outside the catch.
		payTask.tradeNo = response.tradeNo;
		Logger.log("AliPayHandler", "handler()", "Entry alipay ");
		try {
			payTask.dismissProgress();
			String message = null;
			if (payTask.recharge) {
				message = "正在充值";
			} else {
				message = "正在支付";
			}

			// The earlier dialog was dismissed just above, so the task refers to only one progress
			// dialog.
			payTask.progressDialog = DialogHelper
					.showProgress(payTask.host.activity, message);

			// buildRequest reads out_trade_no from order.tradeNo, so it has to be copied before
			// the order string is built.
			payTask.order.tradeNo = payTask.tradeNo;

			// app安全支付: only this path signs the order string with the app key
			if (payTask.payMode == 1) {
			String data = payTask.buildRequest();
			// The signature is URL-encoded because it sits inside the query-style order string;
			// URLEncoder.encode without a charset uses the platform default encoding.
			String sign = URLEncoder.encode(payTask.sign(data));
			StringBuilder sb = new StringBuilder();
			sb.append(data);
			sb.append("&sign=");
			sb.append("\"");
			sb.append(sign);
			sb.append("\"&");
			// The final string looks like
			// partner="..."&...&notify_url="..."&sign="..."&sign_type="RSA".
			sb.append("sign_type=\"RSA\"");
			String info = sb.toString();

				payTask.payer = new AlipaySdkPayer();
				// The payer reports its result to the task's handler, which is AlipayHandler.
				payTask.payer.pay(info, payTask.handler, payTask.host.activity);
			} else {
				// wap支付
				String token = response.requestToken;
				// 支付宝partnerId
				AlipayConfig.partner = PayConfigHelper.getInstance(
						payTask.host.activity).getAliPayConfig().wapPartner;
				// 支付宝公钥
				AlipayConfig.alipayPublic = PayConfigHelper.getInstance(
						payTask.host.activity).getAliPayConfig().wapAlipayPublic;
				// WAP版本支付宝私钥
				AlipayConfig.rsaPrivate = PayConfigHelper.getInstance(
						payTask.host.activity).getAliPayConfig().wapRsaPrivate;
				// WAP版本支付宝MD5商户KEY
				AlipayConfig.md5Key = PayConfigHelper.getInstance(
						payTask.host.activity).getAliPayConfig().wapPayMd5Key;
				// WAP版本支付宝 签名加密方式
				AlipayConfig.signType = PayConfigHelper.getInstance(
						payTask.host.activity).getAliPayConfig().wapPaySignType;

				// The static AlipayConfig fields were just overwritten with this payment's wap
				// settings and are read back here, so every web payment shares and replaces them.
				String serviceName = "alipay.wap.auth.authAndExecute";
				String partnerId = AlipayConfig.partner;
				String inputCharset = AlipayConfig.inputCharset;
				String signType = AlipayConfig.signType;

				// The server's request token is placed as-is inside the XML req_data element.
				String reqData = "<auth_and_execute_req>" + "<request_token>"
						+ token + "</request_token>" + "</auth_and_execute_req>";
				Map<String, String> querys = new HashMap<String, String>();
				// 服务接口名称， 固定值
				querys.put("service", serviceName);
				// 合作者身份ID
				querys.put("partner", partnerId);
				// 参数编码
				querys.put("_input_charset", inputCharset);
				// 签名加密方式
				querys.put("sec_id", signType);
				// 请求格式
				querys.put("format", "xml");
				// 接口版本
				querys.put("v", "2.0");
				// 请求参数
				querys.put("req_data", reqData);

				// Produces the full gateway URL from the prefix and the parameter map.
				String url = SignedQueryBuilder.buildQuery(
						"https://wappaygw.alipay.com/service/rest.htm?", querys);

				AlipayWebDialog dialog = new AlipayWebDialog(
						payTask.host.activity, url);
				dialog.setListener(payTask.webListener);
				dialog.setReturnUrl(PayConfigHelper
						.getInstance(payTask.host.activity)
						.getAliPayConfig().wapPayCallbackUrl);
				dialog.show();
				// The task's progress dialog closes once the web dialog is shown, since the web
				// dialog has its own loading spinner.
				payTask.dismissProgress();
			}
		} catch (Exception e) {
			// Any failure here closes the progress, shows a toast and reports the payment failed.
			payTask.dismissProgress();
			ResourceHelper.init(payTask.host.activity);
			Toast.makeText(
					payTask.host.activity,
					ResourceHelper
							.getString("pay_remote_call_failed", new Object[0]),
					Toast.LENGTH_SHORT).show();
			payTask.onResult("9999", payTask.tradeNo);
		}
	}

}
