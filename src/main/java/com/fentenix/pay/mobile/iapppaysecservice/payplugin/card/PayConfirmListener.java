/*
 * Checks the card number and password entered on the card page and starts payment, taking every
 * toast text from resource strings. Empty fields are rejected first. Card types other than 0 must
 * fit the configured min/max lengths, while type 0 must instead fit fixed number/password length
 * pairs. Both values then pass checkFormat before the card data, type and DesProxy-encrypted
 * password are written to payInfo. The chosen denomination either matches baseAmount and pays
 * directly, or, if checkDenomination accepts it and fast pay is allowed, opens a ConfirmDialog
 * whose DenoDialogListener sets the amount and selectedPos and then pays.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;
import com.fentenix.pay.analytics.AnalyticsTracker;

final class PayConfirmListener implements View.OnClickListener {

    final CardPayPage panel;

    PayConfirmListener(CardPayPage panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View paramView) {
        // Tracking event 1602 and the install check happen on every click, before any input is
        // read or rejected.
        AnalyticsTracker.getInstance(this.panel.host.flow.activity).track(1602);
        AppInstallChecker.check(this.panel.host.flow.activity);
        String cardNo = CardInputFilter.getText(this.panel.cardNoInput);
        String cardPwd = CardInputFilter.getText(this.panel.cardPwdInput);
        // card type 0 is checked against fixed length pairs instead of the configured ranges
        boolean isMobileCard = (this.panel.cardTypeIndex == 0);

        // ResourceHelper.init is called with the activity before each getString lookup in this
        // method, including the ones on the error paths.
        if (TextUtils.isEmpty(cardNo)) {
            ResourceHelper.init(this.panel.host.flow.activity);
            Toast.makeText(
                    this.panel.host.flow.activity,
                    ResourceHelper
                            .getString("pay_pleast_input_id", new Object[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            ResourceHelper.init(this.panel.host.flow.activity);
            Toast.makeText(
                    this.panel.host.flow.activity,
                    ResourceHelper.getString("pay_pleast_input_pwd",
                            new Object[0]), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean badNoLength = ((cardNo.length() < this.panel.cardNoMinLength) || (cardNo
                .length() > this.panel.cardNoMaxLength));
        // For card type 0 the configured number range is ignored and the fixed lengths below
        // decide; any other type outside the range goes to the last else.
        if ((badNoLength == false) || (isMobileCard == true)) {
            // The same bypass applies to the password range; a failure for other types reaches the
            // else near the end.
            if (!((cardPwd.length() < this.panel.cardPwdMinLength)
                    || (cardPwd.length() > this.panel.cardPwdMaxLength))
                    || (isMobileCard == true)) {

                if (isMobileCard == true) {
                    // Type-0 numbers must be 10, 16 or 17 characters long.
                    if (!((cardNo.length() == 10) || (cardNo.length() == 16) || (cardNo
                            .length() == 17))) {
                        ResourceHelper.init(this.panel.host.flow.activity);
                        Toast.makeText(
                                this.panel.host.flow.activity,
                                ResourceHelper.getString("pay_error_cardno",
                                        new Object[0]), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (isMobileCard == true) {
                    // Type-0 passwords must be 8, 17, 18 or 21 characters long.
                    if (!((cardPwd.length() == 8) || (cardPwd.length() == 17)
                            || (cardPwd.length() == 18) || (cardPwd.length() == 21))) {
                        ResourceHelper.init(this.panel.host.flow.activity);
                        Toast.makeText(
                                this.panel.host.flow.activity,
                                ResourceHelper.getString(
                                        "pay_error_cardpassword", new Object[0]), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (isMobileCard == true) {
                    // Only four length pairs pass. For example, a 10-character number needs an
                    // 8-character password, so 10 with 17 passes both checks above yet is rejected
                    // here.
                    if (!(((cardNo.length() == 17) && (cardPwd.length() == 18)) ||
                            ((cardNo.length() == 10) && (cardPwd.length() == 8)) ||
                            ((cardNo.length() == 16) && (cardPwd.length() == 17)) ||
                            ((cardNo.length() == 16) && (cardPwd.length() == 21)))) {
                        ResourceHelper.init(this.panel.host.flow.activity);
                        Toast.makeText(
                                this.panel.host.flow.activity,
                                ResourceHelper
                                        .getString("pay_error_pwd_to_cardno",
                                                new Object[0]), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 验证号码格式和名称是否相符
                if (this.panel.checkFormat(this.panel.cardNoPattern,
                        cardNo, "卡号") == false) {
                    return;
                }
                // 验证号码格式和名称是否相符
                if (this.panel.checkFormat(this.panel.cardPwdPattern,
                        cardPwd, "密码") == false) {
                    return;
                }

                // payInfo, including cardType, is written only after every check has passed, so a
                // rejected click leaves it untouched.
                this.panel.payInfo.cardNumber = cardNo;
                this.panel.payInfo.cardType = ("" + this.panel.cardTypeIndex);
                this.panel.payInfo.encryptedPwd = DesProxy.encrypt(cardPwd,
                        OpenIdManager.getInstance().getRANDOM_KEY());

                // 校验金额是否一致
                int amount = Integer.valueOf((String) this.panel.denoValues
                        .get(this.panel.denoIndex));

                // 如果面额与客户端设置相等
                if (amount == this.panel.payInfo.baseAmount) {
                    // Taken when the denoValues entry at denoIndex, parsed with Integer.valueOf,
                    // equals baseAmount. If checkDenomination rejects a differing amount, the
                    // click ends with no message.
                    panel.completePay();
                } else if (this.panel.checkDenomination(amount)) {
                    // 如果面额与客户端设置不一致

                    // 判断客户端是否支持快捷支付
                    if (!this.panel.denoEditable
                            || !this.panel.host.flow.fastPayEnabled) {
                        // A differing amount is refused when the denomination is not editable or
                        // the flow has fast pay off.
                        ResourceHelper.init(this.panel.host.flow.activity);
                        Toast.makeText(
                                this.panel.host.flow.activity,
                                ResourceHelper.getString(
                                        "pay_deno_no_charge_to_pay",
                                        new Object[0]), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    final int selectValue = amount;
                    // Example: amount 100 with baseAmount 60 gives dValue 40, shown both as a
                    // plain formatted amount and through getDenomination and highlight.
                    int dValue = amount - this.panel.payInfo.baseAmount;
                    String dValueStr = AmountFormatUtils.formatAmount(dValue, "");
                    String dComment = AmountFormatUtils
                            .highlight(this.panel.host.flow
                                    .getDenomination(dValue));
                    ResourceHelper.init(this.panel.host.flow.activity);
                    // Message arguments in order: the amount with the 元 suffix, baseAmount, the
                    // difference, its highlighted comment, and the pay_unit_name string.
                    String msg = ResourceHelper
                            .getString(
                                    "pay_deno_fast_pay",
                                    AmountFormatUtils.formatAmount(amount, "元"),
                                    AmountFormatUtils.formatAmount(
                                            this.panel.payInfo.baseAmount, ""),
                                    dValueStr, dComment,
                                    ResourceIds.getString("pay_unit_name"));
                    // DenoDialogListener reaches the panel through this listener and keeps
                    // selectValue, so confirming pays the amount shown in the message.
                    DialogButtonListener listener = new DenoDialogListener(this,
                            selectValue);
                    ConfirmDialog dialog = new ConfirmDialog(
                            this.panel.host.flow.activity);
                    dialog.setMessage(msg).makeNotCancelable()
                            .setSureListener(listener).show();

                }

            } else {
                // The password length is outside the configured range for a card type other than
                // 0; the toast is built from pay_card_pwd_min_error_1 and cardPwdMaxLength.
                ResourceHelper.init(this.panel.host.flow.activity);
                String toastMsg = ResourceHelper.getString(
                        "pay_card_pwd_min_error_1", this.panel.cardPwdMaxLength);
                Toast.makeText(this.panel.host.flow.activity, toastMsg,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // The number length is outside the configured range for a card type other than 0; both
            // limits are logged before the pay_card_no_min_error_1 toast built with
            // cardNoMaxLength.
            Logger.debug("cardNum: " + cardNo + " min "
                    + this.panel.cardNoMinLength + " max " + this.panel.cardNoMaxLength);
            ResourceHelper.init(this.panel.host.flow.activity);
            String toastMsg = ResourceHelper.getString(
                    "pay_card_no_min_error_1", this.panel.cardNoMaxLength);
            Toast.makeText(this.panel.host.flow.activity, toastMsg,
                    Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
