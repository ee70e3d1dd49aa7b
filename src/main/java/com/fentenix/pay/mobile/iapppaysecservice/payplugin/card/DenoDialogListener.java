/*
 * Handles the confirm button of the dialog PayConfirmListener opens. It stores the chosen
 * denomination as the pay amount and saves its difference from baseAmount in selectedPos (50
 * against a base of 30 gives 20), then calls completePay.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class DenoDialogListener extends DialogButtonListener {

    final PayConfirmListener parent;
    final int denomination;

    DenoDialogListener(PayConfirmListener parent, int denomination) {
        this.parent = parent;
        this.denomination = denomination;
    }

    @Override
    public final void onDlgClick(View v) {
        parent.panel.payInfo.amount = denomination;
        parent.panel.selectedPos = parent.panel.payInfo.amount
                - parent.panel.payInfo.baseAmount;
        parent.panel.completePay();
    }
}
