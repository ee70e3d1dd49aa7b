package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * the dialog button click listener 2
 */
final class DialogClickListener2 extends DialogButtonListener {
    final PayResultQueryTask owner;
    final int resultCode;
    final int actionId;
    final PayResultResponse response;

    DialogClickListener2(PayResultQueryTask owner, int resultCode, int actionId,
            PayResultResponse response) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.actionId = actionId;
        this.response = response;
    }

    @Override
    public final void onDlgClick(View diaview) {
        if (owner.chargeType == 4
                || owner.chargeType == 5) {
            AnalyticsTracker.getInstance(owner.controller.activity).track(
                    1514, resultCode + "");
        } else if (owner.chargeType == 2
                || owner.chargeType == 11) {
            AnalyticsTracker.getInstance(owner.controller.activity).track(
                    1608, resultCode + "");
        } else if (owner.chargeType == 8) {
            AnalyticsTracker.getInstance(owner.controller.activity).track(
                    1708, resultCode + "");
        }

        if (actionId == 3) {
            owner.controller.host.showPayFail();
        }
        if (actionId == 317) {
            owner.controller.host.balance = response.balance;
            PreGettingDataTask.setAccount(owner.controller.host.balance);
        }

        PayResultQueryController.pendingResult = owner.orderId;
    }
}
