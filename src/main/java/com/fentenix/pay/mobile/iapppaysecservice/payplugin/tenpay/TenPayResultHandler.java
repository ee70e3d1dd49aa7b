/*
 * Handles the Tenpay SDK reply sent as message 100: logs and tracks its status code and reports
 * success for "0". Otherwise it may show the info text, then reports "9999".
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理财付通返回消息
 */
final class TenPayResultHandler extends Handler {

	final TenpayPayTask owner;

	TenPayResultHandler(TenpayPayTask owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 100: {
			String ret = (String) msg.obj;
			String statusCode = null;
			String info = null;
			String result = null;
			try {
				// getString throws on a missing key, so fields after the first missing one stay
				// null; a reply without "result" still keeps statusCode and info.
				JSONObject json = new JSONObject(ret);
				statusCode = json.getString("statusCode");
				info = json.getString("info");
				result = json.getString("result");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ret = "statusCode = " + statusCode + ", info = " + info
					+ ", result = " + result;
			Logger.log("TenPayHandler", "handleMessage()", "ret = " + ret);
			AnalyticsTracker.getInstance(owner.activity.activity).track(2001, statusCode);

			if ("0".equals(statusCode)) {
				Logger.log("TenPayHandler", "handleMessage()",
						"TenPay pay finish and start query PayResult");
				// Success passes null as the order id as well.
				owner.notifyResult(null, null);
			} else {
				// Status "66200003" and an empty status skip the tip but still report failure.
				if ("66200003".equals(statusCode)) {
				} else if (!TextUtils.isEmpty(statusCode)) {
					owner.showMessage(info);
				}
				owner.notifyResult("9999", owner.orderId);
			}
			break;
		}
		default:
			break;
		}
	}
}
