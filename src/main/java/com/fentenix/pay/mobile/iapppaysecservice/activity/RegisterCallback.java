package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.mpay.ifmgr.IAccountCallback;
import com.fentenix.pay.mobile.iapppaysecservice.net.AccountRequestManager;
import com.fentenix.pay.mobile.protocol.bean.AccountData;
import com.fentenix.pay.mobile.protocol.request.AccountRequest;

final class RegisterCallback implements IAccountCallback {
    final PayHubController owner;

    RegisterCallback(PayHubController param) {
        this.owner = param;
    }

    @Override
    public final void onCallBack(int errorCode, String userId) {
        if (errorCode == 34950) {
        	this.owner.userKey = "";
            AccountRequest requestP = new AccountRequest();
            requestP.prepare();
            AccountData info = new AccountData();
            info.parse(userId);
            requestP.setAccountData(info);
            AccountRequestManager.getInstance().send(owner, requestP, new ProgressLoginCallback(this, owner.activity, "正在激活账户,请稍侯..."));
            return;
        }else{
        	this.owner.showPaySuccess();
        }
        return;
    }
}
