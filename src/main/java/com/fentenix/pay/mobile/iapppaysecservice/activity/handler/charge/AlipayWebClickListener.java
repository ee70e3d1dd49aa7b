/*
 * Dialog button handler for the web option of the Alipay chooser built by PayButtonClickListener;
 * a click starts an Alipay charge on the presenter with the value 20.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class AlipayWebClickListener extends DialogButtonListener {
    final PayButtonClickListener parent;

    AlipayWebClickListener(PayButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        parent.presenter.startAlipayCharge(20);
    }
}
