/*
 * Handles a row picked in the OptionPickerListener dialog. It dismisses the dialog, stores the row
 * as denoIndex, shows the matching denoLabels entry in itemView's text1, and passes the matching
 * denoValues entry to onDenoSelected.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.content.DialogInterface;
import android.widget.TextView;

final class OptionSelectedListener implements DialogInterface.OnClickListener {

    final OptionPickerListener owner;

    OptionSelectedListener(OptionPickerListener parent) {
        this.owner = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which indexes denoLabels and denoValues directly, so both lists must line up with the
        // dialog's items.
        this.owner.panel.denoIndex = which;
        ((TextView) this.owner.itemView.findViewById(android.R.id.text1)).setText(
                (CharSequence) owner.panel.denoLabels.get(which));
        owner.panel.onDenoSelected(owner.panel.denoValues.get(owner.panel.denoIndex));
    }
}
