/*
 * Drives whole Alipay and Tenpay payments through the pay screen against a local PayGateway: each
 * test offers pay types, opens the screen through PayHost.open, clicks through the chooser dialog
 * or charge page, marks the gateway's orders paid and waits for the outcome. A payment counts as
 * done once the IAPWrapper log shows the success line or the hub's balance rises. The static flags
 * of AlixPayService and TenpayServiceHelper decide whether the app route pays; tearDown resets
 * them, and each test starts its own gateway.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin;

import static com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alipay.android.app.AlixPayService;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.tenpay.android.service.TenpayServiceHelper;

import org.cocos2dx.plugin.IAPWrapper;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import paygateway.PayGateway;

/** The Alipay and Tenpay jobs, from the checkout page's pay button or the charge page, through the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class AlipayTenpayJobsTest {
	PayGateway gateway;

	@Before
	public void setUp() throws Exception {
		// A fresh gateway per test, so orders, pay types and recharge lists never carry over from
		// one test to another.
		gateway = new PayGateway();
	}

	@After
	public void tearDown() {
		// Stops the gateway, then clears the static pay and install flags, which would otherwise
		// leak into the next test since they outlive the test instance.
		gateway.stop();
		AlixPayService.setPaid(null);
		TenpayServiceHelper.setInstalled(false);
		TenpayServiceHelper.setPaid(false);
	}

	/**
	 * Scans every log line under IAPWrapper.TAG and keeps the last one; it stays null until the
	 * game logs a result, which is what the tests wait on with until.
	 */
	static String lastPayResult() {
		String last = null;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(IAPWrapper.TAG))
			last = item.msg;
		return last;
	}

	/** Marks the gateway's orders of this kind paid (under the stand-in's lock, as its server thread adds orders). */
	void paid(String kind) {
		// Loops over all orders and marks each one of the given kind; the tests pass kinds such as
		// "pay20" for a type-20 payment and "charge20" for a type-20 recharge.
		synchronized (gateway) {
			for (PayGateway.Order o : gateway.orders.values())
				if (o.kind.equals(kind))
					gateway.markPaid(o.id);
		}
	}

	/**
	 * Looks the button up by resource id in the newest dialog; with no dialog shown, or no such
	 * button in it, this throws NullPointerException.
	 */
	static void click(String button) {
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.getId(button)).performClick();
	}

	@Test
	public void alipayAppPay() throws Exception {
		// Types 1 and 20 are offered; with the Alipay app installed and set to pay, the pay button
		// takes the app route without the chooser.
		offer(gateway, 1, 20);
		PayHubController hub = open(gateway);
		PackageInfo app = new PackageInfo();
		app.packageName = "com.alipay.android.app";
		shadowOf(hub.activity.getPackageManager()).installPackage(app);
		// The app signs its answer with PRIVATE_KEY, which matches the ali_alipay_public key open
		// stored, so the client accepts the signature.
		AlixPayService.setPaid(PRIVATE_KEY);
		hub.activity.findViewById(ResourceIds.getId("pay_btn")).performClick();
		until(() -> lastPayResult() != null);
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
		// The order string handed to the app must carry the subject and body built from the 5-coin
		// purchase at 1.5 yuan.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("subject=\"商品5\"&body=\"1份，共1.50元\"")));
	}

	@Test
	public void alipayWebPay() throws Exception {
		offer(gateway, 1, 20);
		PayHubController hub = open(gateway);
		hub.activity.findViewById(ResourceIds.getId("pay_btn")).performClick();
		click("dlg_cancel"); // the chooser's web pay
		// The web page opens only after the gateway answers, so the test waits for a WebView in
		// the top dialog.
		until(() -> page() != null);
		// Orders are marked paid before the return URL is reached, so the pay result query that
		// follows finds them paid.
		paid("pay20");
		WebView page = page();
		// The loaded URL carries the gateway's request token (starting "RT") inside URL-encoded
		// XML.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("%3Crequest_token%3ERT"));
		// Reaching the return URL with result=success ends the page and starts the result query
		// that logs the success line.
		client(page).shouldOverrideUrlLoading(page, "http://www.paysdk.example/?result=success");
		until(() -> lastPayResult() != null);
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
	}

	@Test
	public void tenpayAppPay() throws Exception {
		// Only type 9 is offered and the Tenpay service is not installed yet.
		offer(gateway, 9);
		PayHubController hub = open(gateway);
		hub.activity.findViewById(ResourceIds.getId("pay_btn")).performClick();
		assertTrue(hub.tenpayInstalling); // absent: its install is offered
		assertEquals("market://details?id=com.tenpay.android.service", shadowOf(hub.activity).getNextStartedActivity().getDataString());
		TenpayServiceHelper.setInstalled(true);
		TenpayServiceHelper.setPaid(true);
		// With the service now installed and set to pay, the same button pays through it.
		hub.activity.findViewById(ResourceIds.getId("pay_btn")).performClick();
		until(() -> lastPayResult() != null);
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
	}

	@Test
	public void tenpayWebPay() throws Exception {
		offer(gateway, 9, 21);
		PayHubController hub = open(gateway);
		hub.activity.findViewById(ResourceIds.getId("pay_btn")).performClick();
		click("dlg_cancel"); // the chooser's web pay
		until(() -> page() != null);
		paid("pay21");
		WebView page = page();
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id=TK"));
		// Tenpay's page ends through onPageStarted on the return URL instead of
		// shouldOverrideUrlLoading.
		client(page).onPageStarted(page, "http://www.paysdk.example/?ok", null);
		until(() -> lastPayResult() != null);
		assertEquals("onPayResult 0 支付成功 from IAPFentenix", lastPayResult());
	}

	/** Opens the charge page of the channel from the checkout page's charge link. */
	PayHubController chargePage(String channel) throws Exception {
		// Every recharge type, with name "渠道" plus its type and amount "0", so the charge page
		// lists all four channels.
		for (int type : new int[] {1, 20, 9, 21})
			gateway.rechargeList.add(new JSONObject().put("typeId", type).put("name", "渠道" + type).put("amount", "0"));
		PayHubController hub = open(gateway);
		hub.activity.findViewById(ResourceIds.getId("chargeview")).performClick();
		until(() -> hub.activity.findViewById(ResourceIds.getId("pay_type_grid")) != null);
		// Taps the channel's entry by its shown text, which is the channel name followed by "充值".
		tap(hub, channel + "充值");
		// Waits until the amount grid has children, so callers can press the charge button
		// straight away.
		until(() -> ((ViewGroup) hub.activity.findViewById(ResourceIds.getId("grid"))).getChildCount() > 0);
		return hub;
	}

	@Test
	public void alipayRecharge() throws Exception {
		PayHubController hub = chargePage("渠道1");
		EditText amount = (EditText) hub.activity.findViewById(ResourceIds.getId("deno")).findViewById(ResourceIds.getId("et"));
		amount.requestFocus();
		amount.setText("20");
		// The typed 20 yuan is charged; the button opens the chooser, as in the web payment tests.
		hub.activity.findViewById(ResourceIds.getId("pay_charge_btn")).performClick();
		click("dlg_cancel"); // the chooser's web pay
		until(() -> page() != null);
		paid("charge20");
		WebView page = page();
		client(page).shouldOverrideUrlLoading(page, "http://www.paysdk.example/?result=success");
		// The balance counts hundredths of a yuan: 20 yuan typed gives 2000.
		until(() -> hub.balance > 0);
		assertEquals(2000, hub.balance);
	}

	@Test
	public void tenpayRecharge() throws Exception {
		TenpayServiceHelper.setInstalled(true);
		TenpayServiceHelper.setPaid(true);
		PayHubController hub = chargePage("渠道9");
		hub.activity.findViewById(ResourceIds.getId("pay_charge_btn")).performClick(); // the grid's first amount, 10 yuan
		until(() -> hub.balance > 0);
		// 10 yuan, the first entry of the "10:50:100" amount array set by open, gives 1000.
		assertEquals(1000, hub.balance);
	}

	@Test
	public void aTypedRechargeAmountIsGivenAboveZeroAndAtMost1000Yuan() throws Exception {
		PayHubController hub = chargePage("渠道1");
		EditText amount = (EditText) hub.activity.findViewById(ResourceIds.getId("deno")).findViewById(ResourceIds.getId("et"));
		amount.requestFocus();
		ResourceHelper.init(hub.activity);
		// Each pair is a typed amount and the string resource whose toast it must bring: empty, 0
		// and 1001 are all refused.
		String[][] refused = {{"", "pay_input_amount_null_error1"}, {"0", "pay_input_amount_small_error"}, {"1001", "pay_input_amount_big_error"}};
		for (String[] typed : refused) {
			amount.setText(typed[0]);
			hub.activity.findViewById(ResourceIds.getId("pay_charge_btn")).performClick();
			assertEquals(ResourceHelper.getString(typed[1], new Object[0]), ShadowToast.getTextOfLatestToast());
		}
		amount.setText("1000");
		hub.activity.findViewById(ResourceIds.getId("pay_charge_btn")).performClick();
		// Still 3 toasts after typing 1000: the upper bound itself is accepted and leads to the
		// chooser instead of a fourth toast.
		assertEquals(3, ShadowToast.shownToastCount());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(ResourceIds.getId("dlg_cancel"))); // the chooser
	}

	@Test
	public void choosingTheAbsentAlipayAppOffersItsInstall() throws Exception {
		offer(gateway, 1, 20);
		PayHubController hub = open(gateway);
		hub.activity.findViewById(ResourceIds.getId("pay_btn")).performClick();
		// dlg_sure picks the app route; since the Alipay app is not installed, the market page for
		// it is opened instead.
		click("dlg_sure");
		assertEquals("market://details?id=com.alipay.android.app", shadowOf(hub.activity).getNextStartedActivity().getDataString());
		assertEquals(1, gateway.orders.size()); // the pricing's only
	}
}
