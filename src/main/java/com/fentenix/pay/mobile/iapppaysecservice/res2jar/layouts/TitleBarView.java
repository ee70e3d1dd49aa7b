/*
 * Builds a 45dp pale blue bar as a RelativeLayout, with the logo pinned to the left and centred
 * vertically and the title centred in the whole bar. It takes a plain Context, not an Activity,
 * and sets no text or image itself.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * The title bar of the SDK pages and dialogs: the logo "pay_logo" on the left and the title
 * "t_title" in the middle (both filled in by PayHubController.setTitleBar or the dialogs).
 */
public final class TitleBarView {
    public static View create(Context context) {
        RelativeLayout bar = new RelativeLayout(context);
        bar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(45f, context)));
        bar.setBackgroundColor(Color.parseColor("#e7f0f5"));
        ImageView logo = new ImageView(context);
        // getInstance binds this context before the static getId call for the title below, which
        // uses the same bound context for any drawable fallback.
        logo.setId(ResourceHelper.getInstance(context).getId("pay_logo"));
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(80f, context), DensityUtil.dpToPx(30f, context));
        // The 80x30dp box with FIT_CENTER scales any logo image to fit without cropping, 8dp from
        // the left edge.
        logoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        logoParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        logoParams.setMargins(DensityUtil.dpToPx(8f, context), 0, 0, 0);
        bar.addView(logo, logoParams);
        TextView title = new TextView(context);
        title.setId(ResourceHelper.getId("t_title"));
        title.setTextSize(19f);
        title.setTextColor(Color.parseColor("#333333"));
        title.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title is centred across the full bar, not in the space to the right of the logo;
        // setSingleLine keeps a long title on one line.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        bar.addView(title, titleParams);
        return bar;
    }
}
