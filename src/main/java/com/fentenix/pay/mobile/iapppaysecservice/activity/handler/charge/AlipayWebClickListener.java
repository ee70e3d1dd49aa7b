package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * Web button of the Alipay chooser; starts the charge in mode 20.
 */
final class AlipayWebClickListener extends DialogButtonListener {
    final ChargeClickListener2 parent;

    AlipayWebClickListener(ChargeClickListener2 outer) {
        this.parent = outer;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startAlipayCharge(20);
    }
}
