/*
 * Receives the account name after the legacy pay flow restarts, stores it on the owning controller
 * as both user and login name, and shares it with the pre-fetch task.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.text.TextUtils;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class AccountNameCallback implements AccountNameListener {
   final LegacyFlowCallback parent;

   AccountNameCallback(LegacyFlowCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onAccount(String name) {
      this.parent.owner.userName = name;
      Logger.log("回调账户的账号名:  " + this.parent.owner.userName);
      // A null or empty name leaves the controller inactive, and remote pricing is still
      // requested.
      this.parent.owner.isActive = !TextUtils.isEmpty(this.parent.owner.userName);
      this.parent.owner.loginName = this.parent.owner.userName;
      PreGettingDataTask.setUserName(this.parent.owner.userName);
      this.parent.owner.remotePricing(true, new boolean[0]);
   }
}
