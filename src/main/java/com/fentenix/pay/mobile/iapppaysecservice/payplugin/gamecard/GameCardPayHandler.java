/*
 * Handles game-card payments. It fills the card-type and denomination choices from settings and
 * resources. When the user pays, it completes the shared charge request with card number,
 * encrypted password, type and amount, and sends it through CardChargeRequester.
 * GameCardPayListener then takes the response, sets diff, and starts a result query. The request
 * given to the constructor is changed by onPay and read by the listener.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.gamecard;

import android.text.TextUtils;
import android.view.View;

import com.fentenix.openid.http.OpenIdManager;
import com.fentenix.pay.analytics.AnalyticsTracker;
import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.protocol.request.ChargeRequest;
import com.fentenix.pay.mobile.iapppaysecservice.activity.checkout.CardChargeParams;
import com.fentenix.pay.mobile.iapppaysecservice.activity.handler.CardPaymentHandler;
import com.fentenix.pay.mobile.iapppaysecservice.query.CardChargeRequester;
import com.fentenix.pay.mobile.iapppaysecservice.query.PayResultQueryController;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.String_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DesProxy;

public final class GameCardPayHandler extends CardPaymentHandler {

    /**
     * Card amount minus order amount, written by GameCardPayListener after a charge.
     */
    int               diff       = 0;
    ChargeRequest payRequest;

    public GameCardPayHandler(CardChargeParams params, String title,
            PayItem item, ChargeRequest payRequest, View view) {
        super(params, title, item, payRequest.amount, view);
        this.payRequest = payRequest;

        // An analytics event is recorded as soon as the handler is built.
        AnalyticsTracker.getInstance(activity.session.activity).track(1701);
    }

    @Override
    protected final void onPay(String cardNum, String password, String type,
            String deno) {
        payRequest.cardNo = cardNum;
        // The password is passed through DesProxy.encrypt with the random key from OpenIdManager
        // before it is stored.
        payRequest.cardPassword = DesProxy.encrypt(
                password, OpenIdManager.getInstance().getRANDOM_KEY());
        payRequest.cardType = type;
        // The denomination is scaled by 100, so "50" gives 5000, which the listener then subtracts
        // amount from. A non-numeric value throws NumberFormatException.
        payRequest.cardAmount = Integer.parseInt(deno) * 100;
        payRequest.queryTag = PayResultQueryController.pendingResult;

        new CardChargeRequester().send(
                activity.session, payRequest,
                new GameCardPayListener(this, type));
    }

    @Override
    protected final void initListeners() {
        ResourceHelper.init(activity.session.activity);
        String[] dianka_name = ResourceHelper
                .getStringArray("pay_gamecard_deno");
        int[] dianka_value = String_List.pay_gamecard_deno_int;
        // Only denominations at or above the order amount are offered. Names and values are paired
        // by index, so with values 1000, 3000 and 5000 and an amount of 3000, the last two are
        // kept.
        for (int i = 0; i < dianka_name.length; i++) {
            if (dianka_value[i] >= payRequest.amount) {
                denominations.add(dianka_name[i]);
            }
        }
    }

    @Override
    protected final void addCardTypeViews() {
        // Settings hold the type count under dianka_num and each type under dianka_<i> as
        // code#label. A missing count reads as 0 and adds nothing.
        dianKaCount = Integer.parseInt(activity.session.settings.getString(
                "dianka_num", "0"));
        if (dianKaCount > 0) {
            for (int i = 0; i < dianKaCount; i++) {
                String content = activity.session.settings.getString(
                        "dianka_" + i, "");
                if (!TextUtils.isEmpty(content)) {
                    String[] items = content.split("#");
                    // An entry without '#' splits into one part, so items[1] throws
                    // ArrayIndexOutOfBoundsException.
                    String code = items[0];
                    String value = items[1];
                    cardKeys.add(code);
                    cardLabels.add(value);
                }
            }
        }
        // The loaded codes and labels are in place before the base implementation runs.
        super.addCardTypeViews();
    }
}
