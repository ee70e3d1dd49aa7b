/*
 * Keeps the charge page's tip text in step with the custom amount field by turning each edit into
 * cents and passing the result to ChargeHandler.updateTipText.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Watches the amount text
 * 
 * 
 */
final class AmountTextWatcher implements TextWatcher {

    final ChargeHandler outer;

    AmountTextWatcher(ChargeHandler handler) {
        super();
        outer = handler;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
    }

    /**
     * Only this callback does work, and it reads the field itself rather than the text argument.
     * For example, 12.5 gives 12.5 * 100 = 1250 cents; an empty field, or any text
     * Float.parseFloat rejects, shows the tip for 0.
     */
    @Override
    public final void onTextChanged(final CharSequence text, int i, int j, int k) {
        try {
            if (!TextUtils.isEmpty(outer.amountInput.getText())) {
                String inputText = outer.amountInput.getText().toString().trim();
                float f = Float.parseFloat(inputText) * 100F;
                outer.updateTipText(Math.round(f));
            } else {
                outer.updateTipText(0);
            }
        } catch (Exception exception) {
            outer.updateTipText(0);
        }
    }
}
