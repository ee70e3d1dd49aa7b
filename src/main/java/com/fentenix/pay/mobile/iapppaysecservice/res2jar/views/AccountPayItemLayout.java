package com.fentenix.pay.mobile.iapppaysecservice.res2jar.views;

import android.app.Activity;
import android.view.View;

/** The account-balance pay tile: a PayItemLayout tile with the "account" line. */
public final class AccountPayItemLayout {
    /**
     * Same tile as PayItemLayout plus the one-line, end-ellipsized "account" text.
     */
    public static View create(Activity activity) {
        return PayItemLayout.create(activity, true);
    }
}
