/*
 * Drives a Tenpay pay task against a PayGateway. task builds a TenpayPayTask whose onPayResult
 * writes "errCode orderId" into result. answer feeds the task a gateway response through
 * TenpayRequestCallback, and each test then reads result and the latest dialog. Whether the Tenpay
 * app is installed and whether it pays are static switches on TenpayServiceHelper, so tearDown
 * clears them after each test.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.tenpay;

import static com.fentenix.pay.mobile.iapppaysecservice.payplugin.PayHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.webkit.WebView;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.tenpay.android.service.TenpayServiceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import paygateway.PayGateway;

/** The Tenpay app's answers and the web pay dialog, on the pay screen's hub. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.cocos2dx.simplegame")
public class TenpayTest {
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
		// These static flags outlive the test instance; without this reset, a later test would see
		// an installed app that pays.
		TenpayServiceHelper.setInstalled(false);
		TenpayServiceHelper.setPaid(false);
	}

	TenpayPayTask task(int payType) {
		RequestParams req = new RequestParams();
		req.payType = payType;
		req.payDetail = "k";
		return new TenpayPayTask(hub, req) {
			public void onPayResult(String errCode, String orderId) {
				// Overwritten on every callback, so the tests set result back to null before a
				// step that should report nothing.
				result = errCode + " " + orderId;
			}
		};
	}

	/** Hands the gateway's answer (order O1, token TK1) to the task. */
	void answer(TenpayPayTask task) {
		PayResponse resp = new PayResponse();
		resp.orderId = "O1";
		resp.tokenId = "TK1";
		new TenpayRequestCallback(task).onResult(resp);
		idle();
	}

	/**
	 * Type 9 goes to the installed app. Unpaid, it reports 9999 with order O1 and shows nothing.
	 * Paid, it reports "null null". A message 100 carrying an error status reports 9999 and shows
	 * its info in a new dialog.
	 */
	@Test
	public void theAppsAnswerIsPaidCancelledOrAnError() {
		TenpayServiceHelper.setInstalled(true);
		TenpayPayTask task = task(9);
		Object shown = ShadowDialog.getLatestDialog();
		answer(task);
		assertEquals("9999 O1", result);
		assertSame(shown, ShadowDialog.getLatestDialog()); // a cancel shows no tip
		TenpayServiceHelper.setPaid(true);
		answer(task);
		assertEquals("null null", result);
		shown = ShadowDialog.getLatestDialog();
		task.messageHandler.handleMessage(task.messageHandler.obtainMessage(100,
				"{\"statusCode\":\"66200001\",\"info\":\"busy\",\"result\":\"\"}"));
		assertEquals("9999 O1", result);
		assertNotSame(shown, ShadowDialog.getLatestDialog()); // its info is shown
	}

	/**
	 * Type 21 loads the wap gate with token TK1. A load error and the back key each report 9999
	 * O1, another key reports nothing, and reaching the return URL starts a result query instead
	 * of reporting.
	 */
	@Test
	public void theWebPayPageIsTheTokensGatewayPageAndEndsAtTheReturnUrl() {
		TenpayPayTask task = task(21);
		answer(task);
		WebView page = page();
		assertEquals("https://wap.tenpay.com/cgi-bin/wappayv2.0/wappay_gate.cgi?token_id=TK1", shadowOf(page).getLastLoadedUrl());
		client(page).onReceivedError(page, -2, "no net", "");
		assertEquals("9999 O1", result);
		result = null;
		ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(result); // another key is no cancel
		ShadowDialog.getLatestDialog().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("9999 O1", result);
		result = null;
		client(page).onPageStarted(page, "http://www.paysdk.example/?ok", null);
		assertNull(result); // the pay result query is under way
	}
}
