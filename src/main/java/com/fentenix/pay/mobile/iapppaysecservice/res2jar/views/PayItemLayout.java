/*
 * Builds a pay-type tile by hand. An outer weighted LinearLayout holds a clickable RelativeLayout,
 * which holds the icon on the left and a text column to its right. The text column's first line
 * pairs the name with the discount tag, and the optional account line goes beneath it. Ids come
 * from ResourceHelper by name, so the tile's views are found through those names after creation.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.views;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * A pay-type tile: the clickable "pay_btn" holding the icon "pay_btn_img", the name
 * "pay_btn_text" and the discount tag "pay_btn_discount".
 */
public final class PayItemLayout {
    public static View create(Activity activity) {
        return create(activity, false);
    }

    /** With withAccount the tile also shows the "account" line under the name. */
    static View create(Activity activity, boolean withAccount) {
        // Binds the activity as ResourceHelper's context before any static getId call below,
        // because getId falls back to a drawable lookup that reads that context.
        ResourceHelper.getInstance(activity);
        LinearLayout tile = new LinearLayout(activity);
        // Width 0 with weight 1 makes tiles in one horizontal LinearLayout share its width
        // equally: three tiles in a 300dp row get 100dp each.
        tile.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        RelativeLayout button = new RelativeLayout(activity);
        button.setId(ResourceHelper.getId("pay_btn"));
        button.setClickable(true);
        button.setBackgroundDrawable(ButtonDrawables.getButtonBackground(activity));
        int margin = DensityUtil.dpToPx(1f, activity);
        // The button is 56dp tall with 1dp margins all round, so neighbouring tiles show a 2dp gap
        // between their backgrounds.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(56f, activity));
        buttonParams.setMargins(margin, margin, margin, margin);
        tile.addView(button, buttonParams);

        ImageView icon = new ImageView(activity);
        icon.setId(ResourceHelper.getId("pay_btn_img"));
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int gap = DensityUtil.dpToPx(7f, activity);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(38f, activity), DensityUtil.dpToPx(38f, activity));
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // There are 7dp on both sides of the 38dp icon, so the texts start 52dp from the button's
        // left edge.
        iconParams.setMargins(gap, 0, gap, 0);
        button.addView(icon, iconParams);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams textsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RIGHT_OF uses the icon's id looked up again by the same name, so the rule places the
        // texts only while both lookups give the same id.
        textsParams.addRule(RelativeLayout.RIGHT_OF, ResourceHelper.getId("pay_btn_img"));
        textsParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        button.addView(texts, textsParams);
        LinearLayout nameLine = new LinearLayout(activity);
        // nameLine keeps LinearLayout's default horizontal orientation, which places the discount
        // tag right after the name.
        texts.addView(nameLine);
        TextView name = new TextView(activity);
        name.setId(ResourceHelper.getId("pay_btn_text"));
        name.setTextSize(14f);
        name.setTextColor(Color.parseColor("#666666"));
        nameLine.addView(name);
        TextView discount = new TextView(activity);
        discount.setId(ResourceHelper.getId("pay_btn_discount"));
        discount.setTextSize(12f);
        discount.setTextColor(Color.parseColor("#ffffff"));
        discount.setBackgroundDrawable(BackgroundDrawables.getTagBackground(activity));
        int tagPadding = DensityUtil.dpToPx(4f, activity);
        discount.setPadding(tagPadding, 0, tagPadding, 0);
        LinearLayout.LayoutParams discountParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        discountParams.setMargins(tagPadding, 0, 0, 0);
        nameLine.addView(discount, discountParams);
        if (withAccount) {
            TextView account = new TextView(activity);
            account.setId(ResourceHelper.getId("account"));
            account.setTextSize(13f);
            account.setTextColor(Color.parseColor("#666666"));
            account.setSingleLine(true);
            // The account text stays on one line and is cut with an ellipsis at the end, so a long
            // account text cannot wrap into more lines.
            account.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(account);
        }
        return tile;
    }
}
