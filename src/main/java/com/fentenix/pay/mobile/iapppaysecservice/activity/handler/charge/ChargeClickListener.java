/*
 * Handles the pay tap on the card charge page. It reads and filters the number and password fields
 * of the shared page handler. Empty or short input is rejected with a toast. Otherwise it builds a
 * ChargeRequest from the handler's current card type and denomination, and submits it with a step
 * handler for the answer.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;

/**
 * Pay button of the Gaoyang card charge page (type 11): checks the card number and password, then
 * sends the selected card type and denomination as a card charge request, like CardSubmitListener.
 */
final class ChargeClickListener implements View.OnClickListener {
	/**
	 * Shared with the charge page; its input fields and current selection are read again on every
	 * tap.
	 */
	final GaoyangCardChargeHandler handler;

	ChargeClickListener(GaoyangCardChargeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(View view) {
		// Event 1602 is logged before validation, so taps that fail the checks are counted too.
		AnalyticsTracker.getInstance(AppHolder.app.activity).track(1602);
		AppInstallChecker.check(AppHolder.app.activity);
		String cardNum = CardInputFilter.filter(handler.cardNumInput);
		String cardPwd = CardInputFilter.filter(handler.cardPwdInput);
		// Must run before any of the getString lookups below.
		ResourceHelper.init(AppHolder.app.activity);
		String error = null;
		// Checks run in order and only the first failure is shown. An empty number wins over an
		// empty password, and a 9-character number with a non-empty password gives the
		// minimum-length message with 10.
		if (TextUtils.isEmpty(cardNum))
			error = ResourceHelper.getString("pay_pleast_input_id");
		else if (TextUtils.isEmpty(cardPwd))
			error = ResourceHelper.getString("pay_pleast_input_pwd");
		else if (cardNum.length() < 10)
			error = ResourceHelper.getString("pay_card_no_min_error", Integer.valueOf(10));
		else if (cardPwd.length() < 8)
			error = ResourceHelper.getString("pay_card_pwd_min_error", Integer.valueOf(8));
		if (error != null) {
			Toast.makeText(AppHolder.app.activity, error, Toast.LENGTH_SHORT).show();
			return;
		}
		ChargeRequest request = new ChargeRequest();
		request.cardNumber = cardNum;
		// Only the password is encrypted, with the random key from OpenIdManager; the number goes
		// as filtered.
		request.cardPassword = DesProxy.encrypt(cardPwd, OpenIdManager.getInstance().getRANDOM_KEY());
		request.cardTypeId = handler.selectedCardId;
		request.cardTypeCode = handler.selectedCardKey;
		// Denomination and amount get the same value, which DenoClickListener sets as 100 times
		// the label's number; for example, "50" plus its unit gives 5000.
		request.denomination = handler.selectedDeno;
		request.amount = handler.selectedDeno;
		request.payInfoKey = AppHolder.app.getPayInfo().getKey();
		request.chargeMode = 11;
		// The same mode 11 goes to the step handler that receives the answer.
		new CardChargeRequester().submit(AppHolder.app, request, new CardPayStepHandler(handler, 11));
	}
}
