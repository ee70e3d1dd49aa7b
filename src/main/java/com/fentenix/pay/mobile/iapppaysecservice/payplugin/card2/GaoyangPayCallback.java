/*
 * Turns the reply to a card charge request into a pay-result query. The response is cast to
 * PayResult, the card type id is copied onto the shared hub's fastPayType, and a new
 * PayResultQueryController on that hub is started with request type 11 and the reply's payUrl.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class GaoyangPayCallback implements RequestCallback {
    final CardPayPage controller;

    GaoyangPayCallback(CardPayPage controller) {
        this.controller = controller;
    }

    @Override
    public final void onResponse(Object response) {
        // A response of any other type throws ClassCastException here.
        PayResult result = (PayResult) response;
        Logger.log("ShenZhouFuHandler", "gaoyangpay()", "gaoyangpay pay finish and start query PayResult");

        // Written before queryPayResult is called, so code run by the query can already read the
        // card type from the hub.
        this.controller.payFrame.hub.fastPayType = this.controller.payInfo.cardTypeId;

        PayResultQueryController query = new PayResultQueryController(this.controller.payFrame.hub);
        String payUrl = result.payUrl;
        query.queryPayResult(11, payUrl, null);
    }
}
