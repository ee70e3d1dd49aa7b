/*
 * Receives the PayResponse for a HanXin request and opens the UPOMP plugin's SplashActivity with
 * the response xml in its extras. The request code separates the two flows when the activity
 * result comes back: 599 when the handler has no card number, 699 otherwise. In the 699 flow the
 * response's order number is first saved on the hub.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.response.PayResponse;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.unionpay.upomp.bypay.activity.SplashActivity;
import com.unionpay.upomp.bypay.util.UPOMP;
import com.unionpay.upomp.bypay.util.Utils;

final class HanXinLaunchCallback implements RequestCallback {
    final HanXinHandler owner;

    HanXinLaunchCallback(HanXinHandler owner) {
        this.owner = owner;
    }


    @Override
    public final void onResponse(Object response) {
        PayResponse payResponse = (PayResponse) response;
        Logger.log("hanxinHandler", "handler()", "call  hanxin plugin");
        // The plugin gets the host package name and is initialized before its activity is started.
        Utils.setPackageName(this.owner.activity.activity.getPackageName());
        UPOMP.init();
        String xml = payResponse.xml;
        Logger.debug("xml=" + xml);
        Bundle bundle = new Bundle();
        bundle.putString("xml", xml);
        Intent intent = new Intent(this.owner.activity.activity, SplashActivity.class);
        intent.putExtras(bundle);
        if (TextUtils.isEmpty(this.owner.cardNo))
        {
            this.owner.activity.activity.startActivityForResult(intent, 599);
        }
        else
        {
            // Saved before the launch so the order number is on the hub by the time the 699 result
            // arrives.
            owner.activity.payOrderNo = payResponse.orderNo;
            this.owner.activity.activity.startActivityForResult(intent, 699);
        }
        // startActivityForResult does not block, so startPay runs right after the launch, before
        // the plugin returns any result.
        owner.startPay();
    }

}
