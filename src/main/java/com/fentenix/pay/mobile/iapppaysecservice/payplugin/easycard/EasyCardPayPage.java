package com.fentenix.pay.mobile.iapppaysecservice.payplugin.easycard;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2.CardPayPage;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

/** The Gaoyang card page (pay type 11) of card2, as the dispatcher names it. */
public final class EasyCardPayPage extends CardPayPage {
	/**
	 * Adds nothing: it takes the same arguments and behaves the same as card2.CardPayPage.
	 */
	public EasyCardPayPage(CardChargeParams params, String title, PayItem item, ChargeRequest request, View view) {
		super(params, title, item, request, view);
	}
}
