/*
 * Clears the denomination grid's highlight when the typed-amount field gains focus, so the typed
 * value takes over from the grid choice. It sets the owner's inputFocused flag, repaints the item
 * at pendingIndex with the normal background and grey text, and resets the hints by passing an
 * empty amount to updateHintsForAmount.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.DrawableLookup;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

final class AmountFocusListener implements View.OnFocusChangeListener {

	final CardPaymentHandler owner;

	AmountFocusListener(CardPaymentHandler cardPaymentHandler) {
		super();
		this.owner = cardPaymentHandler;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			owner.inputFocused = true;

			// A pendingIndex of -1 means no grid item has been picked yet, and an empty grid has
			// no child to repaint.
			if ((owner.pendingIndex != -1)
					&& (owner.denominationGrid.getChildCount() > 0)) {

				View selectedView = owner.denominationGrid
						.getChildAt(owner.pendingIndex);
				View defaultBgView = selectedView
						.findViewById(ResourceIds.getId("btn"));
				TextView textView = (TextView) selectedView
						.findViewById(ResourceIds
								.getId("text"));
				defaultBgView.setBackgroundDrawable(DrawableLookup.backgroundDrawables.getNormalBackground());
				textView.setTextColor(Color.parseColor("#535353"));

				owner.updateHintsForAmount("");
			}

		}

	}
}
