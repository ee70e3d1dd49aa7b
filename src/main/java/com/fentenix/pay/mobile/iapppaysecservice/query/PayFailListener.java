/*
 * Handles the confirm button of a pay-failure dialog, reading charge type, controller and order id
 * from the PayResultQueryTask that owns it. It logs a failure event picked by charge type, applies
 * the status-specific step, then stores the order id in PayResultQueryController.pendingResult.
 */
package com.fentenix.pay.mobile.iapppaysecservice.query;

import android.view.View;

import com.fentenix.openid.PreGettingDataTask;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.response.PayResultResponse;
import com.fentenix.pay.mobile.iapppaysecservice.ui.DialogButtonListener;

/**
 * The pay failed (a payStatus other than 0 or 1): OK records the failure, ends the pay on status 3
 * and takes the new balance on status 317.
 */
final class PayFailListener extends DialogButtonListener {
    final PayResultQueryTask owner;
    final int resultCode;
    final int payStatus;
    final PayResultResponse response;

    PayFailListener(PayResultQueryTask owner, int resultCode, int payStatus,
            PayResultResponse response) {
        this.owner = owner;
        this.resultCode = resultCode;
        this.payStatus = payStatus;
        this.response = response;
    }

    @Override
    public final void onDlgClick(View view) {
        // Charge types 4 and 5 log 1514, 2 and 11 log 1608, 8 logs 1708, others log nothing;
        // chargeType 11 with resultCode 7 calls track(1608, "7").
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

        if (payStatus == 3) {
            owner.controller.host.showPayFail();
        }
        if (payStatus == 317) {
            // The reply's balance is copied to the host, then that host value is pushed to
            // PreGettingDataTask.
            owner.controller.host.balance = response.balance;
            PreGettingDataTask.setAccount(owner.controller.host.balance);
        }

        // Runs for every status and charge type, including ones that log nothing.
        PayResultQueryController.pendingResult = owner.orderId;
    }
}
