/*
 * Lays out the pay-type list page as a column of three texts around an empty vertical container,
 * then wraps it with CardLayoutFactory.page() to add the title bar and scrolling.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;

/**
 * The pay-type (and charge-type) list page: warning "pay_type_warn", the rows container
 * "pay_type_grid", tip "pay_type_tip" and the charge option link "pay_charge_option".
 */
public final class PayTypeInflater {
    public static View inflate(Activity activity) {
        LinearLayout content = CardLayoutFactory.column(activity);
        CardLayoutFactory.text(activity, content, "pay_type_warn");
        // The container is created with no children; its id is the only handle for adding rows,
        // which stack vertically.
        LinearLayout grid = new LinearLayout(activity);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setId(ResourceHelper.getInstance(activity).getId("pay_type_grid"));
        content.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CardLayoutFactory.text(activity, content, "pay_type_tip");
        CardLayoutFactory.text(activity, content, "pay_charge_option");
        return CardLayoutFactory.page(activity, content);
    }
}
