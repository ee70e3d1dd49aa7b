package com.fentenix.pay.mobile.protocol.request;

import com.fentenix.pay.mobile.iapppaysecservice.PayHubManager;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;

/** Submits the order with the chosen pay type ("charge" service, answered by PayRequestResponse). */
public class PayRequest extends Request {
	public int typeId;
	public String channelCode;
	public String account;
	public String appId;
	public String orderId;

	public PayRequest() {
		// Command 257 (0x101); the answer's code is 0x8101.
		super(257);
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Sets only the token; appId and orderId come from prepareExtras.
	 */
	public void prepareBase() {
		prepare();
	}

	/** Takes the app and the priced order from the running pay hub. */
	public void prepareExtras() {
		// Needs a running controller with payInfo set; appId and orderId are copied now and do not
		// follow later changes.
		PayHubController hub = PayHubManager.getInstance().getController();
		appId = hub.appId;
		orderId = hub.payInfo.getOrderId();
	}
}
