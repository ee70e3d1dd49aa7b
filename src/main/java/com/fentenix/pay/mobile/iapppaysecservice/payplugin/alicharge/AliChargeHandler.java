package com.fentenix.pay.mobile.iapppaysecservice.payplugin.alicharge;

import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin.HanXinHandler;

/** The one-click pay (type 15) of hanxin.HanXinHandler, as the recharge flow names it. */
public abstract class AliChargeHandler extends HanXinHandler {
	/**
	 * Adds nothing; all six arguments go unchanged to HanXinHandler, both amounts included.
	 */
	public AliChargeHandler(PayHubController activity, String productName, String orderId, String desc, int amount, int realAmount) {
		super(activity, productName, orderId, desc, amount, realAmount);
	}
}
