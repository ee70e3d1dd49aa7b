/*
 * Checks AlipayPaymentBase on the pay screen's hub: signing of the order string, the app's
 * answers, the web pay page's URL and its end, the back key and a start without a signing key.
 * Each test builds a task whose onResult stores "status tradeNo" in result, hands it a PayResponse
 * through AlipayRequestCallback and reads the outcome; the gateway and hub come from PayHost.open
 * and AlixPayService's paid flag is reset after each test.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay;

import static com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.webkit.WebView;

import com.alipay.android.app.AlixPayService;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.protocol.response.PayResponse;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import paygateway.PayGateway;

/** The Alipay answer rules and web dialog, on the pay screen's hub. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class AlipayTest {
	PayGateway gateway;
	PayHubController hub;
	String result;

	@Before
	public void setUp() throws Exception {
		gateway = new PayGateway();
		hub = open(gateway);
	}

	@After
	public void tearDown() {
		gateway.stop();
		AlixPayService.setPaid(null);
	}

	AlipayPaymentBase task(int payMode) {
		PayInfo info = new PayInfo();
		info.subject = "5 coins";
		info.body = "coins";
		info.price = "1.50";
		// An anonymous subclass, so the outcome lands in the result field instead of the game; pay
		// mode 1 is the app route and 20 the web page.
		return new AlipayPaymentBase(hub, info, false, 150, "order-1", "k", payMode) {
			public void onResult(String status, String tradeNo) {
				result = status + " " + tradeNo;
			}
		};
	}

	/** Hands the gateway's answer to the task and waits for the app's answer. */
	void answer(AlipayPaymentBase task, String token) throws InterruptedException {
		PayResponse resp = new PayResponse();
		resp.tradeNo = "T1";
		resp.requestToken = token;
		// The callback starts the payment from the gateway's answer with trade number T1 and the
		// given token.
		new AlipayRequestCallback(task).onResponse(resp);
		// Only the app route reports asynchronously; in web mode the page is showing when
		// onResponse returns.
		if (task.payMode == 1)
			until(() -> result != null);
	}

	@Test
	public void theAppsAnswerCountsOnlyWhenPaidAndSignedByAlipay() throws Exception {
		AlipayPaymentBase task = task(1);
		String order = task.buildRequest();
		// open stored PRIVATE_KEY as ali_rsa_private, so the task's sign verifies with PUBLIC_KEY,
		// and changing the price in the order string breaks it.
		assertTrue(RsaSignUtil.verify(order, task.sign(order), PUBLIC_KEY));
		assertFalse(RsaSignUtil.verify(order.replace("1.50", "0.01"), task.sign(order), PUBLIC_KEY));
		answer(task, null); // unpaid: the app says 6001
		// An unpaid answer is reported as 9999 with the trade number T1.
		assertEquals("9999 T1", result);
		AlixPayService.setPaid(PRIVATE_KEY);
		result = null;
		answer(task, null);
		// A paid answer signed with the matching key is reported as "null null" here.
		assertEquals("null null", result);
		// the same answer altered after Alipay signed it
		String forged = AlixPayService.pay(task.buildRequest() + "&sign=\"\"").replace("1.50", "0.01");
		result = null;
		Object shown = ShadowAlertDialog.getLatestAlertDialog();
		// Message 2 feeds the altered answer straight to the task's handler, bypassing the app.
		task.handler.handleMessage(task.handler.obtainMessage(2, forged));
		assertEquals("9999 T1", result);
		assertNotSame(shown, ShadowAlertDialog.getLatestAlertDialog()); // the bad signature is told
	}

	@Test
	public void theWebPayPageIsTheSignedGatewayUrlAndEndsAtTheReturnUrl() throws Exception {
		AlipayPaymentBase task = task(20);
		answer(task, "TOKEN1");
		WebView page = page();
		String url = shadowOf(page).getLastLoadedUrl();
		String req = "<auth_and_execute_req><request_token>TOKEN1</request_token></auth_and_execute_req>";
		// The MD5 is taken over the parameters in key order followed by the WAP key, with req_data
		// as raw XML.
		String signed = "_input_charset=utf-8&format=xml&partner=2088&req_data=" + req
				+ "&sec_id=MD5&service=alipay.wap.auth.authAndExecute&v=2.0YOUR_ALIPAY_WAP_MD5_KEY";
		StringBuilder md5 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(signed.getBytes("utf-8")))
			md5.append(String.format("%02x", b & 0xff));
		assertTrue(url, url.startsWith("https://wappaygw.alipay.com/service/rest.htm?"));
		// The sign may sit in the middle or at the end of the query string.
		assertTrue(url, url.contains("sign=" + md5 + "&") || url.endsWith("sign=" + md5));
		assertTrue(url, url.contains("req_data=" + URLEncoder.encode(req, "utf-8"))); // signed as is, sent URL-encoded
		// A load error (-2) on the page fails the payment with 9999 T1.
		client(page).onReceivedError(page, -2, "no net", url);
		assertEquals("9999 T1", result);
		result = null;
		client(page).shouldOverrideUrlLoading(page, "http://www.paysdk.example/?out_trade_no=T1");
		// Reaching the return URL with the trade number starts a query rather than reporting at
		// once.
		assertNull(result); // the pay result query is under way
	}

	@Test
	public void backOnTheWebPayPageFails() throws Exception {
		answer(task(20), "TOKEN1");
		// A volume key goes to the dialog's onKeyDown but must not end the payment.
		org.robolectric.shadows.ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(result); // another key leaves the page paying
		org.robolectric.shadows.ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back ends the web payment as a failure, 9999 with T1.
		assertEquals("9999 T1", result);
	}

	@Test
	public void aPayThatCannotStartTheAppFailsAndClosesItsProgress() throws Exception {
		settings(hub).putString("ali_rsa_private", "").commit(); // no app key to sign with
		AlipayPaymentBase task = task(1);
		answer(task, null);
		assertEquals("9999 T1", result);
		// The failure also dismisses the progress dialog and clears its field.
		assertNull(task.progressDialog);
	}

	@Test
	public void theOrderListShowsItsRows() {
		// OrderItem is an inner class, so it needs an OrderList instance to be created.
		OrderList.OrderItem item = new OrderList().new OrderItem();
		item.title = "5 coins";
		ArrayList<Object> items = new ArrayList<Object>();
		items.add(item);
		View row = new OrderListAdapter(items).getView(0, null, new FrameLayout(hub.activity));
		// The row's first child shows the item's title.
		assertEquals("5 coins", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
	}
}
