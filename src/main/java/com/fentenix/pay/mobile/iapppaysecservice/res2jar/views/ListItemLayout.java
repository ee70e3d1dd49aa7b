/*
 * Builds, in code rather than from XML, one list row: a left-aligned label and, to its right, a
 * clickable container. The container holds a right-aligned single-line value text and a fixed-size
 * arrow icon at the far right. The label and container get ids resolved by name through
 * ResourceHelper. The value text and icon take the platform ids android.R.id.text1 and
 * android.R.id.icon1, so callers fill a returned row by looking those ids up. Each call returns a
 * fresh view tree that is not attached to any parent.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.AppInstallChecker;

public final class ListItemLayout {

    /**
     * The returned root is a RelativeLayout typed as View, so it is cast to ViewGroup wherever
     * children are added.
     */
    public static View createItemView(Context context) {
        View viewGroup = new RelativeLayout(context);
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tv = new TextView(context);
        ((ViewGroup) viewGroup).addView(tv);
        tv.setId(ResourceHelper.getInstance(context).getId("tv"));
        LayoutParams tlp1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        tlp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        tlp1.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        tv.setLayoutParams(tlp1);
        tv.setTextColor(Color.parseColor("#575757"));
        tv.setTextSize(16f);

        RelativeLayout spr = new RelativeLayout(context);
        ((ViewGroup) viewGroup).addView(spr);
        spr.setClickable(true);
        spr.setId(ResourceHelper.getInstance(context).getId("spr"));

        LayoutParams llp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The container is placed right of the label, so a long label narrows the value area
        // instead of overlapping it.
        llp.addRule(RelativeLayout.RIGHT_OF, ResourceHelper.getInstance(context).getId("tv"));

        spr.setLayoutParams(llp);

        int padding = AppInstallChecker.dpToPx(context, 5);

        // The margin is set after setLayoutParams and still takes effect, because the same params
        // object is changed before the first layout pass. At density 2.0, 5 dp gives a 10 px gap.
        llp.setMargins(padding, 0, 0, 0);
        spr.setBackgroundResource(android.R.color.transparent);

        TextView tx = new TextView(context);
        LayoutParams actionParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        actionParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // icon1 is referenced before the icon view exists. RelativeLayout resolves the rule at
        // layout time, so the value text stops short of the arrow.
        actionParam.addRule(RelativeLayout.LEFT_OF, android.R.id.icon1);
        actionParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        actionParam.setMargins(0, 0, padding, 0);
        tx.setLayoutParams(actionParam);
        tx.setId(android.R.id.text1);
        tx.setGravity(Gravity.RIGHT);
        tx.setSingleLine(true);
        tx.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tx.setTextColor(Color.parseColor("#0c5798"));
        tx.setTextSize(17f);
        spr.addView(tx);

        ImageView img = new ImageView(context);
        // Lets the arrow drawable follow the container's pressed state, since only the container
        // is clickable.
        img.setDuplicateParentStateEnabled(true);
        spr.addView(img);

        img.setId(android.R.id.icon1);
        int imgsize = AppInstallChecker.dpToPx(context, 17);
        LayoutParams rp = new LayoutParams(imgsize, imgsize);
        img.setLayoutParams(rp);
        rp.setMargins(0, 0, padding, 0);
        rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setBackgroundDrawable(ButtonDrawables.getArrowIcon(context));
        return viewGroup;
    }
}
