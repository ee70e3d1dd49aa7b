/*
 * Takes the card-charge response for GameCardPayHandler, stores the card type on the session,
 * computes diff, and starts a payment result query with the returned trade number.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard;

import com.fentenix.pay.mobile.protocol.response.PayResult;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;

final class GameCardPayListener implements RequestCallback {

    final String           cardType;
    final GameCardPayHandler handler;

    GameCardPayListener(GameCardPayHandler handler, String cardType) {
        this.handler = handler;
        this.cardType = cardType;
    }

    @Override
    public final void onResult(Object arg) {
        // The argument must be a PayResult, and its tradeNo keys the query.
        PayResult result = (PayResult) arg;
        Logger.log(
                "GameCardPayHandler", "diankaPay()",
                "yeepay GameCard pay finish and start query PayResult");
        handler.activity.session.fastPayType = this.cardType;
        // For example, a card amount of 5000 on an order of 3000 gives a diff of 2000.
        handler.diff = handler.payRequest.cardAmount
                - handler.payRequest.amount;
        new PayResultQueryController(handler.activity.session)
                .query(8, result.tradeNo, null);
    }
}
