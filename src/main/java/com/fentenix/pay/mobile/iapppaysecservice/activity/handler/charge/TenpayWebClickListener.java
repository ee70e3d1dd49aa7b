/*
 * Dialog button handler for the web option of the Tenpay chooser built by PayButtonClickListener;
 * a click starts a Tenpay charge on the presenter with the value 21.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class TenpayWebClickListener extends DialogButtonListener {
    final PayButtonClickListener parent;

    TenpayWebClickListener(PayButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startTenpayCharge(21);
    }
}
