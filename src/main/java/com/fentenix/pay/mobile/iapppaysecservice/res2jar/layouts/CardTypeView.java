/*
 * Builds a two-pane card type page: a title bar frame on top, then a horizontal content bar. The
 * content bar holds a 120dp index column, a 1dp divider, and an entry area that takes the
 * remaining width. The index column is a RelativeLayout in which a heading, a 1px line and a
 * scroll view are chained from top to bottom by BELOW rules on ids from ResourceHelper. The list
 * inside the scroll view ("index_ly") and the entry area ("entrybar") are left empty here.
 */
package com.fentenix.pay.mobile.iapppaysecservice.res2jar.layouts;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentenix.pay.mobile.iapppaysecservice.res2jar.Id_List;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.ResourceHelper;
import com.fentenix.pay.mobile.iapppaysecservice.res2jar.drawables.BackgroundDrawables;
import com.fentenix.pay.mobile.iapppaysecservice.utils.DensityUtil;

/**
 * Builds the card type screen: title bar, a scrollable index of card types on the left and an entry area on the right.
 */
public final class CardTypeView {
    /**
     * Each call returns a new tree. The outer layout uses -1 (MATCH_PARENT) in both directions, so
     * it fills its parent.
     */
    public static View create(Activity activity) {
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundDrawable(BackgroundDrawables.pageBackground(activity));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        FrameLayout frameLayout = new FrameLayout(activity);
        // The outer frame uses the fixed Id_List id, while the inner frame holding TitleBarView's
        // content uses the ResourceHelper id "titlebar".
        frameLayout.setId(Id_List.common_titlebar);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        linearLayout.addView(frameLayout);
        FrameLayout frameLayout2 = new FrameLayout(activity);
        ResourceHelper.getInstance(activity);
        frameLayout2.setId(ResourceHelper.getId("titlebar"));
        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        frameLayout2.addView(TitleBarView.create(activity));
        frameLayout.addView(frameLayout2);
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        ResourceHelper.getInstance(activity);
        linearLayout2.setId(ResourceHelper.getId("contentbar"));
        // The -1 height gives the content bar all the height left under the title bar, because the
        // title bar wraps its content and is added first.
        linearLayout.addView(linearLayout2, new LinearLayout.LayoutParams(-1, -1));
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        ResourceHelper.getInstance(activity);
        relativeLayout.setId(ResourceHelper.getId("indexbar"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(120.0f, activity), -1);
        // These margins are raw pixels, not dp, so they look smaller on denser screens.
        layoutParams.setMargins(4, 4, 0, 4);
        linearLayout2.addView(relativeLayout, layoutParams);
        TextView textView = new TextView(activity);
        ResourceHelper.getInstance(activity);
        textView.setId(ResourceHelper.getId("index_title"));
        int padding = DensityUtil.dpToPx(5.0f, activity);
        textView.setPadding(padding, padding, 0, 0);
        textView.setTextColor(Color.parseColor("#0c5798"));
        textView.setTextSize(16.0f);
        textView.setText("请选择卡类型");
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        relativeLayout.addView(textView, layoutParams2);
        View view = new View(activity);
        ResourceHelper.getInstance(activity);
        view.setId(ResourceHelper.getId("seportor"));
        view.setBackgroundColor(Color.parseColor("#38a8ff"));
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, 1);
        ResourceHelper.getInstance(activity);
        // The separator sits under the view with id "index_title", so that id must be set before
        // this lookup matches it.
        layoutParams3.addRule(RelativeLayout.BELOW, ResourceHelper.getId("index_title"));
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        relativeLayout.addView(view, layoutParams3);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setScrollbarFadingEnabled(false);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ResourceHelper.getInstance(activity);
        // The chain runs: heading at the top, separator below the heading, scroll view below the
        // separator. RelativeLayout ignores a rule whose id matches no sibling, so renaming any of
        // these ids makes that view fall back to the top.
        layoutParams4.addRule(RelativeLayout.BELOW, ResourceHelper.getId("seportor"));
        relativeLayout.addView(scrollView, layoutParams4);
        LinearLayout linearLayout3 = new LinearLayout(activity);
        ResourceHelper.getInstance(activity);
        linearLayout3.setId(ResourceHelper.getId("index_ly"));
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout3, new LinearLayout.LayoutParams(-1, -2));
        View view2 = new View(activity);
        view2.setBackgroundColor(Color.parseColor("#b0b0b0"));
        // The divider is 1dp wide and full height, less the 4px top and bottom margins.
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(DensityUtil.dpToPx(1.0f, activity), -1);
        layoutParams5.setMargins(0, 4, 0, 4);
        linearLayout2.addView(view2, layoutParams5);
        LinearLayout linearLayout4 = new LinearLayout(activity);
        ResourceHelper.getInstance(activity);
        linearLayout4.setId(ResourceHelper.getId("entrybar"));
        // In a horizontal LinearLayout, a MATCH_PARENT width here gets the width left after the
        // 120dp index column and the divider.
        linearLayout2.addView(linearLayout4, new LinearLayout.LayoutParams(-1, -1));
        return linearLayout;
    }
}
