/*
 * Login result handler. Code 34950 loads the account amounts into the hub's balance and passes the
 * user id to the listener. Any other code finishes the hub with result 1002 and leaves the balance
 * and the login name unchanged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class LoginSuccessCallback implements IAccountCallback {
    final Activity context;
    final PayHubController activity;
    final AccountNameListener callback;

    LoginSuccessCallback(PayHubController hub, Activity ctx, AccountNameListener l) {
        this.activity = hub;
        this.context = ctx;
        this.callback = l;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
            this.activity.accountAmounts = PayHubController.queryAccountAmounts(this.activity);
            this.activity.updateBalance(this.activity.accountAmounts);
            Logger.log("进入批价");
            this.callback.onAccount(userId);
        } else {
            this.activity.finishWithResult(1002);
        }
    }
}
