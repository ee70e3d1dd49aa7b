/*
 * Handles the login dialog result that LoginRetryCallback starts, and works on that parent's
 * PayHubController. On code 34950 it loads the account amounts into the balance, takes userDc from
 * the first account in the list and passes the user id to the parent's listener. Code 2184 sets
 * the balance to zero and finishes with result 1002. Any other code is only logged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.AccountBean;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

import java.util.ArrayList;

final class AccountListCallback implements IAccountCallback {
    final LoginRetryCallback parent;

    AccountListCallback(LoginRetryCallback lrc) {
        this.parent = lrc;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
            this.parent.activity.accountAmounts = PayHubController.queryAccountAmounts(this.parent.activity);
            this.parent.activity.updateBalance(this.parent.activity.accountAmounts);
            ArrayList list = PayHubController.getAccountList(this.parent.activity, this.parent.activity.activity);
            // A missing or empty account list leaves userDc as an empty string and does not fail.
            if ((list == null) || (list.size() <= 0))
                this.parent.activity.userDc = "";
            else {
                this.parent.activity.userDc = ((AccountBean) list.get(0)).getUserDc();
            }
            this.parent.callback.onAccount(userId);
        } else if (errorCode == 2184) {
            this.parent.activity.setBalance(0);
            this.parent.activity.finishWithResult(1002);
        } else{
        	Logger.log("错误!!!!!!!!，登录框只能返回成功或者取消！ retcode=" + errorCode);
        }
    }
}
