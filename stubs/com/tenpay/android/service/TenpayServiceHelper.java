/*
 * Stand-in for the Tenpay app's service helper. The app is not installed unless a test calls
 * setInstalled(true); installTenpayService() offers its install (the market page of the app's
 * package, as the Alipay path offers Alipay's). pay() answers on the handler (msg.what as
 * given, msg.obj a JSON string {statusCode, info, result}): "66200003" (user cancelled) unless a
 * test calls setPaid(true), then "0".
 */
package com.tenpay.android.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import org.json.JSONObject;

import java.util.Map;

public class TenpayServiceHelper {
	/** The Tenpay app's package. */
	static final String PACKAGE = "com.tenpay.android.service";
	private static boolean installed;
	private static boolean paid;
	private final Context context;

	public static void setInstalled(boolean isInstalled) {
		installed = isInstalled;
	}

	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public TenpayServiceHelper(Context context) {
		this.context = context;
	}

	public boolean isTenpayServiceInstalled() {
		return installed;
	}

	public void installTenpayService() {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE)));
	}

	public void pay(Map params, Handler handler, int what) {
		JSONObject answer = new JSONObject();
		try {
			answer.put("statusCode", paid ? "0" : "66200003");
			answer.put("info", paid ? "" : "cancelled");
			answer.put("result", paid ? String.valueOf(params.get("token_id")) : "");
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		handler.obtainMessage(what, answer.toString()).sendToTarget();
	}
}
