package com.fentenix.pay.mobile.iapppaysecservice.res2jar.compact;

import android.app.Activity;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.altlayout.CardTypeViewAlt;

/** The charge-card page without the type index (the same view as CardTypeViewAlt). */
public final class SimpleCardView {
    /**
     * Delegates wholly to CardTypeViewAlt.create, so this page and that one always change
     * together.
     */
    public static View create(Activity activity) {
        return CardTypeViewAlt.create(activity);
    }
}
