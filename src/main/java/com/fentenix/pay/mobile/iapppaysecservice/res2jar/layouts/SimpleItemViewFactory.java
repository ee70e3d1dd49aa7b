package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.view.View;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.views.PayItemLayout;

/** A pay-type tile (the same view as PayItemLayout). */
public final class SimpleItemViewFactory {
    /**
     * Same as PayItemLayout.create without the account line.
     */
    public static View create(Activity activity) {
        return PayItemLayout.create(activity);
    }
}
