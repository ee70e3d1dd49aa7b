/*
 * Sends a chosen payment item to the flow for its type and builds the order data that each payment
 * plugin starts from. dispatch first writes the choice into the shared PayHubController (chosen
 * item, pay amount, last pay type and charge params) and into the static handlingFee, then
 * switches on the item type. Some types go through checkChargeRate with a chooser or starter
 * object, the card-style types open a page on top of the params' page history, and others start a
 * plugin or show a tip. dispatchAlipay and dispatchTenpay read the hub's payAmount, payInfo and
 * feeStrategy, so they depend on dispatch and a successful pricing having set those fields.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.alipay.PayInfo;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.card.CardPayPage;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.easycard.EasyCardPayPage;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard.GameCardPayHandler;
import com.fentenix.pay.mobile.iapppaysecservice.payplugin.huajian.HuajianChargePlugin;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.compact.SimpleCardTypeView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.compact.SimpleCardView;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardTypeView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AmountValidator;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.protocol.request.RequestParams;

public final class PaymentDispatcher {
    /**
     * Fee amount computed for the most recently dispatched item. The field is static, so every hub
     * in the process shares it and each dispatch call overwrites it.
     */
    public static int handlingFee = 0;

    /**
     * When fastFeeStr is non-null it is sent with analytics event 1204; otherwise the item type is
     * sent with event 1302. The hub fields are set before the switch because the branches below
     * read payAmount and cardChargeParams from the hub.
     */
    public static void dispatch(CardChargeParams params, PayItem chosenItem, String fastFeeStr) {
        final PayHubController hub = params.hub;

        hub.loadRegFeeTypes();
        handlingFee = hub.calcFeeAmount(chosenItem);
        hub.chosenItem = chosenItem;
        hub.payAmount = hub.calcFeeForItem(chosenItem);
        int feeType = chosenItem.type;
        hub.lastPayType = chosenItem.type;
        if (fastFeeStr != null) {
        	AnalyticsTracker.getInstance(hub.activity).track(1204, fastFeeStr);
        } else {
        	AnalyticsTracker.getInstance(hub.activity).track(1302, hub.lastPayType + "");
        }
        // The title is used only by the card-style branches (types 2, 8 and 11).
        String title = chosenItem.name + "支付";
        hub.cardChargeParams = params;

        // Types with no case, such as 3, 6 and 10, fall to default and do nothing beyond the hub
        // state already set above.
        switch (feeType) {
            case 1:
            case 20:
                // Types 1 and 20 share one chooser, which is passed to checkChargeRate together
                // with the item.
                hub.checkChargeRate(new AlipayMethodChooser(hub), chosenItem);
                break;
            case 2: {
                CardPayPage cardPayPage;
                // The current page is pushed before the new page replaces it, so the page shown
                // before this flow stays on the history stack.
                params.history.push(params.currentPage);
                ChargeRequest chargeRequest = new ChargeRequest();
                chargeRequest.type = 2;
                // amount and totalAmount both take the full pay amount in cents.
                chargeRequest.amount = params.hub.payAmount;
                chargeRequest.totalAmount = params.hub.payAmount;
                chargeRequest.strategyKey = hub.feeStrategy.getStrategyKey();
                chargeRequest.orderId = hub.payInfo.getOrderId();

                // When AmountValidator.enabled is set the full CardTypeView layout is used;
                // otherwise the compact SimpleCardView is used.
                if (AmountValidator.enabled)
                    cardPayPage = new CardPayPage(params, title, chosenItem, chargeRequest,
                            CardTypeView.create(params.hub.activity));
                else
                    cardPayPage = new CardPayPage(params, title, chosenItem, chargeRequest,
                            SimpleCardView.create(params.hub.activity));

                cardPayPage.start();
                // After start, the page's own currentPage becomes the params' current page, so
                // later pushes record this page.
                params.currentPage = cardPayPage.currentPage;
                break;
            }
            case 4:
            case 5: {
                // Types 4 and 5 pass feeType into the plugin. The params are attached after
                // construction and before start.
                HuajianChargePlugin plugin = new HuajianPayTask(hub, params.huajianOrder, chosenItem, params.hub.payAmount, feeType,
                        hub.feeStrategy.getStrategyKey(), feeType, hub);

                Logger.log("base " + params);
                plugin.params = params;
                plugin.start();
                break;
            }
            case 7:
                hub.cardChargeParams = params;
                // Type 7 starts no page or plugin here. It stores the params and shows a tip
                // through the hub.
                hub.showYingyongdouTip(true);
                break;
            case 8: {
                GameCardPayHandler gameCardPayHandler;
                ChargeRequest chargeRequest = new ChargeRequest();
                chargeRequest.type = 8;
                chargeRequest.amount = params.hub.payAmount;
                chargeRequest.strategyKey = hub.feeStrategy.getStrategyKey();
                chargeRequest.orderId = hub.payInfo.getOrderId();
                params.history.push(params.currentPage);

                // Type 8 pairs CardTypeView with the compact SimpleCardTypeView rather than with
                // SimpleCardView.
                if (AmountValidator.enabled)
                    gameCardPayHandler = new GameCardPayHandler(params, title, chosenItem, chargeRequest,
                            CardTypeView.create(hub.activity));
                else
                    gameCardPayHandler = new GameCardPayHandler(params, title, chosenItem, chargeRequest,
                            SimpleCardTypeView.create(hub.activity));

                gameCardPayHandler.start();
                params.currentPage = gameCardPayHandler.currentPage;
                break;
            }
            case 9:
            case 21:
                // Types 9 and 21 share a chooser that also receives the chosen item.
                hub.checkChargeRate(new TenpayMethodChooser(hub, chosenItem), chosenItem);
                break;
            case 11: {
                EasyCardPayPage easyCardPayPage;
                // Type 11 clears PayHubController's static state before it builds its request.
                PayHubController.clearState();
                ChargeRequest chargeRequest = new ChargeRequest();
                chargeRequest.amount = params.hub.payAmount;
                chargeRequest.totalAmount = params.hub.payAmount;
                chargeRequest.strategyKey = hub.feeStrategy.getStrategyKey();
                chargeRequest.orderId = hub.payInfo.getOrderId();
                chargeRequest.type = 11;
                params.history.push(params.currentPage);

                if (AmountValidator.enabled)
                    easyCardPayPage = new EasyCardPayPage(params, title, chosenItem, chargeRequest,
                            CardTypeView.create(params.hub.activity));
                else
                    easyCardPayPage = new EasyCardPayPage(params, title, chosenItem, chargeRequest,
                            SimpleCardView.create(params.hub.activity));
                easyCardPayPage.start();
                params.currentPage = easyCardPayPage.currentPage;
                break;
            }
            case 12:
                // Types 12 and 15 also go through checkChargeRate, using starters that hold the
                // params.
                hub.checkChargeRate(new NativePayStarter(hub, params), chosenItem);
                break;
            case 15:
                hub.checkChargeRate(new QuickPayStarter(hub, params), chosenItem);
                break;
            default:
                break;
        }
    }

    /**
     * Builds an Alipay order from the priced order data and starts the task. payType is passed
     * through unchanged.
     */
    static void dispatchAlipay(PayHubController hub, int payType) {
        PayInfo order = new PayInfo();
        order.subject = hub.payInfo.getSubject();
        order.body = hub.payInfo.getBody();
        // amount is kept in cents
        order.price = String.format("%2.2f", Double.valueOf(hub.payAmount / 100.0));
        // The order id and the strategy key are joined with no separator, so order O1 and key K9
        // give O1K9.
        order.extra = hub.payInfo.getOrderId() + hub.feeStrategy.getStrategyKey();
        Logger.log("ext " + order.extra);
        new AlipayPayTask(hub, order, hub.payAmount, hub.payInfo.getOrderId(), hub.feeStrategy.getStrategyKey(), payType, hub).start();
    }

    /**
     * Builds the Tenpay request params and starts the order task.
     */
    static void dispatchTenpay(PayHubController hub, int payType) {
        RequestParams request = new RequestParams();
        request.amount = hub.payAmount;
        // extraInfo comes from PayResultQueryController.pendingResult, which RemotePricingCallback
        // resets to an empty string after each successful pricing.
        request.extraInfo = PayResultQueryController.pendingResult;
        // The description is the product name and the product description joined by one space.
        request.description = hub.payInfo.productName + " " + hub.payInfo.productDesc;
        request.payDetail = hub.feeStrategy.getStrategyKey();
        request.orderId = hub.payInfo.getOrderId();
        request.payType = payType;
        new TenpayOrderTask(hub, request, hub).start();
    }
}
