/*
 * Dialog button handler for the app option of the Alipay chooser built by PayButtonClickListener;
 * a click starts an Alipay charge on the presenter with the value 1.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class AlipayAppClickListener extends DialogButtonListener {
    final PayButtonClickListener parent;

    AlipayAppClickListener(PayButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startAlipayCharge(1);
    }
}
