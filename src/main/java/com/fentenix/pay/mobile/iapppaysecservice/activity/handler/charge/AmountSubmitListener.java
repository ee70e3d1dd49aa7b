/*
 * Runs the same game-card submit checks as AmountSubmitCheckListener but picks the amount
 * differently. The grid denomination replaces the typed text only when AmountValidator.enabled is
 * also set; otherwise the text field is used even in grid mode. The empty-amount check applies
 * only while inputFocused is true, so in grid mode the amount, empty or not, goes straight to
 * isValidAmount. On success the page gets the card details and amount, the host amount is set in
 * hundredths, and submitCharge runs.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;

final class AmountSubmitListener implements View.OnClickListener {
    final GameCardChargeHandler page;

    AmountSubmitListener(GameCardChargeHandler h) {
        page = h;
    }

    @Override
    public final void onClick(View view) {
        AppInstallChecker.check(page.base.host.activity);
        String cardNum = page.cardNumEdit.getText().toString().trim();
        String cardPwd = page.cardPwdEdit.getText().toString().trim();
        String amount = page.amountEdit.getText().toString();
        // When grid mode is active (inputFocused is false) and the validator is enabled, the amount comes
        // from the selected denomination with "元" stripped.
        if (AmountValidator.enabled && !page.inputFocused) {
            amount = page.denominations.get(page.selectedIndex).replace("元", "");
            amount.trim();
        }
        // Checks stop at the first failure: empty number, empty password, number under 9
        // characters, password under 8, empty typed amount, then an invalid amount.
        if (TextUtils.isEmpty(cardNum)) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardPwd)) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
        } else if (cardNum.length() < 9) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString("pay_card_no_min_error", 
            	Integer.valueOf(9)), Toast.LENGTH_SHORT).show();
        } else if (cardPwd.length() < 8) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString("pay_card_pwd_min_error", 
            	Integer.valueOf(8)), Toast.LENGTH_SHORT).show();
        } else if (page.inputFocused && TextUtils.isEmpty(amount)) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_input_amount_null_error"), Toast.LENGTH_SHORT).show();
        } else {
            if (!GameCardChargeHandler.isValidAmount(amount)) {
                ResourceHelper.init(page.base.host.activity);
                Toast.makeText(page.base.host.activity, ResourceHelper.getString(
                	"pay_input_correct_deno"), Toast.LENGTH_SHORT).show();
            } else {
                page.cardNumber = cardNum;
                page.cardPassword = cardPwd;
                page.amount = amount;
                // Whole units become hundredths for setAmount, e.g. "20" becomes 2000.
                int parseInt = Integer.parseInt(amount) * 100;
                page.base.host.setAmount(parseInt);
                AnalyticsTracker.getInstance(page.base.host.activity).track(1702);
                GameCardChargeHandler.submitCharge(page);
            }
        }
    }
}
