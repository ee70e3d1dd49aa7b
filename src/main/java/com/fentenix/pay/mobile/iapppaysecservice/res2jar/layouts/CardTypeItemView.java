/*
 * Builds one entry of the card type list: a clickable container holding a text view, followed by a
 * 1px separator. Both sit inside a vertical wrapper, which is what the method returns. The
 * container and the text get the ids named "item" and "item_text" through ResourceHelper, so every
 * entry made by create shares those two ids.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * Builds one clickable entry of the card type index, followed by a thin separator line.
 */
public final class CardTypeItemView {
    public static View create(Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        ResourceHelper.getInstance(activity);
        linearLayout2.setId(ResourceHelper.getId("item"));
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Only the container is made clickable, so a tap on the text inside it is handled by the
        // container.
        linearLayout2.setClickable(true);
        linearLayout.addView(linearLayout2);
        TextView textView = new TextView(activity);
        ResourceHelper.getInstance(activity);
        textView.setId(ResourceHelper.getId("item_text"));
        textView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        int padding = DensityUtil.dpToPx(5.0f, activity);
        textView.setPadding(padding, padding, 0, padding);
        textView.setTextColor(Color.parseColor("#575757"));
        textView.setTextSize(16.0f);
        linearLayout2.addView(textView);
        View view = new View(activity);
        // The separator's height of 1 is in pixels, so the line stays one pixel thick on every
        // screen density.
        view.setLayoutParams(new LinearLayout.LayoutParams(-2, 1));
        int separatorPadding = DensityUtil.dpToPx(1.0f, activity);
        view.setBackgroundColor(Color.parseColor("#e6e6e6"));
        view.setPadding(separatorPadding, 0, 0, 0);
        linearLayout.addView(view);
        return linearLayout;
    }
}
