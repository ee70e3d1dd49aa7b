/*
 * Login result handler that either completes the account step or opens login again. On code 34950
 * it clears the hub's userKey, loads the balance, passes the user id to the listener and returns
 * early. Codes 101 and 102 first restart login with the hub's userDc. Every code other than 34950
 * then opens the login dialog of the given type, and that dialog reports to an AccountListCallback
 * wrapped around this object.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.app.Activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;

final class LoginRetryCallback implements IAccountCallback {
    final Activity context;
    final String type;
    final PayHubController activity;
    final AccountNameListener callback;

    LoginRetryCallback(PayHubController a, Activity ctx, AccountNameListener l, String t) {
        this.activity = a;
        this.context = ctx;
        this.callback = l;
        this.type = t;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
            this.activity.userKey = "";
            this.activity.accountAmounts = PayHubController.queryAccountAmounts(this.activity);
            this.activity.updateBalance(this.activity.accountAmounts);
            this.callback.onAccount(userId);
            return;
        } else {
            if(errorCode == 101 || errorCode == 102)
            	PayHubController.startLogin(this, this.context, this.activity.userDc);
        }

        PayHubController.startLoginDialog(this, this.context, this.type, new AccountListCallback(this));
    }
}
