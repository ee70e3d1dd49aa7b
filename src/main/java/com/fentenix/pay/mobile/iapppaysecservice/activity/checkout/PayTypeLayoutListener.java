package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.graphics.Color;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentenix.pay.mobile.protocol.bean.PayItem;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;
import com.fentenix.pay.mobile.iapppaysecservice.utils.Logger;
import com.fentenix.pay.mobile.iapppaysecservice.utils.ResourceIds;

/**
 * Runs once after first layout, when the row's size is known, and fills it with up to three pay
 * type tiles.
 */
final class PayTypeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CheckoutPage activity;

    PayTypeLayoutListener(CheckoutPage checkoutpage) {
        activity = checkoutpage;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so that adding views below does not trigger this listener again.
        activity.firstPayLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = activity.firstPayLayout.getHeight();
        // A width already stored is kept, so it is measured only once.
        if (activity.containerWidth == 0)
        {
            activity.containerWidth = activity.firstPayLayout.getWidth();
        }
        int gap = DensityUtil.dip2px(10F, activity.payActivity.activity);
        // Three tiles with two gaps between them, e.g. (330 - 2*10) / 3 = 103 px each.
        int itemWidth = (activity.containerWidth - gap * 2) / 3;
        // Rebuilt from scratch; after this it holds exactly the ids of the tiles shown, in display
        // order.
        activity.payActivity.selectedTypeIds.clear();
        int shown = 0;
        for (int index = 0; index < activity.payActivity.payTypes.size(); index++)
        {
            PayItem paytypeSchema = (PayItem)activity.payActivity.payTypes.get(index);
            // Type 7 is never given a tile and is not added to the shown ids.
            if (paytypeSchema.getTypeId() != 7)
            {
                RelativeLayout relativelayout = new RelativeLayout(activity.payActivity.activity);
                relativelayout.setClickable(true);
                LinearLayout.LayoutParams layoutparams2 = new LinearLayout.LayoutParams(itemWidth, height);
                // Only the first two tiles get a right gap; the last one is flush with the edge.
                if (shown < 2)
                {
                    layoutparams2.setMargins(0, 0, gap, 0);
                }
                relativelayout.setLayoutParams(layoutparams2);
                LinearLayout linearlayout = new LinearLayout(activity.payActivity.activity);
                relativelayout.addView(linearlayout);
                linearlayout.setOrientation(1);
                Logger.d((new StringBuilder()).append(itemWidth).append(" ").append(height).toString());
                ImageView imgPayType = new ImageView(activity.payActivity.activity);
                imgPayType.setScaleType(ImageView.ScaleType.FIT_XY);
                int padding = DensityUtil.dip2px(5F, activity.payActivity.activity);
                int labelHeight = DensityUtil.dip2px(14F, activity.payActivity.activity);
                // The icon fills the tile minus padding on each side and the label height below.
                LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(itemWidth - padding * 2, (height - padding * 2) - labelHeight);
                layoutparams1.setMargins(padding, padding, padding, 0);
                imgPayType.setLayoutParams(layoutparams1);
                linearlayout.addView(imgPayType);
                TextView textView1 = new TextView(activity.payActivity.activity);
                textView1.setTextColor(Color.parseColor("#5c5c5c"));
                textView1.setTextSize(12F);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(itemWidth, labelHeight);
                labelParams.setMargins(0, 0, 0, 0);
                textView1.setPadding(0, 0, 0, 0);
                textView1.setLayoutParams(labelParams);
                textView1.setGravity(1);
                linearlayout.addView(textView1);
                textView1.setText((new StringBuilder(String.valueOf(paytypeSchema.getName()))).append("\u652f\u4ed8").toString());
                activity.payActivity.selectedTypeIds.add((new StringBuilder()).append(paytypeSchema.typeId).toString());
                relativelayout.setBackgroundDrawable(ButtonDrawables.getButtonBackground(activity.payActivity.activity));
                if (paytypeSchema.typeId != 7)
                {
                    Logger.d((new StringBuilder("paytypeSchema.PayAccount = 111111111111")).append(paytypeSchema.typeId).toString());
                    imgPayType.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(paytypeSchema.typeId).toString()));
                } else
                {
                    imgPayType.setImageDrawable(ResourceIds.getDrawable((new StringBuilder("pay_type_")).append(paytypeSchema.typeId).append("new").toString()));
                }
                TextView textView2 = new TextView(activity.payActivity.activity);
                relativelayout.addView(textView2);
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(-2, -2);
                // Pins the discount tag to the tile's top right corner.
                layoutparams.addRule(11, -1);
                layoutparams.addRule(10, -1);
                textView2.setLayoutParams(layoutparams);
                int tagMarginLeft = DensityUtil.dip2px(7F, activity.payActivity.activity);
                int tagMargin = DensityUtil.dip2px(2F, activity.payActivity.activity);
                layoutparams.setMargins(tagMarginLeft, tagMargin, tagMargin, 0);
                textView2.setPadding(tagMargin, 0, tagMargin, 0);
                textView2.setTextSize(12F);
                textView2.setBackgroundDrawable(BackgroundDrawables.getTagBackground(activity.payActivity.activity));
                textView2.setTextColor(Color.parseColor("#ffffff"));
                // discount tag, the value is shown divided by ten
                if (paytypeSchema.discount > 0 && paytypeSchema.discount < 100)
                {
                    textView2.setVisibility(0);
                    int discount = paytypeSchema.discount;
                    // Whole tens print without a decimal (80 shows as 8); anything else gets one
                    // decimal (85 shows as 8.5).
                    if ((new StringBuilder()).append(discount).toString().endsWith("0"))
                    {
                        textView2.setText(String.format("%d\u6298", new Object[] {
                            Integer.valueOf(discount / 10)
                        }));
                    } else
                    {
                        textView2.setText(String.format("%2.1f\u6298", new Object[] {
                            Double.valueOf((double)discount / 10D)
                        }));
                    }
                } else
                {
                    textView2.setVisibility(8);
                }
                relativelayout.setOnClickListener(new PayTypeSelectClickListener(this, paytypeSchema));
                activity.firstPayLayout.addView(relativelayout);
                // at most three pay types are laid out here
                if (shown == 2)
                {
                    return;
                }
                shown++;
            }
        }
    }

}
