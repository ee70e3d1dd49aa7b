package org.cocos2dx.simplegame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.Hashtable;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;

import org.cocos2dx.plugin.IAPFentenix;
import org.cocos2dx.plugin.IAPWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: runs SimpleGame in its host (Robolectric), then does the game's native part:
 * configures the pay plug-in, pays for a product and prints what IAPWrapper received.
 * Not a test: only `mvn -Pstart test` runs it. Inputs: -Dappid, -Dappkey, -DproductId, -Dprice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class StartGame {

	@Test
	public void start() throws InterruptedException {
		System.out.println("== starting SimpleGame");
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		System.out.println("== SimpleGame is running");

		IAPFentenix iap = new IAPFentenix(game);
		Hashtable<String, String> dev = new Hashtable<String, String>();
		dev.put("AB_appid", System.getProperty("appid", "300001"));
		dev.put("AB_appkey", System.getProperty("appkey",
				"65537+123456789012345678901234567890123456789012345678901234567890123456789012345678901"));
		iap.configDeveloperInfo(dev);
		idle();
		System.out.println("== plug-in configured for app " + dev.get("AB_appid"));

		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productId", System.getProperty("productId", "coins.1"));
		product.put("orderId", "order-" + System.currentTimeMillis());
		product.put("price", System.getProperty("price", "1.5"));
		System.out.println("== paying for " + product);
		iap.payForProduct(product);
		idle();
		Intent payScreen = shadowOf(game).getNextStartedActivity();
		if (payScreen != null) {
			System.out.println("== pay screen " + payScreen.getComponent().getShortClassName());
			Robolectric.buildActivity(PayActivity.class, payScreen).setup();
		}
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag(IAPWrapper.TAG).isEmpty(); i++) {
			Thread.sleep(100);
			idle();
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IAPWrapper.TAG)) {
			System.out.println("== IAPWrapper received: " + item.msg);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
