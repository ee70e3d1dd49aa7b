package com.fentenix.pay.mobile.iapppaysecservice.activity.handler;

import android.view.MotionEvent;
import android.view.View;

/** Touch on a card-type tab of the game card pay form: selects that card type and shows its label. */
final class CardTypeTouchListener implements View.OnTouchListener {
	final CardPaymentHandler owner;

	CardTypeTouchListener(CardPaymentHandler owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only the press is consumed; other actions return false and pass on.
		if (event.getAction() != MotionEvent.ACTION_DOWN)
			return false;
		// The tab's tag must hold the Integer card-type index.
		CardPaymentHandler.selectCardType(owner, (Integer) view.getTag());
		owner.updateDenoLabel();
		return true;
	}
}
