/*
 * Handles the confirm button of the dialog PayButtonListener opens. It sets the pay amount to the
 * chosen denomination and calls completePay, leaving selectedPos as it was.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class FastPayDialogListener extends DialogButtonListener {

    final PayButtonListener parent;
    final int denomination;

    FastPayDialogListener(PayButtonListener parent, int denomination) {
        this.parent = parent;
        this.denomination = denomination;
    }

    @Override
    public final void onDlgClick(View v) {
        parent.panel.payInfo.amount = denomination;
        parent.panel.completePay();
    }
}
