package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.GatewayRun.lastPayResult;
import static org.cocos2dx.plugin.GatewayRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import paygateway.PayGateway;

/** The pay path against the gateway stand-in: game → IAPFentenix → PayActivity → PayHubController. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class PayPathTest {
	GatewayRun run;
	PayGateway gateway;

	@Before
	public void setUp() throws Exception {
		run = new GatewayRun();
		gateway = run.gateway;
	}

	@After
	public void tearDown() {
		run.stop();
	}

	/** Pays 1.5 yuan (150) from the checkout page's coin button. */
	private PayHubController payWithCoins() {
		PayHubController hub = run.init(run.appKey).pay("coins.5", "1.5");
		assertTrue(until(() -> hub.payPage != null));
		run.click("pay_btn");
		return hub;
	}

	@Test
	public void initGetsTokenAccountAndPricing() {
		run.init(run.appKey);
		assertEquals(PGettingDataInitStatus.STATUS_FINISH, PreGettingDataTask.pInitStatus);
	}

	@Test
	public void creditedCoinsPayAndTheGameGetsAValidSign() {
		gateway.credit("", 150);
		payWithCoins();
		assertTrue(until(() -> lastPayResult() != null));
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
		assertEquals(0, gateway.account("").balance);
	}

	@Test
	public void aForeignAppKeyFailsTheResultSign() {
		gateway.credit("", 150);
		PayHubController hub = run.init(gateway.app("300002")).pay("coins.5", "1.5");
		until(() -> hub.payPage != null);
		run.click("pay_btn");
		until(() -> lastPayResult() != null);
		assertEquals("onPayResult 1 支付成功，但是验证签名失败 from IAPFentenix", lastPayResult());
	}
}
