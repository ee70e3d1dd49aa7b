/*
 * Account callback that returns to the older pay flow. It ignores code and message, resets the
 * pre-fetch pay status to its initial value, and restarts payment on the owner with an
 * AccountNameCallback to receive the name.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.openid.PGettingDataPayStatus;
import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class LegacyFlowCallback implements IAccountCallback {
   final PayHubController owner;

   LegacyFlowCallback(PayHubController owner) {
      this.owner = owner;
   }

   @Override
   public final void onCallBack(int code, String message) {
      Logger.log("走回老流程");
      PreGettingDataTask.pPayStatus = PGettingDataPayStatus.STATUS_PAY_INIT;
      this.owner.startPay(this.owner.activity, this.owner.appId, new AccountNameCallback(this));
   }
}
