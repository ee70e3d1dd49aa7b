/*
 * Handles the pay button of the spinner layout. It checks the typed card number and password,
 * copies them and the selected card type into the page's request, then decides how the chosen card
 * value is charged. A value equal to the order amount is submitted at once. A larger value either
 * opens a fast pay confirmation whose FastPayCallback submits with the raised denomination, or is
 * refused with a toast. A smaller value is refused inside validateDenomination.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;

import java.util.ArrayList;

final class PayClickListener implements android.view.View.OnClickListener {

	final CardPayPage owner;

	PayClickListener(CardPayPage c) {
		super();
		owner = c;
	}

	@Override
	public final void onClick(View view) {
		AnalyticsTracker analytics = AnalyticsTracker.getInstance(owner.host.dispatcher.activity);
		analytics.track(1602);
		AppInstallChecker.checkAppInstalled(owner.host.dispatcher.activity);
		String cardNum = CardInputFilter.textOf(owner.cardNumInput);
		String cardPwd = CardInputFilter.textOf(owner.cardPwdInput);
		// The checks run in order and stop at the first failure: empty number, empty password,
		// number under 10 characters, password under 8 characters.
		if (TextUtils.isEmpty(cardNum)) {
			Activity activity = owner.host.dispatcher.activity;
			ResourceHelper.setContext(owner.host.dispatcher.activity);
			String errorMsg = ResourceHelper.getString("pay_pleast_input_id");
			Toast toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
			toast.show();
		} else if (TextUtils.isEmpty(cardPwd)) {
			Activity activity = owner.host.dispatcher.activity;
			ResourceHelper.setContext(owner.host.dispatcher.activity);
			String errorMsg = ResourceHelper.getString("pay_pleast_input_pwd");
			Toast toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (cardNum.length() < 10) {
				ResourceHelper.setContext(owner.host.dispatcher.activity);
				Object args[] = { Integer.valueOf(10) };
				String errorMsg = ResourceHelper.getString("pay_card_no_min_error", args);
				Toast toast = Toast.makeText(owner.host.dispatcher.activity, errorMsg, Toast.LENGTH_SHORT);
				toast.show();
			} else if (cardPwd.length() < 8) {
				ResourceHelper.setContext(owner.host.dispatcher.activity);
				Object args[] = { Integer.valueOf(8) };
				String errorMsg = ResourceHelper.getString("pay_card_pwd_min_error", args);
				Toast toast = Toast.makeText(owner.host.dispatcher.activity, errorMsg, Toast.LENGTH_SHORT);
				toast.show();
			} else {
				// These fields are written before the card value check, so a refused attempt still
				// leaves them on payInfo until the next tap. Only the password is stored
				// encrypted, using the key from OpenIdManager.
				owner.payInfo.cardNumber = cardNum;
				owner.payInfo.cardPassword = DesProxy.encrypt(cardPwd, OpenIdManager.getInstance().getRANDOM_KEY());
				owner.payInfo.cardTypeId = owner.cardTypeId;
				owner.payInfo.cardTypeCode = owner.cardTypeCode;
				ArrayList denoVals = owner.denoValues;
				int selectedIdx = owner.selectedDenoIndex;
				String denoValue = (String) denoVals.get(selectedIdx);
				// Parses the value string at the selected index; a non-numeric value throws
				// NumberFormatException.
				int selectedDeno = Integer.valueOf(denoValue);
				if (selectedDeno == owner.payInfo.amount) {
					owner.submitCharge();
				} else if (owner.validateDenomination(selectedDeno)) {
					// Both the page's own flag and the dispatcher's fastPayAllowed must be set.
					if (owner.fastPayEnabled && owner.host.dispatcher.fastPayAllowed) {
						int actualAmt = selectedDeno;
						// For example, amount 500 and a card of 1000 give an upgrade cost of 500,
						// shown next to the card value 1000 with 元 and the original 500.
						int upgradeCost = actualAmt - owner.payInfo.amount;
						String fastCharge = AmountFormatUtils.formatAmount(upgradeCost, "");
						String fastAmountStr = AmountFormatUtils.formatAmount(actualAmt, "元");
						String fastAmountStr2 = AmountFormatUtils.formatAmount(owner.payInfo.amount, "");
						String label = AmountFormatUtils.highlight(owner.host.dispatcher.labelFor(upgradeCost));
						ResourceHelper.setContext(owner.host.dispatcher.activity);
						Object args[] = { fastAmountStr, fastAmountStr2, fastCharge, label,
								ResourceIds.getString("pay_unit_name") };
						String msg = ResourceHelper.getString("pay_deno_fast_pay", args);
						Activity activity = owner.host.dispatcher.activity;
						// The dialog is made not cancelable, and only its sure button is wired
						// here, through FastPayCallback.
						ConfirmDialog dialog = new ConfirmDialog(activity).setMessage(msg).makeNotCancelable();
						FastPayCallback fastPayCallback = new FastPayCallback(this, selectedDeno);
						dialog.setSureListener(fastPayCallback).show();
					} else {
						Activity activity = owner.host.dispatcher.activity;
						ResourceHelper.setContext(owner.host.dispatcher.activity);
						String errorMsg = ResourceHelper.getString("pay_deno_no_charge_to_pay");
						Toast toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			}
		}
	}

}
