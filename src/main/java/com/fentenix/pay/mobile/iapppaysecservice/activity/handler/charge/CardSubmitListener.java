/*
 * Runs the same submit checks in the same order as CardSubmitCheckListener: event 1602, the
 * install check, filtered inputs, range or fixed-length validation chosen by selectedType, length
 * pairing, then the number and password pattern checks before CardChargeHandler.submitCharge. Only
 * the message sources differ. The empty-number and empty-password toasts use literal text, range
 * errors go through ResourceHelper, and fixed-length errors go through ResourceIds.getString with
 * no ResourceHelper initialisation. Range failures are not logged here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;
import com.fentenix.pay.mobile.iapppaysecservice.utils.CardInputFilter;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class CardSubmitListener implements View.OnClickListener {
    final CardChargeHandler handler;

    CardSubmitListener(CardChargeHandler h) {
        handler = h;
    }

    @Override
    public final void onClick(View view) {
        AnalyticsTracker.getInstance(handler.base.host.activity).track(1602);
        AppInstallChecker.check(handler.base.host.activity);
        String cardNum = CardInputFilter.filter(handler.cardNumInput);
        String cardPwd = CardInputFilter.filter(handler.cardPwdInput);
        // type 0 skips the configured length range and checks fixed length pairs instead
        boolean fixedLengths = handler.selectedType == 0;
        if (TextUtils.isEmpty(cardNum)) {
            Toast.makeText(handler.base.host.activity, "请输入卡号", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(cardPwd)) {
            Toast.makeText(handler.base.host.activity, "请输入卡密码", Toast.LENGTH_SHORT).show();
        } else if (!fixedLengths && (cardNum.length() < handler.cardNumMinLength
                || cardNum.length() > handler.cardNumMaxLength)) {
            // In range mode, a number outside cardNumMinLength to cardNumMaxLength fails here, and
            // the message carries only the maximum.
            ResourceHelper.init(handler.base.host.activity);
            Toast.makeText(handler.base.host.activity, ResourceHelper.getString("pay_card_no_min_error_1",
                    Integer.valueOf(handler.cardNumMaxLength)), Toast.LENGTH_SHORT).show();
        } else if (!fixedLengths && (cardPwd.length() < handler.cardPwdMinLength
                || cardPwd.length() > handler.cardPwdMaxLength)) {
            ResourceHelper.init(handler.base.host.activity);
            Toast.makeText(handler.base.host.activity, ResourceHelper
                    .getString("pay_card_pwd_min_error_1", Integer.valueOf(handler.cardPwdMaxLength)), Toast.LENGTH_SHORT)
                    .show();
        } else if (fixedLengths && cardNum.length() != 10 && cardNum.length() != 16 && cardNum.length() != 17) {
            // Type 0 accepts numbers of 10, 16 or 17 characters and passwords of 8, 17, 18 or 21,
            // each checked separately first.
            Toast.makeText(handler.base.host.activity, ResourceIds.getString("pay_error_cardno"), Toast.LENGTH_SHORT)
                    .show();
        } else if (fixedLengths && cardPwd.length() != 8 && cardPwd.length() != 17 && cardPwd.length() != 18
                && cardPwd.length() != 21) {
            Toast.makeText(handler.base.host.activity, ResourceIds.getString("pay_error_cardpassword"),
                    Toast.LENGTH_SHORT).show();
        } else if (fixedLengths && (cardNum.length() != 17 || cardPwd.length() != 18)
                && (cardNum.length() != 10 || cardPwd.length() != 8)
                && (cardNum.length() != 16 || cardPwd.length() != 17)
                && (cardNum.length() != 16 || cardPwd.length() != 21)) {
            // Only the pairs 10/8, 16/17, 16/21 and 17/18 pass; a 10-character number with a
            // 17-character password fails here.
            Toast.makeText(handler.base.host.activity, ResourceIds.getString("pay_error_pwd_to_cardno"),
                    Toast.LENGTH_SHORT).show();
        } else if (!CardChargeHandler.checkInput(handler, handler.cardNumPattern, cardNum, "卡号")) {
        } else {
            // submitCharge runs only after both patterns match, with the denomination id at
            // selectedPosition parsed by Integer.valueOf.
            if (CardChargeHandler.checkInput(handler, handler.cardPwdPattern, cardPwd, "密码")) {
                handler.submitCharge(Integer.valueOf(handler.denoIds.get(handler.selectedPosition)), cardNum, cardPwd);
            }
        }
    }
}
