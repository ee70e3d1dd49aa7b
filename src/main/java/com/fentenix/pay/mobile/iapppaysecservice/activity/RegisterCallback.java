/*
 * Account callback. On code 34950 it clears the hub's userKey, parses the returned user id string
 * into AccountData and sends an account request through AccountRequestManager, using a progress
 * callback that shows an activation message. Any other code shows the pay-success screen instead.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.protocol.bean.AccountData;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;

final class RegisterCallback implements IAccountCallback {
    final PayHubController owner;

    RegisterCallback(PayHubController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
        	this.owner.userKey = "";
            AccountRequest request = new AccountRequest();
            request.prepare();
            AccountData info = new AccountData();
            info.parse(userId);
            request.setAccountData(info);
            AccountRequestManager.getInstance().send(owner, request, new ProgressLoginCallback(this, owner.activity, "正在激活账户,请稍侯..."));
            return;
        }else{
        	this.owner.showPaySuccess();
        }
        return;
    }
}
