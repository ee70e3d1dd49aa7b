package org.cocos2dx.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.simplegame.SimpleGame;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paygateway.PayGateway;

/** Paying and recharging with the three card channels (types 2, 8, 11) against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class CardChannelsTest {
	PayGateway gw;
	Activity screen;
	PayHubController hub;

	@Before
	public void setUp() throws Exception {
		gw = new PayGateway();
		String appKey = gw.app("300001");
		System.setProperty("fentenix.gateway", gw.url());
		PreGettingDataTask.pInitStatus = PGettingDataInitStatus.STATUS_INIT;
		SimpleGame game = Robolectric.buildActivity(SimpleGame.class).setup().get();
		// the gateway key, and the card settings the pages read (nothing in the SDK writes them)
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("key_seq", PayGateway.KEY_SEQ)
				.putString("key_exponent", gw.keyExponent).putString("key_modulus", gw.keyModulus)
				.putString("shenzhoufu_pay_szx", "1000#3000").putString("shenzhoufu_pay_unicom", "1000")
				.putString("gaoyang_denomination", "1000:3000").putString("gaoyang_cardnum", "1").putString("gaoyang_cardtype_1", "G1:k1:高阳一卡通")
				.putString("dianka_num", "1").putString("dianka_0", "JUNNET#骏网卡")
				.putString("is_push_pay_result", "false").putString("query_pertime_period", "1").putString("query_max_times", "1").commit();
		String[] names = {"神州付", "游戏点卡", "高阳卡"};
		int[] types = {2, 8, 11};
		for (int i = 0; i < 3; i++) {
			gw.payTypes.add(new JSONObject().put("type", types[i]).put("name", names[i]).put("chargePoint", 100)
					.put("denoEditableFlag", 1).put("amountEditable", 1).put("fastPayFlag", 1));
			gw.rechargeList.add(new JSONObject().put("typeId", types[i]).put("name", names[i]).put("amount", "0"));
		}
		IAPFentenix iap = new IAPFentenix(game);
		Hashtable<String, String> dev = new Hashtable<String, String>();
		dev.put("AB_appid", "300001");
		dev.put("AB_appkey", appKey);
		iap.configDeveloperInfo(dev);
		until(() -> PreGettingDataTask.pInitStatus == PGettingDataInitStatus.STATUS_FINISH);
		Hashtable<String, String> product = new Hashtable<String, String>();
		product.put("productId", "coins.5");
		product.put("orderId", "order-1");
		product.put("price", "10");
		iap.payForProduct(product);
		idle();
		Intent started = shadowOf(game).getNextStartedActivity();
		screen = Robolectric.buildActivity(PayActivity.class, started).setup().get();
		hub = PayHubManager.getInstance().getController();
		assertTrue(until(() -> hub.payPage != null && find("神州付支付") != null));
	}

	@After
	public void tearDown() {
		gw.stop();
		System.clearProperty("fentenix.gateway");
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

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

	View find(String text) {
		return find(screen.getWindow().getDecorView(), text);
	}

	static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown())
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Taps the shown text (or the view around it that takes the tap). */
	void tap(String text) {
		View v = find(text);
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	static void edits(View v, List<EditText> out) {
		if (v instanceof EditText && v.isShown())
			out.add((EditText) v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			edits(((ViewGroup) v).getChildAt(i), out);
	}

	/** Types the card number and password (the last two fields of the page) and taps the page's button. */
	void submit(String number, String password) {
		List<EditText> fields = new ArrayList<EditText>();
		edits(screen.getWindow().getDecorView(), fields);
		fields.get(fields.size() - 2).setText(number);
		fields.get(fields.size() - 1).setText(password);
		click("pay_btn");
	}

	void click(String id) {
		screen.findViewById(ResourceIds.getId(id)).performClick();
		idle();
	}

	final List<String> seen = new ArrayList<String>();

	/** The next card order the gateway takes (null when none comes). */
	PayGateway.Order order() {
		until(() -> gw.orders.values().stream().anyMatch(o -> o.request != null && !seen.contains(o.id)));
		PayGateway.Order next = gw.orders.values().stream().filter(o -> o.request != null && !seen.contains(o.id)).findFirst().orElse(null);
		if (next != null)
			seen.add(next.id);
		return next;
	}

	boolean noOrder() {
		idle();
		return gw.orders.values().stream().noneMatch(o -> o.request != null && !seen.contains(o.id));
	}

	String string(String key) {
		ResourceHelper.init(screen);
		return ResourceHelper.getString(key);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	static String dialogText() {
		return ((TextView) dialog().findViewById(ResourceIds.getId("dlg_tv"))).getText().toString();
	}

	static void dialogClick(String id) {
		dialog().findViewById(ResourceIds.getId(id)).performClick();
		idle();
	}

	/** The card's number goes with the order, its password only encrypted. */
	static void assertCard(PayGateway.Order o, String number, String password) {
		String sent = o.request.toString();
		assertTrue(sent, sent.contains("\"" + number + "\""));
		assertFalse(sent, sent.contains(password));
		assertTrue(sent, sent.contains(DesProxy.encrypt(password, OpenIdManager.getInstance().getRANDOM_KEY())));
	}

	boolean paid() {
		return until(() -> IAPFentenixTest.lastPayResult() != null) && IAPFentenixTest.lastPayResult().startsWith("onPayResult 0");
	}

	@Test
	public void rechargePageListsTheSupportedTypesAndBackReturns() throws Exception {
		gw.rechargeList.add(new JSONObject().put("typeId", 99).put("name", "未知").put("amount", "0"));
		click("chargeview");
		assertTrue(until(() -> find("神州付充值") != null));
		assertNotNull(find("游戏点卡充值"));
		assertNotNull(find("高阳卡充值"));
		assertNull(find("未知充值"));
		click("pay_charge_option");
		assertNotNull(dialog());
		dialog().dismiss();
		tap("高阳卡充值");
		assertNull(find("神州付充值"));
		assertNotNull(screen.findViewById(ResourceIds.getId("pay_btn")));
		assertTrue(hub.payPage.onExit());
		assertNotNull(find("神州付充值"));
		assertTrue(hub.payPage.onExit());
		assertNotNull(find("神州付支付"));
	}

	@Test
	public void shenZhouFuCardPays() {
		tap("神州付支付");
		submit("1234567890", "87654321");
		PayGateway.Order o = order();
		assertEquals("pay2", o.kind);
		assertEquals(1000, o.amount);
		assertCard(o, "1234567890", "87654321");
		gw.markPaid(o.id);
		assertTrue(paid());
	}

	@Test
	public void gaoyangCardPays() {
		tap("高阳卡支付");
		submit("1234567890", "87654321");
		PayGateway.Order o = order();
		assertEquals("pay11", o.kind);
		assertCard(o, "1234567890", "87654321");
		gw.markPaid(o.id);
		assertTrue(paid());
	}

	@Test
	public void gameCardPays() {
		tap("游戏点卡支付");
		submit("123456789", "87654321");
		PayGateway.Order o = order();
		assertEquals("pay8", o.kind);
		assertCard(o, "123456789", "87654321");
		gw.markPaid(o.id);
		assertTrue(paid());
	}

	@Test
	public void cardRechargesRaiseTheBalance() {
		for (String type : new String[] {"神州付", "游戏点卡", "高阳卡"}) {
			click("chargeview");
			assertTrue(until(() -> find(type + "充值") != null));
			tap(type + "充值");
			submit("1234567890", "87654321");
			PayGateway.Order o = order();
			assertTrue(o.kind, o.kind.startsWith("charge"));
			assertCard(o, "1234567890", "87654321");
			int before = hub.balance;
			gw.markPaid(o.id);
			assertTrue(until(() -> hub.balance == before + o.amount && find("神州付支付") != null));
			assertEquals(hub.formatBalance(hub.balance) + hub.getYingyongdouUnit(), ((TextView) screen.findViewById(ResourceIds.getId("balance"))).getText().toString());
		}
	}
}
