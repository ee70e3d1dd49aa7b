package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Confirm button of the no-network tip; finishes the host activity, ending the payment flow.
 */
final class CancelDialogListener extends DialogButtonListener {
    final ChargeClickListener2 parent;

    CancelDialogListener(ChargeClickListener2 outer) {
        this.parent = outer;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        this.parent.presenter.chargeParams.controller.activity.finish();
    }
}
