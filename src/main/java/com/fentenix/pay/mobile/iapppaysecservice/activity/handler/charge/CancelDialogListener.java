/*
 * Dialog button handler that finishes the given activity on click; PayButtonClickListener attaches
 * it to the not-cancelable no-network dialog, so confirming that dialog closes the payment screen.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.app.Activity;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

public final class CancelDialogListener extends DialogButtonListener {
    final Activity activity;

    public CancelDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDlgClick(View clickedView) {
        this.activity.finish();
    }
}
