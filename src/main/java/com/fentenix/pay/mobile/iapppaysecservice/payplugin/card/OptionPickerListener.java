/*
 * Click handler that opens an AlertDialog listing the given items on the flow's activity. The
 * picked row is handled by OptionSelectedListener, which gets this listener so it can reach both
 * the panel and the itemView it relabels.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class OptionPickerListener implements View.OnClickListener {

    final CardPayPage panel;

    final String[] items;
    final View itemView;

    OptionPickerListener(CardPayPage panel, String[] items, View itemView) {
        this.panel = panel;
        this.items = items;
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        DialogInterface.OnClickListener listener = new OptionSelectedListener(this);

        new AlertDialog.Builder(panel.host.flow.activity)
                .setItems(items, listener)
                .show();
    }
}
