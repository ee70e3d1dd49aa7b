package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Hashtable;

import org.cocos2dx.plugin.IAPFentenix;
import org.cocos2dx.simplegame.SimpleGame;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Alipay and Tenpay tests' host: the game's pay screen and the channel settings. */
public final class PayHost {
	/** RSA keys (PKCS8 private, X509 public, Base64) made once for the tests. */
	public static final String PRIVATE_KEY, PUBLIC_KEY;

	static {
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

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Starts the game, pays for 5 coins at 1.5 yuan and opens the pay screen; returns its hub. */
	public static PayHubController open() {
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		IAPFentenix iap = new IAPFentenix(game);
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("AB_appid", "300001");
		p.put("AB_appkey", "65537+123456789012345678901234567890123456789012345678901234567890123456789012345678901");
		iap.configDeveloperInfo(p);
		p.clear();
		p.put("productId", "coins.5");
		p.put("orderId", "order-1");
		p.put("price", "1.5");
		iap.payForProduct(p);
		idle();
		Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		PayHubController hub = PayHubManager.getInstance().getController();
		settings(hub).putString("ali_partner", "2088").putString("ali_seller", "seller@example").putString("ali_rsa_private", PRIVATE_KEY)
				.putString("ali_alipay_public", PUBLIC_KEY).putString("ali_wappartner", "2088").putString("ali_waprsa_private", PRIVATE_KEY)
				.putString("bargainor_id", "1900000109").commit();
		return hub;
	}

	/** The web page of the dialog on top, as its WebViewClient sees it. */
	public static WebView page() {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	private static WebView find(View v) {
		for (int i = 0; !(v instanceof WebView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = find(((ViewGroup) v).getChildAt(i));
			if (w != null)
				return w;
		}
		return v instanceof WebView ? (WebView) v : null;
	}

	public static WebViewClient client(WebView page) {
		return shadowOf(page).getWebViewClient();
	}

	public static SharedPreferences.Editor settings(PayHubController hub) {
		return PreferenceManager.getDefaultSharedPreferences(hub.activity).edit();
	}
}
