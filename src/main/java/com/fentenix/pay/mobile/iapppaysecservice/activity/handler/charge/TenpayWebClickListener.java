package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Web button of the Tenpay chooser; starts the charge in mode 21.
 */
final class TenpayWebClickListener extends DialogButtonListener {
    final ChargeClickListener2 parent;

    TenpayWebClickListener(ChargeClickListener2 outer) {
        this.parent = outer;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startTenpayCharge(21);
    }
}
