/*
 * Base for launching the HanXin payment: pay() builds request parameters for the order and sends
 * them through CardChargeRequester. HanXinLaunchCallback handles the reply and then calls the
 * subclass's startPay. Whether a card number is present chooses the request's fields and sets the
 * static useDefault flag.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.hanxin2;

import android.text.TextUtils;

import com.fentenix.pay.mobile.protocol.request.RequestParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PayHubController;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

public abstract class HanXinHandler {
    PayHubController activity;
    private String orderId;
    private String productName;
    String cardNo;
    private int amount;
    /**
     * Static and rewritten on each pay() call, so it reflects only the most recent request across
     * all handlers.
     */
    public static boolean useDefault = false;
    public HanXinHandler(PayHubController activity, String productName,
                         String orderId, String cardNo,
                         int amount, int chargeAmount)
    {
        this.activity = activity;
        this.orderId = orderId;
        this.productName = productName;
        this.cardNo = cardNo;
        this.amount = amount;
        // The constructor writes chargeAmount straight onto the hub, so creating a handler changes
        // hub state even if pay() is never called.
        this.activity.chargeAmount = chargeAmount;
    }

    public final void pay() {
        Logger.log("HanXinHandler", "handler()", "Entry Hanxin");
        RequestParams params = new RequestParams();
        // An empty or null card number selects the default flow: the amount also goes into
        // payAmount, and no card number or pending result is sent.
        if (TextUtils.isEmpty(this.cardNo))
        {
            useDefault = true;
            params.productName = this.productName;
            params.payAmount = this.amount;
        }
        else
        {
            params.productName = this.productName;
            params.cardNo = this.cardNo;
            params.pendingResult = PayResultQueryController.pendingResult;
            useDefault = false;
        }
        // Amount, order id and request type 12 are set the same way in both flows.
        params.amount = this.amount;
        params.orderId = this.orderId;
        params.requestType = 12;
        new CardChargeRequester().request(this.activity, params, new HanXinLaunchCallback(this));
    }
    public abstract void startPay();
}
