/*
 * Validates the card number and password typed on the card payment page, saves them into the
 * page's payment info and starts the charge. Checks run in a fixed order and stop at the first
 * failure with a toast: empty number, empty password, number under 10 characters, password under
 * 8. The selected denomination is then compared with the order amount. An equal value goes
 * straight to submitCharge. A value that validateDenomination accepts needs both fast pay and
 * surplus charging on, and then a confirmation through DenoConfirmListener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class CardPayClickListener implements View.OnClickListener {
    final CardPayPage payController;

    CardPayClickListener(CardPayPage controller) {
        this.payController = controller;
    }

    @Override
    public final void onClick(View v) {
        AnalyticsTracker.getInstance(this.payController.payFrame.hub.activity).track(1602);

        AppInstallChecker.check(this.payController.payFrame.hub.activity);

        // Both inputs pass through CardInputFilter before any check, so the length limits below
        // apply to the filtered text, not the raw field.
        String cardNo = CardInputFilter.filter(this.payController.cardNumInput);
        String cardPwd = CardInputFilter.filter(this.payController.cardPwdInput);
        if (TextUtils.isEmpty(cardNo)) {
            ResourceHelper.init(this.payController.payFrame.hub.activity);
            Toast.makeText(this.payController.payFrame.hub.activity, ResourceHelper.getString("pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            ResourceHelper.init(this.payController.payFrame.hub.activity);
            Toast.makeText(this.payController.payFrame.hub.activity, ResourceHelper.getString("pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (cardNo.length() < 10) {
            ResourceHelper.init(this.payController.payFrame.hub.activity);
            // The minimum is also passed as the format argument, so the toast text and the check
            // both use 10; changing one alone makes the message wrong.
            String error = ResourceHelper.getString("pay_card_no_min_error", Integer.valueOf(10));
            Toast.makeText(this.payController.payFrame.hub.activity, error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (cardPwd.length() < 8) {
            ResourceHelper.init(this.payController.payFrame.hub.activity);
            // Same pattern as the number check: 8 is both the limit and the argument shown in the
            // message.
            String error = ResourceHelper.getString("pay_card_pwd_min_error", Integer.valueOf(8));
            Toast.makeText(this.payController.payFrame.hub.activity, error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Payment info is written only after every check passes, so a rejected click leaves
        // earlier values untouched.
        this.payController.payInfo.cardNo = cardNo;
        // the card password is DES-encrypted with the session's random key
        this.payController.payInfo.cardPwd = DesProxy.encrypt(cardPwd, OpenIdManager.getInstance().getRANDOM_KEY());
        this.payController.payInfo.cardTypeId = this.payController.cardTypeId;
        this.payController.payInfo.cardTypeCode = this.payController.cardTypeCode;

        // The denomination list holds strings; the selected entry is parsed here, and a
        // non-numeric entry throws NumberFormatException out of onClick.
        int value = Integer.valueOf((String) this.payController.denoValues.get(this.payController.selectedDenoIndex));
        // An exact match leaves no surplus, so no confirmation is asked; if validateDenomination
        // rejects the value, the click ends with no toast from this method.
        if (value == this.payController.payInfo.amount) {
            this.payController.submitCharge();
        } else if (this.payController.validateDenomination(value)) {
            // the card value differs from the order amount: ask before paying with the difference
            if ((this.payController.fastPayEnabled) && (this.payController.payFrame.hub.cardSurplusCharged)) {
                // charge is the card's surplus over the order, e.g. a card value of 50 and an
                // amount of 30 give 20, shown both as an amount and through formatBalance.
                int charge = value - this.payController.payInfo.amount;
                String thisLotDesc = AmountFormatUtils.formatAmount(charge, "");
                String balanceFmt = AmountFormatUtils.highlight(this.payController.payFrame.hub.formatBalance(charge));
                ResourceHelper.init(this.payController.payFrame.hub.activity);
                // Arguments are, in order, the card value with the 元 unit, the order amount, the
                // surplus, the highlighted balance text and the unit name; they must stay in the
                // order the pay_deno_fast_pay template expects.
                String tipStr = ResourceHelper.getString(
                        "pay_deno_fast_pay",
                        new Object[]{
                                AmountFormatUtils.formatAmount(value, "元"),
                                AmountFormatUtils.formatAmount(this.payController.payInfo.amount, ""),
                                thisLotDesc,
                                balanceFmt,
                                ResourceIds.getString("pay_unit_name")
                        });
                ConfirmDialog tipDlg = new ConfirmDialog(this.payController.payFrame.hub.activity);
                // The dialog is made not cancelable, and the charge continues only from the sure
                // listener, which receives the card value.
                tipDlg.setMessage(tipStr).makeNotCancelable().setSureListener(new DenoConfirmListener(this, value)).show();
            } else {
                ResourceHelper.init(this.payController.payFrame.hub.activity);
                Toast.makeText(this.payController.payFrame.hub.activity, ResourceHelper.getString("pay_deno_no_charge_to_pay"), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
