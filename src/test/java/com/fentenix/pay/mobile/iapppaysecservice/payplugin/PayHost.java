/*
 * Sets up a pay screen for the payment tests: open starts SimpleGame, points it at the given
 * gateway, stores the gateway's keys and the app's key, buys 5 coins for 1.5 yuan, builds the
 * PayActivity the game started and writes the Alipay and Tenpay settings. until advances the main
 * looper while background threads work, and page, tap and client let tests reach the dialog's
 * WebView, tap shown text and call WebViewClient callbacks directly.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.Base64;
import java.util.Hashtable;

import org.cocos2dx.plugin.IAPFentenix;
import org.json.JSONObject;
import paygateway.PayGateway;
import org.cocos2dx.simplegame.SimpleGame;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Alipay and Tenpay tests' host: the game's pay screen and the channel settings. */
public final class PayHost {
	/** RSA keys (PKCS8 private, X509 public, Base64) made once for the tests. */
	public static final String PRIVATE_KEY, PUBLIC_KEY;

	static {
		// A 1024-bit RSA pair is made when the class loads; any failure becomes a
		// RuntimeException, so the class fails to initialise rather than leaving the keys unset.
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			KeyPair kp = g.generateKeyPair();
			PRIVATE_KEY = Base64.getEncoder().encodeToString(kp.getPrivate().getEncoded());
			PUBLIC_KEY = Base64.getEncoder().encodeToString(kp.getPublic().getEncoded());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Runs the tasks already queued on the main looper, without moving the clock forward.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The gateway's pay types (PayItem JSON) for the given types, at charge point 100. */
	public static void offer(PayGateway gateway, int... types) throws Exception {
		// One PayItem JSON per type, named "渠道" plus the type, all at charge point 100.
		for (int type : types)
			gateway.payTypes.add(new JSONObject().put("type", type).put("name", "渠道" + type).put("chargePoint", 100));
	}

	/** Starts the game, pays for 5 coins at 1.5 yuan through the gateway and opens the pay screen; returns its hub. */
	public static PayHubController open(PayGateway gateway) throws InterruptedException {
		System.setProperty("fentenix.gateway", gateway.url());
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		// The key sequence and the gateway's RSA exponent and modulus go into the default
		// preferences before any request is built.
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("key_seq", PayGateway.KEY_SEQ)
				.putString("key_exponent", gateway.keyExponent).putString("key_modulus", gateway.keyModulus).commit();
		IAPFentenix iap = new IAPFentenix(game);
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("AB_appid", "300001");
		p.put("AB_appkey", gateway.app("300001"));
		// App 300001 is configured with the key the gateway registers for it.
		iap.configDeveloperInfo(p);
		p = new Hashtable<String, String>();
		p.put("productId", "coins.5");
		p.put("orderId", "order-1");
		p.put("price", "1.5");
		iap.payForProduct(p);
		// payForProduct only queues work; idling lets the game start PayActivity, whose intent the
		// next line picks up.
		idle();
		Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		PayHubController hub = PayHubManager.getInstance().getController();
		// The screen fills in once the gateway answers the pricing, so the pay button is the sign
		// it is ready.
		until(() -> hub.activity.findViewById(ResourceIds.getId("pay_btn")) != null);
		// Channel settings are written after the screen is up; charge_input_deno_array "10:50:100"
		// gives the charge page's amount grid, whose first entry is 10 yuan.
		settings(hub).putString("ali_partner", "2088").putString("ali_seller", "seller@example").putString("ali_rsa_private", PRIVATE_KEY)
				.putString("ali_alipay_public", PUBLIC_KEY).putString("ali_wappartner", "2088").putString("ali_waprsa_private", PRIVATE_KEY)
				.putString("bargainor_id", "1900000109").putString("charge_input_deno_array", "10:50:100").commit();
		return hub;
	}

	/** Runs the main looper until the condition holds, at most 5 s. */
	public static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
		// At most 50 rounds of 100 ms real sleep plus 100 ms of looper time, so the gateway's
		// thread can answer between rounds. It returns silently on timeout, so a failure shows up
		// in the caller's next assertion.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** The web page of the dialog on top, as its WebViewClient sees it. */
	public static WebView page() {
		// Null if the top dialog holds no WebView; NullPointerException if no dialog was shown.
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	private static WebView find(View v) {
		// Depth-first search that returns the first WebView met; the loop does not descend into a
		// WebView itself.
		for (int i = 0; !(v instanceof WebView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null)
				return w;
		}
		return v instanceof WebView ? (WebView) v : null;
	}

	/** Clicks the view that holds the text on the activity's page. */
	public static void tap(PayHubController hub, String text) {
		// The text must be on screen: no match gives null and a NullPointerException. The climb
		// stops at the first ancestor with a click listener, so a label inside a clickable row
		// clicks the row.
		View v = find(hub.activity.getWindow().getDecorView(), text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	private static View find(View v, String text) {
		// A matching TextView is taken before any of its children are searched, depth-first, in
		// child order.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	public static WebViewClient client(WebView page) {
		// Lets tests call the page's callbacks directly, as if the WebView had loaded or failed a
		// URL.
		return shadowOf(page).getWebViewClient();
	}

	public static SharedPreferences.Editor settings(PayHubController hub) {
		// An editor on the hub activity's default preferences; the caller must commit for the
		// change to take effect.
		return PreferenceManager.getDefaultSharedPreferences(hub.activity).edit();
	}
}
