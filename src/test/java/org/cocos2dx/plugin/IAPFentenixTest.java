/*
 * Tests drive IAPFentenix as the game does, with every gateway request aimed at a closed local
 * port. setUp builds the SimpleGame activity under Robolectric, makes the plug-in and configures
 * its developer info, which starts the prefetch. Most tests then pay through payForProduct, build
 * the PayActivity the game started and read the game's answer as the last log line under
 * IAPWrapper.TAG. The last test calls SDKApi and the hub directly and counts the codes its
 * callback receives.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fentenix.mpay.ifmgr.IPayResultCallback;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.simplegame.SimpleGame;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The plug-in as the game drives it; the gateway is a closed port on this machine. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class IAPFentenixTest {
	static final String APP_KEY = "65537+123456789012345678901234567890123456789012345678901234567890123456789012345678901";

	SimpleGame game;
	IAPFentenix iap;

	@Before
	public void setUp() {
		// Set before the game and the plug-in exist, so anything they start in setUp already sees
		// the closed port.
		System.setProperty("fentenix.gateway", "http://127.0.0.1:9/");
		game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		iap = new IAPFentenix(game);
		Hashtable<String, String> dev = new Hashtable<String, String>();
		dev.put("AB_appid", "300001");
		dev.put("AB_appkey", APP_KEY);
		iap.configDeveloperInfo(dev);
		// One pass over the posted main-looper work; the prefetch may still be running after it,
		// which the first test waits out.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps overwriting last, so the result is the newest message for the tag, or null when none
	 * was logged.
	 */
	static String lastPayResult() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IAPWrapper.TAG)) {
			last = item.msg;
		}
		return last;
	}

	/**
	 * The test below shows how these strings are read: "coins.5" gives ware id 5 and price "1.5"
	 * gives 150.
	 */
	private void pay(String productId, String price) {
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productId", productId);
		product.put("orderId", "order-1");
		product.put("price", price);
		iap.payForProduct(product);
		idle();
	}

	/** Runs the pay screen the game started until the hub has answered the game. */
	private PayHubController runPayScreen() throws InterruptedException {
		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), started.getComponent().getClassName());
		Robolectric.buildActivity(PayActivity.class, started).setup();
		// Polls up to 50 times at 100 ms (about 5 s), idling the main looper after each sleep so
		// work posted to it is delivered. It stops once any result is logged; if none comes, it
		// returns anyway and the caller's assertion fails.
		for (int i = 0; i < 50 && lastPayResult() == null; i++) {
			Thread.sleep(100);
			idle();
		}
		return PayHubManager.getInstance().getController();
	}

	@Test
	public void initStartsThePrefetchOnTheMainThread() throws InterruptedException {
		assertEquals(0, SDKApi.orientation);
		assertNotEquals(PGettingDataInitStatus.STATUS_INIT, PreGettingDataTask.pInitStatus);
		// Only the ready-to-execute state keeps this loop going; any other status ends it at once.
		for (int i = 0; i < 50 && PreGettingDataTask.pInitStatus == PGettingDataInitStatus.STATUS_READY_EXECUTE; i++) {
			Thread.sleep(100);
		}
		// no client key and no gateway here: the prefetch ends failed, without a throw
		assertEquals(PGettingDataInitStatus.STATUS_FAIL, PreGettingDataTask.pInitStatus);
	}

	@Test
	public void payOpensThePayScreenWithTheSignedRequest() throws InterruptedException {
		pay("coins.5", "1.5");
		PayHubController hub = runPayScreen();
		assertNotNull(hub);
		assertEquals("300001", hub.appId);
		assertEquals(5, hub.waresId);
		assertEquals(1, hub.quantity);
		assertEquals("order-1", hub.exOrderNo);
		assertEquals(150, hub.price);
		// the gateway does not answer: the game is told the pay failed
		assertEquals("onPayResult 1 支付失败 from IAPFentenix", lastPayResult());
	}

	@Test
	public void noNetworkFailsAtOnce() {
		ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the result is asserted right after pay, with no pay screen and no
		// waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		pay("coins.5", "1");
		assertEquals("onPayResult 1 网络不可用 from IAPFentenix", lastPayResult());
	}

	@Test
	public void aChargePointThatIsNoNumberFails() {
		// The product id has no number after a dot, so no ware id can be read from it.
		pay("abc", "1");
		assertEquals("onPayResult 1 支付失败 from IAPFentenix", lastPayResult());
	}

	/** A pay without its ware id, quantity or price, or with no parameters, is told it failed, once. */
	@Test
	public void aPayWithoutItsParametersFailsOnce() throws InterruptedException {
		// Every code is kept, so a repeated callback would show up as an extra entry.
		final List<Integer> results = new ArrayList<Integer>();
		IPayResultCallback callback = new IPayResultCallback() {
			@Override
			public void onPayResult(int resultCode, String signValue, String resultInfo) {
				results.add(resultCode);
			}
		};
		// The query string has no quantity and no price.
		SDKApi.startPay(game, "appid=300001&waresid=5&exorderno=order-1&signvalue=x", callback);
		Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		// The second bad pay, with no parameters at all.
		PayHubManager.getInstance().prepare(null, callback);
		Robolectric.buildActivity(PayActivity.class).setup();
		// A fixed 2 s of idling with no early stop, so a late duplicate callback for either pay is
		// still counted.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			idle();
		}
		// Exactly two entries: one 1002 per bad pay.
		assertEquals(Arrays.asList(1002, 1002), results);
	}
}
