/*
 * Runs after the first pay-type row is measured and fills it with up to three clickable tiles, one
 * per item in payTypes whose type id is not 7. Tile sizes come from the row's height and the
 * page's containerWidth. Each tile stacks an icon over a name label and carries a corner discount
 * tag. The ids of drawn types go into page.selectedTypeIds, which each tile's
 * PayTypeSelectClickListener reads when clicked.
 */
package com.fentenix.pay.mobile.iapppaysecservice.activity.checkout;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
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

final class PayTypeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CheckoutPage page;

    PayTypeLayoutListener(CheckoutPage checkoutpage) {
        page = checkoutpage;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes this run once; otherwise later layout passes, including those
        // caused by the tiles added below, would add more tiles.
        page.firstPayLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int height = page.firstPayLayout.getHeight();
        // A width already stored on the page is kept; the row's own width is used only while
        // containerWidth is still zero.
        if (page.containerWidth == 0)
        {
            page.containerWidth = page.firstPayLayout.getWidth();
        }
        int gap = DensityUtil.dip2px(10F, page.activity);
        // Three tiles share the width minus two gaps, using integer division: a 1000 px row and a
        // 30 px gap give (1000 - 60) / 3 = 313 px.
        int itemWidth = (page.containerWidth - gap * 2) / 3;
        // Cleared so the collection ends up holding just the ids of tiles drawn in this pass, in
        // display order.
        page.selectedTypeIds.clear();
        int shown = 0;
        for (int index = 0; index < page.payTypes.size(); index++)
        {
            PayItem payItem = (PayItem)page.payTypes.get(index);
            // Items with type id 7 get no tile, are not collected and do not count toward the
            // three.
            if (payItem.getTypeId() != 7)
            {
                RelativeLayout tile = new RelativeLayout(page.activity);
                tile.setClickable(true);
                LinearLayout.LayoutParams tileParams = new LinearLayout.LayoutParams(itemWidth, height);
                // Only the first two tiles get a right-hand gap, so three tiles and two gaps span
                // the row.
                if (shown < 2)
                {
                    tileParams.setMargins(0, 0, gap, 0);
                }
                tile.setLayoutParams(tileParams);
                LinearLayout column = new LinearLayout(page.activity);
                tile.addView(column);
                column.setOrientation(LinearLayout.VERTICAL);
                Logger.debug(itemWidth + " " + height);
                ImageView imgPayType = new ImageView(page.activity);
                imgPayType.setScaleType(ImageView.ScaleType.FIT_XY);
                int padding = DensityUtil.dip2px(5F, page.activity);
                int labelHeight = DensityUtil.dip2px(14F, page.activity);
                // The icon is the tile minus padding on both sides and the label: with height 300,
                // padding 15 and label 42, it is 300 - 30 - 42 = 228 tall.
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(itemWidth - padding * 2, (height - padding * 2) - labelHeight);
                iconParams.setMargins(padding, padding, padding, 0);
                imgPayType.setLayoutParams(iconParams);
                column.addView(imgPayType);
                TextView label = new TextView(page.activity);
                label.setTextColor(Color.parseColor("#5c5c5c"));
                label.setTextSize(12F);
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(itemWidth, labelHeight);
                labelParams.setMargins(0, 0, 0, 0);
                label.setPadding(0, 0, 0, 0);
                label.setLayoutParams(labelParams);
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                column.addView(label);
                label.setText(payItem.getName() + "支付");
                page.selectedTypeIds.add(String.valueOf(payItem.typeId));
                tile.setBackgroundDrawable(ButtonDrawables.getButtonBackground(page.activity));
                if (payItem.typeId != 7)
                {
                    Logger.debug("paytypeSchema.PayAccount = 111111111111" + payItem.typeId);
                    // The icon resource name is "pay_type_" plus the id, so id 4 looks up
                    // "pay_type_4".
                    imgPayType.setImageDrawable(ResourceIds.getDrawable("pay_type_" + payItem.typeId));
                } else
                {
                    imgPayType.setImageDrawable(ResourceIds.getDrawable("pay_type_" + payItem.typeId + "new"));
                }
                TextView discountTag = new TextView(page.activity);
                tile.addView(discountTag);
                RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // These rules pin the tag to the tile's top-right corner; being added after the
                // column, it draws over it.
                tagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                tagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                discountTag.setLayoutParams(tagParams);
                int tagMarginLeft = DensityUtil.dip2px(7F, page.activity);
                int tagMargin = DensityUtil.dip2px(2F, page.activity);
                tagParams.setMargins(tagMarginLeft, tagMargin, tagMargin, 0);
                discountTag.setPadding(tagMargin, 0, tagMargin, 0);
                discountTag.setTextSize(12F);
                discountTag.setBackgroundDrawable(BackgroundDrawables.getTagBackground(page.activity));
                discountTag.setTextColor(Color.parseColor("#ffffff"));
                // discount tag, the value is shown divided by ten
                if (payItem.discount > 0 && payItem.discount < 100)
                {
                    discountTag.setVisibility(View.VISIBLE);
                    int discount = payItem.discount;
                    // Multiples of ten print as whole numbers and others with one decimal, so 80
                    // shows 8 and 85 shows 8.5, each with a fixed suffix.
                    if (String.valueOf(discount).endsWith("0"))
                    {
                        discountTag.setText(String.format("%d折", discount / 10));
                    } else
                    {
                        discountTag.setText(String.format("%2.1f折", discount / 10.0));
                    }
                } else
                {
                    discountTag.setVisibility(View.GONE);
                }
                // The listener keeps this object rather than a snapshot, so at click time it reads
                // page.selectedTypeIds as it then stands.
                tile.setOnClickListener(new PayTypeSelectClickListener(this, payItem));
                page.firstPayLayout.addView(tile);
                // at most three pay types are laid out here
                if (shown == 2)
                {
                    // Returning after the third tile leaves later items undrawn and out of
                    // selectedTypeIds.
                    return;
                }
                shown++;
            }
        }
    }

}
