/*
 * Shows the pay in progress: onCreate applies the SDK's orientation and has PayHubManager build a
 * PayHubController on this activity from the parameters and callback it was prepared with. Key,
 * activity-result and dialog events go to that controller, the lifecycle callbacks only log
 * through its static methods, and onDestroy saves the order.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;

/** The pay screen: hosts the PayHubController of the pay SDKApi.startPay started. */
public class PayActivity extends Activity {
	/**
	 * Set in onCreate; the key, result and destroy handlers dereference it, so they rely on
	 * onCreate having run.
	 */
	private PayHubController hub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A value of -1 leaves the activity's orientation as it is.
		if (SDKApi.orientation != -1) {
			setRequestedOrientation(SDKApi.orientation);
		}
		// Replaces any earlier controller in the manager; the new one takes the params and
		// callback that prepare stored.
		hub = PayHubManager.getInstance().startController(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// the hub may ask for the dialog from its init, before startController has returned
		return id == 1001 ? PayHubManager.getInstance().getController().createDialog(id) : super.onCreateDialog(id);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The controller sees each key first; only a key it does not consume reaches the default
		// handling.
		return hub.handleBackKey(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		hub.handleActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PayHubController.logStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PayHubController.logRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayHubController.logResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayHubController.logPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		PayHubController.logStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PayHubController.logSaveState();
	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PayHubController.logConfigChanged();
	}

	@Override
	protected void onDestroy() {
		// The order is saved through the controller before the activity's own teardown runs.
		hub.saveOrder();
		super.onDestroy();
	}
}
