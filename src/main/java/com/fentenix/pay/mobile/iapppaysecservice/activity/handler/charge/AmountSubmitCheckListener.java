/*
 * Validates the game-card charge form when its submit button is tapped. If every check passes, it
 * stores the card number, password and amount on the GameCardChargeHandler page and starts the
 * charge. Checks run in a fixed order: empty number, empty password, number under 9 characters,
 * password under 8, then the amount. Only the first failure shows a toast. page.inputFocused picks
 * the amount source: FocusChangeListener sets it (typed text is used), and GridItemSelectListener
 * and TouchSelectListener clear it (the selected denomination is used).
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;

final class AmountSubmitCheckListener implements View.OnClickListener {
    final GameCardChargeHandler page;

    AmountSubmitCheckListener(GameCardChargeHandler h) { page = h; }
    @Override
    public final void onClick(View view) {
        AppInstallChecker.check(page.base.host.activity);
        String cardNum = page.cardNumEdit.getText().toString().trim();
        String cardPwer = page.cardPwdEdit.getText().toString().trim();
        String amount = page.amountEdit.getText().toString();
        // In grid mode the entry at selectedIndex replaces the typed text with its 元 suffix
        // removed, so "50元" becomes "50"; the field's own contents are ignored.
        if (!page.inputFocused) {
            amount = page.denominations.get(page.selectedIndex).replace("元", "");
            amount.trim();
        }
        if (TextUtils.isEmpty(cardNum)) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_pleast_input_id"), Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardPwer)) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_pleast_input_pwd"), Toast.LENGTH_SHORT).show();
        } else if (cardNum.length() < 9) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString("pay_card_no_min_error", 
            	Integer.valueOf(9)), Toast.LENGTH_SHORT).show();
        } else if (cardPwer.length() < 8) {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString("pay_card_pwd_min_error", 
            	Integer.valueOf(8)), Toast.LENGTH_SHORT).show();
        } else if (!page.inputFocused || !TextUtils.isEmpty(amount)) {
            // Grid mode always reaches this check; typed mode reaches it only with a non-empty
            // amount, otherwise the else branch reports the missing amount.
            if (GameCardChargeHandler.isValidAmount(amount)) {
                page.cardNumber = cardNum;
                page.cardPassword = cardPwer;
                page.amount = amount;
                // The amount is entered in whole units and sent in hundredths, so "50" gives 5000;
                // parseInt only sees strings isValidAmount accepted.
                int parseInt = Integer.parseInt(amount) * 100;
                page.base.host.setAmount(parseInt);
                // Event 1702 is tracked only on a successful submit, after the amount is set and
                // before submitCharge.
                AnalyticsTracker.getInstance(page.base.host.activity).track(1702);
                GameCardChargeHandler.submitCharge(page);
                return;
            }
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_input_correct_deno"), Toast.LENGTH_SHORT).show();
        } else {
            ResourceHelper.init(page.base.host.activity);
            Toast.makeText(page.base.host.activity, ResourceHelper.getString(
            	"pay_input_amount_null_error"), Toast.LENGTH_SHORT).show();
        }
    }
}
