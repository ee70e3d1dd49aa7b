/*
 * Validates the card number and password typed on the card page, then either pays at once or asks
 * the user to confirm a different denomination. For card types other than 0, both lengths must
 * fall within the panel's min/max ranges; type 0 skips those ranges and must instead match fixed
 * number/password length pairs. Both values then pass checkFormat, and the password goes through
 * DesProxy.encrypt with the OpenIdManager random key. Finally the denoValues entry at denoIndex is
 * compared with baseAmount, and a differing amount that checkDenomination accepts opens a
 * ConfirmDialog whose FastPayDialogListener completes the payment.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.ui.ConfirmDialog;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountFormatUtils;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class PayButtonListener implements View.OnClickListener {

    final CardPayPage panel;

    PayButtonListener(CardPayPage panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View paramView) {
        // Tracking event 1602 and the install check run before any validation, so both happen even
        // when the input is rejected.
        AnalyticsTracker.getInstance(panel.host.flow.activity).track(1602);
        AppInstallChecker.check(panel.host.flow.activity);
        String cardNo = CardInputFilter.getText(this.panel.cardNoInput);
        String cardPwd = CardInputFilter.getText(this.panel.cardPwdInput);
        // cardType is written before validation, so it changes even when a later check returns
        // early.
        this.panel.payInfo.cardType = "" + this.panel.cardTypeIndex;
        // card type 0 is checked against fixed length pairs instead of the configured ranges
        int isMobileCard = ((this.panel.cardTypeIndex == 0) ? 1 : 0);
        // Empty input is rejected first, number before password, with a toast and no further
        // checks.
        if (TextUtils.isEmpty(cardNo)) {
            Toast.makeText(this.panel.host.flow.activity, "请输入卡号", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (TextUtils.isEmpty(cardPwd)) {
            Toast.makeText(this.panel.host.flow.activity, "请输入卡密码", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // For card type 0 this range test is bypassed, so a type-0 number outside
        // cardNoMinLength..cardNoMaxLength still reaches the fixed-length checks; for other types
        // a failure drops to the final else.
        if (!((cardNo.length() < this.panel.cardNoMinLength) || (cardNo
                .length() > this.panel.cardNoMaxLength))
                || isMobileCard == 1) {
            // Same bypass for the password range; for other types an out-of-range password lands
            // in the else further down.
            if (!((cardPwd.length() < this.panel.cardPwdMinLength) || (cardPwd
                    .length() > this.panel.cardPwdMaxLength))
                    || isMobileCard == 1) {

                if (isMobileCard == 1) {
                    // Allowed type-0 number lengths are 10, 16 and 17.
                    if (cardNo.length() == 10 || cardNo.length() == 16
                            || cardNo.length() == 17) {
                    } else {
                        Toast.makeText(this.panel.host.flow.activity,
                                "卡号长度错误,请重新输入！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (isMobileCard == 1) {
                    // Allowed type-0 password lengths are 8, 17, 18 and 21.
                    if (cardPwd.length() == 8 || cardPwd.length() == 17
                            || cardPwd.length() == 18 || cardPwd.length() == 21) {
                    } else {
                        Toast.makeText(this.panel.host.flow.activity,
                                "密码长度错误,请重新输入！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (isMobileCard == 1) {
                    // The two lengths must also form one of four pairs. A 16-character number
                    // accepts only a 17 or 21 character password, so 16 with 18 passes both checks
                    // above but fails here.
                    if ((cardNo.length() == 17 && cardPwd.length() == 18)
                            || (cardNo.length() == 10 && cardPwd.length() == 8)
                            || (cardNo.length() == 16 && cardPwd.length() == 17)
                            || (cardNo.length() == 16 && cardPwd.length() == 21)) {
                    } else {
                        Toast.makeText(this.panel.host.flow.activity,
                                "卡号对应的密码错误，请重新输入！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // 验证号码格式和名称是否相符
                if (!this.panel.checkFormat(this.panel.cardNoPattern, cardNo, "卡号")) {
                    return;
                }
                // 验证号码格式和名称是否相符
                if (!this.panel.checkFormat(this.panel.cardPwdPattern, cardPwd, "密码")) {
                    return;
                }
                this.panel.payInfo.cardNumber = cardNo;
                this.panel.payInfo.encryptedPwd = DesProxy.encrypt(cardPwd, OpenIdManager
                        .getInstance().getRANDOM_KEY());
                // 校验金额是否一致
                int amount = Integer.valueOf((String) this.panel.denoValues
                        .get(this.panel.denoIndex));
                // 如果面额与客户端设置相等
                if (amount == this.panel.payInfo.baseAmount) {
                    // Reached when the denoValues entry, parsed as a decimal int, equals
                    // baseAmount; the payment goes ahead with no dialog. A differing amount that
                    // checkDenomination rejects ends the click with no message.
                    this.panel.completePay();
                } else if (this.panel.checkDenomination(amount)) {
                    // 如果面额与客户端设置不一致,

                    // 判断客户端是否支持快捷支付
                    if (!this.panel.denoEditable
                            || !this.panel.host.flow.fastPayEnabled) {
                        // A differing amount is refused unless the denomination is editable and
                        // the flow has fastPayEnabled set; both must hold for the dialog to be
                        // offered.
                        Toast.makeText(this.panel.host.flow.activity,
                                "面额与支付金额不一致，不能进行支付，请选择其它面额或其它支付方式", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }

                    // Example: amount 50 against baseAmount 30 gives dValue 20, which is formatted
                    // plainly and also run through getDenomination and highlight for the message.
                    final int selectValue = amount;
                    int dValue = amount - this.panel.payInfo.baseAmount;
                    String dValueStr = AmountFormatUtils.formatAmount(dValue, "");
                    String dComment = AmountFormatUtils
                            .highlight(this.panel.host.flow
                                    .getDenomination(dValue));
                    ResourceHelper.init(this.panel.host.flow.activity);
                    String msg = ResourceHelper.getString(
                            "pay_deno_fast_pay", AmountFormatUtils.formatAmount(amount, "元"),
                            AmountFormatUtils.formatAmount(
                                    this.panel.payInfo.baseAmount, ""),
                            dValueStr, dComment,
                            ResourceIds.getString("pay_unit_name"));
                    // The confirm listener receives selectValue, so the payment uses the amount
                    // shown in the message.
                    DialogButtonListener listener = new FastPayDialogListener(this, selectValue);
                    ConfirmDialog dialog = new ConfirmDialog(
                            this.panel.host.flow.activity);
                    dialog.setMessage(msg).makeNotCancelable()
                            .setSureListener(listener).show();
                }
            } else {
                // A type-other-than-0 password is outside the configured range; the toast text
                // comes from pay_card_pwd_min_error_1 filled with cardPwdMaxLength.
                ResourceHelper.init(this.panel.host.flow.activity);

                String msg = ResourceHelper.getString(
                        "pay_card_pwd_min_error_1", this.panel.cardPwdMaxLength);
                Toast.makeText(this.panel.host.flow.activity, msg,
                        Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // A type-other-than-0 number is outside the configured range; the limits are logged
            // before a pay_card_no_min_error_1 toast that receives cardNoMaxLength.
            Logger.debug("cardNum: " + cardNo + " min "
                    + this.panel.cardNoMinLength + " max "
                    + this.panel.cardNoMaxLength);
            ResourceHelper.init(this.panel.host.flow.activity);
            String msg = ResourceHelper.getString("pay_card_no_min_error_1",
                    this.panel.cardNoMaxLength);
            Toast.makeText(this.panel.host.flow.activity, msg,
                    Toast.LENGTH_SHORT).show();
            return;
        }

    }
}
