/*
 * Login result handler. Code 34950 loads the account amounts into the hub's balance and passes the
 * user id to the listener, and code 2184 sets the balance to zero and finishes the hub with result
 * 1002. Any other code is ignored: nothing is logged and the hub is not finished.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;

final class SimpleLoginCallback implements IAccountCallback {
    final Activity context;
    final PayHubController activity;
    final AccountNameListener callback;

    SimpleLoginCallback(PayHubController a, Activity c, AccountNameListener l) {
        this.activity = a;
        this.context = c;
        this.callback = l;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
            this.activity.accountAmounts = PayHubController.queryAccountAmounts(this.activity);
            this.activity.updateBalance(this.activity.accountAmounts);
            this.callback.onAccount(userId);
        } else if (errorCode == 2184) {
            this.activity.setBalance(0);
            this.activity.finishWithResult(1002);
        }
    }
}
