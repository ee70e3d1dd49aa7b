/*
 * Handles a press on a card-type tab, reading the tab view's Integer tag as the index and handing
 * it to the panel before clearing inputs and calling updateHints(0).
 */
package com.fentenix.pay.mobile.iapppaysecservice.payplugin.card;

import android.view.MotionEvent;
import android.view.View;

final class CardTypeTabTouchListener implements View.OnTouchListener {

    final CardPayPage panel;

    CardTypeTabTouchListener(CardPayPage panel) {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent event) {
        boolean flag = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The tag must be an Integer set on each tab view; a null tag fails the unboxing here.
            int idx = (Integer) paramView.getTag();
            this.panel.selectTab(idx);
            this.panel.showDenoLabel(idx);

            this.panel.clearInputs();

            this.panel.updateHints(0);
            flag = true;
        }
        // Only ACTION_DOWN returns true and is consumed; every other action falls through with
        // false.
        return flag;
    }

}
