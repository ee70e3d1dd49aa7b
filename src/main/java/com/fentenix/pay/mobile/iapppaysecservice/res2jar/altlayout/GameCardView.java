package com.fentenix.pay.mobile.iapppaysecservice.res2jar.altlayout;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.CardLayoutFactory;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts.InputRowBuilder;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.views.ListItemLayout;

/**
 * The game-card page without the type index: warning "warn", amount texts
 * "gamecard_pay_amount"/"gamecard_charge_amount", the pick row "card_type", the denomination
 * input "gamecard_card_deno", the card number and password rows and "pay_btn".
 */
public final class GameCardView {
    public static View create(Activity activity) {
        // Rows are added in this order. Pages find them by these names, so a rename must change
        // wherever that name is looked up.
        LinearLayout form = CardLayoutFactory.column(activity);
        CardLayoutFactory.text(activity, form, "warn");
        // Two amount texts, pay and charge, come before the pick row.
        CardLayoutFactory.text(activity, form, "gamecard_pay_amount");
        CardLayoutFactory.text(activity, form, "gamecard_charge_amount");
        CardLayoutFactory.row(activity, form, "card_type", ListItemLayout.createItemView(activity));
        // The denomination here is an input row, unlike CardTypeViewAlt, where card_deno is a
        // list-item pick row.
        CardLayoutFactory.row(activity, form, "gamecard_card_deno", InputRowBuilder.createInputRow(activity));
        CardLayoutFactory.cardInputs(activity, form);
        // There is no pay_tip text before the button, unlike CardTypeViewAlt.
        CardLayoutFactory.payButton(activity, form);
        return CardLayoutFactory.page(activity, form);
    }
}
