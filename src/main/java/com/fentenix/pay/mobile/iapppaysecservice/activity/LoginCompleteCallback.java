/*
 * Login result handler. On code 34950 it loads the account amounts into the hub's balance, stores
 * the returned user id as loginName and passes it to the listener. Every other code sets the
 * balance to zero and finishes the hub with result 1002, so the listener is never called after a
 * failed login.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class LoginCompleteCallback implements IAccountCallback {
    final PayHubController activity;
    final Activity context;
    final AccountNameListener callback;

    LoginCompleteCallback(PayHubController a, Activity ctx, AccountNameListener l) {
        this.activity = a;
        this.context = ctx;
        this.callback = l;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
            this.activity.accountAmounts = PayHubController.queryAccountAmounts(this.activity);
            this.activity.updateBalance(this.activity.accountAmounts);
            Logger.log("进入批价");
            this.activity.loginName = userId;
            this.callback.onAccount(userId);
        } else {
            this.activity.setBalance(0);
            this.activity.finishWithResult(1002);
        }
    }
}
