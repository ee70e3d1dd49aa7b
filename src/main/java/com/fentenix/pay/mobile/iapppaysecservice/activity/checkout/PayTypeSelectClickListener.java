/*
 * Click handler for a tile drawn by PayTypeLayoutListener: it copies page.selectedTypeIds, removes
 * the clicked id from the copy and dispatches that id followed by the others, each prefixed by
 * '#'.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.view.View;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.activity.PaymentDispatcher;

import java.util.ArrayList;
import java.util.Iterator;

final class PayTypeSelectClickListener implements View.OnClickListener {
    final PayTypeLayoutListener parentListener;
    final PayItem payType;

    PayTypeSelectClickListener(PayTypeLayoutListener payTypeLayoutListener, PayItem payitem) {
        parentListener = payTypeLayoutListener;
        payType = payitem;
    }

    @Override
    public final void onClick(View view) {
        // Working on a copy leaves the page's collection intact, so every tile click sees all
        // drawn ids.
        ArrayList arraylist = new ArrayList();
        String s;
        String s1;
        for (Iterator iterator = parentListener.page.selectedTypeIds.iterator(); iterator.hasNext(); arraylist.add(s)) {
            s = (String)iterator.next();
        }

        // clicked type first, then the others joined by '#'
        arraylist.remove((new StringBuilder()).append(payType.typeId).toString());
        // With ids 2, 4 and 6 and tile 4 clicked, the result is "4#2#6"; ArrayList.remove drops
        // only the first matching entry.
        s1 = (new StringBuilder()).append(payType.typeId).toString();
        for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext();)
        {
            s = (String)iterator1.next();
            s1 = (new StringBuilder()).append(s1).append("#").append(s).toString();
        }

        PaymentDispatcher.dispatch(parentListener.page, payType, s1);
    }

}
