/*
 * Dialog button handler that shows the pay-success screen once the hub's payDone flag is set, and
 * otherwise finishes the hub with result 1003.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class ExitDialogListener extends DialogButtonListener {
    final PayHubController activity;

    ExitDialogListener(PayHubController a) {
        this.activity = a;
    }

    @Override
    public final void onDlgClick(View v) {
        if (this.activity.payDone) {
            this.activity.showPaySuccess();
        } else {
            this.activity.finishWithResult(1003);
        }
    }
}
