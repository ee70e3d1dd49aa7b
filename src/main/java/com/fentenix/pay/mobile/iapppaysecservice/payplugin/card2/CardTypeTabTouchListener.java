/*
 * Switches card type when a tab is pressed: it selects the tab's index, refreshes the type label,
 * clears the grid highlight, reposts the default grid selection and resets hints to the first
 * denomination.
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card2;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class CardTypeTabTouchListener implements View.OnTouchListener {
	final CardPayPage owner;

	CardTypeTabTouchListener(CardPayPage p) {
		super();
		owner = p;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		boolean handled = false;
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			int tag = (Integer) view.getTag();
			owner.selectCardType(tag);
			owner.showDenoLabel(tag);
			owner.resetDenoButtons();
			owner.denoAdapter.notifyDataSetChanged();
			new Handler().post(new InitialSelectRunnable(owner));
			owner.updateHints(0);
			handled = true;
		}
		// Only ACTION_DOWN is consumed; other actions return false.
		return handled;
	}

}
