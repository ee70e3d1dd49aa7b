/*
 * Dialog button handler whose only action is to show the pay-fail screen of the PayHubController
 * it was built with.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

final class RefreshDialogListener extends DialogButtonListener {
    final PayHubController activity;

    RefreshDialogListener(PayHubController a) {
        this.activity = a;
    }

    @Override
    public final void onDlgClick(View v) {
        this.activity.showPayFail();
    }
}
