package com.fentenix.pay.mobile.iapppaysecservice.res2jar.altlayout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.views.ListItemLayout;

/**
 * The charge-card page without the type index: warning "warn", the pick rows "card_type" and
 * "card_deno", the card number and password rows, fee tip "pay_tip" and "pay_btn".
 */
public final class CardTypeViewAlt {
    public static View create(Activity activity) {
        // Rows are added in this order. Pages find them by these names, so a rename must change
        // wherever that name is looked up.
        LinearLayout form = CardLayoutFactory.column(activity);
        CardLayoutFactory.text(activity, form, "warn");
        // Both pick rows hold a list-item view rather than a text input.
        CardLayoutFactory.row(activity, form, "card_type", ListItemLayout.createItemView(activity));
        CardLayoutFactory.row(activity, form, "card_deno", ListItemLayout.createItemView(activity));
        // The card number and password rows come from the shared factory, as in GameCardView.
        CardLayoutFactory.cardInputs(activity, form);
        CardLayoutFactory.text(activity, form, "pay_tip");
        CardLayoutFactory.payButton(activity, form);
        return CardLayoutFactory.page(activity, form);
    }
}
