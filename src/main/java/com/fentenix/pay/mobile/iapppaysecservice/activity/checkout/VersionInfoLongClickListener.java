/*
 * Builds the same message as VersionInfoDialogLongClickListener, with the dialog title and button
 * label written as Unicode escape literals.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.app.AlertDialog;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;

final class VersionInfoLongClickListener implements View.OnLongClickListener {
    final CheckoutPage activity;

    VersionInfoLongClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    // Long press shows SDK version, app version and account
    @Override
    public final boolean onLongClick(View view) {
        (new AlertDialog.Builder(activity.payActivity.activity)).setTitle("\u7248\u672C\u4FE1\u606F").setMessage((new StringBuilder("V")).append("3.2.72").append("_").append(AppInstallChecker.getAppVersion(activity.payActivity.activity)).append("_").append(activity.payActivity.payAccount).toString()).setNegativeButton("\u786E\u5B9A", null).create().show();
        // The long press is reported as unconsumed, and a null payAccount is appended as the text
        // "null".
        return false;
    }
}
