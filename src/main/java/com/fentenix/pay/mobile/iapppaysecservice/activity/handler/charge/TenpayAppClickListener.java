/*
 * Dialog button handler for the app option of the Tenpay chooser built by PayButtonClickListener;
 * a click starts a Tenpay charge on the presenter with the value 9.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class TenpayAppClickListener extends DialogButtonListener {
    final PayButtonClickListener parent;

    TenpayAppClickListener(PayButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startTenpayCharge(9);
    }
}
