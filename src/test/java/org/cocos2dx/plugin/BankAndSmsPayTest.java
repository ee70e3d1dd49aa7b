/*
 * Runs the pay screen end to end through GatewayRun. open stocks the gateway's pay types, has the
 * game pay a price and waits for the checkout page. The click and text helpers walk the view trees
 * of the screen and the latest dialog. Each test then drives a UnionPay plug-in, one-click, Unicom
 * SMS or recharge path to a pay result or a balance. Plug-in and one-click outcomes are static
 * switches on UPOMP and PayUtil, cleared in tearDown, and PayResultQueryController.pendingResult
 * is static too, so setUp clears it.
 */
package org.cocos2dx.plugin;

import static org.cocos2dx.plugin.GatewayRun.idle;
import static org.cocos2dx.plugin.GatewayRun.lastPayResult;
import static org.cocos2dx.plugin.GatewayRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentenix.oneclickpay.PayUtil;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayActivity;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.BankCardView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import paygateway.PayGateway;

/** UnionPay (12), one-click (15) and Huajian SMS (4/5) pay and recharge, from the game against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class BankAndSmsPayTest {
	/**
	 * The exact line lastPayResult holds once a successful pay has reached the game.
	 */
	static final String PAID = "onPayResult 0 支付成功 from IAPFentenix";
	GatewayRun run;
	PayGateway gw;
	PayActivity screen;
	PayHubController hub;

	@Before
	public void setUp() throws Exception {
		// Static, so a cancelled order left by an earlier test would otherwise ride along with
		// this test's first pay request.
		PayResultQueryController.pendingResult = null;
		Context app = RuntimeEnvironment.getApplication();
		// Two Unicom SMS channels separated by '#', each with fields hj, u1 or u2, an amount and a
		// number. The SMS text is hj#u1# plus the order id and goes to 10661000, the 500 channel a
		// 5-yuan pay uses. A query period of 0 keeps the SMS result polls from waiting.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("is_must_lead_reg", "false").putString("query_pertime_period", "0")
				.putString("huajian_unicom_pay", "hj:u1:500:10661000#hj:u2:1000:10662000").commit();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// A ready SIM, this subscriber id and the SEND_SMS permission are what the SMS pay path
		// finds on the phone; the same id is the account gw.credit tops up in
		// unicomSmsRechargeIsQueried.
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("460010000000001");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.SEND_SMS");
		run = new GatewayRun();
		gw = run.gateway;
	}

	@After
	public void tearDown() {
		run.stop();
		UPOMP.setPaid(false);
		PayUtil.setPaid(false);
	}

	static JSONObject type(int type, String name) throws Exception {
		// Every offered type gets chargePoint and discount of 100; callers add further keys with
		// put on the returned object.
		return new JSONObject().put("type", type).put("name", name).put("chargePoint", 100).put("discount", 100);
	}

	/** The game pays price yuan with the gateway offering these pay types; waits for the checkout page. */
	void open(String price, JSONObject... types) throws Exception {
		for (JSONObject t : types) {
			gw.payTypes.add(t);
		}
		// The chain hands back the hub controller; payPage is polled because it is set only once
		// the checkout page is built.
		hub = run.init(run.appKey).pay("coins.5", price);
		screen = run.pay.get();
		until(() -> hub.payPage != null);
	}

	/** Clicks the clickable view that holds this text. */
	static boolean click(View root, String text) {
		// Depth-first search for a shown TextView containing the text, then a climb to its nearest
		// ancestor with a click listener. A match with no clickable ancestor falls through so the
		// sibling search goes on. The first performClick's result ends the search when true.
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(text) && root.isShown()) {
			for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					return v.performClick();
				}
			}
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (click(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the text in the dialog shown last, else on the pay screen. */
	void click(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// By operator precedence this is (a showing dialog with a match) or a match on the page,
		// so a dialog without the text still lets the page be tried.
		assertTrue(text, d != null && d.isShowing() && click(d.getWindow().getDecorView(), text) || click(page(), text));
		idle();
	}

	static void waitDialog(String text) {
		// Only the latest dialog counts, so a newer dialog without the text keeps the wait going.
		until(() -> ShadowDialog.getLatestDialog() != null && dialogText().contains(text));
	}

	static String dialogText() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	/** The texts of the views, "|" after each. */
	static String text(View v) {
		// For a bank name view and a masked card view this yields "ICBC|**** **** **** 7890|", so
		// assertions can match a whole view's text by its trailing bar.
		String all = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			all += text(((ViewGroup) v).getChildAt(i));
		}
		return all;
	}

	View page() {
		return screen.getWindow().getDecorView();
	}

	/** A gateway order, read under the stand-in's lock (its server thread adds orders). */
	PayGateway.Order order(String id) {
		synchronized (gw) {
			return gw.orders.get(id);
		}
	}

	/** Waits for the UnionPay plug-in the pay screen starts for a result, then answers it. */
	ShadowActivity.IntentForResult answerPlugIn() {
		// A one-slot array, because the lambda can only capture effectively final locals.
		ShadowActivity.IntentForResult[] plugIn = new ShadowActivity.IntentForResult[1];
		assertTrue(until(() -> {
			ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
			// Starts of other activities are skipped and keep the earlier match, so the wait ends
			// at the first SplashActivity start.
			plugIn[0] = next != null && next.intent.getComponent().getClassName().equals(SplashActivity.class.getName()) ? next : plugIn[0];
			return plugIn[0] != null;
		}));
		// RESULT_OK with no data; whether this counts as paid comes from UPOMP.setPaid, as the
		// paid and cancel tests show.
		shadowOf(screen).receiveResult(plugIn[0].intent, Activity.RESULT_OK, null);
		idle();
		return plugIn[0];
	}

	@Test
	public void unionPayPaysThroughThePlugIn() throws Exception {
		UPOMP.setPaid(true);
		open("1.5", type(12, "银联"));
		click("银联");
		ShadowActivity.IntentForResult started = answerPlugIn();
		// 699 is the request code of the pay plug-in start; the recharge start uses 599.
		assertEquals(699, started.requestCode);
		assertNotNull(screen.getPackageManager().resolveActivity(started.intent, 0)); // declared, or a phone refuses to start it
		assertTrue(started.intent.getStringExtra("xml").contains("GW"));
		until(() -> lastPayResult() != null);
		assertEquals(PAID, lastPayResult());
	}

	@Test
	public void unionPayCancelKeepsTheOrderForTheNextRequest() throws Exception {
		open("1.5", type(12, "银联"));
		click("银联");
		answerPlugIn();
		// With UPOMP unpaid, the plug-in answer is a cancel: no result reaches the game, a toast
		// shows, and the order number is kept as pendingResult.
		assertNull(lastPayResult());
		assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
		assertEquals(hub.payOrderNo, PayResultQueryController.pendingResult);
	}

	@Test
	public void oneClickPayPaysWithTheBoundCard() throws Exception {
		PayUtil.setPaid(true);
		open("1.5", type(15, "一键支付"));
		click("一键支付");
		waitDialog("以后再说");
		assertTrue(dialogText(), dialogText().contains("注册账户即可享受商品5每份1.50元，"));
		click("以后再说"); // the lead to register an account
		assertEquals(PAID, lastPayResult());
	}

	@Test
	public void theBoundCardButtonShowsItsLabel() throws Exception {
		open("1.5");
		View card = BankCardView.create(screen);
		// Width fixed at 480 and height left open, then laid out at the measured height, so widths
		// are real without a window.
		card.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		card.layout(0, 0, 480, card.getMeasuredHeight());
		assertTrue(card.findViewById(153).getWidth() > 0); // "银行卡支付" after the text column
	}

	@Test
	public void oneClickCancelStaysOnThePayPage() throws Exception {
		open("1.5", type(15, "一键支付"));
		click("一键支付");
		// Waits until the order id held in pendingResult is known to the gateway.
		until(() -> order(PayResultQueryController.pendingResult) != null);
		// the cancelled order goes with the next pay request
		assertEquals("pay15", order(PayResultQueryController.pendingResult).kind);
		assertNull(lastPayResult());
	}

	@Test
	public void theBindCardAnswerShowsTheSavedCard() throws Exception {
		open("1.5", type(15, "一键支付"));
		// A query-string answer of the bind-card step. The page shows the bank name and the number
		// masked to its last four digits, so 6222001234567890 becomes **** **** **** 7890.
		Intent bound = new Intent().putExtra("BindCardInfo", "respCode=0000&bankName=ICBC&cardNo=6222001234567890&bankCode=0102&largenessFlag=1&end=1");
		// Delivered straight to onActivityResult, then the pay page is rebuilt so that it reads
		// the saved card.
		shadowOf(screen).callOnActivityResult(1002, hub.bindCardRequest, bound);
		hub.showPayPage();
		String shown = text(page());
		assertTrue(shown, shown.contains("ICBC|") && shown.contains("**** **** **** 7890|"));
	}

	/** Pays price yuan by Unicom SMS; answers the SMS confirm and returns the SMS sent. */
	ShadowSmsManager.TextSmsParams smsPay(String price) throws Exception {
		// tipStatus 1 brings the SMS confirm dialog, and serviceFee 200 brings the fee line
		// checked below.
		open(price, type(4, "联通短信").put("tipStatus", 1).put("serviceFee", 200));
		click("联通短信");
		waitDialog("发送短信");
		assertTrue(dialogText(), dialogText().contains("将向10661000发送短信300001#5#" + hub.payInfo.getOrderId() + "，"));
		assertTrue(dialogText(), dialogText().contains("是否确认？\n运营商收取手续费")); // the fee on a line of its own
		click("确定");
		// The SMS the confirm sent, with its sent PendingIntent left for the caller to answer.
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	@Test
	public void unicomSmsPayIsQueriedOnceTheSmsIsSent() throws Exception {
		ShadowSmsManager.TextSmsParams sms = smsPay("5");
		assertEquals("10661000", sms.getDestinationAddress());
		// its PendingIntents (flags 0) and its receiver (no export flag): a phone refuses them from target 31 up
		assertTrue(screen.getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.S);
		// The text is hj#u1# followed by the order id, so cutting the prefix gives the id to mark
		// paid.
		String orderId = sms.getText().substring("hj#u1#".length());
		gw.markPaid(orderId);
		sms.getSentIntent().send(screen, Activity.RESULT_OK, null);
		// The sent result is handled on the main looper; a second of looper time lets the result
		// query start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		until(() -> lastPayResult() != null);
		assertEquals(PAID, lastPayResult());
	}

	@Test
	public void unicomSmsPayWithTheNextLargerChannelAfterTheFastPayConfirm() throws Exception {
		// Price 3 with directPayFlag: the 500 channel is the next one up. A first confirm says the
		// remaining 2 yuan goes to the account, then the SMS confirm follows, and the SMS goes to
		// that channel's number.
		open("3", type(4, "联通短信").put("tipStatus", 1).put("directPayFlag", 1));
		click("联通短信");
		waitDialog("剩余2元将充入账户");
		click("确定");
		waitDialog("发送短信");
		click("确定");
		assertEquals("10661000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
	}

	@Test
	public void noSmsChannelForTheAmountLeadsToTheAccountPage() throws Exception {
		open("5", type(4, "联通短信").put("tipStatus", 1));
		// the channels changed (the config sync) while the pay page was shown
		PreferenceManager.getDefaultSharedPreferences(screen).edit().putString("huajian_unicom_pay", "hj:u1:100:10661000").commit();
		click("联通短信");
		waitDialog("跳转到账户管理");
		click("确定");
		until(() -> text(page()).contains("请选择充值方式"));
		assertTrue(text(page()), text(page()).contains("请选择充值方式")); // the recharge page
	}

	@Test
	public void aFailedOrUnansweredSmsShowsTheTip() throws Exception {
		// A generic failure code on the sent intent brings the send-failed tip.
		smsPay("5").getSentIntent().send(screen, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(dialogText().contains("短信发送失败"));
		click("确定");
		// no answer at all: the tip after 30 polls
		Dialog tip = ShadowDialog.getLatestDialog();
		click("联通短信");
		waitDialog("发送短信");
		click("确定");
		// No sent result this time. At 14 seconds of looper time the showing dialog is not yet the
		// tip; two more seconds bring a new tip dialog, and the game never gets a result.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertTrue(ShadowDialog.getLatestDialog().isShowing() && !dialogText().contains("短信发送失败"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(ShadowDialog.getLatestDialog() != tip && dialogText().contains("短信发送失败"));
		assertNull(lastPayResult());
	}

	/** Opens the recharge page of this type from the pay page, as the user does. */
	void openRecharge(int type, String name) throws Exception {
		// The recharge entry's amount is "0"; both denomination settings, 10:50, give the recharge
		// grid its cells.
		gw.rechargeList.add(new JSONObject().put("typeId", type).put("name", name).put("amount", "0"));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("charge_yinlian_deno_array", "10:50").putString("charge_input_deno_array", "10:50").commit();
		open("1.5");
		// chargeview opens the recharge list; until retries the click on name plus 充值 until that
		// entry shows.
		screen.findViewById(ResourceIds.getId("chargeview")).performClick();
		View page = page();
		until(() -> click(page, name + "充值"));
		// the page's grid fills on its first layout, before the posted highlight of its first cell
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);
		idle();
	}

	void chargeButton() {
		screen.findViewById(ResourceIds.getId("pay_charge_btn")).performClick();
		idle();
	}

	@Test
	public void unionPayRechargeCreditsTheBalance() throws Exception {
		UPOMP.setPaid(true);
		openRecharge(12, "银联");
		chargeButton();
		// The recharge request code, unlike the pay's 699.
		assertEquals(599, answerPlugIn().requestCode);
		assertEquals(1000, hub.balance);
	}

	@Test
	public void oneClickRechargeCreditsTheBalance() throws Exception {
		PayUtil.setPaid(true);
		openRecharge(15, "一键支付");
		chargeButton();
		// The balance arrives from a query after the one-click answer, so it is polled.
		until(() -> hub.balance > 0);
		assertEquals(1000, hub.balance);
		// the recharge goes with the priced ware and its order
		JSONObject sent;
		synchronized (gw) {
			// The one-click request is found by kind pay15; get fails the test if none was sent.
			sent = gw.orders.values().stream().filter(o -> o.kind.equals("pay15")).findFirst().get().request;
		}
		assertEquals("商品5 1份，共1.50元", sent.optString("productName"));
		// The orderId that request carries is the one the pricing step created.
		assertEquals("pricing", order(sent.optString("orderId")).kind);
	}

	@Test
	public void unicomSmsRechargeIsQueried() throws Exception {
		openRecharge(4, "联通短信");
		chargeButton();
		waitDialog("发送短信");
		click("确定");
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		// Marks the order paid and credits 500 to the subscriber id set in setUp, which the
		// balance query then reports as 500.
		gw.markPaid(sms.getText().substring("hj#u1#".length()));
		gw.credit("460010000000001", 500);
		sms.getSentIntent().send(screen, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		until(() -> hub.balance > 0);
		assertEquals(500, hub.balance);
	}

	@Test
	public void rechargePagesWithNoDenominationsOpen() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// No SMS channels, and later no input denominations: both recharge pages must still open.
		prefs.edit().remove("huajian_unicom_pay").commit();
		gw.rechargeList.add(new JSONObject().put("typeId", 15).put("name", "一键支付").put("amount", "0"));
		openRecharge(4, "联通短信");
		assertTrue(text(page()), text(page()).contains("联通话费"));
		prefs.edit().remove("charge_input_deno_array").commit();
		// Back from the SMS recharge page to the recharge list, where the one-click entry is
		// clicked next.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		until(() -> click(page(), "一键支付充值"));
		assertTrue(text(page()), text(page()).contains("充值后账户获得0"));
	}

	@Test
	public void theCanyouSmsSentStatusIsRecorded() {
		Context app = RuntimeEnvironment.getApplication();
		// An ordered broadcast to the app's own package with initial result RESULT_OK, which the
		// receiver records as status 1 in the default preferences.
		app.sendOrderedBroadcast(new Intent("CANYOU_SMS_SEND_ACTIOIN").setPackage(app.getPackageName()), null, null, null, Activity.RESULT_OK, null, null);
		idle();
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("CANYOU_SMS_SEND_STATUS", 0));
	}
}
