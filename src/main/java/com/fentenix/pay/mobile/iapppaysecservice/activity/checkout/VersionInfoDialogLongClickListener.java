/*
 * On long press, shows an AlertDialog whose message joins "V", a fixed version literal,
 * AppInstallChecker.getAppVersion's result and payAccount with underscores.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.app.AlertDialog;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;

final class VersionInfoDialogLongClickListener implements View.OnLongClickListener {
    final CheckoutPage activity;

    VersionInfoDialogLongClickListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final boolean onLongClick(View view) {
        (new AlertDialog.Builder(activity.payActivity.activity)).setTitle("版本信息").setMessage((new StringBuilder("V")).append("3.2.72").append("_").append(AppInstallChecker.getAppVersion(activity.payActivity.activity)).append("_").append(activity.payActivity.payAccount).toString()).setNegativeButton("确定", null).create().show();
        // Returning false reports the long press as unconsumed. The listener-less button just
        // dismisses, and a null payAccount appears as "null".
        return false;
    }
}
