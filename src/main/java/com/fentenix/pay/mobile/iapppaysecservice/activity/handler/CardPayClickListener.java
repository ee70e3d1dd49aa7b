/*
 * Checks the card-payment form on click, then pays at once, offers a top-up confirmation, or
 * reports the problem in a toast or dialog. It reads the card number, password and amount from the
 * owner's inputs and checks them in a fixed order; the first failure shows a toast and stops. The
 * accepted values are stored back on the owner, and a network connection is then required. With a
 * connection, the amount in cents is compared with the owner's order amount. If they are equal the
 * payment goes ahead; otherwise checkDenomination and the owner's amountEditable and
 * fastPayEnabled flags choose between a ConfirmDialog and a toast.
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
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class CardPayClickListener implements View.OnClickListener
{
    final CardPaymentHandler owner;

    CardPayClickListener(CardPaymentHandler cardPaymentHandler)
    {
        super();
        owner = cardPaymentHandler;
    }

    public final void onClick(View view)
    {
        boolean flag = false;
        // Called before any check, so it runs on every click, even one that later fails
        // validation.
        AppInstallChecker.refresh(owner.base.config.activity);
        String cardNum = owner.cardNumInput.getText().toString().trim();
        String cardPwd = owner.cardPwdInput.getText().toString().trim();
        String deno = owner.denoInput.getText().toString().trim();
        // When a grid denomination is selected (inputFocused false), the grid label with the yuan
        // character stripped replaces the typed amount. This assumes pendingIndex is a valid index
        // into denominations.
        if(AmountValidator.enabled && !owner.inputFocused)
            deno = owner.denominations.get(owner.pendingIndex).replace("\u5143", "").trim();
        if(TextUtils.isEmpty(cardNum))
        {
            Toast.makeText(owner.base.config.activity, ResourceHelper.setContext(owner.base.config.activity).getString("pay_pleast_input_id", new Object[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(cardPwd))
        {
            Toast.makeText(owner.base.config.activity, ResourceHelper.setContext(owner.base.config.activity).getString("pay_pleast_input_pwd", new Object[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        // Minimum lengths are 9 characters for the card number and 8 for the password; for
        // example, a 12-digit number passes, while an 8-digit one shows pay_card_no_min_error
        // filled with 9.
        int i = cardNum.length();
        String s = null;
        if(i < 9)
        {
            s = ResourceHelper.setContext(owner.base.config.activity).getString("pay_card_no_min_error", new Object[] {
                Integer.valueOf(9)
            });
            Toast.makeText(owner.base.config.activity, s, Toast.LENGTH_SHORT).show();
            return;
        }
        if(cardPwd.length() < 8)
        {
            s = ResourceHelper.setContext(owner.base.config.activity).getString("pay_card_pwd_min_error", new Object[] {
                Integer.valueOf(8)
            });
            Toast.makeText(owner.base.config.activity, s, Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty amount is reported only while the typed field is the source; with a grid
        // choice, deno was already taken from the grid label.
        if(owner.inputFocused)
            flag = TextUtils.isEmpty(deno);
        if(flag)
        {
            Toast.makeText(owner.base.config.activity, ResourceHelper.setContext(owner.base.config.activity).getString("pay_input_amount_null_error", new Object[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        // This check covers both sources of the amount, so a grid label that fails isValidAmount
        // is rejected as well.
        if(!CardPaymentHandler.isValidAmount(deno))
        {
            Toast.makeText(owner.base.config.activity, ResourceHelper.setContext(owner.base.config.activity).getString("pay_input_correct_deno", new Object[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        // Values reach the owner only after every check has passed, so a rejected form leaves the
        // earlier stored values untouched.
        owner.cardNumber = cardNum;
        owner.cardPassword = cardPwd;
        owner.cardDeno = deno;
        if(AppInstallChecker.isNetworkConnected(owner.base.config.activity))
        {
            AnalyticsTracker.getInstance(owner.base.config.activity).track(1702);
            // denomination converted to cents
            int j = Integer.parseInt(owner.cardDeno) * 100;
            // Example: an amount of 50 gives j = 5000; if owner.amount is also 5000, onPay runs
            // with selectedKey, otherwise the top-up path below is taken.
            if(owner.amount == j)
                owner.onPay(owner.cardNumber, owner.cardPassword, owner.selectedKey, owner.cardDeno);
            else
            if(CardPaymentHandler.checkDenomination(owner, j))
                if(owner.amountEditable && owner.base.config.fastPayEnabled)
                {
                    // The shortfall j - owner.amount is formatted as the extra amount and priced
                    // through priceFor; for example, a 100 card (10000) on an order of 6000 gives
                    // 4000, and ConfirmDialogListener handles the confirmation.
                    String s2 = AmountFormatUtils.formatAmount(j - owner.amount, "");
                    s = AmountFormatUtils.highlight(owner.base.config.priceFor(j - owner.amount));
                    String s4 = ResourceHelper.setContext(owner.base.config.activity).getString("pay_deno_fast_pay", new Object[] {
                        AmountFormatUtils.formatAmount(j, "\u5143"), AmountFormatUtils.formatAmount(owner.amount, ""), s2, s, ResourceIds.getString("pay_unit_name")
                    });
                    (new ConfirmDialog(owner.base.config.activity)).setMessage(s4).initButtons().setOnConfirmListener(new ConfirmDialogListener(owner)).show();
                } else
                {
                    Toast.makeText(owner.base.config.activity, ResourceHelper.setContext(owner.base.config.activity).getString("pay_deno_no_charge_to_pay", new Object[0]), Toast.LENGTH_SHORT).show();
                }
        } else
        {
            // The form values are already stored when this dialog shows, and its confirm button is
            // handled by CancelDialogListener.
            TipDialog tipDialog = new TipDialog(owner.base.config.activity);
            s = ResourceHelper.setContext(owner.base.config.activity).getString("pay_network_unconnent", new Object[0]);
            tipDialog.setMessage(s).initButtons().setOnConfirmListener(new CancelDialogListener(owner.base.config.activity)).show();
        }
    }
}
