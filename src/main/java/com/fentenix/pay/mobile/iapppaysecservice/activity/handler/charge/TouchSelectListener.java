/*
 * On a press, switches the game-card page to the card type whose Integer index is the touched
 * view's tag. It then resets the form to grid mode, an empty typed amount, refreshed label and
 * grid styles, and the first denomination with its hints.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.handler.charge;

import android.view.MotionEvent;
import android.view.View;

final class TouchSelectListener implements View.OnTouchListener {
    final GameCardChargeHandler page;

    TouchSelectListener(GameCardChargeHandler h) {
        page = h;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
        	page.inputFocused = false;
            page.denominationGrid.requestFocus();
            page.denoEdit.setText("");
            int index = (int)v.getTag();
            page.selectCardType(index);
            page.showDenoLabel(index);
            page.resetGridStyles();
            page.selectDenomination(0);
            GameCardChargeHandler.refreshCardHints(page, page.denominations.get(0));
            // Returning true consumes the press, so the view's own touch handling does not run for
            // it; other actions return false.
            return true;
        } else {
            return false;
        }
    }
}
