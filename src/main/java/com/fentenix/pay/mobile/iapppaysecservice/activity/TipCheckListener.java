/*
 * Click handler that stores the check box state as the hub's tip setting and then finishes with
 * result 1001. RemotePricingCallback reads that setting to skip dialog 1001 on later no-pay
 * results.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity;

import android.view.View;
import android.widget.CheckBox;

final class TipCheckListener implements View.OnClickListener {
    final PayHubController activity;
    final CheckBox checkBox;

    TipCheckListener(PayHubController a, CheckBox cb) {
        this.activity = a;
        this.checkBox = cb;
    }

    @Override
    public final void onClick(View v) {
        if (this.checkBox.isChecked()) {
            this.activity.settings.setFlag("tip", true);
        } else {
            this.activity.settings.setFlag("tip", false);
        }

        this.activity.finishWithResult(1001);
    }
}
