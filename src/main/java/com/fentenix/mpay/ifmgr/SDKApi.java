package com.fentenix.mpay.ifmgr;

import android.app.Activity;
import android.content.Intent;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** Entry of the pay SDK for the game. */
public final class SDKApi {
	/** Screen orientation of the pay activity (ActivityInfo.SCREEN_ORIENTATION_*), -1 = unset. */
	public static int orientation = -1;

	/** Starts the background prefetch (token, local account, the app's pay types) for appid. */
	public static void preGettingData(Activity activity, String appid) {
		PreGettingDataTask.getInstance().start(activity, appid);
	}

	public static void init(Activity activity, int screenOrientation, String appid) {
		orientation = screenOrientation;
	}

	/** paramUrl is PayRequest.genSignedUrlParamString: "k=v&..." with the sign as "signvalue". */
	public static void startPay(Activity activity, String paramUrl, IPayResultCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		try {
			// A pair with no '=' or with an empty name is skipped, and a repeated name keeps its
			// last value. Values are URL-decoded, matching PayRequest's encoding.
			for (String pair : paramUrl.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not reached in practice.
			throw new IllegalStateException(e);
		}
		// The hub is prepared before PayActivity is started, so it already holds the order when
		// the screen comes up.
		PayHubManager.getInstance().prepare(params, callback);
		activity.startActivity(new Intent(activity, PayActivity.class));
	}
}
