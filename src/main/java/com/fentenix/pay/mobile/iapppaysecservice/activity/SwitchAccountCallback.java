/*
 * Handles the result of switching accounts. isLoginPending is cleared for every code before
 * anything else happens. On code 34950 with a non-empty user name it records the name, loads the
 * balance, drops orderInfo and prices again through remotePricing with a one-element flags array.
 * An empty name does nothing more, and other codes are only logged.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class SwitchAccountCallback implements IAccountCallback {
    final PayHubController activity;

    SwitchAccountCallback(PayHubController a) {
        this.activity = a;
    }

    @Override
    public final void onCallBack(int errorCode, String userName) {
        this.activity.isLoginPending = false;
        if (errorCode == 34950) {
            if (!TextUtils.isEmpty(userName)) {
                PreGettingDataTask.setUserName(userName);
                this.activity.userName = userName;
                this.activity.accountAmounts = PayHubController.queryAccountAmounts(this.activity);
                this.activity.updateBalance(this.activity.accountAmounts);
                this.activity.orderInfo = null;
                this.activity.remotePricing(false, new boolean[]{true});
            }
        } else Logger.log("=======切换账户登录失败！");
    }
}
