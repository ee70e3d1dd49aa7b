/*
 * Updates the shown charge amount and card hints from page.denoEdit on every text change; the
 * other two TextWatcher callbacks do nothing.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class DenoTextWatcher implements TextWatcher {
    final GameCardChargeHandler page;

    DenoTextWatcher(GameCardChargeHandler h) {
        page = h;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            // A non-empty entry is shown in hundredths and passed to the hints with 元 appended:
            // "30" shows 3000 and refreshes hints for "30元".
            if (!TextUtils.isEmpty(page.denoEdit.getText())) {
                String amount = page.denoEdit.getText().toString().trim();
                int parseInt = Integer.parseInt(amount) * 100;
                page.showChargeAmount(parseInt);
                GameCardChargeHandler.refreshCardHints(page, amount + "元");
                return;
            }
            page.showChargeAmount(0);
            page.updateHints("");
        } catch (Exception e) {
            page.showChargeAmount(0);
            page.updateHints("");
        }
    }
}
