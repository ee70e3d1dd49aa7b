package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * App button of the Alipay chooser; starts the charge in mode 1, same as the installed-service
 * path.
 */
final class AlipayAppClickListener extends DialogButtonListener {
    final ChargeClickListener2 parent;

    AlipayAppClickListener(ChargeClickListener2 outer) {
        this.parent = outer;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startAlipayCharge(1);
    }
}
