/*
 * Builds the card payment page as a RelativeLayout, with a scrollable form above a pay button
 * pinned to the bottom. The form stacks a tip area, a denomination grid, a denomination field, a
 * bordered block, and a warning text. The bordered block holds the card number and password
 * fields, split by a 1px line. Most ids come from ResourceHelper.getId by name, but the tip
 * frame's id comes from Id_List; code that fills this screen must use the same names. Each of the
 * three input fields is a row from InputRowBuilder.createInputRow, wrapped in its own named
 * FrameLayout.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.ButtonDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.ui.MyGridView;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * Builds the game card payment screen: amount tips, denomination grid, card number and password rows and a pay button.
 */
public final class CardPayView {
    /**
     * Returns a new unattached tree on each call. The Activity is the context for every view and
     * the source of the dp conversions and named resources.
     */
    public static View create(Activity activity) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ScrollView scrollView = new ScrollView(activity);
        // getInstance is called before each static getId or getString, and its result is dropped,
        // so only whatever setup that call performs matters here.
        ResourceHelper.getInstance(activity);
        scrollView.setId(ResourceHelper.getId("scroll"));
        // The scrollbar is kept drawn instead of fading out, so it stays visible whenever the form
        // is taller than the space above the button.
        scrollView.setScrollbarFadingEnabled(false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        ResourceHelper.getInstance(activity);
        // The rule names the button before the button is added. RelativeLayout resolves rules at
        // layout time, so this works as long as the button gets that same id.
        layoutParams.addRule(RelativeLayout.ABOVE, ResourceHelper.getId("pay_btn"));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // ALIGN_PARENT_TOP together with ABOVE bounds the scroll view between the top edge and the
        // button. Its -2 height therefore never makes it overlap the button.
        relativeLayout.addView(scrollView, layoutParams);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout, new RelativeLayout.LayoutParams(-1, -2));
        RelativeLayout relativeLayout2 = new RelativeLayout(activity);
        linearLayout.addView(relativeLayout2, new LinearLayout.LayoutParams(-1, -2));
        TextView textView = new TextView(activity);
        ResourceHelper.getInstance(activity);
        textView.setId(ResourceHelper.getId("gamecard_deno_tip"));
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setTextSize(14.0f);
        int tipMargin = DensityUtil.dpToPx(11.0f, activity);
        int smallMargin = DensityUtil.dpToPx(3.0f, activity);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.setMargins(tipMargin, 0, 0, 0);
        // The tip text is placed below the tip frame, which is added after it. The rule and the
        // frame both use Id_List.pay_tip_ly, so the two must stay the same value.
        layoutParams2.addRule(RelativeLayout.BELOW, Id_List.pay_tip_ly);
        relativeLayout2.addView(textView, layoutParams2);
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setId(Id_List.pay_tip_ly);
        int sideMargin = DensityUtil.dpToPx(10.0f, activity);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams3.setMargins(tipMargin, smallMargin, sideMargin, 0);
        // The frame's 11dp left margin matches the tip text's left margin, so both line up; it
        // also has a 3dp top margin.
        relativeLayout2.addView(frameLayout, layoutParams3);
        TextView textView2 = new TextView(activity);
        ResourceHelper.getInstance(activity);
        textView2.setId(ResourceHelper.getId("gamecard_charge_amount"));
        textView2.setTextColor(Color.parseColor("#333333"));
        textView2.setTextSize(15.0f);
        // Both amount texts start GONE and share the frame. While both are hidden, the frame wraps
        // to zero size, and the denomination tip sits just under its 3dp top margin.
        textView2.setVisibility(View.GONE);
        ResourceHelper.getInstance(activity);
        textView2.setText(ResourceHelper.getString("pay_back_aibeibi_text", new Object[0]));
        frameLayout.addView(textView2, new FrameLayout.LayoutParams(-2, -2));
        TextView textView3 = new TextView(activity);
        ResourceHelper.getInstance(activity);
        textView3.setId(ResourceHelper.getId("gamecard_pay_amount"));
        textView3.setTextColor(Color.parseColor("#333333"));
        textView3.setTextSize(15.0f);
        textView3.setVisibility(View.GONE);
        ResourceHelper.getInstance(activity);
        // Both texts get the same initial string from getString. The empty Object array means no
        // format arguments are supplied.
        textView3.setText(ResourceHelper.getString("pay_back_aibeibi_text", new Object[0]));
        frameLayout.addView(textView3, new FrameLayout.LayoutParams(-2, -2));
        MyGridView myGridView = new MyGridView(activity);
        ResourceHelper.getInstance(activity);
        myGridView.setId(ResourceHelper.getId("gamecard_denomination_grid"));
        int columnWidth = DensityUtil.dpToPx(85.0f, activity);
        int horizontalSpacing = DensityUtil.dpToPx(2.0f, activity);
        int spacing = DensityUtil.dpToPx(5.0f, activity);
        myGridView.setColumnWidth(columnWidth);
        myGridView.setHorizontalSpacing(horizontalSpacing);
        myGridView.setVerticalSpacing(spacing);
        // The number of columns is worked out from the 85dp column width and the 2dp spacing. For
        // example, 300dp of width gives 3 columns.
        myGridView.setNumColumns(GridView.AUTO_FIT);
        myGridView.setSelector(BackgroundDrawables.gridSelector());
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        // The grid fills the column's width and has only a 10dp left margin, so its cells run up
        // to the right edge.
        layoutParams4.setMargins(sideMargin, 0, 0, 0);
        linearLayout.addView(myGridView, layoutParams4);
        FrameLayout frameLayout2 = new FrameLayout(activity);
        ResourceHelper.getInstance(activity);
        frameLayout2.setId(ResourceHelper.getId("gamecard_card_deno"));
        int denoMargin = DensityUtil.dpToPx(13.0f, activity);
        // spacing (5dp) is reused here as left padding. Changing the grid's vertical spacing
        // therefore also shifts this field's content.
        frameLayout2.setPadding(spacing, 0, 0, 0);
        frameLayout2.setBackgroundDrawable(BackgroundDrawables.cardDenoBackground());
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, -2);
        // 13dp left and 3dp top margins; the width wraps the input row instead of filling the
        // column.
        layoutParams5.setMargins(denoMargin, smallMargin, 0, 0);
        // Each field is a new row from InputRowBuilder, so the three fields share one structure
        // and differ only in the id of their wrapping frame.
        frameLayout2.addView(InputRowBuilder.createInputRow(activity));
        linearLayout.addView(frameLayout2, layoutParams5);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // The bordered block fills the width between two 10dp margins and holds the card number
        // and password fields.
        linearLayout2.setBackgroundDrawable(BackgroundDrawables.inputBackground(activity));
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams6.setMargins(sideMargin, smallMargin, sideMargin, 0);
        linearLayout.addView(linearLayout2, layoutParams6);
        FrameLayout frameLayout3 = new FrameLayout(activity);
        ResourceHelper.getInstance(activity);
        frameLayout3.setId(ResourceHelper.getId("card_num"));
        frameLayout3.setPadding(smallMargin, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, -2);
        frameLayout3.addView(InputRowBuilder.createInputRow(activity));
        linearLayout2.addView(frameLayout3, layoutParams7);
        View view = new View(activity);
        view.setBackgroundColor(Color.parseColor("#b0b0b0"));
        // The height of 1 is in pixels, not dp, so the dividing line stays one pixel thick on
        // every screen density.
        linearLayout2.addView(view, new LinearLayout.LayoutParams(-1, 1));
        FrameLayout frameLayout4 = new FrameLayout(activity);
        ResourceHelper.getInstance(activity);
        frameLayout4.setId(ResourceHelper.getId("card_pwd"));
        frameLayout4.setPadding(smallMargin, 0, 0, 0);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-1, -2);
        frameLayout4.addView(InputRowBuilder.createInputRow(activity));
        linearLayout2.addView(frameLayout4, layoutParams8);
        TextView textView4 = new TextView(activity);
        ResourceHelper.getInstance(activity);
        textView4.setId(ResourceHelper.getId("warn"));
        textView4.setTextSize(14.0f);
        textView4.setTextColor(Color.parseColor("#666666"));
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams9.setMargins(sideMargin, 0, sideMargin, 0);
        // The warning text sits at the end of the scrolling column, so it scrolls with the form
        // rather than staying beside the button.
        linearLayout.addView(textView4, layoutParams9);
        Button button = new Button(activity);
        ResourceHelper.getInstance(activity);
        // This id must equal the one named in the scroll view's ABOVE rule; otherwise the scroll
        // view is no longer bounded by the button.
        button.setId(ResourceHelper.getId("pay_btn"));
        button.setTextSize(20.0f);
        button.setText("支付");
        button.setTextColor(Color.parseColor("#cc6600"));
        int buttonPadding = DensityUtil.dpToPx(7.0f, activity);
        button.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        button.setBackgroundDrawable(ButtonDrawables.payButton(activity));
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(-1, -2);
        // The 10dp left and right margins match sideMargin, so the button lines up with the
        // bordered input block above it.
        layoutParams10.setMargins(sideMargin, 0, sideMargin, spacing);
        // The button stays at the bottom with a 5dp bottom margin.
        layoutParams10.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        relativeLayout.addView(button, layoutParams10);
        return relativeLayout;
    }
}
