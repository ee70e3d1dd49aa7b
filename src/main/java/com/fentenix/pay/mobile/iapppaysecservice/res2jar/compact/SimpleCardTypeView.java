package com.fentenix.pay.mobile.iapppaysecservice.res2jar.compact;

import android.app.Activity;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.altlayout.GameCardView;

/** The game-card page without the type index (the same view as GameCardView). */
public final class SimpleCardTypeView {
    /**
     * Delegates wholly to GameCardView.create, so this page and that one always change together.
     */
    public static View create(Activity activity) {
        return GameCardView.create(activity);
    }
}
