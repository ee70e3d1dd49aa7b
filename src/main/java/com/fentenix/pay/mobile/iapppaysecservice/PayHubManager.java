package com.fentenix.pay.mobile.iapppaysecservice;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

import java.util.Map;

/**
 * Holds the pay in progress: the parameters and callback SDKApi.startPay hands to the pay activity,
 * the activity's PayHubController and the app's signature (acId).
 */
public final class PayHubManager {
	/**
	 * One instance for the process: a later prepare replaces the pending pay of an earlier one.
	 */
	private static PayHubManager instance = new PayHubManager();
	private PayHubController controller;
	private Map<String, String> params;
	private IPayResultCallback callback;
	/**
	 * Empty until setAcId is called.
	 */
	private String acId = "";

	public static PayHubManager getInstance() {
		return instance;
	}

	public PayHubController getController() {
		return controller;
	}

	public String getAcId() {
		return acId;
	}

	public void setAcId(String acId) {
		this.acId = acId;
	}

	/** Keeps what SDKApi.startPay was given until the pay activity starts. */
	public void prepare(Map<String, String> params, IPayResultCallback callback) {
		this.params = params;
		this.callback = callback;
	}

	/** Called by the pay activity: a new controller takes the pending pay. */
	public PayHubController startController(Activity activity) {
		// Stored before init, so getController already returns it while init runs, as
		// PayActivity.onCreateDialog needs.
		controller = new PayHubController();
		controller.init(activity, params, callback);
		return controller;
	}
}
