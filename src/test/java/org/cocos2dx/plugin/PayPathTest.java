/*
 * Each test builds a fresh GatewayRun in setUp and stops it in tearDown. A test first sets up
 * gateway state (credit, register, owned, on, orders, rechargeList), then uses the GatewayRun
 * helpers to init, pay, and click through the pay screen and its dialogs. It asserts on the hub
 * controller's fields, the gateway's accounts, dialogs, toasts and the last pay result logged.
 * until gives work outside the main thread up to about 5 s, idling the looper between checks.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.GatewayRun.account;
import static org.cocos2dx.plugin.GatewayRun.dialogClick;
import static org.cocos2dx.plugin.GatewayRun.text;
import static org.cocos2dx.plugin.GatewayRun.lastPayResult;
import static org.cocos2dx.plugin.GatewayRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.mpay.ifmgr.SDKApi;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.network.HttpRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.ui.BaseDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Hashtable;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import paygateway.PayGateway;

/** The pay path against the gateway stand-in: game → IAPFentenix → PayActivity → PayHubController. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class PayPathTest {
	/**
	 * A new one per test, owning the game, the plug-in and the gateway for that test only.
	 */
	GatewayRun run;
	PayGateway gateway;

	@Before
	public void setUp() throws Exception {
		run = new GatewayRun();
		gateway = run.gateway;
	}

	@After
	public void tearDown() {
		// Runs even after a failed test; without it the gateway property would stay set and point
		// later tests at a stopped gateway.
		run.stop();
	}

	/** Pays 1.5 yuan (150) from the checkout page's coin button. */
	private PayHubController payWithCoins() {
		// init returns only when the prefetch has finished or failed; pay returns the controller
		// before its checkout page exists, hence the wait on payPage.
		PayHubController hub = run.init(run.appKey).pay("coins.5", "1.5");
		assertTrue(until(() -> hub.payPage != null));
		run.click("pay_btn");
		return hub;
	}

	@Test
	public void initGetsTokenAccountAndPricing() {
		run.init(run.appKey);
		assertEquals(PGettingDataInitStatus.STATUS_FINISH, PreGettingDataTask.pInitStatus);
		// the device's account is kept for the pay's login
		assertTrue(run.game.getSharedPreferences("openid_accounts", 0).getString("accounts", "").contains(gateway.account("").userDc));
	}

	@Test
	public void aFailedRequestOnTheProxyPathGetsNoAnswer() throws Exception {
		run.init(run.appKey); // a session: its token and random key
		// The session's random key and token exist only after init.
		String key = OpenIdManager.getInstance().getRANDOM_KEY();
		String body = "{\"commandId\":99,\"tokenId\":\"" + OpenIdManager.getInstance().getTOKEN_ID() + "\"}";
		Hashtable<String, String> sign = new Hashtable<String, String>();
		// The body is signed as digest(key + body + key) with the session's random key.
		sign.put("Body-Sign", DesProxy.digest(key + body + key));
		HttpRequester http = new HttpRequester(run.game);
		System.setProperty("http.proxyHost", "127.0.0.1"); // a mobile network with a proxy
		try {
			// The first request reaches the gateway and gets an answer; once the property points
			// at the closed port, the same request returns null rather than throwing.
			assertNotNull(http.sendRequest("account", body, sign));
			System.setProperty("fentenix.gateway", "http://127.0.0.1:9/"); // then the gateway is out of reach
			assertNull(http.sendRequest("account", body, sign));
		} finally {
			// Cleared in finally so a failed assertion leaves no proxy setting for later tests.
			System.clearProperty("http.proxyHost");
		}
	}

	@Test
	public void creditedCoinsPayAndTheGameGetsAValidSign() {
		// 150 is exactly the price "1.5", so the device account's balance must end at 0.
		gateway.credit("", 150);
		payWithCoins();
		assertTrue(until(() -> lastPayResult() != null));
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
		assertEquals(0, gateway.account("").balance);
		NotificationManager notes = (NotificationManager) run.game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notes).size());
		// The order log line is checked only after the pay screen is destroyed.
		run.pay.pause().stop().destroy(); // the pay screen's end logs the order
		// payAmount 150 matches the price; result=0 matches the success code given to the game.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("orders=appId=300001&waresId=5&") && l.msg.contains("&result=0&")
				&& l.msg.contains("&hasPayTypes=1&payTypeDetail=7:150&feeType=0&payAmount=150&payType=7")));
	}

	@Test
	public void aForeignAppKeyFailsTheResultSign() {
		gateway.credit("", 150);
		// The key belongs to app 300002 while the pay is for 300001, so the pay goes through but
		// the game's sign check fails.
		PayHubController hub = run.init(gateway.app("300002")).pay("coins.5", "1.5");
		until(() -> hub.payPage != null);
		run.click("pay_btn");
		until(() -> lastPayResult() != null);
		assertEquals("onPayResult 1 支付成功，但是验证签名失败 from IAPFentenix", lastPayResult());
	}

	@Test
	public void tooFewCoinsOfferTheRechargePage() throws Exception {
		// No credit here, so a balance of 0 is short of 150 and the recharge offer appears.
		gateway.rechargeList.add(new JSONObject().put("typeId", 2).put("name", "充值卡").put("amount", "1000"));
		PayHubController hub = payWithCoins();
		assertEquals("您的应用豆余额不足，请先充值", text("dlg_tv"));
		dialogClick("dlg_sure"); // 去充值: the recharge list, then the recharge page
		// Waits for the page with id 2301 to be current, with one page stacked below it.
		assertTrue(until(() -> hub.cardChargeParams.currentPage.pageId == 2301));
		assertEquals(1, hub.cardChargeParams.pageStack.size());
		// No result yet: the pay is neither finished nor cancelled.
		assertEquals(null, lastPayResult());
	}

	@Test
	public void checkoutShowsVersionOpensMorePayTypesAndBackExits() {
		PayHubController hub = run.init(run.appKey).pay("coins.5", "1.5");
		until(() -> hub.payPage != null);
		// A long press on the logo shows a dialog whose message starts with the SDK version.
		run.pay.get().findViewById(ResourceIds.getId("pay_logo")).performLongClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("V3.2.72_"));
		run.click("more_pay");
		// The first back pops the more-pay-types page without ending the pay; the second asks for
		// confirmation, and confirming reports cancel code 2.
		assertEquals(1301, hub.payPage.currentPage.pageId);
		back();
		assertEquals(0, hub.payPage.pageStack.size());
		assertEquals(null, lastPayResult());
		back();
		dialogClick("dlg_sure");
		assertEquals("onPayResult 2 取消支付 from IAPFentenix", lastPayResult());
	}

	@Test
	public void theAccountLinkSwitchesAccountAndPricesAgain() {
		// register returns the gateway's account record, so its balance can be set in place.
		gateway.register("alice", "pw").balance = 300;
		PayHubController hub = run.init(run.appKey).pay("coins.5", "1.5");
		until(() -> hub.payPage != null);
		String link = ((TextView) run.pay.get().findViewById(ResourceIds.getId("account"))).getText().toString();
		// Before the switch the link shows the device account's name, so a later "alice" proves
		// the switch.
		assertTrue(link, !link.isEmpty() && link.equals(gateway.account("").name)); // the device account's name
		run.click("account");
		account("alice", "pw");
		assertTrue(until(() -> "alice".equals(hub.userName) && hub.balance == 300));
	}

	private void back() {
		// Calls onKeyDown on the pay activity directly instead of dispatching the event.
		run.pay.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GatewayRun.idle();
	}

	@Test
	public void aMissingParameterFails() {
		// A one-element array so the lambda can write the code it receives.
		int[] result = {0};
		run.init(run.appKey);
		// The request has no exorderno; the assertion runs with no looper idle, so the failure
		// must already be reported while the screen is being set up.
		SDKApi.startPay(run.game, "appid=300001&waresid=5&quantity=1&price=150&signvalue=ab12", (code, sign, info) -> result[0] = code);
		Robolectric.buildActivity(PayActivity.class, shadowOf(run.game).getNextStartedActivity()).setup();
		assertEquals(1002, result[0]);
	}

	@Test
	public void pricingRefusedTipsAndFails() {
		// The gateway's answer to command 258 is replaced with result 3 and the message the dialog
		// must show.
		gateway.on(258, (req, s) -> new JSONObject().put("result", 3).put("retMessage", "商品已下架"));
		run.init(run.appKey).pay("coins.5", "1.5");
		until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
		assertEquals("商品已下架", text("dlg_tv"));
		dialogClick("dlg_sure");
		assertEquals("onPayResult 1 支付失败 from IAPFentenix", lastPayResult());
	}

	@Test
	public void noNeedToPayTellsAlreadyBoughtAndSucceeds() {
		// Owned entries are keyed "appId|waresId".
		gateway.owned.add(GatewayRun.APP + "|5");
		run.init(run.appKey).pay("coins.5", "1.5");
		until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog);
		assertEquals("您已经买断该业务，本次消费无需再支付！", text("tv_msg"));
		dialogClick("btn_sure");
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
		// the answer is cached: the next pay of the ware is answered on the device
		gateway.owned.clear();
		// Cleared so lastPayResult below reflects only the second pay.
		ShadowLog.clear();
		run.pay("coins.5", "1.5");
		// Also waits for isShowing, since the first pay's dialog may still be the latest one.
		assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog && ShadowDialog.getLatestDialog().isShowing()));
		dialogClick("btn_sure");
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
	}

	@Test
	public void aRefusedSavedLoginOpensTheLoginDialogWhichRefusesEmptyFields() {
		gateway.register("alice", "pw").balance = 300;
		// An empty modulus leaves the client without a usable gateway key, so the prefetch fails.
		run.keys(""); // no gateway key yet: the prefetch fails and the pay takes the old flow
		run.init(run.appKey);
		run.keys(gateway.keyModulus);
		// A saved account whose userDc the gateway does not know, so the saved login is refused.
		run.game.getSharedPreferences("openid_accounts", 0).edit().putString("accounts", "[{\"userDc\":\"gone\",\"name\":\"alice\"}]").commit();
		PayHubController hub = run.pay("coins.5", "1.5");
		assertTrue(until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		// An empty password is refused with a toast, and account then fills the latest alert
		// dialog again.
		account("alice", "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		account("alice", "pw");
		assertTrue(until(() -> hub.payPage != null));
		assertEquals("alice", hub.userName);
		assertEquals(300, hub.balance);
	}

	@Test
	public void coinsLeftLeadToRegisterWhichActivatesTheAccount() {
		// Coins for several 150 pays; alice already exists so her registration is refused, while
		// carol is new.
		gateway.credit("", 1000);
		gateway.register("alice", "pw");
		run.init(run.appKey);
		for (String name : new String[] {"alice", "carol"}) {
			// Cleared each pass so lastPayResult reflects this pay only.
			ShadowLog.clear();
			PayHubController hub = run.pay("coins.5", "1.5");
			assertTrue(until(() -> hub.payPage != null));
			run.click("pay_btn");
			assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog));
			assertEquals("您的账户中还有余额，注册后可保存余额，下次支付时继续使用。", text("dlg_tv"));
			dialogClick("dlg_sure");
			account(name, "pw");
			assertTrue(until(() -> lastPayResult() != null));
			assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
		}
		assertTrue(ShadowToast.showedToast("用户名已存在")); // alice's refusal, told; the coins stayed
		assertEquals(1, gateway.account("carol").isActive);
		// 1000 − 150 (alice's pass, coins kept) − 150 (carol's pass) = 700 carried into carol's
		// account.
		assertEquals(700, gateway.account("carol").balance);
	}

	@Test
	public void theResultQueryTimesOutOnAnUnpaidOrderAndFailsOnAFailedOne() {
		// A zero period and a single try make the query give up at once when the order is not
		// settled.
		PreferenceManager.getDefaultSharedPreferences(run.game).edit().putString("query_pertime_period", "0").putString("query_max_times", "1").commit();
		PayHubController hub = run.init(run.appKey).pay("coins.5", "1.5");
		until(() -> hub.payPage != null);
		String orderId = hub.payInfo.getOrderId();
		new PayResultQueryController(hub).startQuery(2, orderId, null);
		assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof BaseDialog));
		assertEquals("支付结果确认中，如已扣款请勿重复支付。", text("dlg_tv"));
		// The order's status on the gateway is changed, so the second query gets a different
		// answer.
		gateway.orders.get(orderId).status = 3;
		new PayResultQueryController(hub).startQuery(2, orderId, null);
		assertTrue(until(() -> "支付失败".equals(text("dlg_tv")))); // the failure dialog shows the gateway's message
		dialogClick("dlg_sure");
		assertEquals("onPayResult 1 支付失败 from IAPFentenix", lastPayResult());
	}

	@Test
	public void theResultQueryOfAPaidOrderEndsInSuccess() {
		PayHubController hub = run.init(run.appKey).pay("coins.5", "1.5");
		until(() -> hub.payPage != null);
		// Marked paid on the gateway before the query starts, so the first query already sees it
		// paid.
		gateway.markPaid(hub.payInfo.getOrderId());
		new PayResultQueryController(hub).startQuery(2, hub.payInfo.getOrderId(), null);
		assertTrue(until(() -> lastPayResult() != null));
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
	}
}
