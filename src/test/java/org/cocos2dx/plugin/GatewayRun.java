package org.cocos2dx.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.util.Hashtable;
import java.util.function.BooleanSupplier;

import org.cocos2dx.simplegame.SimpleGame;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import paygateway.PayGateway;

/** The game and its plug-in pointed at a gateway stand-in on loopback (fentenix.gateway and the gateway key prefs). */
final class GatewayRun {
	/**
	 * The app id that gateway.app registers and init() sends.
	 */
	static final String APP = "300001";
	final PayGateway gateway;
	final String appKey;
	final SimpleGame game;
	final IAPFentenix iap;
	ActivityController<PayActivity> pay;

	/**
	 * Same order as CardChannelsTest.setUp: gateway, property, init-status reset, game, then the
	 * gateway key in the prefs.
	 */
	GatewayRun() throws Exception {
		gateway = new PayGateway();
		appKey = gateway.app(APP);
		System.setProperty("fentenix.gateway", gateway.url());
		PreGettingDataTask.pInitStatus = PGettingDataInitStatus.STATUS_INIT;
		game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		keys(gateway.keyModulus);
		iap = new IAPFentenix(game);
	}

	/** The gateway key in the client's prefs, as a run points the app at the gateway. */
	void keys(String modulus) {
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("key_seq", PayGateway.KEY_SEQ)
				.putString("key_exponent", gateway.keyExponent).putString("key_modulus", modulus).commit();
	}

	/** configDeveloperInfo with the app key; waits for the prefetch. */
	GatewayRun init(String appKey) {
		Hashtable<String, String> dev = new Hashtable<String, String>();
		dev.put("AB_appid", APP);
		dev.put("AB_appkey", appKey);
		iap.configDeveloperInfo(dev);
		// Also stops on STATUS_FAIL, so runs whose prefetch fails can go on. Nothing here reports
		// which of the two happened.
		until(() -> PreGettingDataTask.pInitStatus == PGettingDataInitStatus.STATUS_FINISH
				|| PreGettingDataTask.pInitStatus == PGettingDataInitStatus.STATUS_FAIL);
		return this;
	}

	/** payForProduct and the pay screen it starts. */
	PayHubController pay(String productId, String price) {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productId", productId);
		product.put("orderId", "order-1");
		product.put("price", price);
		iap.payForProduct(product);
		idle();
		Intent started = shadowOf(game).getNextStartedActivity();
		// Robolectric does not launch the started activity, so it is built from the recorded
		// intent and kept for click().
		pay = Robolectric.buildActivity(PayActivity.class, started).setup();
		return PayHubManager.getInstance().getController();
	}

	/** Clicks the view of the pay screen (or of the latest dialog) with that resource id. */
	void click(String id) {
		pay.get().findViewById(ResourceIds.getId(id)).performClick();
		idle();
	}

	static void dialogClick(String id) {
		// Throws if no dialog was shown or it has no view with that id.
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.getId(id)).performClick();
		idle();
	}

	/** The text of the latest dialog's view with that resource id. */
	static String text(String id) {
		TextView view = ShadowDialog.getLatestDialog().findViewById(ResourceIds.getId(id));
		return view == null ? null : view.getText().toString();
	}

	/** Fills the account dialog's user name and password and presses its OK button. */
	static void account(String name, String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Assumes the dialog's view holds the name field first and the password field second.
		ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static void idle() {
		// Runs only tasks already due and never advances the clock, unlike CardChannelsTest.idle.
		// Delayed posts wait for real time to pass in until().
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until done (at most ~5 s). */
	static boolean until(BooleanSupplier done) {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			idle();
		}
		return done.getAsBoolean();
	}

	/**
	 * The last message logged under IAPWrapper.TAG, or null if none was logged.
	 */
	static String lastPayResult() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IAPWrapper.TAG)) {
			last = item.msg;
		}
		return last;
	}

	void stop() {
		// Clears the property so the next run cannot reach this stopped gateway.
		gateway.stop();
		System.clearProperty("fentenix.gateway");
	}
}
