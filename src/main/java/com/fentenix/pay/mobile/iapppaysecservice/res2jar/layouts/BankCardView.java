/*
 * Assembles one horizontal bank card row in code: an icon on the left, a weighted vertical text
 * column in the middle and a trailing label on the right. The text column stacks three rows: a
 * title row with two tag labels, a number row with a hidden arrow, and a phone row that starts
 * hidden. Everything is built and attached inside the single create call and returned as an
 * unattached tree. The outer row carries RelativeLayout.LayoutParams with 5dp side margins and 2dp
 * vertical margins. Children get fixed numeric ids, which are the only handles for reaching them
 * in the returned tree afterwards.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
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
 * Builds the bank card entry row: card icon, bank name with tags, masked card number and phone line.
 */
public final class BankCardView {
    /**
     * Each call builds a fresh tree. The Activity is the context of every view and is passed to
     * each dp conversion and each drawable lookup.
     */
    public static View create(Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // margin is the 5dp side spacing. margin2 is the 2dp spacing reused for the vertical
        // margins here and for the tag margins and padding below.
        int margin = DensityUtil.dpToPx(5.0f, activity);
        int margin2 = DensityUtil.dpToPx(2.0f, activity);
        layoutParams.setMargins(margin, margin2, margin, margin2);
        linearLayout.setLayoutParams(layoutParams);
        // Icon, text column and trailing label sit side by side.
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setBackgroundDrawable(ButtonDrawables.cardBackground(activity));
        ImageView imageView = new ImageView(activity);
        // Every id in this row is a hard-coded number, so the values must stay distinct within the
        // tree for findViewById to return the intended view.
        imageView.setId(17);
        // The icon box is 70 x 57dp. With its 8dp left margin it uses 78dp of the row's width
        // before the text column is measured.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(70.0f, activity), DensityUtil.dpToPx(57.0f, activity));
        layoutParams2.setMargins(DensityUtil.dpToPx(8.0f, activity), 0, 0, 0);
        imageView.setLayoutParams(layoutParams2);
        // The drawable is fetched by name through ResourceHelper, so the name string must match an
        // entry that ResourceHelper can resolve.
        imageView.setImageDrawable(ResourceHelper.getInstance(activity).getDrawable("pay_type_15"));
        linearLayout.addView(imageView);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        // Width 0 with weight 1: the text column takes the room the trailing label leaves.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        // The title row, number row and phone row are stacked in the order they are added.
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        linearLayout2.setId(136);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        // -2 is WRAP_CONTENT, so the title row is only as wide as the label plus any tags that are
        // not GONE.
        linearLayout3.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setId(259);
        TextView textView = new TextView(activity);
        textView.setId(34);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.setMargins(DensityUtil.dpToPx(10.0f, activity), DensityUtil.dpToPx(1.0f, activity), 0, 0);
        textView.setLayoutParams(layoutParams3);
        // The label text is a fixed escaped string set here; showing different text means
        // overwriting it through this view's id.
        textView.setText("\u62db\u5546\u94f6\u884c:");
        textView.setTextColor(Color.parseColor("#C09F1D"));
        textView.setTextSize(13.0f);
        linearLayout3.addView(textView);
        TextView textView2 = new TextView(activity);
        textView2.setId(260);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-2, DensityUtil.dpToPx(16.0f, activity));
        // The 220dp left margin would push this tag far to the right of the title. While the tag
        // stays GONE, that margin takes no space at all.
        layoutParams4.setMargins(DensityUtil.dpToPx(220.0f, activity), margin2, margin2, margin2);
        textView2.setLayoutParams(layoutParams4);
        textView2.setTextSize(12.0f);
        textView2.setBackgroundDrawable(BackgroundDrawables.tagBackground(activity));
        textView2.setTextColor(Color.parseColor("#ffffff"));
        textView2.setPadding(margin2, 0, margin2, 0);
        // This tag takes no space until code shows it.
        textView2.setVisibility(View.GONE);
        linearLayout3.addView(textView2);
        TextView textView3 = new TextView(activity);
        textView3.setId(258);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(-2, DensityUtil.dpToPx(16.0f, activity));
        // The left margin is 2dp and the top margin 0, so when this tag is visible it sits just
        // after the label, or after the first tag if that one is shown.
        layoutParams5.setMargins(margin2, 0, margin2, margin2);
        textView3.setLayoutParams(layoutParams5);
        textView3.setTextSize(12.0f);
        textView3.setBackgroundDrawable(BackgroundDrawables.tagBackground(activity));
        textView3.setTextColor(Color.parseColor("#ffffff"));
        textView3.setPadding(margin2, 0, margin2, 0);
        // This tag still reserves its space in the title row while hidden.
        textView3.setVisibility(View.INVISIBLE);
        linearLayout3.addView(textView3);
        linearLayout2.addView(linearLayout3);
        LinearLayout linearLayout4 = new LinearLayout(activity);
        linearLayout4.setId(257);
        // -1 is MATCH_PARENT, so the number row and its RelativeLayout span the whole column, and
        // ALIGN_PARENT_RIGHT can then put the arrow at the column's right edge.
        linearLayout4.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        linearLayout4.addView(relativeLayout, new LinearLayout.LayoutParams(-1, -2));
        TextView textView4 = new TextView(activity);
        textView4.setId(68);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams6.setMargins(DensityUtil.dpToPx(10.0f, activity), 0, 0, 0);
        textView4.setLayoutParams(layoutParams6);
        textView4.setText("**** **** **** 8888");
        textView4.setTextColor(Color.parseColor("#C09F1D"));
        textView4.setTextSize(13.0f);
        relativeLayout.addView(textView4);
        ImageView imageView2 = new ImageView(activity);
        imageView2.setId(256);
        // The arrow box is a 12dp square. FIT_XY stretches the drawable to exactly that box,
        // whatever the drawable's own size.
        int arrowSize = DensityUtil.dpToPx(12.0f, activity);
        DensityUtil.dpToPx(33.0f, activity);
        RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(arrowSize, arrowSize);
        layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The 16dp right margin keeps the arrow off the column's right edge. The 6dp left margin
        // only matters if the number text grows toward the arrow.
        layoutParams7.setMargins(DensityUtil.dpToPx(6.0f, activity), 0, DensityUtil.dpToPx(16.0f, activity), 0);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView2.setImageDrawable(ResourceHelper.getInstance(activity).getDrawable("pay_right_arrow"));
        imageView2.setLayoutParams(layoutParams7);
        // The arrow starts GONE, so the number row shows only the masked number until code makes
        // the arrow visible.
        imageView2.setVisibility(View.GONE);
        relativeLayout.addView(imageView2);
        linearLayout2.addView(linearLayout4);
        LinearLayout linearLayout5 = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams8.setMargins(DensityUtil.dpToPx(10.0f, activity), 0, 0, 0);
        linearLayout5.setLayoutParams(layoutParams8);
        linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
        TextView textView5 = new TextView(activity);
        textView5.setId(51);
        textView5.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        textView5.setText("\u624b\u673a\u53f7\u7801:");
        textView5.setTextColor(Color.parseColor("#C09F1D"));
        textView5.setTextSize(13.0f);
        linearLayout5.addView(textView5);
        TextView textView6 = new TextView(activity);
        textView6.setId(102);
        textView6.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        textView6.setText("13000000000");
        textView6.setTextColor(Color.parseColor("#C09F1D"));
        textView6.setTextSize(13.0f);
        linearLayout5.addView(textView6);
        // Both the number view and its row start GONE. Showing the digits means making the row
        // visible and also this view, because a visible row still hides a GONE child.
        textView6.setVisibility(View.GONE);
        linearLayout5.setVisibility(View.GONE);
        linearLayout2.addView(linearLayout5);
        LinearLayout linearLayout6 = new LinearLayout(activity);
        linearLayout6.setId(119);
        // No orientation is set on this container, so it uses LinearLayout's default, horizontal.
        linearLayout6.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TextView textView7 = new TextView(activity);
        textView7.setId(153);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(-2, -2);
        // The 5dp left margin separates the label from the text column, and the 18dp top margin
        // moves it down from the row's top edge.
        layoutParams9.setMargins(DensityUtil.dpToPx(5.0f, activity), DensityUtil.dpToPx(18.0f, activity), 0, 0);
        textView7.setLayoutParams(layoutParams9);
        textView7.setText("银行卡支付");
        textView7.setTextColor(Color.parseColor("#C09F1D"));
        textView7.setTextSize(18.0f);
        linearLayout6.addView(textView7);
        // The order of addView sets the left-to-right order: icon, text column, then trailing
        // label.
        linearLayout.addView(linearLayout2);
        linearLayout.addView(linearLayout6);
        return linearLayout;
    }
}
