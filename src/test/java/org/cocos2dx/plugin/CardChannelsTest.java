/*
 * Drives the three card channels end to end. setUp points the SDK at a PayGateway through the
 * fentenix.gateway property and seeds the preferences the card pages read. start has the game pay
 * 10 yuan and builds the PayActivity the game launched. The find, tap, submit, order and dialog
 * helpers then fill card forms and read what the gateway took. until mixes real sleeps with looper
 * idles because the gateway takes orders on its own server thread while the pages run on the main
 * looper.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.fentenix.openid.PGettingDataInitStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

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
	SimpleGame game;
	String appKey;
	/**
	 * Ids already returned by order(); unseen() skips them, so each order() call yields an order
	 * not returned before.
	 */
	final List<String> seen = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		gw = new PayGateway();
		// These locals shadow the fields and are copied into them at the end of setUp.
		String appKey = gw.app("300001");
		// Cleared in tearDown so the property does not carry into other tests.
		System.setProperty("fentenix.gateway", gw.url());
		// Static, so reset here; start waits for it to reach STATUS_FINISH before paying.
		PreGettingDataTask.pInitStatus = PGettingDataInitStatus.STATUS_INIT;
		// Amounts in the card settings below are hundredths of a yuan: 1000#3000 gives the 10元 and
		// 30元 cells, and a Gaoyang 1050 shows as 10.5元.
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
			// Each card type is offered for pay with editable denomination and amount and with
			// fast pay on, and listed for recharge with an amount of "0".
			gw.payTypes.add(new JSONObject().put("type", types[i]).put("name", names[i]).put("chargePoint", 100)
					.put("denoEditableFlag", 1).put("amountEditable", 1).put("fastPayFlag", 1));
			gw.rechargeList.add(new JSONObject().put("typeId", types[i]).put("name", names[i]).put("amount", "0"));
		}
		this.game = game;
		this.appKey = appKey;
	}

	/** The pay type the pricing answer offers for a card type. */
	JSONObject item(int type) {
		// get throws when the type is not offered.
		return gw.payTypes.stream().filter(t -> t.optInt("type") == type).findFirst().get();
	}

	/** The game pays 10 yuan: the checkout page with the three cards. */
	void start() {
		// Built on the game activity and given app id 300001 with the key the gateway issued for
		// it.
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
		// payForProduct asks to start the pay screen; Robolectric records that intent, and the
		// screen is built from it here.
		Intent started = shadowOf(game).getNextStartedActivity();
		screen = Robolectric.buildActivity(PayActivity.class, started).setup().get();
		hub = PayHubManager.getInstance().getController();
		// The checkout page is ready once payPage is set and the Shenzhoufu entry shows.
		assertTrue(until(() -> hub.payPage != null && find("神州付支付") != null));
	}

	@After
	public void tearDown() {
		gw.stop();
		System.clearProperty("fentenix.gateway");
	}

	static void idle() {
		// 100 ms of main-looper time per call, so posted and delayed UI steps run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	static boolean until(BooleanSupplier done) {
		// At most 100 rounds of a 50 ms sleep plus one idle, about 5 s of wall time and 10 s of
		// looper time; a last check then decides.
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
		// The text must match exactly and be shown, so "10元" does not match "10.5元".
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
		// Climbs from the text to its first ancestor with a click listener.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		idle();
	}

	static void edits(View v, List<EditText> out) {
		// Depth-first, so fields come in layout order: on the game card page field 0 is the
		// amount, then the number, then the password.
		if (v instanceof EditText && v.isShown())
			out.add((EditText) v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			edits(((ViewGroup) v).getChildAt(i), out);
	}

	/** Types the card number and password (the last two fields of the page) and taps the page's button. */
	void submit(String number, String password) {
		List<EditText> fields = new ArrayList<EditText>();
		edits(screen.getWindow().getDecorView(), fields);
		// Uses the last two fields, so pages with an amount field above them still work.
		fields.get(fields.size() - 2).setText(number);
		fields.get(fields.size() - 1).setText(password);
		click("pay_btn");
	}

	void click(String id) {
		screen.findViewById(ResourceIds.getId(id)).performClick();
		idle();
	}

	/** The card orders not seen yet, read under the stand-in's lock: its server thread adds an order, then its request. */
	List<PayGateway.Order> unseen() {
		synchronized (gw) {
			// The request != null check skips an order whose request the server thread has not
			// stored yet.
			return gw.orders.values().stream().filter(o -> o.request != null && !seen.contains(o.id)).collect(Collectors.toList());
		}
	}

	/** The next card order the gateway takes (null when none comes). */
	PayGateway.Order order() {
		// until gives up after its rounds, and null is then returned.
		until(() -> !unseen().isEmpty());
		PayGateway.Order next = unseen().stream().findFirst().orElse(null);
		// Marked seen so that the next call waits for a newer order.
		if (next != null)
			seen.add(next.id);
		return next;
	}

	boolean noOrder() {
		// Idles only once, so it checks that no order has been taken by now.
		idle();
		return unseen().isEmpty();
	}

	String string(String key, Object... args) {
		// init comes before getString so the lookup uses this screen's resources; args fill the
		// string's placeholders.
		ResourceHelper.init(screen);
		return ResourceHelper.getString(key, args);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The message dialog on screen (not the progress dialog). */
	static Dialog dialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// The progress dialog has no dlg_tv view, so it yields null here.
		return d != null && d.isShowing() && d.findViewById(ResourceIds.getId("dlg_tv")) != null ? d : null;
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
		// The quotes require the number to be a whole JSON string value, not part of one.
		assertTrue(sent, sent.contains("\"" + number + "\""));
		assertFalse(sent, sent.contains(password));
		// The DES form under OpenIdManager's RANDOM_KEY must be present instead.
		assertTrue(sent, sent.contains(DesProxy.encrypt(password, OpenIdManager.getInstance().getRANDOM_KEY())));
	}

	boolean paid() {
		// Waits for the game's result line and counts only code 0 as paid.
		return until(() -> IAPFentenixTest.lastPayResult() != null) && IAPFentenixTest.lastPayResult().startsWith("onPayResult 0");
	}

	@Test
	public void rechargePageListsTheSupportedTypesAndBackReturns() throws Exception {
		start();
		// Both changes are made before the recharge list is requested. The list leaves out type
		// 99, and the Gaoyang page then shows a fee tip.
		gw.rechargeList.add(new JSONObject().put("typeId", 99).put("name", "未知").put("amount", "0"));
		gw.rechargeList.get(2).put("amount", "10"); // a fee of 10% on the Gaoyang card
		click("chargeview");
		assertTrue(until(() -> find("神州付充值") != null));
		assertNotNull(find("游戏点卡充值"));
		assertNotNull(find("高阳卡充值"));
		assertNull(find("未知充值"));
		click("pay_charge_option");
		assertNotNull(dialog());
		dialog().dismiss();
		tap("高阳卡充值");
		String tip = ((TextView) screen.findViewById(ResourceIds.getId("pay_tip"))).getText().toString();
		assertTrue(tip, tip.contains(",充值手续费"));
		assertNull(find("神州付充值"));
		assertNotNull(screen.findViewById(ResourceIds.getId("pay_btn")));
		// onExit returns true while it handles back: first back to the recharge list, then to the
		// checkout page.
		assertTrue(hub.payPage.onExit());
		assertNotNull(find("神州付充值"));
		assertTrue(hub.payPage.onExit());
		assertNotNull(find("神州付支付"));
	}

	@Test
	public void shenZhouFuCardPays() {
		start();
		tap("神州付支付");
		assertEquals(string("pay_btn_sure"), ((TextView) screen.findViewById(ResourceIds.getId("pay_btn"))).getText().toString());
		submit("1234567890", "87654321");
		PayGateway.Order o = order();
		assertEquals("pay2", o.kind);
		// 1000 is the 10-yuan price in hundredths.
		assertEquals(1000, o.amount);
		assertCard(o, "1234567890", "87654321");
		gw.markPaid(o.id);
		assertTrue(paid());
	}

	@Test
	public void gaoyangCardPays() {
		start();
		tap("高阳卡支付");
		submit("1234567890", "87654321");
		PayGateway.Order o = order();
		assertEquals("pay11", o.kind);
		assertCard(o, "1234567890", "87654321");
		gw.markPaid(o.id);
		assertTrue(paid());
	}

	@Test
	public void aGaoyangDenominationInPartYuanIsShownAndCharged() {
		// 1050 hundredths shows as 10.5元 on both the pay and recharge pages and is charged as
		// 1050.
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("gaoyang_denomination", "1050").commit();
		start();
		tap("高阳卡支付");
		assertNotNull(find("10.5元"));
		assertTrue(hub.payPage.onExit());
		click("chargeview");
		assertTrue(until(() -> find("高阳卡充值") != null));
		tap("高阳卡充值");
		assertNotNull(find("10.5元"));
		submit("1234567890", "87654321");
		assertEquals(1050, order().amount);
	}

	@Test
	public void gameCardPays() {
		// a stored count above the card types set: a tab for each one there is
		PreferenceManager.getDefaultSharedPreferences(game).edit().putString("dianka_num", "2").commit();
		start();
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
		start();
		for (String type : new String[] {"神州付", "游戏点卡", "高阳卡"}) {
			click("chargeview");
			assertTrue(until(() -> find(type + "充值") != null));
			tap(type + "充值");
			if (type.equals("游戏点卡")) { // one 元 in the hints, from a tapped cell or a typed amount
				List<EditText> fields = new ArrayList<EditText>();
				edits(screen.getWindow().getDecorView(), fields);
				// Cell 2 is 15元. A typed 25 then replaces it in the hints, and touching the 骏网卡
				// tab brings the hint to 5元.
				grid(2);
				assertEquals("请输入15元点卡卡号", fields.get(1).getHint().toString());
				fields.get(0).setText("25");
				assertEquals("请输入25元点卡密码", fields.get(2).getHint().toString());
				touchTab("骏网卡");
				assertEquals("请输入5元点卡卡号", fields.get(1).getHint().toString());
			}
			submit("1234567890", "87654321");
			PayGateway.Order o = order();
			assertTrue(o.kind, o.kind.startsWith("charge"));
			assertCard(o, "1234567890", "87654321");
			int before = hub.balance;
			gw.markPaid(o.id);
			// before is taken on each pass, so every recharge must raise the balance by exactly
			// its order amount and return to the checkout page.
			assertTrue(until(() -> hub.balance == before + o.amount && find("神州付支付") != null));
			// The balance view shows formatBalance of the balance followed by the unit.
			assertEquals(hub.formatBalance(hub.balance) + hub.getYingyongdouUnit(), ((TextView) screen.findViewById(ResourceIds.getId("balance"))).getText().toString());
		}
	}

	/** Taps a cell of the page's denomination grid. */
	void grid(int cell) {
		View grid = find("10元");
		// Climbs from the 10元 cell's text to the GridView that holds it.
		while (!(grid instanceof GridView))
			grid = (View) grid.getParent();
		((GridView) grid).performItemClick(((GridView) grid).getChildAt(cell), cell, cell);
		idle();
	}

	/** Touches down on a card-type tab (the view around the name that holds the tab's index). */
	void touchTab(String name) {
		View tab = find(name);
		// The tab view carries its index as an Integer tag, so the climb stops there.
		while (!(tab.getTag() instanceof Integer))
			tab = (View) tab.getParent();
		// A bare ACTION_DOWN at 0,0 with no click; the tab switches on the touch down alone.
		tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	@Test
	public void shenZhouFuCardNumberAndPasswordRules() {
		start();
		tap("神州付支付");
		// the mobile card: number and password of 10/8, 16/17, 16/21 or 17/18 digits
		String[][] refused = {{"", "87654321", "pay_pleast_input_id"}, {"1234567890", "", "pay_pleast_input_pwd"},
				{"12345678901", "87654321", "pay_error_cardno"}, {"1234567890", "876543219", "pay_error_cardpassword"},
				{"1234567890123456", "87654321", "pay_error_pwd_to_cardno"}};
		// Each refused pair must leave the toast named by its third entry.
		for (String[] r : refused) {
			submit(r[0], r[1]);
			assertEquals(string(r[2]), toast());
		}
		assertTrue(toast(), toast().contains("长度")); // 16 digits with 8: the lengths don't fit together
		submit("12345abcde", "87654321");
		assertEquals(string("pay_card_input_error", "卡号"), toast());
		assertTrue(noOrder());
		// the unicom card (only 10元): a number of 15 digits and a password of 19; the 30元 picked before goes
		grid(1);
		touchTab("联通卡");
		submit("1234567890", "87654321");
		assertEquals(string("pay_card_no_min_error_1", 15), toast());
		submit("123456789012345", "8765432109876543210");
		// The 15-digit number with the 19-digit password passes and goes out with cardType 1.
		assertEquals("1", order().request.optString("cardType"));
	}

	@Test
	public void aGreaterCardPaysOnlyWithFastPayAndASmallerOneNever() throws Exception {
		// Changed before start so that the pricing answer offers the game card with a fixed
		// amount.
		item(8).put("amountEditable", 0);
		start();
		tap("神州付支付");
		// Cell 1 is 30元 against the 10-yuan price. No order goes out yet; the confirm says the
		// extra 3000 − 1000 = 2000 is credited, shown through formatBalance(2000).
		grid(1);
		submit("1234567890", "87654321");
		assertTrue(noOrder());
		assertTrue(dialogText(), dialogText().contains("可得" + hub.formatBalance(2000) + "应用豆")); // no markup
		dialogClick("dlg_sure");
		// Once confirmed, the whole 3000 card is charged.
		assertEquals(3000, order().amount);
		hub.payPage.onExit();
		// the game card without fast pay: a greater card is refused, a smaller one too
		tap("游戏点卡支付");
		grid(1);
		List<EditText> fields = new ArrayList<EditText>();
		edits(screen.getWindow().getDecorView(), fields);
		assertEquals("请输入15元点卡卡号", fields.get(1).getHint().toString());
		submit("123456789", "87654321");
		// The 15元 card, above the 10-yuan price, is refused with pay_deno_no_charge_to_pay; a
		// typed 5, below it, is refused with pay_deno_bigger.
		assertEquals(string("pay_deno_no_charge_to_pay"), toast());
		fields.get(0).requestFocus();
		fields.get(0).setText("5");
		submit("123456789", "87654321");
		assertEquals(string("pay_deno_bigger"), toast());
		assertTrue(noOrder());
	}

	@Test
	public void payQueryUnpaidTimesOutAndAFailedPayTellsTheGame() {
		start();
		tap("高阳卡支付");
		submit("1234567890", "87654321");
		PayGateway.Order o = order();
		assertTrue(until(() -> dialog() != null));
		assertEquals(string("pay_query_payresult_time_out2"), dialogText());
		// Status 3 is set directly on the order rather than through markPaid. Cancelling the
		// timeout dialog queries again, a different dialog follows, and its sure ends with code 1
		// sent to the game.
		o.status = 3;
		dialogClick("dlg_cancel");
		assertTrue(until(() -> dialog() != null && !dialogText().equals(string("pay_query_payresult_time_out2"))));
		dialogClick("dlg_sure");
		assertTrue(until(() -> IAPFentenixTest.lastPayResult() != null));
		assertTrue(IAPFentenixTest.lastPayResult().startsWith("onPayResult 1"));
	}

	@Test
	public void chargeQueryWithoutStatusAsksAgainAndAFailedChargeIsShown() {
		start();
		click("chargeview");
		assertTrue(until(() -> find("神州付充值") != null));
		tap("神州付充值");
		submit("1234567890", "87654321");
		PayGateway.Order o = order();
		assertTrue(until(() -> dialog() != null));
		// With no status yet, the charge shows pay_card_charge_no_status. After sure, the order is
		// marked paid and the balance becomes its amount.
		assertEquals(string("pay_card_charge_no_status"), dialogText());
		dialogClick("dlg_sure");
		gw.markPaid(o.id);
		assertTrue(until(() -> hub.balance == o.amount && find("神州付支付") != null));
		click("chargeview");
		tap("神州付充值");
		submit("1234567890", "87654321");
		// The second charge gets status 3; it ends in the 支付失败 toast and leaves the balance at the
		// first charge's amount.
		order().status = 3;
		assertTrue(until(() -> "支付失败".equals(toast())));
		assertEquals(o.amount, hub.balance);
	}
}
