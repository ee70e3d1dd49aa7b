/*
 * Receives the result of an order request and records the current cardTypeIndex as the flow's
 * fastPayType string. It then starts a PayResultQueryController query for the returned orderId,
 * passing 2 first and null last.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.query.RequestCallback;
import com.fentenix.pay.mobile.protocol.response.OrderResult;

final class OrderResultCallback implements RequestCallback {

    final CardPayPage panel;

    OrderResultCallback(CardPayPage panel) {
        this.panel = panel;
    }

    @Override
    public final void onResult(Object result) {
        // The result must be an OrderResult; any other type fails this cast.
        OrderResult cardResult = (OrderResult) result;
        panel.host.flow.fastPayType = String.valueOf(panel.cardTypeIndex);
        PayResultQueryController controller = new PayResultQueryController(
                panel.host.flow);
        String orderId = cardResult.orderId;
        controller.query(2, orderId, null);
    }
}
