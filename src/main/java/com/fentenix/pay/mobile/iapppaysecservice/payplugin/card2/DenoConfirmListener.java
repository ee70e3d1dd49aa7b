/*
 * Runs when the user confirms paying with a card worth more than the order: it records the card
 * value as the denomination and stores its difference from the order amount in selectedIndex (50
 * and 30 give 20). Only then does it call submitCharge, so the charge sees both values.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class DenoConfirmListener extends DialogButtonListener {
    final CardPayClickListener parent;
    final int denomination;

    DenoConfirmListener(CardPayClickListener parent, int denomination) {
        this.parent = parent;
        this.denomination = denomination;
    }

    @Override
    public final void onDlgClick(View view) {
        this.parent.payController.payInfo.denomination = this.denomination;
        this.parent.payController.selectedIndex = (this.parent.payController.payInfo.denomination - this.parent.payController.payInfo.amount);
        this.parent.payController.submitCharge();
    }
}
