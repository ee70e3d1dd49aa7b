/*
 * Runs one purchase end to end in the JVM. A local PayGateway is started with an app key and coins
 * for the device account, SimpleGame is built under Robolectric, and the plug-in is configured and
 * waits for the prefetch. payForProduct then opens the pay screen, which is built by hand and its
 * pay button pressed once. Robolectric only queues main-thread work, so every wait loop calls
 * idle() to let posted tasks and callbacks run. The run prints what IAPWrapper logged and any
 * dialog text, then stops the gateway.
 */
package org.cocos2dx.simplegame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import java.util.Hashtable;

import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import org.cocos2dx.plugin.IAPFentenix;
import org.cocos2dx.plugin.IAPWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import paygateway.PayGateway;

/**
 * The README's start: runs SimpleGame in its host (Robolectric), then does the game's native part:
 * configures the pay plug-in, pays for a product and prints what IAPWrapper received.
 * The pay gateway is its stand-in (stubs/paygateway) on loopback; the device account gets -Dcoins coins
 * and, when the checkout page shows, pays with them.
 * Not a test: only `mvn -Pstart test` runs it. Inputs: -Dappid, -Dappkey (default: the key the gateway
 * issues for the app), -DproductId, -Dprice, -Dcoins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class StartGame {

	@Test
	public void start() throws Exception {
		PayGateway gateway = new PayGateway();
		String appid = System.getProperty("appid", "300001");
		String appkey = gateway.app(appid);
		// Integer.getInteger yields 0 when -Dcoins is unset or not a number, so by default the
		// account has nothing to pay with.
		gateway.credit("", Integer.getInteger("coins", 0));
		System.setProperty("fentenix.gateway", gateway.url());
		System.out.println("== pay gateway stand-in at " + gateway.url());
		System.out.println("== starting SimpleGame");
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		// commit() writes synchronously, so the key sequence, exponent and modulus are stored
		// before the plug-in is configured below.
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("key_seq", PayGateway.KEY_SEQ)
				.putString("key_exponent", gateway.keyExponent).putString("key_modulus", gateway.keyModulus).commit();
		System.out.println("== SimpleGame is running");

		IAPFentenix iap = new IAPFentenix(game);
		Hashtable<String, String> dev = new Hashtable<String, String>();
		dev.put("AB_appid", appid);
		dev.put("AB_appkey", System.getProperty("appkey", appkey));
		iap.configDeveloperInfo(dev);
		// Waits at most 100 rounds of 50 ms, about 5 s, while the prefetch is unstarted or
		// running. It leaves early on STATUS_FINISH or STATUS_FAIL, and the run continues either
		// way.
		for (int i = 0; i < 100 && (PreGettingDataTask.pInitStatus == PGettingDataInitStatus.STATUS_INIT
				|| PreGettingDataTask.pInitStatus == PGettingDataInitStatus.STATUS_READY_EXECUTE); i++) {
			Thread.sleep(50);
			idle();
		}
		System.out.println("== plug-in configured for app " + dev.get("AB_appid"));

		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productId", System.getProperty("productId", "coins.1"));
		product.put("orderId", "order-" + System.currentTimeMillis());
		product.put("price", System.getProperty("price", "1.5"));
		System.out.println("== paying for " + product);
		iap.payForProduct(product);
		idle();
		// Robolectric records startActivity instead of launching it. Null means the pay call
		// opened no screen, and the run goes straight to printing results.
		Intent payScreen = shadowOf(game).getNextStartedActivity();
		if (payScreen != null) {
			System.out.println("== pay screen " + payScreen.getComponent().getShortClassName());
			PayActivity screen = Robolectric.buildActivity(PayActivity.class, payScreen).setup().get();
			boolean paid = false;
			// Polls up to 100 rounds of 100 ms, about 10 s, until IAPWrapper logs something. paid
			// keeps the button from being clicked twice while it stays shown.
			for (int i = 0; i < 100 && ShadowLog.getLogsForTag(IAPWrapper.TAG).isEmpty(); i++) {
				Thread.sleep(100);
				idle();
				View coins = screen.findViewById(ResourceIds.getId("pay_btn"));
				if (!paid && coins != null && coins.isShown()) {
					System.out.println("== checkout page: pressing \"" + ((TextView) coins).getText() + "\"");
					coins.performClick();
					paid = true;
				}
			}
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IAPWrapper.TAG)) {
			System.out.println("== IAPWrapper received: " + item.msg);
		}
		// Reads the message view only from a dialog that is still showing, so a dialog that was
		// already closed prints nothing.
		TextView dialog = ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing() ? null
				: (TextView) ShadowDialog.getLatestDialog().findViewById(ResourceIds.getId("dlg_tv"));
		if (dialog != null) {
			System.out.println("== the pay screen asks: " + dialog.getText());
		}
		gateway.stop();
	}

	/**
	 * Runs every task queued on the main looper so far; without it, posted UI work and callbacks
	 * would never run.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
