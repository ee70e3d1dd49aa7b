/*
 * Makes the same payment decision as the card pay click handler, and each failed check ends with a
 * toast and an early return. The amount comes from the untrimmed text field, or from the grid
 * label at pendingIndex when the grid is the active source and the denomination list has entries.
 * Once the values are stored on the owner, a missing network shows a tip dialog. Otherwise an
 * amount equal to the order pays directly, while a different amount that checkDenomination accepts
 * leads to a top-up ConfirmDialog or a no-charge toast, depending on amountEditable and
 * fastPayEnabled.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge.CancelDialogListener;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.TipDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class FastPayClickListener implements View.OnClickListener {

	final CardPaymentHandler owner;

	FastPayClickListener(CardPaymentHandler cardPaymentHandler) {
		super();
		this.owner = cardPaymentHandler;
	}

	public final void onClick(View v) {
		String cardNum = null;
		String cardPwd = null;
		String denoText = null;
		AppInstallChecker.refresh(this.owner.base.config.activity);
		cardNum = owner.cardNumInput.getText().toString().trim();
		cardPwd = owner.cardPwdInput.getText().toString().trim();
		denoText = owner.denoInput.getText().toString();
		// The isEmpty guard avoids calling get on an empty list; when entries exist, a label such
		// as "50元" becomes "50".
		if (!this.owner.inputFocused && !this.owner.denominations.isEmpty())
			denoText = this.owner.denominations.get(this.owner.pendingIndex)
					.replace("元", "").trim();
		if (TextUtils.isEmpty(cardNum)) {
			Toast.makeText(
					owner.base.config.activity,
					ResourceHelper.setContext(owner.base.config.activity)
							.getString("pay_pleast_input_id"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(cardPwd)) {
			Toast.makeText(
					owner.base.config.activity,
					ResourceHelper.setContext(owner.base.config.activity)
							.getString("pay_pleast_input_pwd"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (cardNum.length() < 9) {
			String errText = ResourceHelper.setContext(
					owner.base.config.activity).getString(
					"pay_card_no_min_error", 9);
			Toast.makeText(owner.base.config.activity, errText,
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (cardPwd.length() < 8) {
			String errText = ResourceHelper.setContext(
					owner.base.config.activity).getString(
					"pay_card_pwd_min_error", 8);
			Toast.makeText(owner.base.config.activity, errText,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The ternary counts an empty amount as an error only while the typed field is the source.
		if (owner.inputFocused ? TextUtils.isEmpty(denoText) : false) {
			Toast.makeText(
					owner.base.config.activity,
					ResourceHelper.setContext(owner.base.config.activity)
							.getString("pay_input_amount_null_error"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!CardPaymentHandler.isValidAmount(denoText)) {
			Toast.makeText(
					owner.base.config.activity,
					ResourceHelper.setContext(owner.base.config.activity)
							.getString("pay_input_correct_deno"),
					Toast.LENGTH_SHORT).show();
			return;
		}
		owner.cardNumber = cardNum;
		owner.cardPassword = cardPwd;
		owner.cardDeno = denoText;
		// The network check comes after the values are stored, so they stay set on the owner even
		// when the dialog is shown.
		if (!AppInstallChecker.isNetworkConnected(owner.base.config.activity)) {
			TipDialog tipDialog = new TipDialog(owner.base.config.activity);
			String withTextRes = ResourceHelper.setContext(
					owner.base.config.activity).getString(
					"pay_network_unconnent");
			tipDialog.setMessage(withTextRes).initButtons()
					.setOnConfirmListener(new CancelDialogListener(owner.base.config.activity))
					.show();
			return;
		}
		AnalyticsTracker.getInstance(this.owner.base.config.activity).track(1702);
		// denomination converted to cents
		int deno = Integer.parseInt(this.owner.cardDeno) * 100;
		// Example: a cardDeno of "30" gives 3000 cents; with owner.amount at 3000, onPay runs and
		// the method returns.
		if (this.owner.amount == deno) {
			this.owner.onPay(this.owner.cardNumber, this.owner.cardPassword,
					this.owner.selectedKey, this.owner.cardDeno);
			return;
		}
		boolean isAllow = CardPaymentHandler.checkDenomination(this.owner, deno);
		if (isAllow) {
			if ((this.owner.amountEditable)
					&& (this.owner.base.config.fastPayEnabled)) {
				// chargeDeno is the card value above the order, for example 10000 - 6000 = 4000;
				// it is shown both as an amount and, through priceFor, as a highlighted price.
				int chargeDeno = deno - this.owner.amount;
				String chargeAmount = AmountFormatUtils.formatAmount(
						chargeDeno, "");
				String chargePrice = AmountFormatUtils.highlight(
						this.owner.base.config.priceFor(chargeDeno));
				String str7 = ResourceHelper.setContext(
						this.owner.base.config.activity).getString(
						"pay_deno_fast_pay",
						new Object[] {
								AmountFormatUtils.formatAmount(deno, "元"),
								AmountFormatUtils.formatAmount(
										this.owner.amount, ""), chargeAmount,
								chargePrice, ResourceIds.getString("pay_unit_name") });
				new ConfirmDialog(this.owner.base.config.activity).setMessage(str7).initButtons()
						.setOnConfirmListener(new ConfirmDialogListener(this.owner)).show();
				return;
			}
			// Reached when the amount is allowed but no top-up is offered, because amountEditable
			// or fastPayEnabled is false.
			String str5 = ResourceHelper.setContext(
					this.owner.base.config.activity).getString(
					"pay_deno_no_charge_to_pay");
			Toast.makeText(this.owner.base.config.activity, str5,
					Toast.LENGTH_SHORT).show();
			return;
		}
	}
}
